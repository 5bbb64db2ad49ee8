package com.welravio.netModules.SDK.request;

import java.util.List;

/**
 * Body of a link creation or change. The times are primitives, so an unset time is sent as 0
 * (no limit); null strings and a null identity list are left out.
 */
public class CreateLinkRequest {

    private String access;
    private String plainAccessCode;
    private long effectiveAt;
    private long expireAt;
    private String role;
    private String accessCodeMode;
    private List<Identities> identity;

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getPlainAccessCode() {
        return plainAccessCode;
    }

    public void setPlainAccessCode(String plainAccessCode) {
        this.plainAccessCode = plainAccessCode;
    }

    public long getEffectiveAt() {
        return effectiveAt;
    }

    public void setEffectiveAt(long effectiveAt) {
        this.effectiveAt = effectiveAt;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAccessCodeMode() {
        return accessCodeMode;
    }

    public void setAccessCodeMode(String accessCodeMode) {
        this.accessCodeMode = accessCodeMode;
    }

    public List<Identities> getIdentity() {
        return identity;
    }

    public void setIdentity(List<Identities> identity) {
        this.identity = identity;
    }
}
