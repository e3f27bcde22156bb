/*
 * applyBlur draws a view into a bitmap one eighth of its size and blurs those pixels twice in each
 * direction. It then scales the result back up into the ImageView. blurRows handles one direction
 * per call and writes its output transposed. Calling it on the rows and then on the transposed
 * buffer therefore blurs both axes and puts the pixels back in their original layout.
 */
package com.briletix.sdpc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

/**
 * 把一个 view 的画面模糊后放进 ImageView（未付费时遮住报告内容）
 */
public class FastBlurUtil {

    /** 先缩小再模糊，快且更糊 */
    private static final int SCALE = 8;
    /**
     * Radius in small-bitmap pixels: each output averages 2*3+1 = 7 samples, about 56 pixels of
     * the full view at SCALE 8.
     */
    private static final int RADIUS = 3;

    public static void applyBlur(View view, ImageView imageView, Context context) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            // 还没布局：按屏幕宽度量一下
            width = context.getResources().getDisplayMetrics().widthPixels;
            // Width is forced to the screen width and height left unbounded, so the view measures
            // its full content height.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        // Still zero, for example a view with no content height: nothing is drawn and the
        // ImageView is left unchanged.
        if (width == 0 || height == 0) {
            return;
        }
        // Example: a 1080x2400 view gives a 135x300 bitmap; Math.max keeps a view smaller than 8
        // pixels from reaching zero.
        int w = Math.max(1, width / SCALE);
        int h = Math.max(1, height / SCALE);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling the canvas makes the view's normal draw land in the small bitmap.
        canvas.scale((float) w / width, (float) h / height);
        view.draw(canvas);

        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // 两遍盒式模糊（横、竖各一次为一遍），近似高斯模糊
        for (int pass = 0; pass < 2; pass++) {
            // The first call reads w-wide rows and writes h-wide rows into temp; the second reads
            // those and transposes back into pixels.
            blurRows(pixels, temp, w, h, RADIUS);
            blurRows(temp, pixels, h, w, RADIUS);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        // Filtered upscaling smooths the blocky low-resolution pixels when the image is stretched
        // to full view size.
        imageView.setImageBitmap(Bitmap.createScaledBitmap(small, width, height, true));
    }

    /** 对每一行做半径 r 的盒式模糊，结果转置写入 out（所以调两次就横竖都模糊了） */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        // For radius 3 the window is 7 pixels wide, and each channel sum is divided by 7.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            // The first window is centred on x = 0, with negative indices clamped to the first
            // pixel, so the left edge counts r extra times.
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                // The unsigned shift keeps alpha in 0..255; the other channels are masked after a
                // signed shift.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Writing to index x * h + y puts row y, column x at row x, column y of an h-wide
                // buffer, which is the transpose.
                out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                // The window slides one step: the pixel entering at x+r+1 is added and the one
                // leaving at x-r is dropped, both clamped to the row ends.
                int pIn = in[row + Math.min(x + r + 1, w - 1)];
                int pOut = in[row + Math.max(x - r, 0)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                green += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                blue += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
