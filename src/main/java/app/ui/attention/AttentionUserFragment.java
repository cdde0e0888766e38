/*
 * Shows a paged, pull-to-refresh list of the users followed by the user whose id arrives in the
 * fragment arguments; tapping a row opens that person's center. initView wires the refresh layout,
 * list and adapter, and initData reads the id and loads page 0. loadData's callback replaces the
 * rows for page 0 or appends them for later pages, records the page that succeeded, stops the
 * refresh animation and switches the hint layout between content, empty and error. The fragment
 * also listens on the default EventBus while attached and reloads from page 0 when a LoginEvent
 * arrives.
 */
package app.ui.attention;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.user.PersonCenterActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.AttentionUser;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import androidx.annotation.RawRes;

import app.base.BaseFragment;
import app.common.ui.AppUtils;
import app.event.LoginEvent;
import app.net.user.UserFollowRequest;
import app.status.ActivityStateView;
import app.status.HintHelper;
import app.login.LoginManager;
import base.RecyclerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionUserFragment extends BaseFragment implements OnRefreshLoadMoreListener, ActivityStateView {

    public static AttentionUserFragment newInstance() {
        return new AttentionUserFragment();
    }

    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;
    public HintLayout hintLayout;

    public AttentionUserAdapter adapter;

    /**
     * Index of the last page that loaded successfully. Only the success branch advances it, so a
     * failed load-more asks for the same next page again.
     */
    public int page;

    /**
     * Read from the arguments in initData and sent as the id on every list request.
     */
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_attention_user_list;
    }

    @Override
    public void initData() {
        userId = getArguments().getString("userId");
        // The first load uses page 0 so the response replaces the adapter data.
        loadData(0);
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registers for the whole attached period; onDetach unregisters before calling super, so
        // events stop arriving once the fragment leaves its activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the reload may touch views even if
     * the event was posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // The adapter is set only in initView, so a login event before the views exist is ignored.
        // Otherwise the list reloads from page 0, and the request picks up the new token.
        if(adapter == null) return;
        loadData(0);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_data);
        hintLayout = findViewById(R.id.hl_status_hint);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled here, so onLoadMore cannot fire until load-more is switched on
        // for the refresh layout.
        refreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new AttentionUserAdapter(getAttachActivity());
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View item, int position) {
                // Opens the person center for the tapped row's user id.
                PersonCenterActivity.start(getContext() , adapter.getItem(position).id);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void loadData(int page){
        // The request sends the target user's id, the page index and the current login token.
        EasyHttp.get(this).api(new UserFollowRequest()
                .setId(userId)
                .setPageIndex(page)
                .setAccessToken(LoginManager.getInstance().getToken()))
                .request(new HttpCallback<HttpData<List<AttentionUser>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<AttentionUser>> httpData) {
                        // A null body is ignored without stopping the refresh animation or
                        // changing the hint layout.
                        if(httpData == null){
                            return;
                        }

                        if(httpData.isSuccess()){
                            // Here page is the captured loadData parameter, not the field, so the
                            // field changes only after that page's data has arrived.
                            AttentionUserFragment.this.page = page;
                            // Page 0 replaces the rows, which covers the first load, refresh,
                            // login and retry; a higher page appends, e.g. page 1 adds its rows
                            // after page 0's.
                            if(page == 0)
                                adapter.setData(httpData.getData());
                            else
                                adapter.addData(httpData.getData());

                            // Stops the refresh or load-more animation, passing the received list
                            // and its page to the paging helper.
                            AppUtils.finishLoadWithPaging(refreshLayout , httpData.getData() , page);
                            AppUtils.finishLoadWithPaging(refreshLayout , httpData.getData() , page);

                            // Checks the whole adapter list rather than the latest page, so an
                            // empty later page keeps showing the earlier rows.
                            if(adapter.getData() == null || adapter.getData().isEmpty()){
                                showEmpty();
                            }else{
                                showComplete();
                            }

                        }else{
                            // Server-reported failure. The animation stops, and the error screen
                            // appears only when no rows are shown.
                            AppUtils.finishLoad(refreshLayout , page);

                            if(adapter.getData() == null || adapter.getData().isEmpty()){
                                showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Retry starts the refresh layout's refresh, which returns
                                        // through onRefresh as a page 0 load.
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Transport failure: the exception message is shown as a toast, then the
                        // same stop-and-maybe-error path runs as for a server failure.
                        ToastUtils.show(e.getMessage());

                        AppUtils.finishLoad(refreshLayout , page);

                        if(adapter.getData() == null || adapter.getData().isEmpty()){
                            showError(new View.OnClickListener() {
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
        loadData(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for one page past the last successful one, e.g. page 2 after page 1.
        loadData(page+1);
    }

    @Override
    public void showLayout(@DrawableRes int drawableRes, @StringRes int stringRes, View.OnClickListener l) {
        HintHelper.showLayout(this, drawableRes, stringRes, l );
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence text, View.OnClickListener l) {
        HintHelper.showLayout(this, drawable, text, l );
    }

    @Override
    public void showError(View.OnClickListener l) {
        HintHelper.showError(this, l);
    }

    @Override
    public void showComplete() {
        HintHelper.showComplete(this);
    }

    @Override
    public void showLoading() {
        HintHelper.showLoading(this);
    }

    @Override
    public void showLoading(@RawRes int msgId){
        HintHelper.showLoading(this, msgId); }

    @Override
    public void showEmpty() {
        HintHelper.showEmpty(this);
    }
}
