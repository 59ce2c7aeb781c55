/*
 * Declares an empty interface; it has no members to implement.
 */
package crop.mode;

public interface CropTool{
}
