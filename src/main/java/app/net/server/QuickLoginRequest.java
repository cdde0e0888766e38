package app.net.server;

import com.hjq.http.config.IRequestServer;

/**
 * The backend server that every request goes to. Its address is the system property car.server,
 * which points at this machine unless it is set.
 */
public class QuickLoginRequest implements IRequestServer {

    @Override
    public String getHost() {
        return System.getProperty("car.server", "http://127.0.0.1:8080/");
    }
}
