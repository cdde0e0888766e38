/*
 * List adapter over plain string items built on the shared base list adapter; it takes only a
 * context and supplies its own view-holder creation.
 */
package app.car.home;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;

import base.RecyclerAdapter;

public class BrandListAdapter extends BaseListAdapter<String> {

    public BrandListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
