/*
 * Failure listener for a location task: whatever the exception, it calls
 * SeeHerLocationActivity.onLocationFailed for the held activity with false, and the exception is
 * neither logged nor passed on.
 */
package app.contact;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.milero.michat.ui.SeeHerLocationActivity;

public class LocationFailureListener implements OnFailureListener {
    public final SeeHerLocationActivity activity;

    public LocationFailureListener(SeeHerLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        SeeHerLocationActivity.onLocationFailed(activity, false);
    }
}
