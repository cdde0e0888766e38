/*
 * Shows a paged, pull-to-refresh list of followed car series for the current login token, and
 * opens the car detail screen when a row is tapped. initView wires the refresh layout, list,
 * divider and adapter, and initData then requests page 0. Each response arrives in loadData's
 * callback. That callback replaces the adapter data for page 0 or appends it for later pages,
 * records the page that succeeded, stops the refresh or load-more animation and switches the hint
 * layout between content, empty and error. The ActivityStateView methods all forward to
 * HintHelper, passing this fragment so it can reach the hint layout.
 */
package app.ui.attention;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.user.AttentionCar;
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
import app.net.user.FollowCarSeriesRequest;
import app.status.ActivityStateView;
import app.status.HintHelper;
import app.login.LoginManager;
import base.RecyclerAdapter;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;
import java.util.List;

public class AttentionCarFragment extends BaseFragment implements OnRefreshLoadMoreListener, ActivityStateView {

    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;
    public HintLayout hintLayout;

    public CarAdapter adapter;

    /**
     * Index of the last page that loaded successfully; onLoadMore asks for the one after it. Only
     * the success branch advances it, so a failed load-more leaves it unchanged and the next
     * attempt asks for the same index again.
     */
    public int page;

    public static AttentionCarFragment newInstance(){
        return new AttentionCarFragment();
    }

    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_attention_user_list;
    }

    @Override
    public void initData() {
        userId = getArguments().getString("userId");
        // Starts at page 0 so the first response replaces, rather than appends to, the adapter
        // data.
        loadData(0);
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_data);
        hintLayout = findViewById(R.id.hl_status_hint);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh is on, but load-more starts disabled here, so onLoadMore cannot fire
        // until load-more is switched on for the refresh layout.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 1dp divider converted to pixels for the screen density, in a near-white grey, between
        // rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(AppUtils.dpToPx(getContext() , 1.0F))
                .color(Color.parseColor("#F9F9F9"))
                .build());

        adapter = new CarAdapter(getAttachActivity());
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View item, int position) {
                // Builds a detail key that holds only the tapped item's id and brandId; every
                // other CarModelBean field keeps its default value.
                CarModelBean bean = new CarModelBean();
                bean.id = adapter.getItem(position).id;
                bean.brandId = adapter.getItem(position).brandId;
                CarDetailActivity.start(getAttachActivity() , bean);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void loadData(int page){
        // The request carries the page index and the current login token.
        EasyHttp.get(this).api(new FollowCarSeriesRequest()
                .setPageIndex(page)
                .setAccessToken(LoginManager.getInstance().getToken()))
                .request(new HttpCallback<HttpData<List<AttentionCar>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<AttentionCar>> httpData) {
                        // A null body is ignored without stopping the refresh animation or
                        // changing the hint layout.
                        if(httpData == null){
                            return;
                        }

                        if(httpData.isSuccess()){
                            // Here page is the loadData parameter captured by the callback, not
                            // the field, so the field records a page only once its data has
                            // arrived.
                            AttentionCarFragment.this.page = page;
                            // Page 0 replaces the list, which covers the first load,
                            // pull-to-refresh and retry. Any higher page appends: loading page 2
                            // after page 1 adds its rows after the existing ones.
                            if(page == 0)
                                adapter.setData(httpData.getData());
                            else
                                adapter.addData(httpData.getData());

                            // Ends the refresh or load-more animation, and passes the received
                            // list and its page so the helper can settle the paging state.
                            AppUtils.finishLoadWithPaging(refreshLayout , httpData.getData() , page);

                            // The empty check runs on the whole adapter list, not the latest page,
                            // so an empty later page still shows content while earlier rows exist.
                            if(adapter.getData() == null || adapter.getData().isEmpty()){
                                showEmpty();
                            }else{
                                showComplete();
                            }

                        }else{
                            // Server-reported failure. The animation still has to stop, but the
                            // error screen replaces the list only when nothing is shown; otherwise
                            // the existing rows stay visible.
                            AppUtils.finishLoad(refreshLayout , page);

                            if(adapter.getData() == null || adapter.getData().isEmpty()){
                                showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Retry starts the refresh layout's own refresh, which
                                        // comes back through onRefresh as a page 0 load.
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Transport failure: the exception message is shown as a toast, then the
                        // same path runs as for a server failure, stopping the animation and
                        // showing an error only if the list is empty.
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
        // Asks for one page past the last successful one, e.g. page 3 after page 2 succeeded.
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
