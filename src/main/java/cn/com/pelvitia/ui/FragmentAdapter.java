package cn.com.pelvitia.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One page a fragment of the list.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final FragmentManager mFm;
    private final ArrayList<BaseRefreshFragment> mList;

    public FragmentAdapter(FragmentManager fm, ArrayList<BaseRefreshFragment> list) {
        super(fm);
        mFm = fm;
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * The pages are found by a tag made of the pager's id and the position: a page of an earlier
     * adapter under that tag is removed, so that this adapter's own fragment is shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment old = mFm.findFragmentByTag("android:switcher:" + container.getId() + ":" + position);
        if (old != null && old != mList.get(position)) {
            mFm.beginTransaction().remove(old).commit();
            mFm.executePendingTransactions();
        }
        return super.instantiateItem(container, position);
    }
}
