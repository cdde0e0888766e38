/*
 * Keeps one list of items for a RecyclerAdapter. setData replaces the list, addData appends to it
 * and clearData empties it, and each change calls notifyDataSetChanged so the whole list is
 * redrawn. getItemCount and getItem read the same list and treat null as empty.
 */
package app.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import base.RecyclerAdapter;

/**
 * Base adapter over a list of items. The list is null until the first setData.
 */
public abstract class BaseListAdapter<T> extends RecyclerAdapter<RecyclerAdapter<?>.ViewHolder> {

    /**
     * Holds the very list passed to setData, so addData and clearData change that caller's list
     * object too.
     */
    private List<T> data;

    public BaseListAdapter(Context context) {
        super(context);
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    public void addData(List<T> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(more);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    /**
     * Null when there is no item at position.
     */
    public T getItem(int position) {
        // For example, with 3 items, positions 0 to 2 return items, while 3 or -1 return null.
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public void clearData() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
