/*
 * Tests the update flow. The home screen leads to UpdateActivity when the version check finds a
 * newer version, and the download posts a progress notification and starts the installer.
 * NoticeHelper posts notices only while the app is in the background. started() waits for the next
 * activity started from the application, and note() and rate() read a notification and its
 * percentage text. Static state outlives each test, so setUp clears CommonRequest's nm and the
 * version test puts APP_VERSION_CODE back to 1.
 */
package com.android.jyzw.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import cn.com.pelvitia.AppInfo;
import cn.com.pelvitia.net.*;
import cn.com.pelvitia.util.FilePathManager;
import com.android.jyzw.R;
import com.android.jyzw.Stub;
import com.android.jyzw.json.Version;
import com.android.jyzw.module.NavigationActivity;
import com.android.jyzw.module.other.UpdateActivity;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** Version check, update screen, APK download, and NoticeHelper. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Stub.start();
        CommonRequest.getInstance().nm = null; // the singleton outlives the test's app
    }

    Intent started() {
        Intent[] i = {null};
        // A lambda cannot assign a local, so the intent found is kept in a one-element array.
        Stub.until(() -> (i[0] = shadowOf(app).getNextStartedActivity()) != null);
        return i[0];
    }

    Notification note(int id) {
        return shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(id);
    }

    String rate() {
        Notification n = note(NoticeHelper.Id_Update);
        // The notification's RemoteViews are inflated against the application to read R.id.rate;
        // with no notification the result is null.
        return n == null ? null : "" + ((TextView) n.contentView.apply(app, null).findViewById(R.id.rate)).getText();
    }

    File apk() {
        return new File(FilePathManager.getFilePath() + "android_2.apk");
    }

    UpdateActivity update() {
        Robolectric.buildActivity(NavigationActivity.class).setup();
        // One second of looper time lets the version check, which the test expects the home screen
        // to send, come back before the update screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent i = started();
        assertEquals(UpdateActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateActivity.class, i).setup().get();
    }

    @Test
    public void newerVersionIsShownDownloadedCheckedAndInstalled() {
        UpdateActivity u = update();
        assertEquals("1.1", "" + ((TextView) u.findViewById(R.id.version_name)).getText());
        assertTrue(("" + ((TextView) u.findViewById(R.id.version_content)).getText()).contains("频道编辑"));
        u.findViewById(R.id.btn_download).performClick();
        assertEquals(u.getString(R.string.begin_download), ShadowToast.getTextOfLatestToast());
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk().getPath(), install.getData().getPath());
        assertTrue(rate().startsWith("100%"));
        assertNotNull(note(NoticeHelper.Id_Update).contentIntent);
        u.findViewById(R.id.btn_cancel).performClick();
        assertTrue(u.isFinishing());
    }

    @Test
    public void progressIsShownAndAnApkWithTheWrongMd5IsDeleted() {
        TaskData d = new TaskData();
        d.requestCode = CommonRequest.TASK_DOWNLOAD;
        d.status = 2;
        d.progress = 40;
        // A download result with progress 40 is fed straight to the callback, with no download
        // running, and must show "40%".
        CommonRequest.getInstance().onResult(d);
        assertEquals("40%", rate());
        Version v = new Version();
        v.code = 2;
        v.appUrl = Constants.BASE_PATH + "/download/jyzw_2.apk";
        // "0" cannot equal a hex MD5 digest, which is 32 digits long, so after the download the
        // check must fail, delete the file and start no installer.
        v.md5 = "0";
        CommonRequest.getInstance().downloadApk(v, app);
        Stub.until(() -> app.getString(R.string.download_fail).equals(rate()));
        assertFalse(apk().exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDownloadedApkInstallsAtOnceAndARunningDownloadRefusesASecond() {
        View download = update().findViewById(R.id.btn_download);
        download.performClick();
        started();
        // With the APK from the first click still on disk, a second click must go straight to the
        // installer.
        download.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(apk().delete());
        Semaphore end = new Semaphore(0);
        TaskData d = new TaskData();
        d.filePath = apk().getPath();
        // This task blocks on the semaphore, so while it holds the scheduler a third click must be
        // refused with have_download; releasing it at the end lets that thread finish.
        DownloadTask running = new DownloadTask(d) {
            public void run() {
                end.acquireUninterruptibly();
            }
        };
        Stub.until(() -> ThreadScheduler.getInstance().addTask(running)); // once the first has ended
        download.performClick();
        assertEquals(app.getString(R.string.have_download), ShadowToast.getTextOfLatestToast());
        end.release();
    }

    @Test
    public void currentVersionOpensNothing() {
        // StubBackend sends content only for a higher version code, so at code 2 the check finds
        // nothing newer. After code 1 is restored, update() sees the second check open the update
        // screen, and the final null check shows the first opened nothing.
        AppInfo.APP_VERSION_CODE = 2;
        CommonRequest.getInstance().requestCheck();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppInfo.APP_VERSION_CODE = 1;
        update(); // the newer check sent after it
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noticeIsPostedOnlyInTheBackgroundAndCancelled() {
        RunningAppProcessInfo p = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        p.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The list holds p itself, so later changes to p.importance alter what the activity
        // manager reports without setting the list again.
        shadowOf((ActivityManager) app.getSystemService("activity")).setProcesses(Arrays.asList(p));
        Runnable notify = () -> NoticeHelper.notify(app, 1, "new", "title", "text", new Intent(), 0, 0);
        notify.run();
        assertNull(note(1));
        p.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        notify.run();
        Notification n = note(1);
        assertEquals("new title text", n.tickerText + " " + shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
        assertNotNull(note(1).contentIntent);
        NoticeHelper.cancel(app, 1);
        assertNull(note(1));
    }
}
