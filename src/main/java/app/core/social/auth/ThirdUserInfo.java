/*
 * Immutable holder of one third-party profile. ShareHelper.login fills it from UMeng's result map,
 * so any key missing from that map leaves its field null.
 */
package app.core.social.auth;

/**
 * Profile answered by a third-party login.
 */
public class ThirdUserInfo {

    private final String uid;
    private final String name;
    /**
     * Holds UMeng's gender value exactly as given, with no mapping to a fixed set.
     */
    private final String sex;
    private final String avatar;
    private final String token;

    public ThirdUserInfo(String uid, String name, String sex, String avatar, String token) {
        this.uid = uid;
        this.name = name;
        this.sex = sex;
        this.avatar = avatar;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }
}
