/*
 * Maps a layout resource id to the binding class for that layout, so data binding can build a
 * typed binding object from an inflated view. A static table turns each of four layout ids into a
 * case number from 1 to 4. getDataBinder checks the root view's tag against the exact tag string
 * expected for that layout before constructing the matching binding. Unregistered layouts yield
 * null, and collectDependencies adds the library's base adapters mapper as a further mapper.
 */
package com.bramerel.art.blend.box.window.multi;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramerel.art.blend.box.window.multi.databinding.ActivityEmojiBindingImpl;
import com.bramerel.art.blend.box.window.multi.databinding.ActivityTextBindingImpl;
import com.bramerel.art.blend.box.window.multi.databinding.EmojiListItemBindingImpl;
import com.bramerel.art.blend.box.window.multi.databinding.FragmentStickerBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the case numbers used by the switch below; the
     * capacity of 4 matches the four entries put in the static block.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(R.layout.activity_emoji, 1);
        layoutIds.put(R.layout.activity_text, 2);
        layoutIds.put(R.layout.emoji_list_item, 3);
        layoutIds.put(R.layout.fragment_sticker, 4);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any layout not registered above skips
        // the tag check and falls through to the null return.
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            Object tag = view.getTag();
            // A registered layout whose root has no tag throws here rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (id) {
                case  1: {
                    // The tag must equal the exact string for this layout, for example
                    // layout/activity_emoji_0 for case 1; any other tag, such as one belonging to
                    // a different layout, throws with the received value in the message.
                    if ("layout/activity_emoji_0".equals(tag)) {
                        return new ActivityEmojiBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_emoji is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_text_0".equals(tag)) {
                        return new ActivityTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_text is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/emoji_list_item_0".equals(tag)) {
                        return new EmojiListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for emoji_list_item is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/fragment_sticker_0".equals(tag)) {
                        return new FragmentStickerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sticker is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        // For a registered layout only the first view's tag is checked; every path that does not
        // throw ends at the null return.
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The single dependency is the base adapters mapper from the data binding library, and the
        // list is sized 1 to match.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
