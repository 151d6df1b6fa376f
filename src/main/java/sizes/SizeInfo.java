/*
 * An immutable pair of final ints; toString gives forms such as 1280x720 (width first).
 */
package sizes;

/**
 * A width and height in pixels, as the eKYC camera source compares and picks its preview, photo
 * and video sizes.
 */
public class SizeInfo {
    public final int width;
    public final int height;

    public SizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
