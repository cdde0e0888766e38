/*
 * Shows attention messages in a list with pull-to-refresh and paging. initViews finds the views
 * and wires the refresh layout's listener to this fragment and an AttentionMessageAdapter to the
 * list; initData then requests page 0. Every request goes through loadMessages, whose callback
 * replaces the list for page 0, appends for later pages, records the page index on success and
 * switches the hint layout between hidden, empty and error. The error view's retry calls
 * autoRefresh, which returns through onRefresh and restarts at page 0.
 */
package app.attention.message;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.UserMessage;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import base.RecyclerAdapter;
import app.status.ActivityStateView;
import app.status.HintHelper;
import app.base.BaseFragment;
import app.common.ui.AppUtils;
import app.net.user.NotificationsRequest;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;
import java.util.List;

public class AttentionMessageFragment extends BaseFragment implements
        OnRefreshLoadMoreListener,
        ActivityStateView {

    /**
     * These views are null until initViews has run, and setupRecyclerView and every callback rely
     * on that order.
     */
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;
    public HintLayout hintLayout;

    /**
     * Index of the last page that loaded successfully. Load-more always asks for page + 1.
     */
    public int page;

    public AttentionMessageAdapter adapter;

    public static AttentionMessageFragment newInstance() {
        return new AttentionMessageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_attention_message;
    }

    @Override
    public void initViews() {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_message);
        hintLayout = findViewById(R.id.hl_status_hint);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts switched off, so before any page has arrived only a refresh can start a
        // request; the layout is handed to the AppUtils paging helper after each successful page.
        refreshLayout.setEnableLoadMore(false);

        adapter = new AttentionMessageAdapter(getContext());

        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // items are not clickable here
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider between rows is 1 dp, converted to pixels for the current screen.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(AppUtils.dpToPx(getContext(), 1.0F))
                .color(Color.parseColor("#F9F9F9"))
                .build());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadMessages(0);
    }

    /**
     * The parameter shadows the field. The field changes only inside the success branch of the
     * callback below, never when the request is sent.
     */
    private void loadMessages(int page) {
        // Inside the callback, page is the captured argument, not the field, so each response is
        // handled with the index it was requested for even if the field changed meanwhile.
        EasyHttp.post(this)
                .api(new NotificationsRequest()
                        .selectAttention()
                        .setPageIndex(page))
                .request(new HttpCallback<HttpData<List<UserMessage>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<UserMessage>> result) {
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            // Stored on success only, so after a failed page 2 the next load-more
                            // asks for page 2 again.
                            AttentionMessageFragment.this.page = page;
                            // Page 0 replaces the whole list, so a refresh after three loaded
                            // pages starts over with one page and sets the field back to 0; the
                            // next load-more then asks for page 1.
                            if (page == 0) {
                                adapter.setData(result.getData());
                            } else {
                                adapter.addData(result.getData());
                            }
                            AppUtils.finishLoadWithPaging(
                                    refreshLayout, result.getData(), page);

                            // Emptiness is checked on the adapter's whole list, not on this page,
                            // so an empty later page keeps the rows already shown.
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                showEmpty();
                            } else {
                                if (getHintLayout().isShowing()) {
                                    getHintLayout().hide();
                                }
                            }

                        } else {
                            ToastUtils.show(result.getMessage());
                            // The page index is passed to finishLoad on failure as well as on
                            // success.
                            AppUtils.finishLoad(refreshLayout, page);
                            // The error view appears only when nothing is listed yet. Rows that
                            // are already shown stay in place, and only ToastUtils.show runs.
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                // Retrying through autoRefresh shows the pull-down animation and
                                // goes through onRefresh, so a retry always restarts at page 0.
                                showError(v -> {
                                    refreshLayout.autoRefresh();
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Transport errors take the same path as an unsuccessful response: toast,
                        // finishLoad, and the error view only while the list is empty.
                        ToastUtils.show(e.getMessage());
                        AppUtils.finishLoad(refreshLayout, page);
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            showError(v -> {
                                refreshLayout.autoRefresh();
                            });
                        }
                    }
                });
    }

    // pull to refresh
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMessages(0);
    }

    // load the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With page 2 stored, this sends page 3; the field stays 2 until that response succeeds.
        loadMessages(page + 1);
    }

    /**
     * Each ActivityStateView method below only forwards to the matching HintHelper call, passing
     * this fragment.
     */
    @Override
    public void showHintText(@RawRes int resId) {
        HintHelper.showHintText(this, resId);
    }

    @Override
    public void showHint(Drawable drawable, CharSequence message, View.OnClickListener listener) {
        HintHelper.showHint(this, drawable, message, listener);
    }

    @Override
    public void showHint(@DrawableRes int resDrawableId, @StringRes int message, View.OnClickListener listener) {
        HintHelper.showHint(this, resDrawableId, message, listener);
    }

    @Override
    public void showEmpty() {
        HintHelper.showEmpty(this);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        HintHelper.showError(this, listener);
    }

    @Override
    public void showLoading() {
        HintHelper.showLoading(this);
    }

    @Override
    public void showContent() {
        HintHelper.showContent(this);
    }

    @Override
    public HintLayout getHintLayout() {
        // The success branch calls isShowing on this directly, so it must be non-null whenever a
        // response arrives.
        return hintLayout;
    }
}
