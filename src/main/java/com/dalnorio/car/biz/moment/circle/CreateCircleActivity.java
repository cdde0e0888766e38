/*
 * Collects a new circle's details and submits them as a CircleCreateRequest. The logo is picked
 * from the photo album after camera permission is granted, previewed at once, and uploaded to
 * Qiniu storage. The stored key becomes logoUrl. City and type come from child activities started
 * for a result and are matched by request code in onActivityResult. The upload token is fetched
 * asynchronously in initData and is read later by uploadLogo. checkAndSubmit posts only after
 * logoUrl, every text field, selectedCity and selectedType are all present.
 */
package com.dalnorio.car.biz.moment.circle;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import timber.log.Timber;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.CircleType;
import com.dalnorio.car.http.response.moment.City;
import com.hjq.bar.TitleBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import app.common.base.util.QiniuUploader;
import app.image.glide.GlideHelper;
import app.net.circle.CircleCreateRequest;
import app.file.request.GetUploadToken;
import app.net.server.QuickLoginRequest;
import app.shared.main.photo.PhotoOptions;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class CreateCircleActivity extends MyActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateCircleActivity.class));
    }

    public TitleBar titleBar;
    public ImageView logoView;
    public EditText nameEdit;
    public TextView nameCountView;
    public EditText descEdit;
    public TextView descCountView;
    public EditText userNameEdit;
    public EditText phoneEdit;
    public LinearLayout cityLayout;
    public LinearLayout typeLayout;
    public TextView cityView;
    public TextView typeView;
    public TextView submitView;

    /**
     * Values that tell the two child results apart in onActivityResult: 1 is the city picker and 2
     * is the type picker.
     */
    public final int cityRequestCode = 1;
    public final int typeRequestCode = 2;
    /**
     * Null until the matching child activity returns with RESULT_OK. While either of these two is
     * null, checkAndSubmit refuses to submit.
     */
    public City selectedCity = null;
    public CircleType selectedType = null;
    /**
     * Set only when the fetchUploadToken response succeeds. Until then it stays null.
     */
    public String uploadToken;
    /**
     * Holds the storage key returned by the upload, which is sent as the logo. It is empty until
     * an upload succeeds, and that blocks submission.
     */
    public String logoUrl;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_create_circle;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        logoView = findViewById(R.id.iv_logo);
        nameEdit = findViewById(R.id.et_circle_name);
        nameCountView = findViewById(R.id.tv_circle_name_length);
        descEdit = findViewById(R.id.et_circle_desc);
        descCountView = findViewById(R.id.tv_circle_desc_length);
        userNameEdit = findViewById(R.id.et_user_name);
        phoneEdit = findViewById(R.id.et_user_phone);
        cityLayout = findViewById(R.id.ll_city);
        typeLayout = findViewById(R.id.ll_type);
        cityView = findViewById(R.id.tv_city);
        typeView = findViewById(R.id.tv_type);
        submitView = findViewById(R.id.tv_submit);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album is opened only from the granted callback.
                XXPermissions.with(getActivity())
                        .permission(new String[]{Manifest.permission.CAMERA})
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {
                                EasyPhotos.createAlbum(CreateCircleActivity.this,
                                        true,
                                        PhotoOptions.create())
                                        .e(true)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photoList, ArrayList<String> pathList, boolean isOriginal) {
                                                // Only the first selected path is used. The preview
                                                // is shown before the upload starts, and it is reset
                                                // to the camera placeholder if the upload fails.
                                                GlideHelper.with(CreateCircleActivity.this)
                                                        .load(pathList.get(0))
                                                        .into(logoView);
                                                uploadLogo(pathList.get(0));
                                            }
                                        });
                            }

                            @Override
                            public void noPermission(List<String> permissions, boolean never) {
                                ToastUtils.show("请预先开启相机权限");
                                // A true never flag means the denial is permanent, so the system
                                // permission page is opened for the user to grant it manually.
                                if (never) {
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                }
                            }
                        });
            }
        });
        // These watchers only refresh the counters. They are detached again in onDestroy.
        nameEdit.addTextChangedListener(nameWatcher);
        descEdit.addTextChangedListener(descWatcher);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSubmit();
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CitySelectActivity.start(CreateCircleActivity.this, cityRequestCode);
            }
        });

        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleTypeSelectActivity.start(CreateCircleActivity.this, typeRequestCode);
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first gap shows its toast and returns without sending
     * anything. Text is trimmed first, so a name of only spaces counts as empty. For example, with
     * logo and name set but the description blank, the description toast is shown and submit is
     * never reached.
     */
    public void checkAndSubmit() {

        if (TextUtils.isEmpty(logoUrl)) {
            ToastUtils.show("请先为您的圈子创建一个logo");
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.show("请先输入圈子名称");
            return;
        }
        if (TextUtils.isEmpty(descEdit.getText().toString().trim())) {
            ToastUtils.show("请先输入圈子简介");
            return;
        }
        if (TextUtils.isEmpty(userNameEdit.getText().toString().trim())) {
            ToastUtils.show("请先输入您的姓名");
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            ToastUtils.show("请先输入您的手机号码");
            return;
        }
        if (selectedCity == null) {
            ToastUtils.show("请先为圈子选择城市");
            return;
        }
        if (selectedType == null) {
            ToastUtils.show("请先为圈子选择类型");
            return;
        }
        submit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the previous selection and label unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == cityRequestCode) {
                selectedCity = (City) data.getSerializableExtra("city");
                cityView.setText(selectedCity.name);
            } else if (requestCode == typeRequestCode){
                selectedType = (CircleType) data.getSerializableExtra("type");
                typeView.setText(selectedType.name);
            }
        }
    }

    public TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against 14, for example "5/14" after five characters. The
            // watcher only displays the count and does not limit input.
            nameCountView.setText(s.length() + "/14");
        }
    };

    public TextWatcher descWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same as the name counter but against 200, for example "37/200".
            descCountView.setText(s.length() + "/200");
        }
    };

    @Override
    public void initData() {
        // The token is requested at start so that it can be ready before the user picks a logo.
        fetchUploadToken();
    }

    @Override
    public void onDestroy() {
        nameEdit.removeTextChangedListener(nameWatcher);
        descEdit.removeTextChangedListener(descWatcher);
        super.onDestroy();
    }

    private void submit() {
        // Fields are trimmed exactly as they were validated. The city is sent by its id and the
        // type by its code, not by their display names.
        EasyHttp.post(this)
                .api(new CircleCreateRequest()
                        .setLogo(logoUrl)
                        .setName(nameEdit.getText().toString().trim())
                        .setIntroduce(descEdit.getText().toString().trim())
                        .setApplyName(userNameEdit.getText().toString().trim())
                        .setApplyMobile(phoneEdit.getText().toString().trim())
                        .setCity(selectedCity.id)
                        .setType(selectedType.type)
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // A null body is ignored silently. On success the screen closes. Otherwise
                        // the server message is shown and the form stays open for editing.
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            ToastUtils.show("创建成功");
                            finish();
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                });
    }

    private void fetchUploadToken() {
        // Sent to the QuickLoginRequest server rather than the default one, and the response data
        // string is the token itself.
        EasyHttp.get(this)
                .server(new QuickLoginRequest())
                .api(new GetUploadToken())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data == null) {
                            return;
                        }
                        // When the request does not succeed, uploadToken keeps its previous value,
                        // null at first, and that is the token uploadLogo then passes on.
                        if (data.isSuccess()) {
                            uploadToken = data.getData();
                        }
                    }
                });
    }

    private void uploadLogo(String imagePath) {
        // Dashes are stripped from the random UUID. For example,
        // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000",
        // stored under "dalnorio/sns/circle/".
        String key = UUID.randomUUID().toString().replaceAll("-", "");
        // The loading indicator stays up until the completion handler runs, whether the upload
        // succeeds or fails.
        showLoading();
        QiniuUploader.getInstance().put(imagePath, "dalnorio/sns/circle/" + key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                hideLoading();
                if (info.isOK()) {
                    logoUrl = key;
                } else {
                    // On failure logoUrl is left as it was, so checkAndSubmit keeps blocking
                    // unless an earlier upload succeeded.
                    logoView.setImageResource(R.drawable.dc_circle_logo_camera);
                }
                Timber.d("qiniu" + key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }
}
