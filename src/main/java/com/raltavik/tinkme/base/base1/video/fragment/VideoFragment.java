/*
 * Shows a vertically paged video feed: initData asks the presenter for the first page, and
 * onVideoListLoaded fills the videos list behind a ViewPager2. initView builds one VideoPlayer
 * with one VideoController, and startPlay moves that player into the holder of the page to play.
 * playWhenReady waits for the resumed state before calling startPlay. The popup's not-interested,
 * block and report actions read the current page's video, and their presenter callbacks remove
 * entries and restart playback. onFragmentStop, onFragmentResume and onDestroy pause, resume and
 * release the player, and onDestroy also releases the cached video entries.
 */
package com.raltavik.tinkme.base.base1.video.fragment;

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

import app.video.list.VideoCacheEntry;
import app.video.list.VideoCacheProxy;
import app.video.list.VideoController;
import app.video.list.VideoListAdapter;
import app.video.list.VideoPlayer;
import mvp.base.PresenterFragment;
import app.im.bootstrap.ToastUtils;
import app.ui.binding.VideoFragmentBinding;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.model.remote.OrderBean;
import app.callback.PopupManager;
import p.a.a.c;
import h.q.a.i.e.popup.AlphaPopupWindow;
import app.model2.Tagged;
import app.model2.Label;
import app.video.presenter.VideoActionPresenter;
import app.video.presenter.VideoActionView;
import app.video.presenter.VideoActionPresenterImpl;
import app.video.fragment.listeners.VideoPageChangeListener;
import app.video.fragment.listeners.VideoRefreshListener;
import app.video.fragment.listeners.VideoStartRunnable;
import app.user.manager.ItemDiffCallback;
import app.user.manager.CallbackManager;
import app.ui.misc.ReportActivity2;
import app.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends PresenterFragment<VideoFragmentBinding, VideoActionPresenter> implements VideoActionView {
    public VideoListAdapter adapter;
    public ViewPager2 viewPager;
    public VideoPlayer videoPlayer;
    public VideoController controller;
    public VideoCacheProxy cacheProxy;
    /**
     * Backing list of the pager; the adapter is built over it, and each add or remove here is
     * followed by a notify call or a diff result passed to the adapter.
     */
    public final List<OrderBean> videos = new ArrayList<>();
    public int playingPosition;
    public Handler handler;

    @Override
    public void initBinding(LayoutInflater inflater, ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        new VideoActionPresenterImpl(this);
        loadingDialog = new PopupManager(getActivity());
        // A tap on the popup's background closes it, and three rows start the not-interested,
        // report and block flows for the current page.
        moreMenu = new AlphaPopupWindow(getActivity(), R.layout.pop_video_item_more_select, (view,window) -> {
            view.findViewById(R.id.rl_content).setOnClickListener(v -> moreMenu.dismissPopup());
            view.findViewById(R.id.ll_NotInterested).setOnClickListener(v -> notInterested());
            view.findViewById(R.id.ll_report).setOnClickListener(v -> report());
            view.findViewById(R.id.ll_block).setOnClickListener(v -> blockUser());
        });
        previousVideos = new ArrayList<>();
        binding.netStateView.showLoading();
        // One request object is reused for every load: finish stays 15 and loadVideos copies page
        // into begin.
        pageRequest = new SpanRequest();
        pageRequest.finish = 15;
        loadVideos();
    }


    @Override
    public void initView(Bundle savedInstanceState, View view) {
        handler = new Handler(Looper.getMainLooper());
        viewPager = binding.viewPager;
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoListAdapter(videos, this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new VideoPageChangeListener(this));

        refreshLayout = binding.videoRefresh;
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new VideoRefreshListener(this));
        binding.netStateView.contentViews = new View[]{binding.videoRefresh};
        binding.netStateView.setOnClickRefreshListener(() -> {
            binding.netStateView.showLoading();
            page = 1;
            loadVideos();
        });

        //player
        videoPlayer = new VideoPlayer<>(context);
        // The player loops and is created only once; startPlay points it at each new URL and adds
        // it to the holder that should play.
        videoPlayer.setLooping(true);//循环播放
        videoPlayer.setCornner(ToastUtils.dp2px(context, 20.0F));//设置播放器圆角
        videoPlayer.setScreenScaleType(5);

        controller = new VideoController(context);
        videoPlayer.setVideoController(controller);

        cacheProxy = VideoCacheProxy.getInstance(context);

        c.c().j(this);
    }

    @Override
    public void onFragmentResume() {
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
        // loadState 0 marks the first resume: a start of playback is posted to the pager's queue
        // and loadState becomes -1. Later resumes only resume the player, and onVideoListLoaded
        // may then replace the list during a pull refresh.
        if (loadState == 0) {
            viewPager.post(new VideoStartRunnable(this));
            loadState = -1;
        }
    }

    @Override
    public void onFragmentStop() {
        Logger.debug("onFragmentStop", "----1");
        if (videoPlayer != null) {
            Logger.debug("onFragmentStop", "----2");
            videoPlayer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed playWhenReady posted by onUserBlocked so that it cannot run after the
        // view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        CallbackManager.getInstance().removeCallbacks(toString());
        c.c().l(this);
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        // Each entry is released and removed through the iterator, which avoids a
        // ConcurrentModificationException while the map is emptied during iteration.
        for (Iterator<Map.Entry<String, VideoCacheEntry>> it = cacheProxy.entries.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, VideoCacheEntry> item = it.next();
            item.getValue().release();
            it.remove();
        }
        h.b.a.a.e_2.g_2.z(context);
        h.b.a.a.e_2.g_2.l(h.b.a.a.e_2.g_2.d_3.g.a);
    }

    //************************************************************************************************

    public SpanRequest pageRequest;
    public List<OrderBean> previousVideos;
    public AlphaPopupWindow moreMenu;
    public PopupManager loadingDialog;
    public MiloRefreshLayout refreshLayout;
    public int page = 1;
    public int loadState = 0; // 0: first load | else: refresh data

    /**
     * The presenter answers through onVideoListLoaded or onVideoListError. page only advances on a
     * non-empty result, so after a failed or empty load the same begin is requested again.
     */
    public final void loadVideos() {
        pageRequest.begin = page;
        ((VideoActionPresenter) presenter).getVideoListInfo(pageRequest);
    }

    @Override
    public void onVideoListLoaded(List<OrderBean> loadVideoList) {
        if (loadVideoList != null && loadVideoList.size() > 0) {
            page++;
        }
        if (loadState != 0 && refreshLayout.isRefreshing()) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            videos.clear();
            videos.addAll(loadVideoList);
            adapter.notifyDataSetChanged();
            binding.netStateView.showContent();
            viewPager.post(new VideoStartRunnable(this));
        } else {
            previousVideos.clear();
            previousVideos.addAll(videos);
            videos.addAll(loadVideoList);
            adapter.notifyDataSetChanged();
            if (loadState == 0) {
                viewPager.setCurrentItem(0);
            }
            binding.netStateView.showContent();
        }
    }

    @Override
    public void onVideoListError(int code, String msg) {
        // page is still 1 only while no non-empty page has arrived, so the error view shows only
        // then; later failures just end a running refresh.
        if (page ==1) {
            binding.netStateView.showError();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Blocks the author of the current page; onUserBlocked or onBlockFailed hides the loading
     * dialog.
     */
    public final void blockUser() {
        showLoadingDialog();
        int cur = viewPager.getCurrentItem();
        ((VideoActionPresenter) presenter).blockUser(new TextRequest(videos.get(cur).user.userId));
    }

    @Override
    public void onBlockFailed() {
        ToastUtils.showToastRes(R.string.block_failed);
        hideLoadingDialog();
    }

    @Override
    public void onUserBlocked(String id) {
        ToastUtils.showToastRes(R.string.block_suc);
        hideLoadingDialog();
        // The snapshot is taken before removal so that ItemDiffCallback compares the old list with
        // the filtered one; every video by the blocked user is removed, not only the current one.
        previousVideos.clear();
        previousVideos.addAll(videos);
        moreMenu.popupWindow.dismiss();

        Iterator<OrderBean> iterator = videos.iterator();
        while (iterator.hasNext()) {
            OrderBean orderBean = iterator.next();
            if (orderBean.user.userId.equals(id)) {
                iterator.remove();
            }
        }
        f.w.e.h_2.a(new ItemDiffCallback(previousVideos, videos), true)
                .b(adapter);

        if (videos.size() == 0) {
            binding.netStateView.showEmpty();
            // getBlockPersonEvent returns early on count 2, so a Tagged built with 2 is not
            // filtered a second time by that handler.
            c.c().f(new Tagged(id, 2));
        } else {
            // The current item is read only 200 ms later, because the removal may have shifted
            // which video sits at that index.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playWhenReady(binding.viewPager.getCurrentItem());
                }
            }, 200);
            c.c().f(new Tagged(id, 2));
        }
    }

    public final void report() {
        int cur = viewPager.getCurrentItem();
        // Opens ReportActivity2 with the current author's id and 3, then closes the menu; the list
        // is left unchanged.
        ReportActivity2.start(context, videos.get(cur).user.userId, 3);
        moreMenu.popupWindow.dismiss();
    }

    public final void notInterested() {
        showLoadingDialog();
        int cur = viewPager.getCurrentItem();
        ((VideoActionPresenter) presenter).postNotInterestedVideo(new IndexRequest(videos.get(cur).orderId));
    }

    @Override
    public void onNotInterestedFailed() {
        hideLoadingDialog();
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    @Override
    public void onNotInterestedSuccess() {
        hideLoadingDialog();
        moreMenu.popupWindow.dismiss();

        // Only the current video is removed, and the next one shifts into cur and is played there.
        // When cur was the last index, the previous video is played instead. Example: with 5
        // videos and cur 4, play becomes 3; with cur 2, it stays 2.
        int cur = viewPager.getCurrentItem();
        int play = cur;
        if (cur == videos.size() - 1) {
            play -= 1;
        }
        videos.remove(cur);
        adapter.notifyItemRemoved(cur);
        playWhenReady(play);
    }

    //**********************************************************************************************

    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(Tagged event) {
        // Tagged values with count 2, the value onUserBlocked posts, are ignored. Other events
        // remove every video by event.text with the same snapshot and diff steps, without
        // restarting playback.
        if (event.count == 2) {
            return;
        }
        previousVideos.clear();
        previousVideos.addAll(videos);

        String aimUserId = event.text;
        Iterator<OrderBean> iterator = videos.iterator();
        while (iterator.hasNext()) {
            OrderBean orderBean = iterator.next();
            if (orderBean.user.userId.equals(aimUserId)) {
                iterator.remove();
            }
        }

        f.w.e.h_2.a(new ItemDiffCallback(previousVideos, videos), true)
                .b(adapter);
        if (videos.size() == 0) {
            binding.netStateView.showEmpty();
        }
    }

    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void getHiEvent(Label event) {
        if (videos == null || viewPager == null) {
            return;
        }
        int cur = viewPager.getCurrentItem();
        // Only the current page reacts: its user is marked greeted and, when its holder is bound,
        // the message button replaces the hi button.
        if (cur < videos.size() && event.text.equals(videos.get(cur).user.userId)) {
            videos.get(cur).user.greeted = true;
            RecyclerView.d0 genericHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(cur);
            if (genericHolder != null && cur < videos.size() && genericHolder instanceof VideoListAdapter.VideoViewHolder) {
                VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) genericHolder;
                holder.messageButton.setVisibility(View.VISIBLE);
                holder.hiButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plays pos now if b_3 equals RESUMED. Otherwise it passes getLifecycle().a a listener that
     * plays pos on the next ON_RESUME and then hands itself to a_4.e, or only hands itself over on
     * ON_DESTROY.
     */
    public final void playWhenReady(int pos) {
        if (binding.videoRefresh.getChildAt(0) == null) {
            return;
        }
        if (((j_2) getLifecycle()).b_3 == e_2.b.RESUMED) {
            startPlay(pos);
        } else {
            getLifecycle().a(new g_2() {
                @Override
                public void onStateChanged(i_2 helper, e_2.a event) {
                    if (VideoFragment.this != null && event == e_2.a.ON_DESTROY) {
                        ((j_2) getLifecycle()).a_4.e(this);
                        return;
                    }
                    if (event == e_2.a.ON_RESUME) {
                        startPlay(pos);
                        ((j_2) getLifecycle()).a_4.e(this);
                    }
                }
            });
        }
    }

    public final void startPlay(int pos) {
        // Skips pos when it is outside videos or its holder is not bound as a VideoViewHolder, as
        // happens for pages not currently built.
        RecyclerView.d0 genericHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(pos);
        if (genericHolder == null || pos >= videos.size() || !(genericHolder instanceof VideoListAdapter.VideoViewHolder)) {
            return;
        }
        VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) genericHolder;
        videoPlayer.release();
        h.b.a.a.e_2.g_2.g0(videoPlayer);

        OrderBean order = videos.get(pos);
        String uri = cacheProxy.getPlayUrl(order.orderNo);
        Logger.info("videoList", "startPlay: position: " + pos + "  url: " + uri);
        videoPlayer.setUrl(uri);//设置视频地址
        controller.addControlComponent(holder.videoView, true);
        // Index 0 puts the player first in the container's drawing order, beneath the container's
        // other children.
        holder.container.addView(videoPlayer, 0);//将播放器添加到容器中
        videoPlayer.start();
        playingPosition = pos;
    }

}
