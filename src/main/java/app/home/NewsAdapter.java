/*
 * Turns a list of MultiNews items into home-feed rows by mapping each item's type string to a view
 * type, then building and filling one holder kind per type. getItemViewType and onCreateViewHolder
 * must agree on the numbers: articles become 1 or 2 depending on picture count, while
 * advertisement, car-series and video items keep their own constants. Anything else falls back to
 * the base adapter's type and a single-picture holder. Each holder reads its item through getItem
 * in bind, resets the visibility of every slot it owns because holders are reused, and loads
 * images through GlideHelper. Article and car rows install click listeners that open detail
 * screens.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.biz.news.NewsDetailActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.news.MultiNews;
import com.dalnorio.car.http.response.news.VideoItem;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import app.common.ui.AppUtils;

import java.util.Arrays;
import java.util.List;

public class NewsAdapter extends BaseListAdapter<MultiNews> {

    /**
     * View-type values; articles are returned as the literals 1 and 2 rather than typeArticle, so
     * those numbers overlap with typeBanner (1) and typeArticle (2).
     */
    public final int typeBanner = 1;
    public final int typeArticle = 2;
    public final int typeAdvertisement = 3;
    public final int typeCarSeries = 4;
    public final int typeVideo = 5;

    public NewsAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {

        MultiNews item = getItem(position);

        // -1 marks an unrecognised type string and sends the item to the default branch of the
        // second switch.
        int itemType = -1;
        switch (item.type) {
            case "article":
                itemType = typeArticle;
                break;
            case "advertisement":
                itemType = typeAdvertisement;
                break;
            case "carSeries":
                itemType = typeCarSeries;
                break;
            case "video":
                itemType = typeVideo;
                break;
            default:
                break;
        }
        switch (itemType) {
            // For example an article with three pictures returns 2 and gets a ThreePicViewHolder;
            // one with a single picture, none or a null list returns 1 and lands in
            // SinglePicViewHolder.
            case typeArticle:
                // articles with more than one picture use the multi-picture layout (2), others the single one (1)
                return item.article != null && item.article.pictures != null && item.article.pictures.size() > 1 ? 2 : 1;
            case typeAdvertisement:
                return typeAdvertisement;
            case typeCarSeries:
                return typeCarSeries;
            case typeVideo:
                return typeVideo;
            // Unrecognised items take the base adapter's view type; onCreateViewHolder builds a
            // single-picture holder for any value it does not match.
            default:
                return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Literal 2 is the multi-picture article type from getItemViewType; 1 and every other
        // unmatched value build a single-picture holder.
        switch (viewType) {
            case 2:
                return new ThreePicViewHolder();
            case typeAdvertisement:
                return new AdvertisementViewHolder();
            case typeCarSeries:
                return new CarViewHolder();
            case typeVideo:
                return new VideoViewHolder();
            default:
                return new SinglePicViewHolder();
        }
    }

    /**
     * Shows a swipeable banner whose pages come from a fixed list of image URLs; bind does not
     * read the item at its position.
     */
    public class BannerViewHolder extends BaseViewHolder {

        public BGABanner banner;

        public BannerViewHolder() {
            super(R.layout.dc_item_news_type_banner);
            banner = findViewById(R.id.banner);
        }

        @Override
        public void bind(int position) {

            // A new banner adapter is set on every bind; it loads each page's URL into its
            // ImageView with centre-crop, no animation and a placeholder drawable if loading
            // fails.
            banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                    Glide.with(getContext()).load(model)
                            .error(R.drawable.avatar_placeholder_ic)
                            .centerCrop()
                            .dontAnimate()
                            .into(itemView);
                }
            });

            List<String> images = Arrays.asList(
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1604416531883&di=65c821803c127ab637649f71fd8168c0&imgtype=0&src=http%3A%2F%2Fattachments.gfan.com%2Fforum%2F201503%2F19%2F211608ztcq7higicydxhsy.jpg",
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1604416531883&di=597a2045e39a00829aad64fe1206e4b3&imgtype=0&src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fupload%2Fupc%2Ftx%2Fwallpaper%2F1307%2F10%2Fc3%2F23153395_1373426315898.jpg",
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1604416531882&di=5f346fd65d6caeb533dd61c659000680&imgtype=0&src=http%3A%2F%2Fattach.bbs.miui.com%2Fforum%2F201311%2F17%2F174124tp3sa6vvckc25oc8.jpg");

            // One caption per image, so both lists passed to setData have the same length.
            List<String> tips = Arrays.asList("", "", "");

            banner.setData(images, tips);
        }
    }

    /**
     * Shows up to three videos from the item's videoList in fixed slots; entries past the third
     * are ignored.
     */
    public class VideoViewHolder extends BaseViewHolder {

        public RCRelativeLayout videoLayout1, videoLayout2, videoLayout3;

        public ImageView image1;
        public TextView title1, viewNumber1, name1;
        public ImageView avatar1;

        public ImageView image2;
        public TextView title2, viewNumber2, name2;
        public ImageView avatar2;

        public ImageView image3;
        public TextView title3, viewNumber3, name3;
        public ImageView avatar3;

        public VideoViewHolder() {
            super(R.layout.dc_item_home_video);
            videoLayout1 = findViewById(R.id.rl_video_1);
            videoLayout2 = findViewById(R.id.rl_video_2);
            videoLayout3 = findViewById(R.id.rl_video_3);
            image1 = findViewById(R.id.iv_image_1);
            title1 = findViewById(R.id.tv_title_1);
            avatar1 = findViewById(R.id.iv_avatar_1);
            name1 = findViewById(R.id.tv_name_1);
            viewNumber1 = findViewById(R.id.tv_view_number_1);

            image2 = findViewById(R.id.iv_image_2);
            title2 = findViewById(R.id.tv_title_2);
            avatar2 = findViewById(R.id.iv_avatar_2);
            name2 = findViewById(R.id.tv_name_2);
            viewNumber2 = findViewById(R.id.tv_view_number_2);

            image3 = findViewById(R.id.iv_image_3);
            title3 = findViewById(R.id.tv_title_3);
            avatar3 = findViewById(R.id.iv_avatar_3);
            name3 = findViewById(R.id.tv_name_3);
            viewNumber3 = findViewById(R.id.tv_view_number_3);
        }

        @Override
        public void bind(int position) {
            MultiNews news = getItem(position);
            // A missing item or list leaves the row showing whatever a previous bind put into this
            // reused holder.
            if (news == null || news.videoList == null) return;

            // Each branch sets all three slot visibilities because the holder may have shown a
            // different count before; GONE collapses unused slots so the shown ones take the
            // space. For example a two-video list shows slots 1 and 2 and removes slot 3.
            if (news.videoList.size() > 2) {
                videoLayout1.setVisibility(View.VISIBLE);
                videoLayout2.setVisibility(View.VISIBLE);
                videoLayout3.setVisibility(View.VISIBLE);
                bindVideo(news.videoList.get(0), name1, title1, image1, avatar1, viewNumber1);
                bindVideo(news.videoList.get(1), name2, title2, image2, avatar2, viewNumber2);
                bindVideo(news.videoList.get(2), name3, title3, image3, avatar3, viewNumber3);
            } else if (news.videoList.size() > 1) {
                videoLayout1.setVisibility(View.VISIBLE);
                videoLayout2.setVisibility(View.VISIBLE);
                videoLayout3.setVisibility(View.GONE);
                bindVideo(news.videoList.get(0), name1, title1, image1, avatar1, viewNumber1);
                bindVideo(news.videoList.get(1), name2, title2, image2, avatar2, viewNumber2);
            } else {
                videoLayout1.setVisibility(View.VISIBLE);
                videoLayout2.setVisibility(View.GONE);
                videoLayout3.setVisibility(View.GONE);
                bindVideo(news.videoList.get(0), name1, title1, image1, avatar1, viewNumber1);
            }
        }
        /**
         * Fills one video slot: author nickname, the preview count formatted by
         * AppUtils.formatCount, title, thumbnail and author avatar.
         */
        private void bindVideo(VideoItem videoItem, TextView name, TextView title, ImageView image, ImageView avatar, TextView viewNumber) {
            name.setText(videoItem.nickname);
            viewNumber.setText(AppUtils.formatCount(videoItem.preview));
            title.setText(videoItem.title);
            GlideHelper.with(getContext()).load(videoItem.videoThumb).into(image);
            GlideHelper.with(getContext()).load(videoItem.avatar).into(avatar);
        }
    }

    /**
     * Shows up to three car series from the item's carSeriesList as cards, each opening its car's
     * detail screen on tap.
     */
    public class CarViewHolder extends BaseViewHolder {

        public LinearLayout carLayout1, carLayout2, carLayout3;

        public TextView carName1, carPrice1;
        public ImageView carImage1;

        public TextView carName2, carPrice2;
        public ImageView carImage2;

        public TextView carName3, carPrice3;
        public ImageView carImage3;

        public CarViewHolder() {
            super(R.layout.dc_item_home_car);
            carLayout1 = findViewById(R.id.recommend_car_0);
            carLayout2 = findViewById(R.id.recommend_car_1);
            carLayout3 = findViewById(R.id.recommend_car_2);

            // All three card layouts reuse the same child ids, so each lookup goes through its own
            // container to get that card's views.
            carName1 = carLayout1.findViewById(R.id.tv_car_name);
            carImage1 = carLayout1.findViewById(R.id.iv_car);
            carPrice1 = carLayout1.findViewById(R.id.tv_car_price);

            carName2 = carLayout2.findViewById(R.id.tv_car_name);
            carImage2 = carLayout2.findViewById(R.id.iv_car);
            carPrice2 = carLayout2.findViewById(R.id.tv_car_price);

            carName3 = carLayout3.findViewById(R.id.tv_car_name);
            carImage3 = carLayout3.findViewById(R.id.iv_car);
            carPrice3 = carLayout3.findViewById(R.id.tv_car_price);
        }

        @Override
        public void bind(int position) {
            MultiNews news = getItem(position);
            if (news == null || news.carSeriesList == null) return;

            // Unused cards are made INVISIBLE rather than GONE, so they keep their space and the
            // shown cards stay at the same width and position whatever the count.
            if (news.carSeriesList.size() > 2) {
                carLayout1.setVisibility(View.VISIBLE);
                carLayout2.setVisibility(View.VISIBLE);
                carLayout3.setVisibility(View.VISIBLE);
                bindCar(news.carSeriesList.get(0), carName1, carImage1, carPrice1);
                bindCar(news.carSeriesList.get(1), carName2, carImage2, carPrice2);
                bindCar(news.carSeriesList.get(2), carName3, carImage3, carPrice3);
            } else if (news.carSeriesList.size() > 1) {
                carLayout1.setVisibility(View.VISIBLE);
                carLayout2.setVisibility(View.VISIBLE);
                carLayout3.setVisibility(View.INVISIBLE);
                bindCar(news.carSeriesList.get(0), carName1, carImage1, carPrice1);
                bindCar(news.carSeriesList.get(1), carName2, carImage2, carPrice2);
            } else {
                carLayout1.setVisibility(View.VISIBLE);
                carLayout2.setVisibility(View.INVISIBLE);
                carLayout3.setVisibility(View.INVISIBLE);
                bindCar(news.carSeriesList.get(0), carName1, carImage1, carPrice1);
            }

            // Each listener re-reads the list at tap time and checks that its index exists, and
            // opens CarDetailActivity only when the context is a MyActivity; tapping an invisible
            // card does nothing because hidden views receive no clicks.
            carLayout1.setOnClickListener(view -> {
                if (news.carSeriesList != null && news.carSeriesList.size() != 0) {
                    if (getContext() instanceof MyActivity) {
                        CarDetailActivity.start(((MyActivity) getContext()), news.carSeriesList.get(0));
                    }
                }
            });

            carLayout2.setOnClickListener(view -> {
                if (news.carSeriesList != null && news.carSeriesList.size() > 1) {
                    if (getContext() instanceof MyActivity) {
                        CarDetailActivity.start(((MyActivity) getContext()), news.carSeriesList.get(1));
                    }
                }
            });

            carLayout3.setOnClickListener(view -> {
                if (news.carSeriesList != null && news.carSeriesList.size() > 2) {
                    if (getContext() instanceof MyActivity) {
                        CarDetailActivity.start(((MyActivity) getContext()), news.carSeriesList.get(2));
                    }
                }
            });
        }
        /**
         * The price reads as a range with a unit suffix, e.g. minPrice 10 and maxPrice 15 give
         * "10-15万".
         */
        private void bindCar(CarModelBean carModelBean, TextView name, ImageView image, TextView price) {
            name.setText(carModelBean.name);
            price.setText(carModelBean.minPrice + "-" + carModelBean.maxPrice + "万");
            GlideHelper.with(getContext()).load(carModelBean.thumb).into(image);
        }
    }

    /**
     * Shows one advertisement's title and thumbnail; a missing advertisement leaves the row
     * unchanged.
     */
    public class AdvertisementViewHolder extends BaseViewHolder {

        public TextView title;
        public RCImageView image;

        public AdvertisementViewHolder() {
            super(R.layout.dc_item_news_advertisement);
            title = findViewById(R.id.tv_title);
            image = findViewById(R.id.iv_image);
        }

        @Override
        public void bind(int position) {
            MultiNews news = getItem(position);
            if (news == null || news.advertisement == null) return;

            title.setText(news.advertisement.title);
            GlideHelper.with(getContext()).load(news.advertisement.thumb).into(image);
        }
    }

    /**
     * Lays out an article with up to three pictures side by side, adjusting corner radii so the
     * pictures read as one rounded strip.
     */
    public class ThreePicViewHolder extends BaseViewHolder {

        public LinearLayout imageContainer;
        public TextView title;
        public TextView description;
        public RCImageView image1, image2, image3;

        public ThreePicViewHolder() {
            super(R.layout.dc_item_news_type_three);
            imageContainer = findViewById(R.id.ll_image);
            title = findViewById(R.id.tv_title);
            description = findViewById(R.id.tv_desc);
            image1 = findViewById(R.id.iv_image_1);
            image2 = findViewById(R.id.iv_image_2);
            image3 = findViewById(R.id.iv_image_3);
        }

        @Override
        public void bind(int position) {
            MultiNews news = getItem(position);
            if (news == null || news.article == null) return;

            // With no pictures the whole picture row is removed, leaving only title and
            // description.
            if (news.article.pictures == null || news.article.pictures.size() == 0) {
                imageContainer.setVisibility(View.GONE);
            } else {
                imageContainer.setVisibility(View.VISIBLE);
                // With three or more pictures only the outer corners stay rounded: the middle
                // image loses all radius, the first its right corners and the third its left
                // corners; pictures past the third are ignored.
                if (news.article.pictures.size() > 2) {
                    image3.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image1.setVisibility(View.VISIBLE);
                    image2.setRadius(0);
                    image1.setTopRightRadius(0);
                    image1.setBottomRightRadius(0);
                    image3.setTopLeftRadius(0);
                    image3.setBottomLeftRadius(0);
                    GlideHelper.with(getContext()).load(news.article.pictures.get(2)).into(image3);
                    GlideHelper.with(getContext()).load(news.article.pictures.get(1)).into(image2);
                    GlideHelper.with(getContext()).load(news.article.pictures.get(0)).into(image1);
                } else {
                    // The third slot is made invisible rather than gone so the remaining pictures
                    // keep the same widths as in the three-picture layout.
                    image3.setVisibility(View.INVISIBLE);
                    // With exactly two pictures the joint between them is square and the second
                    // image gets 5 dp outer corners to close the strip on the right.
                    if (news.article.pictures.size() > 1) {
                        image2.setVisibility(View.VISIBLE);
                        image1.setVisibility(View.VISIBLE);
                        image1.setTopRightRadius(0);
                        image1.setBottomRightRadius(0);
                        image2.setTopLeftRadius(0);
                        image2.setBottomLeftRadius(0);
                        image2.setTopRightRadius(AppUtils.dpToPx(getContext(), 5.0F));
                        image2.setBottomRightRadius(AppUtils.dpToPx(getContext(), 5.0F));
                        GlideHelper.with(getContext()).load(news.article.pictures.get(1)).into(image2);
                        GlideHelper.with(getContext()).load(news.article.pictures.get(0)).into(image1);
                    } else {
                        // A single picture gets a 5 dp radius on every corner and the second slot
                        // is hidden, though view type 2 is only chosen for more than one picture.
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.INVISIBLE);
                        image1.setRadius(AppUtils.dpToPx(getContext(), 5.0F));
                        GlideHelper.with(getContext()).load(news.article.pictures.get(0)).into(image1);
                    }
                }
            }
            title.setText(news.article.title);
            // The line is the formatted comment count, the 评论/ label, then the author name.
            description.setText(AppUtils.formatCount(news.article.commentNum) + "评论/" + news.article.authorName);
            // The listener captures this bind's item, so a rebind replaces it and a tap always
            // opens the article currently shown.
            itemView.setOnClickListener(view -> {
                if (news != null && news.article != null) {
                    NewsDetailActivity.start(getContext(), news.article.id);
                }
            });
        }
    }

    /**
     * Shows an article title, description and at most its first picture; view type 1 reaches here
     * for articles with zero or one picture and for unrecognised items.
     */
    public class SinglePicViewHolder extends BaseViewHolder {

        public TextView title;
        public TextView description;
        public RCImageView image;

        public SinglePicViewHolder() {
            super(R.layout.dc_item_news_type_single);
            title = findViewById(R.id.tv_title);
            description = findViewById(R.id.tv_desc);
            image = findViewById(R.id.iv_image);
        }

        @Override
        public void bind(int position) {
            MultiNews news = getItem(position);
            // A missing article leaves the reused holder showing its previous content.
            if (news == null || news.article == null) return;

            // GONE removes the picture entirely so the text can use the row's full width.
            if (news.article.pictures == null || news.article.pictures.size() <= 0) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                GlideHelper.with(getContext()).load(news.article.pictures.get(0)).into(image);
            }
            title.setText(news.article.title);
            description.setText(AppUtils.formatCount(news.article.commentNum) + "评论/" + news.article.authorName);

            // Tapping the row opens NewsDetailActivity with the article id captured from this
            // bind.
            itemView.setOnClickListener(view -> {
                if (news != null && news.article != null) {
                    NewsDetailActivity.start(getContext(), news.article.id);
                }
            });
        }
    }
}
