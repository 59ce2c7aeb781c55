/*
 * Abstract view-holder for the activity_text layout in the androidx data binding style: a subclass
 * passes every view in through the constructor, and the fields are final, so the references never
 * change after construction. Callers read the views straight from the public fields instead of
 * calling findViewById. Every field is marked @NonNull, so each view is expected to be present in
 * the layout.
 */
package com.bramerel.art.blend.box.window.multi.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_text, each set once in the constructor.
 */
public abstract class ActivityTextBinding extends ViewDataBinding {
    /**
     * The only FrameLayout here; PagerActivity hosts its banner in a FrameLayout of the same id in
     * its own layout.
     */
    @NonNull
    public final FrameLayout adbar;
    @NonNull
    public final ImageView blank;
    @NonNull
    public final LinearLayout bottomLinear;
    /**
     * cancelBtn and saveBtn are TextViews, not Buttons, so their click handling is set on them as
     * on any plain view.
     */
    @NonNull
    public final TextView cancelBtn;
    @NonNull
    public final Button changeColor;
    @NonNull
    public final Button changeFont;
    /**
     * The layout's only CheckBox, just as editText is its only editable field.
     */
    @NonNull
    public final CheckBox checkShadow;
    @NonNull
    public final ImageView color;
    @NonNull
    public final LinearLayout colorLinear;
    @NonNull
    public final TextView colorText;
    @NonNull
    public final EditText editText;
    @NonNull
    public final LinearLayout fontLinear;
    @NonNull
    public final TextView fontSelected;
    @NonNull
    public final TextView fontText;
    @NonNull
    public final LinearLayout rootLinear;
    @NonNull
    public final TextView saveBtn;
    @NonNull
    public final LinearLayout textLinear;
    @NonNull
    public final TextView textText;
    @NonNull
    public final LinearLayout textsizeLinear;
    @NonNull
    public final TextView textsizeText;

    /**
     * Parameters after _localFieldCount come in the same order as the fields; a subclass must keep
     * that order, as the types alone cannot catch a swap among the many TextViews and
     * LinearLayouts.
     */
    protected ActivityTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout adbar, ImageView blank, LinearLayout bottomLinear, TextView cancelBtn, Button changeColor, Button changeFont, CheckBox checkShadow, ImageView color, LinearLayout colorLinear, TextView colorText, EditText editText, LinearLayout fontLinear, TextView fontSelected, TextView fontText, LinearLayout rootLinear, TextView saveBtn, LinearLayout textLinear, TextView textText, LinearLayout textsizeLinear, TextView textsizeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adbar = adbar;
        this.blank = blank;
        this.bottomLinear = bottomLinear;
        this.cancelBtn = cancelBtn;
        this.changeColor = changeColor;
        this.changeFont = changeFont;
        this.checkShadow = checkShadow;
        this.color = color;
        this.colorLinear = colorLinear;
        this.colorText = colorText;
        this.editText = editText;
        this.fontLinear = fontLinear;
        this.fontSelected = fontSelected;
        this.fontText = fontText;
        this.rootLinear = rootLinear;
        this.saveBtn = saveBtn;
        this.textLinear = textLinear;
        this.textText = textText;
        this.textsizeLinear = textsizeLinear;
        this.textsizeText = textsizeText;
    }
}
