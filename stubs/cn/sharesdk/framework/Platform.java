// Stand-in for ShareSDK's Platform (sign-in and share service), with the members the app calls.
// Plain: nobody is signed in, so authorize() reports an error. Only a test's own call to
// setSignedInUser(...) names a user; the next authorize() then completes with that user, once.
// share() keeps the content it is handed (no network) and reports completion.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean sso = true;
    private String[] pendingUser;
    private final List<ShareParams> shared = new ArrayList<>();

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        this.listener = l;
    }

    /**
     * The flag is stored but nothing in this stub reads it, so sign-in works the same either way,
     * unlike ShareSDK, where SSOSetting(true) turns off sign-in through the platform's own app.
     */
    public void SSOSetting(boolean disable) {
        this.sso = !disable;
    }

    /** For tests only: the user that the next authorize() signs in (userId, token, name, icon). */
    public void setSignedInUser(String userId, String token, String userName, String userIcon) {
        pendingUser = new String[]{userId, token, userName, userIcon};
    }

    /**
     * The listener is called at once on the calling thread with no network or UI, unlike ShareSDK,
     * which signs in through the platform's app or web page and reports back later.
     */
    public void authorize() {
        String[] user = pendingUser;
        pendingUser = null;
        if (user == null) {
            if (listener != null)
                listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(name + ": no user signed in"));
            return;
        }
        db.userId = user[0];
        db.token = user[1];
        db.userName = user[2];
        db.userIcon = user[3];
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("userID", db.userId);
            res.put("nickname", db.userName);
            listener.onComplete(this, ACTION_AUTHORIZING, res);
        }
    }

    /** Keeps the content and reports completion to the given listener. */
    public void share(ShareParams params, PlatformActionListener l) {
        shared.add(params);
        if (l != null)
            l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    /** What was shared to this platform, oldest first. */
    public List<ShareParams> getShared() {
        return shared;
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String imagePath;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
