package app.event;

/**
 * EventBus event asking the search screen to switch to the tab at the given index.
 */
public class TabSelectEvent {

    private final int index;

    public TabSelectEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
