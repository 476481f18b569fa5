/*
 * A plain mutable holder with no validation. StatusFragment fills both fields, and StatusAdapter
 * reads only the path.
 */
package app.download;

import android.net.Uri;

/**
 * One status file: its uri and its path on storage.
 */
public class StatusItem {
    private Uri uri;
    private String filePath;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
