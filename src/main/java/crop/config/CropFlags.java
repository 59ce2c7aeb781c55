package crop.config;

/**
 * config the FLAG
 */
public class CropFlags {
    /**
     * Static and shared by every caller; false until something sets it.
     */
    public static boolean enabled;
}
