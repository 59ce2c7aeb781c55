// Stand-in for the photo filters library's thumbnail item (com.zomato.photofilters, obfuscated b.a_2):
// a name and a filter.
package com.zomato.photofilters.b;

import com.zomato.photofilters.imageprocessors.Filter;

public class a_2 {
    public String a;
    public Filter c;
}
