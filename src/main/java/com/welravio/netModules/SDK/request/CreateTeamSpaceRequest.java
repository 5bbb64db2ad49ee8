/*
 * Describes a team space to create: name, description, space quota, status byte, maximum file
 * versions and maximum members. Each value is stored unchecked through its setter.
 */
package com.welravio.netModules.SDK.request;

public class CreateTeamSpaceRequest {


    private  String name;
    private  String description;
    /**
     * Quota is an int, capped at Integer.MAX_VALUE.
     */
    private  int spaceQuota;
    /**
     * Status is a byte, which limits it to values from -128 to 127.
     */
    private  byte status;
    private int maxVersions;

    private int maxMembers;


    /**
     * The empty constructor leaves the strings null and the numeric fields at zero until the
     * setters are called.
     */
    public CreateTeamSpaceRequest() {


    }

    public  String getName() {
        return name;
    }

    public  void setName(String name) {
        this.name = name;
    }

    public  String getDescription() {
        return description;
    }

    public  void setDescription(String description) {
        this.description = description;
    }

    public  int getSpaceQuota() {
        return spaceQuota;
    }

    public  void setSpaceQuota(int spaceQuota) {
        this.spaceQuota = spaceQuota;
    }

    public  byte getStatus() {
        return status;
    }

    public  void setStatus(byte status) {
        this.status = status;
    }

    public  int getMaxVersions() {
        return maxVersions;
    }

    public  void setMaxVersions(int maxVersions) {
        this.maxVersions = maxVersions;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }
}
