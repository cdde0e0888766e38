/*
 * Shows the picked media of a post editor as a list of path strings. getItemCount and
 * getItemViewType read mediaType on every call, so the mode set by useImageMode, useVideoMode or
 * setMediaType decides both the row count and which rows are add slots. Add slots report taps
 * through PublishMediaListener, and delete buttons remove the path from the adapter's own data
 * before notifying the listener.
 */
package app.publish.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.ui.activity.ImagePreviewActivity;
import com.dalnorio.car.ui.activity.VideoPlayActivity;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import base.RecyclerAdapter;

public class PublishMediaAdapter extends BaseListAdapter<String> {

    /**
     * mediaType is compared against these two strings; any other value, such as the initial one,
     * gives a plain mode with one default preview row per path and no add slot.
     */
    public final static String TYPE_VIDEO = "video";
    public final static String TYPE_IMAGE = "image";

    public final int VIEW_TYPE_VIDEO = 1;
    public final int VIEW_TYPE_DEFAULT = 2;
    public final int VIEW_TYPE_ADD_IMAGE = 3;
    public final int VIEW_TYPE_ADD_VIDEO = 4;

    /**
     * Mode selector read by getItemCount and getItemViewType; it is not checked when it is set,
     * and the list is not notified.
     */
    public String mediaType = "";
    public PublishMediaListener listener;

    public PublishMediaAdapter(@NonNull Context context) {
        super(context);
    }

    public void useImageMode() {
        mediaType = TYPE_IMAGE;
    }

    public void useVideoMode() {
        mediaType = TYPE_VIDEO;
    }

    public void setMediaType(String type) {
        mediaType = type;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // in image mode an add slot follows the images until there are 9
        if (TYPE_IMAGE.equals(mediaType)) {
            // Three images give four rows, with index 3 the add slot; nine images give nine rows
            // and no add slot.
            if (count < 9) {
                return count + 1;
            } else {
                return count;
            }
        } else if (TYPE_VIDEO.equals(mediaType)) {
            // Video mode always has exactly one row, whatever the data size: the add-video slot
            // when there are no paths, otherwise the path at index 0, so any further paths are not
            // shown.
            return 1;
        } else {
            return count;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (TYPE_VIDEO.equals(mediaType)) {
            if (getData() != null && getData().size() > 0) {
                return VIEW_TYPE_VIDEO;
            } else {
                return VIEW_TYPE_ADD_VIDEO;
            }
        } else if (TYPE_IMAGE.equals(mediaType)) {
            // Positions past the last path are the add slot; given the count rule, that is at most
            // the single final row.
            if (getData() == null || position >= getData().size()) {
                return VIEW_TYPE_ADD_IMAGE;
            } else {
                return VIEW_TYPE_DEFAULT;
            }
        } else {
            return VIEW_TYPE_DEFAULT;
        }
    }

    @Override
    public @NonNull
    RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Images and plain-mode rows share PhotoPreviewHolder; each add slot and the video preview
        // have their own holder.
        if (viewType == VIEW_TYPE_ADD_IMAGE) {
            return new AddImageHolder();
        } else if (viewType == VIEW_TYPE_ADD_VIDEO) {
            return new AddVideoHolder();
        } else if (viewType == VIEW_TYPE_VIDEO) {
            return new VideoHolder();
        } else {
            return new PhotoPreviewHolder();
        }
    }

    public void setListener(PublishMediaListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the host: the two add slots, and the index of a removed path, reported after
     * the list has already shrunk.
     */
    public interface PublishMediaListener {
        void onAddImageClick();

        void onAddVideoClick();

        void onPhotoRemove(int position);
    }

    public class AddImageHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public ImageView addImageView;
        public TextView addTextView;

        public AddImageHolder() {
            super(R.layout.dc_item_publish_add_image);
            addImageView = findViewById(R.id.iv_add);
            addTextView = findViewById(R.id.tv_add);
        }

        @Override
        public void bind(int position) {
            addImageView.setImageResource(R.drawable.dc_publish_add_image);
            addTextView.setText("添加图片");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddImageClick();
                    }
                }
            });
        }
    }

    public class AddVideoHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public ImageView addVideoImageView;
        public TextView addVideoTextView;

        public AddVideoHolder() {
            // Reuses the add-image layout; only the icon and the label differ.
            super(R.layout.dc_item_publish_add_image);
            addVideoImageView = findViewById(R.id.iv_add);
            addVideoTextView = findViewById(R.id.tv_add);
        }

        @Override
        public void bind(int position) {
            addVideoImageView.setImageResource(R.drawable.dc_publish_add_video);
            addVideoTextView.setText("添加视频");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddVideoClick();
                    }
                }
            });
        }
    }

    public class VideoHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public ImageView photoView;
        public ImageView deleteView;

        public VideoHolder() {
            super(R.layout.dc_item_publish_photo);

            photoView = findViewById(R.id.iv_image);
            deleteView = findViewById(R.id.iv_delete);
        }

        @Override
        public void bind(int position) {
            String path = getItem(position);
            if (path == null) {
                return;
            }

            GlideHelper.with(getContext()).load(path).into(photoView);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal edits the list from getData directly, and the full refresh rebinds
                    // every row with new positions. In video mode, removing the only path turns
                    // the single row back into the add-video slot.
                    getData().remove(position);
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onPhotoRemove(position);
                    }
                }
            });

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the thumbnail opens VideoPlayActivity with this path.
                    VideoPlayActivity.start(getContext(), path,"");
                }
            });
        }
    }

    public class PhotoPreviewHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public ImageView photoView;
        public ImageView deleteView;

        public PhotoPreviewHolder() {
            super(R.layout.dc_item_publish_photo);

            photoView = findViewById(R.id.iv_image);
            deleteView = findViewById(R.id.iv_delete);
        }

        @Override
        public void bind(int position) {
            String path = getItem(position);
            if (path == null) {
                return;
            }

            GlideHelper.with(getContext()).load(path).into(photoView);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getData().remove(position);
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onPhotoRemove(position);
                    }
                }
            });

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap opens ImagePreviewActivity for this path only.
                    ImagePreviewActivity.start(getContext(), path);
                }
            });
        }
    }

}
