/*
 * Shows the car-selection home screen: a brand list topped by a header with five price shortcuts
 * and five featured brands, plus an index side bar and a search entry. initView builds the list,
 * inflates the header and wires every click handler, while loadData starts two independent
 * requests. One request fills the header's featured brands, and the other flattens grouped brands
 * into the list. The brands list and headerInfo are shared between the network callbacks, the side
 * bar and the click handlers. The callbacks use the adapter and header views, which only initView
 * assigns, so initView has to run before any response arrives.
 */
package app.car.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.car.CarModelListActivity;
import com.dalnorio.car.biz.car.option.OptionSelectActivity;
import com.dalnorio.car.biz.search.SearchActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarBrandBean;
import com.dalnorio.car.http.response.car.CarBrandGroupBean;
import com.dalnorio.car.http.response.news.HomeHeaderInfo;
import com.dalnorio.car.widget.biz.SearchView;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.gjiazhe.wavesidebar.WaveSideBar;

import app.base.BaseFragment;
import app.image.glide.GlideHelper;
import app.brand.request.BrandHot;
import app.brand.request.BrandRequest;

import base.RecyclerAdapter.CommentItemClickListener;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车款首页
 */
public class CarHomeFragment extends BaseFragment<MainActivity> {
    /**
     * List widget that carries the inflated header ahead of the brand rows, so list positions are
     * shifted by the header count relative to the brands list.
     */
    private WrapRecyclerView carList;
    private CarBrandAdapter adapter;
    private WaveSideBar sideBar;
    private SearchView searchView;
    /**
     * Latest header response; null until loadHomeHeader succeeds, and every header click checks it
     * before reading brandList or priceArea.
     */
    private HomeHeaderInfo headerInfo;

    /**
     * Flat brand list shared by the adapter and the side bar lookup; it is emptied and refilled on
     * each brand-group response.
     */
    private List<CarBrandBean> brands = new ArrayList<>();

    /**
     * Five price shortcut labels found in the header view; label k opens a search only once
     * priceArea has more than k entries.
     */
    private TextView price0;
    private TextView price1;
    private TextView price2;
    private TextView price3;
    private TextView price4;
    /**
     * Five featured-brand slots in the header, each holding a tv_brand label and an iv_logo image
     * that bindBrandItems fills.
     */
    private LinearLayout brandLayout0;
    private LinearLayout brandLayout1;
    private LinearLayout brandLayout2;
    private LinearLayout brandLayout3;
    private LinearLayout brandLayout4;

    public static CarHomeFragment newInstance() {
        return new CarHomeFragment();
    }

    /**
     * Both requests are started at once and may finish in either order; neither reads the other's
     * result.
     */
    @Override
    public void loadData() {
        loadHomeHeader();
        loadBrandGroups();
    }


    /**
     * Requests the grouped brands and concatenates each group's brandList in response order, so
     * group A with two brands followed by group B with one brand gives three entries, with A's
     * brands first.
     */
    private void loadBrandGroups() {
        EasyHttp.get(this)
                .api(new BrandRequest())
                .request(new HttpCallback<HttpData<List<CarBrandGroupBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CarBrandGroupBean>> result) {
                        // The list is cleared before the null check, so a null or unsuccessful
                        // response leaves brands empty without calling setData.
                        brands.clear();
                        if (result == null) return;
                        if (result.isSuccess()) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                brands.addAll(result.getData().get(i).brandList);
                            }
                            // The side bar searches this same list, so an index found there
                            // matches the adapter's item index.
                            adapter.setData(brands);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Keeps the base callback's failure handling, then toasts the exception
                        // message.
                        super.onFail(e);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Loads the header data; on success it stores the data in headerInfo and fills the featured
     * slots, and on a server-side failure it toasts the returned message.
     */
    private void loadHomeHeader() {
        EasyHttp.get(this)
                .api(new BrandHot())
                .request(new HttpCallback<HttpData<HomeHeaderInfo>>(null) {
                    @Override
                    public void onSucceed(HttpData<HomeHeaderInfo> result) {
                        if (result == null) return;
                        if (result.isSuccess()) {
                            headerInfo = result.getData();
                            bindBrandItems();
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Fills at most five brand slots from headerInfo.brandList, with each slot guarded by the list
     * size. With three brands, slots 0 to 2 get a name and logo, and slots 3 and 4 keep whatever
     * they already showed. Nothing happens when headerInfo or its brandList is null.
     */
    private void bindBrandItems() {
        if(headerInfo == null) return;
        if (headerInfo.brandList != null) {
            if (headerInfo.brandList.size() > 4) {
                TextView brandTx4 = (TextView) brandLayout4.findViewById(R.id.tv_brand);
                ImageView brandIcon4 = (ImageView) brandLayout4.findViewById(R.id.iv_logo);

                brandTx4.setText(headerInfo.brandList.get(4).name);
                GlideHelper.with(this)
                        .load(headerInfo.brandList.get(4).logoUrl)
                        .into(brandIcon4);
            }
            if (headerInfo.brandList.size() > 3) {
                TextView brandTx3 = (TextView) brandLayout3.findViewById(R.id.tv_brand);
                ImageView brandIcon3 = (ImageView) brandLayout3.findViewById(R.id.iv_logo);

                brandTx3.setText(headerInfo.brandList.get(3).name);
                GlideHelper.with(this)
                        .load(headerInfo.brandList.get(3).logoUrl)
                        .into(brandIcon3);
            }

            if (headerInfo.brandList.size() > 2) {
                TextView brandTx2 = (TextView) brandLayout2.findViewById(R.id.tv_brand);
                ImageView brandIcon2 = (ImageView) brandLayout2.findViewById(R.id.iv_logo);

                brandTx2.setText(headerInfo.brandList.get(2).name);
                GlideHelper.with(this)
                        .load(headerInfo.brandList.get(2).logoUrl)
                        .into(brandIcon2);
            }

            if (headerInfo.brandList.size() > 1) {
                TextView brandTx1 = (TextView) brandLayout1.findViewById(R.id.tv_brand);
                ImageView brandIcon1 = (ImageView) brandLayout1.findViewById(R.id.iv_logo);

                brandTx1.setText(headerInfo.brandList.get(1).name);
                GlideHelper.with(this)
                        .load(headerInfo.brandList.get(1).logoUrl)
                        .into(brandIcon1);
            }

            if (headerInfo.brandList.size() > 0) {
                TextView brandTx0 = (TextView) brandLayout0.findViewById(R.id.tv_brand);
                ImageView brandIcon0 = (ImageView) brandLayout0.findViewById(R.id.iv_logo);

                brandTx0.setText(headerInfo.brandList.get(0).name);
                GlideHelper.with(this)
                        .load(headerInfo.brandList.get(0).logoUrl)
                        .into(brandIcon0);
            }
        }
    }

    /**
     * The adapter is created before its click listener is set. initHeaderViews runs after carList
     * is found, since it inflates the header through it.
     */
    @Override
    public void initView() {
        carList = findViewById(R.id.rv_car);
        searchView = findViewById(R.id.sv_search);
        carList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CarBrandAdapter(getContext());
        sideBar = findViewById(R.id.side_bar);

        initHeaderViews();
        // 设置点击事件
        adapter.setOnItemClickListener(new CommentItemClickListener() {

            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Opens the model list for the brand that the adapter returns at the tapped
                // position.
                CarModelListActivity.start(getContext(), adapter.getItem(position));
            }
        });

        carList.setAdapter(adapter);
        // Binds the shared brands list; loadBrandGroups later refills it and binds it again.
        adapter.setData(brands);

        sideBar.setMaxOffset(0);
        // Jumps to the first brand whose nameGroup equals the touched index and leaves the list in
        // place when nothing matches.
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // With one header and brands grouped A, A, B, touching B matches at i = 2 and
                // scrolls to list position 2 + 1 = 3.
                for (int i = 0; i < brands.size(); i++) {
                    if (brands.get(i).nameGroup != null && brands.get(i).nameGroup.equals(index)) {
                        // 滚动到指定位置，但不做居中处理; the list positions count the header first.
                        ((LinearLayoutManager) carList.getLayoutManager()).scrollToPositionWithOffset(i + carList.getHeaderViews().size(), 0);
                        // Stops at the first match so the list lands on the start of that group
                        // rather than a later brand in it.
                        return;
                    }
                }
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity());
            }
        });
    }

    /**
     * Inflates the header through carList, binds the ten header views and gives each one a click
     * handler. The handlers read headerInfo at click time, so taps made before the header response
     * arrives do nothing.
     */
    private void initHeaderViews() {
        // 添加 Header
        View headerView = carList.createHeaderView(R.layout.dc_layout_brand_header);

        price0 = headerView.findViewById(R.id.tv_price_0);
        price1 = headerView.findViewById(R.id.tv_price_1);
        price2 = headerView.findViewById(R.id.tv_price_2);
        price3 = headerView.findViewById(R.id.tv_price_3);
        price4 = headerView.findViewById(R.id.tv_price_4);

        brandLayout0 = headerView.findViewById(R.id.brand_0);
        brandLayout1 = headerView.findViewById(R.id.brand_1);
        brandLayout2 = headerView.findViewById(R.id.brand_2);
        brandLayout3 = headerView.findViewById(R.id.brand_3);
        brandLayout4 = headerView.findViewById(R.id.brand_4);

        // Each price slot passes a fixed pair of strings to the option screen. priceArea is only
        // checked for size and its entries are never read, so slot 2 opens with "30" and "50" once
        // priceArea has at least three entries.
        price0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerInfo != null && headerInfo.priceArea != null && headerInfo.priceArea.size() > 0) {
                    OptionSelectActivity.start(getActivity(), "10", "20");
                }
            }
        });
        price1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerInfo != null && headerInfo.priceArea != null && headerInfo.priceArea.size() > 1) {
                    OptionSelectActivity.start(getActivity(), "20", "30");
                }
            }
        });
        price2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerInfo != null && headerInfo.priceArea != null && headerInfo.priceArea.size() > 2) {
                    OptionSelectActivity.start(getActivity(), "30", "50");
                }
            }
        });
        price3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerInfo != null && headerInfo.priceArea != null && headerInfo.priceArea.size() > 3) {
                    OptionSelectActivity.start(getActivity(), "50", "80");
                }
            }
        });
        price4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerInfo != null && headerInfo.priceArea != null && headerInfo.priceArea.size() > 4) {
                    OptionSelectActivity.start(getActivity(), "80", "");
                }
            }
        });

        // Brand slots pass the brandList entry at their own index, using the same size guard as
        // bindBrandItems, so a slot responds only when the current brandList reaches its index.
        brandLayout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerInfo != null && headerInfo.brandList != null && headerInfo.brandList.size() > 0) {
                    OptionSelectActivity.start(getContext(), headerInfo.brandList.get(0));
                }
            }
        });
        brandLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerInfo != null && headerInfo.brandList != null && headerInfo.brandList.size() > 1) {
                    OptionSelectActivity.start(getContext(), headerInfo.brandList.get(1));
                }
            }
        });
        brandLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerInfo != null && headerInfo.brandList != null && headerInfo.brandList.size() > 2) {
                    OptionSelectActivity.start(getContext(), headerInfo.brandList.get(2));
                }
            }
        });
        brandLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerInfo != null && headerInfo.brandList != null && headerInfo.brandList.size() > 3) {
                    OptionSelectActivity.start(getContext(), headerInfo.brandList.get(3));
                }
            }
        });
        brandLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerInfo != null && headerInfo.brandList != null && headerInfo.brandList.size() > 4) {
                    OptionSelectActivity.start(getContext(), headerInfo.brandList.get(4));
                }
            }
        });
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * This layout must contain rv_car, sv_search and side_bar, which initView looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_select_car_home;
    }

}
