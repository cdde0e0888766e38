/*
 * Adapts a list of system messages to rows that show the title, the content, and the creation time
 * as relative text from AppUtils. The base list adapter holds the items. onCreateViewHolder builds
 * a holder that inflates the row layout and finds its three text views once, and bind fills them
 * for each position from getItem.
 */
package app.attention.message;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.user.SystemMessage;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;
import app.common.ui.AppUtils;

public class SystemMessageAdapter extends BaseListAdapter<SystemMessage> {
    public SystemMessageAdapter(@NonNull Context context) {
        super(context);
    }
    
    @NonNull
    @Override
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent , int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new SystemMessageHolder();
    }
    public class SystemMessageHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder{
        
        public TextView  descView;
        public TextView  titleView;
        public TextView  timeView;
        
        public SystemMessageHolder() {
            super(R.layout.dc_item_system_message);
            descView = findViewById(R.id.tv_desc);
            titleView = findViewById(R.id.tv_title);
            timeView = findViewById(R.id.tv_time);
        }
        
        @Override
        public void bind(int position) {
            SystemMessage message = getItem(position);
            // A null item returns before any setText, which leaves the views as they were.
            if (message == null){ return;}
            titleView.setText(message.title);
            descView.setText(message.content);
            timeView.setText(AppUtils.formatRelativeTime(message.createTime));
        }
    }
}
