package app.car.spec;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 车型规格对比表行构建器
 * 每行首格为项目名，之后每辆车一格；各车取值不同时标记 isSame = false
 * 使用 RowData 和 ParamItem 结构
 */
public class CarSpecRows {

    /**
     * 构建感应式后尾门数据 - 舒适/防盗配置
     */
    public static RowData buildInductionLuggageRows(List<CarDetailBean> cars) {
        RowData rowData = new RowData();
        List<ParamItem> list = new ArrayList<>();
        rowData.cells = list;
        rowData.header = "舒适/防盗配置";
        // name is also copied into every cell's key and into the label cell's value, so renaming a
        // row changes all of its keys.
        rowData.name = "感应式后尾门";

        // Marks that no car has been read yet. The first car's value replaces it even when that
        // value is null, so every later car is compared with the first car and not with its
        // neighbour.
        String topO = "xx第一个数据xx";

        // 每个配置项第一个数据显示项目名
        ParamItem templO = new ParamItem();
        // The label cell makes cells hold cars.size() + 1 entries, with car i at index i + 1. For
        // example, three cars give four cells.
        templO.key = rowData.name;
        templO.value = rowData.name;
        list.add(templO);

        // cars and every element in it must be non-null; a null list or a null car throws
        // NullPointerException here or at the field check. An empty list returns a row with only
        // the label cell and isSame left as RowData set it.
        for (CarDetailBean bean : cars) {
            ParamItem temp = new ParamItem();
            temp.key = rowData.name;
            // A missing section or field leaves value null rather than empty text. Because of
            // trim, "是 " and "是" count as the same value.
            if (bean.body != null && bean.body.inductionluggage != null) {
                temp.value = bean.body.inductionluggage.trim();
            }

            // The label cell was added before the loop and is never compared, so the row name
            // cannot mark the row as different.
            if ("xx第一个数据xx".equals(topO)) {
                topO = temp.value;
            } else {
                // Objects.equals treats two nulls as equal, so cars that all lack the field still
                // count as the same. A null compared with any text counts as different.
                if (!Objects.equals(topO, temp.value)) {
                    // isSame is only ever cleared here and never set to true, so the final flag
                    // starts from whatever RowData holds. Once cleared it stays false for the rest
                    // of the loop. With a single car nothing is compared.
                    rowData.isSame = false;
                }
            }

            // The cell is added even when value is null, which keeps one cell per car in the same
            // order as cars.
            list.add(temp);
        }
        return rowData;
    }

    /**
     * 构建智能钥匙数据 - 舒适/防盗配置
     */
    public static RowData buildSmartKeyRows(List<CarDetailBean> cars) {
        // Same steps as buildInductionLuggageRows; only header, name and the source field differ.
        // A change to how cells are filled or compared has to be repeated in every builder of this
        // class.
        RowData rowData = new RowData();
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
            // Only basic, body and doornum are checked; seatnum and bodytype are joined as they
            // are. None of the parts is trimmed, so stray spaces make two cars count as different.
            if (bean.basic != null && bean.body != null && bean.body.doornum != null) {
                // Example: doornum "4", seatnum "5" and bodytype "三厢" give "4门5座三厢车".
                temp.value = bean.body.doornum + "门" + bean.basic.seatnum + "座" + bean.body.bodytype + "车";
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
            // Only engine and displacement are checked; maxhorsepower and cylindernum are joined
            // as they are, and nothing is trimmed.
            if (bean.engine != null && bean.engine.displacement != null) {
                // Example: displacement "2.0", maxhorsepower "245" and cylindernum "4" give "2.0
                // 245马力 L4". Two cars count as different if any one of the three parts differs.
                temp.value = bean.engine.displacement + " " + bean.engine.maxhorsepower + "马力 L" + bean.engine.cylindernum;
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
     * 构建气缸数数据（取气缸排列形式字段） - 发动机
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
            if (bean.engine != null && bean.engine.cylinderarrangetype != null) {
                temp.value = bean.engine.cylinderarrangetype.trim();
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
}
