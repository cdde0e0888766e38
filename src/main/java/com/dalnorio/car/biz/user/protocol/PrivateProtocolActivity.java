/*
 * Shows the privacy policy on its own screen: the title and body of the shared protocol layout are
 * filled from string resources, and nothing is loaded.
 */
package com.dalnorio.car.biz.user.protocol;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;

/**
 * Shows the privacy policy text.
 */
public class PrivateProtocolActivity extends MyActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivateProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // The same layout as UserProtocolActivity; only the strings set in initView differ.
        return R.layout.misc_activity_protocol;
    }

    @Override
    public void initView() {
        TextView titleText = findViewById(R.id.tv_protocol_title);
        TextView contentText = findViewById(R.id.tv_protocol_content);
        titleText.setText(R.string.misc_private_protocol_title);
        contentText.setText(R.string.misc_private_protocol_text);
    }

    @Override
    public void initData() {
    }
}
