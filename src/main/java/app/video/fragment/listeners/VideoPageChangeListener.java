/*
 * Reacts to ViewPager2 page events on a VideoFragment. The page index is captured when a drag
 * starts, and onPageScrolled compares later positions against it to decide the scroll direction.
 * Each scroll-state change then pauses or resumes the fragment's VideoCacheProxy preload tasks
 * relative to playingPosition and that direction. On page selection it enables refresh only on the
 * first page, loads more videos near the end, sets the greeting buttons on the visible holder, and
 * starts playback when the page differs from the one playing.
 */
package app.video.fragment.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.base.base1.video.fragment.VideoFragment;

import app.util.StringUtils;
import app.video.list.PreloadEntry;
import app.video.list.VideoCacheProxy;
import app.video.list.VideoListAdapter;

import java.util.Map;

public class VideoPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final VideoFragment mFragment;
    /**
     * Set in onPageScrolled and read on every scroll-state change to choose which preload tasks to
     * pause or resume.
     */
    public boolean scrollingBackward;
    /**
     * Current item recorded when a drag begins; onPageScrolled compares the reported position
     * against it.
     */
    public int pageIndex;

    public VideoPageChangeListener(VideoFragment videoFragment) {
        mFragment = videoFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            pageIndex = mFragment.viewPager.getCurrentItem();
        }

        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // resume preloading of the videos ahead in the scroll direction
            VideoCacheProxy cacheProxy = mFragment.cacheProxy;
            int playingPosition = mFragment.playingPosition;
            boolean backward = scrollingBackward;
            StringUtils.logConcat("resumePreload\uff1a", playingPosition, " isReverseScroll: ", backward, "preload");
            // The flag is raised before the loop. For example, with playingPosition 4 going
            // forward, tasks at 5, 6 and beyond start if they are not yet preloaded, and tasks at
            // 3 or below are left alone.
            cacheProxy.preloadActive = true;
            for (Map.Entry<String, PreloadEntry> entry : cacheProxy.preloadTasks.entrySet()) {
                PreloadEntry task = entry.getValue();
                if (backward) {
                    if (task.position < playingPosition && !cacheProxy.isPreloaded(task.url)) {
                        task.start(cacheProxy.executor);
                    }
                    continue;
                }
                if (task.position > playingPosition && !cacheProxy.isPreloaded(task.url)) {
                    task.start(cacheProxy.executor);
                }
            }
        } else {
            // pause preloading of the videos that are not in the scroll direction
            VideoCacheProxy cacheProxy = mFragment.cacheProxy;
            int playingPosition = mFragment.playingPosition;
            boolean backward = scrollingBackward;
            StringUtils.logConcat("pausePreload\uff1a", playingPosition, " isReverseScroll: ", backward, "preload");
            // Any non-idle state clears preloadActive. Going forward from 4 pauses tasks at 0 to
            // 4, and going backward pauses 4 and above, so the playing item's own task is paused
            // in both cases.
            cacheProxy.preloadActive = false;
            for (Map.Entry<String, PreloadEntry> entry : cacheProxy.preloadTasks.entrySet()) {
                PreloadEntry task = entry.getValue();
                if (backward) {
                    if (task.position >= playingPosition) {
                        task.pause();
                    }
                    continue;
                }
                if (task.position <= playingPosition) {
                    task.pause();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // ViewPager2 reports the first visible page. Dragging forward from 3 keeps reporting 3
        // until page 4 is reached, so the flag only changes once the position differs from
        // pageIndex. Dragging backward reports 2 at once and sets the flag to true.
        if (position == pageIndex) {
            return;
        }
        scrollingBackward = position < pageIndex;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // limit the scope of refresh range
        mFragment.refreshLayout.setMiloRefreshEnabled(position == 0);

        // Fewer than five items left from the selected one triggers another load. For example,
        // with 20 videos and position 16, 20 - 16 = 4, so loadVideos runs.
        if (mFragment.videos.size() - position < 5) {
            mFragment.loadVideos();
        }

        // ViewPager2's first child is its RecyclerView. The holder lookup returns null when that
        // position is not laid out yet, and then the button update is skipped.
        RecyclerView recyclerView = (RecyclerView) mFragment.viewPager.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && position < mFragment.videos.size() && viewHolder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) viewHolder;
            // Users already greeted get the message button; everyone else gets the hi button.
            if (mFragment.videos.get(position).user.greeted) {
                holder.messageButton.setVisibility(View.VISIBLE);
                holder.hiButton.setVisibility(View.GONE);
            } else {
                holder.messageButton.setVisibility(View.GONE);
                holder.hiButton.setVisibility(View.VISIBLE);
            }
        }

        // Selecting the page that is already playing stops here, so playback is not restarted.
        if (position == mFragment.playingPosition) {
            return;
        }

        mFragment.playWhenReady(position);
    }
}
