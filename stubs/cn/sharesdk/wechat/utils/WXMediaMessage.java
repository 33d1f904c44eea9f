// Stand-in for ShareSDK's WeChat message type (sign-in and share service): a message with its
// media object, as WXEntryActivity reads it.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
