/*
 * Runs the face-building screen: the part buttons set which part gestures act on, a tap toggles
 * that part's visibility, a sideways fling steps its variant, and a strong shake rolls all three
 * parts until the combination is accepted. Each of these actions first records the current indexes
 * and flags through saveState, and undo pops one record, writes it back and reloads the three
 * bitmaps. Every action reads the FaceComposer held by faceView, so one has to be set there before
 * any gesture, shake or menu item reaches it. onResume loads the sounds and registers the
 * accelerometer listener, and onPause undoes both.
 */
package com.galtanix.diycommon;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.galtanix.diycommon.graphics.EffectDialog;
import com.galtanix.diycommon.util.Preferences;
import com.galtanix.diycommon.util.SoundPlayer;
import com.galtanix.diycommon.widget.ActionButton;
import com.galtanix.pandadiy.R;

import java.util.ArrayDeque;
import java.util.Random;

/**
 * The face, a button for each part and the options menu. Undo takes back swipes, taps and shakes.
 */
public abstract class BaseActivity extends Activity {

    // A shake is a reading over 2.5 g, at most one a second.
    private static final double SHAKE_FORCE = 2.5;
    private static final long SHAKE_INTERVAL = 1000L;

    protected FaceView faceView;
    protected ActionButton faceButton;
    protected ActionButton eyesButton;
    protected ActionButton mouthButton;

    // The picked part: 0 face, 1 eyes, 2 mouth.
    int part;
    final SoundPlayer soundPlayer = new SoundPlayer();
    // States before each change, the last on top: three indexes, then three visibility flags.
    private final ArrayDeque<int[]> undoStack = new ArrayDeque<int[]>();
    private final Random random = new Random();
    private SensorManager sensorManager;
    /**
     * Starts one interval in the past so the first strong reading counts even when uptime is still
     * under a second.
     */
    private long lastShakeTime = -SHAKE_INTERVAL;

    private final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] v = event.values;
            // Magnitude of the acceleration in g: a reading of (3g, 0, 0) gives 3, over the limit,
            // while a phone at rest reads about 1.
            double force = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) / SensorManager.GRAVITY_EARTH;
            long now = SystemClock.uptimeMillis();
            // A single shake gives many strong readings in a row; the interval turns them into one
            // shuffle.
            if (force > SHAKE_FORCE && now - lastShakeTime >= SHAKE_INTERVAL) {
                lastShakeTime = now;
                shake();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Builds the dialog shown by the About menu item.
     */
    protected abstract Dialog createDialog();

    /**
     * Title put on the window in onCreate.
     */
    protected abstract String getAppTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        faceView = findViewById(R.id.face_view);
        // The last argument is the part index that the button picks.
        faceButton = bindButton(R.id.face_button, R.string.face, 0);
        eyesButton = bindButton(R.id.eyes_button, R.string.eyes, 1);
        mouthButton = bindButton(R.id.mouth_button, R.string.mouth, 2);
        setTitle(getAppTitle());
        // Starts with the face picked and brings the buttons' selected state in line with it.
        pickPart(0);

        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture, so taps
                // and flings reach the handlers below.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                FaceComposer face = saveState();
                // Flips the picked part's flag and keeps its new value for the sound choice; any
                // part other than 0 or 1 falls to the mouth.
                boolean visible = part == 0 ? (face.faceVisible = !face.faceVisible)
                        : part == 1 ? (face.eyesVisible = !face.eyesVisible) : (face.mouthVisible = !face.mouthVisible);
                if (visible) {
                    soundPlayer.playVisible();
                } else {
                    soundPlayer.playInvisible();
                }
                faceView.invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings return false before saveState, so they leave nothing on
                // the undo stack.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                FaceComposer face = saveState();
                // A fling to the left shows the next variant, to the right the previous one.
                if (velocityX < 0) {
                    face.nextPart(part);
                } else {
                    face.previousPart(part);
                }
                soundPlayer.playSwipe();
                faceView.invalidate();
                return true;
            }
        });
        faceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        // Only fetched here; the listener is registered in onResume, once the activity is visible.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    private ActionButton bindButton(int id, int titleId, final int part) {
        ActionButton button = findViewById(id);
        button.setTitle(titleId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPart(part);
            }
        });
        return button;
    }

    /**
     * Selects exactly the matching button; a value outside 0 to 2 leaves all three unselected.
     */
    private void pickPart(int part) {
        this.part = part;
        faceButton.setSelected(part == 0);
        eyesButton.setSelected(part == 1);
        mouthButton.setSelected(part == 2);
    }

    private FaceComposer saveState() {
        FaceComposer face = faceView.getDrawable();
        // The order must match what undo reads back: indexes at 0 to 2, visibility at 3 to 5 as 1
        // or 0.
        undoStack.push(new int[]{face.faceIndex, face.eyeIndex, face.mouthIndex, face.faceVisible ? 1 : 0, face.eyesVisible ? 1 : 0, face.mouthVisible ? 1 : 0});
        return face;
    }

    private void shake() {
        FaceComposer face = saveState();
        // The snapshot is taken once, before the loop, so however many rolls are rejected, one
        // undo returns to the face from before the shake.
        do {
            for (int i = 0; i < 3; i++) {
                // nextInt(8) gives 0 to 7, so each part moves forward 1 to 8 variants per roll.
                for (int steps = random.nextInt(8) + 1; steps > 0; steps--) {
                    face.nextPart(i);
                }
            }
        } while (!face.isValidCombination(face.faceIndex, face.eyeIndex, face.mouthIndex));
        soundPlayer.playShake();
        faceView.invalidate();
    }

    private void undo() {
        // poll takes the head, where push put the latest snapshot; null means nothing to undo, and
        // then no sound plays.
        int[] state = undoStack.poll();
        if (state == null) {
            return;
        }
        FaceComposer face = faceView.getDrawable();
        face.faceIndex = state[0];
        face.eyeIndex = state[1];
        face.mouthIndex = state[2];
        face.faceVisible = state[3] == 1;
        face.eyesVisible = state[4] == 1;
        face.mouthVisible = state[5] == 1;
        // The indexes were set directly instead of stepped, so the bitmaps are reloaded here to
        // match them.
        face.loadFaceBitmap();
        face.loadEyeBitmap();
        face.loadMouthBitmap();
        soundPlayer.playUndo();
        faceView.invalidate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The check mark follows the stored choice, which is on until first turned off.
        menu.findItem(R.id.sound).setChecked(Preferences.isSoundEnabled(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.undo:
                undo();
                return true;
            case R.id.effect:
                // The dialog gets the view's colours and scale for its previews; the picked
                // position goes to faceView, which redraws.
                new EffectDialog(this, new EffectDialog.EffectPickListener() {
                    @Override
                    public void onEffectPicked(int pos) {
                        faceView.setEffect(pos);
                    }
                }, FaceView.EFFECT_COLOR_A, FaceView.EFFECT_COLOR_B, faceView.getDrawable().scale).show();
                return true;
            case R.id.save:
                AppHelper.savePicture(this, faceView);
                return true;
            case R.id.sound:
                // The player is reloaded so that the choice takes effect at once.
                boolean enabled = !Preferences.isSoundEnabled(this);
                Preferences.setSoundEnabled(this, enabled);
                item.setChecked(enabled);
                soundPlayer.release();
                soundPlayer.loadSounds(this);
                return true;
            case R.id.about:
                createDialog().show();
                return true;
        }
        // Items not handled above get the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume to pair with the release in onPause.
        soundPlayer.loadSounds(this);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer there is no shaking, and the rest works as before.
        if (accelerometer != null) {
            sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        // The listener goes first, so no shake plays a sound after the player is released.
        sensorManager.unregisterListener(shakeListener);
        soundPlayer.release();
        super.onPause();
    }
}
