// Stand-in for the photo filters library's FilterPack (com.zomato.photofilters): four simple filters.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.Arrays;
import java.util.List;

public class FilterPack {
    public static List<Filter> getFilterPack(Context context) {
        // Four colour-matrix filters here; the library's pack holds many named filters built from
        // sub-filters.
        return Arrays.asList(
                new Filter(.3f, .59f, .11f, 0, .3f, .59f, .11f, 0, .3f, .59f, .11f, 0), // grayscale
                new Filter(.39f, .77f, .19f, 0, .35f, .69f, .17f, 0, .27f, .53f, .13f, 0), // sepia
                new Filter(1, 0, 0, 40, 0, 1, 0, 40, 0, 0, 1, 40), // brighten
                new Filter(-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255)); // invert
    }
}
