/*
 * Carries the result of a user search as a list of nested User records, each with two numeric ids
 * and four text fields. Unlike the other list replies, this holder has no total count, so the list
 * size is the only count callers get. The list is null until setUsers is called.
 */
package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * The users found by a user search.
 */
public class ListUserResponse {

    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
     * A user found; cloudUserId is what nodes are shared with and team members added by.
     */
    public static class User {

        /**
         * id and cloudUserId are two separate values. Passing id where the cloud user id is
         * expected would point at a different user, or at none.
         */
        private long id;
        private long cloudUserId;
        /**
         * loginName and name are kept apart. Any of these four strings is null when unset.
         */
        private String loginName;
        private String name;
        private String email;
        private String description;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getCloudUserId() {
            return cloudUserId;
        }

        public void setCloudUserId(long cloudUserId) {
            this.cloudUserId = cloudUserId;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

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
}
