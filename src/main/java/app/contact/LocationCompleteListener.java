/*
 * Completion handler for a location task in SeeHerLocationActivity, reached through a
 * LocationSettingsListener wrapper. A successful task with a non-null result is stored as
 * lastLocation and passed to onLocationReceived. After that, and also when the task failed, the
 * activity asks for fresh location data if it still has no lastLocation; otherwise it shows the
 * one it holds.
 */
package app.contact;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.milero.michat.ui.SeeHerLocationActivity;

public class LocationCompleteListener implements OnCompleteListener<Location> {
    public final LocationSettingsListener wrapper;

    public LocationCompleteListener(LocationSettingsListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                this.wrapper.activity.lastLocation = task.getResult();
                SeeHerLocationActivity.onLocationReceived(this.wrapper.activity);
            }
            // A successful task with a null result, or a failed task, still shows any location
            // stored earlier.
            if (this.wrapper.activity.lastLocation == null) {
                SeeHerLocationActivity.requestNewLocationData(this.wrapper.activity);
            } else {
                this.wrapper.activity.showLocation();
            }
        } else {
            if (this.wrapper.activity.lastLocation == null) {
                SeeHerLocationActivity.requestNewLocationData(this.wrapper.activity);
            } else {
                this.wrapper.activity.showLocation();
            }
        }
    }
}
