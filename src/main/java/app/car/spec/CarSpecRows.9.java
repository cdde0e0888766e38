package app.car.spec;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// Row builders that turn lists of car details into spec rows for the comparison table.
public class CarSpecRows {

    // Marks that no cell value has been taken yet for the isSame comparison.
    public static final String FIRST_CELL_SENTINEL = "xx\u7b2c\u4e00\u4e2a\u6570\u636exx";

    /**
     * Reads engine.startstopsystem under the label set below. Every buildXxxRows method here
     * follows the same steps and differs only in header, label and source field, so a change to
     * the shared steps has to be made in each of them.
     */
    public static RowData buildStartStopRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "辅助/操控配置";
        rowData.name = "陡坡缓降";
        // The label cell comes first, so cells ends with beans.size() + 1 entries and cell i + 1
        // belongs to beans.get(i). With an empty list the row holds only this label, and isSame is
        // left as RowData provides it.
        ParamItem fixedCell = new ParamItem();
        fixedCell.key = rowData.name;
        fixedCell.value = rowData.name;
        rowData.cells.add(fixedCell);

        String firstValue = FIRST_CELL_SENTINEL;

        // Each bean must be non-null, because bean.engine is read without a check. A missing
        // engine section or value leaves this cell's value at the ParamItem default, but the cell
        // is still added so the columns stay aligned with beans.
        for (CarDetailBean bean : beans) {
            ParamItem cell = new ParamItem();
            cell.key = rowData.name;

            if (null != bean.engine) {
                if (null != bean.engine.startstopsystem) {
                    // Trimming happens before the comparison, so values that differ only in
                    // surrounding whitespace count as the same.
                    cell.value = bean.engine.startstopsystem.trim();
                }
            }

            // The first bean's value is stored even when it is unset, so later cells are compared
            // against that unset value. Objects.equals treats two nulls as equal: values null,
            // null keep isSame, while "A", "A", "B" or null, "A" clear it.
            if (FIRST_CELL_SENTINEL.equals(firstValue)) {
                firstValue = cell.value;
            } else if (!Objects.equals(firstValue, cell.value)) {
                // The builders only ever clear isSame and never set it to true, so its starting
                // value comes from RowData. The fixed label cell is added before the loop and
                // never takes part in this comparison.
                rowData.isSame = false;
            }

            rowData.cells.add(cell);
        }

        return rowData;
    }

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
     * Same steps as the other row builders, reading engine.cylinderarrangetype. A bean without an
     * engine section gets a cell with the default value, which can still match the first bean's
     * unset value.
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

    public static RowData buildSteeringMaterialRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "内部配置";
        rowData.name = "方向盘材质";
        // Only this builder sets isHeader; the other builders leave it as RowData provides.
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
     * Builds a single cell, not a row, and does no isSame comparison. saleprice is copied as is,
     * without a trim or a null check. bean must be non-null, and a missing basic section leaves
     * value at the ParamItem default.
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
     * Same steps as the other row builders, except that the cell text is composed from two engine
     * fields instead of one trimmed field.
     */
    public static RowData buildMaxPowerRows2(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "基本参数";
        // The label contains a line break. Because key copies name, every key in this row carries
        // the line break too, so any lookup by key must use the same text.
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
                    // This value is not trimmed and is built from two fields, but only maxpower is
                    // checked for null. Java string concatenation writes a null maxhorsepower as
                    // the text "null". Example: maxpower "110" and maxhorsepower "150" give
                    // "110(150Ps)". The whole composed text is compared, so a difference in
                    // horsepower alone clears isSame.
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
     * Same steps as the other row builders, except that the value comes directly from
     * bean.sizetype.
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

            // The level is read from the bean itself, not from a nested section, so only the bean
            // needs to be non-null here.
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

    public static RowData buildMaxSpeedRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "基本参数";
        // As with the power row, the line break in the label also ends up in each cell key.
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

    public static RowData buildMaxTorqueRows(List<CarDetailBean> beans) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();

        rowData.header = "基本参数";
        // The line break in the label also ends up in each cell key.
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

    public static RowData buildOfficialPriceRows(List<CarDetailBean> beans) {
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
                // This reads basic.price and trims it, while buildPriceRow reads basic.saleprice
                // untrimmed. The two fields are separate.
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
