/*
 * Shows a pageable list of circles of one kind — hot, recommend, history or interest — chosen by
 * the "type" argument. initData sets up the adapter and loads page 0. Pull-to-refresh reloads page
 * 0 and load-more asks for the stored page plus one, and the stored page moves only after a
 * successful response. Load-more stays off until the first page arrives. Tapping a row posts a
 * CircleSelectEvent carrying that circle on the default EventBus.
 */
package app.circle.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Circle;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import app.base.BaseFragment;
import app.event.CircleSelectEvent;
import app.net.circle.CircleListRequest;
import base.RecyclerAdapter;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CircleSelectFragment extends BaseFragment implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

    /**
     * These are the values newInstance accepts; createRequest maps each one to a request selector,
     * and CircleSelectAdapter compares against TYPE_HOT to show ranks.
     */
    public static final String TYPE_HOT = "hot";
    public static final String TYPE_RECOMMEND = "recommend";
    public static final String TYPE_HISTORY = "history";
    public static final String TYPE_INTEREST = "interest";

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CircleSelectAdapter adapter;
    public TextView hotTipsText;

    public String type;
    /**
     * Index of the last page that loaded successfully, starting at 0.
     */
    public int page;

    public static CircleSelectFragment newInstance(String type) {
        CircleSelectFragment fragment = new CircleSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_circle_select;
    }

    @Override
    public void initView() {
        this.refreshLayout = findViewById(R.id.srl_refresh);
        this.recyclerView = findViewById(R.id.rv_circle);
        this.hotTipsText = findViewById(R.id.tv_hot_tips);

        initRefresh();
    }

    @Override
    public void initData() {
        this.type = getArguments().getString("type");

        if (TYPE_HOT.equals(type)) {
            this.hotTipsText.setVisibility(View.VISIBLE);
        } else {
            this.hotTipsText.setVisibility(View.GONE);
        }

        this.adapter = new CircleSelectAdapter(getContext());
        this.adapter.setType(this.type);
        this.adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The pick leaves this fragment only as an event, so the screen hosting the list
                // must subscribe to CircleSelectEvent to act on it.
                EventBus.getDefault().post(new CircleSelectEvent(adapter.getItem(position)));
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);

        loadCircles(0);

    }

    private void initRefresh() {
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled so auto load-more cannot request page 1 before page 0 has
        // arrived; the first successful load enables it.
        this.refreshLayout.setEnableLoadMore(false);
    }


    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        loadCircles(0);
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        loadCircles(this.page + 1);
    }

    private void loadCircles(int page) {

        EasyHttp.get(this).api(createRequest(page))
                .request(new HttpCallback<HttpData<List<Circle>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<Circle>> circleList) {
                        if (circleList == null) {
                            return;
                        }
                        if (circleList.isSuccess()) {
                            // The page is stored only on success: with page 2 loaded and a
                            // load-more for page 3 failing, the next attempt asks for page 3
                            // again.
                            CircleSelectFragment.this.page = page;
                            if (page == 0) {
                                // Page 0 replaces the list and enables load-more; any other page
                                // appends.
                                CircleSelectFragment.this.adapter.setData(circleList.getData());
                                CircleSelectFragment.this.refreshLayout.setEnableLoadMore(true);
                                CircleSelectFragment.this.refreshLayout.finishRefresh();
                            } else {
                                CircleSelectFragment.this.adapter.addData(circleList.getData());
                                CircleSelectFragment.this.refreshLayout.finishLoadMore();
                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                        // Both indicators are closed because the callback does not know whether a
                        // refresh or a load-more started the request.
                        CircleSelectFragment.this.refreshLayout.finishRefresh();
                        CircleSelectFragment.this.refreshLayout.finishLoadMore();
                        ToastUtils.show( e.getMessage());
                    }
                });
    }



    /**
     * type must be non-null here, because a switch on a null String throws NullPointerException;
     * any unrecognised value falls back to the history list.
     */
    private CircleListRequest createRequest(int page) {
        switch (this.type) {
            case TYPE_HISTORY:
                return new CircleListRequest().setPageIndex(page).selectHistory();
            case TYPE_HOT:
                return new CircleListRequest().setPageIndex(page).selectHot();
            case TYPE_INTEREST:
                return new CircleListRequest().setPageIndex(page).selectInterest();
            case TYPE_RECOMMEND:
                return new CircleListRequest().setPageIndex(page).selectRecommend();
            default:
                return new CircleListRequest().setPageIndex(page).selectHistory();
        }
    }
}
