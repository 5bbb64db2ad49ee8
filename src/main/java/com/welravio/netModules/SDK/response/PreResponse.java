package com.welravio.netModules.SDK.response;

/**
 * Reply 200 of a pre-upload: the new file id and the absolute URL (without query) the content
 * goes to.
 */
public class PreResponse {

    private long fileId;
    private String uploadUrl;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
