package cn.com.pelvitia.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.pelvitia.R;

/**
 * Shown in place of a list that has nothing to show.
 */
public class ListNullView extends TextView {

    public ListNullView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.list_null);
    }
}
