package com.welravio.netModules.SDK.response;

/**
 * One entry of a group search: the group.
 */
public class GroupMemberships {

    private Group group;

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * A group; nodes are shared with and team members added by its id.
     */
    public static class Group {

        private long id;
        private String name;
        private String description;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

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
    }
}
