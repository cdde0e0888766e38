// Replacement for yqritc RecyclerView-FlexibleDivider's VerticalDividerItemDecoration (library not served):
// its Builder's decoration draws a line of the given width to the right of each item but the last.
package com.yqritc.recyclerview.flexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class VerticalDividerItemDecoration {

    private VerticalDividerItemDecoration() {
    }

    public static class Builder {

        private int size = 2;
        private int color = 0xffcccccc;

        public Builder(Context context) {
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Returns a plain ItemDecoration rather than a VerticalDividerItemDecoration, and the
         * context given to the Builder is never used.
         */
        public RecyclerView.ItemDecoration build() {
            final int size = this.size;
            final Paint paint = new Paint();
            paint.setColor(color);
            return new RecyclerView.ItemDecoration() {
                private boolean hasDivider(View view, RecyclerView parent) {
                    int position = parent.getChildAdapterPosition(view);
                    int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
                    return position != RecyclerView.NO_POSITION && position < count - 1;
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(0, 0, hasDivider(view, parent) ? size : 0, 0);
                }

                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        View child = parent.getChildAt(i);
                        if (hasDivider(child, parent)) {
                            int left = child.getRight() + (int) child.getTranslationX();
                            c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
                        }
                    }
                }
            };
        }
    }
}
