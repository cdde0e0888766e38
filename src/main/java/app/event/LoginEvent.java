package app.event;

/**
 * EventBus event posted after a successful login; screens reload their data on it.
 */
public class LoginEvent {
}
