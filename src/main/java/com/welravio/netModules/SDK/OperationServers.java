/*
 * Serves one shared instance of each of the five operation interfaces (link, file/folder, user,
 * share, team) from static fields. Each getter builds the matching V1Operation implementation the
 * first time it is called, then returns that same object on later calls. Each setter overwrites a
 * field directly. Calling a setter before the first get means the default is never built. Setting
 * a field to null makes the next get build a fresh default.
 */
package com.welravio.netModules.SDK;

import com.welravio.netModules.SDK.IOperation.IFileFolderOperation;
import com.welravio.netModules.SDK.IOperation.ILinkOperation;
import com.welravio.netModules.SDK.IOperation.IShareOperation;
import com.welravio.netModules.SDK.IOperation.ITeamOperation;
import com.welravio.netModules.SDK.IOperation.IUserOperation;
import com.welravio.netModules.SDK.V1Operation.FileFolderOperation;
import com.welravio.netModules.SDK.V1Operation.LinkOperation;
import com.welravio.netModules.SDK.V1Operation.ShareOperation;
import com.welravio.netModules.SDK.V1Operation.TeamOperation;
import com.welravio.netModules.SDK.V1Operation.UserOperation;

public class OperationServers {
    /**
     * The fields are volatile so that a thread passing the unlocked null check sees a fully
     * constructed instance published by another thread.
     */
    private static volatile ILinkOperation linkOperation;
    private static volatile IFileFolderOperation fileOperation;
    private static volatile IUserOperation userOperation;
    private static volatile IShareOperation shareOperation;
    private static volatile ITeamOperation teamOperation;

    /**
     * Uses double-checked locking. The outer check skips the lock once the field is set, and the
     * inner check stops two threads that both saw null from creating two instances. All five
     * getters lock the same class monitor.
     */
    public static ILinkOperation getLinkOperation() {
        if (linkOperation == null) {
            synchronized (OperationServers.class) {
                if (linkOperation == null) {
                    linkOperation = new LinkOperation();
                }
            }
        }
        return linkOperation;
    }

    public static IFileFolderOperation getFileFolderOperation() {
        if (fileOperation == null) {
            synchronized (OperationServers.class) {
                if (fileOperation == null) {
                    fileOperation = new FileFolderOperation();
                }
            }
        }
        return fileOperation;
    }

    public static IUserOperation getUserOperation() {
        if (userOperation == null) {
            synchronized (OperationServers.class) {
                if (userOperation == null) {
                    userOperation = new UserOperation();
                }
            }
        }
        return userOperation;
    }


    public static IShareOperation getShareOperation() {
        if (shareOperation == null) {
            synchronized (OperationServers.class) {
                if (shareOperation == null) {
                    shareOperation = new ShareOperation();
                }
            }
        }
        return shareOperation;
    }

    public static ITeamOperation getTeamOperation() {
        if (teamOperation == null) {
            synchronized (OperationServers.class) {
                if (teamOperation == null) {
                    teamOperation = new TeamOperation();
                }
            }
        }
        return teamOperation;
    }

    /**
     * Writes the field without taking the lock. The next getter call returns this object, or
     * builds a new default if it is null.
     */
    public static void setFileOperation(IFileFolderOperation fileOperation) {
        OperationServers.fileOperation = fileOperation;
    }

    public static void setUserOperation(IUserOperation userOperation) {
        OperationServers.userOperation = userOperation;
    }

    public static void setShareOperation(IShareOperation shareOperation) {
        OperationServers.shareOperation = shareOperation;
    }

    public static void setTeamOperation(ITeamOperation teamOperation) {
        OperationServers.teamOperation = teamOperation;
    }

    public static void setLinkOperation(ILinkOperation linkOperation) {
        OperationServers.linkOperation = linkOperation;
    }
}
