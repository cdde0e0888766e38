package app.car.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.RowData;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CarSpecRowsTest {

    private static CarDetailBean car(String maxPower) {
        CarDetailBean bean = new CarDetailBean();
        bean.engine = bean.new Engine();
        bean.engine.maxpower = maxPower;
        return bean;
    }

    @Test
    public void labelCellFirstThenOneCellPerCarInOrder() {
        RowData row = CarSpecRows.buildMaxPowerRows(Arrays.asList(car("100"), car("150 ")));
        assertEquals(3, row.cells.size());
        assertEquals(row.name, row.cells.get(0).value);
        assertEquals("100", row.cells.get(1).value);
        assertEquals("150", row.cells.get(2).value);
        assertFalse(row.isSame);
    }

    @Test
    public void equalValuesKeepTheRowTheSame() {
        RowData row = CarSpecRows.buildMaxPowerRows(Arrays.asList(car("100"), car(" 100"), car("100")));
        assertTrue(row.isSame);
        assertEquals(1, CarSpecRows.buildMaxPowerRows(Collections.emptyList()).cells.size());
    }

    @Test
    public void sentinelIsOnlyTheFirstValueMarker() {
        // a car whose value equals the marker is taken as "no value yet", so the next car is compared to nothing
        RowData row = CarSpecRows.buildMaxPowerRows(Arrays.asList(car(CarSpecRows.FIRST_CELL_SENTINEL), car("90")));
        assertTrue(row.isSame);
        RowData missing = CarSpecRows.buildMaxPowerRows(Arrays.asList(new CarDetailBean(), car("90")));
        assertEquals("", missing.cells.get(1).value);
        assertFalse(missing.isSame);
    }
}
