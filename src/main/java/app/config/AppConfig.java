/*
 * Shared configuration singleton. It holds server path segments, effect, filter and category
 * lists, the working bitmap, the design size and the typeface that AdManager and the font helpers
 * apply. The resolve methods build URLs by joining entries of paths, so paths must be filled
 * before any of them is called. The apply methods walk a view tree or a menu title to set the
 * typeface, and they log any exception instead of throwing it.
 */
package app.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import app.model.NamedValue;
import app.model.StringPair;
import helper.TypefaceHelper;

import java.util.ArrayList;

public class AppConfig {
    public final String appName = "Photo Multi Effect";

    public String serverHost;
    public String[] paths;
    public String[] pathLabels;

    public ArrayList<Integer> ids = new ArrayList<>();
    public ArrayList<StringPair> effects = new ArrayList<>();
    public ArrayList<com.zomato.photofilters.b.a_2> filters = new ArrayList<>();
    public ArrayList<NamedValue> categories = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> entries = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();


    public Bitmap bitmap;
    /**
     * Reference design size. AdManager scales ad views by designWidth/720 and designHeight/1280,
     * so with these defaults each scaled value equals its base number.
     */
    public int designWidth = 720;
    public int designHeight = 1280;


    /**
     * Created lazily by getInstance; every later call shares it.
     */
    public static AppConfig config;
    public int selectedIndex = 0;

    public ArrayList<StringPair> featured = new ArrayList<>();
    public Typeface typeface = Typeface.SERIF;
    public Typeface[] typefaces = new Typeface[50];
    public int effectCount = 46;

    public final int modeSingle = 1;
    public final int modeDouble = 2;
    public final int modeTriple = 3;
    public final int modeQuad = 4;
    public int columns = 2;


    public static AppConfig getInstance(){
        if(config == null){
            config = new AppConfig();
        }
        return config;
    }

    /**
     * Returns paths[6] + paths[10] + value, so paths needs at least 11 entries.
     */
    public String resolveThumbPath(String value){
        String server = paths[6];
        String target = paths[10];
        return server+target+value;
    }


    public String resolveIconPath(String value){
        String server = paths[6];
        String target = paths[7];
        return server+target+value;
    }

    /**
     * Replaces every occurrence of paths[16] inside paths[9] with value, then prefixes paths[6];
     * needs at least 17 entries.
     */
    public String resolveOverlayPath(String value){
        String server = paths[6];
        String target = paths[9];
        String selected = paths[16];
        return server+ target.replace(selected, value);
    }

    /**
     * replace runs on the joined server and target, so every "images" in either part becomes
     * "asset" before value, index and ".png" are appended. Example: value "x" with index 3 ends in
     * "x3.png".
     */
    public String resolveFramePath(String value, int index){
        String server = paths[6];
        String target = paths[13];
        String ex = ".png";
        return (server+ target).replace("images", "asset")+value+index+ex;
    }

    /**
     * index is appended as decimal text, so 5 gives a path ending in "5.png".
     */
    public String resolvePreviewPath(int index){
        String server = paths[6];
        String target = paths[14];
        String ex = ".png";
        return server+target+index+ex;
    }

    /**
     * A null context returns false. Only mobile and wi-fi networks are checked, and any other
     * connected type counts as offline.
     */
    public boolean isNetworkConnected(Context context) {
        if(context == null){
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so each side tests one network type. Each type's info is
        // fetched twice, and the null check guards the second fetch.
        return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }



    public final String storedKey = "YOUR_KEY_HERE";





    /**
     * Sets the typeface only on the first child TextView whose text equals the toolbar title; if
     * none matches, nothing changes.
     */
    public void applyToolbarFont(Toolbar toolbar) {
        try {

            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View view = toolbar.getChildAt(i);
                if (view instanceof TextView) {
                    TextView title = (TextView) view;
                    if (title.getText().equals(toolbar.getTitle())) {
                        title.setTypeface(typeface);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTabFont(TabLayout tabLayout) {
        try {

            // Assumes the TabLayout's first child is a ViewGroup of tab views, each holding its
            // label TextView directly. Any other structure throws, and the exception is only
            // logged.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(typeface);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void applyMenuFont(MenuItem item) {
        try {
            SpannableString title = new SpannableString(item.getTitle());
            // The span covers the whole title, and SPAN_INCLUSIVE_INCLUSIVE extends it to text
            // inserted at either end.
            title.setSpan(new TypefaceHelper("", typeface), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
