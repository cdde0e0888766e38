package base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base RecyclerView adapter: holders are inner classes (ViewHolder, declared in HolderAdapter)
 * built from a layout id and bound through bind(position); item clicks go to one listener.
 * The type parameter only names the holder type in the subclasses' declarations.
 */
public abstract class RecyclerAdapter<VH> extends HolderAdapter {

    private CommentItemClickListener itemClickListener;

    public RecyclerAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(CommentItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Set before bind, so a click listener set by the holder itself wins.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position inside this adapter, also when a header adapter is in front.
                    int adapterPosition = holder.getBindingAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) {
                        itemClickListener.onItemClick(getRecyclerView(), v, adapterPosition);
                    }
                }
            });
        }
        ((ViewHolder) holder).bind(position);
    }

    public interface CommentItemClickListener {

        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * Same as CommentItemClickListener (other name used by some callers).
     */
    public interface OnItemClickListener extends CommentItemClickListener {
    }
}
