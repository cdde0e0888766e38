package app.core.lib.widget.table;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Data and views of a VHTableView: column 0 is the fixed left column, the other columns scroll
 * sideways; every row may show a left header (a section title above the row).
 */
public interface VHTableAdapter {

    int getRowCount();

    int getColumnCount();

    Object getItem(int row);

    /** Title cell of a column; its measured width is the width of that column */
    View getTopHeaderView(int column, ViewGroup parentView);

    /** contentView is the cell this column showed before (reuse it) or null */
    View getCellView(int row, int column, View contentView, ViewGroup parentView);

    /** Section title shown above the row; headerView is always null (a fresh view each time) */
    View getLeftHeaderView(int row, View headerView);

    /** Added once below the last row, or null */
    View getFooterView(ListView listView);

    /** The row view is about to show another row */
    void onRowRecycled(int row, View cellView);
}
