// Stand-in for the JVerification one-tap login SDK (cn.jiguang.verifysdk.api.JVerifyUIConfig): the look of
// the login page. The Builder only keeps what it is given, by setter name.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {

    /**
     * Of these settings, the stub login page reads back only LogBtnText; the SDK lays out its page
     * from them.
     */
    public final Map<String, Object> values;
    public final List<View> customViews;
    public final List<JVerifyUIClickCallback> customViewCallbacks;

    private JVerifyUIConfig(Builder builder) {
        values = builder.values;
        customViews = builder.customViews;
        customViewCallbacks = builder.customViewCallbacks;
    }

    public static class Builder {

        private final Map<String, Object> values = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();
        private final List<JVerifyUIClickCallback> customViewCallbacks = new ArrayList<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setNavHidden(boolean value) {
            return put("NavHidden", value);
        }

        public Builder setLogoWidth(int value) {
            return put("LogoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("LogoHeight", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("LogoHidden", value);
        }

        public Builder setNumberColor(int value) {
            return put("NumberColor", value);
        }

        public Builder setLogBtnText(String value) {
            return put("LogBtnText", value);
        }

        public Builder setLogBtnTextColor(int value) {
            return put("LogBtnTextColor", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return put("LogBtnTextSize", value);
        }

        public Builder setLogBtnImgPath(String value) {
            return put("LogBtnImgPath", value);
        }

        public Builder setLogBtnHeight(int value) {
            return put("LogBtnHeight", value);
        }

        public Builder setLogBtnWidth(int value) {
            return put("LogBtnWidth", value);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("AppPrivacyOne", new Object[]{name, url});
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("AppPrivacyTwo", new Object[]{name, url});
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("AppPrivacyColor", new Object[]{baseColor, linkColor});
        }

        public Builder setPrivacyNavColor(int value) {
            return put("PrivacyNavColor", value);
        }

        public Builder setPrivacyNavTitleTextColor(int value) {
            return put("PrivacyNavTitleTextColor", value);
        }

        public Builder setSloganTextColor(int value) {
            return put("SloganTextColor", value);
        }

        public Builder setLogoOffsetY(int value) {
            return put("LogoOffsetY", value);
        }

        public Builder setLogoImgPath(String value) {
            return put("LogoImgPath", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("NumFieldOffsetY", value);
        }

        public Builder setSloganOffsetY(int value) {
            return put("SloganOffsetY", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("LogBtnOffsetY", value);
        }

        public Builder setNumberSize(int value) {
            return put("NumberSize", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("PrivacyState", value);
        }

        public Builder setNavTransparent(boolean value) {
            return put("NavTransparent", value);
        }

        public Builder setPrivacyOffsetY(int value) {
            return put("PrivacyOffsetY", value);
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            // finishFlag is dropped here, whereas in the SDK it decides whether a tap on the view
            // closes the login page.
            customViews.add(view);
            customViewCallbacks.add(callback);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
