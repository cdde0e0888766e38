/*
 * Shows the paged list of subscribed live streams, which needs a logged-in user. When logged in,
 * initData shows the loading hint and asks for page 0. When logged out, it shows a login hint
 * instead and restyles that hint's text as a button. LoginEvents posted on EventBus between
 * onAttach and onDetach reach onLogin, which loads page 0 once the views exist. Paging through
 * onRefresh, onLoadMore and loadLives follows the same rules as the live list: pageIndex moves
 * only on success, page 0 replaces the list and later pages are appended.
 */
package app.live;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.live.LiveDetailActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.live.LiveItem;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.RecyclerAdapter;
import app.status.ActivityStateView;
import app.base.BaseFragment;
import app.event.LoginEvent;
import app.liveroom.request.LiveSubscribeList;
import app.login.LoginManager;
import app.common.ui.AppUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class LiveSubscribeFragment extends BaseFragment
        implements OnRefreshLoadMoreListener, ActivityStateView {

    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;
    public HintLayout hintLayout;
    public LiveListAdapter adapter;
    /**
     * Index of the last page that loaded successfully; it is set only in the success branch of
     * loadLives.
     */
    public int pageIndex;

    public static LiveSubscribeFragment newInstance() {
        return new LiveSubscribeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_live_subscribe;
    }

    @Override
    public void initData() {
        if (LoginManager.getInstance().isLoggedIn()) {
            // 显示loading
            showLoading();
            loadLives(0);
        } else {
            // 显示提示信息
            showHint(R.drawable.dc_hint_empty_ic, R.string.dc_unlogin_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginManager.getInstance().login(getContext());
                }
            });
            // 修改提示
            TextView textView = getHintLayout().getHintTextView();
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setPadding(AppUtils.dpToPx(getContext(), 19), AppUtils.dpToPx(getContext(), 6),
                    AppUtils.dpToPx(getContext(), 19), AppUtils.dpToPx(getContext(), 6));
            textView.setBackgroundResource(R.drawable.dc_login_btn);
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // 说明未初始化
        if (adapter == null) {
            return;
        }
        // Reloads page 0 on each LoginEvent; once rows come back, the hide call in loadLives
        // removes the login hint.
        loadLives(0);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration and unregistration are paired with attach and detach, so LoginEvents stop
        // arriving once the fragment leaves its activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void initViews() {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_data);
        hintLayout = findViewById(R.id.hl_status_hint);
        initRefresh();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new LiveListAdapter(getContext());
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                LiveDetailActivity.start(getContext(), adapter.getItem(position).id);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled here; after each response the refresh layout is handed to
        // AppUtils.finishLoadWithPaging or finishLoad.
        refreshLayout.setEnableLoadMore(false);
    }

    // 加载下一页
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // After pages 0 and 1 have loaded, pageIndex is 1, so this requests page 2.
        loadLives(pageIndex + 1);
    }

    // 重新加载第一页
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadLives(0);
    }

    /**
     * Same flow as the live list but against LiveSubscribeList; the callback captures index, so
     * each response is applied as the page it asked for.
     */
    private void loadLives(int index) {
        EasyHttp.get(this)
                .api(new LiveSubscribeList().setPageIndex(index))
                .request(new HttpCallback<HttpData<List<LiveItem>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<LiveItem>> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // Committed only on success, so the next load-more asks for a failed
                            // page again.
                            pageIndex = index;
                            if (index == 0) {
                                adapter.setData(data.getData());
                            } else {
                                adapter.addData(data.getData());
                            }
                            AppUtils.finishLoadWithPaging(refreshLayout, data.getData(), index);
                            // The check covers the whole adapter, so an empty first page shows the
                            // empty hint while an empty later page keeps the loaded rows.
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                showEmpty();
                            } else {
                                // Once any row is present, this hides the loading hint that
                                // initData showed, or the login hint that was shown before login.
                                if (getHintLayout().isShowing()) {
                                    getHintLayout().hide();
                                }
                            }
                        } else {
                            // Unsuccessful response: the loading state is closed, and the error
                            // hint replaces the list only if nothing is shown yet.
                            AppUtils.finishLoad(refreshLayout, index);
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                // 数据加载失败
                                showErrorHint(new View.OnClickListener() {
                                    // The retry goes through autoRefresh, which reaches onRefresh
                                    // and reloads from page 0.
                                    @Override
                                    public void onClick(View v) {
                                        // 点击事件，重新拉取数据
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // 失败
                        AppUtils.finishLoad(refreshLayout, index);
                        // A network failure follows the same rule: close the loading state, and
                        // show the error hint only over an empty list.
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            // 数据加载失败
                            showErrorHint(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 点击事件，重新拉取数据
                                    refreshLayout.autoRefresh();
                                }
                            });
                        }
                    }
                });
    }
}
