/*
 * Compound LinearLayout that inflates an inner content container and a footer block into itself.
 * It redirects one-argument addView, removeView and removeAllViews to the inner container, so
 * callers manage content without touching the footer. The footer height is set from code through
 * setHeight. Both constructors run init, so the two inner views exist before any redirected call.
 */
package cn.com.pelvitia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.pelvitia.R;
import cn.com.pelvitia.util.LogUtil;

public class FooterParentView extends LinearLayout {

    static String TAG = "FooterParentView";

    RelativeLayout footer_lay;
    LinearLayout parent_lay;

    public FooterParentView(Context context) {
        super(context);
        init();
    }

    public FooterParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) getContext().getSystemService(infService);
        // attachToRoot is true, so the inflated views become children of this view and the
        // returned root is this view itself, which is why the lookups below find them.
        ViewGroup content_ly = (ViewGroup) li.inflate(
                R.layout.footer_parent_view, this, true);

        parent_lay = (LinearLayout) content_ly.findViewById(R.id.parent_lay);
        footer_lay = (RelativeLayout) content_ly.findViewById(R.id.footer_lay);
    }

    /**
     * Only this one-argument overload is redirected; overloads taking an index or LayoutParams
     * still add to this outer layout.
     */
    @Override
    public void addView(View view) {
        parent_lay.addView(view);
    }

    /**
     * Clears only the inner container, so the footer and the container itself remain.
     */
    public void removeAllViews() {
        parent_lay.removeAllViews();
    }

    public void removeView(View view) {
        parent_lay.removeView(view);
    }

    public void setHeight(int height) {
        LogUtil.d(TAG, "------------------------setHeight=" + height);
        // LayoutParams resolves to LinearLayout's nested class, so the cast needs footer_lay's
        // parent to be a LinearLayout. Height is in pixels: setHeight(120) gives a full-width
        // footer 120 px tall.
        LayoutParams lp = (LayoutParams) footer_lay.getLayoutParams();
        lp.height = height;
        lp.width = LayoutParams.MATCH_PARENT;
        footer_lay.setLayoutParams(lp);
        footer_lay.requestLayout();
    }

}
