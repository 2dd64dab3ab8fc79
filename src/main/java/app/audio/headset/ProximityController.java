/*
 * Reacts to the proximity sensor and to wired headset plug broadcasts by changing the shared
 * ShortAudioPlayer: its audioMode, nearEar flag, wake lock and stream type, plus the AudioManager
 * mode and speakerphone. The constructor only looks up the default proximity sensor;
 * sensorListener and headsetReceiver must be registered with the system before they receive
 * anything. While audioMode is 1 the sensor path returns early, so the headset routing set by
 * HeadsetReceiver is left alone. Otherwise a reading of 0 counts as near the ear and switches to
 * the voice call stream and communication mode with the speaker off; any other reading restores
 * the music stream, normal mode and the speaker.
 */
package app.audio.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.PowerManager;

import app.audio.player.ShortAudioPlayer;

public class ProximityController {

    /**
     * Has no methods; the sensor callback only checks that one was given and does nothing at all
     * when listener is null.
     */
    public interface ProximityListener{};

    public final SensorManager sensorManager;
    /**
     * Stays null when there is no SensorManager or the device has no proximity sensor.
     */
    public Sensor sensor;
    public ProximityListener listener;

    public ProximityController(Context context, ProximityListener listener) {
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            // callback
            if (listener != null) {
                // judge current mode
                if (ShortAudioPlayer.getInstance().audioManager.isWiredHeadsetOn()) {
                    // A plugged headset forces mode 1 even if no plug broadcast arrived; mode 1
                    // then silences the sensor until an unplug broadcast sets mode 2.
                    ShortAudioPlayer.getInstance().audioMode = 1;
                }
                boolean bWiredHeadsetOn = (ShortAudioPlayer.getInstance().audioMode == 1);
                if (bWiredHeadsetOn)    return;

                // Only exactly 0 counts as near; any other distance, for example 5.0, counts as
                // away from the ear.
                boolean nearEar = Float.compare(0.0f, values[0]) == 0;
                ShortAudioPlayer audioPlayer = ShortAudioPlayer.getInstance();
                // The wake lock and stream type change only when the near/far state flips; because
                // nearEar starts true, a first reading of 0 skips this block.
                if (audioPlayer.nearEar != nearEar) {
                    audioPlayer.nearEar = nearEar;
                    if (nearEar) {
                        // 贴近耳朵时用距离传感器锁屏，并切到通话音频流
                        if (audioPlayer.isPlaying()) {
                            // A far reading releases and nulls the lock, so it is created again
                            // here when needed.
                            if (audioPlayer.wakeLock == null) {
                                audioPlayer.wakeLock = audioPlayer.powerManager.newWakeLock(
                                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, audioPlayer.wakeLockTag);
                            }
                            // The lock is taken only while a clip plays, letting the proximity
                            // sensor turn the screen off.
                            audioPlayer.wakeLock.acquire();
                        }
                        audioPlayer.setStreamType(AudioManager.STREAM_VOICE_CALL);
                    }
                    else {
                        PowerManager.WakeLock wakeLock = audioPlayer.wakeLock;
                        if (wakeLock != null) {
                            // With reference counting off, the single release below drops the lock
                            // whatever its count.
                            wakeLock.setReferenceCounted(false);
                            audioPlayer.wakeLock.release();
                            audioPlayer.wakeLock = null;
                        }
                        audioPlayer.setStreamType(AudioManager.STREAM_MUSIC);
                    }
                }
                // Unlike the block above, this routing runs on every reading outside headset mode,
                // so mode 3 or 2 and the AudioManager settings are applied again each time.
                if (nearEar) {
                    ShortAudioPlayer routePlayer = ShortAudioPlayer.getInstance();
                    routePlayer.audioMode = 3;
                    routePlayer.audioManager.setSpeakerphoneOn(false);
                    routePlayer.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                else {
                    ShortAudioPlayer routePlayer = ShortAudioPlayer.getInstance();
                    routePlayer.audioMode = 2;
                    routePlayer.audioManager.setMode(AudioManager.MODE_NORMAL);
                    routePlayer.audioManager.setSpeakerphoneOn(true);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    // 1 means plugged and 0 unplugged; a missing extra defaults to 0 and is
                    // handled as an unplug, and any other value changes nothing.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        ShortAudioPlayer audioPlayer = ShortAudioPlayer.getInstance();
                        audioPlayer.audioMode = 1;
                        // Plugging in only turns the speaker off and leaves the AudioManager mode
                        // as it was.
                        audioPlayer.audioManager.setSpeakerphoneOn(false);
                    } else if (state == 0) {
                        ShortAudioPlayer audioPlayer = ShortAudioPlayer.getInstance();
                        audioPlayer.audioMode = 2;
                        audioPlayer.audioManager.setMode(AudioManager.MODE_NORMAL);
                        audioPlayer.audioManager.setSpeakerphoneOn(true);
                    }
                    break;
            }
        }
    }

    public HeadsetReceiver headsetReceiver;

}
