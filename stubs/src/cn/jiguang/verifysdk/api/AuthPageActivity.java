// Stand-in for the JVerification one-tap login SDK's authorization page: shows the SIM's masked number, the
// login button of the JVerifyUIConfig and its custom views. The button answers 6000 with an operator token,
// back answers 6002 (cancelled); a custom view runs its callback and closes the page.
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.UUID;

public class AuthPageActivity extends Activity {

    static AuthPageActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        JVerifyUIConfig config = JVerificationInterface.uiConfig;
        RelativeLayout root = new RelativeLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, getResources().getDisplayMetrics());
        column.setPadding(0, top, 0, 0);
        TextView number = new TextView(this);
        String sim = JVerificationInterface.SIM_NUMBER;
        number.setText(sim.substring(0, 3) + "****" + sim.substring(7));
        number.setGravity(Gravity.CENTER);
        column.addView(number);
        Button login = new Button(this);
        Object text = config == null ? null : config.values.get("LogBtnText");
        login.setText(text == null ? "一键登录" : text.toString());
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JVerificationInterface.answer(6000, "jv-" + JVerificationInterface.SIM_NUMBER + "-" + UUID.randomUUID());
                if (JVerificationInterface.settings == null || JVerificationInterface.settings.autoFinish) {
                    finish();
                }
            }
        });
        column.addView(login);
        root.addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (config != null) {
            for (int i = 0; i < config.customViews.size(); i++) {
                final View view = config.customViews.get(i);
                final JVerifyUIClickCallback callback = config.customViewCallbacks.get(i);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onClicked(AuthPageActivity.this, v);
                        // The page closes after every tap on a custom view, whatever finishFlag
                        // was given to addCustomView; in the SDK a tap closes the page only when
                        // that flag is true.
                        finish();
                    }
                });
                root.addView(view);
            }
        }
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        JVerificationInterface.answer(6002, "用户取消获取loginToken");
        finish();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
