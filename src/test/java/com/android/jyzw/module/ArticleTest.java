/*
 * Starts StartActivity, lets two seconds of main-looper time pass, opens the NavigationActivity it
 * started, and waits for the tab labels from the stub backend. Helpers tap a tab with a chosen
 * page size, fake a pull on the PullToRefreshLayout, and tap an article by id. Tests cover paging
 * to the last page and reloading by pull, a failed request ending the refresh, the per-article
 * item layouts, the routing of a tap to a web or video screen, and the full-screen video frame.
 */
package com.android.jyzw.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.jyzw.AppApplication;
import com.android.jyzw.R;
import com.android.jyzw.Stub;
import com.android.jyzw.bean.Article;
import com.android.jyzw.http.UrlConstant;
import com.android.jyzw.module.other.BrowserActivity;
import com.android.jyzw.module.other.BrowserVideoActivity;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 and 4: a tab pages its articles, and a tapped article opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    NavigationActivity nav;

    @Before
    public void setUp() {
        Stub.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the clock so that tasks the start screen posted with delays run, after which it
        // has started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        nav = Robolectric.buildActivity(NavigationActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Tab labels arrive from a background request, so the main looper is idled until the grid
        // has cells.
        Stub.until(() -> nav.labelGrid.getChildCount() > 0);
    }

    /** Taps tab i with this page size; waits for its first answer (rows or the null view). */
    ArticleFragment tab(int i, int size) {
        ArticleFragment f = (ArticleFragment) nav.mFragmentList.get(i);
        // Set before the tap, so the first request already uses this size.
        f.mPageSize = size;
        nav.labelGrid.getChildAt(i).findViewById(R.id.name).performClick();
        // The layout holds the header and the list, so a third child can only be the null or error
        // view.
        Stub.until(() -> f.mPtrl.getChildCount() > 2 || f.mList.size() > 0);
        return f;
    }

    static String ids(ArticleFragment f) {
        String s = "";
        for (Object a : f.mList) s += ((Article) a).id + ",";
        return s;
    }

    /** Pulls the list down by 390 px: DOWN, MOVE (taken by the layout), MOVE, UP. */
    static void pull(View v) {
        // Each pair is {action, y}, with 0 DOWN, 2 MOVE and 1 UP. The first MOVE, 50 px below
        // DOWN, passes the slop and is intercepted; the next MOVE pulls 390 px, past 60 dp at the
        // default density.
        for (int[] e : new int[][] {{0, 10}, {2, 60}, {2, 400}, {1, 400}}) {
            // obtain takes down time, event time, action, x, y and meta state.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
    }

    /** Taps the article with this id and returns the screen it starts. */
    Intent open(ArticleFragment f, int id) {
        int p = 0;
        while (((Article) f.mList.get(p)).id != id) p++;
        // The row's position is also passed as its id.
        f.mListView.performItemClick(null, p, p);
        return shadowOf(nav).getNextStartedActivity();
    }

    @Test
    public void tabPagesToTheLastPageAndPullReloadsPageOne() {
        ArticleFragment f = tab(1, 2);
        // Tab 1 has three articles, so with two per page the end of the list asks for the second
        // page, index 1.
        Stub.until(() -> f.mList.size() == 3);
        assertEquals("1,2,10,", ids(f));
        assertEquals(1, f.mPageNo);
        f.mPageSize = 3;
        pull(f.mPtrl);
        Stub.until(() -> f.mTotalPage == 1);
        // With three per page, a pull reloads page 0 as one page holding the same three articles,
        // replacing the list instead of adding to it.
        assertEquals("1,2,10,", ids(f));
        assertEquals(0, f.mPageNo);
    }

    @Test
    public void failedRequestEndsRefreshAndShowsErrorView() {
        ArticleFragment f = tab(0, 10);
        String list = UrlConstant.Article_List;
        // A path the stub does not serve forces the request to fail. The static field is put back
        // in finally so other tests keep the real path.
        UrlConstant.Article_List = UrlConstant.BASE_URL + "none";
        try {
            pull(f.mPtrl);
            View header = f.mPtrl.getChildAt(0);
            // Right after the pull the refresh is running, so the header shows; the failure must
            // then hide it.
            assertEquals(View.VISIBLE, header.getVisibility());
            Stub.until(() -> header.getVisibility() == View.GONE);
            // The ten rows loaded before the failure are kept.
            assertEquals(10, f.mList.size());
            ArticleFragment empty = tab(2, 10);
            // Tab 2's first load fails too, so its error view is put into the layout and the list
            // is hidden.
            assertEquals(empty.mPtrl, empty.mErrorView.getParent());
            assertEquals(View.GONE, empty.mListView.getVisibility());
        } finally {
            UrlConstant.Article_List = list;
        }
    }

    @Test
    public void adapterShowsImagesVideoOrSummary() {
        ArticleFragment f = tab(0, 10);
        // Pairs an article id with the one part expected to be visible. Tab 0's rows are in id
        // order, so position is id minus 1.
        int[][] shown = {{1, R.id.image_lay}, {2, R.id.image}, {7, R.id.video_lay}, {3, R.id.summary}};
        for (int[] s : shown) {
            View item = f.mAdapter.getView(s[0] - 1, null, f.mListView);
            for (int id : new int[] {R.id.image_lay, R.id.image, R.id.video_lay, R.id.summary}) {
                assertEquals(s[0] + "/" + id, id == s[1], item.findViewById(id).getVisibility() == View.VISIBLE);
            }
        }
        View item = f.mAdapter.getView(2, null, f.mListView);
        // Position 2 holds article 3, whose summary is shown as plain text.
        assertEquals("今年计划改造小区23个，惠及居民4800余户。", ((TextView) item.findViewById(R.id.summary)).getText().toString());
    }

    @Test
    public void tappedArticleOpensItsPage() {
        // Article 2 has no contentUrl, so it opens BrowserActivity on Article_Url plus its id.
        Intent next = open(tab(0, 10), 2);
        BrowserActivity b = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        assertEquals("详情", b.mTitle.getText().toString());
        assertEquals(View.VISIBLE, b.mHeader.getVisibility());
        assertEquals(UrlConstant.Article_Url + 2, shadowOf(b.webView).getLastLoadedUrl());
    }

    @Test
    public void tapBranchesForContentUrlAndVideo() {
        ArticleFragment f = tab(0, 10);
        ((Article) f.mList.get(3)).contentUrl = "http://h/a4";
        // A set contentUrl is used as the page instead of the built one.
        assertEquals("http://h/a4", open(f, 4).getStringExtra("url"));
        Intent next = open(f, 7);
        // A video article goes to the video screen with its file under File_Base_Url.
        assertEquals(UrlConstant.File_Base_Url + "v1.mp4", next.getStringExtra("videoUrl"));
        NewVideoTwoActivity v = Robolectric.buildActivity(NewVideoTwoActivity.class, next).setup().get();
        assertEquals(UrlConstant.File_Base_Url + "v1.mp4", v.mJcVideoPlayerStandard.url);
        String cover = AppApplication.imageLoader.getLoadingUriForView(v.mJcVideoPlayerStandard.thumbImageView);
        // startsWith, because the loading URI may carry more after the file name.
        assertTrue(cover, cover.startsWith(UrlConstant.DOWNLOAD_URL + "v1.png"));
        // The video screen's page is the article URL with showTitle=show added.
        assertEquals(UrlConstant.Article_Url + "7&showTitle=show", shadowOf(v.webView).getLastLoadedUrl());
        shadowOf(v.webView).getWebChromeClient().onReceivedTitle(v.webView, "T7");
        // The page's received title replaces the screen title.
        assertEquals("T7", v.mTitle.getText().toString());
    }

    @Test
    public void fullScreenVideoGoesIntoFrameAndBack() {
        BrowserVideoActivity b = Robolectric.buildActivity(BrowserVideoActivity.class,
                new Intent().putExtra("url", UrlConstant.Article_Url + 1)).setup().get();
        assertEquals(UrlConstant.Article_Url + 1, shadowOf(b.webView).getLastLoadedUrl());
        View video = new View(b);
        // A full-screen view moves into mFrameLayout and hides the WebView; hiding it empties the
        // frame and shows the WebView again.
        shadowOf(b.webView).getWebChromeClient().onShowCustomView(video, null);
        assertEquals(b.mFrameLayout, video.getParent());
        assertEquals(View.VISIBLE, b.mFrameLayout.getVisibility());
        assertEquals(View.GONE, b.webView.getVisibility());
        shadowOf(b.webView).getWebChromeClient().onHideCustomView();
        assertEquals(0, b.mFrameLayout.getChildCount());
        assertEquals(View.VISIBLE, b.webView.getVisibility());
    }
}
