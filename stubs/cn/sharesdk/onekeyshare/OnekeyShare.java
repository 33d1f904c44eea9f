// Stand-in for ShareSDK's OnekeyShare (sign-in and share service), with the members the app
// calls. show() builds the share parameters, lets the customise hook edit them, hands them to
// the chosen platform (no network) and reports completion through the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String text;
    private String title;
    private String titleUrl;
    private String imagePath;
    private String platform;
    private boolean sso = true;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        sso = false;
    }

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

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback c) {
        this.customizeCallback = c;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * No share sheet is shown in this stub: with no platform set it reports an error, where
     * OnekeyShare would show its list of platforms for the user to pick from.
     */
    public void show(Context context) {
        Platform p = ShareSDK.getPlatform(platform);
        if (p == null) {
            if (callback != null)
                callback.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("unknown platform " + platform));
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setImagePath(imagePath);
        if (customizeCallback != null)
            customizeCallback.onShare(p, params);
        p.share(params, callback);
    }
}
