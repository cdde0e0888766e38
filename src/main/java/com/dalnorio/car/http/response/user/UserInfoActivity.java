/*
 * Lets the signed-in user edit their nickname, introduction and avatar. loadData requests an
 * upload token into mToken and fills the views from LoginManager's stored UserInfo. initViews
 * binds the views and their click handlers. Tapping the name or the introduction opens an input
 * dialog that passes the text straight to saveProfile. Tapping the avatar asks for camera
 * permission and picks an image; putAvatar then uploads it with mToken and hands the resulting key
 * to saveProfile. saveProfile posts the change and, on success, updates the matching view and the
 * cached UserInfo.
 */
package com.dalnorio.car.http.response.user;

import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import timber.log.Timber;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.ui.activity.ImageSelectActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import app.ui.dialog.InputDialog;
import app.login.LoginManager;
import app.image.glide.GlideHelper;
import app.net.server.QuickLoginRequest;

import app.file.request.GetUploadToken;
import app.net.user.UpdateInfoRequest;
import app.module.core.ui.select.SelectHelper;
import app.common.base.util.QiniuUploader;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * des: 修改用户信息页面
 */
public class UserInfoActivity extends MyActivity {

    /**
     * Assigned in initViews; loadData and saveProfile write to these views, so they must be bound
     * first.
     */
    public ImageView iv_avatar;
    public TextView tv_user_name;
    public TextView tv_desc;
    public TextView tv_phone;

    /**
     * The Intent carries no extras; everything shown comes from LoginManager.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    /**
     * Set asynchronously by requestUploadToken and null until that request succeeds; putAvatar
     * reads whatever value it holds at upload time.
     */
    public String mToken;

    @Override
    public int getLayoutId() {
        // The layout must contain iv_avatar, tv_user_name, tv_desc and tv_phone, which initViews
        // looks up by id.
        return R.layout.dc_activity_user_info;
    }

    /**
     * 来进行 上传token 的请求
     */
    private void requestUploadToken() {
        // QuickLoginRequest is added ahead of GetUploadToken; a null or failed response leaves
        // mToken unchanged.
        EasyHttp.get(this)
                .server(new QuickLoginRequest())
                .api(new GetUploadToken())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            mToken = data.getData();
                        }
                    }
                });

    }

    /**
     * Sets texts on views that initViews assigns, so it relies on initViews having run before it;
     * the token request is sent before anything else.
     */
    @Override
    public void loadData() {
        // 请求七牛云上传token
        requestUploadToken();

        // 赋值头像昵称介绍
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        // With no stored UserInfo the views keep their layout defaults, though the token request
        // has already gone out; otherwise the avatar loads from the stored remote address.
        if (userInfo == null) {
            return;
        }
        // 头像 名称 简介 电话
        GlideHelper.with(this)
                .load(userInfo.avatar)
                .into(iv_avatar);

        tv_user_name.setText(userInfo.nickname);
        tv_desc.setText(userInfo.introduce);
        tv_phone.setText(userInfo.mobile);

    }

    @Override
    public void initViews() {

        iv_avatar = findViewById(R.id.iv_avatar);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_desc = findViewById(R.id.tv_desc);
        tv_phone = findViewById(R.id.tv_phone);

        tv_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname dialog caps input at 10 characters; the introduction dialog below
                // caps it at 70.
                new InputDialog.Builder(getContext())
                        .setTitle("请输入用户昵称")
                        .setMaxLength(10)
                        .setOnInputListener(new InputDialog.OnInputListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Only the first argument is set, so on success saveProfile
                                // updates just the name view and the cached nickname.
                                saveProfile(text, null, null, null);
                            }

                            // Closing the dialog without confirming sends nothing.
                            @Override
                            public void onDismiss(String text) {
                            }
                        })
                        .show();
            }
        });

        tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog.Builder(getContext())
                        .setTitle("请输入介绍")
                        .setMaxLength(70)
                        .setOnInputListener(new InputDialog.OnInputListener() {
                            @Override
                            public void onConfirm(String text) {
                                // The introduction goes in the third slot while the other three
                                // arguments stay null.
                                saveProfile(null, null, text, null);
                            }

                            @Override
                            public void onDismiss(String text) {
                            }
                        })
                        .show();
            }
        });

        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ImageSelectActivity is started only from hasPermission below; noPermission calls
                // XXPermissions.startPermissionActivity only when never is true.
                XXPermissions.with(getActivity())
                        .permission(new String[]{"android.permission.CAMERA"})
                        .request(new OnPermission() {
                            @Override
                            public void noPermission(List<String> permissions, boolean never) {
                                ToastUtils.show("请预先开启相机权限");
                                //提示跳转到权限设置界面
                                if (never) {
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                }
                            }

                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {

                                // The picked paths arrive through the listener, and onSelected
                                // starts the upload.
                                ImageSelectActivity.start(UserInfoActivity.this, new ImageSelectActivity.OnImageSelectListener() {
                                    @Override
                                    public void onSelected(List<String> data) {
                                        // Takes the first path only, so the listener must deliver
                                        // at least one entry.
                                        String originPath = data.get(0);
                                        putAvatar(originPath);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // SelectHelper.cancel receives the listener itself, not
                                        // the activity.
                                        SelectHelper.cancel(this);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * 上传头像到七牛云
     */
    private void putAvatar(final String path) {
        // Removing the four dashes from the 36-character UUID leaves a 32-character key, so each
        // upload gets a new name under dalnorio/sns/avatar/.
        final String key = UUID.randomUUID().toString().replaceAll("-", "");

        // Paired with hideLoading in complete, which runs on success and on failure alike.
        showLoading();
        // The object key is the fixed prefix plus the 32-character name. mToken is read at this
        // moment, so the token request from loadData must already have succeeded for the upload to
        // carry a token.
        QiniuUploader.getInstance().put(path, "dalnorio/sns/avatar/" + key, mToken, new UpCompletionHandler() {
            // The key parameter shadows the generated name, and this reported key is what
            // saveProfile receives as the avatar.
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                hideLoading();
                // On failure the ResponseInfo error text is shown and the profile is left
                // unchanged.
                if (info.isOK()) {
                    // Sends the remote key to the server and keeps the local path so the new image
                    // can be drawn right away.
                    saveProfile(null, key, null, path);
                } else {
                    ToastUtils.show(info.error);
                }
                // Logs the key, the response info and the body after every completion.
                Timber.d("qiniu" + key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    /**
     * Sends nickName, avatar and introduce through UpdateInfoRequest, while localAvatar never
     * reaches the server. Each non-null argument selects which view and cached field change on
     * success. For example, saveProfile("Tom", null, null, null) changes only tv_user_name and
     * userInfo.nickname.
     */
    private void saveProfile(final String nickName, final String avatar, final String introduce, final String localAvatar) {
        EasyHttp.post(this)
                .server(new QuickLoginRequest())
                .api(new UpdateInfoRequest().setAvatar(avatar)
                        .setNickname(nickName)
                        .setIntroduce(introduce))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // A null response does nothing: no toast and no update.
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // Each block re-reads UserInfo from LoginManager and writes it back
                            // with setUserInfo, so the cache matches what the server accepted; a
                            // missing UserInfo skips only the cache step.
                            if (nickName != null) {
                                tv_user_name.setText(nickName);
                                UserInfo userInfo = LoginManager.getInstance().getUserInfo();
                                if (userInfo != null) {
                                    userInfo.nickname = nickName;
                                    LoginManager.getInstance().setUserInfo(userInfo);
                                }

                            }
                            if (avatar != null) {
                                // Draws the local file at localAvatar, while the cache below
                                // stores the remote key in avatar.
                                GlideHelper.with(UserInfoActivity.this)
                                        .load(localAvatar)
                                        .into(iv_avatar);

                                UserInfo userInfo = LoginManager.getInstance().getUserInfo();
                                if (userInfo != null) {
                                    userInfo.avatar = avatar;
                                    LoginManager.getInstance().setUserInfo(userInfo);
                                }
                            }
                            if (introduce != null) {
                                tv_desc.setText(introduce);
                                UserInfo userInfo = LoginManager.getInstance().getUserInfo();
                                if (userInfo != null) {
                                    userInfo.introduce = introduce;
                                    LoginManager.getInstance().setUserInfo(userInfo);
                                }
                            }
                        } else {
                            // Shows the server's message when the update is rejected; the views
                            // and the cache stay as they were.
                            ToastUtils.show(data.getMessage());
                        }
                    }
                });

    }

}
