package com.welravio.netModules.SDK.request;

/**
 * Body of a declaration signature: the id of the declaration shown.
 */
public class SignDeclarationRequest {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
