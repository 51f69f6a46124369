/*
 * Excludes a rectangle from the canvas clip; needs API 26.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class CanvasClipper {
    public static void clipOutBounds(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
