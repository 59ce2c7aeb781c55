/*
 * Thin subclass of the androidx pager; the (Context, AttributeSet) constructor is the one that
 * layout inflation calls.
 */
package pager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pager, as the layouts name it.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
