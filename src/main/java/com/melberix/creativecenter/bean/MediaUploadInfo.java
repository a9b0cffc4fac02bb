/*
 * Holds a local media file's path, name, uri and timestamp for an upload.
 */
package com.melberix.creativecenter.bean;

import android.net.Uri;

import app.util.NemoUtils;

public class MediaUploadInfo {
    public Uri uri;
    public String name;
    public Long timestamp;
    public String sessionId;
    public String localPath;
    public MediaUploadInfo(String localPath, String name, Uri uri,Long timestamp) {
        this.localPath = localPath;
        this.uri = uri;
        this.name = name;
        this.timestamp = timestamp;
        // Each instance gets a newly generated session id at construction time.
        sessionId = NemoUtils.generateId();
    }
}
