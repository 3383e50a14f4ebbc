/*
 * Draws a face as a Drawable from three interchangeable parts, keeping their variant indexes,
 * visibility flags and bitmaps in protected fields that subclasses and the activity edit directly.
 * Subclasses supply the stepping, the validity check and the bitmap loading; whoever sets an index
 * by hand calls the matching load method afterwards. Alpha and colour filter both go to the one
 * shared paint.
 */
package com.galtanix.diycommon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * A face made of three parts, each picked by its index from the subclass's tables. The art is
 * 480 px wide and is scaled to the display's shorter side.
 */
public abstract class FaceComposer extends Drawable {

    /**
     * FILTER_BITMAP_FLAG smooths the bitmaps when they are drawn scaled.
     */
    protected Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    protected int size;
    protected float scale;
    protected Resources resources;

    protected int faceIndex;
    protected int eyeIndex;
    protected int mouthIndex;
    protected boolean faceVisible = true;
    protected boolean eyesVisible = true;
    protected boolean mouthVisible = true;

    protected Bitmap faceBitmap;
    protected Bitmap eyesBitmap;
    protected Bitmap mouthBitmap;

    public FaceComposer(Context context) {
        resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // On a 1080 x 1920 display size is 1080 and scale is 1080 / 480 = 2.25.
        size = Math.min(metrics.widthPixels, metrics.heightPixels);
        scale = size / 480f;
        // These run inside the base constructor, before a subclass's own field initialisers, so
        // the load methods cannot rely on those fields being set.
        loadFaceBitmap();
        loadEyeBitmap();
        loadMouthBitmap();
    }

    public abstract boolean isValidCombination(int face, int eye, int mouth);

    public abstract void nextPart(int part);

    public abstract void previousPart(int part);

    public abstract void loadFaceBitmap();

    public abstract void loadEyeBitmap();

    public abstract void loadMouthBitmap();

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
        return PixelFormat.TRANSLUCENT;
    }
}
