/*
 * Checks the search screen under Robolectric. A query with results is loaded page by page as the
 * list is scrolled, and a tapped result opens the browser screen. An empty query sends no task,
 * and one without matches shows the empty view. s holds the screen under test, search() types and
 * presses the button, and ids() reads back the loaded article ids.
 */
package com.android.jyzw.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.pelvitia.net.BaseTask;
import cn.com.pelvitia.net.ThreadScheduler;

import com.android.jyzw.R;
import com.android.jyzw.Stub;
import com.android.jyzw.bean.Article;
import com.android.jyzw.http.UrlConstant;
import com.android.jyzw.module.other.BrowserActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen's search icon opens the search, which lists the server's matches. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    ArticleSearchActivity s;

    @Before
    public void setUp() {
        Stub.start();
        s = Robolectric.buildActivity(ArticleSearchActivity.class).setup().get();
    }

    void search(String text) {
        s.search.setText(text);
        s.findViewById(R.id.btn_search).performClick();
    }

    String ids() {
        return ((List<?>) s.mList).stream().map(a -> "" + ((Article) a).id).collect(Collectors.joining(","));
    }

    @Test
    public void searchPagesThroughMatchesAndOpensOne() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.findViewById(R.id.search).performClick();
        s = Robolectric.buildActivity(ArticleSearchActivity.class, shadowOf(nav).getNextStartedActivity()).setup().get();
        // With pages of two, the seven matches for "县" take four pages, (7 + 1) / 2 = 4. The test
        // expects each further page to load as the last row is selected, so the wait scrolls again
        // on every check.
        s.mPageSize = 2;
        search("县");
        Stub.until(() -> {
            s.mListView.setSelection(s.mList.size() - 1); // the user scrolls to the end
            return s.mList.size() == 7;
        });
        assertEquals("1,2,5,7,8,9,10", ids());
        assertEquals(4, s.mTotalPage);

        int p = s.mListView.getFirstVisiblePosition();
        // p is the first visible row, so the click goes to child 0 and the expected article is
        // mList.get(p).
        s.mListView.performItemClick(s.mListView.getChildAt(0), p, p);
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(UrlConstant.Article_Url + ((Article) s.mList.get(p)).id, open.getStringExtra("url"));
        assertEquals("详情", open.getStringExtra("title"));
    }

    @Test
    public void emptyInputSendsNothingAndNoMatchShowsTheEmptyView() throws Exception {
        int[] sent = {0};
        // The scheduler singleton is swapped through its private mInstance field for a subclass
        // that counts addTask calls and still passes each task on, so the search runs as usual.
        Field f = ThreadScheduler.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, new ThreadScheduler() {
            @Override
            public boolean addTask(BaseTask task) {
                sent[0]++;
                return super.addTask(task);
            }
        });
        search("");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent[0]);

        search("无此内容");
        Stub.until(() -> s.mListNullView.getParent() != null);
        assertEquals(1, sent[0]);
        assertSame(s.mPtrl, s.mListNullView.getParent());
        assertEquals(View.GONE, s.mListView.getVisibility());
    }
}
