/*
 * Lists cars with a selection icon, a name and a price, and gives back the ids of the cars marked
 * as selected. The selection state is the isSelect flag on each item. This adapter reads the flag
 * when binding and when collecting ids but never sets it, so code that changes the flags must
 * redraw the list for the icons to follow.
 */
package app.car.spec;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarListItemBean;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;

import java.util.ArrayList;

public class CarSelectAdapter extends BaseListAdapter<CarListItemBean> {
    public CarSelectAdapter(@NonNull Context context) {
        super(context);
    }
    /**
     * Returns ids in list order. An adapter with no data, or with no item selected, gives an empty
     * list rather than null, and duplicate ids are kept as they are.
     */
    public ArrayList<String> getSelectedIds()
    {
        ArrayList<String> list=new ArrayList<>();
        if(getData()!=null)
        {
            for(CarListItemBean bean:getData())
            {
                if(bean.isSelect)
                {
                    list.add(bean.id);
                }
            }
        }
        return list;
    }
    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarSelectHolder();
    }

    public class CarSelectHolder extends ViewHolder
    {
        public ImageView selectIcon;
        public TextView  nameText;
        public TextView priceText;
        public CarSelectHolder() {
            super(R.layout.dc_item_pk);
            selectIcon = findViewById(R.id.iv_select);
            nameText = findViewById(R.id.tv_name);
            priceText= findViewById(R.id.tv_price);
        }

        @Override
        public void onBindView(int position) {
            CarListItemBean bean = getItem(position);
            if(bean==null)
            {
                return;
            }
            // Both branches set an icon, so a reused row never keeps the previous car's selection
            // state.
            if(bean.isSelect)
            {
                selectIcon.setImageResource(R.drawable.dc_pk_selected);
            }
            else
            {
                selectIcon.setImageResource(R.drawable.dc_pk_unselect);
            }
            nameText.setText(bean.name);
            // The price is joined as it stands between a fixed label and a unit suffix, so a null
            // price prints as the word null.
            priceText.setText("指导价："+bean.price+"万");
        }
    }
}
