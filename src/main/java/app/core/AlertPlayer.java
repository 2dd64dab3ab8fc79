/*
 * Lazily builds one shared AlertPlayer holding the application context; mediaPlayer and vibrator
 * stay null until a caller assigns them.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

public class AlertPlayer {
    public static AlertPlayer instance;
    /**
     * Copied once at construction, so DisplayConfig's application must be set before the first
     * getInstance call, or context stays null.
     */
    public final Context context = DisplayConfig.InstanceHolder.instance.application;
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;

    public static AlertPlayer getInstance() {
        if (instance == null) {
            synchronized (AlertPlayer.class) {
                if (instance == null) {
                    instance = new AlertPlayer();
                }
            }
        }
        return instance;
    }
}
