package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Non-generic superclass of RecyclerAdapter that declares its inner holder classes. Being
 * declared here, RecyclerAdapter<X>.ViewHolder is one and the same type whatever X the adapters
 * write, which their holder declarations rely on.
 */
public abstract class HolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private RecyclerView recyclerView;

    public HolderAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // A list given no layout manager (the sort popup) gets a vertical one.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Inflates an item layout with the attached RecyclerView as parent (full width without one).
     */
    private View inflateItem(@LayoutRes int id) {
        View view = LayoutInflater.from(context).inflate(id, recyclerView, false);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            super(inflateItem(id));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds the item at position; holders override this or one of its aliases onBindView,
         * bindItem.
         */
        public void bind(int position) {
            onBindView(position);
            bindItem(position);
        }

        public void onBindView(int position) {
        }

        public void bindItem(int position) {
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        public View getItemView() {
            return itemView;
        }
    }

    /**
     * Same as ViewHolder (other name used by some adapters).
     */
    public abstract class ItemHolder extends ViewHolder {

        public ItemHolder(@LayoutRes int id) {
            super(id);
        }

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Same as ViewHolder (other name used by some adapters).
     */
    public abstract class BaseViewHolder extends ViewHolder {

        public BaseViewHolder(@LayoutRes int id) {
            super(id);
        }

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
