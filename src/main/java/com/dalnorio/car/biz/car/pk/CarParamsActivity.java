/*
 * Shows the full specification of one or more cars as a table that scrolls both ways, with a fixed
 * label column on the left and one column per car. launch puts the id list and a page type into
 * the intent. initData joins the ids and loadCars fetches the car details. The success handler
 * builds three shared fields: the header row paramRow, the full row list allRows and its subset
 * diffRows. setupTable then installs a fresh CarTableAdapter that reads those fields. The "only
 * differences" checkbox and the delete icon change the fields and rebuild the table, while adding
 * a car appends its id to carIds and refetches everything; the horizontal offset kept in
 * scrollPosition is reapplied after each rebuild.
 */
package com.dalnorio.car.biz.car.pk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.select.SelectCarBrandActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.ParamItem;
import com.dalnorio.car.http.response.car.RowData;
import com.dalnorio.car.widget.vhtableview.VHTableView;

import app.car.spec.CarSpecRows;
import app.login.LoginManager;
import app.brand.request.CarSeriesDetail;
import app.common.ui.AppUtils;
import app.core.lib.widget.table.VHTableAdapter;

import com.hjq.http.EasyHttp;

import com.hjq.http.listener.HttpCallback;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 车型参数-完整参数-横向滑动
 */
public class CarParamsActivity extends MyActivity {

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_car_params;
    }
    /**
     * Intent key for the car id list; launch writes it and initData reads it back into carIds.
     */
    public static final String EXTRA_IDS = "ids";
    public static final String EXTRA_PARAM = "param";
    public static final String COMPARE = "compare";
    /**
     * Found once in initViews; every rebuild sets a new adapter on this same view instead of
     * creating a new table.
     */
    public VHTableView tableView;
    /**
     * Header row of the table. Cell 0 is the "diff" label cell, then comes one cell per car in
     * response order, and on the compare page there may be a final "add" cell. Its size is the
     * table's column count, so it can hold one more cell than each data row.
     */
    public RowData paramRow;
    public List<RowData> displayedRows; // 显示的行：全部或仅差异
    public List<RowData> allRows; // 存储所有行数据
    public List<RowData> diffRows; // 存储差异数据
    /**
     * Ids sent to the server, comma-joined. Index i belongs to table column i + 1 because column 0
     * is the label column; deleting a column and adding a car both keep this list in step with the
     * columns.
     */
    public ArrayList<String> carIds;
    /**
     * These four sizes stay zero until the first CarTableAdapter is built, because its constructor
     * converts them from dp on every setupTable.
     */
    public int firstColumnWidth;
    public int columnWidth;
    public int headerHeight;
    public int cellHeight;


    public int cellPadding;


    /**
     * Last horizontal offset reported by the table's scroll listener; setupTable ends by scrolling
     * back to it so a rebuild keeps the user's place among the car columns.
     */
    public int scrollPosition;
    public final int minCarCount = 1;
    /**
     * Legend for the symbols that getCellView substitutes for "有" and "选配"; it is shown in the
     * sticky section header and in every left header.
     */
    public String legendText = "●标配 ○选配 -无";


    /**
     * Opens the full-parameter page: the literal "param" page type gives the title 完整参数 and never
     * adds an "add" column.
     */
    public static void startParams(Activity activity, ArrayList<String> ids) {
        launch(activity, ids, "param");
    }

    /**
     * Opens the comparison page: the COMPARE page type gives the title 参数对比 and enables the "add"
     * column while fewer than maxCompareCount cars are shown.
     */
    public static void startCompare(Activity activity, ArrayList<String> ids) {
        launch(activity, ids, COMPARE);
    }

    /**
     * The page string goes under key "page", which initData reads into pageType; any value other
     * than COMPARE behaves as the parameter page.
     */
    public static void launch(Activity activity, ArrayList<String> ids, String page) {
        Intent intent = new Intent(activity, CarParamsActivity.class);
        intent.putStringArrayListExtra(EXTRA_IDS, ids);
        intent.putExtra("page", page);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {

        tableView = findViewById(R.id.vht_table);
        // Only the horizontal offset l is kept; the vertical offsets are ignored because rows are
        // rebuilt from the top of the list.
        tableView.setOnUIScrollChanged(new VHTableView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                scrollPosition = l;
            }
        });
    }

    /**
     * On the compare page an "add" column is shown only while fewer than this many cars are
     * loaded; with exactly 10 cars it is left out.
     */
    public int maxCompareCount = 10;//最多对比10个车型

    @Override
    public void initData() {

        // carIds must be non-null here, since the join loop below calls size() on it.
        carIds = getIntent().getStringArrayListExtra(EXTRA_IDS);
        pageType = getIntent().getStringExtra("page");
        //标题
        updateTitle();
        // Joins the ids with commas and no trailing separator, e.g. ["12","34","56"] becomes
        // "12,34,56"; an empty list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < carIds.size(); i++) {
            stringBuilder.append(carIds.get(i));

            if (i < carIds.size() - 1) {
                stringBuilder.append(",");
            }
        }
        loadCars(stringBuilder.toString());
    }

    private void updateTitle() {
        if (COMPARE.equals(pageType)) {
            getTitleBar().setTitle("参数对比");
        } else {
            getTitleBar().setTitle("完整参数");
        }
    }

    /**
     * 根据车型详情构建参数表格的所有行数据。
     *
     * @param carDetails 车型详情列表
     * @return 所有参数行
     */
    private List<RowData> buildComparisonRows(List<CarDetailBean> carDetails) {
        // The order of these calls is the display order of the rows. getTopHeaderView reads
        // allRows.get(1) for the price line, so the official price row must stay second. The table
        // also expects every returned row to have one label cell followed by one cell per car, in
        // the same order as paramRow.
        List<RowData> rows = new ArrayList<>();

        rows.add(CarSpecRows.buildSalePriceRow(carDetails));
        rows.add(CarSpecRows.buildOfficialPriceRow(carDetails));
        rows.add(CarSpecRows.buildLevelRows(carDetails));
        rows.add(CarSpecRows.buildEnergyTypeRow(carDetails));
        rows.add(CarSpecRows.buildListDateRow(carDetails));

        rows.add(CarSpecRows.buildEngineRows(carDetails));
        rows.add(CarSpecRows.buildBasicMaxPowerRows(carDetails));
        rows.add(CarSpecRows.buildMaxTorqueRows(carDetails));
        rows.add(CarSpecRows.buildGearboxRows(carDetails));
        rows.add(CarSpecRows.buildDimensionsRows(carDetails));
        rows.add(CarSpecRows.buildBodyStructureRows(carDetails));
        rows.add(CarSpecRows.buildMaxSpeedRows(carDetails));
        rows.add(CarSpecRows.buildAccelerationRows(carDetails));
        rows.add(CarSpecRows.buildFuelConsumptionRows(carDetails));
        rows.add(CarSpecRows.buildWarrantyRows(carDetails));


        rows.add(CarSpecRows.buildLengthRow(carDetails));
        rows.add(CarSpecRows.buildWidthRow(carDetails));
        rows.add(CarSpecRows.buildHeightRow(carDetails));
        rows.add(CarSpecRows.wheelbase(carDetails));
        rows.add(CarSpecRows.buildFrontTrackRow(carDetails));
        rows.add(CarSpecRows.rearTrack(carDetails));
        rows.add(CarSpecRows.minGroundClearance(carDetails));

        rows.add(CarSpecRows.bodyType(carDetails));
        rows.add(CarSpecRows.buildDoorCountRows(carDetails));
        rows.add(CarSpecRows.buildDoorOpenStyleRows(carDetails));
        rows.add(CarSpecRows.seatCount(carDetails));
        rows.add(CarSpecRows.buildTrunkOpeningRow(carDetails));

        rows.add(CarSpecRows.buildFullWeightRow(carDetails));
        rows.add(CarSpecRows.buildFuelTankCapacityRow(carDetails));
        rows.add(CarSpecRows.buildLuggageVolumeRow(carDetails));

        rows.add(CarSpecRows.buildEngineModelRow(carDetails));
        rows.add(CarSpecRows.buildDisplacementMlRows(carDetails));
        rows.add(CarSpecRows.buildDisplacementRows(carDetails));
        rows.add(CarSpecRows.buildIntakeFormRows(carDetails));
        rows.add(CarSpecRows.buildCylinderLayoutRows(carDetails));
        rows.add(CarSpecRows.buildCylinderArrangementRows(carDetails));
        rows.add(CarSpecRows.buildValvesPerCylinderRow(carDetails));
        rows.add(CarSpecRows.buildCompressionRatioRows(carDetails));
        rows.add(CarSpecRows.buildValveStructureRow(carDetails));
        rows.add(CarSpecRows.buildMaxHorsepowerRows(carDetails));
        rows.add(CarSpecRows.buildMaxPowerRows(carDetails));
        rows.add(CarSpecRows.buildMaxPowerSpeedRow(carDetails));
        rows.add(CarSpecRows.buildMaxTorqueRow(carDetails));
        rows.add(CarSpecRows.buildMaxTorqueSpeedRow(carDetails));
        rows.add(CarSpecRows.buildFuelTypeRows(carDetails));
        rows.add(CarSpecRows.buildFuelGradeRows(carDetails));
        rows.add(CarSpecRows.buildFuelSupplyRows(carDetails));
        rows.add(CarSpecRows.buildCylinderHeadMaterialRows(carDetails));
        rows.add(CarSpecRows.buildCylinderBodyMaterialRows(carDetails));
        rows.add(CarSpecRows.buildEmissionStandardRows(carDetails));

        rows.add(CarSpecRows.buildGearboxRow(carDetails));
        rows.add(CarSpecRows.buildGearCountRow(carDetails));
        rows.add(CarSpecRows.buildGearboxTypeRow(carDetails));

        rows.add(CarSpecRows.buildDriveTypeRow(carDetails));
        rows.add(CarSpecRows.buildFrontSuspensionRow(carDetails));
        rows.add(CarSpecRows.buildRearSuspensionRow(carDetails));
        rows.add(CarSpecRows.buildSteeringTypeRow(carDetails));
        rows.add(CarSpecRows.chassisBodyStructure(carDetails));

        rows.add(CarSpecRows.buildFrontBrakeTypeRow(carDetails));
        rows.add(CarSpecRows.buildRearBrakeTypeRow(carDetails));
        rows.add(CarSpecRows.buildParkingBrakeRow(carDetails));
        rows.add(CarSpecRows.buildFrontTireSizeRow(carDetails));
        rows.add(CarSpecRows.buildRearTireSizeRow(carDetails));
        rows.add(CarSpecRows.buildSpareTireRows(carDetails));

        rows.add(CarSpecRows.buildAbsRow(carDetails));
        rows.add(CarSpecRows.buildBrakeForceDistributionRow(carDetails));
        rows.add(CarSpecRows.buildBrakeAssistRow(carDetails));
        rows.add(CarSpecRows.buildTractionControlRow(carDetails));
        rows.add(CarSpecRows.buildStabilityControlRow(carDetails));
        rows.add(CarSpecRows.buildLaneDepartureRows(carDetails));
        rows.add(CarSpecRows.buildActiveBrakingRow(carDetails));
        rows.add(CarSpecRows.buildParallelAssistRows(carDetails));
        rows.add(CarSpecRows.buildLaneKeepRows(carDetails));
        rows.add(CarSpecRows.fatigueReminder(carDetails));
        rows.add(CarSpecRows.buildNightVisionRows(carDetails));

        rows.add(CarSpecRows.buildDriverAirbagRow(carDetails));
        rows.add(CarSpecRows.buildPassengerAirbagRow(carDetails));
        rows.add(CarSpecRows.buildRearCentralAirbagRow(carDetails));
        rows.add(CarSpecRows.buildSideAirCurtainRow(carDetails));
        rows.add(CarSpecRows.buildKneeAirbagRow(carDetails));
        rows.add(CarSpecRows.buildSeatbeltAirbagRow(carDetails));
        rows.add(CarSpecRows.buildSeatBeltReminderRow(carDetails));
        rows.add(CarSpecRows.buildTirePressureRows(carDetails));
        rows.add(CarSpecRows.buildChildSeatFixRow(carDetails));
        rows.add(CarSpecRows.buildFrontParkingRadarRow(carDetails));
        rows.add(CarSpecRows.buildReversingRadarRow(carDetails));
        rows.add(CarSpecRows.buildReverseImageRow(carDetails));
        rows.add(CarSpecRows.buildPanoramicCameraRows(carDetails));

        rows.add(CarSpecRows.buildCruiseControlRow(carDetails));
        rows.add(CarSpecRows.buildAdaptiveCruiseRow(carDetails));
        rows.add(CarSpecRows.buildAutoDriveLevelRow(carDetails));
        rows.add(CarSpecRows.buildAutoParkingRows(carDetails));
        rows.add(CarSpecRows.buildAutomaticParkingRow(carDetails));
        rows.add(CarSpecRows.buildHillDescentRow(carDetails));
        rows.add(CarSpecRows.buildStartStopRows(carDetails));

        rows.add(CarSpecRows.buildAdjustableSuspensionRow(carDetails));
        rows.add(CarSpecRows.buildAirSuspensionRow(carDetails));
        rows.add(CarSpecRows.buildVariableSteeringRows(carDetails));
        rows.add(CarSpecRows.buildCenterDifferentialLockRow(carDetails));
        rows.add(CarSpecRows.buildIntegralActiveSteeringRows(carDetails));
        rows.add(CarSpecRows.buildDriveModeRow(carDetails));

        rows.add(CarSpecRows.buildSkylightTypeRow(carDetails));
        rows.add(CarSpecRows.buildRoofRackRow(carDetails));
        rows.add(CarSpecRows.buildSportPackageRows(carDetails));
        rows.add(CarSpecRows.buildWheelHubMaterialRow(carDetails));

        rows.add(CarSpecRows.buildSteeringMaterialRows(carDetails));
        rows.add(CarSpecRows.buildSteeringAdjustRows(carDetails));
        rows.add(CarSpecRows.buildMultiFunctionRows(carDetails));
        rows.add(CarSpecRows.buildSteeringShiftRows(carDetails));
        rows.add(CarSpecRows.buildInStrumentScreenRow(carDetails));
        rows.add(CarSpecRows.buildLcdDashboardRow(carDetails));
        rows.add(CarSpecRows.buildLcdScreenSizeRows(carDetails));
        rows.add(CarSpecRows.buildElectricSuctionDoorRow(carDetails));
        rows.add(CarSpecRows.buildElectricTailgateRow(carDetails));
        rows.add(CarSpecRows.buildInductionLuggageRows(carDetails));
        rows.add(CarSpecRows.buildEngineAntiTheftRows(carDetails));
        rows.add(CarSpecRows.buildCentralLockingRow(carDetails));
        rows.add(CarSpecRows.buildRemoteKeyRow(carDetails));
        rows.add(CarSpecRows.buildSmartKeyRows(carDetails));
        rows.add(CarSpecRows.buildKeylessEntryRows(carDetails));
        rows.add(CarSpecRows.buildKeylessStartRows(carDetails));
        rows.add(CarSpecRows.buildRemoteControlRow(carDetails));
        rows.add(CarSpecRows.buildHudDisplayRow(carDetails));
        rows.add(CarSpecRows.buildDrivingRecorderRow(carDetails));
        rows.add(CarSpecRows.buildActiveNoiseReductionRow(carDetails));

        rows.add(CarSpecRows.buildSeatMaterialRow(carDetails));
        rows.add(CarSpecRows.buildSportSeatRows(carDetails));
        rows.add(CarSpecRows.buildDriverSeatPowerRow(carDetails));
        rows.add(CarSpecRows.buildPassengerSeatElectricRows(carDetails));
        rows.add(CarSpecRows.buildDriverSeatAdjustRow(carDetails));
        rows.add(CarSpecRows.buildPassengerSeatAdjustRows(carDetails));
        rows.add(CarSpecRows.buildFrontSeatHeadrestRow(carDetails));
        rows.add(CarSpecRows.buildLumbarSupportRow(carDetails));
        rows.add(CarSpecRows.buildDriverShoulderSupportRow(carDetails));
        rows.add(CarSpecRows.buildFrontSeatFunctionRow(carDetails));
        rows.add(CarSpecRows.buildSeatVentilationRow(carDetails));
        rows.add(CarSpecRows.buildSeatHeatingRow(carDetails));
        rows.add(CarSpecRows.buildSeatMassageRow(carDetails));
        rows.add(CarSpecRows.buildElectricSeatMemoryRow(carDetails));
        rows.add(CarSpecRows.rearSeatFunction(carDetails));
        rows.add(CarSpecRows.buildRearCupHolderRow(carDetails));
        rows.add(CarSpecRows.rearSeatCenterArmrest(carDetails));

        rows.add(CarSpecRows.buildCenterScreenRow(carDetails));
        rows.add(CarSpecRows.buildCenterScreenSizeRow(carDetails));
        rows.add(CarSpecRows.buildGpsRow(carDetails));
        rows.add(CarSpecRows.buildRoadRescueRow(carDetails));
        rows.add(CarSpecRows.buildBluetoothRows(carDetails));
        rows.add(CarSpecRows.buildPhoneMirrorRows(carDetails));
        rows.add(CarSpecRows.buildWirelessChargeRow(carDetails));
        rows.add(CarSpecRows.buildVoiceControlRows(carDetails));
        rows.add(CarSpecRows.buildGestureControlRow(carDetails));
        rows.add(CarSpecRows.audioInterface(carDetails));
        rows.add(CarSpecRows.buildCarTvRow(carDetails));
        rows.add(CarSpecRows.rearLcdScreen(carDetails));
        rows.add(CarSpecRows.buildAudioBrandRow(carDetails));
        rows.add(CarSpecRows.buildSpeakerCountRows(carDetails));

        rows.add(CarSpecRows.buildHeadlightTypeRow(carDetails));
        rows.add(CarSpecRows.buildDaytimeRunningLightRow(carDetails));
        rows.add(CarSpecRows.buildHeadlightIlluminationRow(carDetails));
        rows.add(CarSpecRows.buildHeadlightDelayOffRow(carDetails));
        rows.add(CarSpecRows.buildAutoHeadlightOpenRow(carDetails));
        rows.add(CarSpecRows.buildAutoHeadlightCleanRow(carDetails));
        rows.add(CarSpecRows.buildFrontFogLightRow(carDetails));
        rows.add(CarSpecRows.buildAmbientLightRows(carDetails));

        rows.add(CarSpecRows.buildFrontElectricWindowRow(carDetails));
        rows.add(CarSpecRows.rearElectricWindow(carDetails));
        rows.add(CarSpecRows.buildAntiPinchWindowRow(carDetails));
        rows.add(CarSpecRows.exteriorMirrorAdjustment(carDetails));
        rows.add(CarSpecRows.exteriorMirrorHeating(carDetails));
        rows.add(CarSpecRows.exteriorMirrorFolding(carDetails));
        rows.add(CarSpecRows.exteriorMirrorMemory(carDetails));
        rows.add(CarSpecRows.buildRainSensingWiperRow(carDetails));
        rows.add(CarSpecRows.buildPrivacyGlassRow(carDetails));
        rows.add(CarSpecRows.buildRearWiperRow(carDetails));

        rows.add(CarSpecRows.buildAcControlRow(carDetails));
        rows.add(CarSpecRows.buildRearAirConditionRow(carDetails));
        rows.add(CarSpecRows.buildRearVentRow(carDetails));
        rows.add(CarSpecRows.buildTempZoneRows(carDetails));
        rows.add(CarSpecRows.buildAirPurifierRow(carDetails));
        rows.add(CarSpecRows.cabinFragrance(carDetails));
        rows.add(CarSpecRows.buildCarRefrigeratorRow(carDetails));

        return rows;
    }

    /**
     * Copies a list through Java serialization: the whole list is written to an in-memory byte
     * array and read back, which yields a new object graph. Every element, and everything
     * reachable from it, must be Serializable, or writeObject throws NotSerializableException,
     * which is an IOException. The final cast is unchecked.
     */
    public static <T> List<T> deepCopy(List<T> source) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(source);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return (List<T>) ois.readObject();
    }


    /**
     * 设置表格数据
     */
    private void setupTable() {
        // A new adapter is built on each call so that it reads the current displayedRows and
        // paramRow; its constructor also recomputes the dimension fields.
        CarTableAdapter adapter = new CarTableAdapter(this);
        tableView.setAdapter(adapter);
        // 设置当前正在触摸的 view
        tableView.setCurrentTouchView(tableView.getFirstHListViewScrollView());

        // The sticky section header and its scroll listener are set up only when the table
        // provides a title layout; otherwise the table is built without them.
        if (tableView.getTitleLayout() != null) {
            // Uses the same layout as the left headers, so the pinned header looks like the
            // section header row it stands in for.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_comparison_cell_header, null);
            TextView title = view.findViewById(R.id.tv_title);
            TextView subtitle = view.findViewById(R.id.tv_subtitle);
            subtitle.setText(legendText);

            tableView.addTitleView(view);
            ListView lvTable = tableView.getListView();

            // setOnScrollListener holds a single listener, so each rebuild replaces the previous
            // one, and the new one captures this call's title view.
            lvTable.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // 不需要实现
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    Log.i("w", "setOnScrollListener" + firstVisibleItem + "==" + visibleItemCount + "===" + totalItemCount);
                    // Stops when the first visible row is the last one: there is no next row to
                    // compare, and get(firstVisibleItem + 1) would go out of range. This also
                    // covers an empty displayedRows, where size() - 1 is -1, as when diffOnly is
                    // set and no row differs.
                    if (displayedRows.size() - 1 <= firstVisibleItem) {
                        return;
                    }
                    // 在当前位置，把第一个可见的item设置为sectionHeaderView中的内容
                    String sectionHeader = displayedRows.get(firstVisibleItem).header;
                    // 根据第二个可见的item，判断是否需要更新头视图内容，更新滚动时的悬浮标题
                    String secondSectionHeader = displayedRows.get(firstVisibleItem + 1).header;

                    // The pinned title always shows the section of the topmost visible row.
                    title.setText(sectionHeader);
                    // If the next row belongs to the same section, the header stays fully pinned
                    // with a zero top margin.
                    if (sectionHeader.equals(secondSectionHeader)) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tableView.getTitleLayout().getLayoutParams();
                        marginLayoutParams.topMargin = 0;
                        tableView.getTitleLayout().setLayoutParams(marginLayoutParams);
                    } else {
                        // 第firstVisibleItem可见item是最后一个section的item
                        View firstChild = view.getChildAt(0);
                        // The first visible row is the last one of its section, so the next
                        // section's header is about to reach the top and must push this one up.
                        if (firstChild != null) {
                            int sectionHeaderHeight = tableView.getTitleLayout().getHeight();
                            int bottom = firstChild.getBottom();

                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tableView.getTitleLayout().getLayoutParams();
                            // 第二个section的头视图已经进入等待滑入状态
                            if (bottom < sectionHeaderHeight) {
                                // Negative margin slides the header up. For example, a 120 px
                                // header with the first child's bottom at 50 px gets a margin of
                                // -70; at bottom 0 it is -120 and the header is fully off the top.
                                float pushedDistance = bottom - sectionHeaderHeight;
                                marginLayoutParams.topMargin = (int) pushedDistance;
                                tableView.getTitleLayout().setLayoutParams(marginLayoutParams);
                            } else {
                                // 处于吸附在顶部的状态
                                if (marginLayoutParams.topMargin != 0) {
                                    // The margin is reset only when it is non-zero, which avoids a
                                    // relayout on every scroll event while the header is pinned.
                                    marginLayoutParams.topMargin = 0;
                                    tableView.getTitleLayout().setLayoutParams(marginLayoutParams);
                                }
                            }
                        }
                    }
                }
            });
        }

        // 恢复滚动位置
        scrollToOffset(scrollPosition);
    }


    // 表格适配器
    public class CarTableAdapter implements VHTableAdapter {
        /**
         * Used only to inflate the footer; the other views are inflated from the activity
         * directly.
         */
        public Context context;


        public CarTableAdapter(Context context) {
            this.context = context;
            // The dp values are converted to pixels for this context and written into the outer
            // activity's fields, which the header and cell views then read.
            firstColumnWidth = AppUtils.dpToPx(getContext(), 103.0F);
            columnWidth = AppUtils.dpToPx(getContext(), 160.0F);
            headerHeight = AppUtils.dpToPx(getContext(), 135.0F);
            cellHeight = AppUtils.dpToPx(getContext(), 50.0F);
        }

        @Override
        public int getRowCount() {
            // The row count follows displayedRows, so switching it between allRows and diffRows
            // changes which rows appear without any other adapter change.
            return displayedRows.size();
        }

        @Override
        public int getColumnCount() {
            // Columns come from paramRow, not from the data rows, so the "add" column is counted
            // even though data rows have no cell for it.
            return paramRow.cells.size();
        }

        @Override
        public Object getItem(int row) {
            return displayedRows.get(row);
        }


        @Override
        public View getTopHeaderView(int column, ViewGroup parentView) {
            // A new header view is inflated for every column, with no recycling. The same layout
            // serves three kinds of column, and each branch shows one of its three parts and hides
            // the other two.
            FrameLayout headerView = (FrameLayout) LayoutInflater.from(CarParamsActivity.this).inflate(R.layout.layout_comparison_header, null);
            LinearLayout ll_first = headerView.findViewById(R.id.ll_first);
            CheckBox cb_diff = headerView.findViewById(R.id.cb_diff);
            TextView tv_car_count = headerView.findViewById(R.id.tv_car_count);

            FrameLayout fl_normal = headerView.findViewById(R.id.fl_normal);
            TextView tv_title = headerView.findViewById(R.id.tv_title);
            TextView tv_price = headerView.findViewById(R.id.tv_price);
            ImageView img_del = headerView.findViewById(R.id.img_del);

            LinearLayout ll_add = headerView.findViewById(R.id.ll_add);

            headerView.setBackgroundResource(R.drawable.dc_car_table_column_same);
            // The width is overridden per branch: the label column uses the narrower
            // firstColumnWidth, and all other columns use columnWidth.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(columnWidth, headerHeight);

            ParamItem param = paramRow.cells.get(column);


            // Column 0 is the label column, which holds the car count and the differences
            // checkbox.
            if (column == 0) {
                // 第一列特殊处理
                ll_first.setVisibility(View.VISIBLE);
                fl_normal.setVisibility(View.GONE);
                ll_add.setVisibility(View.GONE);

                params.width = firstColumnWidth;
                
                // 设置共x款车
                if (carIds != null) {
                    int carCount = 0;
                    if (allRows != null && allRows.size() > 0 && allRows.get(0).cells != null) {
                        // Counts cars from the first data row's cells minus the label cell, not
                        // from carIds. For example, 4 cells gives "共3款车"; with no rows the count
                        // is 0.
                        carCount = allRows.get(0).cells.size() - 1; // 减去第一列
                    }
                    tv_car_count.setText("共" + carCount + "款车");
                }

                ll_first.setLayoutParams(params);
                // The state is restored before the listener is attached: this freshly inflated
                // checkbox has no listener yet, so setChecked cannot trigger another rebuild.
                cb_diff.setChecked(diffOnly);
                cb_diff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // 设置显示的行
                        if (isChecked) {
                            // Only the reference is swapped; diffRows holds the same RowData
                            // objects as allRows, not copies.
                            displayedRows = diffRows;
                        } else {
                            displayedRows = allRows;
                        }
                        diffOnly = isChecked; // 更新状态


                        // The rebuild is handed to post instead of running inside the listener of
                        // a view that setupTable is about to replace.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // 根据选项重新构建表格
                                setupTable();
                            }
                        });
                    }
                });

            } else if ("add".equals(param.key)) {
                ll_first.setVisibility(View.GONE);
                fl_normal.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                // The "add" column has the same width as a car column.
                params.width = columnWidth;

                ll_add.setLayoutParams(params);

                // Opens brand selection with argument 1; onActivityResult handles request code 1
                // by reading the chosen car and reloading the table.
                ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加操作
                        SelectCarBrandActivity.startBrandSelect(getActivity(), 1, false);
                    }
                });
            } else {
                // Any other column is a car column, whose header shows the car name, the guide
                // price and a delete icon.
                ll_first.setVisibility(View.GONE);
                fl_normal.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);


                // The title text is the car name that loadCars put into this header cell.
                tv_title.setWidth(columnWidth);
                tv_title.setText(param.value);

                // The price line is filled only when the second row is named 官方指导价. Its cell is
                // read at the same column index as the header, because both rows keep the label in
                // column 0.
                if (allRows != null && allRows.size() > 1) {
                    RowData rowData = allRows.get(1);
                    if ("官方指导价".equals(rowData.name)) {
                        tv_price.setText("指导价：" + rowData.cells.get(column).value);
                    }
                }

                params.width = columnWidth;

                fl_normal.setLayoutParams(params);

                // Deletion removes column c from the header row, the id at carIds index c - 1, and
                // cell c from every data row, so columns, ids and cells stay aligned.
                img_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击删除后
                        // 从第一列删除操作
                        paramRow.cells.remove(column);
                        // the car's id goes too, so a later reload (add a car) does not bring it back
                        carIds.remove(column - 1);
                        // 从数据行中删除该列
                        for (int i = 0; i < allRows.size(); i++) {
                            // diffRows contains the same RowData objects as allRows, so this loop
                            // removes the column from the rows shown in differences mode as well.
                            allRows.get(i).cells.remove(column);
                        }
                        // 根据是否仅看差异选择显示的行
                        if (diffOnly) {
                            // displayedRows is re-pointed according to diffOnly, so a deletion
                            // keeps the current view mode.
                            displayedRows = diffRows;

                        } else {
                            displayedRows = allRows;
                        }
                        // An "add" column is re-appended on the compare page when fewer than 10
                        // cars remain and the last header cell is not already "add". The first row
                        // holds the label plus the cars, hence the limit maxCompareCount + 1. For
                        // example, deleting one of 10 cars leaves 10 cells, and 10 < 11 brings
                        // back the add column; an empty allRows also passes the size test.
                        if ((allRows == null || allRows.size() == 0 || (allRows.get(0).cells.size() < maxCompareCount + 1))
                            && COMPARE.equals(pageType) && (!"add".equals(paramRow.cells.get(paramRow.cells.size() - 1).key))) {
                            // 未达到最大对比数量时补回添加列
                            ParamItem paramItem = new ParamItem();
                            paramItem.key = "add";
                            paramItem.value = "add";
                            paramRow.cells.add(paramItem);
                        }
                        // The table is rebuilt with the shortened rows while scrollPosition keeps
                        // the horizontal place.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // 重新构建表格
                                setupTable();
                            }
                        });
                    }
                });

            }
            return headerView;
        }

        @Override
        public View getCellView(int row, int column, View contentView, ViewGroup parentView) {
            CellHolder mHolder;
            // View holder pattern: the holder is created and stored in the plain tag only when a
            // view is first inflated, and recycled views read it back.
            if (contentView == null) {
                mHolder = new CellHolder();
                contentView = LayoutInflater.from(CarParamsActivity.this).inflate(R.layout.dc_table_cell, null);
                mHolder.cellLayout = contentView.findViewById(R.id.ll_cell);
                mHolder.cellText = contentView.findViewById(R.id.tv_cell);


                // Each cell's text gets a fixed height so that rows line up across all columns.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight);
                mHolder.cellText.setLayoutParams(layoutParams);

                contentView.setTag(mHolder);

            } else {
                mHolder = (CellHolder) contentView.getTag();
            }

            ParamItem param = paramRow.cells.get(column);
            // The "add" column gets an empty cell. Data rows have no cell at this index, so the
            // method must return before reading rowData.cells.
            if ("add".equals(param.key)) {
                return contentView;
            } else {
                RowData rowData = displayedRows.get(row);
                ParamItem child = rowData.cells.get(column);
                boolean isSame = rowData.isSame;

                // "有" becomes ● and "选配" becomes ○, matching legendText, and any other value is
                // shown verbatim. Text is set only when it differs from what the recycled view
                // already shows.
                if ("有".equals(child.value)) {
                    if (!mHolder.cellText.getText().equals("●")) {
                        mHolder.cellText.setText("●");
                    }
                } else if ("选配".equals(child.value)) {
                    if (!mHolder.cellText.getText().equals("○")) {
                        mHolder.cellText.setText("○");
                    }
                } else {
                    if (!mHolder.cellText.getText().equals(child.value)) {
                        mHolder.cellText.setText(child.value);
                    }
                }

                // Cells outside the label column get the same or diff background from the row's
                // isSame flag, so a differing row is marked across every car column.
                int sameBackground = isSame ? R.drawable.dc_car_table_column_same : R.drawable.dc_car_table_column_diff;
                // The label column always uses its own background, whatever the row's isSame flag.
                int backgroundResource = column == 0 ? R.drawable.dc_car_table_first_column_bg : sameBackground;
                // The background id is stored under the keyed tag
                // R.layout.layout_comparison_header, which is separate from the plain tag that
                // holds the CellHolder.
                if (contentView.getTag() == null || contentView.getTag() != Integer.valueOf(backgroundResource)) {
                    contentView.setBackgroundResource(backgroundResource);
                    contentView.setTag(R.layout.layout_comparison_header, Integer.valueOf(backgroundResource));
                }
            }

            return contentView;
        }
        // 左侧浮动类型显示
        @Override
        public View getLeftHeaderView(int row, View headerView) {
            final HeaderHolder mHolder;
            // Same holder pattern as getCellView, using HeaderHolder in the plain tag.
            if (headerView == null) {
                mHolder = new HeaderHolder();


                headerView = LayoutInflater.from(CarParamsActivity.this).inflate(R.layout.layout_comparison_cell_header, null);
                mHolder.title = headerView.findViewById(R.id.tv_title);
                mHolder.subtitle = headerView.findViewById(R.id.tv_subtitle);
                headerView.setTag(mHolder);
            } else {
                mHolder = (HeaderHolder) headerView.getTag();
            }


            // Left headers are looked up by row in displayedRows, so in differences mode they
            // follow the filtered rows.
            RowData item = displayedRows.get(row);
            // 仅分组首行显示标题
            boolean bShow = item.isHeader;
            // Only rows flagged isHeader, the first row of a section, show the left header.
            // Visibility is changed only when it differs from the recycled view's current state.
            int visibility = bShow ? View.VISIBLE : View.GONE;
            if (visibility != headerView.getVisibility()) {
                headerView.setVisibility(visibility);
            }
            if (!mHolder.title.getText().equals(item.header)) {
                mHolder.title.setText(item.header);
            }
            if (!mHolder.subtitle.getText().equals(legendText)) {
                mHolder.subtitle.setText(legendText);
            }

            return headerView;
        }

        // 底部列表显示
        @Override
        public View getFooterView(ListView listView) {
            // The footer is a fixed disclaimer, inflated anew on each call with no data from the
            // rows.
            View footerView = LayoutInflater.from(context).inflate(R.layout.layout_comparison_cell_footer, null);
            TextView title = footerView.findViewById(R.id.tv_title);
            TextView subtitle = footerView.findViewById(R.id.tv_subtitle);


            footerView.setBackgroundColor(getResources().getColor(R.color.white));

            title.setText("注:以上仅供参考,请以店内实车为准");
            // The padding is in raw pixels, not converted from dp like the table sizes.
            title.setPadding(20, 20, 20, 20);
            title.setTextColor(getResources().getColor(R.color.textColor));
            subtitle.setText(null);

            return footerView;
        }

        @Override
        public void onRowRecycled(int row, View cellView) {

        }

        /**
         * Caches the title and legend views of a recycled left header view.
         */
        public class HeaderHolder {
            public TextView title;
            public TextView subtitle;
        }

        /**
         * Caches the views of a recycled data cell, so getCellView does not have to look them up
         * again.
         */
        public class CellHolder {
            public LinearLayout cellLayout;
            public TextView cellText;
        }
    }

    @Override
    public void onRightClick(View v) {
        if (!LoginManager.getInstance().requireLogin(getContext())) {

        }
    }
    private void loadCars(String paramIds) {
        // Fetches details for all ids in one GET request using the comma-joined string; the whole
        // table is rebuilt from this response.
        EasyHttp.get(this)
                .api(new CarSeriesDetail()
                        .setIds(paramIds))
                .request(new HttpCallback<HttpData<List<CarDetailBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CarDetailBean>> response) {
                        // A null or unsuccessful response changes nothing, so any previously built
                        // table stays as it was.
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            try {
                                List<CarDetailBean> data = response.getData();
                                // The table is made visible before the rows are built, so it also
                                // shows when a later step throws.
                                tableView.setVisibility(View.VISIBLE);

                                // The header row is rebuilt from scratch on each load, so an
                                // earlier "add" cell or removed columns do not carry over.
                                paramRow = new RowData();
                                paramRow.cells = new ArrayList<>();
                                ParamItem diff = new ParamItem();
                                diff.key = "diff";
                                diff.value = "仅看差异";
                                paramRow.cells.add(diff);

                                // One header cell per returned car, in response order; these must
                                // line up with the per-car cells built by CarSpecRows.
                                for (CarDetailBean param : data) {
                                    ParamItem name = new ParamItem();
                                    name.key = "carName";
                                    name.value = param.name;
                                    paramRow.cells.add(name);
                                }




                                // Example: 3 cars on the compare page give 5 header columns (diff,
                                // three cars, add) while each data row has 4 cells.
                                if (data.size() < maxCompareCount && COMPARE.equals(pageType)) {
                                    // 未达到最大对比数量时追加添加列
                                    ParamItem paramItem = new ParamItem();
                                    paramItem.key = "add";
                                    paramItem.value = "add";
                                    paramRow.cells.add(paramItem);
                                }

                                // diffRows keeps only the rows whose isSame is false, as the same
                                // objects rather than copies.
                                allRows = buildComparisonRows(data);
                                diffRows = new ArrayList<>();
                                for (int i = 0; i < allRows.size(); i++) {
                                    if (!allRows.get(i).isSame) {
                                        diffRows.add(allRows.get(i));
                                    }
                                }
                                // Every load starts from the full row list.
                                displayedRows = allRows;

                                setupTable();
                            } catch (Exception e) {
                                // Any exception while building is only printed; the table view
                                // remains visible with whatever adapter it had before.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Read from the intent's "page" extra; only COMPARE enables the "add" column and the 参数对比
     * title.
     */
    public String pageType;
    /**
     * Survives table rebuilds; the header checkbox restores its state from this field, and the
     * delete handler uses it to pick the rows to show.
     */
    public boolean diffOnly = false;

    private void scrollToOffset(int offset) {
        // Posted to the table's queue so that the scroll runs after the current setup code, with
        // the saved horizontal offset and 0 as the second argument.
        tableView.post(new Runnable() {
            @Override
            public void run() {
                tableView.scrollToPosition(offset, 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data leads to a reload; other results
        // are ignored.
        if (requestCode == 1) {
            if (RESULT_OK == resultCode) {
                if (data != null) {
                    // The car list returns the trim as Serializable under "car".
                    CarListItemBean car = (CarListItemBean) data.getSerializableExtra("car");
                    if (car != null) {
                        // The new id is appended at the end, and the full reload that follows
                        // rebuilds every column from the server response.
                        carIds.add(car.id);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < carIds.size(); i++) {
                            stringBuilder.append(carIds.get(i));
                            if (i < carIds.size() - 1) {
                                stringBuilder.append(",");
                            }
                        }

                        // Reloads with the same comma-joined format as initData; scrollPosition is
                        // kept, so the rebuilt table returns to the previous horizontal offset.
                        loadCars(stringBuilder.toString());
                    }
                }
            }
        }

    }

}
