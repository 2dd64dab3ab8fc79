/*
 * Forwards an item tap on the edit-information screen to previewAlbum with the tapped position;
 * the adapter and view arguments are not used.
 */
package app.mine.listener;

import android.view.View;

import com.raltavik.tinkme.mine.activity.EditInformationActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class EditInfoItemClickListener implements OnItemClickListener {
    public final EditInformationActivity activity;

    public EditInfoItemClickListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        EditInformationActivity.previewAlbum(activity, position);
    }

}
