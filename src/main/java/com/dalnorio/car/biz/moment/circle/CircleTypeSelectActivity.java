/*
 * Shows a fixed list of five circle types and returns the one the user taps. initView wires the
 * adapter and the click handler, and initData fills the list. The click puts the tapped CircleType
 * in the "type" extra, sets RESULT_OK and finishes. CreateCircleActivity reads that extra back
 * with getSerializableExtra.
 */
package com.dalnorio.car.biz.moment.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.response.moment.CircleType;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;

import base.RecyclerAdapter;
import app.circle.ui.CircleTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CircleTypeSelectActivity extends MyActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CircleTypeSelectActivity.class), requestCode);
    }

    public TitleBar titleBar;
    public WrapRecyclerView recyclerView;
    public CircleTypeAdapter adapter;
    /**
     * Filled only by initTypes. Each call to initTypes appends five more entries, so running it
     * twice would show duplicates.
     */
    public List<CircleType> types = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_circle_type_select;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.rv_type);
        adapter = new CircleTypeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The position comes from the adapter, so getItem returns the type that was displayed at
        // that row when it was tapped.
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent();
                intent.putExtra("type", adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        initTypes();
        adapter.setData(types);
    }

    /**
     * The type field is the code that CreateCircleActivity sends to the server, and name is the
     * label shown to the user. The list order here is the display order.
     */
    private void initTypes() {
        CircleType type = new CircleType();
        type.type = "regionalCircle";
        type.name = "地域圈子";
        types.add(type);

        type = new CircleType();
        type.type = "carClub";
        type.name = "车友会";
        types.add(type);

        type = new CircleType();
        type.type = "maintenance";
        type.name = "维修保养";
        types.add(type);

        type = new CircleType();
        type.type = "life";
        type.name = "生活";
        types.add(type);

        type = new CircleType();
        type.type = "refitting";
        type.name = "改装";
        types.add(type);
    }
}
