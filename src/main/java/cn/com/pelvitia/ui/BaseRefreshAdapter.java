/*
 * Base list adapter that counts and returns rows from a public list the owning screen swaps in;
 * subclasses supply getView.
 */
package cn.com.pelvitia.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a plain list that the screen fills and swaps.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseRefreshAdapter extends BaseAdapter {
    public Context ctx;
    public ArrayList list;

    public BaseRefreshAdapter(Context context) {
        ctx = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
