// Stand-in for ShareSDK's OnekeyShare customise hook (sign-in and share service): edits the
// parameters just before they go to the platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
