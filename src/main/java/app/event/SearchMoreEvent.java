package app.event;

/**
 * EventBus event posted when "more" is tapped on a search result section.
 */
public class SearchMoreEvent {

    public int type;

    public SearchMoreEvent(int type) {
        this.type = type;
    }
}
