package app.model;

public class StringPair {
    private String first;
    private String second;

    /**
     * Arguments are stored in order: f becomes first and s becomes second.
     */
    public StringPair(String f, String s) {
        second = s;
        first = f;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
