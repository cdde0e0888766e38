// Stand-in for the JVerification one-tap login SDK (cn.jiguang.verifysdk.api.VerifyListener): the loginAuth answer; code 6000 = got a token.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
