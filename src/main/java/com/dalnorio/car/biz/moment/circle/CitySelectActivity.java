/*
 * Loads a city list from the bundled asset city.json and shows it with an alphabetical side index.
 * Gson parses the JSON into the cities field, which is then given to the adapter. The side bar
 * handler scans that same field to scroll to a group. Tapping a city sends it out two ways: a
 * CitySelectEvent posted on the EventBus, and the "city" extra of a RESULT_OK result, before the
 * activity finishes.
 */
package com.dalnorio.car.biz.moment.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.event.CitySelectEvent;
import com.dalnorio.car.http.response.moment.City;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.TitleBar;

import base.RecyclerAdapter;
import app.circle.ui.CityAdapter;
import app.common.ui.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends MyActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CitySelectActivity.class), requestCode);
    }

    public TitleBar titleBar;
    public WrapRecyclerView recyclerView;
    public WaveSideBar sideBar;
    public CityAdapter adapter;
    /**
     * Replaced wholesale in initData. The side bar listener reads this field each time it fires,
     * so it sees the loaded list and not this empty initial one.
     */
    public List<City> cities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_city_select;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.rv_city);
        sideBar = findViewById(R.id.side_bar);
        adapter = new CityAdapter(this);
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The event reaches any EventBus subscriber, while the extra reaches only the
                // caller that started this activity for a result. CreateCircleActivity reads the
                // extra.
                EventBus.getDefault().post(new CitySelectEvent(adapter.getItem(position)));
                Intent intent = new Intent();
                intent.putExtra("city", adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        sideBar.setMaxOffset(0);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Linear scan that stops at the first city whose group equals the index, skipping
                // entries with a null group. For example, with groups [A, B, B] and index "B", i
                // is 1 and that row is scrolled to the top with offset 0. If no group matches,
                // nothing scrolls.
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).group != null && cities.get(i).group.equals(index)) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        String json = AppUtils.readAssetText(this, "city.json");
        // The TypeToken carries the generic List<City> type, which a plain class literal cannot
        // express because of erasure.
        cities = new Gson().fromJson(json, new TypeToken<List<City>>() {
        }.getType());
        adapter.setData(cities);
    }
}
