/*
 * Abstract binding for the emoji screen layout. It holds final, non-null references to the ad bar,
 * blank image, root linear layout, tab layout and view pager, and passes the component, root and
 * local field count to ViewDataBinding.
 */
package com.bramerel.art.blend.box.window.multi.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityEmojiBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adbar;
    @NonNull
    public final ImageView blank;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewpager;

    /**
     * Views are stored exactly as passed; a subclass supplies them from its mapped views array.
     */
    protected ActivityEmojiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout adbar, ImageView blank, LinearLayout linearLayout, TabLayout tabLayout, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adbar = adbar;
        this.blank = blank;
        this.linearLayout = linearLayout;
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
    }
}
