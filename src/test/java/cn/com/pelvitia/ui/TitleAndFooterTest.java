/*
 * Puts a title-bar fragment into a bare BaseActivity and checks its buttons: setting the right
 * text shows the right button again, the left icon gets bounds or is cleared by 0, the right click
 * leaves the host alone, and the left click finishes it. Also checks that FooterParentView sends
 * added and removed children into parent_lay and that setHeight sizes footer_lay.
 */
package cn.com.pelvitia.ui;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.*;

import cn.com.pelvitia.R;

import com.android.jyzw.Stub;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TitleAndFooterTest {

    @Before
    public void setUp() {
        Stub.start();
    }

    /**
     * Public and static with an implicit no-argument constructor, because the fragment manager
     * must be able to re-create fragments by reflection.
     */
    public static class TitleFragment extends BaseTitleFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.title_bar, container, false);
            loadTitileView();
            return super.onCreateView(inflater, container, state);
        }
    }

    @Test
    public void titleBarIsSetAndItsLeftButtonClosesTheHost() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TitleFragment f = new TitleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // Runs the commit now, so the fragment's views exist before they are used.
        host.getSupportFragmentManager().executePendingTransactions();
        f.setRightVisibily(View.GONE);
        f.setRightButtonText("Go");
        // Setting text makes the right button visible again after GONE.
        assertEquals(View.VISIBLE, f.mRight.getVisibility());
        f.setLeftButtonIcon(R.drawable.play);
        assertEquals(new Rect(0, 0, 48, 48), f.mLeft.getCompoundDrawables()[0].getBounds());
        // Passing 0 removes the left drawable instead of loading a resource.
        f.setLeftButtonIcon(0);
        assertNull(f.mLeft.getCompoundDrawables()[0]);
        f.mRight.performClick();
        // The right button does not close the host; only the left one does.
        assertFalse(host.isFinishing());
        f.mLeft.performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void footerViewTakesContentIntoParentLayAndSizesTheFooter() {
        FooterParentView v = new FooterParentView(RuntimeEnvironment.getApplication());
        View child = new View(v.getContext());
        v.addView(child);
        // The added child goes into parent_lay, not into the view itself.
        assertSame(v.parent_lay, child.getParent());
        v.setHeight(40);
        assertEquals(40, v.footer_lay.getLayoutParams().height);
        // removeView on the outer view also reaches the child inside parent_lay.
        v.removeView(child);
        assertNull(child.getParent());
    }
}
