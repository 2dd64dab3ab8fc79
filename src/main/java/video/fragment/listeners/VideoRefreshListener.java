package video.fragment.listeners;

import com.raltavik.tinkme.base.base7.video.fragment.VideoFragment;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public class VideoRefreshListener extends MiloRefreshLayout.OnRefreshListener {
    public final VideoFragment fragment;

    public VideoRefreshListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(MiloRefreshLayout refreshLayout) {
        // Restart paging from the first page so the refresh reloads the list from the top.
        fragment.page = 1;
        fragment.loadVideos();
    }
}
