/*
 * Pairs a link code with its plain access code. Both are set at construction and can be replaced
 * through the setters.
 */
package com.welravio.netModules.SDK.request;

public class CopyLinkRequest {

    private String linkCode;

    private String plainAccessCode;

    /**
     * There is no no-argument constructor, so both values must be supplied up front.
     */
    public CopyLinkRequest(String linkCode, String planAccessCode) {
        this.linkCode = linkCode;
        this.plainAccessCode = planAccessCode;
    }

    public String getLinkCode() {
        return linkCode;
    }

    public void setLinkCode(String linkCode) {
        this.linkCode = linkCode;
    }

    public String getPlainAccessCode() {
        return plainAccessCode;
    }

    public void setPlainAccessCode(String plainAccessCode) {
        this.plainAccessCode = plainAccessCode;
    }

}
