/*
 * Holds a user's name, email and description as three independent strings. Unlike
 * ListUserResponse.User, it carries no id, login name or cloud user id.
 */
package com.welravio.netModules.SDK.response;

/**
 * Reply of a user info request.
 */
public class UserInfoResponse {

    /**
     * Each of the three strings stays null until its setter is called.
     */
    private String name;
    private String email;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
