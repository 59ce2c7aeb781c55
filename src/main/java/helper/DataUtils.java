/*
 * Constants and a pass-through: decode ignores key and returns value unchanged, so callers get
 * back exactly the string they pass in. PRIMARY_IDS holds 30 consecutive ids starting at 101, and
 * SECONDARY_IDS holds 20 starting at 201.
 */
package helper;

/**
 * Settings of the content server: decode hands every value on as it is (nothing is decoded), and
 * the ids are the effect ids the server knows.
 */
public class DataUtils {
    public static final boolean DEFAULT_VALUE = false;
    public static final int[] PRIMARY_IDS = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115,
            116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130};
    public static final int[] SECONDARY_IDS = {201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214,
            215, 216, 217, 218, 219, 220};

    public static String decode(String key, String value) {
        return value;
    }
}
