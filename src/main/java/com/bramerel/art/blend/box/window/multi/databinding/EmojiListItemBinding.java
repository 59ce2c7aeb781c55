/*
 * Abstract binding for one emoji list item. It exposes the item's delete image, main frame and
 * thumbnail image as final, non-null fields, set once in the constructor from views supplied by a
 * subclass.
 */
package com.bramerel.art.blend.box.window.multi.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class EmojiListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView delete;
    @NonNull
    public final FrameLayout mainFrame;
    @NonNull
    public final ImageView thumbnail;

    protected EmojiListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView delete, FrameLayout mainFrame, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delete = delete;
        this.mainFrame = mainFrame;
        this.thumbnail = thumbnail;
    }
}
