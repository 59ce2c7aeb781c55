/*
 * Concrete binding for the text entry layout used by the text screen. mapBindings gathers the root
 * and nineteen views that have ids into one array, and its slots are cast and passed to the
 * superclass constructor. The root's tag is cleared and replaced by this binding. invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty flag.
 */
package com.bramerel.art.blend.box.window.multi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramerel.art.blend.box.window.multi.R;

public class ActivityTextBindingImpl extends ActivityTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.blank, 1);
        sViewsWithIds.put(R.id.text_linear, 2);
        sViewsWithIds.put(R.id.text_text, 3);
        sViewsWithIds.put(R.id.edit_text, 4);
        sViewsWithIds.put(R.id.textsize_linear, 5);
        sViewsWithIds.put(R.id.textsize_text, 6);
        sViewsWithIds.put(R.id.check_shadow, 7);
        sViewsWithIds.put(R.id.color_linear, 8);
        sViewsWithIds.put(R.id.color_text, 9);
        sViewsWithIds.put(R.id.color, 10);
        sViewsWithIds.put(R.id.change_color, 11);
        sViewsWithIds.put(R.id.font_linear, 12);
        sViewsWithIds.put(R.id.font_text, 13);
        sViewsWithIds.put(R.id.font_selected, 14);
        sViewsWithIds.put(R.id.change_font, 15);
        sViewsWithIds.put(R.id.bottom_linear, 16);
        sViewsWithIds.put(R.id.cancel_btn, 17);
        sViewsWithIds.put(R.id.save_btn, 18);
        sViewsWithIds.put(R.id.adbar, 19);
    }

    public ActivityTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass constructor's parameter order, not in slot order, so
        // adbar from slot 19 comes first; cancel and save, slots 17 and 18, are cast to TextView.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[19]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[17]
            , (Button) bindings[11]
            , (Button) bindings[15]
            , (CheckBox) bindings[7]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (EditText) bindings[4]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            );
        // Clearing the root's tag removes the layout tag the mapper compared; setRootTag then
        // stores this binding on the root.
        this.rootLinear.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag to 1 and calling requestRebind schedules executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags in one locked step; nothing further is done with the copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
