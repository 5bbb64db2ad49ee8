package com.welravio.netModules.SDK.response;

/**
 * Reply of a declaration request: its id, sent back when signing, and its text.
 */
public class DeclarationResponse {

    private String id;
    private String declaration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }
}
