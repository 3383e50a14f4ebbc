/*
 * Drives the activity under Robolectric and checks each action from the user's side, from the face
 * bitmaps and the delayed banner to buttons, swipes, taps, shakes, undo, effects, saving, sound
 * and the about box. Touches go through the face view so the real gesture detector handles them,
 * shakes are sent through the shadow sensor manager, and menu items are clicked through the shadow
 * activity. Sounds are checked on the player's SoundPool, read by reflection. Each test starts
 * with all indexes at 0, all parts visible and the face part picked.
 */
package com.galtanix.diycommon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.*;
import android.hardware.*;
import android.media.SoundPool;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.galtanix.diycommon.graphics.*;
import com.galtanix.diycommon.util.*;
import com.galtanix.pandadiy.*;
import com.google.android.gms.ads.AdView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;

// The app's jobs, through PandaDIYActivity as Robolectric starts it.
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private ActivityController<PandaDIYActivity> controller;
    private BaseActivity activity;
    private FaceComposer face;

    @Before
    public void setUp() {
        // The accelerometer is added before the activity is built, because onResume looks it up
        // and registers the listener only if one exists.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // setup runs create, start and resume, so the sounds are loaded and the shake listener is
        // in place.
        controller = Robolectric.buildActivity(PandaDIYActivity.class).setup();
        activity = controller.get();
        face = activity.faceView.getDrawable();
    }

    @Test
    public void startsWithTheFaceAndTheBannerAfterTwoSecondsUntilDestroyed() {
        assertFalse(activity.isFinishing());
        assertTrue(face instanceof PandaFaceView);
        assertTrue(face.faceBitmap != null && face.eyesBitmap != null && face.mouthBitmap != null);
        ViewGroup ads = (ViewGroup) activity.findViewById(R.id.ad_layout);
        // No banner after 1.9 s but one after 2 s puts the posting between the two.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(0, ads.getChildCount());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // destroy takes the banner view off its parent, leaving the layout empty.
        controller.pause().resume().stop().destroy();
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void drawsFaceMouthEyesThenOverlaysWithTheEyesAboveTheMouthLimit() {
        // Face index 2 and mouth index 21, since the mouth has 25 variants and four steps back
        // from 0 wrap round.
        face.nextPart(0);
        face.nextPart(0);
        for (int i = 0; i < 4; i++) {
            face.previousPart(2);
        }
        List<Float> tops = draw(face.faceBitmap, face.mouthBitmap, face.eyesBitmap);
        assertEquals(Arrays.asList(0f, face.size * .7f, face.size * .19f, face.size * .59f, face.size * .62f), tops);
        for (int i = 0; i < 10; i++) {
            face.nextPart(2);
        }
        // Ten more steps take the mouth to (21 + 10) mod 25 = 6, where the eyes' top is expected
        // at 0.18 of size; delta 0 demands exactly this float result.
        assertEquals(face.size * .66f - face.size * .48f, draw(face.faceBitmap, face.mouthBitmap, face.eyesBitmap).get(2), 0);
    }

    @Test
    public void buttonPicksThePartAndLongPressShowsItsTitle() {
        View eyes = activity.eyesButton.findViewById(R.id.action_button_image);
        eyes.performClick();
        assertEquals(1, activity.part);
        assertTrue(activity.eyesButton.isSelected());
        assertFalse(activity.faceButton.isSelected());
        eyes.performLongClick();
        assertEquals("Eyes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipesStepThePickedPart() {
        activity.mouthButton.performClick();
        // Left, -100, is a next step: mouth 0 to 1. Two right swipes go 1, 0, then wrap to 24, and
        // one more left wraps back to 0.
        swipe(-100);
        assertArrayEquals(new int[]{0, 0, 1}, indexes());
        assertTrue(played(R.raw.swipe));
        swipe(100);
        swipe(100);
        assertArrayEquals(new int[]{0, 0, 24}, indexes());
        swipe(-100);
        assertEquals(0, face.mouthIndex);
    }

    @Test
    public void tapHidesAndShowsThePickedPart() {
        // dx 0 keeps all three events on one point, so the detector reports a tap and not a fling.
        swipe(0);
        assertFalse(face.faceVisible);
        assertTrue(played(R.raw.invisible) && !played(R.raw.visible));
        swipe(0);
        assertTrue(face.faceVisible);
        assertTrue(played(R.raw.visible));
    }

    @Test
    public void strongShakeMakesARandomFaceAndAWeakOneDoesNot() {
        // 2 g stays under the 2.5 g limit and changes nothing; 3 g passes it, and the interval
        // allows it as no shake came before.
        shake(2 * SensorManager.GRAVITY_EARTH);
        assertArrayEquals(new int[]{0, 0, 0}, indexes());
        assertFalse(played(R.raw.shake));
        shake(3 * SensorManager.GRAVITY_EARTH);
        assertNotEquals(0, face.faceIndex);
        assertTrue(played(R.raw.shake));
    }

    @Test
    public void undoTakesBackTheLastChangeAndNothingWithoutOne() {
        Bitmap first = face.faceBitmap;
        // The stack is empty here, so undo returns early and plays nothing.
        menu(R.id.undo);
        assertFalse(played(R.raw.undo));
        swipe(-100);
        swipe(0);
        // The first undo reverses the tap and the second the swipe, reloading a face bitmap equal
        // in pixels to the first one.
        menu(R.id.undo);
        assertTrue(face.faceVisible);
        menu(R.id.undo);
        assertEquals(0, face.faceIndex);
        assertTrue(first.sameAs(face.faceBitmap));
        assertTrue(played(R.raw.undo));
    }

    @Test
    public void pickedEffectIsDrawnBehindTheFace() {
        // The list is dug out of the dialog's content view: four entries, effects 0 to 3, each
        // with an EffectDrawable preview.
        menu(R.id.effect);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(4, list.getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertTrue(((ImageView) row.findViewById(R.id.effect_item_image)).getDrawable() instanceof EffectDrawable);
        // Position 2 picks checks, which the view stores, and the click also closes the dialog.
        list.performItemClick(null, 2, 2);
        assertEquals(2, activity.faceView.effect);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savesPicturesUnderTheNextFourDigitNumber() throws Exception {
        // Two saves into an empty folder give 0001 and 0002; after adding 0007 the next is 0008,
        // so panda1.png and panda12345.png must not count.
        menu(R.id.save);
        menu(R.id.save);
        File folder = new File(Environment.getExternalStorageDirectory(), "PandaDIY");
        File second = new File(folder, "panda0002.png");
        assertTrue(new File(folder, "panda0001.png").isFile() && second.length() > 0);
        assertEquals("Saved " + second.getPath(), ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"panda0007.png", "panda1.png", "panda12345.png"}) {
            new File(folder, name).createNewFile();
        }
        menu(R.id.save);
        assertTrue(new File(folder, "panda0008.png").isFile());
    }

    @Test
    public void soundSwitchesOffAndOnAtOnce() {
        // The player is reloaded on each toggle, so the next swipe is silent and after toggling
        // back it plays, with no pause or resume between.
        menu(R.id.sound);
        assertFalse(Preferences.isSoundEnabled(activity));
        swipe(-100);
        assertFalse(played(R.raw.swipe));
        menu(R.id.sound);
        swipe(-100);
        assertTrue(played(R.raw.swipe));
    }

    @Test
    public void aboutShowsTheNameAndIcon() {
        menu(R.id.about);
        ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Title and icon come from the dialog that createDialog builds.
        assertEquals("Panda DIY", about.getTitle().toString());
        assertEquals(R.drawable.ic_launcher, about.getIconId());
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
    }

    private int[] indexes() {
        return new int[]{face.faceIndex, face.eyeIndex, face.mouthIndex};
    }

    // The tops of the drawn bitmaps, checking that the first ones are these.
    private List<Float> draw(final Bitmap... first) {
        final List<Float> tops = new ArrayList<Float>();
        face.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                // Overriding drawBitmap on a bare Canvas records each call without painting
                // anything.
                assertTrue(tops.size() >= first.length || bitmap == first[tops.size()]);
                tops.add(top);
            }
        });
        return tops;
    }

    private boolean played(int soundId) {
        // soundPool is private, so it is read by reflection; a null pool counts as nothing played.
        SoundPool pool = ReflectionHelpers.getField(activity.soundPlayer, "soundPool");
        return pool != null && shadowOf(pool).wasResourcePlayed(soundId);
    }

    // DOWN, MOVE and UP 10 ms apart, each dx px to the side: a fling, or a tap when dx is 0
    private void swipe(float dx) {
        long start = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // x goes 160, 160 + dx and 160 + 2dx at y 150, at 0, 10 and 20 ms; dx -100 moves 200
            // px in 20 ms, far faster than a fling needs.
            activity.faceView.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, actions[i], 160 + dx * i, 150, 0));
        }
    }

    /**
     * All acceleration goes on the x axis, in m/s², and the listener divides it by gravity to get
     * g.
     */
    private void shake(float x) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0, 0}).build());
    }
}
