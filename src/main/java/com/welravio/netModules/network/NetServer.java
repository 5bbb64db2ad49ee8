/*
 * Holds the process-wide INetOperation and creates an OkHttp-based default on first use, unless
 * setNetOperation has installed another.
 */
package com.welravio.netModules.network;

public class NetServer {
    /**
     * Declared volatile so the double-checked locking in getNetOperation publishes a fully built
     * instance to other threads.
     */
    private static volatile INetOperation netOperation;

    public static void setNetOperation(INetOperation netOperation) {
        NetServer.netOperation = null;
        NetServer.netOperation = netOperation;
    }

    public static INetOperation getNetOperation() {
        if (netOperation == null) {
            synchronized (NetServer.class) {
                if (netOperation == null) {
                    //默认为okhttp三方框架实现
                    netOperation = new NetOperationOkhttp();
                }
            }
        }
        return netOperation;
    }

}
