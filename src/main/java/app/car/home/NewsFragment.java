/*
 * Shows a list of articles for a car through NewsListAdapter, together with a HintLayout that
 * shows loading, empty, error or content states. The first data comes from a serialized HttpData
 * under the "result" argument. initView builds the adapter, and initData then fills it and picks
 * the state, so initData and setArticles both need initView to have run. The ActivityStateView
 * methods forward to HintHelper with this fragment.
 */
package app.car.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.news.Article;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;

import app.list.NewsListAdapter;
import app.base.BaseFragment;
import app.status.ActivityStateView;
import app.status.HintHelper;
import androidx.annotation.RawRes;

import java.util.List;

public class NewsFragment extends BaseFragment<CarDetailActivity>
        implements ActivityStateView {

    private WrapRecyclerView newsRecycler;
    private HintLayout hintLayout;
    private NewsListAdapter newsAdapter;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Missing arguments or a missing "result" entry both give null, which falls through to the
        // error state.
        HttpData data = args == null ? null : (HttpData) args.getSerializable("result");
        // Success is judged only by isSuccess. The payload is then cast to a list of articles
        // without checking its type.
        if (data != null && data.isSuccess()) {
            newsAdapter.setData((List<Article>) data.getData());
            // The adapter is given the payload before the check. A null or empty list then shows
            // the empty hint, and anything else shows the content.
            if (data.getData() == null ||
                    ((List<Article>) data.getData()).size() == 0) {
                showEmpty();
            } else {
                showContent();
            }
        } else {
            // The error is shown with a null retry listener, so no retry action is attached.
            showError(null);
        }
    }

    /**
     * Replaces the adapter's data but leaves the hint state as it was, so an empty or error hint
     * stays over the new list.
     */
    public void setArticles(List<Article> articles) {
        newsAdapter.setData(articles);
    }

    /**
     * Exposes the layout that the HintHelper calls work on. It is null until initView runs.
     */
    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_news;
    }

    @Override
    public void initView() {
        newsRecycler = findViewById(R.id.rv_news);
        hintLayout = findViewById(R.id.hl_status_hint);
        newsAdapter = new NewsListAdapter(getContext());
        newsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        newsRecycler.setAdapter(newsAdapter);
    }

    @Override
    public void showLoading() {
        HintHelper.showLoading(this);
    }

    @Override
    public void showHint(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        HintHelper.showHint(this, drawableId, stringId, listener);
    }

    @Override
    public void showHint(Drawable icon, CharSequence hint, View.OnClickListener listener) {
        HintHelper.showHint(this, icon, hint, listener);
    }

    @Override
    public void showMessage(@RawRes int stringId) {
        HintHelper.showMessage(this, stringId);
    }

    @Override
    public void showError(View.OnClickListener retryListener) {
        HintHelper.showError(this, retryListener);
    }

    @Override
    public void showEmpty() {
        HintHelper.showEmpty(this);
    }

    @Override
    public void showContent() {
        HintHelper.showContent(this);
    }
}
