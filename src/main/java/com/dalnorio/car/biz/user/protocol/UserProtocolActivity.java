/*
 * Shows the user agreement on its own screen, filling the title and body of the shared protocol
 * layout from string resources; nothing is loaded.
 */
package com.dalnorio.car.biz.user.protocol;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;

/**
 * Shows the user agreement text.
 */
public class UserProtocolActivity extends MyActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, UserProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // Shared with PrivateProtocolActivity, so the two view ids used below must exist in that
        // layout.
        return R.layout.misc_activity_protocol;
    }

    @Override
    public void initView() {
        TextView titleText = findViewById(R.id.tv_protocol_title);
        TextView contentText = findViewById(R.id.tv_protocol_content);
        titleText.setText(R.string.misc_user_protocol_title);
        contentText.setText(R.string.misc_user_protocol_text);
    }

    @Override
    public void initData() {
    }
}
