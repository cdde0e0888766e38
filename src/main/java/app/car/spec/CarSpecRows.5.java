package app.car.spec;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one comparison row per spec. Cell 0 is a label cell, followed by one cell per car in the
 * input list's order, so a row holds resultJson.size() + 1 cells. Every builder here follows the
 * same steps and differs only in header, name and the field it reads.
 */
public class CarSpecRows {

    // Marks that no car's value has been seen yet when checking whether all cars share the same value
    public static final String FIRST_CELL_SENTINEL = "xx第一个数据xx";

    /**
     * resultJson must be non-null and hold no null elements, since both the for-each and the field
     * reads dereference them. An empty list gives a row with only the label cell and leaves isSame
     * untouched.
     */
    public static RowData buildAbsRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "主动安全";
        // Only this row and the sale price row set isHeader. The other builders leave it at
        // RowData's initial value.
        rowData.isHeader = true;
        rowData.name = "ABS防抱死";

        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        // The label cell stores the row name as its own value, so column 0 shows the name. It is
        // added before the loop and takes no part in the sameness check.
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);

        // Once the loop starts this holds the first car's value and is never reassigned, so every
        // later car is compared with car 0 rather than with its neighbour. Comparing all cars
        // against one reference still means any mismatch among them clears isSame.
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            // When the section or the field is absent, the cell's value is not assigned and keeps
            // whatever ParamItem starts with.
            if (null != item.drivingauxiliary) {
                if (null != item.drivingauxiliary.abs) {
                    // Trimming makes values that differ only by surrounding whitespace count as
                    // equal, so " A " and "A" match. String.equals is case-sensitive, so "a" and
                    // "A" do not match.
                    paramItem.value = item.drivingauxiliary.abs.trim();
                }
            }
            // Worked example with trimmed values "A", "A", "B": the first pass stores "A", the
            // second matches it, and the third differs and sets isSame to false. With a single car
            // the else branch never runs, so isSame is left unchanged.
            if (lastValue.equals(FIRST_CELL_SENTINEL)) {
                lastValue = paramItem.value;
            } else if (!lastValue.equals(paramItem.value)) {
                // isSame is only ever set to false, never back to true. The starting value comes
                // from RowData, and one mismatch anywhere in the list is enough to clear it.
                rowData.isSame = false;
            }
            // The cell is added whether or not a value was found, keeping cell i + 1 aligned with
            // car i.
            rowData.cells.add(paramItem);
        }
        return rowData;
    }

    /**
     * Same steps as buildAbsRow, reading entcom.consolelcdscreen under the interior header.
     */
    public static RowData buildInStrumentScreenRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "内部配置";
        rowData.name = "行车电脑屏幕";

        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);

        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading the front tyre size from the wheel section.
     */
    public static RowData buildFrontTireSizeRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "底盘/转向";
        rowData.name = "前轮胎规格尺寸";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.wheel) {
                if (null != item.wheel.fronttiresize) {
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
     * Same steps as buildAbsRow, reading entcom.roadrescue.
     */
    public static RowData buildRoadRescueRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "智能互联";
        rowData.name = "道路救援";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading drivingauxiliary.activebraking under the active safety
     * header.
     */
    public static RowData buildActiveBrakingRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "主动安全";
        rowData.name = "主动刹车";

        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);

        String lastValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean item : resultJson) {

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
     * Same steps as buildAbsRow, reading entcom.consolelcdscreen under the connectivity header.
     */
    public static RowData buildCenterScreenRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "智能互联";
        rowData.name = "中控屏幕";

        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);

        String lastValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean item : resultJson) {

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
     * Same steps as buildAbsRow, reading entcom.fulllcddashboard.
     */
    public static RowData buildLcdDashboardRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "内部配置";
        rowData.name = "液晶仪表样式";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;

        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading body.roofluggagerack.
     */
    public static RowData buildRoofRackRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "外部配置";
        rowData.name = "车顶行李架";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading internalconfig.activenoisereduction.
     */
    public static RowData buildActiveNoiseReductionRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "舒适/防盗配置";
        rowData.name = "主动降噪";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading entcom.lcdscreensize.
     */
    public static RowData buildCenterScreenSizeRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "智能互联";
        rowData.name = "中控屏尺寸";

        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);

        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;

            if (null != item.entcom) {
                if (null != item.entcom.lcdscreensize) {
                    paramItem.value = item.entcom.lcdscreensize.trim();
                }
            }

            // Sizes are compared as trimmed text, so the same size written with different units or
            // spacing inside the string counts as a difference.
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
     * Same steps as buildAbsRow. The value comes from drivingauxiliary even though the row sits
     * under the connectivity header.
     */
    public static RowData buildGpsRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "智能互联";
        rowData.name = "GPS导航系统";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading safe.safetybeltprompt.
     */
    public static RowData buildSeatBeltReminderRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "被动安全";
        rowData.name = "安全带提醒";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading drivingauxiliary.adaptivecruise.
     */
    public static RowData buildAdaptiveCruiseRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "辅助/操控配置";
        rowData.name = "自适应巡航";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading drivingauxiliary.cruisecontrol.
     */
    public static RowData buildCruiseControlRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "辅助/操控配置";
        rowData.name = "定速巡航";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading gearbox.gearnum.
     */
    public static RowData buildGearCountRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "变速箱";
        rowData.name = "档位数";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.gearbox) {
                if (null != item.gearbox.gearnum) {
                    paramItem.value = item.gearbox.gearnum.trim();
                }
            }
            // The gear count is compared as text, not as a number, so "6" and "06" count as
            // different.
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
     * Same steps as buildAbsRow, reading basic.saleprice.
     */
    public static RowData buildSalePriceRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "基本参数";
        rowData.name = "经销商报价";
        // Like the ABS row, this one sets isHeader.
        rowData.isHeader = true;
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            if (null != item.basic) {
                if (null != item.basic.saleprice) {
                    paramItem.value = item.basic.saleprice.trim();
                }
            }
            // Prices are compared as trimmed text, so "10.5" and "10.50" count as different.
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
     * Same steps as buildAbsRow, reading chassisbrake.adjustablesuspension.
     */
    public static RowData buildAdjustableSuspensionRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "辅助/操控配置";
        rowData.name = "可变悬挂调节";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading light.daytimerunninglight.
     */
    public static RowData buildDaytimeRunningLightRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "灯光配置";
        rowData.name = "日间行车灯";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading gearbox.geartype.
     */
    public static RowData buildGearboxTypeRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "变速箱";
        rowData.name = "变速箱类型";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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
     * Same steps as buildAbsRow, reading the top-level listdate field.
     */
    public static RowData buildListDateRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "基本参数";
        rowData.name = "上市时间";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
            paramItem = new ParamItem();
            paramItem.key = rowData.name;
            // listdate sits directly on CarDetailBean, so a single null check replaces the
            // two-level check the other builders use.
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
     * Same steps as buildAbsRow, reading safe.airbagknee.
     */
    public static RowData buildKneeAirbagRow(List<CarDetailBean> resultJson) {
        RowData rowData = new RowData();
        rowData.cells = new ArrayList<>();
        rowData.header = "被动安全";
        rowData.name = "膝部气囊";
        ParamItem paramItem = new ParamItem();
        paramItem.key = rowData.name;
        paramItem.value = rowData.name;
        rowData.cells.add(paramItem);
        String lastValue = FIRST_CELL_SENTINEL;
        for (CarDetailBean item : resultJson) {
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

}
