/*
 * Shows a list of sort options in a popup and reports the tapped option through a listener.
 * SortPopup builds a RecyclerView in code as its content and backs it with SortAdapter, which
 * draws each option as a plain TextView. The adapter highlights the option whose sort value equals
 * that of the selected option. A tap first requests dismissal when closeOnSelect is set, which is
 * the default, and then passes the popup, the position and the option to the listener.
 */
package app.car.filter.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.http.response.search.Sort;

import androidx.annotation.NonNull;

import app.common.ui.AppUtils;
import base.BasePopup;
import base.RecyclerAdapter;
import base.constant.PopupConstants;
import app.base.BaseListAdapter;

import java.util.List;

public class SortFilter {

    public interface OnSortPickedListener {
        /**
         * position indexes the list passed to setSortList.
         */
        void onSortPicked(BasePopup popup, int position, Sort sort);
    }

    public static final class SortPopup extends BasePopup.Builder<SortPopup> implements RecyclerAdapter.CommentItemClickListener {

        /**
         * When false, a tap only reports the choice and the popup stays open.
         */
        private boolean closeOnSelect = true;
        private RecyclerView sortRecycler;
        private final SortAdapter sortAdapter;
        private OnSortPickedListener sortListener;

        public SortPopup(Context context) {
            super(context);

            sortRecycler = new RecyclerView(context);
            sortRecycler.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(sortRecycler);


            sortAdapter = new SortAdapter(getContext());
            // The popup itself receives row clicks and forwards them in onItemClick.
            sortAdapter.setOnItemClickListener(this);
            sortRecycler.setAdapter(sortAdapter);
            sortRecycler.setBackgroundColor(Color.parseColor("#70000000"));

            setPopupGravity(Gravity.NO_GRAVITY);
        }

        /**
         * Highlighting compares the sort field, so the argument need not be one of the listed
         * objects; null clears the highlight.
         */
        public SortPopup setSelectedSort(Sort sort) {
            sortAdapter.setSelectedSort(sort);
            return this;
        }

        public SortPopup setSortList(List<Sort> sorts) {
            sortAdapter.setItems(sorts);
            return this;
        }

        @Override
        public SortPopup setStyle(int style) {
            return super.setStyle(style);
        }

        @Override
        public SortPopup setAnimationType(int animationType) {
            if (animationType == 16 ||
                    animationType == 17) {
                setPopupGravity(PopupConstants.CENTER_GRAVITY);
            }
            return super.setAnimationType(animationType);
        }

        public SortPopup setSortListener(OnSortPickedListener sortListener) {
            this.sortListener = sortListener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView parent, View itemView, int position) {
            // Dismissal is requested before the listener runs, so with closeOnSelect set the
            // listener gets a popup that is already closing.
            if (closeOnSelect) {
                dismiss();
            }
            if (sortListener != null) {
                sortListener.onSortPicked(getPopup(), position, sortAdapter.getItem(position));
            }

        }

        public SortPopup setCloseOnSelect(boolean closeOnSelect) {
            this.closeOnSelect = closeOnSelect;
            return this;
        }
    }

    private static final class SortAdapter extends BaseListAdapter<Sort> {

        private Sort selectedSort;

        public SortAdapter(Context context) {
            super(context);
        }

        /**
         * Rebinds every row so the highlight moves to the new selection at once.
         */
        private void setSelectedSort(Sort selectedSort) {
            this.selectedSort = selectedSort;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SortViewHolder();
        }

        final class SortViewHolder extends RecyclerAdapter.ViewHolder {

            private final TextView sortView;

            public SortViewHolder() {
                // The whole row is a single TextView created in code, so no layout resource is
                // needed.
                super(new TextView(SortAdapter.this.getContext()));
                sortView = (TextView) getItemView();
                sortView.setTextColor(Color.parseColor("#333333"));
                sortView.setTextSize(14f);
                sortView.setBackgroundColor(Color.WHITE);
                sortView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Padding is given in dp and converted to pixels by AppUtils.dpToPx for the
                // current display.
                sortView.setPadding(
                                     AppUtils.dpToPx(SortAdapter.this.getContext(), 22),
                                     AppUtils.dpToPx(SortAdapter.this.getContext(), 10),
                                     0,
                                     AppUtils.dpToPx(SortAdapter.this.getContext(), 10));
            }

            @Override
            public void bind(int position) {
                Sort sort = getItem(position);
                // Both colors are set on every bind because holders are reused. Options are
                // matched by their sort field with equals, not by object identity.
                if (selectedSort != null && sort.sort.equals(selectedSort.sort)) {
                    sortView.setTextColor(Color.parseColor("#FFCE00"));
                } else {
                    sortView.setTextColor(Color.parseColor("#333333"));
                }
                sortView.setText(sort.title);
            }
        }
    }
}
