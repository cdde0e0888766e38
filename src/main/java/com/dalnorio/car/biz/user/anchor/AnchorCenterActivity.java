/*
 * Shows the logged-in user's anchor statistics: name, avatar and fan total, plus new fans and
 * viewers for a selected period. initData requests the user's details by id. On a successful reply
 * the data is kept in personInfo, and refreshProfile fills the header and calls updateStatistics.
 * The three period labels set tabIndex and call updateStatistics, which restyles the labels and,
 * once personInfo exists, switches the two counters to that period's fields.
 */
package com.dalnorio.car.biz.user.anchor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.PersonInfo;
import com.dalnorio.car.http.response.user.UserInfo;

import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;
import app.login.LoginManager;
import app.net.user.UserDetailRequest;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public class AnchorCenterActivity extends MyActivity {
	/**
	 * Selected period: 0 for today, 1 for seven days, 2 for thirty days. It starts at 0, so the
	 * first refresh shows today's figures. Any other value matches no branch in updateStatistics.
	 */
	public int tabIndex = 0;
	public TextView nameText;
	public ImageView avatarImage;
	public TextView fansNumberText;
	public TextView todayText;
	public TextView sevenDayText;
	public TextView thirtyDayText;
	public LinearLayout fansLayout;
	public TextView fansAddText;
	public LinearLayout viewLayout;
	public TextView viewNumberText;
	public LinearLayout liveRoomSettingLayout;
	public LinearLayout liveRuleLayout;
	public LinearLayout liveProtocolLayout;
	/**
	 * Stays null until the detail request succeeds; refreshProfile and updateStatistics both check
	 * it before reading.
	 */
	public PersonInfo personInfo;

	public static void start(Context context) {
		context.startActivity(new Intent(context, AnchorCenterActivity.class));
	}

	@Override
	public int getLayoutId() {
		return R.layout.dc_activity_anchor_center;
	}

	@Override
	public void initData() {
		loadPersonInfo();
	}

	@Override
	public void initView() {
		nameText = findViewById(R.id.tv_name);
		avatarImage = findViewById(R.id.iv_avatar);
		fansNumberText = findViewById(R.id.tv_fans_number);
		todayText = findViewById(R.id.tv_today);
		sevenDayText = findViewById(R.id.tv_7_today);
		thirtyDayText = findViewById(R.id.tv_30_today);
		fansLayout = findViewById(R.id.ll_fans);
		fansAddText = findViewById(R.id.tv_fans_add);
		viewLayout = findViewById(R.id.ll_view);
		viewNumberText = findViewById(R.id.tv_view_number);
		liveRoomSettingLayout = findViewById(R.id.ll_live_room_setting);
		liveRuleLayout = findViewById(R.id.ll_live_rule);
		liveProtocolLayout = findViewById(R.id.ll_live_protocol);

		// A tap before the data arrives only restyles the labels. The stored index is applied
		// later, when refreshProfile calls updateStatistics.
		todayText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabIndex = 0;
				updateStatistics();
			}
		});
		sevenDayText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabIndex = 1;
				updateStatistics();
			}
		});
		thirtyDayText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabIndex = 2;
				updateStatistics();
			}
		});

		liveRoomSettingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LiveRoomSettingActivity.start(getContext());
			}
		});

		liveRuleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		liveProtocolLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Does nothing when no user is logged in. A null reply, or one whose isSuccess is false,
	 * leaves personInfo and the screen unchanged.
	 */
	private void loadPersonInfo() {
		UserInfo userInfo = LoginManager.getInstance().getUserInfo();
		if (userInfo == null) {
			return;
		}
		EasyHttp.get(this).api(new UserDetailRequest().setId(userInfo.id)).request(new HttpCallback<HttpData<PersonInfo>>(this) {
			@Override
			public void onSucceed(HttpData<PersonInfo> result) {
				if (result == null) {
					return;
				}
				if (result.isSuccess()) {
					personInfo = result.getData();
					refreshProfile();
				}
			}
		});
	}

	private void refreshProfile() {
		if (personInfo == null) {
			return;
		}
		nameText.setText(personInfo.nickname);
		GlideHelper.with(this).load(personInfo.avatar).into(avatarImage);
		fansNumberText.setText(AppUtils.formatCount(personInfo.fans));
		// Re-applies the current tab, so its counters are filled from the new data.
		updateStatistics();
	}

	/**
	 * The chosen label is drawn in #333333 with fake bold and the other two in #888888 without it,
	 * so exactly one label looks selected. For example, tabIndex 1 highlights the seven-day label
	 * and shows weekAddFans and weekViewer. Without personInfo the counters keep their previous
	 * text.
	 */
	private void updateStatistics() {
		if (tabIndex == 0) {
			thirtyDayText.setTextColor(Color.parseColor("#888888"));
			sevenDayText.setTextColor(Color.parseColor("#888888"));
			todayText.setTextColor(Color.parseColor("#333333"));
			sevenDayText.getPaint().setFakeBoldText(false);
			thirtyDayText.getPaint().setFakeBoldText(false);
			todayText.getPaint().setFakeBoldText(true);
			if (personInfo != null) {
				fansAddText.setText(AppUtils.formatCount(personInfo.dayAddFans));
				viewNumberText.setText(AppUtils.formatCount(personInfo.dayViewer));
			}
		} else if (tabIndex == 1) {
			thirtyDayText.setTextColor(Color.parseColor("#888888"));
			todayText.setTextColor(Color.parseColor("#888888"));
			sevenDayText.setTextColor(Color.parseColor("#333333"));
			sevenDayText.getPaint().setFakeBoldText(true);
			thirtyDayText.getPaint().setFakeBoldText(false);
			todayText.getPaint().setFakeBoldText(false);
			if (personInfo != null) {
				fansAddText.setText(AppUtils.formatCount(personInfo.weekAddFans));
				viewNumberText.setText(AppUtils.formatCount(personInfo.weekViewer));
			}
		} else if (tabIndex == 2) {
			thirtyDayText.setTextColor(Color.parseColor("#333333"));
			todayText.setTextColor(Color.parseColor("#888888"));
			sevenDayText.setTextColor(Color.parseColor("#888888"));
			sevenDayText.getPaint().setFakeBoldText(false);
			thirtyDayText.getPaint().setFakeBoldText(true);
			todayText.getPaint().setFakeBoldText(false);
			if (personInfo != null) {
				fansAddText.setText(AppUtils.formatCount(personInfo.monthAddFans));
				viewNumberText.setText(AppUtils.formatCount(personInfo.monthViewer));
			}
		}
	}
}
