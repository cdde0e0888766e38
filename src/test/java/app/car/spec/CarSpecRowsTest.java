/*
 * Tests the CarSpecRows builders that turn a list of cars into one RowData. Each row holds a label
 * cell with the row name first, then one cell per car in list order. It also carries an isSame
 * flag, which the max-power cases show is true only when every value matches once surrounding
 * spaces are trimmed. The car() helper fills in only the engine's max power, so the other groups
 * stay null unless a test sets them.
 */
package app.car.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.RowData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CarSpecRowsTest {

    private static CarDetailBean car(String maxPower) {
        CarDetailBean bean = new CarDetailBean();
        // Engine is an inner class, so it has to be created through the outer bean.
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
        // The trailing space of "150 " is trimmed in the cell. Since 100 and 150 differ, isSame is
        // false.
        assertEquals("150", row.cells.get(2).value);
        assertFalse(row.isSame);
    }

    @Test
    public void equalValuesKeepTheRowTheSame() {
        RowData row = CarSpecRows.buildMaxPowerRows(Arrays.asList(car("100"), car(" 100"), car("100")));
        assertTrue(row.isSame);
        // An empty list still yields a row holding only the label cell.
        assertEquals(1, CarSpecRows.buildMaxPowerRows(Collections.emptyList()).cells.size());
    }

    @Test
    public void sentinelIsOnlyTheFirstValueMarker() {
        // a car whose value equals the marker is taken as "no value yet", so the next car is compared to nothing
        RowData row = CarSpecRows.buildMaxPowerRows(Arrays.asList(car(CarSpecRows.FIRST_CELL_SENTINEL), car("90")));
        assertTrue(row.isSame);
        // A bean with no engine gives an empty cell instead of failing. That empty value differs
        // from 90, so isSame turns false.
        RowData missing = CarSpecRows.buildMaxPowerRows(Arrays.asList(new CarDetailBean(), car("90")));
        assertEquals("", missing.cells.get(1).value);
        assertFalse(missing.isSame);
    }

    @Test
    public void eachRowShowsTheValueItsNameSays() {
        CarDetailBean bean = car("150");
        bean.engine.startstopsystem = "有";
        bean.engine.cylindernum = "4";
        bean.engine.cylinderarrangetype = "L";
        bean.light = bean.new Light();
        bean.light.frontfoglight = "LED";
        bean.internalconfig = bean.new InternalConfig();
        bean.internalconfig.computerscreen = "彩色";
        bean.entcom = bean.new Entertainment();
        bean.entcom.consolelcdscreen = "有";
        // A single car is enough here, because cell 1 holds that car's value in every row.
        List<CarDetailBean> cars = Collections.singletonList(bean);

        RowData fog = CarSpecRows.buildFrontFogLightRow(cars);
        assertEquals("前雾灯", fog.name);
        assertEquals("LED", fog.cells.get(1).value);
        RowData startStop = CarSpecRows.buildStartStopRows(cars);
        assertEquals("发动机启停技术", startStop.name);
        assertEquals("有", startStop.cells.get(1).value);
        RowData cylinders = CarSpecRows.buildCylinderArrangementRows(cars);
        // The row named for the cylinder count shows cylindernum, not the arrangement field that
        // is also set above.
        assertEquals("气缸数", cylinders.name);
        assertEquals("4", cylinders.cells.get(1).value);
        // This row reads internalconfig.computerscreen, not the console screen value set in
        // entcom.
        RowData computerScreen = CarSpecRows.buildInStrumentScreenRow(cars);
        assertEquals("行车电脑屏幕", computerScreen.name);
        assertEquals("彩色", computerScreen.cells.get(1).value);
    }
}
