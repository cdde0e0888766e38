package app.event;

import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.CarModelBean;

/**
 * EventBus event carrying the car picked in the car picker: a series (carModel) or a trim (carItem).
 */
public class CarSelectEvent {

    public CarModelBean carModel;

    public CarListItemBean carItem;
}
