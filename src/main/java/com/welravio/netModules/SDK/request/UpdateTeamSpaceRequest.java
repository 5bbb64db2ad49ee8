/*
 * Holds new values for a team space: name, description, quota, status, maximum versions and
 * maximum members. It matches CreateTeamSpaceRequest field for field but declares no constructor.
 */
package com.welravio.netModules.SDK.request;

/**
 * The numeric fields start at zero and the strings at null, so an unset field cannot be told apart
 * from an explicit zero or null.
 */
public class UpdateTeamSpaceRequest {

    /**
     * 团队空间名称
     */
    private  String name;

    /**
     * 描述
     */
    private  String description;

    /**
     * 最大团队空间容量
     */
    private  int spaceQuota;

    /**
     * 状态
     */
    private  byte status;

    /**
     * 文件最大的版本数量
     */
    private int maxVersions;

    /**
     * 团队空间最大成员个数
     */
    private int maxMembers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSpaceQuota() {
        return spaceQuota;
    }

    public void setSpaceQuota(int spaceQuota) {
        this.spaceQuota = spaceQuota;
    }

    /**
     * Status is a byte, so it holds values from -128 to 127.
     */
    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public int getMaxVersions() {
        return maxVersions;
    }

    public void setMaxVersions(int maxVersions) {
        this.maxVersions = maxVersions;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }

}
