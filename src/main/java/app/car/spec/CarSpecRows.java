package app.car.spec;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;

import java.util.ArrayList;
import java.util.List;

/**
 * Each builder turns a list of cars into one comparison-table row. Cell 0 is the row label and is
 * followed by one cell per car in list order, so 3 cars give 4 cells. An empty list gives a row
 * with only the label cell. The builders here only ever clear isSame; a row whose values all match
 * keeps whatever isSame RowData starts with.
 */
public class CarSpecRows {
    // Marks that no car's value has been taken yet for the "all values the same" check
    public static final String FIRST_CELL_SENTINEL = "xx第一个数据xx";

    /**
     * Example: len "4850", width "1860" and height "1475" give the value "4850×1860×1475". Unlike
     * the other rows, the parts are not trimmed, so any surrounding whitespace is kept and takes
     * part in the sameness check.
     */
    public static RowData buildDimensionsRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        // The same header text is also used by the acceleration and warranty rows.
        cellData.header = "基本参数";
        // The line break in the name is kept in the key and value of every cell in this row.
        cellData.name = "长×宽×高\n(mm)";
        ParamItem item = new ParamItem();
        // The label cell's key and value are both the row name. It is added before the loop, so it
        // never takes part in the sameness check.
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        // The first car's value becomes the baseline that every later car is compared with. The
        // check uses equals, so a car whose value is the sentinel text leaves the baseline unset,
        // and the next car's value becomes the baseline instead.
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            // Only len is checked for null. Width and height are concatenated as they are. If body
            // or len is null, value keeps whatever ParamItem starts with.
            if (carDetailBean.body != null && carDetailBean.body.len != null)
                item.value = carDetailBean.body.len + "×" + carDetailBean.body.width + "×" + carDetailBean.body.height;

            //判断相同
            if (temp.equals(FIRST_CELL_SENTINEL)) {
                // From the second car on, temp holds the baseline.
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                // One mismatch is enough to clear the flag. Later matches never set it back.
                cellData.isSame = false;
            }
            // The cell is added even when no value was found, so the cell positions stay aligned
            // with the car list.
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads engine.fuelmethod. It follows the same layout and sameness rule as
     * buildDimensionsRows.
     */
    public static RowData buildFuelSupplyRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "发动机";
        cellData.name = "供油方式";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            // The value is trimmed so that leading or trailing whitespace does not count as a
            // difference between cars.
            if (carDetailBean.engine != null && carDetailBean.engine.fuelmethod != null)
                item.value = carDetailBean.engine.fuelmethod.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads drivingauxiliary.panoramiccamera. It shares its header with buildVariableSteeringRows.
     */
    public static RowData buildPanoramicCameraRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "辅助/操控配置";
        cellData.name = "360全景影像";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.drivingauxiliary != null && carDetailBean.drivingauxiliary.panoramiccamera != null)
                item.value = carDetailBean.drivingauxiliary.panoramiccamera.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads aircondrefrigerator.tempzonecontrol, trimmed before the sameness check.
     */
    public static RowData buildTempZoneRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "空调/冰箱";
        cellData.name = "温度分区控制";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.aircondrefrigerator != null && carDetailBean.aircondrefrigerator.tempzonecontrol != null)
                item.value = carDetailBean.aircondrefrigerator.tempzonecontrol.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads basic.officialaccelerationtime100. The value is compared as trimmed text, not as a
     * number, so "7.5" and "7.50" count as different.
     */
    public static RowData buildAccelerationRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "基本参数";
        cellData.name = "官方百公里加速时间（s）";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.basic != null && carDetailBean.basic.officialaccelerationtime100 != null)
                item.value = carDetailBean.basic.officialaccelerationtime100.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads engine.fueltype, trimmed before the sameness check.
     */
    public static RowData buildFuelTypeRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "发动机";
        cellData.name = "燃料形式";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.engine != null && carDetailBean.engine.fueltype != null)
                item.value = carDetailBean.engine.fueltype.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads drivingauxiliary.parallelaid. It shares its header with buildTractionControlRows.
     */
    public static RowData buildParallelAssistRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "主动安全";
        cellData.name = "并线辅助";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.drivingauxiliary != null && carDetailBean.drivingauxiliary.parallelaid != null)
                item.value = carDetailBean.drivingauxiliary.parallelaid.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads safe.tirepressuremonitoring, trimmed before the sameness check.
     */
    public static RowData buildTirePressureRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "被动安全";
        cellData.name = "胎压监测系统";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.safe != null && carDetailBean.safe.tirepressuremonitoring != null)
                item.value = carDetailBean.safe.tirepressuremonitoring.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads basic.warrantypolicy. Texts that differ in wording but mean the same still clear
     * isSame, because the comparison is exact after trimming.
     */
    public static RowData buildWarrantyRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "基本参数";
        cellData.name = "整车保修期限";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.basic != null && carDetailBean.basic.warrantypolicy != null)
                item.value = carDetailBean.basic.warrantypolicy.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads engine.intakeform, trimmed before the sameness check.
     */
    public static RowData buildIntakeFormRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "发动机";
        cellData.name = "进气形式";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.engine != null && carDetailBean.engine.intakeform != null)
                item.value = carDetailBean.engine.intakeform.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads chassisbrake.parkingbraketype. It shares its header with buildSteeringTypeRows.
     */
    public static RowData buildParkingBrakeRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "底盘/转向";
        cellData.name = "驻车制动类型";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.chassisbrake != null && carDetailBean.chassisbrake.parkingbraketype != null)
                item.value = carDetailBean.chassisbrake.parkingbraketype.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads drivingauxiliary.tractioncontrol. The row name contains a line break that is kept in
     * every cell's key.
     */
    public static RowData buildTractionControlRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "主动安全";
        cellData.name = "牵引力控制\n（TCS/ASR等）";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.drivingauxiliary != null && carDetailBean.drivingauxiliary.tractioncontrol != null)
                item.value = carDetailBean.drivingauxiliary.tractioncontrol.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads entcom.bluetooth. It shares its header with the phone-mirror and voice-control rows.
     */
    public static RowData buildBluetoothRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "智能互联";
        cellData.name = "蓝牙";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.entcom != null && carDetailBean.entcom.bluetooth != null)
                item.value = carDetailBean.entcom.bluetooth.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads engine.maxhorsepower. This is a separate row from buildMaxPowerRows, and the two are
     * not cross-checked.
     */
    public static RowData buildMaxHorsepowerRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "发动机";
        cellData.name = "最大马力\n（Ps）";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.engine != null && carDetailBean.engine.maxhorsepower != null)
                item.value = carDetailBean.engine.maxhorsepower.trim();

            // The comparison is textual, so "150" and "150.0" count as different values.
            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads entcom.phoneconnect, trimmed before the sameness check.
     */
    public static RowData buildPhoneMirrorRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "智能互联";
        cellData.name = "手机互联映射";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.entcom != null && carDetailBean.entcom.phoneconnect != null)
                item.value = carDetailBean.entcom.phoneconnect.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads drivingauxiliary.variablesteering.
     */
    public static RowData buildVariableSteeringRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "辅助/操控配置";
        cellData.name = "可变转向系统";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            // The nested ifs have the same effect as the && used in the other builders. Either
            // null leaves the value as ParamItem starts with it.
            if (carDetailBean.drivingauxiliary != null)
                if (carDetailBean.drivingauxiliary.variablesteering != null)
                    item.value = carDetailBean.drivingauxiliary.variablesteering.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads body.doornum, trimmed. This differs from buildDimensionsRows, which uses body fields
     * untrimmed.
     */
    public static RowData buildDoorCountRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "车身";
        cellData.name = "车门数（个）";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.body != null && carDetailBean.body.doornum != null)
                item.value = carDetailBean.body.doornum.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads engine.maxpower. The row name contains a line break.
     */
    public static RowData buildMaxPowerRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "发动机";
        cellData.name = "最大功率\n（kW）";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.engine != null && carDetailBean.engine.maxpower != null)
                item.value = carDetailBean.engine.maxpower.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads chassisbrake.powersteering. The method name says steering type, but the field read is
     * powersteering.
     */
    public static RowData buildSteeringTypeRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "底盘/转向";
        cellData.name = "转向类型";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.chassisbrake != null && carDetailBean.chassisbrake.powersteering != null)
                item.value = carDetailBean.chassisbrake.powersteering.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads entcom.voicecontrol, trimmed before the sameness check.
     */
    public static RowData buildVoiceControlRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "智能互联";
        cellData.name = "语音控制";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.entcom != null && carDetailBean.entcom.voicecontrol != null)
                item.value = carDetailBean.entcom.voicecontrol.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }

    /**
     * Reads doormirror.openstyle, not a body field, even though the row sits under the same header
     * as buildDoorCountRows.
     */
    public static RowData buildDoorOpenStyleRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "车身";
        cellData.name = "车门开启方式";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.doormirror != null && carDetailBean.doormirror.openstyle != null)
                item.value = carDetailBean.doormirror.openstyle.trim();

            if (temp.equals(FIRST_CELL_SENTINEL)) {
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        return cellData;
    }
}
