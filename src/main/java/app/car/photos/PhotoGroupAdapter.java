/*
 * Shows each picture group as its name above a nested three-column grid of its pictures. Each
 * holder owns one PhotoAdapter for its grid, and binding hands that adapter the group first and
 * then the group's picture list.
 */
package app.car.photos;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarPhotoGroup;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;

public class PhotoGroupAdapter extends BaseListAdapter<CarPhotoGroup> {
    public PhotoGroupAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder();
    }

    public class GroupHolder extends ViewHolder
    {
        public TextView nameText;
        public RecyclerView photoList;
        public PhotoAdapter photoAdapter;
        public GroupHolder() {
            super(R.layout.dc_item_show_photo_group);
            nameText = findViewById(R.id.tv_name);
            photoList = findViewById(R.id.rv_photos);
            photoAdapter=new PhotoAdapter(getContext());
            // Three columns make PhotoAdapter's nine collapsed cells fill three full rows.
            photoList.setLayoutManager(new GridLayoutManager(getContext(),3));
            photoList.setAdapter(photoAdapter);
        }

        @Override
        public void onBindView(int position) {
            CarPhotoGroup group =getItem(position);
            if(group==null)
            {
                return;
            }
            nameText.setText(group.name);
            // The group is handed over before its pictures, so when the new list arrives, the
            // nine-cell limit and the overlay already follow this group's flag rather than the
            // flag of the group the holder showed before.
            photoAdapter.setGroup(group);
            photoAdapter.setData(group.pictures);
        }
    }
}
