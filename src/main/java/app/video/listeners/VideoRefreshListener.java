/*
 * Handles pull-to-refresh by resetting the fragment's page counter to 1 and then calling loadPage.
 */
package app.video.listeners;

import com.raltavik.tinkme.base.base6.video.fragment.VideoFragment;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public class VideoRefreshListener extends MiloRefreshLayout.RefreshListener {

    public final VideoFragment fragment;
    public VideoRefreshListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
        // Assigned before loadPage is called, so that call sees page 1.
        fragment.page = 1;
        fragment.loadPage();
    }
}
