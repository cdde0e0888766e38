package app.event;

/**
 * EventBus event posted when the browsing history is cleared.
 */
public class ClearEvent {
}
