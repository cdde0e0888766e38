/*
 * Shows browsing-history entries of four kinds (news, car, car model and video) in one list, each
 * kind with its own item layout. getItemViewType maps an entry's type string to one of the int
 * view-type fields, and onCreateViewHolder maps that int back to a holder class. Both methods must
 * agree for an entry to get the right layout. Every holder shows a relative visit time only on
 * entries flagged showSeeTime, which HistoryMultiFragment sets on the first entry of each group.
 */
package app.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.user.HistoryGroup;
import com.gcssloop.widget.RCImageView;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;
import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;

public class HistoryAdapter extends BaseListAdapter<HistoryGroup.HistoryContent>
{

    /**
     * View-type codes. Keep them distinct and other than 0: 0 stands for a null or unknown entry,
     * and a holder sharing that code would receive those entries.
     */
    public int newsViewType = 1;
    public int carModelViewType = 2;
    public int carViewType = 3;
    public int videoViewType = 4;

    public HistoryAdapter(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public int getItemViewType(int position)
    {
        HistoryGroup.HistoryContent historyContent = getItem(position);
        if (historyContent == null)
        {
            return 0;
        }
        if (HistoryGroup.HistoryContent.TYPE_CAR.equals(historyContent.type))
        {
            return carViewType;
        }
        if (HistoryGroup.HistoryContent.TYPE_CAR_MODEL.equals(historyContent.type))
        {
            return carModelViewType;
        }
        if (HistoryGroup.HistoryContent.TYPE_NEWS.equals(historyContent.type))
        {
            return newsViewType;
        }
        if (HistoryGroup.HistoryContent.TYPE_VIDEO.equals(historyContent.type))
        {
            return videoViewType;
        }
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == carViewType)
        {
            return new CarHistoryViewHolder();
        }
        if (viewType == newsViewType)
        {
            return new NewsHistoryViewHolder();
        }
        if (viewType == carModelViewType)
        {
            return new CarModelHistoryViewHolder();
        }
        if (viewType == videoViewType)
        {
            return new VideoHistoryViewHolder();
        }
        // View type 0 and any other unmatched value get the news layout, which copes with a
        // missing thumbnail.
        return new NewsHistoryViewHolder();
    }

    /**
     * Holder for news entries: an optional time, a title and an optional thumbnail.
     */
    public class NewsHistoryViewHolder extends ViewHolder
    {
        public TextView timeText;
        public TextView titleText;
        public ImageView thumbImage;

        public NewsHistoryViewHolder()
        {
            super(R.layout.dc_item_history_news);
            timeText = findViewById(R.id.tv_time);
            titleText = findViewById(R.id.tv_title);
            thumbImage = findViewById(R.id.iv_image);
        }

        @Override
        public void onBindView(int position)
        {
            HistoryGroup.HistoryContent historyContent = getItem(position);
            if (historyContent == null)
            {
                return;
            }
            // The time row appears only on the first entry of a group. Both branches set
            // visibility because a recycled holder may have shown it for another entry.
            if (historyContent.showSeeTime)
            {
                timeText.setVisibility(View.VISIBLE);
                // seeTime is turned into a relative time by AppUtils.formatRelativeTime.
                timeText.setText(AppUtils.formatRelativeTime(historyContent.seeTime));
            }
            else
            {
                timeText.setVisibility(View.GONE);
            }
            titleText.setText(historyContent.title);
            // An empty or null thumb hides the image, and Glide is called only when a URL is
            // present.
            if (TextUtils.isEmpty(historyContent.thumb))
            {
                thumbImage.setVisibility(View.GONE);
            }
            else
            {
                thumbImage.setVisibility(View.VISIBLE);
                GlideHelper.with(getContext()).load(historyContent.thumb).into(thumbImage);
            }
        }
    }

    /**
     * Holder for car entries, showing a starting price and a guide price next to the title and
     * image.
     */
    public class CarHistoryViewHolder extends ViewHolder
    {
        public TextView timeText;
        public TextView titleText;
        public ImageView thumbImage;
        public TextView salePriceText;
        public TextView officialPriceText;

        public CarHistoryViewHolder()
        {
            super(R.layout.dc_item_history_car);
            timeText = findViewById(R.id.tv_time);
            titleText = findViewById(R.id.tv_title);
            thumbImage = findViewById(R.id.iv_image);
            salePriceText = findViewById(R.id.tv_sale_price);
            officialPriceText = findViewById(R.id.tv_official_price);
        }

        @Override
        public void onBindView(int position)
        {
            HistoryGroup.HistoryContent historyContent = getItem(position);
            if (historyContent == null)
            {
                return;
            }
            if (historyContent.showSeeTime)
            {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(AppUtils.formatRelativeTime(historyContent.seeTime));
            }
            else
            {
                timeText.setVisibility(View.GONE);
            }
            titleText.setText(historyContent.title);
            // Unlike the news holder, this one loads the thumbnail without an emptiness check and
            // never hides the view.
            GlideHelper.with(getContext()).load(historyContent.thumb).into(thumbImage);
            // minPrice feeds the first label and salePrice the guide-price label. For example,
            // minPrice 12.5 gives "12.5万起", and salePrice 15 puts 15 before "万元".
            salePriceText.setText(historyContent.minPrice + "万起");
            officialPriceText.setText("指导价：" + historyContent.salePrice + "万元");
        }
    }


    /**
     * Holder for car-model entries, which show one price range instead of two prices.
     */
    public class CarModelHistoryViewHolder extends ViewHolder
    {
        public TextView timeText;
        public TextView titleText;
        public ImageView thumbImage;
        public TextView priceRangeText;

        public CarModelHistoryViewHolder()
        {
            super(R.layout.dc_item_history_car_model);
            timeText = findViewById(R.id.tv_time);
            titleText = findViewById(R.id.tv_title);
            thumbImage = findViewById(R.id.iv_image);
            // The range text goes into the view with id tv_sale_price in the car-model layout.
            priceRangeText = findViewById(R.id.tv_sale_price);
        }

        @Override
        public void onBindView(int position)
        {
            HistoryGroup.HistoryContent historyContent = getItem(position);
            if (historyContent == null)
            {
                return;
            }
            if (historyContent.showSeeTime)
            {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(AppUtils.formatRelativeTime(historyContent.seeTime));
            }
            else
            {
                timeText.setVisibility(View.GONE);
            }
            titleText.setText(historyContent.title);
            GlideHelper.with(getContext()).load(historyContent.thumb).into(thumbImage);
            // Joins the two bounds with a hyphen. For example, minPrice 10 and maxPrice 15 give
            // "10-15万".
            priceRangeText.setText(historyContent.minPrice + "-" + historyContent.maxPrice + "万");
        }
    }

    /**
     * Holder for video entries: the author's avatar and name, the text, a video thumbnail and an
     * attention label.
     */
    public class VideoHistoryViewHolder extends ViewHolder
    {
        public TextView timeText;
        public ImageView avatarImage;
        public TextView nameText;
        public TextView attentionText;
        public TextView contentText;
        public RCImageView videoThumbImage;

        public VideoHistoryViewHolder()
        {
            super(R.layout.dc_item_history_video);
            timeText = findViewById(R.id.tv_time);
            avatarImage = findViewById(R.id.iv_avatar);
            nameText = findViewById(R.id.tv_name);
            attentionText = findViewById(R.id.tv_attention);
            contentText = findViewById(R.id.tv_content);
            videoThumbImage = findViewById(R.id.iv_video);
        }

        @Override
        public void onBindView(int position)
        {
            HistoryGroup.HistoryContent historyContent = getItem(position);
            if (historyContent == null)
            {
                return;
            }
            if (historyContent.showSeeTime)
            {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(AppUtils.formatRelativeTime(historyContent.seeTime));
            }
            else
            {
                timeText.setVisibility(View.GONE);
            }
            nameText.setText(historyContent.nickname);
            contentText.setText(historyContent.content);
            // Neither image is cropped here, and neither URL is checked for emptiness.
            GlideHelper.with(getContext()).load(historyContent.avatar).into(avatarImage);
            GlideHelper.with(getContext()).load(historyContent.thumb).into(videoThumbImage);
            // The attention label shows only when isAttention is true; the GONE branch resets
            // holders recycled from entries that showed it.
            if (historyContent.isAttention)
            {
                attentionText.setVisibility(View.VISIBLE);
            }
            else
            {
                attentionText.setVisibility(View.GONE);
            }
        }
    }
}
