package app.car.spec;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builds comparison rows, one per spec field, across a list of cars. Every builder has the same
 * shape: a label cell, then one cell per car in list order. The row's isSame flag is cleared as
 * soon as any car's trimmed value differs from the first car's.
 */
public class CarSpecRows {
    /**
     * Builds the 驱动方式 row under 底盘/转向 from chassisbrake.drivemode. With n cars the row holds n + 1
     * cells; for 3 cars, cells.size() is 4 and cells.get(2) belongs to list.get(1). An empty list
     * yields only the label cell and leaves isSame untouched. A null list or a null element throws
     * NullPointerException.
     */
    public static RowData buildDriveTypeRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "底盘/转向";
        // Only five builders in this class set isHeader: this one, buildGearboxRow,
        // buildAcControlRow, buildSeatMaterialRow and buildDriverAirbagRow. Rows sharing a header
        // with them leave isHeader as RowData sets it.
        data.isHeader = true;
        data.name = "驱动方式";
        // Cell 0 carries the row name as both key and value, so the per-car cells start at index
        // 1.
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        // choose first value as baseline string
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.ChassisBrake b = bean.chassisbrake;
            // When the section or the field is absent, item.value keeps ParamItem's default. The
            // cell is still added, so cell i + 1 always belongs to list.get(i).
            if (b != null && b.drivemode != null) {
                // Values that differ only by surrounding whitespace compare as equal after
                // trimming. The comparison is otherwise exact.
                item.value = b.drivemode.trim();
            }
            // The marker string means there is no baseline yet. Only the first car takes this
            // branch, and its value becomes the baseline even when it is still ParamItem's unset
            // default. Two cars missing the field both hold that default, so they count as
            // matching. For example, "A", "A", "B" clears isSame at the third car, while "A", "A"
            // leaves isSame as RowData set it.
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                // isSame is only ever cleared here and never set back to true. A single mismatch
                // anywhere in the list marks the whole row as differing.
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 变速箱描述 row under 变速箱 from gearbox.gearbox. The cell layout and isSame rule are the
     * same as in buildDriveTypeRow.
     */
    public static RowData buildGearboxRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "变速箱";
        data.isHeader = true;
        data.name = "变速箱描述";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Gearbox gb = bean.gearbox;
            if (gb != null && gb.gearbox != null) {
                item.value = gb.gearbox.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 气囊式安全带 row under 被动安全 from safe.seatbeltairbag. Unlike buildDriverAirbagRow in
     * the same group, it leaves isHeader untouched.
     */
    public static RowData buildSeatbeltAirbagRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "被动安全";
        data.name = "气囊式安全带";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Safety s = bean.safe;
            if (s != null && s.seatbeltairbag != null) {
                item.value = s.seatbeltairbag.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 空调控制方式 row from aircondrefrigerator.airconditioningcontrolmode and sets isHeader.
     * buildAirPurifierRow reads the same section under the same header without setting it.
     */
    public static RowData buildAcControlRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "空调/冰箱";
        data.name = "空调控制方式";
        data.isHeader = true;
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.AirConditioner a = bean.aircondrefrigerator;
            if (a != null && a.airconditioningcontrolmode != null) {
                item.value = a.airconditioningcontrolmode.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 驾驶模式选择 row under 辅助/操控配置 from drivingauxiliary.drivemodechoose.
     */
    public static RowData buildDriveModeRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "辅助/操控配置";
        data.name = "驾驶模式选择";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.DrivingAssist da = bean.drivingauxiliary;
            if (da != null && da.drivemodechoose != null) {
                item.value = da.drivemodechoose.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 手势控制 row under 智能互联 from entcom.gesturecontrol.
     */
    public static RowData buildGestureControlRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "智能互联";
        data.name = "手势控制";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Entertainment e = bean.entcom;
            if (e != null && e.gesturecontrol != null) {
                item.value = e.gesturecontrol.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 座椅加热 row under 座椅配置 from seat.seatheating.
     */
    public static RowData buildSeatHeatingRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "座椅配置";
        data.name = "座椅加热";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Seat s = bean.seat;
            if (s != null && s.seatheating != null) {
                item.value = s.seatheating.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 空气净化器 row under 空调/冰箱 from aircondrefrigerator.airpurifyingdevice.
     */
    public static RowData buildAirPurifierRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "空调/冰箱";
        data.name = "空气净化器";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.AirConditioner a = bean.aircondrefrigerator;
            if (a != null && a.airpurifyingdevice != null) {
                item.value = a.airpurifyingdevice.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 主驾座椅整体调整 row under 座椅配置 from seat.driverseatadjustmentmode.
     */
    public static RowData buildDriverSeatAdjustRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "座椅配置";
        data.name = "主驾座椅整体调整";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Seat s = bean.seat;
            if (s != null && s.driverseatadjustmentmode != null) {
                item.value = s.driverseatadjustmentmode.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 陡坡缓降 row under 辅助/操控配置 from drivingauxiliary.hilldescent.
     */
    public static RowData buildHillDescentRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "辅助/操控配置";
        data.name = "陡坡缓降";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.DrivingAssist da = bean.drivingauxiliary;
            if (da != null && da.hilldescent != null) {
                item.value = da.hilldescent.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 座椅按摩 row under 座椅配置 from seat.seatmassage.
     */
    public static RowData buildSeatMassageRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "座椅配置";
        data.name = "座椅按摩";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Seat s = bean.seat;
            if (s != null && s.seatmassage != null) {
                item.value = s.seatmassage.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 空气悬挂 row from chassisbrake.airsuspension. It reads the same section as
     * buildDriveTypeRow but is filed under 辅助/操控配置, not 底盘/转向.
     */
    public static RowData buildAirSuspensionRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "辅助/操控配置";
        data.name = "空气悬挂";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.ChassisBrake c = bean.chassisbrake;
            if (c != null && c.airsuspension != null) {
                item.value = c.airsuspension.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 主驾驶位电动座椅调节 row under 座椅配置 from seat.driverseatelectricadjustment.
     */
    public static RowData buildDriverSeatPowerRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "座椅配置";
        data.name = "主驾驶位电动座椅调节";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Seat s = bean.seat;
            if (s != null && s.driverseatelectricadjustment != null) {
                item.value = s.driverseatelectricadjustment.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 自动大灯清洁 row under 灯光配置 from light.headlightautomaticclean.
     */
    public static RowData buildAutoHeadlightCleanRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "灯光配置";
        data.name = "自动大灯清洁";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Light l = bean.light;
            if (l != null && l.headlightautomaticclean != null) {
                item.value = l.headlightautomaticclean.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 座椅材质 row from seat.seatmaterial. It is the only 座椅配置 row in this class that sets
     * isHeader.
     */
    public static RowData buildSeatMaterialRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "座椅配置";
        data.name = "座椅材质";
        data.isHeader = true;
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Seat s = bean.seat;
            if (s != null && s.seatmaterial != null) {
                item.value = s.seatmaterial.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 主驾驶位气囊 row from safe.airbagdrivingposition. It is the only 被动安全 row in this class
     * that sets isHeader.
     */
    public static RowData buildDriverAirbagRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "被动安全";
        data.name = "主驾驶位气囊";
        data.isHeader = true;
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Safety s = bean.safe;
            if (s != null && s.airbagdrivingposition != null) {
                item.value = s.airbagdrivingposition.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 主驾座椅腰部支撑 row under 座椅配置 from seat.driverseatlumbarsupportadjustment.
     */
    public static RowData buildLumbarSupportRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "座椅配置";
        data.name = "主驾座椅腰部支撑";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Seat s = bean.seat;
            if (s != null && s.driverseatlumbarsupportadjustment != null) {
                item.value = s.driverseatlumbarsupportadjustment.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 自动大灯 row under 灯光配置 from light.headlightautomaticopen.
     */
    public static RowData buildAutoHeadlightOpenRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "灯光配置";
        data.name = "自动大灯";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Light l = bean.light;
            if (l != null && l.headlightautomaticopen != null) {
                item.value = l.headlightautomaticopen.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 座椅通风 row under 座椅配置 from seat.seatventilation.
     */
    public static RowData buildSeatVentilationRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "座椅配置";
        data.name = "座椅通风";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Seat s = bean.seat;
            if (s != null && s.seatventilation != null) {
                item.value = s.seatventilation.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Builds the 副驾驶位气囊 row under 被动安全 from safe.airbagfrontpassenger. It leaves isHeader
     * untouched.
     */
    public static RowData buildPassengerAirbagRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "被动安全";
        data.name = "副驾驶位气囊";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            CarDetailBean.Safety s = bean.safe;
            if (s != null && s.airbagfrontpassenger != null) {
                item.value = s.airbagfrontpassenger.trim();
            }
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

}
