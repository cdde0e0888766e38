// Replacement for EasyHttp's PostRequest (library not served, obfuscated name kept): parameters go
// in an application/x-www-form-urlencoded body.
package g.m.c.l;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public final class d_2 extends BaseRequest<d_2> {

    public d_2(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    protected Request createRequest(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
