/*
 * Mutable pair of a name and an int value; a new instance holds a null name and 0 until its
 * setters run.
 */
package app.model;

public class NamedValue {
    String name;
    int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
