/*
 * Collects share content through chained setters, where several alias names forward to each one
 * setter, and show then opens a list dialog whose picked index chooses the platform. share builds
 * a UMWeb page from the stored fields and hands it to ShareAction. When a listener is set, UMeng's
 * result, error and cancel callbacks are mapped to it along with the picked Platform.
 */
package app.core.main.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dalnorio.umeng.Platform;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.core.share.ShareSdk;

/**
 * Share dialog: lists the platforms; a click shares the link with its title, description and image
 * (the image URL, else the logo) to that platform through UMeng's ShareAction, whose result goes to
 * the listener.
 */
public final class ShareDialog {

    private ShareDialog() {
    }

    public static final class ShareContentBuilder {

        /**
         * NAMES and PLATFORMS are parallel: the label at index which in the dialog is shared to
         * the platform at the same index, so both arrays must keep the same order and length.
         */
        private static final String[] NAMES = {"微信", "朋友圈", "QQ", "微博"};
        private static final Platform[] PLATFORMS = {Platform.WECHAT, Platform.WECHAT_CIRCLE, Platform.QQ, Platform.SINA};

        private final Context context;
        private String title;
        private String description;
        /**
         * A drawable resource id; 0 means no logo is set.
         */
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

        /**
         * Nothing is checked before the dialog opens; fields left unset stay null or 0 and go into
         * the UMWeb as they are.
         */
        public void show() {
            new AlertDialog.Builder(context)
                    .setTitle("分享到")
                    .setItems(NAMES, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The list is dismissed before the share starts.
                            dialog.dismiss();
                            share(PLATFORMS[which]);
                        }
                    })
                    .show();
        }

        private void share(final Platform platform) {
            // The context given to the builder must be an Activity, since ShareAction and UMImage
            // are built from it here; any other Context fails this cast.
            Activity activity = (Activity) context;
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(description);
            // An image URL wins over the logo. For example, with imageUrl empty and a logo set,
            // the logo resource becomes the thumbnail, and with neither, no thumbnail is set.
            if (!TextUtils.isEmpty(imageUrl)) {
                web.setThumb(new UMImage(activity, imageUrl));
            } else if (logo != 0) {
                web.setThumb(new UMImage(activity, logo));
            }
            // With no listener the callback is null, so results are not reported. Otherwise the
            // listener's methods are called with the picked Platform rather than UMeng's
            // SHARE_MEDIA.
            new ShareAction(activity)
                    .setPlatform(platform.media)
                    .withMedia(web)
                    .setCallback(listener == null ? null : new UMShareListener() {
                        // The start of sharing is not passed on to the listener.
                        @Override
                        public void onStart(SHARE_MEDIA media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA media) {
                            listener.onComplete(platform);
                        }

                        @Override
                        public void onError(SHARE_MEDIA media, Throwable t) {
                            listener.onError(platform, t);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA media) {
                            listener.onCancel(platform);
                        }
                    })
                    .share();
        }
    }
}
