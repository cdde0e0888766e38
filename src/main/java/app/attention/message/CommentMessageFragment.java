/*
 * Loads a paged list of user notifications from the server into a vertical list with dividers.
 * Pull-to-refresh reloads page 0, and load-more asks for the page after the last one that loaded.
 * bindViews finds the views and then wires the list, so the refresh layout, adapter and divider
 * exist before loadInitialData sends the first request. Each request's callback replaces or
 * extends the adapter data, closes the refresh or load-more animation, and then shows the empty
 * view, hides the hint or offers a retry. The page field is the only state shared between
 * requests.
 */
package app.attention.message;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.UserMessage;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.status.ActivityStateView;
import app.base.BaseFragment;
import app.net.user.NotificationsRequest;
import app.common.ui.AppUtils;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;
import java.util.List;

/**
 * Pages through the notifications fetched with selectCommunity(). The list widget sends its
 * callbacks to onRefresh and onLoadMore below.
 */
public class CommentMessageFragment extends BaseFragment implements OnRefreshLoadMoreListener,
                                                  ActivityStateView {
    
    public static CommentMessageFragment newInstance() {
        return new CommentMessageFragment();
    }
    
    
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView    messageList;
    // index of the page loaded last
    public int page;
    public MessageContentAdapter adapter;
    public HintLayout     statusHint;
    
    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_comment_message;
    }
    
    @Override
    public void bindViews() {
        refreshLayout = findViewById(R.id.srl_refresh);
        messageList = findViewById(R.id.rv_message);
        statusHint  = findViewById(R.id.hl_status_hint);
        setupList();
    }
    
    /**
     * Runs from bindViews after the views are found, because it needs refreshLayout and
     * messageList to be non-null.
     */
    private void setupList() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load more starts off here, so the first page can only come from loadInitialData or a
        // pull to refresh.
        refreshLayout.setEnableLoadMore(false);
        adapter = new MessageContentAdapter(getContext());
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                                              .size(AppUtils.dpToPx(getContext(), 1.0F))
                                              .color(Color.parseColor("#F9F9F9"))
                                              .build());
        messageList.setAdapter(adapter);
    }
    @Override
    public void loadInitialData() {
        // Starts at page 0, so the first result replaces whatever the adapter holds.
        loadMessages(0);
    }
    
    // page 0 replaces the list, later pages are appended
    private void loadMessages(int pageIndex) {
        // The callback captures pageIndex, so each response is handled with the index it asked
        // for, not with whatever the page field holds when it arrives.
        EasyHttp.post(this)
                  .api(new NotificationsRequest().selectCommunity().setPageIndex(pageIndex))
                  .request(new HttpCallback<HttpData<List<UserMessage>>>(null) {
            @Override
            public void onSucceed(HttpData<List<UserMessage>> data) {
               // A null body is dropped with no further handling.
               if (data == null){ return;}
               if (data.isSuccess()){
                   // The page index is recorded only when a page loads. Nothing changes at
                   // request time or on a failed page.
                   page = pageIndex;
                   if (pageIndex == 0){
                       adapter.setData(data.getData());
                   } else {
                       adapter.addData(data.getData());
                   }
                   // Receives this response's own items and index, not the whole adapter data, so
                   // the paging decision rests on this page alone.
                   AppUtils.finishLoadWithPaging(refreshLayout,data.getData(),pageIndex);
                   // Emptiness is judged on the whole adapter, so an empty later page that follows
                   // earlier items hides the hint instead of showing the empty view.
                   if (adapter.getData() == null || adapter.getData().size() == 0) {
                       showEmpty();
                   } else {
                       if (getHintLayout().isShowing()) {
                           getHintLayout().hide();
                       }
                   }
               } else {
                   ToastUtils.show(data.getMessage());
                   AppUtils.finishLoad(refreshLayout,pageIndex);
                   // The retry view appears only when nothing is listed yet. Items that are
                   // already shown stay visible, and the message is passed to ToastUtils.show.
                   if (adapter.getData() == null || adapter.getData().size() == 0) {
                       showRetry(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               // autoRefresh ends in onRefresh, which reloads page 0.
                               refreshLayout.autoRefresh();
                           }
                       });
                   }
               }
            }
            
            @Override
            public void onFail(Exception e) {
                // Network and parsing failures take the same path as an unsuccessful response: a
                // toast, the end of the loading animation, and a retry view only when the list is
                // empty.
                ToastUtils.show(e.getMessage());
                AppUtils.finishLoad(refreshLayout,pageIndex);
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshLayout.autoRefresh();
                        }
                    });
                }
            }
        });
    }
    
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMessages(0);
    }
    
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after pages 0 and 1 have loaded, page is 1 and this asks for 2. If page 2
        // fails, page stays 1 and the next load more asks for 2 again.
        loadMessages(page + 1);
    }
    
    @Override
    public HintLayout getHintLayout() {
        return statusHint;
    }
}
