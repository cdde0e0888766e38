package app.event;

/**
 * EventBus event posted when the follow state of a user changes.
 */
public class FollowEvent {

    public String userId;

    public boolean isAttention;

    public FollowEvent(String userId, boolean isAttention) {
        this.userId = userId;
        this.isAttention = isAttention;
    }
}
