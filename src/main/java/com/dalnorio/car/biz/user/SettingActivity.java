/*
 * Shows the settings screen and ties each row to one action: opening the account page behind a
 * login check, clearing caches, opening the system app settings for notifications, cycling the
 * stored video playback choice, opening the about page, and logging out. initView binds the views,
 * fills in their current values and attaches the listeners. initData shows or hides the logout
 * entry by login state and reads logoutText, so it relies on initView having run first. The video
 * choice is kept in the key-value store under "video_play_setting", which both initView and the
 * toggle read.
 */
package com.dalnorio.car.biz.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.login.LoginActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.response.user.UserInfoActivity;

import androidx.core.app.NotificationManagerCompat;

import app.common.ui.AppHolder;
import app.common.ui.AppUtils;
import app.common.base.util.CacheUtils;
import app.common.ui.StorageProvider;
import app.image.glide.GlideHelper;
import app.login.LoginManager;

public class SettingActivity extends MyActivity {

	public LinearLayout accountLayout;
	public LinearLayout clearCacheLayout;
	public TextView cacheSizeText;
	public LinearLayout pushSwitchLayout;
	public ImageView pushSwitchIcon;
	public LinearLayout videoSettingLayout;
	public TextView videoSettingText;
	public LinearLayout aboutLayout;
	public TextView logoutText;

	/**
	 * The Intent carries no extras, because the screen takes all of its state from the login
	 * manager and storage.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, SettingActivity.class));
	}

	@Override
	public int getLayoutId() {
		return R.layout.dc_activity_setting;
	}

	@Override
	public void initData() {
		if (LoginManager.getInstance().isLoggedIn()) {
			logoutText.setVisibility(View.VISIBLE);
		} else {
			logoutText.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		accountLayout = findViewById(R.id.ll_account);
		clearCacheLayout = findViewById(R.id.ll_clear_cache);
		cacheSizeText = findViewById(R.id.tv_cache_size);
		pushSwitchLayout = findViewById(R.id.ll_push_switch);
		pushSwitchIcon = findViewById(R.id.iv_push_switch);
		videoSettingLayout = findViewById(R.id.ll_video_setting);
		videoSettingText = findViewById(R.id.tv_video_setting);
		aboutLayout = findViewById(R.id.ll_about);
		logoutText = findViewById(R.id.tv_logout);

		// A missing key falls back to "仅WIFI", the same default the click handler uses, so the
		// label and the toggle agree on the starting value.
		String videoPlaySetting = StorageProvider.getStorage().getKv().decodeString("video_play_setting", "仅WIFI");
		videoSettingText.setText(videoPlaySetting);
		String cacheSize = CacheUtils.getCacheSize(getContext());
		cacheSizeText.setText(cacheSize);

		// The icon reflects the system notification setting as read once here. Tapping it only
		// opens the app's settings page; the activity never changes the setting itself.
		boolean isNotificationEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
		if (isNotificationEnabled) {
			pushSwitchIcon.setImageResource(R.drawable.dc_setting_switch_open);
		} else {
			pushSwitchIcon.setImageResource(R.drawable.dc_setting_switch_close);
		}

		accountLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// UserInfoActivity opens only when requireLogin returns true.
				if (LoginManager.getInstance().requireLogin(getActivity())) {
					UserInfoActivity.start(getContext());
				}
			}
		});

		aboutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.start(getContext());
			}
		});

		clearCacheLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The memory cache is cleared on the UI thread before the worker starts. The file
				// cache and the image disk cache are then cleared on the worker thread. After both
				// deletions finish, the loading state is dismissed and the size label is
				// recomputed through post.
				showLoading();
				GlideHelper.get(getActivity()).clearMemory();
				new Thread(() -> {
					CacheUtils.clearCache(getContext());
					GlideHelper.get(getActivity()).clearDiskCache();
					post(() -> {
						hideLoading();
						cacheSizeText.setText(CacheUtils.getCacheSize(getContext()));
					});
				}).start();
			}
		});

		pushSwitchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.openAppSettings(getContext());
			}
		});

		videoSettingText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap moves the stored choice one step through the cycle "仅WIFI", "任何网络",
				// "关闭" and back to "仅WIFI", writing the new value and updating the label. For
				// example, a stored "任何网络" matches the second branch and becomes "关闭". A stored
				// value outside these three matches no branch, so nothing changes.
				String currentSetting = StorageProvider.getStorage().getKv().decodeString("video_play_setting", "仅WIFI");
				if ("仅WIFI".equals(currentSetting)) {
					StorageProvider.getStorage().getKv().encode("video_play_setting", "任何网络");
					videoSettingText.setText("任何网络");
				} else if ("任何网络".equals(StorageProvider.getStorage().getKv().decodeString("video_play_setting", "仅WIFI"))) {
					StorageProvider.getStorage().getKv().encode("video_play_setting", "关闭");
					videoSettingText.setText("关闭");
				} else if ("关闭".equals(StorageProvider.getStorage().getKv().decodeString("video_play_setting", "仅WIFI"))) {
					StorageProvider.getStorage().getKv().encode("video_play_setting", "仅WIFI");
					videoSettingText.setText("仅WIFI");
				}
			}
		});

		logoutText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
	}

	/**
	 * Clears the session, then calls login with the application context, then passes LoginActivity
	 * and MainActivity to AppHolder.switchTask, in that order.
	 */
	private void logout() {
		LoginManager.getInstance().logout();
		LoginManager.getInstance().login(AppHolder.getInstance().getAppContext());
		AppHolder.getInstance().switchTask(LoginActivity.class, MainActivity.class);
	}
}
