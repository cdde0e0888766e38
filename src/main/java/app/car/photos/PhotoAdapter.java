/*
 * Shows one group's picture URLs as grid cells, cut to nine cells until that group is expanded.
 * The expand flag lives on the CarPhotoGroup passed to setGroup, so it stays with the group's data
 * when a holder is reused. Both the cell count and the overlay on each cell read that flag.
 * Tapping the overlay sets the flag and redraws the grid, and tapping a picture opens the preview
 * at that cell's position.
 */
package app.car.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarPhotoGroup;
import com.dalnorio.car.ui.activity.ImagePreviewActivity;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;


public class PhotoAdapter extends BaseListAdapter<String> {
    public PhotoAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Must be set before the list asks for a count, because getItemCount reads its flag directly.
     */
    public CarPhotoGroup group;

    @Override
    public int getItemCount() {
        int count= super.getItemCount();
        if(group.isExpand)
        {
            return count;
        }
        else {
            // Example: a collapsed group of 14 pictures gives 9 cells, and a group of 5 gives 5.
            return Math.min(count, 9);
        }
    }

    public void setGroup(CarPhotoGroup group) {
        this.group = group;
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder();
    }

    public class PhotoHolder extends ViewHolder
    {
        public ImageView photoView;
        public TextView moreText;
        public PhotoHolder() {
            super(R.layout.dc_item_car_photo);
            moreText = findViewById(R.id.tv_more);
            photoView = findViewById(R.id.iv_photo);

        }

        @Override
        public void onBindView(final int position) {
            String url=getItem(position);
            if(url==null)
            {
                return;
            }
            GlideHelper.with(getContext()).load(url).into(photoView);
            // Index 8 is the last of the nine collapsed cells, so only it gets the "more" overlay,
            // when more than nine pictures are there. Every other cell, and every cell once
            // expanded, hides it.
            if(group!=null && !group.isExpand && position==8 && getData().size()>9)
            {
                moreText.setVisibility(View.VISIBLE);
            }else {
                moreText.setVisibility(View.GONE);
            }
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets the whole list, so the position indexes the full list,
                    // including pictures past the ninth that are hidden while collapsed.
                    ImagePreviewActivity.start(getContext(),getData(),position);
                }
            });
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if(!group.isExpand)
                {
                    group.isExpand=true;
                    // Once the flag is set, the redraw lets getItemCount return the full size, so
                    // 9 cells become 14, and it hides the overlay on cell 8.
                    notifyDataSetChanged();
                }
                }
            });
        }
    }
}
