/*
 * Pull-to-refresh callback that restarts the fragment's video list from page 1.
 */
package app.video.listener2;

import com.raltavik.tinkme.base.base3.video.fragment.VideoFragment;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public class RefreshListener extends MiloRefreshLayout.RefreshCallback {

    public final VideoFragment fragment;

    public RefreshListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(MiloRefreshLayout refreshLayout) {
        // The page is reset first so that requestVideos sees page 1.
        fragment.page = 1;
        fragment.requestVideos();
    }
}
