package app.mine.listener;

import android.view.View;

import com.raltavik.tinkme.mine.activity.EditInformationActivity;

import h.d.a.c.a.d;
import h.d.a.c.a.g.c;

/**
 * Opens an image preview of EditInformationActivity's pictures, starting at the clicked position.
 */
public class EditInfoItemClickListener implements c {
    public final EditInformationActivity activity;

    public EditInfoItemClickListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void G0(d<?, ?> adapter, View view, int position) {
        EditInformationActivity.previewAlbum(activity, position);
    }

}
