package app.car.spec;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one comparison row per spec item: the first cell holds the item name, then one cell per car.
 * "xx第一个数据xx" marks that no car's value has been seen yet; isSame is cleared once two cars differ.
 */
public class CarSpecRows {

    /**
     * Reads body.width from each car. The row has data.size() + 1 cells: index 0 is the name cell,
     * and index i + 1 is car i in list order. For widths "1850", " 1850" and "1860", the cells are
     * 宽（mm）, 1850, 1850, 1860, and the third car clears isSame. With an empty list only the name
     * cell is added and isSame is never touched.
     */
    public static RowData buildWidthRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "车身";
        row.name = "宽（mm）";
        // The name cell uses the row name as both key and value, so it has the same shape as a car
        // cell.
        String nameFlag = row.name;

        ParamItem paramItem = new ParamItem();
        paramItem.key = row.name;
        paramItem.value = nameFlag;
        row.cells.add(paramItem);

        // The marker is set after the name cell is added, so the name never takes part in the
        // comparison. Each car is compared with the first car's value rather than its neighbour,
        // which gives the same result because equality is transitive.
        String preValue = "xx第一个数据xx";
        for (CarDetailBean item : data) {
            paramItem = new ParamItem();
            paramItem.key = row.name;
            // A missing section or field leaves value as ParamItem constructs it. The cell is
            // still added so that cell positions stay aligned with the order of data.
            if (item.body != null && item.body.width != null) {
                // Trimming happens before the comparison, so values that differ only in
                // surrounding whitespace count as the same.
                paramItem.value = item.body.width.trim();
            }
            // The first car only sets preValue and can never clear isSame, so a single car always
            // leaves the row's flag as it was.
            if (preValue.equals("xx第一个数据xx")) {
                preValue = paramItem.value;
            } else if (!preValue.equals(paramItem.value)) {
                // isSame is only ever cleared here and never set back to true. Its starting value
                // comes from RowData.
                row.isSame = false;
            }
            // Every car cell uses row.name as its key, so the cells can be told apart only by
            // their position.
            row.cells.add(paramItem);
        }
        return row;
    }

    /**
     * Reads chassisbrake.frontbraketype. The cell layout and comparison are the same as in
     * buildWidthRow.
     */
    public static RowData buildFrontBrakeTypeRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "底盘/转向";
        // Of the 底盘/转向 builders in this class, only this one sets isHeader.
        // buildRearSuspensionRow, buildRearTireSizeRow and buildFrontSuspensionRow leave RowData's
        // default.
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
     * Reads chassisbrake.rearsuspensiontype under the 底盘/转向 header, with the same layout and
     * comparison as buildWidthRow.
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
     * Reads drivingauxiliary.brakeassist under the 主动安全 header, with the same layout and
     * comparison as buildWidthRow.
     */
    public static RowData buildBrakeAssistRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "主动安全";
        // The name contains a line break. It is also the key of every cell in this row, so any
        // lookup by key must include the "\n".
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
     * Reads doormirror.frontelectricwindow under the 玻璃/后视镜 header, with the same layout and
     * comparison as buildWidthRow.
     */
    public static RowData buildFrontElectricWindowRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "玻璃/后视镜";
        row.name = "前排电动车窗";
        // This builder sets isHeader, but buildRearWiperRow, the other 玻璃/后视镜 builder in this
        // class, does not.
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
     * Reads wheel.reartiresize, and it is the only builder here that reads the wheel section.
     * Layout and comparison are as in buildWidthRow.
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
     * Reads aircondrefrigerator.carrefrigerator under the 空调/冰箱 header, with the same layout and
     * comparison as buildWidthRow.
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
     * Reads light.frontfoglight under the 灯光配置 header, with the same layout and comparison as
     * buildWidthRow.
     */
    public static RowData buildFrontFogLightRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "灯光配置";
        row.name = "自动大灯清洁";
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
     * Reads doormirror.rearwiper under the 玻璃/后视镜 header. isHeader is left at RowData's default.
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
     * Reads entcom.cartv under the 影音娱乐 header, with the same layout and comparison as
     * buildWidthRow.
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
     * Reads drivingauxiliary.frontparkingradar under the 辅助/操控配置 header, with the same layout and
     * comparison as buildWidthRow.
     */
    public static RowData buildFrontParkingRadarRow(List<CarDetailBean> data) {
        RowData row = new RowData();
        row.cells = new ArrayList<>();
        row.header = "辅助/操控配置";
        row.name = "前驻车雷达";
        // Among the 辅助/操控配置 builders here, only this one sets isHeader.
        // buildCenterDifferentialLockRow, buildReverseImageRow and buildReversingRadarRow do not.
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
     * Reads safe.remotecontrol under the 舒适/防盗配置 header. None of the builders for this header sets
     * isHeader.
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
     * Reads chassisbrake.centerdifferentiallock, but files the row under 辅助/操控配置 rather than
     * 底盘/转向.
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
     * Reads seat.frontseatfunction under the 座椅配置 header, and leaves isHeader at RowData's
     * default.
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
     * Reads safe.remotekey under the 舒适/防盗配置 header, with the same layout and comparison as
     * buildWidthRow.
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
     * Reads safe.centrallocking under the 舒适/防盗配置 header, with the same layout and comparison as
     * buildWidthRow.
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
     * Reads seat.frontseatheadrestadjustment under the 座椅配置 header, with the same layout and
     * comparison as buildWidthRow.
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
     * Reads drivingauxiliary.reverseimage under the 辅助/操控配置 header, and leaves isHeader at
     * RowData's default.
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
     * Reads seat.childseatfixdevice, but files the row under 被动安全 rather than 座椅配置.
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
     * Reads chassisbrake.frontsuspensiontype under the 底盘/转向 header, and leaves isHeader at
     * RowData's default.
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
     * Reads drivingauxiliary.reversingradar under the 辅助/操控配置 header, with the same layout and
     * comparison as buildWidthRow.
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


}
