/*
 * Connects the upload-photo screen's refresh layout to its loading. Pull-to-refresh resets
 * pageNumber to 1 before loadPhotos, so the first page is fetched again. Load-more delegates to
 * the activity's static reload.
 */
package app.mine.listener;

import com.raltavik.tinkme.common.view.MiloRefreshLayout;
import com.raltavik.tinkme.mine.activity.UploadPhotoActivity;

public class UploadRefreshListener extends MiloRefreshLayout.MiloRefreshListener {
    public final UploadPhotoActivity activity;

    public UploadRefreshListener(UploadPhotoActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onRefresh(MiloRefreshLayout layout) {
        this.activity.pageNumber = 1;
        this.activity.loadPhotos();
    }

    @Override
    public void onLoadMore(MiloRefreshLayout layout) {
        UploadPhotoActivity.reload(activity);
    }
}
