/*
 * Closes the fragment's delete dialog and changes nothing else.
 */
package app.contact;

import android.view.View;

/**
 * Cancel in the delete-conversation dialog: closes it.
 */
public class DismissClickListener implements View.OnClickListener {
    public final ContactFragment fragment;

    public DismissClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no dialog has been made.
        if (fragment.blockDialog != null) fragment.blockDialog.dismiss();
    }
}
