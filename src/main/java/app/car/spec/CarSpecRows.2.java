package app.car.spec;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// Builds comparison table rows from car details, one spec per row.
// Each row starts with a title cell, then holds one cell per car; isSame is cleared
// when the cars' values differ. "xx第一个数据xx" marks that no car value has been seen yet.
public class CarSpecRows {

    /**
     * Every builder in this class has this shape and returns carList.size() + 1 cells: the title
     * cell, then one cell per car in list order. An empty list gives only the title cell and
     * leaves isSame untouched. A null list or a null element throws NullPointerException.
     */
    public static RowData buildMaxPowerSpeedRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "发动机";
        // The line break is part of the name, and the name is also the key of every cell in the
        // row. Lookups by key must use the same string, break included.
        row0.name = "最大功率转速\n（rpm）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        // Cell 0 carries the row name as both key and value, so it never holds car data; car i
        // sits at index i + 1.
        row0.cells.add(item0);
        // The marker is compared by content, so it must never equal a real car value. Otherwise
        // the car after it would be taken as the first.
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            // Values are trimmed before they are compared, so "150 " and "150" count as the same.
            // The match is plain string equality, so "150" and "150.0" differ. When the section or
            // the field is null, item.value keeps whatever ParamItem starts it with.
            if (bean.engine != null && bean.engine.maxpowerspeed != null)
                item.value = bean.engine.maxpowerspeed.trim();
            // The first car's value replaces the marker even if that car had no data for this
            // spec. From then on a missing value is compared like any real one, so a later car
            // that has data clears isSame. Objects.equals keeps the comparison from throwing when
            // either side is null.
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                // This is the only write to isSame. It can be cleared but never set back to true
                // here, so the row's starting value comes from RowData.
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * The value comes from engine.fueltype although the row is grouped under 基本参数. A car without
     * an engine section gets an unset cell here.
     */
    public static RowData buildEnergyTypeRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "基本参数";
        row0.name = "能源类型";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.engine != null && bean.engine.fueltype != null)
                item.value = bean.engine.fueltype.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * The value comes from the entcom section; a car without that section gets an unset cell.
     */
    public static RowData buildWirelessChargeRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "智能互联";
        row0.name = "无线充电";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.entcom != null && bean.entcom.wirelesscharge != null)
                item.value = bean.entcom.wirelesscharge.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * Same shape as buildMaxPowerSpeedRow. The value comes from body.fronttrack; a car without a
     * body section gets an unset cell.
     */
    public static RowData buildFrontTrackRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "车身";
        row0.name = "前轮距（mm）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.body != null && bean.body.fronttrack != null)
                item.value = bean.body.fronttrack.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * The value comes from engine.maxtorque. The unit sits on the second line of the name, which
     * is also the key.
     */
    public static RowData buildMaxTorqueRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "发动机";
        row0.name = "最大扭矩\n（N.m）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.engine != null && bean.engine.maxtorque != null)
                item.value = bean.engine.maxtorque.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * Same shape as buildMaxPowerSpeedRow. The value comes from doormirror.privacyglass.
     */
    public static RowData buildPrivacyGlassRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "玻璃/后视镜";
        row0.name = "隐私玻璃";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.doormirror != null && bean.doormirror.privacyglass != null)
                item.value = bean.doormirror.privacyglass.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * The value comes from engine.fueltankcapacity although the row is grouped under 车身. A car
     * without an engine section leaves this cell unset even when its body data exists.
     */
    public static RowData buildFuelTankCapacityRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "车身";
        row0.name = "油箱容积（L）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.engine != null && bean.engine.fueltankcapacity != null)
                item.value = bean.engine.fueltankcapacity.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * The value comes from engine.maxtorquespeed. Like the power-speed row, its name and key
     * include a line break.
     */
    public static RowData buildMaxTorqueSpeedRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "发动机";
        row0.name = "最大扭矩转速\n（rpm）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.engine != null && bean.engine.maxtorquespeed != null)
                item.value = bean.engine.maxtorquespeed.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * The value comes from aircondrefrigerator.rearairconditioning. It shares the 空调/冰箱 header
     * with the rear vent row.
     */
    public static RowData buildRearAirConditionRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "空调/冰箱";
        row0.name = "后排空调";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.aircondrefrigerator != null && bean.aircondrefrigerator.rearairconditioning != null)
                item.value = bean.aircondrefrigerator.rearairconditioning.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * Same shape as buildMaxPowerSpeedRow. The value comes from body.fullweight.
     */
    public static RowData buildFullWeightRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "车身";
        row0.name = "满载质量（Kg）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.body != null && bean.body.fullweight != null)
                item.value = bean.body.fullweight.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    public static RowData buildEngineModelRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "发动机";
        // Of the rows built in this class, only this one and the length row set isHeader.
        row0.isHeader = true;
        row0.name = "发动机型号";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean :
                carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.engine != null && bean.engine.model != null)
                item.value = bean.engine.model.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * Same shape as buildMaxPowerSpeedRow. The value comes from chassisbrake.rearbraketype.
     */
    public static RowData buildRearBrakeTypeRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "底盘/转向";
        row0.name = "后制动器类型";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.chassisbrake != null && bean.chassisbrake.rearbraketype != null)
                item.value = bean.chassisbrake.rearbraketype.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * Same shape as buildMaxPowerSpeedRow. The value comes from body.height.
     */
    public static RowData buildHeightRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "车身";
        row0.name = "高（mm）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.body != null && bean.body.height != null)
                item.value = bean.body.height.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * Same shape as buildMaxPowerSpeedRow. The value comes from engine.valvestructure.
     */
    public static RowData buildValveStructureRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "发动机";
        row0.name = "配气结构";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.engine != null && bean.engine.valvestructure != null)
                item.value = bean.engine.valvestructure.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * Same shape as buildMaxPowerSpeedRow. The value comes from safe.rearcentralairbag.
     */
    public static RowData buildRearCentralAirbagRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "被动安全";
        row0.name = "中央安全气囊";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.safe != null && bean.safe.rearcentralairbag != null)
                item.value = bean.safe.rearcentralairbag.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * The value comes from body.len; a car without a body section gets an unset cell.
     */
    public static RowData buildLengthRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "车身";
        row0.name = "长（mm）";
        // Sets isHeader like the engine model row. Setting it after name changes nothing, since
        // nothing in this method reads it.
        row0.isHeader = true;
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.body != null && bean.body.len != null)
                item.value = bean.body.len.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * The value comes from engine.valvetrain; a car without an engine section gets an unset cell.
     */
    public static RowData buildValvesPerCylinderRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "发动机";
        row0.name = "每缸气门数（个）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.engine != null && bean.engine.valvetrain != null)
                item.value = bean.engine.valvetrain.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * Same shape as buildMaxPowerSpeedRow. The value comes from internalconfig.rearcupholder.
     */
    public static RowData buildRearCupHolderRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "座椅配置";
        row0.name = "后杯托";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.internalconfig != null && bean.internalconfig.rearcupholder != null)
                item.value = bean.internalconfig.rearcupholder.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * Same shape as buildMaxPowerSpeedRow. The value comes from body.luggagevolume.
     */
    public static RowData buildLuggageVolumeRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "车身";
        row0.name = "行李舱容积（L）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.body != null && bean.body.luggagevolume != null)
                item.value = bean.body.luggagevolume.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * The value comes from drivingauxiliary.esp. The name carries a line break, so key lookups
     * need it too.
     */
    public static RowData buildStabilityControlRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "主动安全";
        row0.name = "车身稳定系统\n（ESP/DSC等）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.drivingauxiliary != null && bean.drivingauxiliary.esp != null)
                item.value = bean.drivingauxiliary.esp.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * The value comes from aircondrefrigerator.reardischargeoutlet, under the same header as the
     * rear air-conditioning row.
     */
    public static RowData buildRearVentRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "空调/冰箱";
        row0.name = "后排出风口";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.aircondrefrigerator != null && bean.aircondrefrigerator.reardischargeoutlet != null)
                item.value = bean.aircondrefrigerator.reardischargeoutlet.trim();
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

}
