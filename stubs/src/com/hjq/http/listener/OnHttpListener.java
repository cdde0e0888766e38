// Replacement for EasyHttp's OnHttpListener (library not served): onStart, onSucceed, onFail and onEnd
// all run on the main thread.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    void onStart(Call call);

    void onSucceed(T result);

    void onFail(Exception e);

    void onEnd(Call call);
}
