package app.core.main.event;

/**
 * EventBus event asking the main screen to switch to the tab at the given position (the search
 * screen's tabs have their own event, app.event.TabSelectEvent).
 */
public class TabSelectEvent {

    private final int position;

    public TabSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
