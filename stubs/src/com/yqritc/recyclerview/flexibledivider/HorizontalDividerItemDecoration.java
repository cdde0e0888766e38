// Replacement for yqritc RecyclerView-FlexibleDivider's HorizontalDividerItemDecoration (library not served):
// its Builder's decoration draws a line of the given size below each item (below the last one only with
// showLastDivider).
package com.yqritc.recyclerview.flexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalDividerItemDecoration {

    private HorizontalDividerItemDecoration() {
    }

    public static class Builder {

        private final Context context;
        private int size = 2;
        private int color = 0xffcccccc;
        private int leftMargin;
        private int rightMargin;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(int colorResId) {
            return color(ContextCompat.getColor(context, colorResId));
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder showLastDivider() {
            this.showLastDivider = true;
            return this;
        }

        /**
         * Returns a plain ItemDecoration that fills a flat colour rectangle, grey and 2 px unless
         * set. FlexibleDivider's build returns a HorizontalDividerItemDecoration and, with no
         * colour given, uses the theme's list divider drawable.
         */
        public RecyclerView.ItemDecoration build() {
            final int size = this.size;
            final int leftMargin = this.leftMargin;
            final int rightMargin = this.rightMargin;
            final boolean showLastDivider = this.showLastDivider;
            final Paint paint = new Paint();
            paint.setColor(color);
            return new RecyclerView.ItemDecoration() {
                private boolean hasDivider(View view, RecyclerView parent) {
                    int position = parent.getChildAdapterPosition(view);
                    int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
                    return position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
                }

                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        View child = parent.getChildAt(i);
                        if (hasDivider(child, parent)) {
                            int top = child.getBottom() + (int) child.getTranslationY();
                            c.drawRect(parent.getPaddingLeft() + leftMargin, top,
                                    parent.getWidth() - parent.getPaddingRight() - rightMargin, top + size, paint);
                        }
                    }
                }
            };
        }
    }
}
