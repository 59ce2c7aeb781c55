/*
 * Keyed label whose equals and hashCode depend only on key, so two Labels with the same key count
 * as duplicates in sets and maps whatever their name or title.
 */
package app.model;

public class Label {
    public String name;
    public String title = null;
    public int key;

    public Label(int key, String name, String title) {
        this.key = key;
        // A null name is stored as "", while title may stay null.
        this.name = emptyIfNull(name);
        this.title = title;
    }

    @Override
    public int hashCode() {
        return this.key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Label))
            return false;
        Label other = (Label) obj;
        return this.key == other.key;
    }

    public static String emptyIfNull(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }
}
