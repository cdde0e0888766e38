package app.car.spec;

import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;

import java.util.ArrayList;
import java.util.List;

// Builds car specification comparison rows for seat, lighting, safety, body, wheel and driving-assist specs.
// Each row starts with a title cell, then holds one cell per car; isSame is cleared when the cars' values differ.
public class CarSpecRows {

    /**
     * Builds the shoulder-support row. The cells are one title cell, then one cell per car in
     * dataList order, so three cars give four cells. An empty list gives just the title cell and
     * leaves isSame untouched.
     */
    public static RowData buildDriverShoulderSupportRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "座椅配置";
        rdSeat.name = "主驾座椅肩部支撑";
        ParamItem pc1 = new ParamItem();
        // The title cell carries the row name as both key and value, so it shows the name in the
        // first column and shares the key of the car cells below it.
        pc1.value = pc1.key = rdSeat.name;
        rdSeat.cells.add(pc1);
        // Placeholder meaning "no value seen yet"
        String lastValue1 = "xx第一个数据xx";
        // The loop keeps dataList order so that cell i+1 always belongs to car i. The view pairs
        // cells with cars by position.
        for (CarDetailBean bean : dataList) {
            ParamItem pc = new ParamItem();
            pc.key = rdSeat.name;
            // Either the section object or the field may be missing for a car. The value is read
            // only when both exist.
            if (bean.seat != null && bean.seat.driverseatshouldersupportadjustment != null) {
                // Trimming makes values that differ only by surrounding whitespace compare equal,
                // and shows them without padding.
                pc.value = bean.seat.driverseatshouldersupportadjustment.trim();
            }
            // The first car's value becomes the reference. After that, lastValue1 is never
            // reassigned, so every later car is compared with the first car, not with the car
            // before it. For values A, B, B, isSame is cleared at the second car.
            if (lastValue1.equals("xx第一个数据xx")) {
                lastValue1 = pc.value;
            } else {
                if (!lastValue1.equals(pc.value)) {
                    // isSame is only ever cleared here, never set back. One differing car among
                    // any number marks the whole row as differing.
                    rdSeat.isSame = false;
                }
            }
            // The car's cell is added whether or not it matched, so the cell count never depends
            // on the comparison.
            rdSeat.cells.add(pc);
        }
        return rdSeat;
    }

    /**
     * Builds the headlight delay-off row from the light section. The rules are the same as the
     * shoulder-support row: a title cell, then one trimmed cell per car, each compared with the
     * first car.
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
     * Builds the second-row seat adjustment row from the seat section. The cell layout and the
     * first-car comparison match the other builders.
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
     * Builds the front side airbag row from the safe section, using the shared
     * title-cell-plus-one-cell-per-car layout.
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
     * Builds the driving recorder row. The value comes from the entcom section, not from the
     * section that matches the header text.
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
     * Builds the adaptive beam row. The value is read from headlightilluminationadjustment even
     * though the row name differs from the field name.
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
     * Builds the second-row electric seat adjustment row from the seat section. This is a separate
     * field from secondrowseatadjustment.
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
     * Builds the anti-pinch window row from the doormirror section.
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
     * Builds the brake force distribution row from the ebd field of drivingauxiliary.
     */
    public static RowData buildBrakeForceDistributionRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "主动安全";
        // The row name contains a line break. The same string is copied into every cell key, so
        // anything that matches rows by key must use the name with the break included.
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
     * Builds the headlight type row from the light section.
     */
    public static RowData buildHeadlightTypeRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "灯光配置";
        rdSeat.name = "前照灯类型";
        // Only three builders in this class set isHeader: headlight type, skylight type and
        // electric suction door. The other rows leave the flag as RowData constructs it.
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
     * Builds the rain-sensing wiper row. The value is read from doormirror.sensingwiper.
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
     * Builds the audio brand row from the entcom section. Brand names are compared as exact
     * strings after trimming, so a difference in letter case counts as a difference.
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
     * Builds the electric tailgate row. The value comes from body.electricluggage.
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
     * Builds the wheel hub material row from the wheel section.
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
     * Builds the side air curtain row from the safe section.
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
     * Builds the autonomous driving level row. The value is read from
     * drivingauxiliary.autodriveassist.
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
     * Builds the electric seat memory row from the seat section.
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
     * Builds the head-up display row from entcom.huddisplay.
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
     * Builds the skylight type row from doormirror.skylightstype.
     */
    public static RowData buildSkylightTypeRow(List<CarDetailBean> dataList) {
        RowData rdSeat = new RowData();
        rdSeat.cells = new ArrayList<>();
        rdSeat.header = "外部配置";
        rdSeat.name = "天窗类型";
        // This row also sets isHeader, in the same way as the headlight type row.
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
     * Builds the automatic parking row from drivingauxiliary.automaticparking.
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
     * Builds the electric suction door row from the doormirror section, with isHeader set as well.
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

}
