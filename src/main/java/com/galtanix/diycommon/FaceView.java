package com.galtanix.diycommon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.galtanix.diycommon.graphics.EffectDrawable;

/**
 * Draws the picked effect over the whole view, then the face on top of it.
 */
public class FaceView extends View {

    // The two effect colours, light so that the face stays clear.
    public static final int EFFECT_COLOR_A = 0xFFE3F2FD;
    public static final int EFFECT_COLOR_B = 0xFFBBDEFB;

    private FaceComposer drawable;
    int effect;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceComposer getDrawable() {
        return drawable;
    }

    public void setDrawable(FaceComposer drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public void setEffect(int effect) {
        this.effect = effect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        EffectDrawable background = new EffectDrawable(getWidth(), getHeight(), EFFECT_COLOR_A, EFFECT_COLOR_B, effect, drawable.scale);
        background.setBounds(0, 0, getWidth(), getHeight());
        background.draw(canvas);
        drawable.draw(canvas);
    }
}
