/*
 * Shows a vertically paged feed of videos and plays the current one with a single VideoPlayer that
 * is moved into whichever page is shown. initData creates the presenter and the popup and asks for
 * the first page. A list result is appended to videoList, or during a pull-to-refresh it replaces
 * the list, and the adapter is notified each time. startPlay binds the player to a page's holder,
 * and playWhenResumed defers that call until the fragment is RESUMED. The popup's not-interested,
 * report and block actions act on the pager's current item. Blocks from the popup or from EventBus
 * remove the author's videos with a DiffUtil update.
 */
package com.raltavik.tinkme.base.base4.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

import app.user.manager.CallbackManager;
import app.user.manager.ItemDiffCallback;
import h.q.a.i.e.popup.AlphaPopupWindow;
import app.ui.binding.VideoFragmentBinding;
import app.callback.PopupManager;
import app.model2.Label;
import app.model2.Tagged;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.model.remote.OrderBean;
import mvp.base.PresenterFragment;
import video.listener.VideoPageChangeListener;
import video.listener.VideoRefreshListener;
import video.listener.VideoStartRunnable;
import app.video.list2.PreloadManager;
import app.video.list2.PreloadTask;
import app.video.list2.VideoController;
import app.video.list2.VideoListAdapter;
import app.video.list2.VideoPlayer;
import video.presenter.VideoListPresenter;
import video.presenter.VideoListPresenterImpl;
import video.presenter.VideoListView;
import app.feedback.ui2.ReportActivity2;
import app.im.bootstrap.ToastUtils;
import app.core.Logger;
import lib.support.core.api.helper.CallLauncher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频fragment
 **/
public class VideoFragment extends PresenterFragment<VideoFragmentBinding, VideoListPresenter> implements VideoListView {

    public VideoListAdapter adapter;
    public MiloRefreshLayout refreshLayout;
    public PopupManager loadingDialog;
    /**
     * Copy of videoList taken before a removal; it is the old side of the DiffUtil comparison.
     */
    public List<OrderBean> previousList;
    public ViewPager2 viewPager;
    /**
     * Backing list shared with the adapter; each change here is followed by an adapter
     * notification.
     */
    public final List<OrderBean> videoList = new ArrayList<>();
    /**
     * The single player instance, which startPlay moves into each page in turn.
     */
    public VideoPlayer player;
    public PreloadManager proxyCache;
    public VideoController controller;
    /**
     * The page most recently handed to the player by startPlay.
     */
    public int currentPosition;
    /**
     * 0 表示页面首次加载
     * 首次恢复后置为 -1
     */
    public int loadMode = 0;
    public Handler handler;
    /**
     * Next page number to request. It only rises when a request returns items, and a retry from
     * the error view resets it to 1.
     */
    public int page = 1;
    public AlphaPopupWindow morePopup;
    /**
     * Reused request object: initData sets finish to 15, and loadVideos writes page into begin
     * before each call.
     */
    public SpanRequest request;

    /**
     * Static forwarders that let code holding a VideoFragment reach playWhenResumed, startPlay and
     * binding.
     */
    public static void accessPlayWhenResumed(VideoFragment fragment, int position) {
        fragment.playWhenResumed(position);
    }

    public static void accessStartPlay(VideoFragment fragment, int position) {
        fragment.startPlay(position);
    }

    public static ViewBinding accessBinding(VideoFragment fragment) {
        return fragment.binding;
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {

        new VideoListPresenterImpl(this);
        loadingDialog = new PopupManager(getActivity());
        // Popup content handlers: a tap on rl_content only dismisses the popup, and the other
        // three rows run their actions on the current video.
        morePopup = new AlphaPopupWindow(getActivity(), R.layout.pop_video_item_more_select, (contentView, popWindow) -> {
            contentView.findViewById(R.id.rl_content).setOnClickListener(v -> {
                morePopup.dismissPopup();
            });
            contentView.findViewById(R.id.ll_NotInterested).setOnClickListener(v -> {
                notInterested();
            });
            contentView.findViewById(R.id.ll_report).setOnClickListener(v -> {
                reportVideo();
            });
            contentView.findViewById(R.id.ll_block).setOnClickListener(v -> {
                blockAuthor();
            });
        });
        previousList = new ArrayList<>();

        // The loading state stays until onVideoListLoaded or onVideoListError replaces it.
        binding.netStateView.showLoading();
        request = new SpanRequest();
        request.finish = 15;
        loadVideos();
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        handler = new Handler(Looper.getMainLooper());
        viewPager = binding.viewPager;
        // Two pages on each side of the current one stay built, so startPlay can find holders for
        // the neighbouring pages.
        viewPager.setOffscreenPageLimit(2);
        // 1 is ViewPager2.ORIENTATION_VERTICAL, which gives a vertical swipe feed.
        viewPager.setOrientation(1);
        adapter = new VideoListAdapter(videoList, this);
        viewPager.setAdapter(adapter);
        // 设置不弹性滚动
        viewPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // 监听页面切换
        viewPager.registerOnPageChangeCallback(new VideoPageChangeListener(this));

        refreshLayout = binding.videoRefresh;
        // Only pull-to-refresh is enabled, and its listener receives this fragment.
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new VideoRefreshListener(this));

        binding.netStateView.contentViews = new View[]{binding.videoRefresh};
        // A retry from the error view starts again from page 1. With no refresh running, the
        // result goes through the append branch of onVideoListLoaded.
        binding.netStateView.setOnClickRefreshListener(() -> {
            binding.netStateView.showLoading();
            page = 1;
            loadVideos();
        });

        player = new VideoPlayer<>(context);
        // Looping keeps the current video repeating while its page stays shown.
        player.setLooping(true);

        player.setCornner(ToastUtils.dp2px(context, 20.0F));
        player.setScreenScaleType(5);

        controller = new VideoController(context);
        player.setVideoController(controller);
        proxyCache = PreloadManager.getInstance(context);
        // EventBus.c().j(this) is paired with EventBus.c().l(this) in onDestroy; the @Subscribe
        // methods below take Tagged and Label events.
        EventBus.c().j(this);
    }

    @Override
    public void onFragmentStop() {

        Logger.debug("onFragmentStop", "----1");
        if (player != null) {
            Logger.debug("onFragmentStop", "----2");
            player.pause();
        }
    }

    @Override
    public void onFragmentResume() {
        // loadMode 0 marks the first resume. The start of playback is posted to the pager's queue
        // instead of running at once, and loadMode becomes -1, so later resumes only resume the
        // player.
        if (player != null) player.resume();
        if (loadMode == 0) {
            viewPager.post(new VideoStartRunnable(this));
            loadMode = -1;
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks registered under this fragment's toString() key are dropped.
        CallbackManager.getInstance().removeCallbacks(this.toString());
        EventBus.c().l(this);
        super.onDestroy();
        if (player != null) player.release();
        // 清空视频预加载队列
        Iterator<Map.Entry<String, PreloadTask>> iterator = proxyCache.preloadTasks.entrySet().iterator();
        // Each preload task is cancelled and removed through the iterator, which avoids a
        // ConcurrentModificationException while walking the map.
        while (iterator.hasNext()) {
            Map.Entry<String, PreloadTask> item = iterator.next();
            PreloadTask mTask = item.getValue();
            mTask.cancel();
            iterator.remove();
        }
        CallLauncher.detachContext(context);
        CallLauncher.release(CallLauncher.instance.session.target);
    }

    @Override
    public void onDestroyView() {
        // After the parent tears down the view, the handler drops every pending callback and
        // message, including the 200 ms replay posted by onBlockUserSuccess.
        super.onDestroyView();
        // 避免内存泄漏
        handler.removeCallbacksAndMessages(null);
    }

    public final void loadVideos() {
        // page is copied into begin, so each request asks for the page after the last non-empty
        // result.
        request.begin = page;
        presenter.getVideoList(request);
    }

    public final void startPlay(int position) {
        // The first child of a ViewPager2 is its internal RecyclerView, whose holders carry the
        // page views.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // Nothing happens if the page has no bound holder yet or the position is past the end of
        // videoList.
        if (holder == null) return;
        if (position >= videoList.size()) return;

        if (holder instanceof VideoListAdapter.ViewHolder) {
            VideoListAdapter.ViewHolder videoHolder = (VideoListAdapter.ViewHolder) holder;
            // A view can have only one parent, so the player is released and
            // CallLauncher.removeFromParent is called on it before it is reused.
            player.release();
            CallLauncher.removeFromParent(player);
            OrderBean video = videoList.get(position);
            // The URL comes from proxyCache for the video's orderNo, not from the bean directly.
            String proxyUrl = proxyCache.getPlayUrl(video.orderNo);
            Logger.info("videoList", "startPlay: position: " + position + "  url: " + proxyUrl);
            // 设置播放url
            player.setUrl(proxyUrl);
            // 将条目视图作为控制组件添加到控制器中
            controller.addControlComponent(videoHolder.videoItemView, true);
            // 将videoView 添加到自定义布局container的第一层
            videoHolder.container.addView(player, 0);
            // 开始播放
            player.start();
            // currentPosition changes only when a video holder was found.
            currentPosition = position;
        }
    }

    /**
     * 页面处于RESUMED时直接播放，否则等到ON_RESUME时再播放
     */
    public final void playWhenResumed(int position) {
        View layout;
        // Nothing plays while the refresh layout has no child.
        if ((layout = binding.videoRefresh.getChildAt(0)) != null) {
            // b_3 on the LifecycleRegistry is compared with RESUMED, and a match starts playback
            // at once.
            if (((LifecycleRegistry) getLifecycle()).b_3 == Lifecycle.State.RESUMED) {
                startPlay(position);
            } else {
                // Otherwise an observer waits. On ON_RESUME it plays the position captured now and
                // passes itself to a_4.e, and on ON_DESTROY it makes only the a_4.e call.
                getLifecycle().a(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (VideoFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                            ((LifecycleRegistry) getLifecycle()).a_4.e(this);
                        } else if (event == Lifecycle.Event.ON_RESUME) {
                            startPlay(position);
                            ((LifecycleRegistry) getLifecycle()).a_4.e(this);
                        }
                    }
                });
            }
        }
    }

    public final void notInterested() {
        // The progress shown here is hidden in onNotInterestedSuccess or onNotInterestedError.
        showProgress();
        int position = viewPager.getCurrentItem();
        presenter.postNotInterestedVideo(new IndexRequest(videoList.get(position).orderId));
    }

    public final void reportVideo() {
        int currentItem = viewPager.getCurrentItem();
        // Opens the report screen for the current video's author, passing 3, then dismisses the
        // popup.
        ReportActivity2.start(context, videoList.get(currentItem).product.userId, 3);
        morePopup.popupWindow.dismiss();
    }

    /**
     * 屏蔽顾问
     */
    public final void blockAuthor() {
        // The progress stays until onBlockUserSuccess or onBlockUserError.
        showProgress();
        int item = viewPager.getCurrentItem();
        presenter.blockUser(new TextRequest(videoList.get(item).product.userId));
    }


    @Override
    public void onVideoListLoaded(List<OrderBean> orderBeans) {
        // page advances only on a non-empty result, so an empty page is requested again next time.
        // Example: page 1 returns 10 items and page becomes 2.
        if (orderBeans != null && orderBeans.size() > 0) {
            page++;
        }
        // The first load, or any load with no refresh running, appends to videoList; only the
        // first load also jumps to item 0.
        if (loadMode == 0 || !refreshLayout.isRefreshing()) {
            previousList.clear();
            previousList.addAll(videoList);
            videoList.addAll(orderBeans);
            adapter.notifyDataSetChanged();
            if (loadMode == 0) {
                viewPager.setCurrentItem(0);
            }
            binding.netStateView.showContent();
            return;
        }
        // During a refresh the list is replaced instead, and a restart of playback is posted to
        // the pager's queue.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        videoList.clear();
        videoList.addAll(orderBeans);
        adapter.notifyDataSetChanged();
        binding.netStateView.showContent();
        viewPager.post(new VideoStartRunnable(this));
    }

    @Override
    public void onVideoListError(int i, String s) {
        // 第一次进入页面失败才展示页面错误
        if (page == 1) binding.netStateView.showError();
        // The refresh spinner stops on any error, whatever the page.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onNotInterestedSuccess() {
        hideProgress();
        int positionOfData;
        morePopup.popupWindow.dismiss();
        //当前的位置
        int currentPositionInViewPager = viewPager.getCurrentItem();
        // Picks what to play after the removal: the next video, which slides into the same index,
        // or the previous one when the last item goes. Example: with 5 items, removing index 2
        // plays the old index 3, now at 2, and removing index 4 plays index 3.
        positionOfData = currentPositionInViewPager == videoList.size() - 1 ? currentPositionInViewPager - 1 : currentPositionInViewPager;
        videoList.remove(currentPositionInViewPager);
        adapter.notifyItemRemoved(currentPositionInViewPager);
        playWhenResumed(positionOfData);
    }

    @Override
    public void onNotInterestedError() {
        hideProgress();
        ToastUtils.showText(getString(R.string.postnotinterestedfailed));
    }

    @Override
    public void onBlockUserSuccess(String mUserId) {
        ToastUtils.showToast(R.string.block_suc);
        hideProgress();

        // previousList keeps the list as it was before removal, so DiffUtil can compute the
        // change.
        previousList.clear();
        previousList.addAll(videoList);
        morePopup.popupWindow.dismiss();
        // Each video whose product.userId equals mUserId is removed through the iterator.
        for (Iterator<OrderBean> iterator = videoList.iterator(); iterator.hasNext(); ) {
            OrderBean orderBean = iterator.next();
            if (orderBean.product.userId.equals(mUserId)) {
                iterator.remove();
            }
        }

        // detectMoves is true, and dispatchUpdatesTo sends the individual removals and moves to
        // the adapter instead of a full refresh.
        DiffUtil.calculateDiff(new ItemDiffCallback(previousList, videoList), true).dispatchUpdatesTo(adapter);
        // With nothing left, the empty view shows, the Tagged event still goes out and the method
        // returns. Otherwise playback of the current item is retried 200 ms later on handler.
        if (videoList.size() == 0) {
            binding.netStateView.showEmpty();
            EventBus.c().f(new Tagged(mUserId, 2));
            return;
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playWhenResumed(binding.viewPager.getCurrentItem());
                }
            }, 200);
        }
        // Count 2 marks this fragment as the sender, so getBlockPersonEvent ignores it here.
        EventBus.c().f(new Tagged(mUserId, 2));
    }

    @Override
    public void onBlockUserError() {
        ToastUtils.showToast(R.string.block_failed);
        hideProgress();
    }


    /**
     * EventBus delivers this on the main thread, so the list and adapter are touched on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(Tagged event) {
        if (event.count == 2) {
            return;
        }
        // Any other event removes that person's videos the same way onBlockUserSuccess does, but
        // it does not restart playback.
        String personId = event.text;
        previousList.clear();
        previousList.addAll(videoList);

        for (Iterator<OrderBean> iterator = videoList.iterator(); iterator.hasNext(); ) {
            OrderBean orderBean = iterator.next();
            if (orderBean.product.userId.equals(personId)) {
                iterator.remove();
            }
        }
        DiffUtil.calculateDiff(new ItemDiffCallback(previousList, videoList), true).dispatchUpdatesTo(adapter);
        if (videoList.size() == 0) {
            binding.netStateView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(Label event) {
        // 收到条目hi user事件  处理对应view
        if (videoList == null || viewPager == null) {
            return;
        }
        // Only the current page is checked, and only when its author's userId equals event.text.
        // hiSent is set on the bean even when the page has no bound holder.
        int position = viewPager.getCurrentItem();
        if (position < videoList.size() && event.text.equals(videoList.get(position).product.userId)) {
            videoList.get(position).product.hiSent = true;
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                return;
            }
            if (position < videoList.size() && holder instanceof VideoListAdapter.ViewHolder) {
                VideoListAdapter.ViewHolder videoHolder = (VideoListAdapter.ViewHolder) holder;
                // In the bound page, the message button replaces the hi button.
                videoHolder.messageButton.setVisibility(View.VISIBLE);
                videoHolder.hiButton.setVisibility(View.GONE);
            }
        }
    }

}
