/*
 * Shows a vertically paged feed of videos with one shared VideoPlayerView that is moved into
 * whichever page is being played. initData creates the presenter and requests the first page, and
 * the list callbacks then use the adapter and refresh layout built by initView. Loaded pages
 * arrive in onVideoListLoaded, which appends them or, during a pull-to-refresh, replaces the list.
 * Block and not-interested requests go to the presenter, and entries are removed only in their
 * success callbacks. Playback goes through playWhenResumed, which starts at once while the
 * lifecycle is resumed and otherwise waits for ON_RESUME.
 */
package com.raltavik.tinkme.base.base7.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

import f.r.e_2;
import f.r.g_2;
import f.r.i_2;
import f.r.j_2;

import app.ui.binding.VideoFragmentBinding;
import app.model.remote.OrderBean;
import app.model2.Label;
import app.model2.Tagged;
import app.callback.PopupManager;
import app.core.Logger;
import app.feedback.ui4.ReportActivity2;
import app.im.bootstrap.ToastUtils;
import app.user.manager.CallbackManager;
import app.user.manager.ItemDiffCallback;
import h.q.a.i.e.popup.AlphaPopupWindow;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import common.call.CallActions;
import mvp.base.PresenterFragment;
import video.fragment.listeners.ScrollToTopTask;
import video.fragment.listeners.VideoPageChangeListener;
import video.fragment.listeners.VideoRefreshListener;
import video.list.PreloadManager;
import video.list.PreloadTask;
import video.list.VideoController;
import video.list.VideoListAdapter;
import video.list.VideoPlayerView;
import video.preload.VideoActionPresenter;
import video.preload.VideoActionPresenterImpl;
import video.preload.VideoActionView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.c;

/**
 * 一栏秀视频
 */
public class VideoFragment extends PresenterFragment<VideoFragmentBinding, VideoActionPresenter> implements VideoActionView {
    public ViewPager2 viewPager;
    public MiloRefreshLayout refreshLayout;
    public Handler handler;
    public PopupManager dialog;
    public AlphaPopupWindow morePopup;
    /**
     * Backing list shared with the adapter; each addition or removal here is followed by a notify
     * call or a diff dispatch to the adapter.
     */
    public final List<OrderBean> videos = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and advances only when a load returns at least one
     * video, so 1 means no page has loaded since the last reset.
     */
    public int page = 1;
    public SpanRequest pageRequest;
    public VideoListAdapter adapter;
    public PreloadManager cacheManager;
    public VideoPlayerView player;
    public VideoController controller;
    /**
     * 0 until the first onResumeVideo, then -1. While it is 0 a load appends and jumps to the
     * first item; afterwards a load arriving during a refresh replaces the list.
     */
    public int loadState = 0;
    /**
     * Snapshot of videos taken before a change, used as the old side of a diff or simply kept
     * after an append.
     */
    public List<OrderBean> previousList;
    public int playingPosition;

    @Override
    public void initBinding(LayoutInflater inflater, ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {

        new VideoActionPresenterImpl(this);

        dialog = new PopupManager(getActivity());
        morePopup = new AlphaPopupWindow(getActivity(),
                R.layout.pop_video_item_more_select, (view, popupWindow) -> {

            view.findViewById(R.id.rl_content).setOnClickListener(v -> morePopup.dismissPopup());
            view.findViewById(R.id.ll_NotInterested).setOnClickListener(v -> notInterested());
            view.findViewById(R.id.ll_report).setOnClickListener(v -> reportVideo());
            view.findViewById(R.id.ll_block).setOnClickListener(v -> blockUser());
        });


        previousList = new ArrayList<>();
        binding.netStateView.showLoading();

        pageRequest = new SpanRequest();
        pageRequest.pageSize = 15;
        loadVideos();
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {

        handler = new Handler(Looper.getMainLooper());

        viewPager = binding.viewPager;
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        adapter = new VideoListAdapter(videos, this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(ViewPager2.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new VideoPageChangeListener(this));

        refreshLayout = binding.videoRefresh;
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new VideoRefreshListener(this));

        binding.netStateView.contentViews = new View[]{binding.videoRefresh};
        //空页面重新加载
        binding.netStateView.setOnClickRefreshListener(() -> {
            binding.netStateView.showLoading();
            page = 1;
            loadVideos();
        });

        player = new VideoPlayerView<>(context);
        player.setLooping(true);
        player.setCornner(ToastUtils.dp2px(context, 20.0F));
        player.setScreenScaleType(5);
        controller = new VideoController(context);
        player.setVideoController(controller);
        cacheManager = PreloadManager.getInstance(context);

        c.c().j(this);
    }

    //恢复视频播放
    @Override
    public void onResumeVideo() {

        if (player != null) {
            player.resumePlayer();
        }
        // Only the first resume posts ScrollToTopTask; setting -1 then lets onVideoListLoaded
        // replace the list when a refresh is running.
        if (loadState == 0) {
            viewPager.post(new ScrollToTopTask(this));
            loadState = -1;
        }
    }

    //暂停视频播放
    @Override
    public void onPauseVideo() {

        Logger.debug("onFragmentStop", "----1");
        if (player != null) {

            Logger.debug("onFragmentStop", "----2");
            player.pause();
        }
    }


    /**
     * Returns if the refresh layout has no child yet. Plays at once when the lifecycle's b_3
     * equals RESUMED; otherwise it hands getLifecycle().a an observer that calls startPlay on the
     * next ON_RESUME.
     */
    public final void playWhenResumed(final int position) {

        if (binding.videoRefresh.getChildAt(0) == null) {
            return;
        }

        if (((j_2) getLifecycle()).b_3 == e_2.b.RESUMED) {

            startPlay(position);

        } else {

            getLifecycle().a(new g_2() {

                @Override
                public void onStateChanged(i_2 source, e_2.a event) {

                    // The observer passes itself to a_4.e both on ON_DESTROY and after playing on
                    // ON_RESUME, and the destroy branch returns without starting playback.
                    if (VideoFragment.this != null && event == e_2.a.ON_DESTROY) {
                        ((j_2) VideoFragment.this.getLifecycle()).a_4.e(this);
                        return;
                    }

                    if (event == e_2.a.ON_RESUME) {

                        startPlay(position);
                        ((j_2) VideoFragment.this.getLifecycle()).a_4.e(this);
                    }
                }
            });
        }
    }

    /**
     * Returns when no holder is bound at position or the position is beyond videos. The player is
     * released and taken off its old parent, gets the proxied URL from cacheManager, and is
     * inserted at index 0 of the holder's container, first in drawing order. playingPosition
     * records where it went.
     */
    public final void startPlay(int position) {

        int realIndex = position;
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.d0 viewHolder = recyclerView.findViewHolderForAdapterPosition(realIndex);
        if (viewHolder == null) {
            return;
        }

        if (position >= videos.size()) {
            return;
        }

        if (viewHolder instanceof VideoListAdapter.VideoItemHolder) {

            VideoListAdapter.VideoItemHolder holder = (VideoListAdapter.VideoItemHolder) viewHolder;
            player.releasePlayer();
            CallActions.CallLauncher.removeFromParent(player);
            OrderBean videoModel = videos.get(position);
            String proxyUrl = cacheManager.getPlayUrl(videoModel.videoUrl);
            Logger.info("videoList", "startPlay: position: " + position + "  url: " + proxyUrl);


            player.setUrl(proxyUrl);
            controller.addControlComponent(holder.videoView, true);

            holder.container.addView(player, 0);

            player.start();

            playingPosition = position;
        }
    }

    /**
     * Not-interested and block act on the current pager item and show loading; the popup closes
     * and the list changes only in their success callbacks.
     */
    public final void notInterested() {

        showLoading();
        int position = viewPager.getCurrentItem();
        OrderBean videoModel = videos.get(position);
        presenter.postNotInterested(new IndexRequest(videoModel.id));
    }

    public final void reportVideo() {

        int position = viewPager.getCurrentItem();
        OrderBean videoModel = videos.get(position);
        ReportActivity2.start(context, videoModel.user.userId, 3);
        morePopup.popupWindow.dismiss();
    }

    public final void blockUser() {
        showLoading();
        int position = viewPager.getCurrentItem();
        OrderBean videoModel = videos.get(position);

        presenter.postBlockUser(new TextRequest(videoModel.user.userId));
    }

    public final void loadVideos() {
        pageRequest.page = page;
        presenter.loadVideoList(pageRequest);
    }

    @Override
    public void onVideoListLoaded(List<OrderBean> video) {

        if (video != null && video.size() > 0) {
            page++;
        }

        //下拉刷新处理
        if (loadState != 0 && refreshLayout.isRefreshing()) {

            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }

            videos.clear();
            videos.addAll(video);
            adapter.notifyDataSetChanged();
            binding.netStateView.showContent();

            viewPager.post(new ScrollToTopTask(this));
            return;
        }

        // Otherwise the result is appended and the old contents are kept in previousList; before
        // the first resume the pager is also set to item 0.
        previousList.clear();
        previousList.addAll(videos);
        videos.addAll(video);
        adapter.notifyDataSetChanged();

        //这里要滑动到最新
        if (loadState == 0) {
            viewPager.setCurrentItem(0);
        }

        binding.netStateView.showContent();
    }


    @Override
    public void onVideoListError(int code, String msg) {

        // The error view appears only while page is still 1, so a failure after some content has
        // loaded leaves the current list on screen.
        if (page == 1) {
            binding.netStateView.showError();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onBlockUserSuccess(String userId) {

        ToastUtils.showToast(R.string.block_suc);
        dismissLoading();

        // Every video by the blocked user is removed, then an ItemDiffCallback over the snapshot
        // and the filtered list goes to f.w.e.h_2.a, and the result's b receives the adapter.
        previousList.clear();
        previousList.addAll(videos);
        morePopup.popupWindow.dismiss();

        Iterator<OrderBean> iterator = videos.iterator();
        while (iterator.hasNext()) {

            OrderBean video = iterator.next();
            if (video.user.userId.equals(userId)) {
                iterator.remove();
            }
        }
        f.w.e.h_2.a(new ItemDiffCallback(previousList, videos), true).b(adapter);

        // With videos left, playback resumes on the current item after 200 ms, and onDestroyView
        // removes this pending callback. Both paths post a Tagged with action 2 through c.c().f.
        if (videos.size() == 0) {
            binding.netStateView.showEmpty();
            c.c().f(new Tagged(userId, 2));
            return;
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playWhenResumed(binding.viewPager.getCurrentItem());
                }
            }, 200);
        }

        c.c().f(new Tagged(userId, 2));
    }


    @Override
    public void onBlockUserError() {

        ToastUtils.showToast(R.string.block_failed);
        dismissLoading();
    }

    @Override
    public void onNotInterestedSuccess() {

        dismissLoading();
        morePopup.popupWindow.dismiss();

        // When the removed item is the last one, the new last one plays: with 5 videos and item 4
        // current, item 4 is removed and position 3 plays. Otherwise the next video slides into
        // the same position and plays there.
        int position = viewPager.getCurrentItem();
        int nextPlayPosition = position;
        if (position == videos.size() - 1) {
            nextPlayPosition = position - 1;
        }

        videos.remove(position);
        adapter.notifyItemRemoved(position);

        playWhenResumed(nextPlayPosition);
    }

    @Override
    public void onNotInterestedError() {

        dismissLoading();
        ToastUtils.showToastText(getString(R.string.postnotinterestedfailed));
    }

    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(Tagged event) {

        // Action 2 matches the Tagged that onBlockUserSuccess posts after it has filtered the list
        // itself, so those events are skipped here. Other actions remove the user's videos the
        // same way but start no playback.
        if (event.action == 2) {
            return;
        }

        previousList.clear();
        previousList.addAll(videos);

        String userId = event.userId;
        Iterator<OrderBean> iterator = videos.iterator();
        while (iterator.hasNext()) {

            OrderBean videoModel = iterator.next();
            String targetUser = videoModel.user.userId;
            if (targetUser.equals(userId)) {
                iterator.remove();
            }
        }
        f.w.e.h_2.a(new ItemDiffCallback(previousList, videos), true).b(adapter);

        if (videos.size() == 0) {
            binding.netStateView.showEmpty();
        }
    }

    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void getHiEvent(Label event) {

        // Only the current item is updated, and only when its user matches event.userId: hasSaidHi
        // is set and, if that page's holder is bound, the message icon replaces the hi icon.
        if (videos == null || viewPager == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        if (position >= videos.size()) {
            return;
        }
        String userId = event.userId;
        OrderBean videoModel = videos.get(position);
        String targetUser = videoModel.user.userId;
        if (!userId.equals(targetUser)) {
            return;
        }
        videos.get(position).user.hasSaidHi = true;
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.d0 viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder == null) {
            return;
        }
        if (position >= videos.size()) {
            return;
        }
        if (viewHolder instanceof VideoListAdapter.VideoItemHolder) {
            VideoListAdapter.VideoItemHolder holder = (VideoListAdapter.VideoItemHolder) viewHolder;
            holder.messageImage.setVisibility(View.VISIBLE);
            holder.hiImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {

        CallbackManager.getInstance().remove(toString());

        c.c().l(this);
        super.onDestroy();
        if (player != null) {
            player.releasePlayer();
        }

        // Every pending preload task in cacheManager is cancelled and removed through the
        // iterator, since removing from the map directly while iterating would throw a
        // concurrent-modification error.
        Iterator<Map.Entry<String, PreloadTask>> iterator =
                cacheManager.preloadTasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PreloadTask> next = iterator.next();
            PreloadTask preloadTask = next.getValue();
            preloadTask.cancel();
            iterator.remove();
        }

        CallActions.CallLauncher.releaseContext(context);
        CallActions.CallLauncher.cancel(CallActions.CallLauncher.instance.state.value);
    }
}
