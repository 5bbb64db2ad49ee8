/*
 * Holds a list of PartId entries in a package-private field, reachable directly from this package.
 */
package com.welravio.netModules.SDK.request;

import java.util.List;

public class UploadCommitRequest {

    /**
     * 文件分段信息
     */
    List<PartId> parts;

    public List<PartId> getParts() {
        return parts;
    }

    public void setParts(List<PartId> parts) {
        this.parts = parts;
    }

}
