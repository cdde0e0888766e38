package app.event;

import com.dalnorio.car.http.response.moment.Circle;

/**
 * EventBus event carrying the circle picked in a circle list.
 */
public class CircleSelectEvent {

    private final Circle circle;

    public CircleSelectEvent(Circle circle) {
        this.circle = circle;
    }

    public Circle getCircle() {
        return circle;
    }
}
