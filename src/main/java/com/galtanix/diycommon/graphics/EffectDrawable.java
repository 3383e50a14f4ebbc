/*
 * Paints a two-colour background pattern as a Drawable; the face view builds a new one on each
 * draw. It fills its bounds with the first colour, then walks a grid of square cells from the top
 * left and draws in the second colour in each cell as the effect number calls for.
 */
package com.galtanix.diycommon.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Fills colorA, then draws effect 1 (stripes), 2 (checks) or 3 (dots) in colorB, in cells of
 * 20 px times scale. Effect 0 stays plain.
 */
public class EffectDrawable extends Drawable {

    private int width;
    private int height;
    private int colorA;
    private int colorB;
    private int effect;
    private float cell;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EffectDrawable(int width, int height, int colorA, int colorB, int effect, float scale) {
        this.width = width;
        this.height = height;
        this.colorA = colorA;
        this.colorB = colorB;
        this.effect = effect;
        // At scale 2.25 a cell is 45 px, so a stripe is 22.5 px wide and a dot's radius is 11.25
        // px.
        this.cell = 20f * scale;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        // The clip keeps the last row and column, which can run past the bounds, inside them; save
        // and restore give the caller its canvas back unchanged.
        canvas.clipRect(bounds);
        canvas.drawColor(colorA);
        paint.setColor(colorB);
        int row = 0;
        // Rows and columns are counted alongside the coordinates so that the checks can alternate.
        for (float y = bounds.top; y < bounds.bottom; y += cell, row++) {
            int column = 0;
            for (float x = bounds.left; x < bounds.right; x += cell, column++) {
                if (effect == 1) {
                    canvas.drawRect(x, y, x + cell / 2, y + cell, paint);
                } else if (effect == 2 && (row + column) % 2 == 0) {
                    // A cell is filled when row plus column is even, so cells (0,0) and (1,1) are
                    // filled and (0,1) is not.
                    canvas.drawRect(x, y, x + cell, y + cell, paint);
                } else if (effect == 3) {
                    canvas.drawCircle(x + cell / 2, y + cell / 2, cell / 4, paint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // drawColor covers the whole clipped area with colorA, so the result is opaque when colorA
        // is.
        return PixelFormat.OPAQUE;
    }
}
