/*
 * Schedules delayed local notifications through WorkManager and posts them when the work runs.
 * scheduleReminder enqueues a one-time request for this worker with title, text and id in its
 * input data. When the delay elapses, WorkManager calls doWork, which reads those keys and builds
 * a notification whose tap opens HomeActivity. cancelReminder cancels all of the app's work, not
 * just reminders, because it does not filter by tag.
 */
package com.beldevia.whitelabel.listeners;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.HomeActivity;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class NotificationHandler extends Worker {
    public NotificationHandler(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    /**
     * The delay is in milliseconds, so 60000 fires about a minute later; the tag labels the
     * request but cancelReminder does not use it.
     */
    public static void scheduleReminder(long duration, Data data, @NonNull String tag) {
        OneTimeWorkRequest notificationWork = new OneTimeWorkRequest.Builder(NotificationHandler.class)
                .setInitialDelay(duration, TimeUnit.MILLISECONDS)
                .addTag(tag)
                .setInputData(data)
                .build();
        WorkManager instance = WorkManager.getInstance();
        instance.enqueue(notificationWork);
    }

    public static void cancelReminder() {
        WorkManager instance = WorkManager.getInstance();
        instance.cancelAllWork();
    }

    @NonNull
    @Override
    public Result doWork() {
        String title = getInputData().getString("title");
        String message = getInputData().getString("text");
        // A missing id reads as 0, and the long is narrowed to int because it serves as both the
        // PendingIntent request code and the notification id.
        long id = getInputData().getLong("id", 0);
        sendNotification(title, message, (int)id);

        // Success is reported regardless of what was posted, so no retry is requested.
        return Result.success();
    }

    private void sendNotification(String title, String message, int id) {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // The activity starts in a new task with the old one cleared, so a tap lands on a fresh
        // HomeActivity stack carrying the reminder id.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("id", id);

        // From Android 12 a mutability flag is mandatory; older versions get a one-shot intent.
        // The reminder id is the request code, and the extras of an existing intent are updated.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT) | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "default";

        // Channels exist only from Android 8 on; creating the same channel id again on each
        // notification keeps the existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Default", NotificationManager.IMPORTANCE_DEFAULT);
            Objects.requireNonNull(mNotificationManager).createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setAutoCancel(true);
        // Notifying with an id already on screen replaces that notification, so two reminders with
        // the same id show as one; auto-cancel removes it once tapped.
        Objects.requireNonNull(mNotificationManager).notify(id, notificationBuilder.build());
    }
}
