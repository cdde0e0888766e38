/*
 * List that wraps its adapter between two adapters of fixed views, one for headers and one for
 * footers, joined by a ConcatAdapter. The header and footer adapters live as long as the view, so
 * views added before or after setAdapter both show. A later addition is announced as an inserted
 * item. With setScrollIntercept on, touches keep parents from intercepting until a drag turns
 * mostly vertical.
 */
package com.dalnorio.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that shows header views before the items of its adapter and footer views after them.
 * setAdapter wraps the given adapter in a ConcatAdapter (headers, adapter, footers), so getAdapter()
 * returns that wrapper; an item's position inside the given adapter is
 * ViewHolder.getBindingAdapterPosition().
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * ConcatAdapter keeps each joined adapter's view types apart by default, so header and footer
     * types may both start at 0.
     */
    private final ViewsAdapter headerAdapter = new ViewsAdapter();
    private final ViewsAdapter footerAdapter = new ViewsAdapter();

    /** Parents may not take the touches of this list (a horizontal list inside a vertical one) */
    private boolean scrollIntercept;
    private float downX;
    private float downY;

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // A null adapter clears the list, rather than wrapping nothing between the headers and
        // footers.
        super.setAdapter(adapter == null ? null : new ConcatAdapter(headerAdapter, adapter, footerAdapter));
    }

    public View createHeaderView(@LayoutRes int id) {
        return addHeaderView(id);
    }

    public View addHeaderView(@LayoutRes int id) {
        // Inflated with this list as parent for its layout params, but not attached here.
        return addHeaderView(LayoutInflater.from(getContext()).inflate(id, this, false));
    }

    public View addHeaderView(View view) {
        headerAdapter.add(view);
        return view;
    }

    public View addFooterView(@LayoutRes int id) {
        View view = LayoutInflater.from(getContext()).inflate(id, this, false);
        footerAdapter.add(view);
        return view;
    }

    public List<View> getHeaderViews() {
        // The same list the header adapter shows from, not a copy.
        return headerAdapter.views;
    }

    public void setScrollIntercept(boolean scrollIntercept) {
        this.scrollIntercept = scrollIntercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollIntercept && getParent() != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Claimed at touch down, before any parent could start a drag of its own.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A mostly vertical drag goes back to the parents
                    if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** One item per view; the view type is the view's index */
    private static final class ViewsAdapter extends Adapter<ViewHolder> {

        private final List<View> views = new ArrayList<>();

        void add(View view) {
            views.add(view);
            notifyItemInserted(views.size() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position has its own type, so every header or footer gets its own holder.
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = views.get(viewType);
            // A view can have only one parent, so it is taken from any parent it still has before
            // a holder wraps it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // ViewHolder is abstract, hence the empty subclass.
            return new ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }
}
