/*
 * Holds one entry's id, name, type and status bytes, its creator and modifier, four timestamps,
 * four flags, and its parent and owner IDs. All fields are private and have no accessors.
 */
package com.welravio.netModules.SDK.response;

public class Path {


    private long  id;

    private String name;

    private byte type;

    /**
     * 状态
     */
    private byte status;

    private long createdBy;

    private long createdAt;

    private long modifiedBy;

    private long modifiedAt;

    private long contentCreatedAt;   // 资源(文件，云空间)创建时间

    private long contentModifiedAt;  // 资源(文件，云空间)修改时间

    private boolean isEncrypt;

    private boolean isSharelink;

    private boolean isShare;

    private boolean isSync;



    private long parent;

    private long ownedBy;

}
