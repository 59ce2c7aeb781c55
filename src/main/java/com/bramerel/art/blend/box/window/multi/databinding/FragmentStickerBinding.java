/*
 * Abstract binding for the sticker fragment layout. It holds final, non-null references to the ad
 * bar, the no-data text, the no-data container and the recycler view, assigned once in the
 * constructor and passed with the root to ViewDataBinding.
 */
package com.bramerel.art.blend.box.window.multi.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStickerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adbar;
    @NonNull
    public final TextView noData;
    @NonNull
    public final LinearLayout noDataLinear;
    @NonNull
    public final RecyclerView recyclerview;

    /**
     * Arguments arrive in field order: adbar, noData, noDataLinear, recyclerview.
     */
    protected FragmentStickerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout adbar, TextView noData, LinearLayout noDataLinear, RecyclerView recyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adbar = adbar;
        this.noData = noData;
        this.noDataLinear = noDataLinear;
        this.recyclerview = recyclerview;
    }
}
