package core.http.config.api;

import com.hjq.http.config.IRequestApi;

/**
 * A request of the backend: its public fields are the parameters. The request classes name their
 * path either getPath() or getUrl(); each overrides one of them.
 */
public interface ApiRequest extends IRequestApi {

    default String getPath() {
        return getUrl();
    }

    default String getUrl() {
        return null;
    }

    @Override
    default String getApi() {
        return getPath();
    }
}
