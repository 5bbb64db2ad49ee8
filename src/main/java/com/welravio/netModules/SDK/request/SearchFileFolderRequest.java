/*
 * Extends ListFolderRequest with a name to search for and a flag that asks for full paths.
 * withPath is false when it has not been set.
 */
package com.welravio.netModules.SDK.request;

public class SearchFileFolderRequest extends ListFolderRequest {

    /**
     * 搜索的名称.
     */
    private String name;

    /**
     * 是否返回文件和文件夹的全路径.
     */
    private boolean withPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isWithPath() {
        return withPath;
    }

    public void setWithPath(boolean withPath) {
        this.withPath = withPath;
    }
}
