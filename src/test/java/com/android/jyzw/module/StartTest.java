/*
 * Checks the launch path under Robolectric. The start screen hands over to the home screen after
 * about two seconds of looper time, and the home screen's tabs and first article list then fill
 * in. The application also restores a saved sign-in when created. tabs() reads the tab bar back as
 * comma-joined text.
 */
package com.android.jyzw.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.pelvitia.util.PrefeKey;
import cn.com.pelvitia.util.PreferUtil;

import com.android.jyzw.AppApplication;
import com.android.jyzw.Stub;
import com.android.jyzw.UserInfo;





import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the start screen opens the home screen, whose tabs come from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Stub.start();
    }

    static String tabs(NavigationActivity nav) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nav.labelGrid.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) nav.labelGrid.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    @Test
    public void startOpensHomeWithRecommendedTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing is started after 1.9 s but something is after 2.1 s in total, which pins the
        // start screen's delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(start).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        Stub.until(() -> nav.labelGrid.getChildCount() > 0);
        assertEquals("推荐,要闻,本地,政务", tabs(nav));
        ArticleFragment first = (ArticleFragment) nav.mFragmentList.get(0);
        Stub.until(() -> first.mList.size() > 0);
        // The first tab, 推荐, carries label id 0, which StubBackend's articleList handler treats as
        // every label.
        assertEquals(0, first.mLabel.id);
    }

    @Test
    public void applicationRestoresTheSignedInUser() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        PreferUtil.saveString(app, PrefeKey.Prefe_File, PrefeKey.Key_Token, "t-1");
        PreferUtil.saveString(app, PrefeKey.Prefe_File, PrefeKey.Key_Userid, "u-1");
        // onCreate is called again by hand so that the application reads the two values just
        // written.
        app.onCreate();
        assertEquals("t-1", UserInfo.getInstance().token);
        assertEquals("u-1", UserInfo.getInstance().userId);
    }
}
