/*
 * Composes a community post with text, images or a single video, and an optional topic, circle and
 * car model, then sends it to the server. The caller passes the post type and any preselections
 * through start; initData reads them, builds the media grid, requests an upload token and syncs
 * the three selection rows. Tapping a row opens a picker for a result, and onActivityResult stores
 * what comes back; tapping a selected label clears it. Picked media is uploaded to Qiniu straight
 * away under generated keys kept in uploadKeys, while uploadingCount drives the progress dialog.
 * publish sends those keys, as a comma-joined picture list or as the first key for video, together
 * with the selected ids.
 */
package com.dalnorio.car.biz.moment.publish;

import com.hjq.permissions.OnPermission;
import timber.log.Timber;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.select.SelectCarBrandActivity;
import com.dalnorio.car.biz.moment.circle.CircleSelectActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.moment.Circle;
import com.dalnorio.car.http.response.moment.Topic;
import com.dalnorio.car.ui.activity.ImageSelectActivity;
import com.dalnorio.car.ui.activity.VideoSelectActivity;
import com.hjq.bar.TitleBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import androidx.annotation.Nullable;

import app.net.server.QuickLoginRequest;
import app.net.community.CommunityPublishRequest;
import app.file.request.GetUploadToken;
import app.publish.select.PublishMediaAdapter;
import app.common.ui.AppUtils;
import app.common.base.util.QiniuUploader;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @description 发布
 */
public class PublishActivity extends MyActivity {

    /**
     * These are matched against the "type" extra. Only TYPE_VIDEO changes behaviour in this class:
     * video picker mode, a required video, and an empty picture list. The type string itself is
     * sent to the server unchanged.
     */
    public static String TYPE_VIDEO = "video";
    public static String TYPE_ASK = "ask";
    public static String TYPE_COMMUNITY = "community";

    private TitleBar titleBar;
    private EditText contentEdit;
    private TextView inputCountView;
    private RecyclerView photoList;
    private PublishMediaAdapter photoAdapter;
    private LinearLayout carModelLayout;
    private LinearLayout topicLayout;
    private LinearLayout circleLayout;
    private TextView topicView;
    private TextView carModelView;
    private TextView circleView;

    private TextView topicEmptyView;
    private TextView circleEmptyView;
    private TextView carEmptyView;

    /**
     * Read from the intent and possibly null. Because equals is called on the constant, a null
     * type is treated as not video.
     */
    private String type;

    private Topic topic;

    private CarModelBean carModel;

    private Circle circle;

    /**
     * These codes tell apart the three pickers whose results arrive in onActivityResult.
     */
    private final int REQUEST_TOPIC = 1;

    private final int REQUEST_CIRCLE = 2;

    private final int REQUEST_CAR_MODEL = 3;

    /**
     * Stays null until fetchUploadToken succeeds. uploadImage reads whatever value the field holds
     * at the moment each upload starts.
     */
    private String uploadToken;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_publish;
    }

    @Override
    public void initData() {
        // These extra keys match the ones written by start. The car model is stored under "model".
        type = getIntent().getStringExtra("type");

        topic = (Topic) getIntent().getSerializableExtra("topic");
        carModel = (CarModelBean) getIntent().getSerializableExtra("model");
        circle = (Circle) getIntent().getSerializableExtra("circle");
        // Must run after type is read, because the adapter's image or video mode is chosen from
        // it.
        initPhotoPicker();
        refreshSelectionLabels();
        // The token request runs asynchronously, in parallel with the user picking media.
        fetchUploadToken();
        refreshCarModelView();
        refreshCircleView();
        refreshTopicView();
    }

    private void refreshSelectionLabels() {
        if(topic != null){
            topicView.setText(topic.name);
        }

        if(circle != null){
            circleView.setText(circle.name);
        }

        if(carModel != null){
            carModelView.setText(carModel.name);
        }
    }

    /**
     * 获取上传图片token
     */
    private void fetchUploadToken() {
        EasyHttp.get(this)
                .server(new QuickLoginRequest())
                .api(new GetUploadToken())
                .request(new HttpCallback<HttpData<String>>(this) {
                    // The token is only stored when the request succeeds; on failure the field
                    // keeps its previous value.
                    public void onSucceed(HttpData<String> result) {
                        if (result == null) return;

                        if (result.isSuccess()) {
                            uploadToken = result.getData();
                        }
                    }
                });
    }


    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        contentEdit = findViewById(R.id.et_content);
        inputCountView = findViewById(R.id.tv_input_count);
        photoList = findViewById(R.id.rv_photos);
        carModelLayout = findViewById(R.id.ll_car_model);
        topicLayout = findViewById(R.id.ll_topic);
        circleLayout = findViewById(R.id.ll_circle);
        carEmptyView = findViewById(R.id.tv_car_empty);
        topicEmptyView = findViewById(R.id.tv_topic_empty);
        circleEmptyView = findViewById(R.id.tv_circle_empty);
        carModelView = findViewById(R.id.tv_car_model);
        topicView = findViewById(R.id.tv_topic);
        circleView = findViewById(R.id.tv_circle);
        initPublishButton();
        addTextWatcher();

        // Each row opens its picker for a result. The chosen value comes back through
        // onActivityResult under the matching request code.
        topicLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                HotTopicActivity.start(PublishActivity.this, REQUEST_TOPIC);
            }
        });
        carModelLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SelectCarBrandActivity.startBrandSelect(PublishActivity.this, REQUEST_CAR_MODEL,true);
            }
        });
        circleLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                CircleSelectActivity.start(PublishActivity.this, REQUEST_CIRCLE);
            }
        });
        // Tapping a chosen label clears it locally only. publish then sends an empty string for
        // that id.
        carModelView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                carModel = null;
                carModelView.setVisibility(View.GONE);
                carEmptyView.setVisibility(View.VISIBLE);
            }
        });
        circleView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                circle = null;
                circleView.setVisibility(View.GONE);
                circleEmptyView.setVisibility(View.VISIBLE);
            }
        });
        topicView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                topic = null;
                topicView.setVisibility(View.GONE);
                topicEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, such as backing out of a picker, leave the current selections as
        // they are.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_TOPIC) {
                if (data != null) {
                    topic = (Topic) data.getSerializableExtra("topic");
                    refreshTopicView();
                } else {
                    // HotTopicActivity's "no topic" row returns OK without data, which clears the
                    // topic here.
                    topic = null;
                    topicEmptyView.setVisibility(View.VISIBLE);
                    topicView.setVisibility(View.GONE);
                }
            } else if (requestCode == REQUEST_CAR_MODEL) {
                if (data != null) {
                    // The car picker returns its model under the key "carModel", which is a
                    // different key from the "model" extra read in initData.
                    carModel = (CarModelBean) data.getSerializableExtra("carModel");
                    refreshCarModelView();
                } else {
                    carEmptyView.setVisibility(View.VISIBLE);
                    carModelView.setVisibility(View.GONE);
                }
            } else if (requestCode == REQUEST_CIRCLE) {
                if (data != null) {
                    circle = (Circle) data.getSerializableExtra("circle");
                    refreshCircleView();
                } else {
                    circleEmptyView.setVisibility(View.VISIBLE);
                    circleView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The watcher is detached before the superclass teardown runs.
        contentEdit.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against 2000, so 15 characters display as "15/2000".
            inputCountView.setText(s.length() + "/2000");
        }
    };

    private void addTextWatcher() {
        contentEdit.addTextChangedListener(textWatcher);
    }

    private void initPublishButton() {
        // Turns the title bar's right view into the publish button. The cast to
        // FrameLayout.LayoutParams below throws if the view's parent does not use FrameLayout
        // parameters.
        TextView publishBtn = titleBar.getRightView();
        publishBtn.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        publishBtn.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        publishBtn.setPadding(AppUtils.dpToPx(getContext(), 16.0F), AppUtils.dpToPx(getContext(), 5.0F),
                AppUtils.dpToPx(getContext(), 16.0F), AppUtils.dpToPx(getContext(), 5.0F));
        publishBtn.setText("发布");
        publishBtn.setGravity(Gravity.CENTER);
        publishBtn.setBackgroundResource(R.drawable.dc_login_btn);
        publishBtn.setTextColor(Color.parseColor("#333333"));
        publishBtn.getPaint().setFakeBoldText(true);
        ((FrameLayout.LayoutParams) publishBtn.getLayoutParams()).setMargins(0,
                AppUtils.dpToPx(getContext(), 8.0F), AppUtils.dpToPx(getContext(), 16.0F), 0);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void initPhotoPicker() {
        photoAdapter = new PublishMediaAdapter(this);
        // The adapter mode is chosen once, from the type read in initData.
        if(TYPE_VIDEO.equals(type)){
            photoAdapter.useVideoMode();
        } else {
            photoAdapter.useImageMode();
        }
        photoAdapter.setListener(new PublishMediaAdapter.PublishMediaListener() {
            @Override
            public void onAddImageClick() {
                // Both add buttons ask for the camera permission before opening a picker.
                XXPermissions.with(getActivity()).permission(new String[]{"android.permission.CAMERA"})
                        .request(new OnPermission() {
                            @Override
                            public void noPermission(List<String> permissions, boolean doNotAskAgain) {
                                ToastUtils.show("请预先开启相机权限");
                                // When the user has chosen not to be asked again, the system
                                // permission settings are opened instead.
                                if (doNotAskAgain)
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                            }

                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {
                                List<String> photos = photoAdapter.getData();
                                // The picker is limited to the free slots out of 9. With 4
                                // pictures already added, it allows 5 more.
                                int size = photos == null ? 0 : photos.size();
                                ImageSelectActivity.start(PublishActivity.this,9 - size,
                                        new ImageSelectActivity.ImageSelectListener() {
                                            @Override
                                            public void onCancel() {
                                                ImageSelectActivity.ImageSelectListener.super.onCancel();
                                            }

                                            @Override
                                            public void onSelected(List<String> data) {
                                                if (data != null && data.size() > 0) {
                                                    // An empty adapter takes the picked list as is.
                                                    // Otherwise the paths are appended to the adapter's
                                                    // own list in place and the grid is redrawn.
                                                    if(photoAdapter.getData() == null || photoAdapter.getData().size() == 0) {
                                                        photoAdapter.setData(data);
                                                    }else{
                                                        photoAdapter.getData().addAll(data);
                                                        photoAdapter.notifyDataSetChanged();
                                                    }
                                                    // Only the newly picked paths are uploaded, so their
                                                    // keys are appended after the keys of the earlier
                                                    // pictures.
                                                    uploadImages(data);
                                                }
                                            }
                                        });
                            }
                        });

            }

            @Override
            public void onAddVideoClick() {
                XXPermissions.with(getActivity()).permission(new String[]{"android.permission.CAMERA"})
                        .request(new OnPermission() {
                            @Override
                            public void noPermission(List<String> permissions, boolean doNotAskAgain) {
                                ToastUtils.show("请预先开启相机权限");
                                if (doNotAskAgain)
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                            }

                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {
                                VideoSelectActivity.start(PublishActivity.this,
                                        new VideoSelectActivity.VideoSelectListener() {
                                            @Override
                                            public void onCancel() {
                                                VideoSelectActivity.VideoSelectListener.super.onCancel();
                                            }

                                            @Override
                                            public void onSelected(List<VideoSelectActivity.VideoBean> list) {
                                                // Only the first selected video is used, and setData
                                                // replaces whatever the grid showed before.
                                                List<String> data = new ArrayList<>();
                                                if(list != null && list.size() > 0) {
                                                    data.add(list.get(0).getPath());
                                                    photoAdapter.setData(data);
                                                    uploadImages(data);
                                                }
                                            }
                                        });
                            }
                        });
            }

            @Override
            public void onPhotoRemove(int position) {
                // The bounds check skips the removal when the list holds fewer keys than the
                // position, for example after failed uploads dropped their keys. Keys and grid
                // positions are assumed to line up.
                if(position < uploadKeys.size())
                uploadKeys.remove(position);
            }
        });
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        photoList.setAdapter(photoAdapter);
    }

    /**
     * Holds the storage keys of the uploads, in the order of the pictures in the adapter: a key is
     * added when its upload starts and removed when it fails. These keys, not local paths, are
     * what get published.
     */
    private List<String> uploadKeys = new ArrayList<>();

    /**
     * Uploads of the current batch that have not finished yet. The progress dialog is hidden when
     * this reaches 0.
     */
    private int uploadingCount = 0;

    private void uploadImages(List<String> result) {
        showDialog();
        // The counter is set to the size of this batch, not added to. With 3 paths, the dialog
        // hides after the third completion, whether it succeeded or failed.
        uploadingCount = result.size();
        for (String path : result) {
            uploadImage(path);
        }
    }

    private void uploadImage(final String path) {
        // A random UUID with its dashes removed makes the storage key unique under the fixed
        // community prefix.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        // The key is added before the upload finishes, so its index follows the order in which
        // uploads were started.
        uploadKeys.add("dalnorio/sns/community/" + uuid);
        QiniuUploader.getInstance().put(path, "dalnorio/sns/community/" + uuid, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Every completion decrements the counter, successful or not, so the
                        // dialog closes even when uploads fail.
                        uploadingCount--;
                        if (uploadingCount == 0) {
                            hideDialog();
                        }
                        if (!info.isOK()) {
                            // A failed upload removes its key and its local path from the adapter.
                            // remove(Object) drops only the first equal entry.
                            uploadKeys.remove("dalnorio/sns/community/" + uuid);
                            photoAdapter.getData().remove(path);
                            photoAdapter.notifyDataSetChanged();
                        }
                        Timber.d("qiniu" + key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }

    //发布

    private void publish() {
        // The text is not checked here, so a post with empty content is sent as is.
        String content = contentEdit.getText().toString();

        String uploadVideo = null;
        // Video posts need at least one upload key; otherwise the user gets a toast and nothing is
        // sent.
        if(TYPE_VIDEO.equals(type)){
            uploadVideo = getFirstVideoPath();
            if(TextUtils.isEmpty(uploadVideo)){
                ToastUtils.show("请先上传视频");
                return;
            }
        }

        // A missing car model, circle or topic is sent as an empty id. uploadVideo stays null for
        // any type other than video.
        EasyHttp.post(this).api(new CommunityPublishRequest()
                .setCarSeriesId(carModel == null ? "": carModel.id).setCircleId(circle == null ? "" : circle.id)
                .setTopicId(topic == null ? "":topic.id).setContent(content).setType(type).setPictures(joinImagePaths()).setVideo(uploadVideo))
                .request(new HttpCallback<HttpData<String>>(this) {
                    public void onSucceed(HttpData<String> result) {
                        if (result == null) return;

                        if (result.isSuccess()) {
                            ToastUtils.show("发布成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * Joins the upload keys with commas: ["a","b","c"] gives "a,b,c" and ["a"] gives "a". Video
     * posts and an empty key list both give "".
     */
    private String joinImagePaths() {
        if(TYPE_VIDEO.equals(type)) return "";
        if (uploadKeys.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < uploadKeys.size() - 1; i++) {
            builder.append(uploadKeys.get(i));
            builder.append(",");
        }
        builder.append(uploadKeys.get(uploadKeys.size() - 1));
        return builder.toString();
    }

    /**
     * Returns the first upload key for video posts and "" for every other type or when no upload
     * has started.
     */
    private String getFirstVideoPath() {
        if(TYPE_VIDEO.equals(type)) {
            if (uploadKeys.size() == 0) return "";
            return uploadKeys.get(0);
        }
        return "";
    }

    /**
     * Extras are added only for non-null arguments. The car model goes under "model", which is the
     * key initData reads.
     */
    public static void start(Context context,String type, Topic topic, Circle circle, CarModelBean carModel) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("type", type);
        if(topic != null)
            intent.putExtra("topic", topic);
        if(circle != null)
            intent.putExtra("circle", circle);
        if(carModel != null)
            intent.putExtra("model", carModel);
        context.startActivity(intent);
    }

    /**
     * Shows either the chosen car model's name or the empty placeholder, never both. The circle
     * and topic rows below follow the same pattern.
     */
    private void refreshCarModelView(){
        if(carModel != null){
            carEmptyView.setVisibility(View.GONE);
            carModelView.setVisibility(View.VISIBLE);
            carModelView.setText(carModel.name);
        }else{
            carModelView.setVisibility(View.GONE);
            carEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshCircleView(){
        if(circle != null){
            circleEmptyView.setVisibility(View.GONE);
            circleView.setVisibility(View.VISIBLE);
            circleView.setText(circle.name);
        }else{
            circleView.setVisibility(View.GONE);
            circleEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshTopicView(){
        if(topic != null){
            topicEmptyView.setVisibility(View.GONE);
            topicView.setVisibility(View.VISIBLE);
            topicView.setText(topic.name);
        }else{
            topicView.setVisibility(View.GONE);
            topicEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
