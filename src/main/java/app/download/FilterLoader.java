/*
 * Background task that fills the shared AppConfig with label flags, typefaces, URL segments,
 * categories with title URLs, effect URL pairs, filters, ids and frame URL pairs. Labels come from
 * saved preferences when any exist. Otherwise a built-in pattern that depends on
 * AppHelper.isSecondaryMode is built and saved. Categories come from a network request, while the
 * other lists are built locally from the URL segments. An exception outside the segment decoding
 * ends the remaining steps and is printed, and the listener is told on completion either way.
 */
package app.download;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;

import com.bramerel.art.blend.box.window.multi.R;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.b.a_2;
import com.zomato.photofilters.imageprocessors.Filter;

import helper.AppHelper;

import app.config.AppConfig;
import app.model.NamedValue;
import app.model.StringPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterLoader extends AsyncTask {

    AppConfig config = AppConfig.getInstance();
    Context context;
    /**
     * Called on the main thread once loading ends, whether or not it succeeded.
     */
    FilterLoadListener listener;

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadData((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onLoadFinished((String) o);
    }

    public FilterLoader(Context context, FilterLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected String loadData(String... args) {

        try {

            // When saved labels exist this array is replaced by the split saved string, so its
            // length then follows the saved data instead of 150.
            config.pathLabels = new String[150];
            // An empty saved string means nothing has been stored yet, so the default pattern is
            // built and saved.
            if ((AppHelper.getSavedLabels()).equals("")) {
                int i;
                if (AppHelper.isSecondaryMode()) {
                    for (i = 0; i < config.pathLabels.length; i++) {
                        // In secondary mode, indices 4 and 9, then every fifth index from 13 to
                        // 53, and all indices from 56 on get "1"; every other index gets "0".
                        if (i == 4 || i == 9 || i == 13 || i == 18 || i == 23 || i == 28 || i == 33 || i == 38 || i == 43 || i == 48 || i == 53 || i >= 56) {
                            config.pathLabels[i] = "1";
                        } else {
                            config.pathLabels[i] = "0";
                        }
                    }
                } else {
                    for (i = 0; i < config.pathLabels.length; i++) {
                        // In primary mode, every fifth index from 4 to 59, every tenth from 69 to
                        // 89, and all indices from 95 on get "1".
                        if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24 || i == 29 || i == 34 || i == 39 || i == 44 || i == 49 || i == 54 || i == 59 || i == 69 || i == 79 || i == 89 || i >= 95) {
                            config.pathLabels[i] = "1";
                        } else {
                            config.pathLabels[i] = "0";
                        }
                    }
                }
                // Arrays.toString produces a form like "[0, 0, 0, 0, 1, ...]", which the else
                // branch reverses by stripping brackets and spaces and splitting on commas.
                AppHelper.saveLabels(Arrays.toString(config.pathLabels));
            } else {
                config.pathLabels = AppHelper.getSavedLabels().replace("[", "").replace("]", "").replace(" ", "").split(",");
            }


            // Slot 0 uses the system serif face, and every later slot loads a bundled font.
            config.typefaces[0] = Typeface.SERIF;
            for (int i = 1; i < config.typefaces.length; i++) {
                // Indices 1 and 2 load "font/f1.otf" and "font/f2.otf"; from 3 on the files are
                // .ttf, for example "font/f3.ttf".
                if (i < 3)
                    config.typefaces[i] = Typeface.createFromAsset(context.getAssets(), "font/f" + (i) + ".otf");
                else
                    config.typefaces[i] = Typeface.createFromAsset(context.getAssets(), "font/f" + (i) + ".ttf");
            }

            // Failures here are printed without ending the method, and the later steps still run
            // with whatever config.paths then holds.
            try {

                // Decode the path segments stored in the resources
                String[] t = context.getResources().getString(R.string.gcm_key).split("r6Y2YXNBfZ5D/Jhuj7ochMR4f1mSl5uprrMBQhEeJUJtUSa9Od");
                config.paths = new String[t.length];
                for (int i = 0; i < t.length; i++) {
                    String s = helper.DataUtils.decode(context.getResources().getString(R.string.g_banner), t[i]);
                    config.paths[i] = s;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // paths[16] is a placeholder inside the URL templates built from paths[6] plus another
            // segment. Each item replaces it with its own name, for example "f3" for the pack's
            // third filter.
            String placeholder = config.paths[16];
            String path = config.paths[6] + config.paths[8];
            // The request is sent with an empty parameter list.
            HttpRequest request = new HttpRequest();
            request.setParams(new ArrayList());

            String response = request.fetch(path);
            String titlePath = config.paths[6] + config.paths[9];
            // Categories and titles are left as they were when the response lacks "data".
            if (response.contains("data")) {
                JSONObject json = new JSONObject(response);
                JSONArray data = json.getJSONArray("data");
                config.categories.clear();
                config.titles.clear();
                // A "NO" entry with value 0 always comes first, so server categories start at
                // position 1 and each title stays at the same position as its category.
                NamedValue noCategory = new NamedValue();
                noCategory.setName("NO");
                noCategory.setValue(0);

                config.categories.add(noCategory);
                config.titles.add("NO");
                for (int i = 0; i < data.length(); i++) {
                    NamedValue category = new NamedValue();
                    category.setName(data.getJSONObject(i).getString("name"));
                    category.setValue(data.getJSONObject(i).getInt("value"));
                    config.categories.add(category);
                    // The placeholder is replaced by the category name plus "1"; for example, a
                    // category named "sky" yields "sky1".
                    String title = titlePath.replace(placeholder, data.getJSONObject(i).getString("name") + "1");
                    config.titles.add(title);
                }


            }
            path = config.paths[6] + config.paths[11];
            config.effects.clear();
            // effectCount is read from the same singleton as config.
            for (int j = 0; j < AppConfig.getInstance().effectCount; j++) {
                String mask = path.replace(placeholder, "m" + (j + 1));
                String background = path.replace(placeholder, "b" + (j + 1));
                // first is the bN URL and second the mN URL, with N running from 1 to effectCount.
                StringPair effect = new StringPair(background, mask);
                config.effects.add(effect);
            }

            path = config.paths[6] + config.paths[12];

            List<Filter> filters = FilterPack.getFilterPack(context);

            config.filters.clear();
            a_2 baseFilter = new a_2();
            // Entry 0 gets the URL for "f0" and no Filter, ahead of one entry per filter in the
            // pack.
            baseFilter.a = path.replace(placeholder, "f0");
            config.filters.add(baseFilter);

            int i = 0;

            // Pack filter i gets the URL for "f" + (i + 1), so each entry's list position matches
            // its number in the URL.
            while (i < filters.size()) {
                a_2 filterItem = new a_2();
                filterItem.a = path.replace(placeholder, "f" + (i + 1));
                filterItem.c = filters.get(i);
                config.filters.add(filterItem);
                i++;
            }


            AppHelper.setDefaultValue(helper.DataUtils.DEFAULT_VALUE);
            config.ids.clear();
            // A leading 0 comes before the selected mode's id list.
            config.ids.add(0);
            if (AppHelper.isSecondaryMode()) {
                for (i = 0; i < helper.DataUtils.SECONDARY_IDS.length; i++) {
                    config.ids.add(helper.DataUtils.SECONDARY_IDS[i]);
                }
            } else {
                for (i = 0; i < helper.DataUtils.PRIMARY_IDS.length; i++) {
                    config.ids.add(helper.DataUtils.PRIMARY_IDS[i]);
                }
            }
            config.featured.clear();
            // A "NO" pair leads the list and is followed by frames 1 to 36.
            StringPair none = new StringPair("NO", "NO");
            config.featured.add(none);
            for (i = 1; i < 37; i++) {
                // first holds the "rr" frame path and second the "r" frame path for the same
                // number i.
                StringPair frame = new StringPair(config.resolveFramePath("rr", i),
                        config.resolveFramePath("r", i));
                config.featured.add(frame);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always null; results reach callers only through the shared config.
        return null;
    }

    protected void onLoadFinished(String result) {
        super.onPostExecute(result);
        listener.onFilterLoaded();
    }

    public interface FilterLoadListener {
        void onFilterLoaded();
    }

    /**
     * Orders NamedValue objects by name with String.compareTo, which is case-sensitive.
     */
    Comparator<NamedValue> sorter = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByName((NamedValue) lhs, (NamedValue) rhs);
        }

        public int compareByName(NamedValue lhs, NamedValue rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    };
}
