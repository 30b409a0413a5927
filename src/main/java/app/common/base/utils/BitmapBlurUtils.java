package app.common.base.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs pictures in plain Java (no RenderScript): a box blur run twice across and down, which
 * comes close to a gaussian blur of the same radius.
 */
public class BitmapBlurUtils {

    private static final int PASSES = 2;

    /**
     * A new blurred copy of the bitmap; the source is left as it is (it may be a view's drawing
     * cache). The radius is in pixels; a null bitmap, or a radius under 1, gives the source back.
     */
    public static Bitmap blur(Context context, Bitmap source, float radius) {
        int r = Math.round(radius);
        if (source == null || r < 1 || source.getWidth() == 0 || source.getHeight() == 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * One box blur along rows (across) or columns from in to out: each pixel becomes the mean of
     * the 2r+1 pixels around it, the edge pixels repeated past the ends.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean across) {
        int lines = across ? height : width;
        int length = across ? width : height;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = across ? line * width : line;
            int step = across ? 1 : width;
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            for (int k = -r; k <= r; k++) {
                int c = in[start + clamp(k, length) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                // slide the window one pixel on: drop the first, add the next
                int leaving = in[start + clamp(i - r, length) * step];
                int entering = in[start + clamp(i + r + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                green += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                blue += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
