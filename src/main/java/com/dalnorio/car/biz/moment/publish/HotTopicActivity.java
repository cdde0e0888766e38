/*
 * Shows a paged list of topics from the server and returns the user's pick, or an explicit "no
 * topic" choice, to the activity that started it for a result. initView wires the pull-to-refresh
 * layout, the adapter and a header row, and initData requests page 0. onRefresh reloads page 0 and
 * onLoadMore asks for the page after the last one that loaded. The loadTopics callback replaces or
 * appends adapter data, ends the refresh or load animation, and switches the hint layout between
 * content, empty and error. finishWithTopic sets RESULT_OK, with or without a "topic" extra, and
 * closes the screen.
 */
package com.dalnorio.car.biz.moment.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Topic;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import base.RecyclerAdapter;
import app.status.ActivityStateView;
import app.net.topic.TopicListRequest;
import app.publish.select.TopicSelectAdapter;
import app.common.ui.AppUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;
import java.util.List;

/**
 * @description 热门话题
 */
public class HotTopicActivity extends MyActivity
        implements OnRefreshLoadMoreListener, ActivityStateView {
    /**
     * Index of the last page that loaded successfully. It only changes in the success branch, so a
     * failed load-more asks for the same page again: if page 2 loaded and page 3 fails, the next
     * attempt requests 3.
     */
    private int page;
    private HintLayout hintLayout;

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView topicList;
    private TopicSelectAdapter adapter;

    /**
     * The request code is passed through unchanged. The caller always gets RESULT_OK, with a
     * Serializable "topic" extra for a list item or no Intent at all for the header row.
     */
    public static void start(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, HotTopicActivity.class),requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_hot_topic;
    }

    @Override
    public void initData() {
        // The callback of this request uses adapter and refreshLayout, so both must already be
        // assigned by initView when a response arrives.
        loadTopics(0);
    }

    @Override
    public void initView() {
        hintLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.srl_refresh);
        topicList = findViewById(R.id.rv_topic);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh is on but load-more starts off, so onLoadMore cannot fire until
        // load-more is enabled on the layout again.
        refreshLayout.setEnableLoadMore(false);

        topicList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicSelectAdapter(this);
            adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    finishWithTopic(adapter.getItem(position));
                }
            });

        topicList.setAdapter(adapter);

        // The header is a separate view from the adapter items, and it is read back below with
        // get(0). That works because it is the only header added.
        topicList.addHeaderView(R.layout.dc_item_publish_topic_select);

        // Draws a divider between rows, inset 17dp on each side.
        topicList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .margin(AppUtils.dpToPx(this, 17.0F), AppUtils.dpToPx(this, 17.0F))
                .color(Color.parseColor("#F9F9F9")).build());
        View headerView = topicList.getHeaderViews().get(0);
        TextView topicView = headerView.findViewById(R.id.tv_topic);
        topicView.setText("不参与话题");
        // The header row is the "no topic" choice. finishWithTopic(null) returns RESULT_OK with no
        // data, and PublishActivity treats that as clearing the topic.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithTopic(null);
            }
        });
    }

    /**
     * The default methods of ActivityStateView draw their loading, empty and error states into
     * this HintLayout.
     */
    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    /**
     * This override and the ones after it pass their arguments to the interface defaults
     * unchanged.
     */
    @Override
    public void showLoading(@RawRes int textID) {
        ActivityStateView.super.showLoading(textID);
    }

    @Override
    public void showLayout(@DrawableRes int drawableId, @StringRes int textId, View.OnClickListener onClickListener) {
        ActivityStateView.super.showLayout(drawableId, textId, onClickListener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence text, View.OnClickListener onClickListener) {
        ActivityStateView.super.showLayout(drawable, text, onClickListener);
    }

    @Override
    public void showComplete() {
        ActivityStateView.super.showComplete();
    }

    @Override
    public void showLoading() {
        ActivityStateView.super.showLoading();
    }

    @Override
    public void showEmpty() {
        ActivityStateView.super.showEmpty();
    }

    @Override
    public void showError(View.OnClickListener listener) {
        ActivityStateView.super.showError(listener);
    }


    /**
     * The page parameter shadows the field. The field is set from it only after a successful
     * response.
     */
    private void loadTopics(final int page) {
        EasyHttp.get(this).api(new TopicListRequest()
                .setPageIndex(page)).request(new HttpCallback<HttpData<List<Topic>>>(null) {
            @Override
            public void onSucceed(HttpData<List<Topic>> result) {
                // A null result leaves the list, the paging state and the hint view untouched.
                if (result == null) return;

                if (result.isSuccess()) {
                    HotTopicActivity.this.page = page;
                    // Page 0 comes from the initial load or a refresh and replaces the list. Any
                    // other page is appended.
                    if (page == 0) {
                        adapter.setData(result.getData());
                    } else {
                        adapter.addData(result.getData());
                    }
                    AppUtils.finishLoadWithPaging(refreshLayout, result.getData(), page);

                    // The empty check looks at the whole adapter, not only this page. If page 3
                    // comes back empty while 40 topics are already shown, showComplete is still
                    // called.
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        showEmpty();
                    } else {
                        showComplete();
                    }
                } else {
                    // A failure reported by the server only shows the error view when nothing is
                    // listed. With items already on screen, the user just sees a toast.
                    AppUtils.finishLoad(refreshLayout, page);
                    ToastUtils.show(result.getMessage());
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry starts an automatic refresh, which goes through onRefresh
                                // and so calls loadTopics(0).
                                refreshLayout.autoRefresh();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // Network or parse failures are handled the same way as a failure reported by the
                // server.
                AppUtils.finishLoad(refreshLayout, page);
                ToastUtils.show(e.getMessage());
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshLayout.autoRefresh();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadTopics(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadTopics(page + 1);
    }

    private void finishWithTopic(Topic topic){
        if(topic == null) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        Intent resultData = new Intent();
        resultData.putExtra("topic", topic);
        setResult(RESULT_OK, resultData);
        finish();
    }
}
