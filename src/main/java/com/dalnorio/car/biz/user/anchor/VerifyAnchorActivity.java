/*
 * Collects an anchor verification request: a name, a phone number and photos of both sides of an
 * identity card. initData fetches an upload token first. Each card button asks for camera
 * permission and opens the camera screen, which writes the photo to a fixed cache file.
 * onActivityResult previews that file and uploads it, and the upload callback either records the
 * returned key or resets the preview and clears the key. Submit sends the four values only when
 * none is empty, so both uploads must have succeeded before the request goes out.
 */
package com.dalnorio.car.biz.user.anchor;

import com.hjq.permissions.OnPermission;
import timber.log.Timber;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.hjq.bar.TitleBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import androidx.annotation.Nullable;

import app.common.base.util.QiniuUploader;
import app.file.request.GetUploadToken;
import app.image.glide.GlideHelper;
import app.net.user.AnchorVerifyRequest;
import app.net.HttpCallback;
import app.common.base.helper.file.CacheFiles;
import app.net.server.QuickLoginRequest;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 编辑主播信息  认证主播
 */
public class VerifyAnchorActivity extends MyActivity {
    public TitleBar titleBar;
    public EditText anchorNameEdit;
    public EditText phoneEdit;
    public TextView cardFrontText;
    public TextView cardBackText;
    public ImageView cardFrontImage;
    public ImageView cardBackImage;
    public TextView submitText;
    /**
     * The request codes tell onActivityResult which side of the card a returned capture belongs
     * to.
     */
    public final int frontRequestCode = 1;
    public final int backRequestCode = 2;
    /**
     * Set by fetchUploadToken on success. Both uploads pass it to QiniuUploader, so they depend on
     * that request having succeeded.
     */
    public String uploadToken;
    /**
     * Key of the uploaded front photo. Submit is blocked while it is null or empty, and a failed
     * upload resets it to "".
     */
    public String frontImageKey;
    public String backImageKey;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VerifyAnchorActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_verify_anchor;
    }

    @Override
    public void initData() {
        fetchUploadToken();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        anchorNameEdit = findViewById(R.id.et_anchor_name);
        phoneEdit = findViewById(R.id.et_phone);
        cardFrontText = findViewById(R.id.tv_card_front);
        cardBackText = findViewById(R.id.tv_card_back);
        cardFrontImage = findViewById(R.id.iv_card_front);
        cardBackImage = findViewById(R.id.iv_card_back);
        submitText = findViewById(R.id.tv_submit);

        cardFrontText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission is requested before every capture. The second callback opens
                // the camera. The first shows a prompt and passes the list to XXPermissions.startPermissionActivity only when its
                // flag is true.
                XXPermissions.with(getActivity())
                        .permission(new String[]{"android.permission.CAMERA"})
                        .request(new OnPermission() {
                            @Override
                            public void noPermission(List<String> permissions, boolean never) {
                                ToastUtils.show("请预先开启相机权限");
                                if (never) {
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                }
                            }

                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {
                                // This cache file name must match the one onActivityResult reads,
                                // because the camera writes the photo here and the result handler
                                // loads it back from the same path.
                                launchFrontCamera(CacheFiles.getCacheFile(getContext(), "front.jpg").getAbsolutePath());
                            }
                        });
            }
        });
        cardBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission flow as the front button; only the cache file name and the
                // request code differ.
                XXPermissions.with(getActivity())
                        .permission(new String[]{"android.permission.CAMERA"})
                        .request(new OnPermission() {
                            @Override
                            public void noPermission(List<String> permissions, boolean never) {
                                ToastUtils.show("请预先开启相机权限");
                                if (never) {
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                }
                            }

                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {
                                launchBackCamera(CacheFiles.getCacheFile(getContext(), "back.jpg").getAbsolutePath());
                            }
                        });
            }
        });
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first missing value, so the user
                // sees one prompt at a time. For example, an empty phone number with no photos
                // reports only the phone number.
                if (TextUtils.isEmpty(anchorNameEdit.getText())) {
                    ToastUtils.show("请先输入主播名称");
                    return;
                }
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtils.show("请先输入联系方式");
                    return;
                }
                if (TextUtils.isEmpty(frontImageKey)) {
                    ToastUtils.show("请先上传身份证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(backImageKey)) {
                    ToastUtils.show("请先上传身份证反面照片");
                    return;
                }
                submitVerify(anchorNameEdit.getText().toString(),
                        phoneEdit.getText().toString(),
                        frontImageKey,
                        backImageKey
                );
            }
        });
    }

    /**
     * The extras give the camera screen the path to save to and the card side to capture.
     */
    private void launchFrontCamera(String outPath) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", outPath);
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, frontRequestCode);
    }

    private void launchBackCamera(String outPath) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", outPath);
        intent.putExtra("contentType", "IDCardBack");
        startActivityForResult(intent, backRequestCode);
    }

    /**
     * The token comes from the server set by QuickLoginRequest, and loading is shown from onStart
     * until onEnd. A reply whose isSuccess is false leaves uploadToken unchanged.
     */
    private void fetchUploadToken() {
        EasyHttp.get(this)
                .server(new QuickLoginRequest())
                .api(new GetUploadToken())
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result.isSuccess()) {
                            uploadToken = result.getData();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with a non-null Intent is handled. The photo is read from the
        // cache file, not from the Intent, so the Intent only serves as a presence check.
        if (Activity.RESULT_OK == resultCode) {
            if (null == data) {
                return;
            }
            if (frontRequestCode == requestCode) {
                File file = CacheFiles.getCacheFile(getContext(), "front.jpg");
                GlideHelper.with(this).load(file).into(cardFrontImage);
                // The preview appears before the upload finishes; if the upload fails, it is
                // replaced with the placeholder drawable.
                uploadFrontImage(file);
            } else if (backRequestCode == requestCode) {
                File file = CacheFiles.getCacheFile(getContext(), "back.jpg");
                GlideHelper.with(this).load(file).into(cardBackImage);
                uploadBackImage(file);
            }
        }
    }

    /**
     * The callback hides loading and either keeps the returned key or resets both the preview and
     * backImageKey. A failed retry therefore also discards a key from an earlier successful
     * upload.
     */
    private void uploadBackImage(File file) {
        showLoading();
        // Dashes are removed from a random UUID. For example,
        // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000", and
        // the object is stored under dalnorio/sns/verify/ plus that name.
        String fileName = UUID.randomUUID().toString().replaceAll("-", "");
        QiniuUploader.getInstance().put(file, "dalnorio/sns/verify/" + fileName, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(final String key, final ResponseInfo info, JSONObject response) {
                hideLoading();
                if (info.isOK()) {
                    backImageKey = key;
                } else {
                    GlideHelper.with(getActivity()).load(R.drawable.dc_corner_5_f2).into(cardBackImage);
                    backImageKey = "";
                }
                // Logs the key, the response info and the body for every upload outcome, whether
                // it succeeded or failed.
                Timber.d("qiniu" + key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    /**
     * Does the same as uploadBackImage for the front side, writing frontImageKey and
     * cardFrontImage instead.
     */
    private void uploadFrontImage(File frontFile) {
        showLoading();
        // Uses the same dash-free random name and storage prefix as the back upload.
        String fileName = UUID.randomUUID().toString().replaceAll("-", "");
        QiniuUploader.getInstance().put(frontFile, "dalnorio/sns/verify/" + fileName, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(final String key, final ResponseInfo info, JSONObject response) {
                hideLoading();
                if (info.isOK()) {
                    frontImageKey = key;
                } else {
                    GlideHelper.with(getActivity()).load(R.drawable.dc_corner_5_f2).into(cardFrontImage);
                    frontImageKey = "";
                }
                Timber.d("qiniu" + key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    /**
     * Posts the four values gathered by the submit button. On success it shows a confirmation and
     * closes the screen. Otherwise it shows the server's message and keeps the entered data, so
     * the user can submit again. A null reply does nothing.
     */
    private void submitVerify(String anchorName, String phone, String frontKey, String backKey) {
        EasyHttp.post(this)
                .api(new AnchorVerifyRequest()
                        .setAnchorName(anchorName)
                        .setMobile(phone)
                        .setIdPictureFront(frontKey)
                        .setIdPictureBack(backKey))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(new HttpCallback<>()) {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            ToastUtils.show("提交成功，请耐心等待审核结果");
                            finish();
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideLoading();
                    }
                });
    }
}
