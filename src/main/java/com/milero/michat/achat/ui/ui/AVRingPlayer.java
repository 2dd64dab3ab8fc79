/*
 * Plays call sounds through one shared instance: a bundled clip looped by a SoundPool for
 * CONNECTING, and the device's default ringtone plus vibration for RING, with the current ringer
 * mode deciding which of them runs. playRing(type) sends CONNECTING through initSoundPool and a
 * sample load, and the load-complete listener then starts playback; RING goes to userSystemRing,
 * which runs startRing on a background thread and calls startVibrate. stopSound undoes both paths
 * and unregisters the ringer-mode receiver. While registered, that receiver replays the last
 * requested type when the ringer mode changes.
 */
package com.milero.michat.achat.ui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import java.util.concurrent.atomic.AtomicInteger;

import app.R;
import app.core.DisplayConfig;

public class AVRingPlayer {
    public static AVRingPlayer instance;
    public AudioManager aManager;
    /**
     * audioId holds the sample id from SoundPool.load and audioStreamid the stream id from play;
     * zero means none, and both stopSound and the load listener test for it.
     */
    public int audioId, audioStreamid;
    public Context mContext;
    public SoundPool mPool;
    public MediaPlayer mSoundPlayer;
    private final Object mRingLock = new Object();
    /**
     * Bumped by each startRing call; a play thread only proceeds if no newer request has arrived,
     * so a delayed start cannot revive a ringtone after a later request.
     */
    private final AtomicInteger mRingRequest = new AtomicInteger();
    public RingerTypeEnum mRingTypeEnum;
    public boolean isLoop;
    /**
     * Stays -1 until initSoundPool records the ringer mode; the receiver ignores broadcasts while
     * it is -1.
     */
    public int mRingMode = -1;  //系统铃声模式

    //监听铃声模式变化
    public RingModeChangeReceiver ringModeChangeReceiver;
    public boolean mIsRegisterMode = false;
    public static Vibrator mVibrator;

    /**
     * Lazy singleton; synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized AVRingPlayer getInstance() {
        if (instance == null) {
            instance = new AVRingPlayer();
        }
        return instance;
    }

    public AVRingPlayer() {
        // Keeps the application context, which is also the context the receiver is registered on.
        mContext = DisplayConfig.InstanceHolder.instance.application.getApplicationContext();
    }

    private void initBySystemBuid() {
        if (Build.VERSION.SDK_INT >= 21) {
            // API 21 and later use the builder and older releases use the constructor on
            // STREAM_MUSIC; both allow 10 streams at once.
            mPool = new SoundPool.Builder().setMaxStreams(10).build();
        } else {
            mPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
    }

    private void initSoundPool() {
        // Clears any earlier clip, ringtone and vibration, and unregisters the receiver, which is
        // registered again below.
        stopSound();
        if (mPool == null) {
            initBySystemBuid();
            // Set before any load, because playback only starts from this listener once a sample
            // finishes decoding.
            mPool.setOnLoadCompleteListener(mOnLoadCompleteListener);
            aManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

            // 记录当前系统响铃模式, 用于判断模式是否改变
            mRingMode = aManager.getRingerMode();
        }

        registerReceiverForRingModeChange(true);
    }

    private void registerReceiverForRingModeChange(boolean isResister) {
        try {
            if (ringModeChangeReceiver == null) {
                ringModeChangeReceiver = new RingModeChangeReceiver();
            }

            if (isResister) {
                mIsRegisterMode = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
                mContext.registerReceiver(ringModeChangeReceiver, filter);
            } else {
                mContext.unregisterReceiver(ringModeChangeReceiver);
                mIsRegisterMode = false;
            }
        } catch (Exception e) {

        }
    }

    /**
     * CONNECTING selects the bundled clip and RING starts the system ringtone and vibration; every
     * other type stops sound. The type is stored so that the receiver can replay it.
     */
    public synchronized void playRing(RingerTypeEnum type) {
        int rid = 0;
        mRingTypeEnum = type;
        switch (type) {
            case CONNECTING:
                isLoop = true;
                rid = R.raw.waitting;
                break;
            case RING:
                // rid stays 0 here, so the SoundPool path below is skipped.
                userSystemRing(true);
                isLoop = true;
                break;
            default:
                stopSound();
                break;
        }
        if (rid != 0) {
            playRing(rid);
        }
    }



    /**
     * Runs on a new thread, and mRingLock serializes these threads. Example: start(true) takes
     * request 1 and start(false) takes 2; if the play thread runs last it sees 2 and returns.
     */
    public void startRing(boolean play) {
        final int request = mRingRequest.incrementAndGet();
        new Thread() {
            @Override
            public void run() {
                synchronized (mRingLock) {
                try {
                    if (play) {
                        if (request != mRingRequest.get())
                            return;
                        if (mSoundPlayer != null) {
                            // Releases any earlier player so that only one ringtone loops.
                            mSoundPlayer.release();
                            mSoundPlayer = null;
                        }
                        Uri ringUri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
                        // Nothing plays when no default ringtone is set.
                        if (ringUri == null)
                            return;
                        mSoundPlayer = MediaPlayer.create(mContext, ringUri);
                        if (mSoundPlayer == null)
                            return;
                        mSoundPlayer.setLooping(true);
                        try {
                            mSoundPlayer.prepare();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        mSoundPlayer.start();
                    } else {
                        // The stop branch ignores the request counter and acts whenever a player
                        // exists.
                        if (mSoundPlayer == null)
                            return;
                        mSoundPlayer.stop();
                        mSoundPlayer.release();
                        mSoundPlayer = null;
                    }
                } catch (Exception ex) {

                }
                }
            }
        }.start();
    }

    /**
     * Even entries of the pattern are pauses of 1000 ms and odd entries are vibrations of 1400 ms;
     * repeat index 0 loops the whole pattern until cancel().
     */
    public void startVibrate(boolean play) {
        if (play) {
            // Kept in a field so that the stop branch can cancel it, after which it is set back to
            // null.
            mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (mVibrator.hasVibrator()) {
                long[] patten = new long[60];
                for (int i = 0; i < 60; ++i) {
                    patten[i] = (i % 2 == 0 ? 1000 : 1400);
                }
                mVibrator.vibrate(patten, 0);
            }
        } else {
            if (mVibrator != null) {
                mVibrator.cancel();
                mVibrator = null;
            }
        }
    }

    /**
     * userSystemRing(false) stops the ringtone and vibration according to the current ringer mode;
     * the SoundPool stream is stopped before its sample is unloaded.
     */
    public void stopSound() {
        userSystemRing(false);
        if (mPool != null) {
            if (audioStreamid != 0) {
                mPool.stop(audioStreamid);
                audioStreamid = 0;
            }
            if (audioId != 0) {
                mPool.unload(audioId);
                audioId = 0;
            }
        }

        if (mIsRegisterMode) {
            registerReceiverForRingModeChange(false);
        }
    }

    /**
     * The flag means start or stop. Silent mode does nothing, vibrate mode only vibrates, and
     * normal mode rings and vibrates.
     */
    public void userSystemRing(boolean userSystemRing) {
        if (mContext == null) {
            return;
        }
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrate(userSystemRing);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                startRing(userSystemRing);
                startVibrate(userSystemRing);
                break;
        }
    }

    public SoundPool.OnLoadCompleteListener mOnLoadCompleteListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId,
                                   int status) {
            // Plays only if loading succeeded (status 0), a sample id was recorded and the ringer
            // is still normal.
            if (audioId != 0 && status == 0) {
                if (aManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    int volume = aManager.getStreamVolume(AudioManager.STREAM_RING);
                    // With isLoop true the loop argument is -1, so the clip repeats until
                    // stopSound stops audioStreamid; with false it plays once.
                    audioStreamid = soundPool.play(audioId, volume, volume, 1,
                            isLoop ? -1 : 0, 1);
                }
            }
        }
    };

    /**
     * Loads only in normal ringer mode; otherwise audioId stays 0 and nothing plays.
     */
    private void playRing(int rid) {
        initSoundPool();
        if (aManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // Loading is asynchronous, and playback starts in mOnLoadCompleteListener rather than
            // here.
            audioId = mPool.load(mContext, rid, 1);
        }
    }

    //监听手机铃声模式改变
    public class RingModeChangeReceiver extends BroadcastReceiver {

        private RingModeChangeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: mode recorded as NORMAL, user switches to VIBRATE; the values differ, so
            // mRingMode becomes VIBRATE and the stored type is played again under the new mode.
            if (mRingMode != -1) {
                if (mRingMode != aManager.getRingerMode()) {
                    if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                        // 模式改变后按新模式重新播放铃声
                        mRingMode = aManager.getRingerMode();
                        playRing(mRingTypeEnum);
                    }
                }
            }

        }
    }


}
