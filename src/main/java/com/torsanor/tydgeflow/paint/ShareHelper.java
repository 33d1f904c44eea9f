/*
 * Shares images through the ShareSDK one-key share sheet, shares artworks to friends through the
 * social service, and saves bitmaps locally, reporting share outcomes through the optional
 * ShareCallback as a code plus a platform name. The codes used are 0 for success, 1 when doShare
 * has no path or URL, 2 for a failed request or platform error, 3 for a cancelled share, and 4
 * when a downloaded image is missing. The download and the friend request run on the io scheduler
 * and deliver their results on the Android main thread.
 */
package com.torsanor.tydgeflow.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.general.Config;
import com.torsanor.tydgeflow.util.BitmapSaver;
import com.torsanor.tydgeflow.util.CameraUtils;
import com.torsanor.tydgeflow.util.ImageLoaderUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

public class ShareHelper {

    public interface ShareCallback {
        void onShareResult(int resultCode, String name);
    }

    Context context;
    /**
     * May be null; every report checks it first, so a helper with no callback shares without
     * reporting.
     */
    ShareCallback callback;

    public ShareHelper(Context context, ShareCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Uses the config's share title only when a config exists and its shareTitle field is
     * non-empty, and the fixed fallback string otherwise. The emptiness check reads the shareTitle
     * field, while the returned value comes from getShareTitle().
     */
    public static String defaultShareTitle() {
        Config config = MyApplication.getInstance().getConfig();
        if (config != null) {
            if (!TextUtils.isEmpty(config.shareTitle))
                return config.getShareTitle();
        }
        return "分享";
    }

    /**
     * Same rule as defaultShareTitle, applied to the config's shareDesc.
     */
    public static String defaultShareText() {
        Config config = MyApplication.getInstance().getConfig();
        if (config != null) {
            if (!TextUtils.isEmpty(config.shareDesc))
                return config.getShareDesc();
        }
        return "分享";
    }

    /**
     * Downloads imageUrl at full size, copies it to a fresh share path, and shares that local file
     * to platform, keeping imageUrl as the link that QQ uses for its title URL.
     */
    public void shareImageFromUrl(final String imageUrl, final String platform) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // download the image and copy it to a local share path
                try {
                    // get() blocks until Glide finishes, which works here because subscribeOn
                    // moves this body onto the io scheduler.
                    File imageFile = Glide.with(context).load(imageUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    String sharePath = CameraUtils.newSharePath();
                    ImageLoaderUtils.copyFile(imageFile, new File(sharePath), true);
                    subscriber.onNext(sharePath);
                } catch (Exception e) {
                    // Any failure in the download or the copy becomes a null path, so the
                    // main-thread handler reports it as code 4 instead of the stream erroring.
                    subscriber.onNext(null);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String sharePath) {
                        // Both an empty path and a path with no file behind it are reported as
                        // code 4.
                        if (TextUtils.isEmpty(sharePath) || !new File(sharePath).exists()) {
                            if (callback != null) {
                                callback.onShareResult(4, platform);
                            }
                        } else {
                            ShareData shareData = new ShareData();
                            shareData.path = sharePath;
                            shareData.url = imageUrl;
                            doShare(shareData, platform);
                        }
                    }
                });

    }

    /**
     * Asks the social service to share artworkId under the current access token; it reports 0 with
     * the name "Friend" when the server returns code 0, and 2 for any other code, a null result or
     * a request error.
     */
    public void shareToFriend(String artworkId) {
        MyApplication myApp = MyApplication.getInstance();
        ServiceFactory.socialService().shareArtwork(myApp.getAccessToken(), artworkId, "1", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, Result>() {
                    @Override
                    public Result call(Throwable throwable) {
                        throwable.printStackTrace();
                        return null;
                    }
                })
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result r) {
                        if (r != null && r.getCode() == 0) {
                            if (callback != null)
                                callback.onShareResult(0, "Friend");
                        } else {
                            if (r == null || TextUtils.isEmpty(r.msg)) {
                                Log.d("ShareHelper", "shareToFriend: error");
                            } else {
                                Log.d("ShareHelper", "shareToFriend: " + r.msg);
                            }

                            if (callback != null)
                                callback.onShareResult(2, "Friend");
                        }
                    }
                });
    }

    /**
     * Writes bitmap through saver, passing true only when to is "save", then either toasts the
     * saved path or shares it to the platform named by to, with the path doubling as the URL. to
     * must not be null. If saving returns an empty path, the share branch reports code 1 through
     * doShare.
     */
    public void saveOrShareBitmap(Bitmap bitmap, final String to, BitmapSaver saver) {
        ShareData data = new ShareData();
        data.path = saver.saveBitmap(bitmap, to.equals("save"));
        data.url = data.path;
        if (to.equals("save")) {
            Toast.makeText(context, "保存成功：" + data.path, Toast.LENGTH_SHORT).show();
        } else {
            doShare(data, to);
        }
    }

    class ShareData {
        String path;
        String id;
        String url;

        @Override
        public String toString() {
            return "path:" + path + ",url:" + url + ",id:" + id;
        }
    }

    private void doShare(final ShareData shareData, final String platformName) {
        Log.d("ShareHelper", "shareHelper " + shareData);
        // Path and URL must both be non-empty before the share sheet is built; otherwise code 1 is
        // reported and nothing is shown.
        if (TextUtils.isEmpty(shareData.path) || TextUtils.isEmpty(shareData.url)) {
            if (callback != null)
                callback.onShareResult(1, platformName);
            return;
        }
        // share to others
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(shareData.path);
        // The title URL is set only for QQ, where it is the original imageUrl or, for saved
        // bitmaps, the local path.
        if (QQ.NAME.equals(platformName)) {
            oks.setTitleUrl(shareData.url);
        }
        oks.setText(defaultShareText());
        oks.setTitle(defaultShareTitle());

        // Restricts the share to the named platform.
        oks.setPlatform(platformName);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For QQ, the text, title and title URL set above are cleared just before sending,
                // which leaves an image-only share; this name match ignores case, unlike the
                // equals check above.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(shareData.path);
                }
            }
        });
        // Maps the platform's outcome to code 0 on completion, 2 on error and 3 on cancel, each
        // tagged with the requested platform name rather than platform.getName().
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int code, HashMap<String, Object> map) {
                if (callback != null)
                    callback.onShareResult(0, platformName);
            }

            @Override
            public void onError(Platform platform, int code, Throwable throwable) {
                Log.d("ShareHelper", "onError code:" + code);
                if (callback != null)
                    callback.onShareResult(2, platformName);
            }

            @Override
            public void onCancel(Platform platform, int code) {
                if (callback != null)
                    callback.onShareResult(3, platformName);
            }
        });
        oks.show(context);
    }
}
