package com.dalnorio.car.event;

import com.dalnorio.car.http.response.moment.City;

/**
 * EventBus event carrying the city picked in the city list.
 */
public class CitySelectEvent {

    public City mCity;

    public CitySelectEvent(City city) {
        this.mCity = city;
    }
}
