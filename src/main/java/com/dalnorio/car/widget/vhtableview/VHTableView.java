/*
 * Builds the table from a VHTableAdapter. setAdapter measures each column's top header to fix the
 * column widths, puts column 0 in the fixed part of the title row and the rest in a sideways
 * scroll view, then gives the ListView a RowAdapter. That adapter lays out every row's cells with
 * the same widths, so the columns line up. Every SyncScrollView, in the title row and in each row,
 * joins the shared scrollViews list. Only the last touched one copies its scroll to all the others
 * and records it in scrollX, and any scroll view laid out later jumps to scrollX.
 */
package com.dalnorio.car.widget.vhtableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.core.lib.widget.table.VHTableAdapter;

/**
 * Comparison table: a title row (fixed first column + sideways scrolling column titles) above a
 * ListView whose rows are a section title (left header) and the cells (fixed first cell + sideways
 * scrolling cells). All sideways scrolls follow the one being touched (setCurrentTouchView).
 * getTitleLayout() is an overlay at the top of the list for a pinned section title.
 */
public class VHTableView extends LinearLayout {

    private final LinearLayout titleRow;
    private final ListView listView;
    private final FrameLayout titleLayout;
    /**
     * Holds the scroll views of the title row and of the rows, each added by its own constructor;
     * setAdapter empties it before building the new title row.
     */
    private final List<SyncScrollView> scrollViews = new ArrayList<>();
    private SyncScrollView firstScrollView;
    /**
     * Only this view's scroll changes are spread to the others. The scrollTo calls it makes on the
     * rest come back to them as scroll changes that are then ignored, so they do not echo.
     */
    private View currentTouchView;
    private View footerView;
    private VHTableAdapter adapter;
    /**
     * Width in pixels of each column, measured from its top header; its length is the column
     * count.
     */
    private int[] columnWidths = new int[0];
    /**
     * Sideways offset shared by all scroll views: the last one spread by the touched view or set
     * by scrollToPosition.
     */
    private int scrollX;
    private ScrollListener scrollListener;

    public VHTableView(Context context) {
        this(context, null);
    }

    public VHTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleRow = new LinearLayout(context);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout body = new FrameLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        body.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        titleLayout = new FrameLayout(context);
        body.addView(titleLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setAdapter(VHTableAdapter adapter) {
        this.adapter = adapter;
        scrollViews.clear();
        titleLayout.removeAllViews();
        titleRow.removeAllViews();

        int columns = adapter.getColumnCount();
        columnWidths = new int[columns];
        firstScrollView = new SyncScrollView(getContext());
        LinearLayout titles = new LinearLayout(getContext());
        for (int column = 0; column < columns; column++) {
            View header = adapter.getTopHeaderView(column, titleRow);
            // UNSPECIFIED in both directions gives the header its natural size, and that width
            // becomes the width of the whole column.
            header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            columnWidths[column] = header.getMeasuredWidth();
            LayoutParams params = new LayoutParams(columnWidths[column], LayoutParams.WRAP_CONTENT);
            if (column == 0) {
                titleRow.addView(header, params);
            } else {
                titles.addView(header, params);
            }
        }
        firstScrollView.addView(titles);
        titleRow.addView(firstScrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // The previous adapter's footer is removed first so footers do not pile up; the new one is
        // added as not selectable.
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
        footerView = adapter.getFooterView(listView);
        if (footerView != null) {
            listView.addFooterView(footerView, null, false);
        }
        listView.setAdapter(new RowAdapter());
    }

    public void setOnUIScrollChanged(ScrollListener listener) {
        scrollListener = listener;
    }

    public HorizontalScrollView getFirstHListViewScrollView() {
        return firstScrollView;
    }

    /** The sideways scroll view whose scrolling the others follow */
    public void setCurrentTouchView(View view) {
        currentTouchView = view;
    }

    public ViewGroup getTitleLayout() {
        return titleLayout;
    }

    public void addTitleView(View view) {
        titleLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public ListView getListView() {
        return listView;
    }

    /** Scrolls all columns sideways to x and the rows to y pixels from the top */
    public void scrollToPosition(int x, int y) {
        // Row 0's top is placed y pixels above the top of the list; for y = 120, the first 120 px
        // of rows are scrolled out of view.
        listView.setSelectionFromTop(0, -y);
        if (firstScrollView != null) {
            // Making the title row's scroll view the touched one lets its onScrollChanged carry x
            // to every row.
            currentTouchView = firstScrollView;
            scrollX = x;
            firstScrollView.scrollTo(x, 0);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /** Sideways scroll view of the title row or of one row; the touched one moves all others */
    private class SyncScrollView extends HorizontalScrollView {

        SyncScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);
            scrollViews.add(this);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Only a touch down changes the leader; the rest of the gesture keeps it.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                currentTouchView = this;
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // A row laid out for the first time starts where the others are
            if (getScrollX() != scrollX) {
                scrollTo(scrollX, 0);
            }
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (currentTouchView != this) {
                return;
            }
            // Recorded before the others move, so rows laid out later can catch up in onLayout.
            scrollX = l;
            for (SyncScrollView view : scrollViews) {
                if (view != this) {
                    view.scrollTo(l, 0);
                }
            }
            // The listener hears only the touched view's scrolls, once per change and not once per
            // copy.
            if (scrollListener != null) {
                scrollListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    /**
     * Views of one list row and the row position it last showed, kept as the row view's tag.
     */
    private static class RowHolder {
        int row;
        FrameLayout headerFrame;
        LinearLayout fixedCell;
        LinearLayout cells;
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return adapter.getRowCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a row as a vertical pair: a frame for the left header, then a line of one fixed
         * cell beside a sideways scroll view of the other cells. A recycled row first goes to
         * onRowRecycled with the row it showed before holder.row is overwritten.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            if (convertView == null) {
                holder = new RowHolder();
                LinearLayout rowView = new LinearLayout(getContext());
                rowView.setOrientation(VERTICAL);
                holder.headerFrame = new FrameLayout(getContext());
                rowView.addView(holder.headerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                LinearLayout line = new LinearLayout(getContext());
                holder.fixedCell = new LinearLayout(getContext());
                line.addView(holder.fixedCell, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                SyncScrollView scrollView = new SyncScrollView(getContext());
                holder.cells = new LinearLayout(getContext());
                scrollView.addView(holder.cells);
                line.addView(scrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                rowView.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                rowView.setTag(holder);
                convertView = rowView;
            } else {
                holder = (RowHolder) convertView.getTag();
                adapter.onRowRecycled(holder.row, convertView);
            }
            holder.row = position;

            holder.headerFrame.removeAllViews();
            // Asked with no view to reuse; the frame was emptied above, so a null header leaves
            // the row without one.
            View header = adapter.getLeftHeaderView(position, null);
            if (header != null) {
                holder.headerFrame.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }

            for (int column = 0; column < columnWidths.length; column++) {
                LinearLayout group = column == 0 ? holder.fixedCell : holder.cells;
                // Column 0 lives alone in the fixed cell, and column c above it is child c - 1 of
                // the scrolling cells. With 4 columns, columns 1, 2 and 3 sit at indices 0, 1 and
                // 2.
                int index = column == 0 ? 0 : column - 1;
                View old = index < group.getChildCount() ? group.getChildAt(index) : null;
                View cell = adapter.getCellView(position, column, old, group);
                // If the adapter reused the old view, it stays in place; otherwise the new one
                // takes the same index with its column's width.
                if (cell != old) {
                    if (old != null) {
                        group.removeViewAt(index);
                    }
                    group.addView(cell, index, new LayoutParams(columnWidths[column], LayoutParams.WRAP_CONTENT));
                }
            }
            return convertView;
        }
    }
}
