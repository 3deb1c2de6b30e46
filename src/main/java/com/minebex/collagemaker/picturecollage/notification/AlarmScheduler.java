/*
 * Schedules one alarm that delivers a broadcast to BroadcastNotification with a title, body and
 * two icon resource ids as extras, and can cancel that alarm later. startAlarm stores the
 * AlarmManager and PendingIntent in fields, and cancelAlarm reads them, so cancelAlarm does
 * nothing unless startAlarm has already run on the same instance.
 */
package com.minebex.collagemaker.picturecollage.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class AlarmScheduler {

    private AlarmManager alarmManager;

    private PendingIntent pendingIntent;

    private final Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    /**
     * Returns quietly if either stored reference is still null, which means no alarm was started
     * through this instance.
     */
    public final void cancelAlarm() {
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            if (this.pendingIntent == null) {
                return;
            }
            alarmManager.cancel(this.pendingIntent);
        }
    }

    public final void startAlarm(long triggerAtMillis, String title, String body, int smallIcon, int largeIcon) {
        Log.v("LocalNoti", "startAlarm");
        Intent intent = new Intent(this.context, BroadcastNotification.class);
        intent.putExtra("title", title);
        intent.putExtra("body", body);
        intent.putExtra("smallIcon", smallIcon);
        intent.putExtra("largeIcon", largeIcon);
        Object systemService = this.context.getSystemService(Context.ALARM_SERVICE);
        this.alarmManager = (AlarmManager) systemService;
        // Request code 0 with no flags, so repeated calls target the same pending intent for this
        // receiver.
        this.pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null && this.pendingIntent != null) {
            // Type 0 is RTC_WAKEUP, so triggerAtMillis is epoch wall-clock time and the device
            // wakes to deliver it. Setting an alarm for an existing PendingIntent replaces the
            // earlier one.
            alarmManager.set(0, triggerAtMillis, this.pendingIntent);
        }
    }
}
