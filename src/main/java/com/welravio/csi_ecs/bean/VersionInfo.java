/*
 * Plain mutable holder for an available client version, filled field by field through setters.
 * versionName and totalSize have setters but no getters, so only the number, the two explanation
 * texts and the download URL can be read back.
 */
package com.welravio.csi_ecs.bean;

/**
 * 服务器上客户端新版本的信息（由 ClientInfoResponse 的 versionInfo 文本解析而来）
 */
public class VersionInfo {
    /**
     * Stays 0 until set, so an object that was never filled reports version number 0.
     */
    private int versionNum;
    private String versionName;
    private long totalSize;
    private String explainCn;
    private String explainUs;
    private String downloadUrl;

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getExplainCn() {
        return explainCn;
    }

    public void setExplainCn(String explainCn) {
        this.explainCn = explainCn;
    }

    public String getExplainUs() {
        return explainUs;
    }

    public void setExplainUs(String explainUs) {
        this.explainUs = explainUs;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
