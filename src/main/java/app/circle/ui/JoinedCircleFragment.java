/*
 * Shows the circles the user has joined in a pull-to-refresh list and, depending on an argument,
 * either hands a tapped circle to another screen or opens its detail page. newInstance stores the
 * select flag in the arguments; initView binds views and configures refreshing; initData reads the
 * flag, builds the adapter and fires the first request. The first load and every pull-to-refresh
 * both call loadCircles, whose successful response replaces the whole adapter list.
 */
package app.circle.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.circle.CircleDetailActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Circle;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseFragment;
import app.event.CircleSelectEvent;
import app.net.circle.CircleJoinRequest;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class JoinedCircleFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Creating the fragment through this factory is what puts the isSelect key into the arguments
     * that initData reads.
     */
    public static JoinedCircleFragment newInstance(boolean isSelect) {
        JoinedCircleFragment fragment = new JoinedCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect", isSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SmartRefreshLayout refreshLayout;

    public RecyclerView circleList;
    public TextView hotTips;

    public CircleSelectAdapter adapter;

    public boolean selectMode;

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_circle_select;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.srl_refresh);
        circleList = findViewById(R.id.rv_circle);
        hotTips = findViewById(R.id.tv_hot_tips);

        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more is disabled, leaving pull-to-refresh as the only gesture that fetches data.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        // getArguments must be non-null here, which holds when the fragment was made by
        // newInstance; a missing key falls back to false, the detail-page mode.
        selectMode = getArguments().getBoolean("isSelect", false);

        hotTips.setVisibility(View.GONE);

        adapter = new CircleSelectAdapter(getContext());
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // In select mode the chosen Circle is posted on the default EventBus for whatever
                // subscriber is listening; otherwise its id opens CircleDetailActivity.
                if (selectMode) {
                    EventBus.getDefault().post(new CircleSelectEvent(adapter.getItem(position)));
                } else {
                    CircleDetailActivity.start(getContext(), adapter.getItem(position).id);
                }
            }
        });
        circleList.setLayoutManager(new LinearLayoutManager(getContext()));
        circleList.setAdapter(adapter);

        // The list starts from page 0, the same call that onRefresh makes.
        loadCircles(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // ignore
    }

    private CircleJoinRequest createRequest(int page) {
        return new CircleJoinRequest();
    }

    private void loadCircles(int page) {
        // EasyHttp.get(this) ties the request to this fragment, and a successful body replaces the
        // adapter's list wholesale through setData.
        EasyHttp.get(this).api(createRequest(page)).request(new HttpCallback<HttpData<List<Circle>>>(null) {
            @Override
            public void onSucceed(HttpData<List<Circle>> data) {
                // A null or unsuccessful response returns without touching the adapter or calling
                // finishRefresh on the layout.
                if (data == null) {
                    return;
                }
                if (data.isSuccess()) {
                    adapter.setData(data.getData());
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFail(Exception e) {
                // The exception path calls both finishRefresh and finishLoadMore on the layout, then
                // passes the exception message to ToastUtils.show.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadCircles(0);
    }
}
