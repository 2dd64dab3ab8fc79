/*
 * Keeps a reference to the talk screen so it can be registered as a proximity listener; the class
 * defines no methods of its own.
 */
package app.contact;

import com.milero.michat.ui.TalkActivity;

import app.audio.headset.ProximityController;

public class CallAudioHandler implements ProximityController.ProximityListener {

    public final TalkActivity activity;

    public CallAudioHandler(TalkActivity activity) {
        this.activity = activity;
    }

}
