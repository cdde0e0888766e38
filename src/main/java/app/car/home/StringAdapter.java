/*
 * Declares a list adapter over plain strings on the shared list-adapter base, taking only a
 * context.
 */
package app.car.home;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;
import base.RecyclerAdapter;

public class StringAdapter extends BaseListAdapter<String> {

    public StringAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return null;
    }
}
