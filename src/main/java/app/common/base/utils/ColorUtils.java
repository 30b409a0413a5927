package app.common.base.utils;

/**
 * Colour helpers.
 */
public class ColorUtils {

    /**
     * The colour with its alpha replaced by the given one (0 transparent to 255 opaque; values
     * outside are clamped).
     */
    public static int withAlpha(int alpha, int color) {
        int a = Math.max(0, Math.min(255, alpha));
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
