/*
 * Carries one boolean sign flag, false until setSigned is called.
 */
package com.welravio.netModules.SDK.response;

public class SignDeclarationResponse {
    private boolean isSigned;

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }
}
