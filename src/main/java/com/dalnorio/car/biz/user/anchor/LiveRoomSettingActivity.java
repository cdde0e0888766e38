/*
 * Shows the live room settings layout, which start opens from any Context; the class itself loads
 * no data and binds no views.
 */
package com.dalnorio.car.biz.user.anchor;

import android.content.Context;
import android.content.Intent;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;

public class LiveRoomSettingActivity extends MyActivity {

	@Override
	public int getLayoutId() {
		return R.layout.dc_activity_live_room_setting;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {

	}

	public static void start(Context context){
		context.startActivity(new Intent(context,LiveRoomSettingActivity.class));
	}
}
