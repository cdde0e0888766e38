/*
 * Shows a paged list of system messages separated by thin light-grey dividers. initView sets up
 * the refresh layout and list, and initData loads page 0. Pull-to-refresh and the retry button
 * reload page 0, while load-more asks for pageIndex + 1. All of them go through loadData, which
 * replaces or appends rows, records the page on success, and switches between empty, content and
 * retry states. The screen takes no extras and registers for no events.
 */
package com.dalnorio.car.biz.user.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.SystemMessage;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import app.status.ActivityStateView;
import app.net.user.SystemMsgRequest;
import app.attention.message.SystemMessageAdapter;
import app.common.ui.AppUtils;
import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SystemMessageActivity extends MyActivity implements OnRefreshLoadMoreListener, ActivityStateView {

    public SmartRefreshLayout refreshLayout;

    public WrapRecyclerView recyclerView;

    public SystemMessageAdapter adapter;

    public HintLayout hintLayout;

    /**
     * Page last loaded successfully. A failed load-more leaves it unchanged, so the next attempt
     * asks for the same page.
     */
    public int pageIndex;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_system_message;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_message);
        hintLayout = findViewById(R.id.hl_status_hint);

        initRefreshLayout();

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMessageAdapter(this);
        recyclerView.setAdapter(adapter);

        // Adds a 1 dp divider between rows, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(AppUtils.dpToPx(this, 1.0F))
                .color(Color.parseColor("#F9F9F9"))
                .build()
        );
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled, and this class never enables it directly.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        loadData(0);
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    // Pull-to-refresh: reload from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(0);
    }

    // Load more: request the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(pageIndex+1);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * The parameter shadows the field of the same name, so the field must be written through
     * SystemMessageActivity.this. Inside the callback, plain pageIndex means the requested page.
     */
    private void loadData(int pageIndex) {
        EasyHttp.get(this).api(
                new SystemMsgRequest()
                        .setPageIndex(pageIndex)
        ).request(new HttpCallback<HttpData<List<SystemMessage>>>(null) {
            @Override
            public void onSucceed(HttpData<List<SystemMessage>> result) {
                // A null result returns before any state or view changes.
                if (result == null) {
                    return;
                }

                if (result.isSuccess()) {
                    // Stored only on success. For example, after page 1 loads, load-more requests
                    // page 2.
                    SystemMessageActivity.this.pageIndex = pageIndex;

                    // Page 0 replaces all rows, so a refresh drops old messages, while other pages
                    // are appended.
                    if (pageIndex==0){
                        adapter.setData(result.getData());
                    }else {
                        adapter.addData(result.getData());
                    }
                    AppUtils.finishLoadWithPaging(refreshLayout,result.getData(),pageIndex);

                    // The empty view depends on the whole adapter, so an empty later page keeps
                    // earlier rows on screen.
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        showEmpty();
                    } else {
                        showContent();
                    }
                } else {
                    // For an unsuccessful reply, shows the server's message, ends loading, and
                    // keeps the old rows and page.
                    ToastUtils.show(result.getMessage());

                    AppUtils.finishLoad(refreshLayout,pageIndex);

                    // Retry is offered only when the list is empty. Tapping it calls autoRefresh,
                    // which runs onRefresh and reloads page 0.
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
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
                // A request failure shows the exception message and applies the same end-loading
                // and empty-list retry steps.
                ToastUtils.show(e.getMessage());

                AppUtils.finishLoad(refreshLayout,pageIndex);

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
