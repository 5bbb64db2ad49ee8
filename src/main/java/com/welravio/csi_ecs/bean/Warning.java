/*
 * Pairs one of seven warning themes with an arbitrary payload object; the class does not check
 * that the payload's type matches the theme.
 */
package com.welravio.csi_ecs.bean;

public class Warning {


    public enum WarningTheme{
        DELETE_MEMBER,
        DISSOLVE_TEAM,
        CHANGE_ADMIN,
        EXIT_TEAM_SPACE,
        USE_DATA_FLOW,
        DELETE_FILE,
        BATCH_DELETE_FILE,
    }
    private WarningTheme theme;
    private Object data;


    public Warning(WarningTheme theme,Object data) {
        this.theme = theme;
        this.data = data;
    }
    public WarningTheme getTheme() {
        return theme;
    }

    public void setTheme(WarningTheme theme) {
        this.theme = theme;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
