package com.zennolix.securitymasterpro.downloads;

public interface DownloadStatusListener {

    /**
     * Called when download is complete.
     */
    void onDownloadComplete(int id);

    /**
     * Called when download is failed.
     */
    void onDownloadFailed(int id, int errorCode, String errorMessage);

    /**
     * Called when progress value for the downloading is changed
     */
    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
