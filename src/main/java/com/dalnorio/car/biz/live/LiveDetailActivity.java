/*
 * Shows one live room. It reads the room id from the launching intent, sets up a PLVideoView from
 * optional intent extras, and then fetches the room detail. A successful detail sets the play URL,
 * fills the host header, viewer avatars and subscribe button, and starts a comment poll that
 * reschedules itself every second. livingDetail is the shared state: the subscribe, share and
 * comment buttons return early until it is set, and a LoginEvent from EventBus re-fetches it so
 * the header, including the subscription flag, is redrawn. Player callbacks mostly log; an IO
 * error re-checks the room state, and most other errors toast and close the screen.
 */
package com.dalnorio.car.biz.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.live.widget.MediaController;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.live.LivingDetail;
import com.dalnorio.car.http.response.moment.Comment;
import com.dalnorio.umeng.Platform;
import com.gcssloop.widget.RCImageView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import app.liveroom.request.LiveComment;
import app.liveroom.request.LiveCommentList;
import app.liveroom.request.LiveDetail;
import app.liveroom.request.LiveSubscribe;
import app.image.glide.GlideHelper;
import app.event.LoginEvent;
import app.live.CommentAdapter;
import app.login.LoginManager;
import app.moment.comment.CommentInputDialogs;

import app.core.main.ui.dialog.ShareDialog;
import app.common.ui.AppUtils;
import app.core.share.ShareSdk;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播详情页
 */
public class LiveDetailActivity extends MyActivity {
    
    /**
     * Returns without starting anything for a null or empty id, so the screen is never opened
     * without a room; the id travels under the "id" extra that initData reads back.
     */
    public static void start(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    
    /**
     * Shared log tag, reached through the static getTag so the anonymous listener classes below
     * can use it.
     */
    public static final String TAG = LiveDetailActivity.class.getSimpleName();
    
    public PLVideoView videoView;
    public TextView stateInfoView;
    public TextView commentInput;
    public ImageView avatarView;
    public TextView nameView;
    public TextView attentionView;
    public TextView viewCountView;
    public RCImageView viewAvatar1;
    public RCImageView viewAvatar2;
    public RCImageView viewAvatar3;
    public RCImageView viewAvatar4;
    public ImageView shareButton;
    
    /**
     * 是否是直播
     */
    public boolean isLive = true;
    public ImageView closeButton;
    public RecyclerView commentList;
    
    public CommentAdapter commentAdapter;
    public ImageView coverView;
    /**
     * Set once in initData from the intent; onLogin uses it to decide whether a refresh is
     * possible.
     */
    public String liveId;
    /**
     * Comment cursor: starts null, moves to the id of the last item of each non-empty page, and is
     * sent as lastId on the next poll. An empty page leaves it unchanged.
     */
    public String lastCommentId;
    /**
     * Null until the first successful detail response; refreshDetail replaces it with a new
     * object, and every click handler that needs the room checks it first.
     */
    public LivingDetail livingDetail;
    
    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_live_detail;
    }
    
    @Override
    public void onSetup() {
        super.onSetup();
    }
    
    @Override
    public void initData() {
        // The id may still be null if the activity was started by other means than start, since it
        // is passed on without a check.
        liveId = getIntent().getStringExtra("id");
        loadAndPlay(liveId);
    }
    
    @Override
    public void initView() {
        commentList = findViewById(R.id.rv_comment);
        videoView = findViewById(R.id.videoView);
        stateInfoView = findViewById(R.id.tv_state_info);
        commentInput = findViewById(R.id.tv_comment_input);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        attentionView = findViewById(R.id.tv_attention);
        viewCountView = findViewById(R.id.tv_view_count);
        viewAvatar1 = findViewById(R.id.iv_view_avatar_1);
        viewAvatar2 = findViewById(R.id.iv_view_avatar_2);
        viewAvatar3 = findViewById(R.id.iv_view_avatar_3);
        viewAvatar4 = findViewById(R.id.iv_view_avatar_4);
        shareButton = findViewById(R.id.iv_living_share);
        closeButton = findViewById(R.id.iv_close);
        
        coverView = findViewById(R.id.iv_cover);
        videoView.setCoverView(coverView);
        // The "mediaCodec" extra defaults to 0 and is passed to the player unchanged.
        int codec = getIntent().getIntExtra("mediaCodec", 0);
        AVOptions options = new AVOptions();
        // 10 * 1000 gives a timeout value of 10000.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("mediacodec", codec);
        // isLive is initialised to true and never reassigned in this class, so live-streaming is
        // always 1 here and the cache-dir and start-position branches below do not run.
        int isLiveStreaming = isLive ? 1 : 0;
        options.setInteger("live-streaming", isLiveStreaming);
        // A true "disable-log" extra selects log level 5; otherwise the level is 0.
        options.setInteger("log-level",
                           getIntent().getBooleanExtra("disable-log", false) ? 5 : 0);
        
        boolean cache = getIntent().getBooleanExtra("cache", false);
        if (!isLive && cache) {
            // When used, the cache directory is the app cache path followed by "/Player".
            options.setString("cache-dir", getCacheDir() + "/Player");
        }
        if (getIntent().getBooleanExtra("video-data-callback", false)) {
            options.setInteger("video-data-callback", 1);
        }
        if (getIntent().getBooleanExtra("audio-data-callback", false)) {
            options.setInteger("audio-data-callback", 1);
        }
        if (!isLive) {
            int startPos = getIntent().getIntExtra("start-pos", 0);
            // The extra is read in seconds and multiplied by 1000, so a start-pos of 30 becomes
            // 30000.
            options.setInteger("start-position", startPos * 1000);
        }
        
        videoView.setAVOptions(options);
        videoView.setOnInfoListener(infoListener);
        videoView.setDisplayAspectRatio(2);
        videoView.setOnVideoSizeChangedListener(videoSizeListener);
        videoView.setOnBufferingUpdateListener(bufferingListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnVideoFrameListener(videoFrameListener);
        videoView.setOnAudioFrameListener(audioFrameListener);
        // Looping is off unless the launching intent sets the "loop" extra to true.
        videoView.setLooping(getIntent().getBooleanExtra("loop", false));
        
        initCommentList();
        bindListeners();
        // Registration comes after all views are bound, because onLogin can redraw them as soon as
        // an event arrives.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy() {
        // Unregistering first means no LoginEvent can start a refresh while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        videoView.stopPlayback();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Only the header is refreshed here; playback and the comment poll started by loadAndPlay
        // are left running as they are.
        if (!TextUtils.isEmpty(liveId)) {
            refreshDetail(liveId);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show as well as after onPause, so playback resumes whenever the screen
        // comes back to the foreground.
        videoView.start();
    }
    
    private void initCommentList() {
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this);
        commentList.setAdapter(commentAdapter);
    }
    
    public PLOnInfoListener infoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Every event is logged; each numeric case below is identified only by the text it
            // logs, and 20001 and 20002 additionally log the bitrate and frame rate through
            // printStreamStats.
            Log.i(getTag(), "OnInfo, what = " + what + ", extra = " + extra);
            switch (what) {
                case 10004:
                    Log.i(getTag(), "video frame rendering, ts = " + extra);
                    break;
                case 10005:
                    Log.i(getTag(), "audio frame rendering, ts = " + extra);
                    break;
                case 10003:
                    Log.i(getTag(), "Gop Time: " + extra);
                    break;
                case 802:
                    // 硬解失败，自动切换软解
                    Log.i(getTag(), "Hardware decoding failure, switching software decoding!");
                    break;
                case 340:
                    Log.i(getTag(), videoView.getMetadata().toString());
                    break;
                case MEDIA_INFO_CONNECTED:
                    Log.i(getTag(), "Connected !");
                    break;
                case 10001:
                    Log.i(getTag(), "Rotation changed: " + extra);
                    break;
                case MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.i(getTag(), "Response: " + videoView.getResponseInfo());
                    break;
                case 901:
                    Log.i(getTag(), "Cache done");
                    break;
                case 8088:
                    Log.i(getTag(), "Loop done");
                    break;
                
                case 30008:
                    //视频暂停
                    Log.i(getTag(), "State paused");
                    break;
                case 30009:
                    //视频停止
                    Log.i(getTag(), "State released");
                    break;
                
                case 20001:
                case 20002:
                    printStreamStats();
                    break;
                default:
                    break;
            }
        }
    };
    
    public PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(getTag(), "Error happened, errorCode = " + errorCode);
            // Code -3 does not close the screen: with a network it re-checks the room state, and
            // without one it only toasts, then returns false. Code -4 toasts and returns true
            // without closing. Codes -2 and -5, and any unlisted code, toast and fall through to
            // finish().
            switch (errorCode) {
                case -3:
                    Log.e(getTag(), "IO Error!");
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        checkPlayStatus();
                    } else {
                        ToastUtils.show("网络已断开");
                    }
                    
                    return false;
                case -2:
                    ToastUtils.show("播放器打开失败");
                    break;
                case -4:
                    ToastUtils.show("拖动失败");
                    return true;
                case -5:
                    ToastUtils.show("预加载失败");
                    break;
                default:
                    ToastUtils.show("未知错误");
                    break;
            }
            finish();
            return true;
        }
    };
    
    /**
     * 检查直播状态
     */
    private void checkPlayStatus() {
        // Re-fetches the detail but uses only isAble, to show or hide the state banner;
        // livingDetail itself is not replaced, and a failed request changes nothing here.
        EasyHttp.get(this).api(new LiveDetail().setId(liveId)).request(new HttpCallback<HttpData<LivingDetail>>(this) {
            @Override
            public void onSucceed(HttpData<LivingDetail> data) {
                if (data.isSuccess()) {
                    // A successful response is expected to carry a detail object, since getData()
                    // is used without a null check.
                    if (!data.getData().isAble()) {
                        stateInfoView.setVisibility(View.VISIBLE);
                    } else {
                        stateInfoView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    
    public PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(getTag(), "Play Completed !");
            ToastUtils.show("Play Completed !");
        }
    };
    
    public PLOnBufferingUpdateListener bufferingListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            Log.i(getTag(), "onBufferingUpdate: " + percent);
        }
    };
    
    public PLOnVideoSizeChangedListener videoSizeListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(final int width, final int height) {
            Log.i(getTag(), "onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };
    
    public PLOnVideoFrameListener videoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height,
                                          int format, long timestamp) {
            Log.i(getTag(), "onVideoFrameAvailable: " + size + ", " + width + " x " +
                    height + ", " + format + ", " + timestamp);
            // copyOfRange excludes its end index, so 19..23 takes four bytes (eight hex
            // characters) for the comparison, and 23..31 takes eight bytes (sixteen hex
            // characters) that are parsed as a base-16 long.
            if (format == 2) {
                if (toHex(Arrays.copyOfRange(data, 19, 23)).equals("74733634")) {
                    long ts = Long.valueOf(toHex(Arrays.copyOfRange(data, 23, 31)), 16);
                    Log.i(getTag(), " timestamp: " + ts);
                }
            }
        }
    };
    
    public PLOnAudioFrameListener audioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channel,
                                          int datawidth, long timestamp) {
            Log.i(getTag(), "onAudioFrameAvailable: " + size + ", " + samplerate +
                    ", " + channel + ", " + datawidth + ", " + timestamp);
        }
    };
    
    public MediaController.OnPlaySpeedListener controlListener = new MediaController.OnPlaySpeedListener() {
        @Override
        public void onSlowSpeed() {
            videoView.setPlaySpeed(65538);
        }
        
        @Override
        public void onNormalSpeed() {
            videoView.setPlaySpeed(65537);
        }
        
        @Override
        public void onFastSpeed() {
            videoView.setPlaySpeed(131073);
        }
    };
    
    /**
     * Static so it can be called from any of the anonymous listeners without an outer-instance
     * reference.
     */
    public static String getTag() {
        return TAG;
    }
    
    /**
     * 刷新直播详情
     */
    private void updateLiveInfo() {
        // Does nothing before the first successful detail response. Afterwards it redraws the
        // name, avatar, view count, subscribe button and viewer avatars from the current
        // livingDetail.
        if (livingDetail != null) {
            nameView.setText(livingDetail.name);
            
            GlideHelper.with(this).load(livingDetail.avatar).into(avatarView);
            
            viewCountView.setVisibility(View.VISIBLE);
            viewCountView.setText(AppUtils.formatCount(livingDetail.roomView));
            // The subscribe button is visible only while the viewer is not yet subscribed.
            if (livingDetail.isSubscribe) {
                attentionView.setVisibility(View.GONE);
            } else {
                attentionView.setVisibility(View.VISIBLE);
            }
            
            List<LivingDetail.LivingUser> userList = livingDetail.userList;
            if (userList != null) {
                // Avatars fill in reverse order: element 0 goes to viewAvatar4 and element 3 to
                // viewAvatar1. With two users, only viewAvatar4 (user 0) and viewAvatar3 (user 1)
                // load, and the other two slots keep whatever they showed before. Users after
                // index 3 are not shown.
                if (userList.size() > 3) {
                    GlideHelper.with(this).load(livingDetail.userList.get(3).avatar).into(viewAvatar1);
                }
                if (livingDetail.userList.size() > 2) {
                    GlideHelper.with(this).load(livingDetail.userList.get(2).avatar).into(viewAvatar2);
                }
                if (livingDetail.userList.size() > 1) {
                    GlideHelper.with(this).load(livingDetail.userList.get(1).avatar).into(viewAvatar3);
                }
                if (livingDetail.userList.size() > 0) {
                    GlideHelper.with(this).load(livingDetail.userList.get(0).avatar).into(viewAvatar4);
                }
            }
        }
    }
    
    private void sendSubscribe() {
        // Callers guarantee livingDetail is non-null. On success the local flag is flipped and the
        // button updated without re-fetching the detail, so the screen relies on the request
        // having toggled the subscription.
        EasyHttp.post(this).api(new LiveSubscribe().setId(livingDetail.id)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                if (data == null) {
                    return;
                }
                if (data.isSuccess()) {
                    livingDetail.isSubscribe = !livingDetail.isSubscribe;
                    if (livingDetail.isSubscribe) {
                        attentionView.setVisibility(View.GONE);
                    } else {
                        attentionView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    
    private void bindListeners() {
        // Unlike share and comment, this button has no login check before sending the request.
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (livingDetail == null) {
                    return;
                }
                sendSubscribe();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (livingDetail == null) {
                    return;
                }
                // requireLogin returning false stops the share; a later login arrives as a
                // LoginEvent, which refreshes the detail through onLogin.
                if (!LoginManager.getInstance().requireLogin(getContext())) {
                    return;
                }
                
                // The share content comes entirely from the detail: the room name as title, the
                // host nickname in the description, the avatar as image, and a link built from the
                // room id.
                new ShareDialog.ShareContentBuilder(getActivity())
                        .setTitle(livingDetail.name)
                        .setDescription(livingDetail.nickname + "正在直播，快来观看吧")
                        .setImageUrl(livingDetail.avatar)
                        .setUrl("https://www.carapp.example/community/detail?id=" + livingDetail.id)
                        .setListener(new ShareSdk.ShareListener() {
                            @Override
                            public void onError(Platform platform, Throwable error) {
                                ToastUtils.show(error.getMessage());
                            }
                            
                            @Override
                            public void onSucceed(Platform platform) {
                                toast("分享成功");
                            }
                            
                            @Override
                            public void onCancel(Platform platform) {
                                toast("分享取消");
                            }
                        }).show();
                
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (livingDetail == null) {
                    return;
                }
                if (!LoginManager.getInstance().requireLogin(getContext())) {
                    return;
                }
                
                // Only a submitted input posts a comment; onInputConfirm does nothing.
                new CommentInputDialogs.CommentInputDialog(getActivity())
                        .setListener(new CommentInputDialogs.InputListener() {
                            @Override
                            public void onInputConfirm(String content) {
                            
                            }
                            
                            @Override
                            public void onInputSubmit(String content) {
                                postComment(content);
                            }
                        }).show();
            }
        });
    }
    
    /**
     * The detail request drives everything: its start plays a fixed stream, and its success swaps
     * in the room's playUrl, fills the header and starts comment polling; a failure stops the stream.
     */
    private void loadAndPlay(final String id) {
        EasyHttp.get(this).api(new LiveDetail().setId(id)).request(new HttpCallback<HttpData<LivingDetail>>(this) {
            
            @Override
            public void onStart(final Call call) {
                super.onStart(call);
                // This fixed stream plays only while the detail request is in flight; a successful
                // response replaces it with livingDetail.playUrl, any other answer stops it.
                videoView.setVideoPath("rtmp://pili-live-rtmp.demo.example/demo/sample-stream");
                videoView.start();
                
            }
            
            @Override
            public void onSucceed(HttpData<LivingDetail> data) {
                // livingDetail must be assigned before updateLiveInfo and fetchComments, because
                // both read it.
                if (data.isSuccess()) {
                    livingDetail = data.getData();
                    updateLiveInfo();
                    fetchComments();
                    // Switching the path after the first start call replaces the stream already
                    // playing with the room's own URL.
                    videoView.setVideoPath(livingDetail.playUrl);
                    videoView.start();
                } else {
                    videoView.stopPlayback();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // super.onFail keeps the callback's default failure handling before playback is
                // stopped.
                videoView.stopPlayback();
            }
        });
    }
    
    /**
     * Unlike loadAndPlay, this touches neither the player nor the comment poll; it only swaps in
     * the new detail and redraws the header.
     */
    private void refreshDetail(String id) {
        EasyHttp.get(this).api(new LiveDetail().setId(id)).request(new HttpCallback<HttpData<LivingDetail>>(this) {
            @Override
            public void onSucceed(HttpData<LivingDetail> data) {
                if (data.isSuccess()) {
                    livingDetail = data.getData();
                    updateLiveInfo();
                }
            }
        });
    }
    
    /**
     * loadAndPlay is called only from initData, so there is a single polling chain; each request
     * schedules the next one from onEnd. Each call reads livingDetail.id again, so the poll
     * follows whatever detail object is current.
     */
    private void fetchComments() {
        EasyHttp.get(this).api(new LiveCommentList().setId(livingDetail.id).setLastId(lastCommentId))
                .request(new HttpCallback<HttpData<List<Comment>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<Comment>> data) {
                        if (data.isSuccess()) {
                            // New pages are appended to the adapter's existing list.
                            commentAdapter.addData(data.getData());
                            
                            if (data.getData() != null && data.getData().size() > 0) {
                                // For a page whose ids are a, b and c, lastCommentId becomes c.
                                lastCommentId = data.getData().get(data.getData().size() - 1).id;
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // 每秒轮询新评论，失败时也继续
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchComments();
                            }
                        }, 1000);
                    }
                });
    }
    
    /**
     * The response is not used here; the comment list changes only through the polling in
     * fetchComments.
     */
    private void postComment(String content) {
        if (livingDetail == null) {
            return;
        }
        EasyHttp.post(this).api(new LiveComment().setId(livingDetail.id).setContent(content))
                .request(new HttpCallback(this));
    }
    
    private void printStreamStats() {
        // Integer division by 1024 converts the bitrate to kbps, so 2097152 becomes 2048.
        long videoBitrate = videoView.getVideoBitrate() / 1024;
        int videoFps = videoView.getVideoFps();
        String info = videoBitrate + "kbps, " + videoFps + "fps";
    }
    
    // 字节数组转 16 进制字符串
    private String toHex(byte[] by) {
        // Each byte becomes two uppercase hex digits, high nibble first, so the output is always
        // twice as long as the input, and an empty array gives an empty string.
        char[] str = "0123456789ABCDEF".toCharArray();
        char[] chars = new char[by.length * 2];
        for (int i = 0; i < by.length; i++) {
            int value = by[i] & 0xff;//byte默认是有符号的，将byte范围由 -128~127 映射到 0~255
            // For value 0x3C, value >>> 4 is 3 and value & 0xf is 12, so the digits written are
            // '3' then 'C'.
            chars[i * 2] = str[value >>> 4];
            chars[i * 2 + 1] = str[value & 0xf];
        }
        return new String(chars);
    }
}
