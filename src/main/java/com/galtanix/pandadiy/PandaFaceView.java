/*
 * Composes a panda face from three interchangeable parts, face, eyes and mouth, each chosen by an
 * index into a drawable table, with optional detail overlays for some faces and mouths. Parallel
 * tables hold vertical positions as fractions of the inherited size, so each table must keep the
 * length and order of its part's drawable table. nextPart and previousPart step one index with
 * wrap-around and reload only that part's scaled bitmap. draw then stacks the layers, and the load
 * and draw methods share one lock, so a bitmap is not swapped during a draw.
 */
package com.galtanix.pandadiy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.galtanix.diycommon.FaceComposer;

public class PandaFaceView extends FaceComposer {

    /**
     * A 0 entry means that face has no detail overlay, and loadFaceBitmap then clears
     * faceDetailBitmap.
     */
    private static final int[] faceDetailDrawables = {0, 0, R.drawable.face3b, R.drawable.face3b, R.drawable.face5b, R.drawable.face5b, R.drawable.face7b, R.drawable.face7b, R.drawable.face9b, R.drawable.face9b, R.drawable
            .face11b, R.drawable.face11b, R.drawable.face13b, R.drawable.face13b};
    /**
     * Top of each face detail overlay as a fraction of size; ignored where the drawable entry is
     * 0.
     */
    private static final float[] faceDetailOffsets = {0, 0, .59f, .59f, .59f, .59f, .63f, .63f, .57f, .57f, .79f, .79f, .83f, .83f};
    private static final int[] eyesDrawables = {R.drawable.eyes1, R.drawable.eyes2, R.drawable.eyes3, R.drawable.eyes4, R.drawable.eyes5, R.drawable.eyes6, R.drawable.eyes7, R.drawable.eyes8, R.drawable.eyes9, R
            .drawable.eyes10, R.drawable.eyes11, R.drawable.eyes12, R.drawable.eyes13, R.drawable.eyes14, R.drawable.eyes15, R.drawable.eyes16, R.drawable.eyes17, R.drawable.eyes18, R.drawable.eyes19, R.drawable
            .eyes20, R.drawable.eyes21, R.drawable.eyes22, R.drawable.eyes23, R.drawable.eyes24, R.drawable.eyes25, R.drawable.eyes26};
    /**
     * Eye image height and default top as fractions of size, per eyes index; draw uses them to
     * keep the eyes clear of the mouth.
     */
    private static final float[] eyeHeightRatios = {.48f, .48f, .48f, .48f, .48f, .47f, .48f, .48f, .48f, .47f, .47f, .47f, .47f, .48f, .48f, .48f, .47f, .47f, .48f, .48f, .48f, .47f, .47f, .64f, .48f, .48f};
    private static final float[] eyeOffsetRatios = {.19f, .19f, .19f, .19f, .19f, .2f, .19f, .19f, 0.19f, .2f, .2f, .2f, .2f, .19f, .19f, .19f, .2f, .2f, .19f, .19f, .19f, .2f, .2f, .03f, .19f, .19f};
    private static final int[] faceDrawables = {R.drawable.face1, R.drawable.face2, R.drawable.face3, R.drawable.face4, R.drawable.face5, R.drawable.face6, R.drawable.face7, R.drawable.face8, R.drawable.face5, R.drawable
            .face6, R.drawable.face5, R.drawable.face6, R.drawable.face5, R.drawable.face6};

    private static final int[] mouthDrawables = {R.drawable.mouth1, R.drawable.mouth2, R.drawable.mouth3, R.drawable.mouth4, R.drawable.mouth5, R.drawable.mouth6, R.drawable.mouth7, R.drawable.mouth8, R.drawable
            .mouth9, R
            .drawable.mouth10, R.drawable.mouth11, R.drawable.mouth12, R.drawable.mouth13, R.drawable.mouth13, R.drawable.mouth15, R.drawable.mouth16, R.drawable.mouth17, R.drawable.mouth18, R.drawable.mouth19, R
            .drawable.mouth20, R.drawable.mouth21, R.drawable.mouth20, R.drawable.mouth23, R.drawable.mouth24, R.drawable.mouth25};
    /**
     * Only two mouths have detail overlays; every other entry is 0 and leaves mouthDetailBitmap
     * null.
     */
    private static final int[] mouthDetailDrawables = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, R.drawable.mouth14b, 0, 0, 0, 0, 0, 0, 0, R.drawable.mouth22b, 0, 0, 0};
    private static final float[] mouthDetailOffsets = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, .66f, 0, 0, 0, 0, 0, 0, 0, .62f, 0, 0, 0};
    /**
     * mouthLimits is the lowest point the eyes may reach for each mouth, and mouthOffsets is that
     * mouth's top, both as fractions of size.
     */
    private static final float[] mouthLimits = {.67f, .67f, .74f, .73f, .68f, .84f, .66f, .67f, .66f, .7f, .66f, .66f, .66f, .66f, .73f, .69f, .67f, .66f, .66f, .7f, .7f, .7f, .67f, .68f, .67f};
    private static final float[] mouthOffsets = {.63f, .63f, .67f, .7f, .65f, .63f, .66f, .67f, .66f, .7f, .66f, .66f, .66f, .66f, .73f, .69f, .67f, .66f, .66f, .7f, .7f, .7f, .67f, .68f, .67f};

    private Bitmap faceDetailBitmap;
    private Bitmap mouthDetailBitmap;

    public PandaFaceView(Context context) {
        super(context);
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        // The drawing order sets the stacking: face, then mouth, then eyes, then the two detail
        // overlays on top.
        if (faceVisible) {
            canvas.drawBitmap(faceBitmap, 0f, 0f, paint);
        }

        float mouthTop = size * mouthOffsets[mouthIndex];

        if (mouthVisible) {
            canvas.drawBitmap(mouthBitmap, 0, mouthTop, paint);
        }

        if (eyesVisible) {
            // keep the bottom of the eyes above the current mouth's limit
            float eyeOffsetMax = size * mouthLimits[mouthIndex] - size * eyeHeightRatios[eyeIndex];
            float eyeOffset = size * eyeOffsetRatios[eyeIndex];
            // With size 100, eyes index 0 give a top of about 19 and a height of about 48, so the
            // bottom is about 67. With mouth index 6 the limit is about 66, so the eyes move up to
            // about 66 - 48 = 18. With mouth index 5 the limit is about 84, and they stay at 19.
            if (eyeOffset + (size * eyeHeightRatios[eyeIndex]) > size * mouthLimits[mouthIndex]) {
                eyeOffset = eyeOffsetMax;
            }
            canvas.drawBitmap(eyesBitmap, 0, eyeOffset, paint);
        }

        if (faceVisible && faceDetailBitmap != null) {
            canvas.drawBitmap(faceDetailBitmap, 0f, size * faceDetailOffsets[faceIndex], paint);
        }

        if (mouthVisible && mouthDetailBitmap != null) {
            canvas.drawBitmap(mouthDetailBitmap, 0f, size * mouthDetailOffsets[mouthIndex], paint);
        }
    }

    private void nextEye() {
        // Wraps past the last entry to 0; for example, 25 + 1 equals the 26 eye drawables, so the
        // index becomes 0.
        eyeIndex++;
        if (eyeIndex == eyesDrawables.length) {
            eyeIndex = 0;
        }
        loadEyeBitmap();
    }

    @Override
    public boolean isValidCombination(int face, int eye, int mouth) {
        // Only checks that each index maps to a non-zero drawable entry; an out-of-range index
        // throws ArrayIndexOutOfBoundsException rather than returning false.
        return faceDrawables[face] != 0 && eyesDrawables[eye] != 0 && mouthDrawables[mouth] != 0;
    }

    private void nextFace() {
        faceIndex++;
        if (faceIndex == faceDrawables.length) {
            faceIndex = 0;
        }
        loadFaceBitmap();
    }

    @Override
    public void nextPart(int part) {
        // Part 0 is the face, 1 the eyes and 2 the mouth; any other value changes nothing.
        switch (part) {
            case 0:
                nextFace();
                break;
            case 1:
                nextEye();
                break;
            case 2:
                nextMouth();
                break;
        }
    }

    private void nextMouth() {
        mouthIndex++;
        if (mouthIndex == mouthDrawables.length) {
            mouthIndex = 0;
        }
        loadMouthBitmap();
    }

    private void previousEye() {
        eyeIndex--;
        // Stepping back from 0 wraps to the last entry, 25 for the eyes.
        if (eyeIndex == -1) {
            eyeIndex = eyesDrawables.length - 1;
        }
        loadEyeBitmap();
    }

    private void previousFace() {
        faceIndex--;
        if (faceIndex == -1) {
            faceIndex = faceDrawables.length - 1;
        }
        loadFaceBitmap();
    }

    @Override
    public void previousPart(int part) {
        switch (part) {
            case 0:
                previousFace();
                break;
            case 1:
                previousEye();
                break;
            case 2:
                previousMouth();
                break;
        }
    }

    private void previousMouth() {
        mouthIndex--;
        if (mouthIndex == -1) {
            mouthIndex = mouthDrawables.length - 1;
        }
        loadMouthBitmap();
    }

    @Override
    public synchronized void loadEyeBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, eyesDrawables[eyeIndex]);
        eyesBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }

    @Override
    public synchronized void loadFaceBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, faceDrawables[faceIndex]);
        // Unlike the other parts, the face's width is forced to size, while only its height
        // follows scale.
        faceBitmap = Bitmap.createScaledBitmap(bitmap, size, (int) (bitmap.getHeight() * scale), true);
        // The detail bitmap is cleared when the new face has none; without that, draw would keep
        // showing the previous face's overlay.
        if (faceDetailDrawables[faceIndex] != 0) {
            bitmap = BitmapFactory.decodeResource(resources, faceDetailDrawables[faceIndex]);
            faceDetailBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
        } else {
            faceDetailBitmap = null;
        }
    }

    @Override
    public synchronized void loadMouthBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, mouthDrawables[mouthIndex]);
        mouthBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);

        // The same clearing as for the face detail, so a mouth without an overlay does not keep
        // the last one.
        if (mouthDetailDrawables[mouthIndex] != 0) {
            bitmap = BitmapFactory.decodeResource(resources, mouthDetailDrawables[mouthIndex]);
            mouthDetailBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
        } else {
            mouthDetailBitmap = null;
        }
    }

}
