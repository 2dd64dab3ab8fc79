/*
 * Completion handler for a location task, reached through a
 * SeeHerLocationActivity.LocationSuccessListener whose activity it updates. A successful task with
 * a result sets lastLocation and calls onLocationReceived. Then, also when the task failed, a
 * missing lastLocation triggers requestNewLocationData, and otherwise showLocation displays the
 * location held.
 */
package app.contact;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.milero.michat.ui.SeeHerLocationActivity;

public class LocationTaskListener implements OnCompleteListener<Location> {
    public final SeeHerLocationActivity.LocationSuccessListener listenerData;

    public LocationTaskListener(SeeHerLocationActivity.LocationSuccessListener listenerData) {
        this.listenerData = listenerData;
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        if (task.isSuccessful()) {
            // A successful task can still carry a null result; lastLocation then stays as it was,
            // so an earlier location can still be shown.
            if (task.getResult() != null) {
                this.listenerData.activity.lastLocation = task.getResult();
                SeeHerLocationActivity.onLocationReceived(this.listenerData.activity);
            }
            if (this.listenerData.activity.lastLocation == null) {
                SeeHerLocationActivity.requestNewLocationData(this.listenerData.activity);
            } else {
                boolean refreshAfterGrant = this.listenerData.refreshAfterGrant;
                this.listenerData.activity.showLocation();
            }
        } else {
            // A failed task falls back the same way: it shows an earlier location if there is one,
            // and asks for new data if not.
            if (this.listenerData.activity.lastLocation == null) {
                SeeHerLocationActivity.requestNewLocationData(this.listenerData.activity);
            } else {
                boolean refreshAfterGrant = this.listenerData.refreshAfterGrant;
                this.listenerData.activity.showLocation();
            }
        }
    }
}
