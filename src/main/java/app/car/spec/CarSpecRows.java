/*
 * Turns a list of car detail beans into rows for a side-by-side specification table. There is one
 * static builder per row, and each returns a RowData whose header and name are fixed strings.
 * Every row builder first adds a label cell whose key and value are both the row name. It then
 * appends one ParamItem per car, in list order. Each car's value comes from a nested bean field
 * and is usually trimmed; it stays null when the field or its parent object is absent. While
 * appending, each builder keeps the first car's value as a baseline and sets isSame to false once
 * any later car differs from it; it never sets isSame back. The builders share only the
 * FIRST_CELL_SENTINEL text and can be called in any order, and buildPriceRow returns a single cell
 * rather than a row.
 */
package app.car.spec;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CarSpecRows {
    // Marks that no car's value has been taken yet for the "all values the same" check
    public static final String FIRST_CELL_SENTINEL = "xx第一个数据xx";

    /**
     * Builds the combined length×width×height row. It does not copy one field: it joins body.len,
     * body.width and body.height with ×, untrimmed, and sets the cell only when body and body.len
     * exist. For len 4850, width 1880 and height 1475 the cell reads 4850×1880×1475. Because the
     * three parts are compared as one string, two cars that differ only in height still clear
     * isSame.
     */
    public static RowData buildDimensionsRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        // cells is created here before the label cell is added, so the method does not rely on how
        // RowData initialises that list.
        cellData.cells = new ArrayList<>();
        cellData.header = "基本参数";
        cellData.name = "长×宽×高\n(mm)";
        ParamItem item = new ParamItem();
        // The chained assignment gives the label cell the row name as both key and value. As a
        // result cells.get(0) is always the label, and car i sits at index i + 1.
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        // Holds the baseline for the equality check. It stays at the sentinel only until the first
        // car has been processed.
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            // A fresh ParamItem is made for each car, so every car gets a cell even when its value
            // stays null and the cell count stays at cars + 1.
            item = new ParamItem();
            item.key = cellData.name;
            // Only len is tested before the concatenation. A car with no body section keeps a null
            // value in its cell.
            if (carDetailBean.body != null && carDetailBean.body.len != null)
                item.value = carDetailBean.body.len + "×" + carDetailBean.body.width + "×" + carDetailBean.body.height;

            //判断相同
            if (temp.equals(FIRST_CELL_SENTINEL)) {
                // The first car only sets the baseline and is never compared. A one-car list
                // therefore leaves isSame exactly as RowData set it.
                temp = item.value;
            } else if (!temp.equals(item.value)) {
                // The comparison is always against the first car's value, not the previous car's,
                // and nothing sets isSame back to true. temp.equals is called on the stored
                // baseline, so with two or more cars the first car must yield a value; a later car
                // with no value against a set baseline counts as different.
                cellData.isSame = false;
            }
            cellData.cells.add(item);
        }
        // With an empty list the loop never runs, and the row holds just the label cell.
        return cellData;
    }

    /**
     * Row for engine.fuelmethod under the engine header. Each value is trimmed before it is stored
     * and compared, so a value with surrounding spaces, such as " X ", matches "X" from another
     * car.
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
            // Both the section object and the field are checked. If either is null the cell keeps
            // a null value instead of being skipped, which keeps the cells aligned with the cars.
            if (carDetailBean.engine != null && carDetailBean.engine.fuelmethod != null)
                item.value = carDetailBean.engine.fuelmethod.trim();

            // Same baseline rule as the dimensions row: the first car sets temp, and later cars
            // can only clear isSame.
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
     * Row for drivingauxiliary.panoramiccamera, trimmed, under the assist and handling header.
     * Cell order follows the order of the list passed in.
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
            // A car with no drivingauxiliary section still gets a cell, with a null value.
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
     * Row for aircondrefrigerator.tempzonecontrol. Trace: values Y, Y, N set baseline Y, match
     * once, then the third clears isSame. The order Y, N, Y gives the same result, because only
     * the first value is the reference.
     */
    public static RowData buildTempZoneRows(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "空调/冰箱";
        cellData.name = "温度分区控制";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        // The baseline is a local reset on every call, so no state is shared between calls or
        // between builders.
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
     * Row for basic.officialaccelerationtime100. The value is compared as text, so 7.5 and 7.50
     * count as different even though they are the same number.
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
            // Trimming happens only after the null check, so trim is never called on a missing
            // value.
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
     * Row for engine.fueltype under the engine header. buildEnergyTypeRow reads the same field but
     * files it under the basic parameters header with another name.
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
            // The value is the trimmed fuel type. A car missing engine gets a null cell, which
            // differs from any present value.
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
     * Row for drivingauxiliary.parallelaid under the active safety header, built with the same
     * label, trim and first-value comparison as the rows above.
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
            // The section and the field are both tested in a single condition; the field is read
            // only when the section exists.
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
     * Row for safe.tirepressuremonitoring under the passive safety header. Cells are created one
     * per car, even for cars whose safe section is absent.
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

            // The first iteration always takes this branch because temp still holds the sentinel
            // text.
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
     * Row for basic.warrantypolicy under the basic parameters header. The values are compared as
     * trimmed strings, so different wording of the same policy counts as different.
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
     * Row for engine.intakeform under the engine header. The result has one label cell plus one
     * cell per car, and isSame is cleared on the first mismatch with car one.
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

            // Once temp holds a real value, this test fails for every later car, so they all go to
            // the comparison branch.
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
     * Row for chassisbrake.parkingbraketype under the chassis and steering header. Despite the
     * singular name, it is built exactly like the plural-named builders.
     */
    public static RowData buildParkingBrakeRow(List<CarDetailBean> carDetailBeanList) {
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
            // The parking brake text is trimmed before storing, so trailing spaces in the source
            // never break the match.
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
     * Row for drivingauxiliary.tractioncontrol. The row name contains a line break, and because
     * every cell's key is the row name, each key carries that line break too.
     */
    public static RowData buildTractionControlRow(List<CarDetailBean> carDetailBeanList) {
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
            // Reading is guarded on the drivingauxiliary section; the cell stays null when it is
            // missing.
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
     * Row for entcom.bluetooth under the smart connectivity header. The output keeps the caller's
     * car order.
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
            // entcom must be non-null before bluetooth is read. Otherwise the cell keeps a null
            // value.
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
     * Row for engine.maxhorsepower, trimmed. buildEngineRows and buildBasicMaxPowerRows also embed
     * this field, but untrimmed, inside combined strings.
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
            // The horsepower text is stored as is apart from trimming; no numeric parsing takes
            // place, so equality is plain string equality.
            if (carDetailBean.engine != null && carDetailBean.engine.maxhorsepower != null)
                item.value = carDetailBean.engine.maxhorsepower.trim();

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
     * Row for entcom.phoneconnect under the smart connectivity header, with one cell per car after
     * the label.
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
     * Row for drivingauxiliary.variablesteering. The two nested if statements behave like the
     * single && condition used elsewhere: the field is read only when the section exists.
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
            // The inner if has no braces, so only the assignment below belongs to it; the
            // comparison that follows runs for every car.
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
     * Row for body.doornum, trimmed. buildBodyStructureRows reads the same field without trimming
     * when it composes its combined value.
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

            // Trace with door counts 4, 4, 4: the baseline is 4 and both comparisons match, so
            // isSame keeps its initial value.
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
     * Row for engine.maxpower alone under the engine header. buildBasicMaxPowerRows combines the
     * same field with horsepower under the basic parameters header.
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
     * Row for chassisbrake.powersteering, shown under the steering type name in the chassis and
     * steering header.
     */
    public static RowData buildSteeringTypeRow(List<CarDetailBean> carDetailBeanList) {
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
            // The field name and the row name differ; the cell takes whatever text powersteering
            // holds, trimmed.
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
     * Row for entcom.voicecontrol under the smart connectivity header. Each car contributes
     * exactly one cell.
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
     * Row for doormirror.openstyle, filed under the body header even though it comes from the
     * doormirror section.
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
            // A missing doormirror section leaves the value null; with the equals-based check,
            // that counts as different from a present baseline.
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


    /**
     * Row for body.luggageopenmode under the body header. Its structure is the same as the door
     * opening row above.
     */
    public static RowData buildTrunkOpeningRow(List<CarDetailBean> carDetailBeanList) {
        RowData cellData = new RowData();
        cellData.cells = new ArrayList<>();
        cellData.header = "车身";
        cellData.name = "行李厢打开方式";
        ParamItem item = new ParamItem();
        item.value = item.key = cellData.name;
        cellData.cells.add(item);
        String temp = FIRST_CELL_SENTINEL;
        for (CarDetailBean carDetailBean : carDetailBeanList) {
            item = new ParamItem();
            item.key = cellData.name;
            if (carDetailBean.body != null && carDetailBean.body.luggageopenmode != null)
                item.value = carDetailBean.body.luggageopenmode.trim();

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
     * Row for engine.maxpowerspeed. This builder uses the literal sentinel and Objects.equals, so
     * a null value in the first car does not stop the comparison. That null becomes the baseline,
     * later nulls match it, and any present value differs: null, null leaves isSame unchanged,
     * while null, 6000 clears it.
     */
    public static RowData buildMaxPowerSpeedRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "发动机";
        row0.name = "最大功率转速\n（rpm）";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        // The label cell's key and value are set in two statements but end up equal, as in the
        // chained form above.
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        for (CarDetailBean bean : carList) {
            ParamItem item = new ParamItem();
            item.key = row0.name;
            if (bean.engine != null && bean.engine.maxpowerspeed != null)
                item.value = bean.engine.maxpowerspeed.trim();
            // Putting the literal first keeps this call from dereferencing content0, which may be
            // null after the first car.
            if ("xx第一个数据xx".equals(content0)) {
                content0 = item.value;
            } else if (!Objects.equals(content0, item.value)) {
                // Objects.equals treats two nulls as equal and null against text as unequal.
                row0.isSame = false;
            }
            row0.cells.add(item);
        }
        return row0;
    }

    /**
     * Row for engine.fueltype under the basic parameters header. The source field is the same as
     * in buildFuelTypeRows; only the header and name differ.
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
            // Reads the same engine field as the fuel type row, trimmed, so both rows hold
            // identical values for a given car.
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
     * Row for entcom.wirelesscharge under the smart connectivity header. Missing values are
     * tolerated by the Objects.equals comparison.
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
     * Row for body.fronttrack under the body header. Track values stay strings, so 1600 and 1600.0
     * differ.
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
     * Row for engine.maxtorque under the engine header. buildMaxTorqueRows reads the same field
     * under the basic parameters header with a different name format.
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
     * Row for doormirror.privacyglass under the glass and mirror header. All cars get a cell,
     * including those without a doormirror section.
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
     * Row for engine.fueltankcapacity, filed under the body header although it is read from the
     * engine section.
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
            // The guard checks engine, not body, matching the section that the field is read from.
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
     * Row for engine.maxtorquespeed. A car's value may be a range or a single figure; it is
     * compared as plain text either way.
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
     * Row for aircondrefrigerator.rearairconditioning under the air conditioning header. The
     * comparison tolerates a null first value.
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
     * Row for body.fullweight under the body header. vehicleWeight reads body.weight, a separate
     * field, for another row.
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

    /**
     * Row for engine.model. It is one of the builders that set isHeader to true; most builders
     * here leave isHeader as RowData initialises it.
     */
    public static RowData buildEngineModelRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "发动机";
        row0.isHeader = true;
        row0.name = "发动机型号";
        ParamItem item0 = new ParamItem();
        item0.key = row0.name;
        item0.value = row0.name;
        row0.cells.add(item0);
        String content0 = "xx第一个数据xx";
        // The for-each header is split over two lines but iterates carList in order, like the
        // other loops.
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
     * Row for chassisbrake.rearbraketype under the chassis and steering header.
     * buildFrontBrakeTypeRow is its front-axle counterpart.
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
     * Row for body.height alone, trimmed. buildDimensionsRows uses the same field untrimmed inside
     * its joined value.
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
     * Row for engine.valvestructure under the engine header. With one car, only the baseline is
     * set.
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
     * Row for safe.rearcentralairbag under the passive safety header, with the same null-tolerant
     * comparison as the rows around it.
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
     * Row for body.len alone, with isHeader set to true. The value is trimmed here, whereas the
     * dimensions row uses it untrimmed.
     */
    public static RowData buildLengthRow(List<CarDetailBean> carList) {
        RowData row0 = new RowData();
        row0.cells = new ArrayList<>();
        row0.header = "车身";
        row0.name = "长（mm）";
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
     * Row for engine.valvetrain, labelled as the valve count per cylinder. The count is stored as
     * text, not as a number.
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
     * Row for internalconfig.rearcupholder, filed under the seat header.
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
     * Row for body.luggagevolume under the body header. Two cars with 500 and 500 match; 500 and
     * 500-1200 do not.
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
     * Row for drivingauxiliary.esp under the active safety header. The row name contains a line
     * break, which every cell key copies.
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
     * Row for aircondrefrigerator.reardischargeoutlet under the air conditioning header. It ends
     * this group of Objects.equals builders.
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


    /**
     * Row for body.mingroundclearance under the body header. This group goes back to
     * firstData.equals, which is called on the stored baseline, so with two or more cars the first
     * must supply a value.
     */
    public static RowData minGroundClearance(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "车身";
        rowData.name = "最小离地间隙\n（mm）";

        {
            // The surrounding braces scope this paramItem to the label step, so the loop can
            // declare its own variable with the same name.
            ParamItem paramItem = new ParamItem();
            paramItem.key = paramItem.value = rowData.name;
            rowData.cells.add(paramItem);
        }

        String firstData = "xx第一个数据xx";
        for (CarDetailBean carDetail : carDetails) {

            ParamItem paramItem = new ParamItem();
            paramItem.key = rowData.name;
            // Braces here make the null guard cover only the trimmed assignment; the comparison
            // below runs for every car.
            if (carDetail.body != null && carDetail.body.mingroundclearance != null) {
                paramItem.value = carDetail.body.mingroundclearance.trim();
            }

            // The first car's trimmed value becomes the baseline, and the sentinel is never seen
            // again after that.
            if (firstData.equals("xx第一个数据xx")) {
                firstData = paramItem.value;

            }
            else {

                // Any car whose value differs from the first car's, including a null against a set
                // baseline, clears isSame for good.
                if (!firstData.equals(paramItem.value)) {
                    rowData.isSame = false;
                }
            }

            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for entcom.externalaudiointerface under the media header. isHeader is set to true here.
     */
    public static RowData audioInterface(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "影音娱乐";
        rowData.name = "音频接口";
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
            // The interface value is trimmed. A car without an entcom section keeps a null cell.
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
     * Row for doormirror.rearelectricwindow under the glass and mirror header.
     * buildFrontElectricWindowRow covers the front windows.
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
     * Row for body.reartrack under the body header. buildFrontTrackRow is its front-axle
     * counterpart.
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
     * Row for doormirror.externalmirroradjustment under the glass and mirror header. Each car's
     * text is trimmed and compared with the first car's.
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
     * Row for entcom.rearlcdscreen under the media header, with one cell per car following the
     * label.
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
     * Row for basic.seatnum under the body header. buildBodyStructureRows also uses this field,
     * untrimmed, in its combined value.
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
            // The seat count is kept as text; 5 and 05 count as different.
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
     * Row for doormirror.externalmirrorfolding under the glass and mirror header.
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
     * Row for seat.rearseatadjustmentmode under the seat header. The first car's mode is the
     * reference for all the others.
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
     * Row for body.bodytype under the body header. chassisBodyStructure and buildBodyStructureRows
     * produce rows with the same name from other fields and headers.
     */
    public static RowData bodyType(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "车身";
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
     * Row for doormirror.externalmirrorheating under the glass and mirror header.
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
     * Row for seat.rearseatangleadjustment under the seat header; it follows the same firstData
     * rule as the rows above.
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
     * Row for chassisbrake.bodystructure under the chassis and steering header. It shares its name
     * with the bodyType row but is read from a different section.
     */
    public static RowData chassisBodyStructure(List<CarDetailBean> carDetails) {

        RowData rowData = new RowData();

        rowData.cells = new ArrayList<>();
        rowData.header = "底盘/转向";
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
     * Row for doormirror.externalmirrormemory under the glass and mirror header.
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
     * Row for seat.rearseatcenterarmrest under the seat header. Cells remain aligned with cars
     * even when some have no seat section.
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
     * Row for body.weight under the body header. It is distinct from buildFullWeightRow, which
     * reads body.fullweight.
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
     * Row for drivingauxiliary.fatiguereminder under the active safety header.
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
     * Row for seat.rearseatfunction under the seat header.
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
     * Row for body.wheelbase under the body header. A trace of 2800, 2800, 2850 clears isSame at
     * the third car.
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
     * Row for aircondrefrigerator.fragrance under the air conditioning header.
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
     * Row for seat.rearseatreclineproportion under the seat header. It is the last of the
     * firstData builders.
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


    /**
     * Row for body.width alone, trimmed. This group goes back to preValue.equals, which is called
     * on the baseline, so with two or more cars the first must supply a value.
     */
    public static RowData buildWidthRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "车身";
        row.name = "宽（mm）";
        // nameFlag refers to the same string as row.name, so the label cell still ends up with key
        // equal to value.
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            // The label cell's variable is reused for each car's new cell; the label object
            // already added to cells is not changed.
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.body != null && item.body.width != null) {
                paramItem.value = item.body.width.trim();
            }
            // preValue holds the first car's value for the whole loop, not the value of the car
            // before.
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }

    /**
     * Row for chassisbrake.frontbraketype. It is marked with isHeader, which only some builders in
     * this class set.
     */
    public static RowData buildFrontBrakeTypeRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "底盘/转向";
        row.isHeader = true;
        row.name = "前制动器类型";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.chassisbrake != null && item.chassisbrake.frontbraketype != null) {
                paramItem.value = item.chassisbrake.frontbraketype.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for chassisbrake.rearsuspensiontype under the chassis and steering header.
     * buildFrontSuspensionRow reads the front field.
     */
    public static RowData buildRearSuspensionRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "底盘/转向";
        row.name = "后悬挂形式";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.chassisbrake != null && item.chassisbrake.rearsuspensiontype != null) {
                paramItem.value = item.chassisbrake.rearsuspensiontype.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for drivingauxiliary.brakeassist. The row name contains a line break, which every cell
     * key carries.
     */
    public static RowData buildBrakeAssistRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "主动安全";
        row.name = "刹车辅助\n（EBA/BA等）";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.drivingauxiliary != null && item.drivingauxiliary.brakeassist != null) {
                paramItem.value = item.drivingauxiliary.brakeassist.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for doormirror.frontelectricwindow, marked with isHeader.
     */
    public static RowData buildFrontElectricWindowRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "玻璃/后视镜";
        row.name = "前排电动车窗";
        row.isHeader = true;
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.doormirror != null && item.doormirror.frontelectricwindow != null) {
                paramItem.value = item.doormirror.frontelectricwindow.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }

    /**
     * Row for wheel.reartiresize under the chassis and steering header. Tyre sizes are compared as
     * text after trimming.
     */
    public static RowData buildRearTireSizeRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "底盘/转向";
        row.name = "后轮胎规格尺寸";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            // If the car has no wheel section, its cell has a null value.
            if (item.wheel != null && item.wheel.reartiresize != null) {
                paramItem.value = item.wheel.reartiresize.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for aircondrefrigerator.carrefrigerator under the air conditioning header.
     */
    public static RowData buildCarRefrigeratorRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "空调/冰箱";
        row.name = "车载冰箱";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.aircondrefrigerator != null && item.aircondrefrigerator.carrefrigerator != null) {
                paramItem.value = item.aircondrefrigerator.carrefrigerator.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for light.frontfoglight under the lighting header.
     */
    public static RowData buildFrontFogLightRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "灯光配置";
        row.name = "前雾灯";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.light != null && item.light.frontfoglight != null) {
                paramItem.value = item.light.frontfoglight.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for doormirror.rearwiper under the glass and mirror header.
     */
    public static RowData buildRearWiperRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "玻璃/后视镜";
        row.name = "后雨刷";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.doormirror != null && item.doormirror.rearwiper != null) {
                paramItem.value = item.doormirror.rearwiper.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for entcom.cartv under the media header.
     */
    public static RowData buildCarTvRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "影音娱乐";
        row.name = "车载电视";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.entcom != null && item.entcom.cartv != null) {
                paramItem.value = item.entcom.cartv.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for drivingauxiliary.frontparkingradar, marked with isHeader. buildReversingRadarRow is
     * the rear counterpart.
     */
    public static RowData buildFrontParkingRadarRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "辅助/操控配置";
        row.name = "前驻车雷达";
        row.isHeader = true;
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.drivingauxiliary != null && item.drivingauxiliary.frontparkingradar != null) {
                paramItem.value = item.drivingauxiliary.frontparkingradar.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for safe.remotecontrol, filed under the comfort and anti-theft header.
     */
    public static RowData buildRemoteControlRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "舒适/防盗配置";
        row.name = "远程控制";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.safe != null && item.safe.remotecontrol != null) {
                paramItem.value = item.safe.remotecontrol.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for chassisbrake.centerdifferentiallock, filed under the assist and handling header.
     */
    public static RowData buildCenterDifferentialLockRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "辅助/操控配置";
        row.name = "中央差速器锁止功能";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.chassisbrake != null && item.chassisbrake.centerdifferentiallock != null) {
                paramItem.value = item.chassisbrake.centerdifferentiallock.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for seat.frontseatfunction under the seat header.
     */
    public static RowData buildFrontSeatFunctionRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "座椅配置";
        row.name = "前排功能座椅";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.seat != null && item.seat.frontseatfunction != null) {
                paramItem.value = item.seat.frontseatfunction.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for safe.remotekey under the comfort and anti-theft header.
     */
    public static RowData buildRemoteKeyRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "舒适/防盗配置";
        row.name = "遥控钥匙";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.safe != null && item.safe.remotekey != null) {
                paramItem.value = item.safe.remotekey.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for safe.centrallocking under the comfort and anti-theft header.
     */
    public static RowData buildCentralLockingRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "舒适/防盗配置";
        row.name = "车内中控锁";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.safe != null && item.safe.centrallocking != null) {
                paramItem.value = item.safe.centrallocking.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for seat.frontseatheadrestadjustment under the seat header.
     */
    public static RowData buildFrontSeatHeadrestRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "座椅配置";
        row.name = "前排座椅头枕调节";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.seat != null && item.seat.frontseatheadrestadjustment != null) {
                paramItem.value = item.seat.frontseatheadrestadjustment.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for drivingauxiliary.reverseimage under the assist and handling header.
     */
    public static RowData buildReverseImageRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "辅助/操控配置";
        row.name = "倒车影像";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.drivingauxiliary != null && item.drivingauxiliary.reverseimage != null) {
                paramItem.value = item.drivingauxiliary.reverseimage.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for seat.childseatfixdevice, filed under the passive safety header although it is read
     * from the seat section.
     */
    public static RowData buildChildSeatFixRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "被动安全";
        row.name = "儿童座椅接口";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.seat != null && item.seat.childseatfixdevice != null) {
                paramItem.value = item.seat.childseatfixdevice.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }

    /**
     * Row for chassisbrake.frontsuspensiontype under the chassis and steering header.
     */
    public static RowData buildFrontSuspensionRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "底盘/转向";
        row.name = "前悬挂形式";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.chassisbrake != null && item.chassisbrake.frontsuspensiontype != null) {
                paramItem.value = item.chassisbrake.frontsuspensiontype.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }


    /**
     * Row for drivingauxiliary.reversingradar, labelled as the rear parking radar. It is the last
     * preValue builder.
     */
    public static RowData buildReversingRadarRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "辅助/操控配置";
        row.name = "后驻车雷达";
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            if (item.drivingauxiliary != null && item.drivingauxiliary.reversingradar != null) {
                paramItem.value = item.drivingauxiliary.reversingradar.trim();
            }
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                row.isSame = false;
            }
            row.cells.add(paramItem);
        }
        return row;
    }



    /**
     * cars must be non-null and hold no null elements, since both the for-each and the field
     * reads dereference them. An empty list gives a row with only the label cell and leaves isSame
     * untouched.
     */
    public static RowData buildAbsRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "主动安全";
        // Sets isHeader to true, like the few other rows that set it.
        rowData.isHeader = true;
        rowData.name = "ABS防抱死";

        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);

        // This group names the constant directly instead of repeating its text as a literal.
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            // Nested null checks: when either the section or the field is missing, the value stays
            // null.
            if (null != item.drivingauxiliary) {
                if (null != item.drivingauxiliary.abs) {
                    paramItem.value = item.drivingauxiliary.abs.trim();
                }
            }
            // The first car only becomes the baseline; later cars go to the else branch.
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                // Any later mismatch clears isSame; the call on lastValue needs the first car to
                // have supplied a value.
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }
        return rowData;
    }

    /**
     * Same steps as buildAbsRow, reading internalconfig.computerscreen under the interior header.
     */
    public static RowData buildInStrumentScreenRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "内部配置";
        rowData.name = "行车电脑屏幕";

        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);

        // Despite its name, lastValue keeps the first car's value for the whole loop.
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.internalconfig) {
                if (null != item.internalconfig.computerscreen) {
                    paramItem.value = item.internalconfig.computerscreen.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }
        return rowData;
    }

    /**
     * Row for wheel.fronttiresize under the chassis and steering header, paired with
     * buildRearTireSizeRow.
     */
    public static RowData buildFrontTireSizeRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "底盘/转向";
        rowData.name = "前轮胎规格尺寸";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.wheel) {
                if (null != item.wheel.fronttiresize) {
                    // The tyre size is trimmed before the comparison, so trailing spaces never
                    // affect isSame.
                    paramItem.value = item.wheel.fronttiresize.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }
        return rowData;
    }

    /**
     * Row for entcom.roadrescue under the smart connectivity header.
     */
    public static RowData buildRoadRescueRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "智能互联";
        rowData.name = "道路救援";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.entcom) {
                if (null != item.entcom.roadrescue) {
                    paramItem.value = item.entcom.roadrescue.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for drivingauxiliary.activebraking under the active safety header.
     */
    public static RowData buildActiveBrakingRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "主动安全";
        rowData.name = "主动刹车";

        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);

        String lastValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean item : cars) {

            paramItem = new ParamItem();
            paramItem.key = rowData.name;

            if (null != item.drivingauxiliary) {
                if (null != item.drivingauxiliary.activebraking) {
                    paramItem.value = item.drivingauxiliary.activebraking.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }
        return rowData;
    }

    /**
     * Row for entcom.consolelcdscreen under the smart connectivity header.
     * buildCenterScreenSizeRow reads a size field from the same section.
     */
    public static RowData buildCenterScreenRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "智能互联";
        rowData.name = "中控屏幕";

        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);

        String lastValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean item : cars) {

            paramItem = new ParamItem();
            paramItem.key = rowData.name;

            if (null != item.entcom) {
                if (null != item.entcom.consolelcdscreen) {
                    paramItem.value = item.entcom.consolelcdscreen.trim();
                }
            }

            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }
        return rowData;
    }

    /**
     * Row for entcom.fulllcddashboard, filed under the interior header although it is read from
     * the entcom section.
     */
    public static RowData buildLcdDashboardRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "内部配置";
        rowData.name = "液晶仪表样式";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.entcom) {
                if (null != item.entcom.fulllcddashboard) {
                    paramItem.value = item.entcom.fulllcddashboard.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for body.roofluggagerack under the exterior header.
     */
    public static RowData buildRoofRackRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "外部配置";
        rowData.name = "车顶行李架";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.body) {
                if (null != item.body.roofluggagerack) {
                    paramItem.value = item.body.roofluggagerack.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for internalconfig.activenoisereduction, filed under the comfort and anti-theft header.
     */
    public static RowData buildActiveNoiseReductionRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "舒适/防盗配置";
        rowData.name = "主动降噪";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.internalconfig) {
                if (null != item.internalconfig.activenoisereduction) {
                    paramItem.value = item.internalconfig.activenoisereduction.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for entcom.lcdscreensize under the smart connectivity header. buildLcdScreenSizeRows
     * reads the same field under the interior header with another name, so both rows show
     * identical values.
     */
    public static RowData buildCenterScreenSizeRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "智能互联";
        rowData.name = "中控屏尺寸";

        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);

        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;

            if (null != item.entcom) {
                if (null != item.entcom.lcdscreensize) {
                    paramItem.value = item.entcom.lcdscreensize.trim();
                }
            }

            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }
        return rowData;
    }

    /**
     * Row for drivingauxiliary.gps, filed under the smart connectivity header.
     */
    public static RowData buildGpsRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "智能互联";
        rowData.name = "GPS导航系统";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.drivingauxiliary) {
                if (null != item.drivingauxiliary.gps) {
                    paramItem.value = item.drivingauxiliary.gps.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }
        return rowData;
    }

    /**
     * Row for safe.safetybeltprompt under the passive safety header.
     */
    public static RowData buildSeatBeltReminderRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "被动安全";
        rowData.name = "安全带提醒";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.safe) {
                if (null != item.safe.safetybeltprompt) {
                    paramItem.value = item.safe.safetybeltprompt.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for drivingauxiliary.adaptivecruise under the assist and handling header.
     * buildCruiseControlRow reads the plain cruise field.
     */
    public static RowData buildAdaptiveCruiseRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "辅助/操控配置";
        rowData.name = "自适应巡航";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.drivingauxiliary) {
                if (null != item.drivingauxiliary.adaptivecruise) {
                    paramItem.value = item.drivingauxiliary.adaptivecruise.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for drivingauxiliary.cruisecontrol under the assist and handling header.
     */
    public static RowData buildCruiseControlRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "辅助/操控配置";
        rowData.name = "定速巡航";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.drivingauxiliary) {
                if (null != item.drivingauxiliary.cruisecontrol) {
                    paramItem.value = item.drivingauxiliary.cruisecontrol.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for gearbox.gearnum under the gearbox header. Gear counts stay text, so 8 and 8AT would
     * differ.
     */
    public static RowData buildGearCountRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "变速箱";
        rowData.name = "档位数";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.gearbox) {
                if (null != item.gearbox.gearnum) {
                    paramItem.value = item.gearbox.gearnum.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for basic.saleprice, trimmed and marked with isHeader. buildPriceRow reads the same
     * field without trimming, into a single cell.
     */
    public static RowData buildSalePriceRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "基本参数";
        rowData.name = "经销商报价";
        rowData.isHeader = true;
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.basic) {
                if (null != item.basic.saleprice) {
                    paramItem.value = item.basic.saleprice.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for chassisbrake.adjustablesuspension, filed under the assist and handling header.
     */
    public static RowData buildAdjustableSuspensionRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "辅助/操控配置";
        rowData.name = "可变悬挂调节";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.chassisbrake) {
                if (null != item.chassisbrake.adjustablesuspension) {
                    paramItem.value = item.chassisbrake.adjustablesuspension.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for light.daytimerunninglight under the lighting header.
     */
    public static RowData buildDaytimeRunningLightRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "灯光配置";
        rowData.name = "日间行车灯";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.light) {
                if (null != item.light.daytimerunninglight) {
                    paramItem.value = item.light.daytimerunninglight.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for gearbox.geartype under the gearbox header. buildGearboxRow reads gearbox.gearbox
     * from the same section.
     */
    public static RowData buildGearboxTypeRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "变速箱";
        rowData.name = "变速箱类型";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.gearbox) {
                if (null != item.gearbox.geartype) {
                    paramItem.value = item.gearbox.geartype.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }
        return rowData;
    }

    /**
     * Row for the top-level bean.listdate, so a single null check covers it. Dates are compared as
     * trimmed text.
     */
    public static RowData buildListDateRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "基本参数";
        rowData.name = "上市时间";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            // No section object sits in between here, unlike most rows; only listdate itself can
            // be missing.
            if (null != item.listdate) {
                paramItem.value = item.listdate.trim();
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }

        return rowData;
    }

    /**
     * Row for safe.airbagknee under the passive safety header. It is the last builder using
     * lastValue.equals.
     */
    public static RowData buildKneeAirbagRow(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "被动安全";
        rowData.name = "膝部气囊";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : cars) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.safe) {
                if (null != item.safe.airbagknee) {
                    paramItem.value = item.safe.airbagknee.trim();
                }
            }
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                rowData.isSame = false;
            }
            rowData.cells.add(paramItem);
        }
        return rowData;
    }

    /**
     * Row for chassisbrake.drivemode, marked with isHeader. Both checks here use Objects.equals,
     * so neither the baseline nor a cell value is ever dereferenced, and a first car without a
     * value is handled.
     */
    public static RowData buildDriveTypeRow(List<CarDetailBean> list) {
        RowData data = new RowData();
        data.cells = new ArrayList<>();
        data.header = "底盘/转向";
        data.isHeader = true;
        data.name = "驱动方式";
        ParamItem cell0 = new ParamItem();
        cell0.key = data.name;
        cell0.value = data.name;
        data.cells.add(cell0);
        // choose first value as baseline string
        String wenzi = "xx第一个数据xx";
        for (CarDetailBean bean : list) {
            ParamItem item = new ParamItem();
            item.key = data.name;
            // The section is read once into a local of the nested ChassisBrake type, and the same
            // reference is used for both the null check and the read.
            CarDetailBean.ChassisBrake b = bean.chassisbrake;
            if (b != null && b.drivemode != null) {
                item.value = b.drivemode.trim();
            }
            // Objects.equals returns false once wenzi is null, so after a null first value later
            // cars go to the comparison.
            if (Objects.equals(wenzi, "xx第一个数据xx")) {
                wenzi = item.value;
            } else if (!Objects.equals(wenzi, item.value)) {
                // Trace: null, null keeps isSame; null, 4WD clears it; 4WD, null also clears it.
                data.isSame = false;
            }
            data.cells.add(item);
        }
        return data;
    }

    /**
     * Row for gearbox.gearbox, marked with isHeader. buildGearboxRows reads basic.gearbox instead,
     * under the basic parameters header.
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
            // The local holds the Gearbox section, whose own gearbox field is the text placed in
            // the cell.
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
     * Row for safe.seatbeltairbag under the passive safety header, built with the null-tolerant
     * Objects.equals checks.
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
            CarDetailBean.Safe s = bean.safe;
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
     * Row for aircondrefrigerator.airconditioningcontrolmode, marked with isHeader.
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
            // The air conditioning section is read once into a local of the nested AirConditioner
            // type.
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
     * Row for drivingauxiliary.drivemodechoose under the assist and handling header.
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
     * Row for entcom.gesturecontrol under the smart connectivity header; the section is held in an
     * Entertainment-typed local.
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
     * Row for seat.seatheating under the seat header. seat, buildSeatMassageRow and
     * buildSeatVentilationRow each read one seat field the same way.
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
     * Row for aircondrefrigerator.airpurifyingdevice under the air conditioning header.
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
     * Row for seat.driverseatadjustmentmode under the seat header.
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
     * Row for drivingauxiliary.hilldescent under the assist and handling header.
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
     * Row for seat.seatmassage under the seat header.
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
     * Row for chassisbrake.airsuspension, filed under the assist and handling header.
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
     * Row for seat.driverseatelectricadjustment under the seat header.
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
     * Row for light.headlightautomaticclean under the lighting header.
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
     * Row for seat.seatmaterial, marked with isHeader.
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
     * Row for safe.airbagdrivingposition, marked with isHeader. buildPassengerAirbagRow reads the
     * passenger-side field.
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
            CarDetailBean.Safe s = bean.safe;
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
     * Row for seat.driverseatlumbarsupportadjustment under the seat header.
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
     * Row for light.headlightautomaticopen under the lighting header.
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
     * Row for seat.seatventilation under the seat header.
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
     * Row for safe.airbagfrontpassenger under the passive safety header. It is the last builder of
     * the wenzi group.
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
            CarDetailBean.Safe s = bean.safe;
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


    /**
     * Row for seat.driverseatshouldersupportadjustment. This group nests the mismatch test inside
     * an else and calls lastValue1.equals on the baseline, so with two or more cars the first must
     * supply a value.
     */
    public static RowData buildDriverShoulderSupportRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "座椅配置";
        rdSeat.name = "主驾座椅肩部支撑";
        ParamItem pc1 = new ParamItem();
        // The chained assignment makes the label cell's key and value the row name.
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        // Placeholder meaning "no value seen yet"
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.seat != null && bean.seat.driverseatshouldersupportadjustment != null) {
                // The value is trimmed here, so two cars differing only by whitespace still match.
                pc.value = bean.seat.driverseatshouldersupportadjustment.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                // The inner if inside else acts the same as an else-if: any later value unequal to
                // the first clears isSame.
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for light.headlightdelayoff under the lighting header.
     */
    public static RowData buildHeadlightDelayOffRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "灯光配置";
        rdSeat.name = "前照灯延时关闭";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.light != null && bean.light.headlightdelayoff != null) {
                pc.value = bean.light.headlightdelayoff.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for seat.secondrowseatadjustment under the seat header.
     */
    public static RowData buildSecondRowSeatAdjustRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "座椅配置";
        rdSeat.name = "第二排座椅调节";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.seat != null && bean.seat.secondrowseatadjustment != null) {
                pc.value = bean.seat.secondrowseatadjustment.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for safe.airbagfrontside under the passive safety header.
     */
    public static RowData buildFrontSideAirbagRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "被动安全";
        rdSeat.name = "前排侧安全气囊";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.safe != null && bean.safe.airbagfrontside != null) {
                pc.value = bean.safe.airbagfrontside.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for entcom.drivingrecorder, filed under the comfort and anti-theft header.
     */
    public static RowData buildDrivingRecorderRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "舒适/防盗配置";
        rdSeat.name = "行车记录仪";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.entcom != null && bean.entcom.drivingrecorder != null) {
                pc.value = bean.entcom.drivingrecorder.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for light.headlightilluminationadjustment, shown under the adaptive beam name in the
     * lighting header.
     */
    public static RowData buildHeadlightIlluminationRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "灯光配置";
        rdSeat.name = "自适应远近光";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.light != null && bean.light.headlightilluminationadjustment != null) {
                pc.value = bean.light.headlightilluminationadjustment.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for seat.secondrowseatelectricadjustment under the seat header.
     */
    public static RowData buildSecondRowElectricSeatRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "座椅配置";
        rdSeat.name = "第二排座椅电动调节";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.seat != null && bean.seat.secondrowseatelectricadjustment != null) {
                pc.value = bean.seat.secondrowseatelectricadjustment.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for doormirror.antipinchwindow under the glass and mirror header.
     */
    public static RowData buildAntiPinchWindowRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "玻璃/后视镜";
        rdSeat.name = "防夹车窗";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.doormirror != null && bean.doormirror.antipinchwindow != null) {
                pc.value = bean.doormirror.antipinchwindow.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for drivingauxiliary.ebd. The row name holds a line break followed by ASCII parentheses,
     * and every cell key copies it.
     */
    public static RowData buildBrakeForceDistributionRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "主动安全";
        rdSeat.name = "制动力分配\n(EBD/CBC等)";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.drivingauxiliary != null && bean.drivingauxiliary.ebd != null) {
                pc.value = bean.drivingauxiliary.ebd.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for light.headlighttype, marked with isHeader.
     */
    public static RowData buildHeadlightTypeRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "灯光配置";
        rdSeat.name = "前照灯类型";
        rdSeat.isHeader = true;
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.light != null && bean.light.headlighttype != null) {
                pc.value = bean.light.headlighttype.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for doormirror.sensingwiper under the glass and mirror header.
     */
    public static RowData buildRainSensingWiperRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "玻璃/后视镜";
        rdSeat.name = "感应雨刷器";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.doormirror != null && bean.doormirror.sensingwiper != null) {
                pc.value = bean.doormirror.sensingwiper.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for entcom.audiobrand under the media header. Brand names are compared as exact trimmed
     * text, so letter case matters.
     */
    public static RowData buildAudioBrandRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "影音娱乐";
        rdSeat.name = "音响品牌";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.entcom != null && bean.entcom.audiobrand != null) {
                pc.value = bean.entcom.audiobrand.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for body.electricluggage, filed under the comfort and anti-theft header.
     */
    public static RowData buildElectricTailgateRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "舒适/防盗配置";
        rdSeat.name = "电动后尾门";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.body != null && bean.body.electricluggage != null) {
                pc.value = bean.body.electricluggage.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for wheel.hubmaterial, filed under the exterior header.
     */
    public static RowData buildWheelHubMaterialRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "外部配置";
        rdSeat.name = "轮毂材料";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.wheel != null && bean.wheel.hubmaterial != null) {
                pc.value = bean.wheel.hubmaterial.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for safe.sideaircurtain under the passive safety header.
     */
    public static RowData buildSideAirCurtainRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "被动安全";
        rdSeat.name = "侧安全气帘";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.safe != null && bean.safe.sideaircurtain != null) {
                pc.value = bean.safe.sideaircurtain.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for drivingauxiliary.autodriveassist, shown under the driving automation level name in
     * the assist and handling header.
     */
    public static RowData buildAutoDriveLevelRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "辅助/操控配置";
        rdSeat.name = "自动驾驶级别";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.drivingauxiliary != null && bean.drivingauxiliary.autodriveassist != null) {
                pc.value = bean.drivingauxiliary.autodriveassist.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for seat.electricseatmemory under the seat header.
     */
    public static RowData buildElectricSeatMemoryRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "座椅配置";
        rdSeat.name = "电动座椅记忆";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.seat != null && bean.seat.electricseatmemory != null) {
                pc.value = bean.seat.electricseatmemory.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for entcom.huddisplay, filed under the comfort and anti-theft header.
     */
    public static RowData buildHudDisplayRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "舒适/防盗配置";
        rdSeat.name = "抬头显示系统（HUD）";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.entcom != null && bean.entcom.huddisplay != null) {
                pc.value = bean.entcom.huddisplay.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for doormirror.skylightstype, marked with isHeader and filed under the exterior header.
     */
    public static RowData buildSkylightTypeRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "外部配置";
        rdSeat.name = "天窗类型";
        rdSeat.isHeader = true;
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.doormirror != null && bean.doormirror.skylightstype != null) {
                pc.value = bean.doormirror.skylightstype.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for drivingauxiliary.automaticparking. buildAutoParkingRows reads a separate
     * automaticparkingintoplace field.
     */
    public static RowData buildAutomaticParkingRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "辅助/操控配置";
        rdSeat.name = "自动驻车";
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.drivingauxiliary != null && bean.drivingauxiliary.automaticparking != null) {
                pc.value = bean.drivingauxiliary.automaticparking.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Row for doormirror.electricsuctiondoor, marked with isHeader. It is the last of the
     * lastValue1 builders.
     */
    public static RowData buildElectricSuctionDoorRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "舒适/防盗配置";
        rdSeat.name = "电动吸合门";
        rdSeat.isHeader = true;
        ParamItem pc1 = new ParamItem();
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        String lastValue1 = "xx第一个数据xx";
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            if (bean.doormirror != null && bean.doormirror.electricsuctiondoor != null) {
                pc.value = bean.doormirror.electricsuctiondoor.trim();
            }
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    rdSeat.isSame = false;
                }
            }
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }


    /**
     * 构建感应式后尾门数据 - 舒适/防盗配置
     */
    public static RowData buildInductionLuggageRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        // list is the same ArrayList that is assigned to rowData.cells on the next line, so every
        // list.add below lands in the returned row.
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "舒适/防盗配置";
        rowData.name = "感应式后尾门";

        // The baseline is set up before the label cell is added; the label is never compared, so
        // this order has no effect.
        String topO = "xx第一个数据xx";

        // 每个配置项第一个数据显示项目名
        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // body.inductionluggage is read only when body exists, and it is trimmed.
            if (bean.body != null && bean.body.inductionluggage != null) {
                temp.value = bean.body.inductionluggage.trim();
            }

            // The literal-first check never dereferences topO, so a null first value is allowed.
            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                // Objects.equals lets null and text compare without throwing; two missing values
                // count as the same.
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建智能钥匙数据 - 舒适/防盗配置
     */
    public static RowData buildSmartKeyRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        // Adds go through list, which is the cells list of the returned row.
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "舒适/防盗配置";
        rowData.name = "智能钥匙";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads safe.smartkey, trimmed; a car without a safe section gets a null cell.
            if (bean.safe != null && bean.safe.smartkey != null) {
                temp.value = bean.safe.smartkey.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建自动泊车入位数据 - 辅助/操控配置
     */
    public static RowData buildAutoParkingRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "辅助/操控配置";
        rowData.name = "自动泊车入位";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads drivingauxiliary.automaticparkingintoplace, which is separate from the
            // automaticparking field used by buildAutomaticParkingRow.
            if (bean.drivingauxiliary != null && bean.drivingauxiliary.automaticparkingintoplace != null) {
                temp.value = bean.drivingauxiliary.automaticparkingintoplace.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建发动机防盗数据 - 舒适/防盗配置
     */
    public static RowData buildEngineAntiTheftRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "舒适/防盗配置";
        rowData.name = "发动机防盗";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads safe.engineantitheft, trimmed.
            if (bean.safe != null && bean.safe.engineantitheft != null) {
                temp.value = bean.safe.engineantitheft.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建整体主动转向系统数据 - 辅助/操控配置
     */
    public static RowData buildIntegralActiveSteeringRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "辅助/操控配置";
        rowData.name = "整体主动转向系统";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads drivingauxiliary.integralactivesteering; buildVariableSteeringRows reads
            // variablesteering from the same section.
            if (bean.drivingauxiliary != null && bean.drivingauxiliary.integralactivesteering != null) {
                temp.value = bean.drivingauxiliary.integralactivesteering.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建备胎规格数据 - 底盘/转向
     */
    public static RowData buildSpareTireRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "底盘/转向";
        rowData.name = "备胎规格";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads wheel.sparetiretype; the spare tyre text is compared as trimmed strings.
            if (bean.wheel != null && bean.wheel.sparetiretype != null) {
                temp.value = bean.wheel.sparetiretype.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建副驾座椅整体调整数据 - 座椅配置
     */
    public static RowData buildPassengerSeatAdjustRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "座椅配置";
        rowData.name = "副驾座椅整体调整";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads seat.auxiliaryseatadjustmentmode, the passenger counterpart of the driver's
            // seat adjustment row.
            if (bean.seat != null && bean.seat.auxiliaryseatadjustmentmode != null) {
                temp.value = bean.seat.auxiliaryseatadjustmentmode.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建压缩比数据 - 发动机
     */
    public static RowData buildCompressionRatioRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "发动机";
        rowData.name = "压缩比";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads engine.compressionratio as text, so 10.5 and 10.5:1 count as different.
            if (bean.engine != null && bean.engine.compressionratio != null) {
                temp.value = bean.engine.compressionratio.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建氛围灯数据 - 灯光配置
     */
    public static RowData buildAmbientLightRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "灯光配置";
        rowData.name = "氛围灯";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads light.interiorairlight for the ambient light row.
            if (bean.light != null && bean.light.interiorairlight != null) {
                temp.value = bean.light.interiorairlight.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建扬声器数量数据 - 影音娱乐
     */
    public static RowData buildSpeakerCountRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "影音娱乐";
        rowData.name = "扬声器数量（个）";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads entcom.speakernum; the count stays text after trimming.
            if (bean.entcom != null && bean.entcom.speakernum != null) {
                temp.value = bean.entcom.speakernum.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建副驾驶位电动座椅调节数据 - 座椅配置
     */
    public static RowData buildPassengerSeatElectricRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "座椅配置";
        rowData.name = "副驾驶位电动座椅调节";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads seat.auxiliaryseatelectricadjustment, the passenger counterpart of
            // buildDriverSeatPowerRow.
            if (bean.seat != null && bean.seat.auxiliaryseatelectricadjustment != null) {
                temp.value = bean.seat.auxiliaryseatelectricadjustment.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建缸体材料数据 - 发动机
     */
    public static RowData buildCylinderBodyMaterialRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "发动机";
        rowData.name = "缸体材料";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads engine.cylinderbodymaterial; buildCylinderHeadMaterialRows reads the head
            // material from the same section.
            if (bean.engine != null && bean.engine.cylinderbodymaterial != null) {
                temp.value = bean.engine.cylinderbodymaterial.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建无钥匙进入数据 - 舒适/防盗配置
     */
    public static RowData buildKeylessEntryRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "舒适/防盗配置";
        rowData.name = "无钥匙进入";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads safe.keylessentry; buildKeylessStartRows reads the start counterpart.
            if (bean.safe != null && bean.safe.keylessentry != null) {
                temp.value = bean.safe.keylessentry.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建运动套装数据 - 外部配置
     */
    public static RowData buildSportPackageRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "外部配置";
        rowData.name = "运动套装";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads body.sportpackage under the exterior header.
            if (bean.body != null && bean.body.sportpackage != null) {
                temp.value = bean.body.sportpackage.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建车身结构数据 - 基本参数
     */
    public static RowData buildBodyStructureRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "基本参数";
        rowData.name = "车身结构";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // The value is built only when all three parts are present. None of the parts is
            // trimmed, so stray spaces make two cars count as different.
            if (bean.basic != null && bean.body != null && bean.body.doornum != null && bean.basic.seatnum != null && bean.body.bodytype != null) {
                // Example: doornum 4, seatnum 5 and bodytype SUV give 4门5座SUV车; if any of the
                // three is missing, the cell stays null.
                temp.value = bean.body.doornum + "门" + bean.basic.seatnum + "座" + bean.body.bodytype + "车";
            }

            // A null composite from the first car becomes the baseline, and the null-tolerant
            // comparison below handles it.
            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建缸盖材料数据 - 发动机
     */
    public static RowData buildCylinderHeadMaterialRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "发动机";
        rowData.name = "缸盖材料";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads engine.cylinderheadmaterial, trimmed.
            if (bean.engine != null && bean.engine.cylinderheadmaterial != null) {
                temp.value = bean.engine.cylinderheadmaterial.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建无钥匙启动数据 - 舒适/防盗配置
     */
    public static RowData buildKeylessStartRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "舒适/防盗配置";
        rowData.name = "无钥匙启动";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads safe.keylessstart, trimmed.
            if (bean.safe != null && bean.safe.keylessstart != null) {
                temp.value = bean.safe.keylessstart.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建运动座椅数据 - 座椅配置
     */
    public static RowData buildSportSeatRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "座椅配置";
        rowData.name = "运动座椅";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads seat.sportseat, trimmed.
            if (bean.seat != null && bean.seat.sportseat != null) {
                temp.value = bean.seat.sportseat.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建发动机排量 + 马力 + 缸数数据 - 基本参数
     */
    public static RowData buildEngineRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "基本参数";
        rowData.name = "发动机";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Only displacement is tested; maxhorsepower and cylindernum are joined untrimmed. For
            // displacement 2.0, horsepower 245 and cylinder count 4 the cell reads 2.0 245马力 L4.
            if (bean.engine != null && bean.engine.displacement != null) {
                temp.value = bean.engine.displacement + " " + bean.engine.maxhorsepower + "马力 L" + bean.engine.cylindernum;
            }

            // Two cars match only when all three joined parts are equal as text.
            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建气缸数数据 - 发动机
     */
    public static RowData buildCylinderArrangementRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "发动机";
        rowData.name = "气缸数";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads engine.cylindernum on its own, trimmed, whereas buildEngineRows embeds it
            // untrimmed.
            if (bean.engine != null && bean.engine.cylindernum != null) {
                temp.value = bean.engine.cylindernum.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建车道保持辅助系统数据 - 主动安全
     */
    public static RowData buildLaneKeepRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "主动安全";
        rowData.name = "车道保持辅助系统";

        String topO = "xx第一个数据xx";

        ParamItem templO = new ParamItem();
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // Reads drivingauxiliary.lanekeep; buildLaneDepartureRows reads the ldws field for the
            // departure warning row.
            if (bean.drivingauxiliary != null && bean.drivingauxiliary.lanekeep != null) {
                temp.value = bean.drivingauxiliary.lanekeep.trim();
            }

            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                if (!Objects.equals(topO, temp.value)) {
                    rowData.isSame = false;
                }
            }

            list.add(temp);
        }
        return rowData;
    }



    /**
     * Row for engine.startstopsystem under the assist and handling header. This group tests
     * FIRST_CELL_SENTINEL.equals(firstValue) and then Objects.equals, so neither check
     * dereferences the baseline and a first car without a value is handled.
     */
    public static RowData buildStartStopRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "辅助/操控配置";
        rowData.name = "发动机启停技术";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        // firstValue keeps the first car's value (possibly null) for the rest of the loop.
        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.engine) {
                if (null != bean.engine.startstopsystem) {
                    cell.value = bean.engine.startstopsystem.trim();
                }
            }

            // With the constant on the left, a null firstValue simply fails the test and sends the
            // car to the comparison.
            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                // Trace: values on, off, on clear isSame at the second car, and the third cannot
                // restore it.
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for basic.comfuelconsumption under the basic parameters header. Consumption figures are
     * compared as trimmed text.
     */
    public static RowData buildFuelConsumptionRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "基本参数";
        rowData.name = "工信部百公里油耗（L）";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.basic) {
                if (null != bean.basic.comfuelconsumption) {
                    cell.value = bean.basic.comfuelconsumption.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for engine.cylinderarrangetype under the engine header.
     */
    public static RowData buildCylinderLayoutRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "发动机";
        rowData.name = "气缸排列形式";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.engine) {
                if (null != bean.engine.cylinderarrangetype) {
                    cell.value = bean.engine.cylinderarrangetype.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for entcom.lcdscreensize, filed under the interior header; buildCenterScreenSizeRow
     * reads the same field under smart connectivity.
     */
    public static RowData buildLcdScreenSizeRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "内部配置";
        rowData.name = "液晶仪表尺寸";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.entcom) {
                if (null != bean.entcom.lcdscreensize) {
                    cell.value = bean.entcom.lcdscreensize.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for internalconfig.steeringwheeladjustmentmode under the interior header.
     */
    public static RowData buildSteeringAdjustRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "内部配置";
        rowData.name = "方向盘调节";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.internalconfig) {
                if (null != bean.internalconfig.steeringwheeladjustmentmode) {
                    cell.value = bean.internalconfig.steeringwheeladjustmentmode.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for basic.gearbox under the basic parameters header. buildGearboxRow reads
     * gearbox.gearbox into a separate, header-flagged row.
     */
    public static RowData buildGearboxRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "基本参数";
        rowData.name = "变速箱";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.basic) {
                if (null != bean.basic.gearbox) {
                    cell.value = bean.basic.gearbox.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for engine.displacement, trimmed, under the engine header. buildDisplacementMlRows reads
     * displacementml, and buildEngineRows embeds displacement untrimmed.
     */
    public static RowData buildDisplacementRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "发动机";
        rowData.name = "排量（L）";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.engine) {
                if (null != bean.engine.displacement) {
                    cell.value = bean.engine.displacement.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for drivingauxiliary.ldws under the active safety header.
     */
    public static RowData buildLaneDepartureRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "主动安全";
        rowData.name = "车道偏离预警";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.drivingauxiliary) {
                if (null != bean.drivingauxiliary.ldws) {
                    cell.value = bean.drivingauxiliary.ldws.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for internalconfig.steeringwheelmaterial, marked with isHeader.
     */
    public static RowData buildSteeringMaterialRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "内部配置";
        rowData.name = "方向盘材质";
        rowData.isHeader = true;
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.internalconfig) {
                if (null != bean.internalconfig.steeringwheelmaterial) {
                    cell.value = bean.internalconfig.steeringwheelmaterial.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Returns one cell instead of a row: the caller supplies the key, and the value is
     * basic.saleprice as is, without trimming. bean must be non-null, and the value stays null
     * when basic or saleprice is missing. No label cell is added and there is no isSame check.
     */
    public static ParamItem buildPriceRow(String key, CarDetailBean bean) {
        ParamItem cell = new ParamItem();
        cell.key = key;
        if (null != bean.basic) {
            cell.value = bean.basic.saleprice;
        }
        return cell;
    }

    /**
     * Row combining engine.maxpower with maxhorsepower under the basic parameters header. The row
     * name uses a different unit spelling from buildMaxPowerRows.
     */
    public static RowData buildBasicMaxPowerRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "基本参数";
        rowData.name = "最大功率\n(kw)";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.engine) {
                if (null != bean.engine.maxpower) {
                    // Only maxpower is tested, and neither part is trimmed. For maxpower 180 and
                    // maxhorsepower 245 the cell reads 180(245Ps).
                    cell.value = bean.engine.maxpower + "(" + bean.engine.maxhorsepower + "Ps)";
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for engine.displacementml under the engine header, the millilitre counterpart of
     * buildDisplacementRows.
     */
    public static RowData buildDisplacementMlRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "发动机";
        rowData.name = "排量（mL）";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.engine) {
                if (null != bean.engine.displacementml) {
                    cell.value = bean.engine.displacementml.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for the top-level bean.sizetype under the basic parameters header; there is no
     * intermediate section to check.
     */
    public static RowData buildLevelRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "基本参数";
        rowData.name = "级别";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            // Only sizetype itself can be null here; when it is missing the cell keeps a null
            // value.
            if (null != bean.sizetype) {
                cell.value = bean.sizetype.trim();
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for internalconfig.steeringwheelmultifunction under the interior header.
     */
    public static RowData buildMultiFunctionRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "内部配置";
        rowData.name = "多功能控制";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.internalconfig) {
                if (null != bean.internalconfig.steeringwheelmultifunction) {
                    cell.value = bean.internalconfig.steeringwheelmultifunction.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for basic.maxspeed under the basic parameters header. The row name contains a line break
     * that every cell key carries.
     */
    public static RowData buildMaxSpeedRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "基本参数";
        rowData.name = "最高车速\n(Km/h)";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.basic) {
                if (null != bean.basic.maxspeed) {
                    cell.value = bean.basic.maxspeed.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for engine.environmentalstandards under the engine header.
     */
    public static RowData buildEmissionStandardRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "发动机";
        rowData.name = "环保标准";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.engine) {
                if (null != bean.engine.environmentalstandards) {
                    cell.value = bean.engine.environmentalstandards.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for drivingauxiliary.nightvisionsystem under the active safety header.
     */
    public static RowData buildNightVisionRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "主动安全";
        rowData.name = "夜视系统";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.drivingauxiliary) {
                if (null != bean.drivingauxiliary.nightvisionsystem) {
                    cell.value = bean.drivingauxiliary.nightvisionsystem.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for internalconfig.steeringwheelshift under the interior header.
     */
    public static RowData buildSteeringShiftRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "内部配置";
        rowData.name = "方向盘换挡";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.internalconfig) {
                if (null != bean.internalconfig.steeringwheelshift) {
                    cell.value = bean.internalconfig.steeringwheelshift.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for engine.maxtorque under the basic parameters header. buildMaxTorqueRow reads the same
     * field under the engine header, so both rows show identical values.
     */
    public static RowData buildMaxTorqueRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "基本参数";
        rowData.name = "最大扭矩\n(N.m)";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.engine) {
                if (null != bean.engine.maxtorque) {
                    cell.value = bean.engine.maxtorque.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for engine.fuelgrade under the engine header.
     */
    public static RowData buildFuelGradeRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "发动机";
        rowData.name = "燃油标号";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.engine) {
                if (null != bean.engine.fuelgrade) {
                    cell.value = bean.engine.fuelgrade.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for basic.price, trimmed, under the basic parameters header. It is separate from
     * basic.saleprice, which buildSalePriceRow and buildPriceRow read.
     */
    public static RowData buildOfficialPriceRow(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "基本参数";
        rowData.name = "官方指导价";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.basic) {
                // Only a present price is trimmed and stored. A missing basic section leaves the
                // cell null, which Objects.equals compares without throwing.
                if (null != bean.basic.price) {
                    cell.value = bean.basic.price.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

    /**
     * Row for internalconfig.supplyvoltage, filed under the comfort and anti-theft header. It is
     * the last builder and follows the same label, trim and first-value rules as the rest.
     */
    public static RowData buildSupplyVoltageRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "舒适/防盗配置";
        rowData.name = "供电电压";
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.internalconfig) {
                if (null != bean.internalconfig.supplyvoltage) {
                    cell.value = bean.internalconfig.supplyvoltage.trim();
                }
            }

            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }
}
