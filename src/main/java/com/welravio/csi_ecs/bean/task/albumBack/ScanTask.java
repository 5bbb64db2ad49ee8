/*
 * Schedules and cancels a repeating alarm that starts the given service; both methods build an
 * equal PendingIntent with request code 100 and the same target, so cancel finds the alarm that
 * start set.
 */
package com.welravio.csi_ecs.bean.task.albumBack;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

//定时扫描任务
public class ScanTask {

    public static void start(Context context, Class<? extends Service> cls, long interval) {
        Intent i = new Intent(context, cls);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getService(context, 100, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC does not wake the device; the first run is due now and later ones roughly every
        // interval milliseconds.
        alarm.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), interval, pi);
    }

    public static void cancel(Context context, Class<? extends Service> cls) {
        Intent i = new Intent(context, cls);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getService(context, 100, i, PendingIntent.FLAG_UPDATE_CURRENT);
        alarm.cancel(pi);
    }

}
