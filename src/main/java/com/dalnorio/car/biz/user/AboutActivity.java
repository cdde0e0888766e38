/*
 * Shows an about screen with three actions. It displays the version name from AppInfo, has a row
 * that opens this app's own listing in an app market, and has two rows that open fixed policy
 * pages in BrowserActivity. initView finds the views and attaches every listener, while initData
 * does nothing.
 */
package com.dalnorio.car.biz.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.ui.activity.BrowserActivity;

import app.core.car.config.AppInfo;
import app.core.car.util.MarketUtils;
import com.hjq.toast.ToastUtils;

public class AboutActivity extends MyActivity {

    public LinearLayout versionLayout;

    public TextView versionNameText;

    public TextView privacyProtocolText;

    public TextView userProtocolText;

    /**
     * Plain launch with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        versionLayout = findViewById(R.id.ll_version);
        versionNameText = findViewById(R.id.tv_version_name);
        privacyProtocolText = findViewById(R.id.tv_private_protocol);
        userProtocolText = findViewById(R.id.tv_user_protocol);

        // The version text is read from AppInfo each time the view is set up.
        versionNameText.setText("Version  " + AppInfo.getVersionName());

        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the listing for this app's own package name. When no market can be opened,
                // ToastUtils.show is called with a failure message.
                if(!MarketUtils.openMarket(getContext(), getPackageName(), "")) {
                    ToastUtils.show("应用市场打开失败");
                }
            }
        });
        privacyProtocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy policy and user agreement rows each open a fixed address in
                // BrowserActivity.
                BrowserActivity.start(getContext(), "https://www.vehicle-portal.example/policy.html");
            }
        });

        userProtocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.start(getContext(), "https://www.vehicle-portal.example/useraggment.html");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_about;
    }
}
