// Stand-in for ShareSDK's PlatformDb (sign-in and share service): the signed-in user's data a
// platform keeps after authorisation.
package cn.sharesdk.framework;

import org.json.JSONObject;

public class PlatformDb {
    private final String platformName;
    String userId;
    String token;
    String userName;
    String userIcon;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** The stored fields as one JSON text. */
    public String exportData() {
        try {
            JSONObject o = new JSONObject();
            o.put("platform", platformName);
            o.put("userID", userId == null ? "" : userId);
            o.put("token", token == null ? "" : token);
            o.put("nickname", userName == null ? "" : userName);
            o.put("icon", userIcon == null ? "" : userIcon);
            return o.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
