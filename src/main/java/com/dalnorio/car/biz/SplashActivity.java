/*
 * Decides whether the app may continue past the consent step, then hands off to the home screen.
 * The consent flag is stored under "allow_protocol". If it is not set, a protocol dialog is shown;
 * confirming saves the flag and continues, and cancelling finishes the activity. If the flag is
 * already set, the activity continues at once. enterMain starts a pre-login for a user who is not
 * logged in, opens MainActivity and finishes this screen.
 */
package com.dalnorio.car.biz;

import com.dalnorio.car.common.MyActivity;
import com.gyf.immersionbar.BarHide;

import androidx.annotation.NonNull;

import app.common.ui.StorageProvider;
import com.gyf.immersionbar.ImmersionBar;

import app.protocol.dialog.ProtocolDialog;
import app.login.LoginManager;

/**
 *    desc   : 启动界面
 */
public final class SplashActivity extends MyActivity {

    @NonNull
    @Override
    public ImmersionBar initImmersionBar() {
        // Builds on the base bar settings and hides the system bars, so the splash runs full
        // screen.
        return super.initImmersionBar()
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
        if (!StorageProvider.getInstance().getStorage().decodeBool("allow_protocol",false)){
            new ProtocolDialog.ProtocolDialogBuilder(this)
                    .setListener(new ProtocolDialog.ProtocolDialogListener() {
                        @Override
                        public void onConfirm() {
                            StorageProvider.getInstance().getStorage().encode("allow_protocol",true);
                            enterMain();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
        }else{
            enterMain();
        }
    }

    @Override
    public void initView() {

    }

    /**
     * The empty body consumes back without calling super, so back cannot close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * finish() after jumpTo removes the splash from the back stack, so back from MainActivity does
     * not return here.
     */
    private void enterMain(){
        if (!LoginManager.getInstance().isLoggedIn()){
            LoginManager.getInstance().preLogin(getApplicationContext());
        }
        jumpTo(MainActivity.class);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
