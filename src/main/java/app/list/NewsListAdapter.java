/*
 * Lists news articles in two row layouts, chosen by how many pictures an article has.
 * getItemViewType maps the picture count to one of four type codes. onCreateViewHolder folds those
 * into a single-image holder for zero or one picture and a multi-image holder for two or more.
 * Each holder's bind shows or hides its image views to match the count. Both holders show the
 * title, a comment count with the author, and open the detail screen by article id on click.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import app.common.ui.AppUtils;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.news.NewsDetailActivity;
import com.dalnorio.car.http.response.news.Article;
import com.gcssloop.widget.RCImageView;

public class NewsListAdapter extends BaseListAdapter<Article> {

    /**
     * View type codes returned by getItemViewType. Types 1 and 2 share SingleImageHolder, and
     * types 3 and 4 share TripleImageHolder.
     */
    public final int typeText = 1;

    public final int typeSingleImage = 2;

    public final int typeDoubleImage = 3;

    public final int typeTripleImage = 4;

    public NewsListAdapter(@NonNull Context context) {
        super(context);
    }

    // The view type follows the number of pictures in the article
    @Override
    public int getItemViewType(int position) {
        Article article = getItem(position);
        // A null article or a null picture list counts as zero pictures. For example, 0 pictures
        // gives 1, 1 gives 2, 2 gives 3, and 5 gives 4, which shows only the first three.
        if (article == null || article.pictures == null
                || article.pictures.size() == 0) {
            return typeText;
        }
        if (article.pictures.size() == 1) {
            return typeSingleImage;
        } else if (article.pictures.size() == 2) {
            return typeDoubleImage;
        } else {
            return typeTripleImage;
        }
    }

    @NonNull
    @Override
    public RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other type, typeDoubleImage included, gets the three-slot holder, which also handles
        // two pictures.
        if (viewType == typeText || viewType == typeSingleImage) {
            return new NewsListAdapter.SingleImageHolder();
        } else {
            return new NewsListAdapter.TripleImageHolder();
        }
    }

    public class SingleImageHolder extends ViewHolder {

        public TextView titleView, descView;
        public RCImageView image;

        public SingleImageHolder() {
            super(R.layout.dc_item_news_type_single);
            titleView = findViewById(R.id.tv_title);
            descView = findViewById(R.id.tv_desc);
            image = findViewById(R.id.iv_image);
        }

        @Override
        public void bind(int position) {
            final Article article = getItem(position);
            if (article == null) {
                return;
            }
            // For text-only articles the image view is hidden, so this holder serves type 1 as
            // well; only the first picture is ever loaded.
            if (article.pictures != null && article.pictures.size() > 0) {
                image.setVisibility(View.VISIBLE);
                GlideHelper.with(getContext())
                        .load(article.pictures.get(0))
                        .into(image);
            } else {
                image.setVisibility(View.GONE);
            }
            titleView.setText(article.title);
            // The line shows the formatted comment count, a fixed label, then the author name.
            descView.setText(AppUtils.formatCount(article.commentNum)
                    + "评论/" + article.authorName);
            // The listener is replaced on every bind so it opens the article this row now holds,
            // not one from before recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (article == null) {
                        return;
                    }
                    NewsDetailActivity.start(getContext(), article.id);
                }
            });
        }
    }

    public class TripleImageHolder extends ViewHolder {

        public LinearLayout imageLayout;
        public TextView titleView, descView;
        public RCImageView image1, image2, image3;

        public TripleImageHolder() {
            super(R.layout.dc_item_news_type_three);
            imageLayout = findViewById(R.id.ll_image);
            titleView = findViewById(R.id.tv_title);
            descView = findViewById(R.id.tv_desc);
            image1 = findViewById(R.id.iv_image_1);
            image2 = findViewById(R.id.iv_image_2);
            image3 = findViewById(R.id.iv_image_3);
        }

        @Override
        public void bind(int position) {
            final Article article = getItem(position);
            if (article == null) {
                return;
            }
            if (article.pictures == null || article.pictures.size() == 0) {
                imageLayout.setVisibility(View.GONE);
            } else {
                imageLayout.setVisibility(View.VISIBLE);
                // Three or more pictures fill all three slots with the first three. The middle
                // image loses every corner radius and the outer images lose the corners that touch
                // it, so the row reads as one rounded strip. The outer corners keep whatever the
                // layout set.
                if (article.pictures.size() > 2) {
                    image3.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image1.setVisibility(View.VISIBLE);
                    image2.setRadius(0);
                    image1.setTopRightRadius(0);
                    image1.setBottomRightRadius(0);
                    image3.setTopLeftRadius(0);
                    image3.setBottomLeftRadius(0);
                    GlideHelper.with(getContext())
                            .load(article.pictures.get(2))
                            .into(image3);
                    GlideHelper.with(getContext())
                            .load(article.pictures.get(1))
                            .into(image2);
                    GlideHelper.with(getContext())
                            .load(article.pictures.get(0))
                            .into(image1);
                } else {
                    // With fewer than three pictures the third slot is INVISIBLE rather than GONE,
                    // so it still takes up its space in the row.
                    image3.setVisibility(View.INVISIBLE);
                    if (article.pictures.size() > 1) {
                        image2.setVisibility(View.VISIBLE);
                        image1.setVisibility(View.VISIBLE);
                        // With two pictures the second slot becomes the right end. Its right
                        // corners get a 5 dp radius while the inner corners of both images are
                        // squared.
                        image1.setTopRightRadius(0);
                        image1.setBottomRightRadius(0);
                        image2.setTopLeftRadius(0);
                        image2.setBottomLeftRadius(0);
                        image2.setTopRightRadius(AppUtils.dpToPx(getContext(), 5.0F));
                        image2.setBottomRightRadius(AppUtils.dpToPx(getContext(), 5.0F));
                        GlideHelper.with(getContext())
                                .load(article.pictures.get(1))
                                .into(image2);
                        GlideHelper.with(getContext())
                                .load(article.pictures.get(0))
                                .into(image1);
                    } else {
                        // With one picture, image1 gets a 5 dp radius on every corner, and the
                        // other two slots stay invisible but keep their space.
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.INVISIBLE);
                        image1.setRadius(AppUtils.dpToPx(getContext(), 5.0F));
                        GlideHelper.with(getContext())
                                .load(article.pictures.get(0))
                                .into(image1);
                    }
                }
            }

            titleView.setText(article.title);
            descView.setText(AppUtils.formatCount(article.commentNum)
                    + "评论/" + article.authorName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (article == null) {
                        return;
                    }
                    NewsDetailActivity.start(getContext(), article.id);
                }
            });
        }
    }

}
