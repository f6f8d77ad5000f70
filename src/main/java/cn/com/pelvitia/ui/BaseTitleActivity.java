/*
 * Activity base class that wires up a shared title bar made of a left button, a right button, a
 * title text and a header container, all found by fixed view ids. loadTitileView must run after
 * the layout containing those ids is set and before any setter, because every setter dereferences
 * the fields it fills. Clicks on both buttons come back to this activity's onClick. That method
 * lets the parent class handle the click first, then routes it to overridable left and right
 * hooks. By default the left hook closes the activity and the right hook does nothing.
 */
package cn.com.pelvitia.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.com.pelvitia.R;

public class BaseTitleActivity extends BaseActivity {

    public TextView mLeft;
    public TextView mRight;
    public TextView mTitle;
    public View mHeader;

    public void loadTitileView() {
        mLeft = (TextView) findViewById(R.id.left_button);
        mRight = (TextView) findViewById(R.id.right_button);
        mTitle = (TextView) findViewById(R.id.title_content);
        mHeader = findViewById(R.id.header);

        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    public void showTitle() {
        mHeader.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        mHeader.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.left_button){
            onLeftButtonClickListener(v);
        } else if (v.getId() == R.id.right_button){
            onRightButtonClickListener(v);
        }
    }

    /**
     * Default back behaviour; override it to keep the activity open when the left button is
     * pressed.
     */
    public void onLeftButtonClickListener(View v) {
        finish();
    }

    public void onRightButtonClickListener(View v) {
    }

    /**
     * Overrides the framework's setTitle(int) so the text goes to the custom title view instead of
     * the window title; a null mTitle before loadTitileView makes it throw.
     */
    @Override
    public void setTitle(int resid) {
        mTitle.setText(resid);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Text setters also make the button visible, so a button hidden in the layout appears once it
     * is given text.
     */
    public void setRightButtonText(int resid) {
        mRight.setText(resid);
        mRight.setVisibility(View.VISIBLE);
    }

    public void setLeftButtonText(int resid){
        mLeft.setText(resid);
        mLeft.setVisibility(View.VISIBLE);
    }

    public void setRightButtonText(String resid){
        mRight.setText(resid);
        mRight.setVisibility(View.VISIBLE);
    }

    public void setRightVisibily (int visibility) {
        mRight.setVisibility(visibility);
    }

    public void setLeftButtonIcon(int drawableResId) {
        // A resource id of 0 removes any icon, and the button is still made visible afterwards.
        if (drawableResId == 0) {
            mLeft.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(drawableResId);
            // setCompoundDrawables uses the bounds already set on the drawable, so they are set
            // here to its minimum size: a 48x48 minimum gives the rectangle 0,0,48,48.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mLeft.setCompoundDrawables(drawable, null, null, null);
        }

        mLeft.setVisibility(View.VISIBLE);
    }

    public void setRightButtonIcon(int drawableResId) {
        if (drawableResId == 0) {
            mRight.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(drawableResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The right button's icon also goes in the left slot, before its text.
            mRight.setCompoundDrawables(drawable, null, null, null);
        }
        mRight.setVisibility(View.VISIBLE);
    }

    public void setLeftVisibily(int visibility) {
        mLeft.setVisibility(visibility);
    }

}
