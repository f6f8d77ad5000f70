/*
 * Posts and cancels system notifications, with fixed ids for known categories and random request
 * codes for their pending intents. notify posts only while the app is not in the foreground,
 * building a notification with the default sound, launcher icon, given flags and title and text in
 * the extras. getRandom picks codes from 10 to 1009 and remembers them for the process to limit
 * reuse.
 */
package com.android.jyzw.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import cn.com.pelvitia.util.LogUtil;
import cn.com.pelvitia.util.SystemInfoUtil;

import com.android.jyzw.AppApplication;
import com.android.jyzw.R;

import java.util.HashSet;
import java.util.Random;

public class NoticeHelper {
    public static final int FLAG_ONGOING_EVENT = Notification.FLAG_ONGOING_EVENT;
    public static final int FLAG_AUTO_CANCEL = Notification.FLAG_AUTO_CANCEL;
    public static final int FLAG_NO_CLEAR = Notification.FLAG_NO_CLEAR;
    /**
     * One flags value that sets both auto-cancel and ongoing.
     */
    public static final int FLAG_ONGOING_EVENT_AUTO_CANCEL = FLAG_AUTO_CANCEL | FLAG_ONGOING_EVENT;

    static String TAG = "NoticeHelper";

    /**
     * Records every code handed out; it only grows, so after many calls most values in range are
     * taken.
     */
    private static HashSet<Integer> mRandSet = new HashSet<Integer>();
    public static Random mRand = new Random();

    public static int Id_Message = 1;
    public static int Id_Pay = 2;
    public static int Id_System = 3;
    public static int Id_Apply = 4;
    public static int Id_Eva = 5;
    public static int Id_Invite = 6;
    public static int Id_Update = 7;

    public static int getRandom() {
        // nextInt(1000) yields 0 to 999, so adding 10 gives 10 to 1009.
        int random = mRand.nextInt(1000) + 10;

        int i = 0;
        // Up to 100 redraws look for a code not yet used; if every draw hits, the last one is
        // returned even though it was used before.
        while (i < 100) {
            random = mRand.nextInt(1000) + 10;
            if (!mRandSet.contains(random)) {
                break;
            }
            i++;
        }
        mRandSet.add(random);
        return random;
    }

    public static void notify(Context c, int notifyId, String notifyShowText,
                              String titleText, String contentText,
                              Intent intent, int flag, int inquiry) {
        LogUtil.d(TAG, "--notifyShowText=" + notifyShowText + ";isFroung="
                + SystemInfoUtil.isRunningForeground(AppApplication.mCon)
                + ";inquiry=" + inquiry);

        // In the foreground nothing is posted and the intent goes unused.
        if (!SystemInfoUtil.isRunningForeground(AppApplication.mCon)) {
            Notification n = new Notification();

            // A distinct request code keeps intents that differ only in extras from being matched
            // to the same PendingIntent.
            PendingIntent ip = PendingIntent.getActivity(c, getRandom(),
                    intent, 0);

            n.sound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            n.icon = R.drawable.ic_launcher;
            n.tickerText = notifyShowText;
            n.flags = flag;
            n.contentIntent = ip;
            n.extras.putCharSequence(Notification.EXTRA_TITLE, titleText);
            n.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);

            NotificationManager nm = (NotificationManager) c
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with an id already on screen replaces that notification.
            nm.notify(notifyId, n);
        }
    }

    public static void cancel(Context c, int notifyId) {
        NotificationManager nm = (NotificationManager) c
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notifyId);
    }

}
