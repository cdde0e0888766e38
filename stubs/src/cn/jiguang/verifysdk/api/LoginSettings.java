// Stand-in for the JVerification one-tap login SDK (cn.jiguang.verifysdk.api.LoginSettings): options of loginAuth, only kept.
package cn.jiguang.verifysdk.api;

public class LoginSettings {

    public boolean autoFinish = true;
    public int timeout;
    public AuthPageEventListener authPageEventListener;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAuthPageEventListener(AuthPageEventListener authPageEventListener) {
        this.authPageEventListener = authPageEventListener;
    }
}
