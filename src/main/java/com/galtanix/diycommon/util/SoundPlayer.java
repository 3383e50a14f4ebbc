/*
 * Plays short effect sounds through one SoundPool, which exists only after loadSounds runs while
 * sound is enabled in Preferences. Each play method does nothing while the pool is null, so
 * callers may play at any time. release frees the pool, and a later loadSounds builds a new one.
 */
package com.galtanix.diycommon.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.galtanix.pandadiy.R;

public class SoundPlayer {

    /**
     * Sound IDs returned by SoundPool.load; they mean something only for the pool that issued
     * them.
     */
    private int invisibleSoundId;
    private int shakeSoundId;
    private SoundPool soundPool;
    private int swipeSoundId;
    private int undoSoundId;
    private int visibleSoundId;

    public void playInvisible() {
        if (soundPool != null) {
            // Full volume on both channels, priority 0, no looping and normal rate; the other play
            // methods use the same settings.
            soundPool.play(invisibleSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
    }

    public void loadSounds(Context context) {
        if (Preferences.isSoundEnabled(context)) {
            // At most two sounds play at once, on the music stream. The loads below run
            // asynchronously.
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            invisibleSoundId = soundPool.load(context, R.raw.invisible, 1);
            shakeSoundId = soundPool.load(context, R.raw.shake, 1);
            swipeSoundId = soundPool.load(context, R.raw.swipe, 1);
            undoSoundId = soundPool.load(context, R.raw.undo, 1);
            visibleSoundId = soundPool.load(context, R.raw.visible, 1);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            // Nulling the pool turns every later play call into a no-op instead of a call on a
            // released pool.
            soundPool = null;
        }
    }

    public void playShake() {
        if (soundPool != null) {
            soundPool.play(shakeSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
    }

    public void playSwipe() {
        if (soundPool != null) {
            soundPool.play(swipeSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
    }

    public void playUndo() {
        if (soundPool != null) {
            soundPool.play(undoSoundId, 1.0F, 1.0F, 0, 0, 1.0F);

        }
    }

    public void playVisible() {
        if (soundPool != null) {
            soundPool.play(visibleSoundId, 1.0F, 1.0F, 0, 0, 1.0F);

        }
    }}
