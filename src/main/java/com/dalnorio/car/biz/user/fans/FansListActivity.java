/*
 * Shows a paged list of fans of the user whose id arrives as the userId extra, and opens a
 * person's centre page when a row is tapped. initView wires the refresh layout and list and
 * registers for EventBus, and initData reads userId and loads page 0. Pull-to-refresh, a login
 * event and the retry button all reload page 0, while load-more asks for pageIndex + 1. loadData
 * is the single path for all of them: on success it replaces or appends rows, records the page and
 * switches between empty and content views, and on failure it ends loading and offers retry only
 * when nothing is shown.
 */
package com.dalnorio.car.biz.user.fans;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.user.PersonCenterActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.AttentionUser;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.status.ActivityStateView;
import app.event.LoginEvent;
import app.net.user.FansRequest;
import app.ui.attention.AttentionUserAdapter;
import app.common.ui.AppUtils;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class FansListActivity extends MyActivity implements OnRefreshLoadMoreListener, ActivityStateView {

    public SmartRefreshLayout refreshLayout;

    public WrapRecyclerView recyclerView;

    public AttentionUserAdapter adapter;
    /**
     * Id of the user whose fans are listed. It is read from the intent in initData and sent with
     * every request.
     */
    public String userId;

    /**
     * Page last loaded successfully. A failed load-more does not change it, so the next attempt
     * asks for the same page again.
     */
    public int pageIndex;

    public HintLayout hintLayout;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_fans_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_data);
        hintLayout = findViewById(R.id.hl_status_hint);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled, and this class never enables it directly.
        refreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AttentionUserAdapter(this);
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Looks up the tapped row's fan by position and opens that fan's centre page by
                // id.
                PersonCenterActivity.start(getContext(), adapter.getItem(position).id);
            }
        });
        recyclerView.setAdapter(adapter);

        // Paired with the EventBus.getDefault().unregister(this) call in onDestroy; keep the two calls together.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        loadData(0);
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }



    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no LoginEvent reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so adapter and view updates are safe to start from here. A
     * login reloads the list from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        loadData(0);
    }

    // Pull-to-refresh: reload from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(0);
    }

    // Load more: request the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(pageIndex + 1);
    }

    public static void start(Context context) {
        // With no id an empty string is passed. It passes the null check and is sent as the id.
        start(context, "");
    }

    public static void start(Context context, String userId) {
        // A null id opens nothing, but an empty string still starts the screen.
        if (userId == null) {
            return;
        }
        Intent intent = new Intent(context, FansListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * page is 0 for a fresh load or pageIndex + 1 for the next page. The same value decides both
     * replace versus append and which page gets recorded.
     */
    private void loadData(int page) {
        EasyHttp.get(this).api(
                new FansRequest()
                        .setId(userId)
                        .setPageIndex(page)
        ).request(new HttpCallback<HttpData<List<AttentionUser>>>(null) {
            @Override
            public void onSucceed(HttpData<List<AttentionUser>> result) {
                // A null result returns before any state or view changes.
                if (result == null) {
                    return;
                }

                if (result.isSuccess()) {
                    // Recorded only on success. For example, after page 2 loads, the next
                    // load-more asks for page 3.
                    pageIndex=page;

                    // Page 0 replaces the rows, so a refresh drops stale fans, while later pages
                    // are appended.
                    if (page==0){
                        adapter.setData(result.getData());
                    }else {
                        adapter.addData(result.getData());
                    }
                    // Ends the refresh or load-more animation and is passed the new page's data
                    // and its number.
                    AppUtils.finishLoadWithPaging(refreshLayout,result.getData(),page);

                    // Checks the whole adapter rather than the page just received, so an empty
                    // page 3 after filled pages still shows content.
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        showEmpty();
                    } else {
                        showContent();
                    }
                } else {
                    // An unsuccessful server reply leaves pageIndex and the rows unchanged and
                    // shows no toast.
                    AppUtils.finishLoad(refreshLayout,page);
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        // Retry is offered only when the list is empty. Its tap calls autoRefresh,
                        // which runs onRefresh and reloads page 0.
                        showRetry(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshLayout.autoRefresh();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // A request failure shows the exception's message as a toast, then applies the
                // same end-loading and empty-list retry steps.
                ToastUtils.show(e.getMessage());

                AppUtils.finishLoad(refreshLayout,page);

                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshLayout.autoRefresh();
                        }
                    });
                }
            }
        });
    }
}
