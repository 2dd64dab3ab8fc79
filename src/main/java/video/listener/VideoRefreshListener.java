/*
 * Handles pull-to-refresh for the video fragment by setting its page counter back to 1 and then
 * calling loadVideos, in that order.
 */
package video.listener;

import com.raltavik.tinkme.base.base4.video.fragment.VideoFragment;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public class VideoRefreshListener extends MiloRefreshLayout.RefreshListener {
    public final VideoFragment fragment;

    public VideoRefreshListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(MiloRefreshLayout refreshLayout) {
        fragment.page = 1;
        fragment.loadVideos();
    }
}
