/*
 * Polls the server for new messages on a background thread and posts a notification when some
 * arrive. onStartCommand stops the service unless "bgnotification" is on, and otherwise starts a
 * worker only if none is running. onDestroy interrupts that worker, which ends its sleep loop.
 * Each pass of run rereads the settings, checks the hour against the start/end window, and sleeps
 * for the configured minutes, so a changed setting takes effect on the next pass.
 */
package cn.zhui.client3335973;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;

import java.util.Calendar;

import unnamed.ApiResult;
import unnamed.HttpClient;
import unnamed.NetworkResult;
import unnamed.UrlBuilder;

/** Background check over http: asks the server for new messages at the set interval, within the set hours. */
public class CheckNewService extends Service implements Runnable {
    /**
     * Non-null while the polling thread is alive; onDestroy clears it so a later start creates a
     * new thread.
     */
    private Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default is false, so the service stops itself when the setting has never been saved.
        if (!settings().getBoolean("bgnotification", false)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (worker == null) {
            worker = new Thread(this);
            worker.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        super.onDestroy();
    }

    private SharedPreferences settings() {
        return getSharedPreferences("cn.zhui.client3335973_preferences", MODE_PRIVATE);
    }

    /** Whether hour lies in start..end, end excluded; a start after the end spans midnight, equal ones the whole day. */
    public static boolean isInWindow(int hour, int start, int end) {
        // Examples: start 22 and end 6 accept hours 23 and 5 but reject 12; start 8 and end 22
        // accept 21 but reject 22.
        if (start == end) {
            return true;
        }
        return start < end ? hour >= start && hour < end : hour >= start || hour < end;
    }

    @Override
    public void run() {
        try {
            while (true) {
                SharedPreferences p = settings();
                // HOUR_OF_DAY is 0 to 23 in the device's time zone, the same scale as the start
                // and end settings.
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (isInWindow(hour, Integer.parseInt(p.getString("starttime", "8")),
                        Integer.parseInt(p.getString("endtime", "22")))) {
                    check(p.getBoolean("vibrate", false));
                }
                // The interval is in minutes. The default 15 gives 900000 ms, and the long 60000L
                // keeps the product from overflowing an int. The sleep also happens outside the
                // window.
                Thread.sleep(Integer.parseInt(p.getString("interval", "15")) * 60000L);
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    private void check(boolean vibrate) {
        try {
            String url = UrlBuilder.getBaseUrl(this, "") + "/weshop/message/WsNewMessage." + UrlBuilder.extension
                    + "?" + UrlBuilder.getCommonParams(this);
            NetworkResult result = HttpClient.request(this, url, 0, false, false);
            int count = result.getInt("Count");
            // No notification is posted when the status reports failure or the count is zero.
            if (!new ApiResult(result.getObject("StatusInfo")).success || count == 0) {
                return;
            }
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android O on, a notification needs a channel. Creating one that already exists
            // just keeps it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel("messages", getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(this, "messages");
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setSmallIcon(R.drawable.icon).setAutoCancel(true)
                    .setContentTitle(getString(R.string.new_messages, count))
                    .setContentText(result.getString("Text"))
                    .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, main.class),
                            PendingIntent.FLAG_IMMUTABLE));
            // The id is always 1, so each new notification replaces the previous one instead of
            // stacking.
            manager.notify(1, builder.build());
            if (vibrate) {
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(300);
            }
        } catch (Exception e) {
            // Any error is printed and ends only this check; run's loop goes on to its next sleep.
            e.printStackTrace();
        }
    }
}
