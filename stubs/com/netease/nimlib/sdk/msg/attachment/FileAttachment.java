// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** A file kept on this machine: path is the file, url names it (file URL), thumbnails are the file itself. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;
    protected long size;

    public FileAttachment(File file) {
        this.path = file.getAbsolutePath();
        this.url = file.toURI().toString();
        this.size = file.length();
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbPath() {
        return path;
    }

    public String getPathForSave() {
        return path;
    }

    public String getThumbPathForSave() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("url", url).put("size", size).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
