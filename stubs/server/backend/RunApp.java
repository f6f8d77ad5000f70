// The README's start command: runs the app under Robolectric against StubBackend and prints the
// home screen. Not a test: surefire runs it only when asked for with -Dtest=RunApp.
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jyzw.bean.Article;
import com.android.jyzw.module.NavigationActivity;
import com.android.jyzw.module.StartActivity;
import com.android.jyzw.utils.Constants;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Constants.BASE_PATH = StubBackend.start();
        System.out.println("backend: " + Constants.BASE_PATH);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(start).getNextStartedActivity();
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        LinearLayout tabs = (LinearLayout) nav.findViewById(com.android.jyzw.R.id.labelGrid);
        ViewPager pager = (ViewPager) nav.findViewById(com.android.jyzw.R.id.viewpager);
        ListView list = null;
        for (int i = 0; i < 500 && (list == null || list.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            list = pager.getChildCount() == 0 ? null : (ListView) pager.getChildAt(0).findViewById(com.android.jyzw.R.id.content_view);
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.append(i == 0 ? "" : " | ").append(((TextView) tabs.getChildAt(i)).getText());
        }
        System.out.println("tabs: " + names);
        System.out.println("articles of the first tab:");
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + ((Article) list.getAdapter().getItem(i)).title);
        }
    }
}
