/*
 * Holds two strings that cannot change once built, since the fields are private and have no
 * setters.
 */
package app.model;

public class StringPair {
    private String first;
    private String second;

    /**
     * Arguments are stored in the order given.
     */
    public StringPair(String first, String second) {
        this.second = second;
        this.first = first;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
