package app.car.spec;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;

import java.util.ArrayList;
import java.util.List;

// Static builders that turn a list of car details into one row of comparable specification
// values. The first cell holds the row's name; each car adds one cell. The "xx第一个数据xx"
// marker means no car's value has been seen yet, so the first value becomes the reference
// and any later value that differs clears isSame.
public class CarSpecRows {

    /**
     * Builds the 车身 row for minimum ground clearance from body.mingroundclearance. Values compare
     * as text, so "150" and "150.0" count as different.
     */
    public static RowData minGroundClearance(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        // A fresh list is created on each call, so returned rows never share a cells list.
        rowData.cells = new ArrayList<>();
        rowData.header = "车身";
        // The name contains a line break and is copied into the key of every cell, so any lookup
        // by key has to include the newline exactly.
        rowData.name = "最小离地间隙\n（mm）";

        {
            ParamItem paramItem = new ParamItem();
            // Cell 0 repeats the row name as both key and value, so it serves as the label column
            // and car cells begin at index 1.
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        // The marker stays in place until the first car is read. With an empty list the loop never
        // runs, so the row holds only the name cell and isSame is untouched. With one car the else
        // branch is never reached, so a single car can never clear isSame.
        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            // Every cell, including the label cell, uses the row name as its key, so keys cannot
            // tell cars apart.
            paramItem.key = rowData.name;
            // A cell is added for every car even when its section or field is missing, so cell i+1
            // always lines up with car i in the input list. In that case the cell's value is left
            // unassigned.
            if (carDetail.body != null && carDetail.body.mingroundclearance != null) {
                paramItem.value = carDetail.body.mingroundclearance.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                // The reference is the first car's trimmed value, not the most common one. With
                // values A, B, B the first comparison already clears isSame, although two of the
                // three agree.
                firstData = paramItem.value;

            }
            else {

                // Values are compared after trim with String.equals. So "2700 " and "2700" match,
                // while "2700" and "2,700" do not, and neither do values that differ only in
                // letter case. If the first car had a value, a later car whose value was never set
                // compares unequal and clears isSame.
                if (!firstData.equals(paramItem.value)) {
                    // isSame is only ever cleared here and never set back, so one differing car
                    // marks the whole row as differing. The row starts from whatever isSame a new
                    // RowData holds.
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 影音娱乐 row from entcom.externalaudiointerface. A car without an entcom section
     * still gets a cell.
     */
    public static RowData audioInterface(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "影音娱乐";
        rowData.name = "音频接口";
        // Only this builder sets isHeader on its row. Every other builder in this class leaves the
        // flag as a new RowData has it.
        rowData.isHeader = true;

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.entcom != null && carDetail.entcom.externalaudiointerface != null) {
                paramItem.value = carDetail.entcom.externalaudiointerface.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 玻璃/后视镜 row from doormirror.rearelectricwindow.
     */
    public static RowData rearElectricWindow(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "玻璃/后视镜";
        rowData.name = "后排电动车窗";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.doormirror != null && carDetail.doormirror.rearelectricwindow != null) {
                paramItem.value = carDetail.doormirror.rearelectricwindow.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 车身 row from body.reartrack. The millimetre unit appears only in the name, so
     * values are compared as raw text.
     */
    public static RowData rearTrack(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "车身";
        rowData.name = "后轮距（mm）";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.body != null && carDetail.body.reartrack != null) {
                paramItem.value = carDetail.body.reartrack.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 玻璃/后视镜 row from doormirror.externalmirroradjustment.
     */
    public static RowData exteriorMirrorAdjustment(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "玻璃/后视镜";
        rowData.name = "外后视镜调节";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.doormirror != null && carDetail.doormirror.externalmirroradjustment != null) {
                paramItem.value = carDetail.doormirror.externalmirroradjustment.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 影音娱乐 row from entcom.rearlcdscreen.
     */
    public static RowData rearLcdScreen(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "影音娱乐";
        rowData.name = "后排液晶屏";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.entcom != null && carDetail.entcom.rearlcdscreen != null) {
                paramItem.value = carDetail.entcom.rearlcdscreen.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 车身 row from basic.seatnum, the only builder here reading the basic section. "5"
     * and " 5 " match after trimming; "5" and "5-7" do not.
     */
    public static RowData seatCount(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "车身";
        rowData.name = "座位数";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.basic != null && carDetail.basic.seatnum != null) {
                paramItem.value = carDetail.basic.seatnum.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 玻璃/后视镜 row from doormirror.externalmirrorfolding.
     */
    public static RowData exteriorMirrorFolding(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "玻璃/后视镜";
        rowData.name = "外后视镜折叠";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.doormirror != null && carDetail.doormirror.externalmirrorfolding != null) {
                paramItem.value = carDetail.doormirror.externalmirrorfolding.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 座椅配置 row from seat.rearseatadjustmentmode.
     */
    public static RowData rearSeatAdjustmentMode(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "座椅配置";
        rowData.name = "后排座椅调节模式";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.seat != null && carDetail.seat.rearseatadjustmentmode != null) {
                paramItem.value = carDetail.seat.rearseatadjustmentmode.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 车身 row from body.bodytype.
     */
    public static RowData bodyType(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "车身";
        // Same name as the row built by chassisBodyStructure. The two differ only by header and by
        // reading body.bodytype rather than chassisbrake.bodystructure.
        rowData.name = "车身结构";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.body != null && carDetail.body.bodytype != null) {
                paramItem.value = carDetail.body.bodytype.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 玻璃/后视镜 row from doormirror.externalmirrorheating.
     */
    public static RowData exteriorMirrorHeating(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "玻璃/后视镜";
        rowData.name = "外后视镜加热";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.doormirror != null && carDetail.doormirror.externalmirrorheating != null) {
                paramItem.value = carDetail.doormirror.externalmirrorheating.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 座椅配置 row from seat.rearseatangleadjustment.
     */
    public static RowData rearSeatAngleAdjustment(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "座椅配置";
        rowData.name = "后排座椅角度调节";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.seat != null && carDetail.seat.rearseatangleadjustment != null) {
                paramItem.value = carDetail.seat.rearseatangleadjustment.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 底盘/转向 row from chassisbrake.bodystructure.
     */
    public static RowData chassisBodyStructure(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "底盘/转向";
        // This row has the same name, 车身结构, as the one built by bodyType. It sits under a
        // different header and reads chassisbrake.bodystructure, so the name alone does not tell
        // the two rows apart.
        rowData.name = "车身结构";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.chassisbrake != null && carDetail.chassisbrake.bodystructure != null) {
                paramItem.value = carDetail.chassisbrake.bodystructure.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 玻璃/后视镜 row from doormirror.externalmirrormemory.
     */
    public static RowData exteriorMirrorMemory(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "玻璃/后视镜";
        rowData.name = "外后视镜记忆";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.doormirror != null && carDetail.doormirror.externalmirrormemory != null) {
                paramItem.value = carDetail.doormirror.externalmirrormemory.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 座椅配置 row from seat.rearseatcenterarmrest.
     */
    public static RowData rearSeatCenterArmrest(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "座椅配置";
        rowData.name = "后排座椅中央扶手";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.seat != null && carDetail.seat.rearseatcenterarmrest != null) {
                paramItem.value = carDetail.seat.rearseatcenterarmrest.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 车身 row from body.weight. The comparison is textual, so "1500" and "1,500" clear
     * isSame even though they name the same mass.
     */
    public static RowData vehicleWeight(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "车身";
        rowData.name = "整备质量（Kg）";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.body != null && carDetail.body.weight != null) {
                paramItem.value = carDetail.body.weight.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 主动安全 row from drivingauxiliary.fatiguereminder.
     */
    public static RowData fatigueReminder(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "主动安全";
        rowData.name = "疲劳驾驶提示";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.drivingauxiliary != null && carDetail.drivingauxiliary.fatiguereminder != null) {
                paramItem.value = carDetail.drivingauxiliary.fatiguereminder.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 座椅配置 row from seat.rearseatfunction.
     */
    public static RowData rearSeatFunction(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "座椅配置";
        rowData.name = "后排功能座椅";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.seat != null && carDetail.seat.rearseatfunction != null) {
                paramItem.value = carDetail.seat.rearseatfunction.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 车身 row from body.wheelbase. As with the other length rows, "2700" and "2700.0"
     * count as different.
     */
    public static RowData wheelbase(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "车身";
        rowData.name = "轴距（mm）";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.body != null && carDetail.body.wheelbase != null) {
                paramItem.value = carDetail.body.wheelbase.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 空调/冰箱 row from aircondrefrigerator.fragrance.
     */
    public static RowData cabinFragrance(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "空调/冰箱";
        rowData.name = "车载香氛";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.aircondrefrigerator != null && carDetail.aircondrefrigerator.fragrance != null) {
                paramItem.value = carDetail.aircondrefrigerator.fragrance.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Builds the 座椅配置 row from seat.rearseatreclineproportion. Ratios are compared as text, so
     * "40:60" and "4:6" clear isSame.
     */
    public static RowData rearSeatReclineProportion(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "座椅配置";
        rowData.name = "后排座椅倾斜比例";

        {
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (carDetail.seat != null && carDetail.seat.rearseatreclineproportion != null) {
                paramItem.value = carDetail.seat.rearseatreclineproportion.trim();
            }

            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

}
