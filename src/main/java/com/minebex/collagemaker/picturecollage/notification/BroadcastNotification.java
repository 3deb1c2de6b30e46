/*
 * Receives the alarm broadcast and runs a daily cycle of three notification windows in local time:
 * 8:30–9:30, 11:30–13:30 and 17:00–22:00. When woken inside a window, onReceive picks a random
 * title and message from string arrays, shows the notification and schedules the start of the next
 * window. When woken between windows, it only schedules an alarm for the next window start. The
 * alarms target this same receiver, so each delivery chains the next, and the icon ids in the
 * extras are carried from one alarm to the next.
 */
package com.minebex.collagemaker.picturecollage.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mycustom.MyHomeNewActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Random;

public final class BroadcastNotification extends BroadcastReceiver {

    /**
     * Written by scheduleAlarm and read by cancelAlarm, so cancelAlarm only reaches an alarm that
     * this same instance stored.
     */
    private AlarmManager alarmManager;

    private PendingIntent pendingIntent;

    /**
     * Extras of the broadcast being handled. The helpers read the smallIcon and largeIcon ids from
     * here, and a null value stops all scheduling.
     */
    private Bundle extras;

    /**
     * Posts a high-priority, auto-cancelling notification whose tap opens the home activity, with
     * a FROM extra naming that activity. The builder and the channel both use the app name as the
     * channel id. Notification id 0 means each new notification replaces the one shown before it.
     */
    private final void showNotification(Context context, String title, String body, int smallIcon, int largeIcon) {
        Intent intent = new Intent(context, MyHomeNewActivity.class);
        // An existing home activity is brought forward instead of another being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FROM", MyHomeNewActivity.class.getSimpleName());
        // FLAG_ONE_SHOT lets this tap intent be sent only once.
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        String channelId = context.getString(R.string.app_name);
        // Notification builder from the bundled support library; opens the home screen when tapped
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(smallIcon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setContentIntent(activity);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        // Big-text style lets a long message expand past one line.
        style.bigText(body);
        builder.setStyle(style);
        Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (systemService != null) {
            NotificationManager notificationManager = (NotificationManager) systemService;
            // Channels exist only on Android O and later; there the notification needs its channel
            // registered, and registering an existing channel again has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(0, builder.build());
        }
    }

    /**
     * Schedules a fresh random title and message for triggerAtMillis and carries the icon ids
     * forward. It does nothing if the context or the stored extras are null.
     */
    private final void scheduleRandomNotification(Context context, long triggerAtMillis) {
        if (context != null) {
            Bundle bundle = this.extras;
            if (bundle != null) {
                String[] titles = context.getResources().getStringArray(R.array.array_title);
                String[] messages = context.getResources().getStringArray(R.array.array_message);
                scheduleAlarm(context, pickRandom(titles), pickRandom(messages), triggerAtMillis, bundle.getInt("smallIcon"), bundle.getInt("largeIcon"));
            }
        }
    }

    private final void scheduleAlarm(Context context, String title, String body, long triggerAtMillis, int smallIcon, int largeIcon) {
        Intent intent = new Intent(context, BroadcastNotification.class);
        intent.putExtra("title", title);
        intent.putExtra("body", body);
        intent.putExtra("smallIcon", smallIcon);
        intent.putExtra("largeIcon", largeIcon);
        Object systemService = context.getSystemService(Context.ALARM_SERVICE);
        this.alarmManager = (AlarmManager) systemService;
        // The trigger time cast to int is the request code, so alarms for different times get
        // separate pending intents. The cast keeps only the low 32 bits of the millisecond value.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, (int) triggerAtMillis, intent, 0);
        this.pendingIntent = broadcast;
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null && broadcast != null) {
            alarmManager.set(0, triggerAtMillis, broadcast);
        }
    }

    /**
     * Returns epoch milliseconds for hour:minute in the default zone, today or tomorrow when
     * nextDay is true. For example, (8, 30, true) gives 8:30 tomorrow. java.time needs Android O,
     * so older versions log the message and fall through to the Calendar version.
     */
    private final long getTimeInMillis(int hour, int minute, boolean nextDay) {
        if (!nextDay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return LocalDate.now().atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
            Log.e("LocalNoti", "An operation is not implemented: VERSION.SDK_INT < O");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return LocalDate.now().plus(1, ChronoUnit.DAYS).atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } else {
            Log.e("LocalNoti", "An operation is not implemented: VERSION.SDK_INT < O");
        }
        return getTimeInMillisFromCalendar(hour, minute, nextDay);
    }

    /**
     * Calendar fallback: field 12 is MINUTE and field 11 is HOUR_OF_DAY, both set on the current
     * time. nextDay adds 86,400,000 ms, which is 24 hours.
     */
    private final long getTimeInMillisFromCalendar(int hour, int minute, boolean nextDay) {
        Calendar instance = Calendar.getInstance();
        instance.set(12, minute);
        instance.set(11, hour);
        return nextDay ? instance.getTimeInMillis() + 86400000 : instance.getTimeInMillis();
    }

    /**
     * Shows a notification only if now lies inside a window, with both bounds included, and then
     * schedules the next window start. Morning leads to 11:30, noon to 17:00 and evening to 8:30
     * tomorrow. For example, at 12:00 the second branch matches and an alarm is set for 17:00
     * today. Outside every window nothing is shown or scheduled.
     */
    private final void notifyAndReschedule(Context context, long now, String title, String body, int smallIcon, int largeIcon) {
        if (getTimeInMillis(8, 30, false) <= now && getTimeInMillis(9, 30, false) >= now) {
            showNotification(context, title, body, smallIcon, largeIcon);
            // This acts only on an alarm stored earlier by this instance. It is a no-op before
            // scheduleAlarm has run on this instance.
            cancelAlarm();
            scheduleAlarm(context, title, body, getTimeInMillis(11, 30, false), smallIcon, largeIcon);
        } else if (getTimeInMillis(11, 30, false) <= now && getTimeInMillis(13, 30, false) >= now) {
            showNotification(context, title, body, smallIcon, largeIcon);
            cancelAlarm();
            scheduleAlarm(context, title, body, getTimeInMillis(17, 0, false), smallIcon, largeIcon);
        } else if (getTimeInMillis(17, 0, false) <= now && getTimeInMillis(22, 0, false) >= now) {
            showNotification(context, title, body, smallIcon, largeIcon);
            cancelAlarm();
            scheduleAlarm(context, title, body, getTimeInMillis(8, 30, true), smallIcon, largeIcon);
        }
    }

    public final void cancelAlarm() {
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            PendingIntent pendingIntent = this.pendingIntent;
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * Picks a uniformly random element. An empty array makes nextInt(0) throw
     * IllegalArgumentException.
     */
    public final String pickRandom(String[] strArr) {
        return strArr[new Random().nextInt(strArr.length)];
    }

    /**
     * Computes today's six window bounds and checks where now falls. Before 8:30, between windows,
     * or after 22:00, it only schedules the next window start. Otherwise it picks random text and
     * hands over to notifyAndReschedule. For example, woken at 10:00, morningEnd < now <
     * noonStart, so an alarm for 11:30 is set and nothing is shown.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming title and body extras are not read here; the text is always picked again at
        // random. A broadcast without extras is ignored.
        this.extras = intent.getExtras();
        if (this.extras != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long morningStart = getTimeInMillis(8, 30, false);
            long morningEnd = getTimeInMillis(9, 30, false);
            long noonStart = getTimeInMillis(11, 30, false);
            long noonEnd = getTimeInMillis(13, 30, false);
            long eveningStart = getTimeInMillis(17, 0, false);
            long eveningEnd = getTimeInMillis(22, 0, false);
            if (currentTimeMillis < morningStart) {
                scheduleRandomNotification(context, getTimeInMillis(8, 30, false));
            } else if (morningEnd < currentTimeMillis && noonStart > currentTimeMillis) {
                scheduleRandomNotification(context, getTimeInMillis(11, 30, false));
            } else if (noonEnd < currentTimeMillis && eveningStart > currentTimeMillis) {
                scheduleRandomNotification(context, getTimeInMillis(17, 0, false));
            } else if (currentTimeMillis > eveningEnd) {
                // After 22:00 the next start is 8:30 tomorrow.
                scheduleRandomNotification(context, getTimeInMillis(8, 30, true));
            } else {
                Log.v("LocalNoti", "validate");
                String[] titles = context.getResources().getStringArray(R.array.array_title);
                String[] messages = context.getResources().getStringArray(R.array.array_message);
                String title = pickRandom(titles);
                String body = pickRandom(messages);
                Bundle bundle = this.extras;
                if (bundle != null) {
                    notifyAndReschedule(context, currentTimeMillis, title, body, bundle.getInt("smallIcon"), bundle.getInt("largeIcon"));
                }
            }
        }
    }
}
