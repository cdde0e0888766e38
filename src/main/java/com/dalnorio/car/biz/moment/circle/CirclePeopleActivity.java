/*
 * Lists a circle's members page by page, with the owner pinned at the top; tapping a row opens
 * that user's profile. start refuses a null owner or id and passes the owner as a Serializable
 * extra, along with the id and the member count. Loading page 0 replaces the list with the owner
 * followed by the returned members, and later pages are appended. The page field records the last
 * page that loaded successfully, and load-more asks for the one after it.
 */
package com.dalnorio.car.biz.moment.circle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.RecyclerAdapter;
import app.circle.ui.CirclePeopleAdapter;
import app.net.circle.CircleMemberRequest;
import app.common.ui.AppUtils;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.user.PersonCenterActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.CircleUser;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CirclePeopleActivity extends MyActivity implements OnRefreshLoadMoreListener {

    public TitleBar titleBar;
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView peopleList;

    public CirclePeopleAdapter peopleAdapter;
    /**
     * The page field is updated only on a successful reply, so a failed load-more retries the same
     * next page.
     */
    public int page = 0;
    public int peopleCount;

    public String circleId;

    public CircleUser owner;

    public static void start(Context context, String circleId, CircleUser owner, int peopleCount) {
        if (owner == null || circleId == null) return;
        Intent intent = new Intent(context, CirclePeopleActivity.class);
        intent.putExtra("owner", owner);
        intent.putExtra("circleId", circleId);
        intent.putExtra("peopleCount", peopleCount);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_circle_people;
    }

    @Override
    public void initData() {
        circleId = getIntent().getStringExtra("circleId");
        // getSerializableExtra requires CircleUser to be Serializable, matching how start put it
        // in.
        owner = (CircleUser) getIntent().getSerializableExtra("owner");
        peopleCount = getIntent().getIntExtra("peopleCount", 0);

        // peopleAdapter is created in initList, so initView must have run before this line.
        peopleAdapter.setPeopleCount(peopleCount);
        // The flag is set before the first load, so the entry inserted at the top of page 0
        // carries it.
        owner.isOwner = true;// 批注：声明圈主
        loadPeople(0);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.srl_refresh);
        peopleList = findViewById(R.id.rv_people);

        initRefresh();
        initList();
    }

    private void initList() {
        peopleAdapter = new CirclePeopleAdapter(getContext());
        peopleList.setLayoutManager(new LinearLayoutManager(this));
        peopleAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // After a page-0 load, position 0 is the owner, so tapping it opens the owner's
                // profile.
                PersonCenterActivity.start(getContext(),peopleAdapter.getItem(position).id);
            }
        });
        peopleList.setAdapter(peopleAdapter);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh starts enabled, but load-more starts disabled.
        refreshLayout.setEnableLoadMore(false);
    }

    private void loadPeople(final int page) {
        EasyHttp.get(this)
                .api(new CircleMemberRequest()
                        .setId(circleId)
                        .setPageIndex(page))
                .request(new HttpCallback<HttpData<List<CircleUser>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CircleUser>> bean) {
                        if (bean == null) {
                            return;
                        }
                        if (bean.isSuccess()) {
                            // The final parameter shadows the field, so the assignment needs the
                            // qualified form.
                            CirclePeopleActivity.this.page = page;
                            if (page == 0) {
                                List<CircleUser> list = new ArrayList<>();
                                // The owner is prepended only on page 0, so each refresh rebuilds
                                // the list with the owner appearing exactly once.
                                list.add(owner);// 排在成员列表第一个为：圈主
                                list.addAll(bean.getData());
                                peopleAdapter.setData(list);
                            } else {
                                peopleAdapter.addData(bean.getData());
                            }

                            // The returned list and the page number go to AppUtils, which ends the
                            // refresh or load-more state.
                            AppUtils.finishLoadWithPaging(refreshLayout, bean.getData(), page);
                        } else {
                            AppUtils.finishLoad(refreshLayout, page);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A network failure ends the loading state for the requested page and
                        // leaves the page field unchanged.
                        AppUtils.finishLoad(refreshLayout, page);
                    }
                });
    }

    // Pull to refresh: reload from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        loadPeople(0);
    }

    // Load more: request the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        loadPeople(page + 1);
    }
}
