package app.event;

/**
 * EventBus event asking a tab host to switch to the page at the given index.
 */
public class TabSelectEvent {

    private final int index;

    public TabSelectEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return index;
    }
}
