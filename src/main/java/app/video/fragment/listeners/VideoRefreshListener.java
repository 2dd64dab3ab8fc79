/*
 * When a refresh fires, the fragment's page counter is set back to 1 before loadVideos, so loading
 * starts again from the first page.
 */
package app.video.fragment.listeners;

import com.raltavik.tinkme.base.base1.video.fragment.VideoFragment;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public class VideoRefreshListener extends MiloRefreshLayout.RefreshCallback {
    public final VideoFragment mFragment;

    public VideoRefreshListener(VideoFragment videoFragment) {
        mFragment = videoFragment;
    }

    @Override
    public void onRefresh(MiloRefreshLayout srl) {
        mFragment.page = 1;
        mFragment.loadVideos();
    }
}
