/*
 * Loads one car's picture groups page by page into a vertical list of groups, and uses the same
 * request for the first load, pull-to-refresh and load-more. Page 0 replaces the list and later
 * pages are appended to it. pageIndex records the last page that loaded, and load-more asks for
 * the page after it. carId and type are kept in the fragment's arguments, so initView reads them
 * the same way whether the instance came from newInstance or was rebuilt later.
 */
package app.car.photos;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarPhotoGroup;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import app.brand.request.CarSeriesTypeShow;
import app.common.ui.AppUtils;
import app.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 图片分组 界面
 */
public class PhotoFragment extends BaseFragment implements OnRefreshLoadMoreListener   {
    public WrapRecyclerView  recyclerView;
    public SmartRefreshLayout refreshLayout;
    public PhotoGroupAdapter adapter;
    public String carId;
    /**
     * Last page that loaded; it changes only on a successful reply.
     */
    public int pageIndex=0;
    /**
     * Sent with each request to pick which pictures are listed; initView reads its value from the
     * arguments.
     */
    public String type = "";
    public static PhotoFragment newInstance(String carId,String type)
    {
        return new PhotoFragment(carId,type);
    }
    public PhotoFragment() {
    }
    /**
     * Stores the values in the arguments as well as in the fields, so they are still there when
     * the fragment is rebuilt.
     */
    public PhotoFragment(String carId,String type) {
        this.carId = carId;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("carId", carId);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_show_photo;
    }

    @Override
    public void initView() {
        // A fragment that the system recreates gets no constructor arguments; both come back from
        // its arguments.
        carId = getArguments().getString("carId");
        type = getArguments().getString("type");
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_groups);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        adapter=new PhotoGroupAdapter(getContext());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        loadPage(0);
    }
    private void loadPage(final int page)
    {
        EasyHttp.get(this)
                .api(new CarSeriesTypeShow()
                        .setId(carId)
                        .setType(type)
                        .setPageIndex(page)
                )
                .request(new HttpCallback<HttpData<ArrayList<CarPhotoGroup>>>(this) {
                    @Override
                    public void onSucceed(HttpData<ArrayList<CarPhotoGroup>> httpData) {
                        if(httpData==null)
                        {
                            return;
                        }
                        // A reply whose success flag is false shows its message and leaves the
                        // list as it was.
                        if(httpData.isSuccess())
                        {
                            // Example: with pageIndex 2, load-more asks for page 3 and success
                            // sets pageIndex to 3. A failure leaves it at 2, so the next load-more
                            // asks for page 3 again.
                            pageIndex=page;
                            // Page 0, from the first load or from a pull-to-refresh, replaces the
                            // whole list. Any other page is appended after it.
                            if(page==0)
                            {
                                adapter.setData(httpData.getData());
                            }
                            else adapter.addData(httpData.getData());
                            AppUtils.finishLoadWithPaging(refreshLayout,httpData.getData(),page);
                        }else
                        {

                            ToastUtils.show(httpData.getMessage());
                            AppUtils.finishLoad(refreshLayout,page);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        // A network error ends the refresh or load-more for this page in the same
                        // way as a failed reply, and pageIndex is left unchanged.
                        AppUtils.finishLoad(refreshLayout,page);
                    }
                });
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadPage(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one that loaded, not after the last one requested.
        loadPage(pageIndex+1);
    }
}
