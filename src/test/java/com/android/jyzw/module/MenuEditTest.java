/*
 * Drives the channel editor under Robolectric and checks what it shows, what it writes to
 * preferences under Key_RecommendID and which result code it returns. The helpers read state back
 * from the screens: names() from the laid-out grid cells, saved() from preferences, while tap()
 * clicks a cell and then drains the main looper. Each test waits until a screen's grids or tabs
 * are filled before acting on it.
 */
package com.android.jyzw.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.util.PrefeKey;
import cn.com.pelvitia.util.PreferUtil;

import com.android.jyzw.R;
import com.android.jyzw.Stub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** "+" opens the channel editor, whose saved choice becomes the home screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class MenuEditTest {

    @Before
    public void setUp() {
        Stub.start();
    }

    static String names(GridView g) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) g.getChildAt(i).findViewById(R.id.name)).getText());
        }
        return sb.toString();
    }

    static MenuEditActivity open(Intent intent) {
        MenuEditActivity m = Robolectric.buildActivity(MenuEditActivity.class, intent).setup().get();
        // The grid's child views can lag behind its adapter, so the wait holds until the list is
        // set and every item has a cell; without it names() could read a partly built grid.
        Stub.until(() -> m.drugMenuAdapter.list != null && m.gridView1.getChildCount() == m.drugMenuAdapter.getCount());
        return m;
    }

    static void tap(GridView g, int pos) {
        g.performItemClick(g.getChildAt(pos), pos, pos);
        // Runs what the click posted to the main thread, so the channel has moved before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String saved() {
        // A null default keeps "nothing saved" apart from an emptied choice, which the last test
        // expects as "".
        return PreferUtil.getString(RuntimeEnvironment.getApplication(), PrefeKey.Prefe_File, PrefeKey.Key_RecommendID, null);
    }

    @Test
    public void editedChannelsBecomeTheHomeTabs() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Stub.until(() -> nav.labelGrid.getChildCount() == 4);
        nav.findViewById(R.id.add).performClick();
        Intent started = shadowOf(nav).getNextStartedActivity();
        MenuEditActivity menu = open(started);
        assertEquals("频道选择", menu.mTitle.getText().toString());
        assertEquals("要闻,本地,政务", names(menu.gridView1));
        assertEquals("视频,民生", names(menu.gridView2));

        // Going by the assertions, a moved channel goes to the end of the other grid: tapping 本地
        // makes the second grid "视频,民生,本地", so position 1 there is 民生, leaving "视频,本地".
        tap(menu.gridView1, 1);
        tap(menu.gridView2, 1);
        assertEquals("要闻,政务,民生", names(menu.gridView1));
        assertEquals("视频,本地", names(menu.gridView2));
        menu.mLeft.performClick();
        assertEquals("1,3,5", saved());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());

        shadowOf(nav).receiveResult(started, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        Stub.until(() -> "推荐,要闻,政务,民生".equals(StartTest.tabs(nav)));
        Stub.until(() -> ((ArticleFragment) nav.mFragmentList.get(0)).mList.size() > 0);
        // A ViewPager with its default off-screen limit of one first builds pages 0 and 1; each
        // fragment found under the FragmentPagerAdapter tag "android:switcher:<pager
        // id>:<position>" must be the very instance in mFragmentList, with its view inside the
        // pager.
        for (int i = 0; i < 2; i++) {
            ArticleFragment f = (ArticleFragment) nav.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            assertSame(nav.mFragmentList.get(i), f);
            assertSame(nav.mViewPager, f.getView().getParent());
        }
    }

    @Test
    public void onlyAChangedChoiceIsSaved() {
        MenuEditActivity menu = open(null);
        // From the default 要闻,本地,政务 (ids 1,2,3 by these assertions), tapping 要闻 sends it to
        // position 2 of the second grid and tapping it there brings it back last, so the same set
        // in a new order, "2,3,1", still counts as a change.
        tap(menu.gridView1, 0);
        tap(menu.gridView2, 2);
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("reordered", "2,3,1", saved());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());

        // "4,1" is shown as "要闻,视频", not in the saved order; leaving without a tap must keep the
        // stored string as it was and report RESULT_CANCELED.
        PreferUtil.saveString(menu, PrefeKey.Prefe_File, PrefeKey.Key_RecommendID, "4,1");
        menu = open(null);
        assertEquals("要闻,视频", names(menu.gridView1));
        menu.mLeft.performClick();
        assertEquals("unchanged", "4,1", saved());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(menu).getResultCode());

        menu = open(null);
        tap(menu.gridView1, 0);
        tap(menu.gridView1, 0);
        menu.mLeft.performClick();
        assertEquals("emptied", "", saved());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
    }

    @Test
    public void anAnswerWithoutChannelsKeepsBothScreensAsTheyAre() {
        TaskData t = new TaskData();
        t.retStatus = 1;
        t.resultData = "{\"header\":{\"status\":1,\"message\":\"已是最新版本\"}}";
        MenuEditActivity menu = open(null);
        t.requestCode = MenuEditActivity.Task_GetLabelList;
        menu.onResultCallBack(t);
        assertEquals("要闻,本地,政务", names(menu.gridView1));

        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Stub.until(() -> nav.labelGrid.getChildCount() == 4);
        t.requestCode = NavigationActivity.Task_GetLabelList;
        nav.onResultCallBack(t);
        // The same header-only answer keeps the editor's grid, while the home screen shows a
        // network error and keeps its four tabs.
        assertEquals(nav.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals("推荐,要闻,本地,政务", StartTest.tabs(nav));
    }
}
