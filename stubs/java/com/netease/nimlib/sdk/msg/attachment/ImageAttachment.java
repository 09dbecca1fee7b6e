// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** A picture: the local file it was sent from (once sent, the cloud's own copy) and, once uploaded, its URL. */
public class ImageAttachment implements MsgAttachment {
    private String path;
    private String url;
    private String displayName;

    public ImageAttachment(String path, String url, String displayName) {
        this.path = path;
        this.url = url;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("url", url).put("name", displayName).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ImageAttachment fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new ImageAttachment(o.optString("path", null), o.optString("url", null), o.optString("name", null));
        } catch (JSONException e) {
            return null;
        }
    }
}
