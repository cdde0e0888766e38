/*
 * Collects what the car-owner verification request needs and posts it: a chosen car, a plate
 * number split into a province prefix and the rest, and the key of an uploaded photo. initData
 * fetches an upload token and initialises OCR. Tapping the photo is refused until that token has
 * arrived; otherwise it asks for storage and camera permissions and opens the camera. The camera
 * result is previewed, uploaded to set uploadedKey, and run through plate OCR to fill the province
 * and number fields. Submit checks the photo key, number and car, then submitBindCar also requires
 * the agreement box.
 */
package com.dalnorio.car.biz.user.bindcar;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import timber.log.Timber;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.select.SelectCarBrandActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import app.common.base.util.QiniuUploader;
import app.file.request.GetUploadToken;
import app.image.glide.GlideHelper;
import app.net.user.CarVerifyRequest;
import app.common.base.helper.file.CacheFiles;
import app.core.main.ui.ocr.OcrHelper;
import app.net.server.QuickLoginRequest;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

public class BindCarActivity extends MyActivity {

    public TextView submitTextView;
    public TextView carTextView;
    public EditText numberEdit;
    public TextView provinceTextView;
    public ImageView cardImage;
    public CheckBox agreeCheckBox;
    /**
     * The two request codes tell onActivityResult whether a result came from the car selector or
     * from the camera.
     */
    public final int requestCodeCarSelect = 1;
    public final int requestCodeCamera = 2;

    public CarListItemBean selectedCar;
    /**
     * Choices for the province picker; the picker's first-column index is looked up in provinces,
     * which is built from this array.
     */
    public String[] provinceNames = new String[]{"京", "津", "沪", "渝", "蒙", "新", "藏", "宁", "桂", "港", "澳", "黑",
            "吉", "辽", "晋", "冀", "青", "鲁", "豫", "苏", "皖", "浙", "闽", "赣", "湘", "鄂", "粤", "琼", "甘", "陕",
            "贵", "云", "川"};

    /**
     * Filled in initData with List.of, so it is unmodifiable and keeps the array's order.
     */
    public List<String> provinces;
    /**
     * Set only when the token response reports success; while it is null the photo click shows a
     * toast and stops.
     */
    public String uploadToken;
    /**
     * Set by the success callback in initOcr.
     */
    public String accessToken;
    /**
     * Null or empty until an upload succeeds, and reset to empty when an upload fails, so submit
     * keeps refusing until a photo is stored.
     */
    public String uploadedKey;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_bind_car;
    }

    @Override
    public void initData() {

        provinces = List.of(provinceNames);

        // The token request and OCR initialisation start one after the other but do not wait for
        // each other.
        fetchUploadToken();
        initOcr();
    }

    /**
     * A progress dialog covers the request. A response that is not successful leaves uploadToken
     * null, which later blocks taking a photo.
     */
    private void fetchUploadToken() {
        EasyHttp.get(this)
                .server(new QuickLoginRequest())
                .api(new GetUploadToken())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> stringHttpData) {
                        if (stringHttpData.isSuccess()) {
                            uploadToken = stringHttpData.getData();
                        }
                    }
                });
    }

    /**
     * 初始化文字识别
     */
    private void initOcr() {
        // On error only the stack trace is printed and accessToken stays unset.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                accessToken = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
                error.printStackTrace();
            }
        }, getApplicationContext(), "YOUR_BAIDU_OCR_API_KEY", "YOUR_BAIDU_OCR_SECRET_KEY");
    }


    @Override
    public void initView() {

        cardImage = findViewById(R.id.iv_card);
        carTextView = findViewById(R.id.tv_car);
        provinceTextView = findViewById(R.id.tv_province);
        numberEdit = findViewById(R.id.et_number);
        agreeCheckBox = findViewById(R.id.cb_select);
        submitTextView = findViewById(R.id.tv_submit);

        // Opens brand selection for a result under requestCodeCarSelect; the chosen car comes back
        // through onActivityResult.
        carTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCarBrandActivity.startBrandSelect(getActivity(), requestCodeCarSelect, false);
            }
        });
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo is uploaded right after capture, so capture is blocked until a token
                // exists.
                if (uploadToken == null) {
                    ToastUtils.show("信息加载失败，无法进行下一步操作");
                    return;
                }

                XXPermissions.with(BindCarActivity.this.getActivity())
                        .permission("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.CAMERA")
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {
                                // Granting leads straight to the camera, whose result arrives
                                // under requestCodeCamera.
                                launchCamera();
                            }

                            @Override
                            public void noPermission(List<String> permissions, boolean never) {
                                // In both denial branches the camera is not opened; only a
                                // permanent denial sends the user to the system permission
                                // settings.
                                if (never) {
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(BindCarActivity.this, permissions);
                                } else {
                                    ToastUtils.show("没有权限，无法使用此功能");
                                }
                            }
                        });
            }
        });

        provinceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPickerView pickerView = new OptionsPickerBuilder(BindCarActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes provinces, so the label becomes a single province
                        // character that later prefixes the plate number.
                        provinceTextView.setText(provinces.get(options1));
                    }
                }).setTitleText("城市选择")//标题
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setTitleBgColor(Color.parseColor("#80f2f2f2"))
                        .setTitleColor(Color.BLACK)
                        .setContentTextSize(20).build();

                // The provinces list is given as the only column of choices.
                pickerView.setPicker(provinces);
                pickerView.i();
                pickerView.show();
            }
        });

        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: photo, plate number, car; the agreement is checked
                // later, inside submitBindCar.
                if (TextUtils.isEmpty(uploadedKey)) {
                    ToastUtils.show("请先上传证件照片");
                    return;
                }
                if (TextUtils.isEmpty(numberEdit.getText())) {
                    ToastUtils.show("请先输入车牌号");
                    return;
                }
                if (selectedCar == null) {
                    ToastUtils.show("请先选择车型");
                    return;
                }

                // The plate is the province label's text followed by the typed text; for example
                // "京" plus "A12345" gives "京A12345".
                String carNumber = provinceTextView.getText().toString() + numberEdit.getText().toString();
                submitBindCar(selectedCar, carNumber, uploadedKey, agreeCheckBox.isChecked());
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BindCarActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, and any result without an Intent, leave all state unchanged.
        if (RESULT_OK != resultCode || data == null) {
            return;
        }

        // A missing car extra keeps any earlier selection and label.
        if (requestCode == requestCodeCarSelect) {
            CarListItemBean car = (CarListItemBean) data.getSerializableExtra("car");
            if (car != null) {
                selectedCar = car;
                carTextView.setText(car.name);
            }
        } else if (requestCode == requestCodeCamera) {
            if (resultCode == RESULT_OK) {
                // The camera wrote to this same path, set as outputFilePath in launchCamera, so
                // both places must use CacheFiles.getImageFile.
                File file = CacheFiles.getImageFile(getApplicationContext());

                // The preview appears before the upload finishes; a failed upload swaps it back to
                // the camera placeholder.
                GlideHelper.with(this).load(file).into(cardImage);
                // The upload and the OCR run independently; an OCR failure does not touch
                // uploadedKey, and a failed upload does not undo the filled fields.
                uploadImage(file);

                OcrHelper.recognizeLicensePlate(this, file.getAbsolutePath(), new OcrHelper.OcrCallback() {
                    @Override
                    public void onResult(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject wordsResult = jsonObject.getJSONObject("words_result");
                            // The result must contain words_result holding an object under this
                            // key with a words field; a missing key throws a JSONException, which
                            // the catch below handles.
                            JSONObject licenseNumResult = wordsResult.getJSONObject("号牌号码");

                            String words = licenseNumResult.getString("words");

                            // The first character goes to the province label and the rest to the
                            // number field; for example "京A12345" gives "京" and "A12345". An empty
                            // words value throws in substring and ends up in the same catch.
                            String provinceName = words.substring(0, 1);
                            provinceTextView.setText(provinceName);
                            String numberName = words.substring(1, words.length());
                            numberEdit.setText(numberName);

                        } catch (Exception e) {
                            Timber.e(e);
                            ToastUtils.show("图片解析失败，请再次尝试");
                        }
                    }
                });
            }
        }

    }

    /**
     * A dialog covers the upload. The object key is a fixed prefix followed by a random UUID with
     * its hyphens removed (32 hex characters), so each capture is stored under a new key.
     */
    private void uploadImage(File file) {
        showDialog();
        String uuid = UUID.randomUUID().toString();

        //调用put方法上传
        String serialNumber = uuid.replaceAll("-", "");

        QiniuUploader.getInstance().put(file, "dalnorio/sns/verify/" + serialNumber, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                hideDialog();
                // Only a successful upload stores the returned key; a failure clears it, so submit
                // shows the upload-first toast again.
                if (info.isOK()) {
                    uploadedKey = key;
                } else {
                    GlideHelper.with(getActivity()).load(R.drawable.dc_camera_bind_car).into(cardImage);
                    uploadedKey = "";
                }

                Timber.d("qiniu" + key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    /**
     * The output path must match the file that onActivityResult reads for requestCodeCamera; both
     * come from CacheFiles.getImageFile.
     */
    private void launchCamera() {

        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", CacheFiles.getImageFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, requestCodeCamera);
    }

    /**
     * Nothing is sent until the agreement is ticked. On success the screen closes. On failure the
     * server message is shown and the entered data stays for a retry.
     */
    private void submitBindCar(CarListItemBean car, String carNumber, String imageKey, boolean agree) {
        // Returning here means no request is sent and no dialog is shown.
        if (!agree) {
            ToastUtils.show("请先阅读并同意《车主认证协议》");
            return;
        }

        // The request sends the car's series id, the car's own id as the series type, the uploaded
        // photo key and the combined plate number.
        EasyHttp.post(this)
                .api(new CarVerifyRequest()
                        .setCarSeriesId(car.carSeriesId)
                        .setCarSeriesTypeId(car.id)
                        .setPicture(imageKey)
                        .setPlateNo(carNumber))
                .request(new HttpCallback<HttpData<String>>(new app.net.HttpCallback<>()) {
                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> stringHttpData) {
                        // A null body is ignored with no toast; onEnd still hides the dialog.
                        if (stringHttpData == null) {
                            return;
                        }
                        if (stringHttpData.isSuccess()) {
                            ToastUtils.show("已提交，请耐心等待审核结果");
                            finish();
                        } else {
                            ToastUtils.show(stringHttpData.getMessage());
                        }
                    }
                });
    }
}
