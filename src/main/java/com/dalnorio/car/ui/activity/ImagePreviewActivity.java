/*
 * Shows a full-screen pager over the image paths or urls passed in the intent, with an index/count
 * counter. start packs the list and the starting index; initData reads them back, clamps the index
 * into range, builds a PagerAdapter whose pages are ImageViews loaded by Glide, and selects the
 * start page. The page-change listener from initView keeps the counter in step while swiping, and
 * tapping any image closes the screen.
 */
package com.dalnorio.car.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: swipes through the given images (urls or local paths) with an
 * "index/count" counter.
 */
public class ImagePreviewActivity extends MyActivity {

    public ViewPager viewPager;

    public TextView indexText;

    public ArrayList<String> images;

    public static void start(Context context, List<String> urls, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra needs that type.
        intent.putStringArrayListExtra("images", new ArrayList<>(urls));
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void start(Context context, String path) {
        // A single image is sent as a one-item list starting at 0.
        ArrayList<String> images = new ArrayList<>();
        images.add(path);
        start(context, images, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.misc_activity_image_preview;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_image_preview);
        indexText = findViewById(R.id.tv_image_preview_index);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 1-based for display: the third of five pages shows "3/5".
                indexText.setText((position + 1) + "/" + images.size());
            }
        });
    }

    @Override
    public void initData() {
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            // A missing extra gives an empty pager instead of a null list.
            images = new ArrayList<>();
        }
        // Clamped into 0..size-1, e.g. index 7 with 3 images gives min(7, 2) = 2; with no images
        // min gives -1 and max brings it back to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), images.size() - 1));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Glide is tied to the activity, so loads follow its lifecycle.
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view that instantiateItem added, which is also the page's key
                // object.
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(index);
        // Set here because selecting page 0, already current, fires no onPageSelected; an empty
        // list shows no counter.
        indexText.setText(images.isEmpty() ? "" : (index + 1) + "/" + images.size());
    }
}
