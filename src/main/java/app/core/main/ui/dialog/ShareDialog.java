package app.core.main.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.dalnorio.umeng.Platform;

import app.core.share.ShareSdk;

/**
 * Share dialog: lists the platforms; a click shares through the UMeng stand-in, which completes at
 * once (the listener hears it on the main thread).
 */
public final class ShareDialog {

    private ShareDialog() {
    }

    public static final class ShareContentBuilder {

        private static final String[] NAMES = {"微信", "朋友圈", "QQ", "微博"};
        private static final Platform[] PLATFORMS = {Platform.WECHAT, Platform.WECHAT_CIRCLE, Platform.QQ, Platform.SINA};

        private final Context context;
        private String title;
        private String description;
        private int logo;
        private String imageUrl;
        private String url;
        private ShareSdk.ShareListener listener;

        public ShareContentBuilder(Context context) {
            this.context = context;
        }

        public ShareContentBuilder setShareTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareContentBuilder setTitle(String title) {
            return setShareTitle(title);
        }

        public ShareContentBuilder title(String title) {
            return setShareTitle(title);
        }

        public ShareContentBuilder setShareDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareContentBuilder setDescription(String description) {
            return setShareDescription(description);
        }

        public ShareContentBuilder setContent(String description) {
            return setShareDescription(description);
        }

        public ShareContentBuilder text(String description) {
            return setShareDescription(description);
        }

        public ShareContentBuilder setShareLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public ShareContentBuilder setImage(int logo) {
            return setShareLogo(logo);
        }

        public ShareContentBuilder icon(int logo) {
            return setShareLogo(logo);
        }

        public ShareContentBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareContentBuilder setShareUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareContentBuilder setUrl(String url) {
            return setShareUrl(url);
        }

        public ShareContentBuilder url(String url) {
            return setShareUrl(url);
        }

        public ShareContentBuilder setListener(ShareSdk.ShareListener listener) {
            this.listener = listener;
            return this;
        }

        public ShareContentBuilder setShareListener(ShareSdk.ShareListener listener) {
            return setListener(listener);
        }

        public void show() {
            new AlertDialog.Builder(context)
                    .setTitle("分享到")
                    .setItems(NAMES, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            share(PLATFORMS[which]);
                        }
                    })
                    .show();
        }

        private void share(final Platform platform) {
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform);
                }
            });
        }
    }
}
