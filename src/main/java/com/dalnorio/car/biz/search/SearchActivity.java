/*
 * Runs a search screen with three parts: a keyword box, a two-column grid of hot keywords fetched
 * from the server, and a flow of recent keywords kept in local storage under "searchHistory".
 * Every way of starting a search ends in doSearch: the keyboard search action, tapping a hot
 * keyword, or tapping a history tag. doSearch shows or creates the tagged result fragment, hands
 * it the type and keyword, posts a SearchEvent, then records the keyword. historyList is the
 * shared in-memory copy; saveHistory and the clear button change it, write it back as a set and
 * call refreshHistory to rebuild the history adapters. Back hides the result fragment before
 * leaving the screen.
 */
package com.dalnorio.car.biz.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.event.SearchEvent;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.search.HotSearchKey;
import com.dalnorio.car.widget.biz.SearchEditText;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import base.RecyclerAdapter;
import app.search.ui.HotSearchAdapter;
import app.search.ui.SearchHomeFragment;
import app.net.search.HotSearchRequest;
import app.common.ui.StorageProvider;

import org.greenrobot.eventbus.EventBus;
import com.hjq.http.listener.HttpCallback;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchActivity extends MyActivity {

    public SearchEditText searchEditText;

    public TagFlowLayout tagFlowLayout;

    public WrapRecyclerView hotRecyclerView;

    public HotSearchAdapter hotSearchAdapter;

    /**
     * Collapsed history view; the "more" icon swaps it on tagFlowLayout with allHistoryAdapter and
     * back.
     */
    public TagAdapter historyAdapter;

    public TagAdapter allHistoryAdapter;

    /**
     * Stays null until the first search; set by doSearch and checked by onBackPressed.
     */
    public SearchHomeFragment searchFragment = null;

    /**
     * Most recent first, at most ten entries. It is loaded lazily by the first refreshHistory call
     * and shared by both history adapters and the tag click listener.
     */
    public List<String> historyList;

    public LinearLayout historyLayout;

    public ImageView clearHistoryView;

    /**
     * Read from the "type" extra in initData and passed to the result fragment with every search;
     * empty when started through the one-argument start.
     */
    public String searchType;

    /**
     * Launches the screen with an empty type.
     */
    public static void start(Activity activity) {
        start(activity, "");
    }

    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_search;
    }

    /**
     * A null result, or one whose isSuccess is false, leaves the hot keyword grid as it was.
     */
    private void loadHotSearchKeys() {
        EasyHttp.get(this).api(new HotSearchRequest())
                .request(new HttpCallback<HttpData<List<HotSearchKey>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<HotSearchKey>> result) {
                        if(result == null) {
                            return;
                        }
                        if(result.isSuccess()) {
                            hotSearchAdapter.setData(result.getData());
                        }
                    }
                });
    }

    /**
     * Storage is read only while historyList is still null, so later calls reuse the in-memory
     * list changed by saveHistory or the clear button. An empty list hides the whole history
     * section and leaves the existing adapters untouched. Otherwise both adapters are rebuilt over
     * the same list and the collapsed one is shown.
     */
    private void refreshHistory() {
        if(historyList == null) {
            Set<String> historySet = StorageProvider.getInstance().getStorage().decodeStringSet("searchHistory");
            // A null set is treated as an empty history.
            if(historySet != null) {
                historyList = new ArrayList<>(historySet);
            } else {
                historyList = new ArrayList<>();
            }
        }
        if(historyList.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        }else {
            historyLayout.setVisibility(View.VISIBLE);
            // Full history plus a trailing "more" icon to collapse it again
            allHistoryAdapter = new TagAdapter<String>(historyList) {
                @Override
                public int getCount() {
                    // Adds one slot for the trailing icon; for example, eight entries give a count
                    // of nine, with position 8 as the icon.
                    return super.getCount() + 1;
                }

                @Override
                public String getItem(int position) {
                    // The icon slot has no keyword, so it maps to an empty string instead of
                    // reading past the end of the list.
                    if(position == getCount() - 1) {
                        return "";
                    }
                    return super.getItem(position);
                }

                @Override
                public View getView(FlowLayout parent, int position, String keyword) {
                    if(position == getCount() - 1) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setImageResource(R.drawable.dc_search_history_more);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tagFlowLayout.setAdapter(historyAdapter);
                            }
                        });
                        return imageView;
                    }
                    TextView textView = new TextView(getContext());
                    textView.setBackgroundResource(R.drawable.dc_search_history_item_bg);
                    textView.setText(keyword);
                    // Pads each tag by 16dp horizontally and 5dp vertically, converted to pixels
                    // for the current display.
                    int ph = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                    int pv = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                    textView.setPadding(ph, pv, ph, pv);
                    return textView;
                }
            };
            // At most six entries; the sixth slot becomes a "more" icon when the list is longer
            historyAdapter = new TagAdapter<String>(historyList) {
                @Override
                public int getCount() {
                    // Caps the count at six: three entries give 3, and eight give 6.
                    if (super.getCount() < 6) {
                        return super.getCount();
                    }
                    return 6;
                }

                @Override
                public View getView(FlowLayout parent, int position, String keyword) {
                    // getCount() is above 5 only when it was capped at 6, i.e. the list holds six or more
                    // entries.
                    if (getCount() > 5 && position == getCount() - 1) {
                        // With exactly six entries the sixth keyword is replaced by the icon too,
                        // so that keyword appears only in the expanded view.
                        ImageView imageView = new ImageView(getContext());
                        imageView.setImageResource(R.drawable.dc_search_history_more);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tagFlowLayout.setAdapter(allHistoryAdapter);
                            }
                        });
                        return imageView;
                    }
                    TextView textView = new TextView(getContext());
                    textView.setBackgroundResource(R.drawable.dc_search_history_item_bg);
                    textView.setText(keyword);
                    int ph = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                    int pv = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                    textView.setPadding(ph, pv, ph, pv);
                    return textView;
                }
            };
            // The collapsed view is what shows after each rebuild, even if the expanded one was on
            // screen before.
            tagFlowLayout.setAdapter(historyAdapter);
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout parent) {
                    // The icon slot is recognised by its ImageView child rather than by position,
                    // and it toggles between the two adapters.
                    if(view instanceof TagView && ((TagView) view).getTagView() instanceof ImageView) {
                            if(tagFlowLayout.getAdapter() == historyAdapter) {
                                tagFlowLayout.setAdapter(allHistoryAdapter);
                            } else {
                                tagFlowLayout.setAdapter(historyAdapter);
                            }
                    } else {
                        // Other positions index historyList directly, which holds because both
                        // adapters list entries in list order from zero.
                        searchEditText.setText(historyList.get(i));
                        searchEditText.setSelection(historyList.get(i).length());
                        doSearch(historyList.get(i));
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Lays out hot keywords two per row. Tapping one fills the box, puts the cursor at the end and
     * searches it like typed input.
     */
    private void initHotSearch() {
        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        hotSearchAdapter = new HotSearchAdapter(this);
        hotSearchAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                HotSearchKey hotSearchKey = hotSearchAdapter.getItem(position);
                // A null item ignores the tap.
                if(hotSearchKey == null) {
                    return;
                }
                searchEditText.setText(hotSearchKey.name);
                searchEditText.setSelection(hotSearchKey.name.length());
                doSearch(hotSearchKey.name);
            }
        });

        hotRecyclerView.setAdapter(hotSearchAdapter);
    }

    /**
     * Moves the keyword to the front, removing any equal entry first so it appears once; searching
     * "b" in [a, b, c] gives [b, a, c]. The loop breaks right after removing, so the for-each does
     * not go on over the changed list.
     */
    private void saveHistory(String keyword){
        for (String historyKey : historyList) {
            if(historyKey.equals(keyword)) {
                historyList.remove(historyKey);
                break;
            }
        }
        historyList.add(0, keyword);
        // Only one entry is added per call, so dropping index 10 is enough to keep the list at
        // ten.
        if(historyList.size() > 10) {
            historyList.remove(10);
        }
        // Saves the list as a set of strings, then rebuilds the tags from the in-memory list.
        StorageProvider.getInstance().getStorage().encode("searchHistory", new HashSet<>(historyList));
        refreshHistory();
    }

    /**
     * Reuses the fragment found under the "search" tag so repeated searches do not stack new
     * fragments; only the first search adds one into R.id.container.
     */
    private void doSearch(String keyword) {
        searchFragment = (SearchHomeFragment) getSupportFragmentManager().findFragmentByTag("search");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if(searchFragment == null) {
            searchFragment = SearchHomeFragment.newInstance();
            ft.add(R.id.container, searchFragment, "search");
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", searchType);
        bundle.putString("key", keyword);
        // Arguments are replaced on every search with the current type and keyword.
        searchFragment.setArguments(bundle);
        ft.show(searchFragment);
        ft.commit();
        EventBus.getDefault().post(new SearchEvent(keyword));
        // History is saved after the commit and the event, so a keyword chosen from a history tag
        // also moves to the front.
        saveHistory(keyword);
    }

    @Override
    public void initData() {
        loadHotSearchKeys();
        searchType = getIntent().getStringExtra("type");
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public void initView() {
        searchEditText = findViewById(R.id.search);
        tagFlowLayout = findViewById(R.id.tfl_history);
        hotRecyclerView = findViewById(R.id.rv_hot);
        historyLayout = findViewById(R.id.layout_history);
        clearHistoryView = findViewById(R.id.iv_search_history_clear);

        refreshHistory();
        initHotSearch();

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search. Returning false leaves the
                // action unconsumed.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch(searchEditText.getText().toString());
                }
                return false;
            }
        });

        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared list in place and stores an empty set, so refreshHistory
                // hides the section.
                searchEditText.setText("");
                historyList.clear();
                StorageProvider.getInstance().getStorage().encode("searchHistory", new HashSet<>(historyList));
                refreshHistory();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While results are visible, back hides them and returns to history and hot keywords; a
        // second back leaves the activity.
        if(searchFragment != null && searchFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(searchFragment);
            ft.commit();
            return;
        }
        super.onBackPressed();
    }
}
