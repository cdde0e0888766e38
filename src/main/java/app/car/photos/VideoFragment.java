/*
 * Loads one car's video groups page by page into a vertical list, with the same refresh and
 * load-more flow as the picture groups but with a fixed type. Before a page reaches the adapter,
 * the head of each group's videos list is moved into mainVideo. VideoGroupAdapter shows that main
 * video large and the rest of the list in a horizontal strip. pageIndex holds the last page that
 * loaded.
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

import java.util.List;

/**
 * 视频分组 界面
 */
public class VideoFragment extends BaseFragment implements OnRefreshLoadMoreListener   {
    public WrapRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public VideoGroupAdapter adapter;
    public String carId;
    public int pageIndex=0;
    /**
     * Not stored in or read from the arguments, so it keeps this value when the fragment is
     * rebuilt; only carId travels in the arguments.
     */
    public String type = "video";
    public static VideoFragment newInstance(String carId)
    {
        return new VideoFragment(carId);
    }
    public VideoFragment() {
    }
    /**
     * Stores carId in the arguments as well, and initView reads it back from there.
     */
    public VideoFragment(String carId) {
        this.carId = carId;
        Bundle args = new Bundle();
        args.putString("carId", carId);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_show_photo;
    }

    @Override
    public void initView() {
        // A fragment that the system recreates gets no constructor arguments; carId comes back from
        // its arguments.
        carId = getArguments().getString("carId");
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_groups);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new VideoGroupAdapter(getContext());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(VideoFragment.this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData() {
        loadPage(0);
    }
    private void loadPage(final int page)
    {
        EasyHttp.get(this)
                .api(new CarSeriesTypeShow()
                .setType(type)
                .setId(carId)
                .setPageIndex(page)
                )
                .request(new HttpCallback<HttpData<List<CarPhotoGroup>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CarPhotoGroup>> httpData) {
                        if(httpData.isSuccess())
                        {
                         // pageIndex moves only here, so after a failed load-more the next one
                         // asks for the same page again.
                         pageIndex=page;
                         // When the data is null, the main-video step is skipped, but the reply
                         // still goes to setData or addData below.
                         if(httpData.getData()!=null)
                         {
                             // the first video of each group is shown as its main video
                             for(CarPhotoGroup group:httpData.getData())
                             {
                                 if(group.videos!=null && group.videos.size()>0)
                                 {
                                     group.mainVideo=group.videos.get(0);
                                     // Removing the head keeps the main video out of the
                                     // horizontal strip. Example: four videos become one main
                                     // video and a strip of three, and a group with a single video
                                     // is left with an empty list.
                                     group.videos.remove(0);
                                 }

                             }
                         }
                            // Page 0 replaces the list and ends the refresh; any other page is
                            // appended and ends the load-more. Neither branch looks at how many
                            // groups came back.
                            if(page==0)
                            {
                                adapter.setData(httpData.getData());
                                refreshLayout.finishRefresh();
                            }
                            else
                            {
                                adapter.addData(httpData.getData());
                                refreshLayout.finishLoadMore();
                            }
                        }
                        else
                        {
                            // On failure the message is shown, the loaded data is kept and the
                            // refresh or load-more is finished.
                            ToastUtils.show(httpData.getMessage());
                            AppUtils.finishLoad(refreshLayout,page);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback's own error handling runs first, and then the refresh
                        // or load-more for this page is finished.
                        super.onFail(e);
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
        // Asks for the page after the last one that loaded.
        loadPage(pageIndex+1);
    }
}
