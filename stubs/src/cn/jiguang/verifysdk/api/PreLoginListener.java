// Stand-in for the JVerification one-tap login SDK (cn.jiguang.verifysdk.api.PreLoginListener): the preLogin answer; code 7000 = ready.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {

    void onResult(int code, String content);
}
