/*
 * Drives a swipe-card matching screen. Profiles loaded through the HomePresenter fill
 * MatchAdapter, and the top card plays a muted looping video while two progress bars count down. A
 * pass or like goes back to the presenter as a RecordRequest, and match results arrive in
 * showDetail, which either starts a video call at once or shows a match animation followed by an
 * incoming-call dialog. List loads are posted on the main-thread handler with a 2000 ms delay and
 * gated by autoRefresh and emptyCount, while passLocked blocks gestures during a card swipe
 * started by code. onViewReady must run before any list callback, because it creates the adapter,
 * player and camera helper those callbacks use.
 */
package app.match.fragment4;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import app.call.launcher.CallLauncher;
import app.call.model.CallState;
import app.call.model.CallType;
import app.camera.CameraHelper;
import app.core.Logger;
import app.gallery.viewer.PersonalInfoActivity2;
import app.im.bootstrap.ToastUtils;
import app.model.UserDetail;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import app.model.request.ReportRequest;
import app.model2.Ticket;
import app.ui.binding.MatchFragmentBinding;
import app.ui.dialog.AgeFilterPopup;
import app.ui.dialog.CityClickListener;
import app.ui.dialog.DismissListener;
import app.ui.dialog.IncomingCallDialog;
import app.ui.dialog.MatchAnimDialog;
import app.ui.mvp.HomePresenter;
import app.ui.mvp.HomePresenterImpl;
import app.ui.mvp.HomeView;
import app.ui.profile.adapter.CountryMatchAdapter;
import app.user.UserPrefs;
import app.user.manager.CallbackManager;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.popup.ReportPopup;
import h.q.a.i.e.transform.ImageLoader;
import app.vip.ui2.VipActivity2;
import mvp.base.PresenterFragment;
import mvp.base.Releasable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import video.list.PreloadManager;
import video.list.VideoController;
import video.list.VideoPlayerView;
import widget.decoration.SpaceItemDecoration;

import com.library.flowlayout.FlowLayoutManager;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base7.home.fragment.MatchFragment$16;
import com.raltavik.tinkme.base.base7.home.fragment.MatchFragment$21;
import com.raltavik.tinkme.base.base7.home.fragment.MatchFragment$22;
import com.raltavik.tinkme.view.swip.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Receives list, detail and country callbacks from the presenter through HomeView, and swipe,
 * scroll and click callbacks from the SwipeFlingAdapterView in the binding.
 */
public class MatchFragment extends PresenterFragment<MatchFragmentBinding, HomePresenter>
        implements HomeView, SwipeFlingAdapterView.OnFlingListener, SwipeFlingAdapterView.OnItemClickListener {

    /**
     * Backing list for the swipe view; index 0 is the card on top, which is the one removed by
     * removeFirstCard.
     */
    public MatchAdapter adapter;
    public AgeFilterPopup filterPopup;
    public VideoPlayerView videoPlayer;
    public VideoController videoController;
    public SurfaceHolder surfaceHolder;
    /**
     * True while a match result is being shown; updateProgress will not start a new countdown
     * timer while it is set.
     */
    public boolean matched;
    public CameraHelper cameraPreview;
    /**
     * The one countdown timer in use; every place that starts a new one cancels the old one first,
     * so at most one task ticks.
     */
    public Timer timer;
    /**
     * Item last bound at adapter position 0; the report icon and the card click both read it and
     * do nothing while it is null.
     */
    public ArticleBean currentMatch;
    /**
     * Stays false until the start button is tapped; until then neither a VIP event nor a nearly
     * empty deck triggers a load.
     */
    public boolean autoRefresh = false;
    /**
     * Makes onResume play the intro animations only once; onDestroy sets it back to false.
     */
    public boolean started;
    /**
     * Main-looper handler used for every delayed step in this class, so
     * removeCallbacksAndMessages(null) in onDestroy drops all pending work at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 goes through refreshDelayed with index 0, which runs refreshMatch now if
            // the fragment is resumed and otherwise waits through a lifecycle observer.
            if (msg.what == 1){
                //重新刷新列表
                refreshDelayed(MatchFragment.this, 0);
            }
        }
    };
    public PreloadManager videoCache;
    /**
     * Created once in createView and passed unchanged to every loadList call.
     */
    public ItemBoundsRequest matchParams;
    /**
     * Set when the match animation opens and cleared when the incoming-call dialog closes;
     * showDetail ignores results while it is true.
     */
    public boolean dialogShowing;
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Each surface size or format change asks for the camera permission again; on confirm
            // the preview is stopped before it is started so it never runs twice.
            ToastUtils.requestPermission(MatchFragment.this, new ActionListener() {
                @Override
                public void onConfirm() {
                    cameraPreview.stopPreview();
                    cameraPreview.startPreview();
                }

                @Override
                public void onCancel() {

                }
            }, "android.permission.CAMERA");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            cameraPreview.stopPreview();
        }
    };

    /**
     * Counts cards that have left the deck; in this class it is only written to the debug log.
     */
    public int swipeCount = 0;
    public int emptyCount = 0;//滑到列表尽头一次count+1，刷新成功清零
    public boolean passLocked = false; //首张卡片正在自动滑出时为true，此时忽略手指滑动和点赞

    /**
     * Views of one card, looked up once when the card layout is inflated and then kept in the
     * view's tag for reuse.
     */
    public static class MatchViewHolder {
        public FrameLayout videoContainer;
        public TextView nicknameText;
        public TextView ageText;
        public TextView infoText;
        public VideoPlayerView videoView;
        public View passLayout;
        public View likeLayout;
        public View passView;
        public View likeView;
        public View itemView;
        public ImageView nationalFlag;
        public int position;
        public FrameLayout loadingFrame;
        public ImageView headImage;
        public ImageView headImage2;
        public ImageView connectingImage;
        public ImageView likeIcon;
        public FrameLayout likeFrame;
        public FrameLayout vipFrame;
        public ImageView vipIcon;
        public TextView nationalText;
    }

    // 卡片ViewHolder缓存
    public HashMap<Integer, MatchViewHolder> cardHolders = new HashMap<>();

    /**
     * The load runs 2000 ms later on the handler; refresh is handed through to DelayedRefresh,
     * where true also resets emptyCount.
     */
    public final void postRefresh(boolean refresh) {
        handler.postDelayed(new DelayedRefresh(this, refresh), 2000);
    }

    /**
     * These accessors all return the same binding; callers cast the result to
     * MatchFragmentBinding.
     */
    public static ViewBinding bindingForStart(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding bindingForHead(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding bindingForTail(MatchFragment fragment) {
        return fragment.binding;
    }

    /**
     * Returned as Releasable, so callers such as DelayedRefresh cast it to HomePresenter.
     */
    public static Releasable getPresenter(MatchFragment fragment) {
        return fragment.presenter;
    }

    /**
     * Static form of postRefresh with the same 2000 ms delay, used by the start and rematch
     * buttons.
     */
    public static void startDelayedRefresh(MatchFragment fragment, boolean refresh) {
        fragment.handler.postDelayed(new DelayedRefresh(fragment, refresh), 2000);
    }

    /**
     * Inflates a new AnimatorSet on every call and targets the start-match layout.
     */
    public static void playStartAnimation(MatchFragment fragment) {
        AnimatorSet matchAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getContext(), R.animator.animator_match_start);
        matchAnimator.setTarget(fragment.binding.startMatchLayout);
        matchAnimator.start();
    }

    /**
     * Same animator resource as playAvatarAnimation, but aimed at the left match icon and followed
     * by HeadAnimListener.
     */
    public static void playHeadAnimation(MatchFragment fragment) {
        AnimatorSet matchHeadAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getContext(), R.animator.animator_match_head_start);
        matchHeadAnimator.setTarget(fragment.binding.leftMatchIcon);
        matchHeadAnimator.addListener(new HeadAnimListener(fragment));
        matchHeadAnimator.start();
    }

    /**
     * Runs on the right match icon with AvatarAnimListener; onResume starts it 1000 ms after the
     * head animation.
     */
    public static void playAvatarAnimation(MatchFragment fragment) {
        AnimatorSet matchHeadAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getContext(), R.animator.animator_match_head_start);
        matchHeadAnimator.setTarget(fragment.binding.rightMatchIcon);
        matchHeadAnimator.addListener(new AvatarAnimListener(fragment));
        matchHeadAnimator.start();
    }

    /**
     * Converts milliseconds into 100 ms ticks and fills both bars. For example, 8000 ms gives a
     * max and progress of 80, and PlayProgressTask is then scheduled at once and every 100 ms
     * after that.
     */
    public static void updateProgress(MatchFragment fragment, long duration) {
        int progress = (int) (duration / 100);
        fragment.binding.leftProgress.setMax(progress);
        fragment.binding.rightProgress.setMax(progress);
        fragment.binding.leftProgress.setProgress(progress);
        fragment.binding.rightProgress.setProgress(progress);
        // Cancelling first keeps a countdown from an earlier card from running next to the new
        // one.
        if (fragment.timer != null) {
            fragment.timer.cancel();
        }
        // While a match is shown the bars stay full and no countdown starts.
        if (!fragment.matched) {
            fragment.timer = new Timer();
            fragment.timer.schedule(new PlayProgressTask(fragment), 0, 100);
        }
    }

    @Override
    public void removeFirstCard() {
        MatchAdapter matchAdapter = adapter;
        if (matchAdapter.items.size() > 0) {
            matchAdapter.items.remove(0);
            matchAdapter.notifyDataSetChanged();
        }

        if (timer != null) {
            timer.cancel();
        }
        Logger.debug("-----removeFirstObjectInAdapter", swipeCount + "");
    }

    @Override
    public void onCardRemoved(View view) {
        swipeCount++;
        passLocked = false;
        refreshMatch();
    }

    @Override
    public void onItemClick(MotionEvent event, View view, Object item) {
    }

    public static ViewBinding bindingForPass(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding bindingForLike(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding bindingForScroll(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding bindingForEmpty(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding bindingForVip(MatchFragment fragment) {
        return fragment.binding;
    }

    public static void showFirstCardAgain(MatchFragment fragment) {
        fragment.showFirstCardOverlay();
    }

    /**
     * Swipes the first card out right away when the fragment is RESUMED; otherwise it hands the
     * fragment to a MatchFragment$21 observer on the lifecycle.
     */
    public static void showFirstCardIfResumed(MatchFragment fragment) {
        if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            fragment.showFirstCardOverlay();
        } else {
            fragment.getLifecycle().addObserver(new MatchFragment$21(fragment));
        }
    }

    /**
     * Runs refreshMatch at once only in the RESUMED state; otherwise it registers MatchFragment$16
     * with the fragment and index.
     */
    public static void refreshDelayed(MatchFragment fragment, int index) {
        if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            fragment.refreshMatch();
        } else {
            fragment.getLifecycle().addObserver(new MatchFragment$16(fragment, index));
        }
    }

    public static void refreshAfterEmpty(MatchFragment fragment, int index) {
        fragment.refreshMatch();
    }

    public final void refreshMatch() {
    }

    /**
     * Swipes the top card left over 500 ms with the pass overlay at 0.8 alpha, and sets passLocked
     * until onCardRemoved clears it. If no card has been bound at position 0, nothing happens.
     */
    public final void showFirstCardOverlay() {
        MatchViewHolder holder = cardHolders.get(0);
        if (holder != null) {
            passLocked = true;
            holder.passLayout.setAlpha(0.8f);
            holder.likeLayout.setAlpha(0f);
            binding.swipeView.swipeLeft(500);
        }
    }

    @Override
    public void onPassMatch(Object param) {
        ArticleBean param11 = (ArticleBean) param;
        setProgressFull();
        MatchViewHolder holder = cardHolders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }

        RecordRequest request = new RecordRequest();
        request.name = "pass";
        request.kind = param11.modified;
        request.timestamp = param11.expireAt;
        presenter.loadDetail(request, param11);
    }

    public final void setProgressFull() {
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    @Override
    public void onLikeMatch(Object param) {
        ArticleBean param1 = (ArticleBean) param;
        setProgressFull();
        MatchViewHolder holder = cardHolders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        RecordRequest request1 = new RecordRequest();
        request1.name = "like";
        request1.kind = param1.modified;
        request1.timestamp = param1.expireAt;
        presenter.loadDetail(request1, param1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket ticket) {
        if (autoRefresh) {
            postRefresh(true);
        }
    }

    @Override
    public void showDetail(WrapperBean2 bean, ArticleBean param) {
        if (bean.enabled) {
            if (dialogShowing) return;
            if (bean.setting.flagA) {
                if (!CallState.InstanceHolder.instance.isActive()) {
                    UserDetail userDetail = new UserDetail();
                    userDetail.signature = bean.setting.alias;
                    userDetail.city = bean.setting.code;
                    userDetail.province = bean.setting.source;
                    userDetail.hobby = bean.setting.description;
                    CallLauncher.startCall(getActivity(), CallType.VIDEO, userDetail);
                }
                return;
            }

            // Stops the countdown and the top video before the dialogs so the card does not keep
            // counting or playing behind them.
            matched = true;
            dialogShowing = true;
            if (timer != null) {
                timer.cancel();
            }
            videoPlayer.pause();
            MatchAnimDialog matchAnimDialog = new MatchAnimDialog();
            matchAnimDialog.avatarUrl = bean.setting.category;
            // The two dialogs are chained: closing the animation dialog opens the incoming-call
            // dialog, and closing that one resumes the card.
            matchAnimDialog.listener = new DismissListener() {
                @Override
                public void onDismiss() {
                    IncomingCallDialog callDialog = new IncomingCallDialog();
                    callDialog.matchUser = bean.setting;
                    callDialog.callback = new IncomingCallDialog.Callback() {
                    };
                    callDialog.show(getChildFragmentManager(), "showMatchSuccessDialog");
                    callDialog.listener = new DismissListener() {
                        @Override
                        public void onDismiss() {
                            // Clears both flags, restarts the muted video and replaces any timer
                            // with a RecordProgressTask that ticks every 100 ms.
                            dialogShowing = false;
                            matched = false;
                            videoPlayer.start();
                            videoPlayer.setMute(true);
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = new Timer();
                            timer.schedule(new RecordProgressTask(MatchFragment.this), 0, 100);

                        }
                    };
                }
            };
            matchAnimDialog.show(getChildFragmentManager(), "showMatchConnectDialog");
        }
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        binding = MatchFragmentBinding.inflate(inflater, container, false);
        matchParams = new ItemBoundsRequest();
        matchParams.bottom = 40;
        matchParams.title = "";
    }

    @Override
    public void loadMatches() {
        new HomePresenterImpl(this);
        presenter.loadUsers(false);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, View view) {
        // The isRegistered check keeps a second call from registering the same subscriber twice on
        // the default EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        surfaceHolder = binding.surfaceView.getHolder();
        // The preview box is 94 by 127 dp, the same box getView uses to size card videos.
        cameraPreview = new CameraHelper(surfaceHolder, binding.surfaceView, ToastUtils.dp2px(getContext(), 94), ToastUtils.dp2px(getContext(), 127));
        surfaceHolder.addCallback(surfaceCallback);

        videoPlayer = new VideoPlayerView<>(context);
        videoPlayer.setLooping(true);
        videoPlayer.setCornner(ToastUtils.dp2px(context, 10));
        videoPlayer.setScreenScaleType(5);
        videoController = new VideoController(context);
        videoPlayer.setVideoController(videoController);
        videoCache = PreloadManager.getInstance(context);
        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        adapter = new MatchAdapter();
        binding.swipeView.setAdapter(adapter);

        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);

        // The guide overlay shows until it is tapped once; the tap is saved in UserPrefs, so it
        // does not come back.
        if (UserPrefs.getInstance().isMatchGuide()) {
            binding.guideLayout.setVisibility(View.GONE);
        } else {
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.guideLayout.setVisibility(View.GONE);
                    UserPrefs.getInstance().setMatchGuide(true);
                }
            });
        }
        // Retry after an empty result: switch to the loading animation, ignore any exception from
        // play, and post a refresh load 2000 ms later.
        binding.rematchDataLayout.setOnClickListener(v -> {
            binding.startLoadingLayout.setVisibility(View.VISIBLE);
            binding.startLayout.setVisibility(View.GONE);
            binding.noNetworkLayout.setVisibility(View.GONE);
            binding.noDataLayout.setVisibility(View.GONE);
            binding.connectingView.setLoop(true);
            try {
                binding.connectingView.play();
            } catch (Exception e) {
            }
            startDelayedRefresh(this, true);
        });

        // Retry after a network error, with the same steps as the empty-data retry.
        binding.rematchNoNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.play();
                } catch (Exception e) {
                }
                startDelayedRefresh(MatchFragment.this, true);
            }
        });

        // The start button is the only place that turns autoRefresh on, which lets later VIP
        // events and a nearly empty deck trigger loads.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MatchFragmentBinding) bindingForHead(MatchFragment.this)).startLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.play();
                } catch (Exception e) {
                }
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                autoRefresh = true;
                startDelayedRefresh(MatchFragment.this, true);
            }
        });

        // Opens the report popup for the current top card's cover, with a fixed type value of 4.
        binding.reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMatch != null) {
                    new ReportPopup(getActivity(), currentMatch.cover, 4).showAtCenter(binding.rootView);
                }
            }
        });

        // The filter popup is built here, but its country list is only filled once showUsers runs.
        filterPopup = new AgeFilterPopup(getContext());
        filterPopup.listener = new PopupListener(this);

        binding.filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.showAtLocation(binding.rootView, Gravity.TOP, 0, 0);
            }
        });
        // Tapping a card opens the profile screen for currentMatch's cover.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(MotionEvent event, View v, Object dataObject) {
                if (currentMatch != null) {
                    PersonalInfoActivity2.start(getContext(), currentMatch.cover);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CallbackManager.getInstance().removeCallbacks(this.toString());
        started = false;


        // Drops pending delayed loads, animations and auto-swipes so none of them run after
        // destruction; then the countdown and player are stopped.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onScroll(float x, float y) {
        if (!passLocked) {
            MatchViewHolder holder = cardHolders.get(0);
            if (holder != null) {
                holder.passLayout.setAlpha(y < 0 ? (Math.abs(y) > 0.8 ? 0.8f : -y) : 0f);
                holder.likeLayout.setAlpha(y > 0 ? (Math.abs(y) > 0.8 ? 0.8f : y) : 0f);
            }
        }
    }

    /**
     * Adapter over items; only the card at position 0 gets a playing video, the current-match role
     * and a place in cardHolders.
     */
    public class MatchAdapter extends BaseAdapter {
        public ArrayList<ArticleBean> items = new ArrayList<>();
        /**
         * Equals 127/94, the height-to-width ratio of the 94 by 127 dp card box.
         */
        public float aspectThreshold = 1.3510638F;//视频控件显示区域的高宽比

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of throwing when the list is empty.
            return items != null && items.size() != 0 ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MatchViewHolder holder;
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);
                holder = new MatchViewHolder();
                holder.headImage = (ImageView) view.findViewById(R.id.iv_head_match);
                holder.nationalFlag = (ImageView) view.findViewById(R.id.iv_national);
                holder.nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
                holder.ageText = (TextView) view.findViewById(R.id.tv_age);
                holder.infoText = (TextView) view.findViewById(R.id.tv_info);
                holder.videoContainer = (FrameLayout) view.findViewById(R.id.container);
                holder.videoView = (VideoPlayerView) view.findViewById(R.id.videoView);
                holder.passLayout = view.findViewById(R.id.rl_pass);
                holder.likeLayout = view.findViewById(R.id.rl_like);
                holder.passView = view.findViewById(R.id.v_pass);
                holder.likeView = view.findViewById(R.id.v_like);
                holder.videoView.setCornner(ToastUtils.dp2px(getContext(), 10));


                holder.loadingFrame = (FrameLayout) view.findViewById(R.id.fl_loading);
                holder.connectingImage = (ImageView) view.findViewById(R.id.iv_connectting);
                holder.headImage2 = (ImageView) view.findViewById(R.id.iv_head_match2);
                holder.likeIcon = (ImageView) view.findViewById(R.id.iv_like);
                holder.likeFrame = view.findViewById(R.id.fl_like);
                holder.vipIcon = view.findViewById(R.id.iv_vip);
                holder.vipFrame = view.findViewById(R.id.fl_vip);
                holder.nationalText = view.findViewById(R.id.tv_national);
                holder.videoView.setScreenScaleType(5);
                view.setTag(holder);
            } else {
                holder = (MatchViewHolder) view.getTag();
            }

            holder.position = position;
            ArticleBean param = items.get(position);
            String url = param.cat;
            // Queues the card's video URL with the preload manager under its position, so later
            // cards can start downloading before they reach the top.
            if (url != null) {
                videoCache.addTask(url, position);
            }
            ImageLoader.loadPlainPlaceholderFragment(MatchFragment.this, param.source, holder.headImage, -1, -1);
            ImageLoader.loadPlainFragment(MatchFragment.this, param.summary, holder.nationalFlag);
            ImageLoader.loadResourceRounded(getActivity(), R.mipmap.bg_match_connect, holder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, ToastUtils.dp2px(getContext(), 10));
            ImageLoader.loadResourceRounded(getActivity(), R.mipmap.bg_match_connect, holder.vipIcon, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, ToastUtils.dp2px(getContext(), 10));

            int viewWidth = ToastUtils.dp2px(getContext(), 94);
            int viewHeight = ToastUtils.dp2px(getContext(), 127);
            // Missing or non-positive video sizes fall back to 720 by 1280.
            int videoWidth = param.weight > 0 ? param.weight : 720;
            int videoHeight = param.priority > 0 ? param.priority : 1280;
            float videoAspectRatio = videoHeight * 1.0f / videoWidth;
            // A video taller than the box keeps the box width and grows in height; otherwise it
            // keeps the height and grows in width. For example, 720x1280 gives 1.777 > 1.351, so
            // height = width * 1.777, while 1280x720 gives 0.5625, so width = 127 * 1.777 ≈ 225
            // when the height is 127 px.
            if (videoAspectRatio > aspectThreshold) {
                viewHeight = (int) (viewWidth * videoAspectRatio);
            } else {
                viewWidth = (int) (viewHeight * (1 / videoAspectRatio));
            }
            // The computed width goes into A and the height into B.
            holder.videoView.A = viewWidth;
            holder.videoView.B = viewHeight;
            holder.nicknameText.setText(param.code);
            holder.ageText.setText(param.level + "");
            holder.infoText.setText(param.subtitle);
            holder.itemView = view;
            holder.videoView.setMute(true);
            holder.nationalText.setText(param.kind);

            // The item at position 0 becomes currentMatch, which the report icon and card click
            // use.
            if (position == 0) {
                currentMatch = param;
            }

            MatchViewHolder boundHolder = holder;
            // A new listener is set on every bind, so the clicked flag starts false again whenever
            // the card is re-bound.
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                public boolean clicked = false;

                @Override
                public void onClick(View v) {
                    // Acts only on the first tap and only while no automatic swipe is running.
                    if (!clicked && !passLocked) {
                        clicked = true;
                        binding.likeContainer.setVisibility(View.VISIBLE);
                        binding.likeAnimView.setLoopCount(1);//设置播放时循环次数
                        try {
                            binding.likeAnimView.play();
                        } catch (Exception e) {

                        }

                        // Waits for the like animation's duration, then hides it and swipes the
                        // top card right over 500 ms with the like overlay at 0.8 and passLocked
                        // set.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MatchFragmentBinding) bindingForLike(MatchFragment.this)).likeContainer.setVisibility(View.GONE);
                                //动画结束后自动右滑喜欢首张卡片
                                MatchViewHolder firstHolder = cardHolders.get(0);
                                if (firstHolder != null) {
                                    passLocked = true;
                                    firstHolder.passLayout.setAlpha(0f);
                                    firstHolder.likeLayout.setAlpha(0.8f);
                                    binding.swipeView.swipeRight(500);
                                }
                            }
                        }, binding.likeAnimView.getDuration());

                        binding.likeContainer.setVisibility(View.VISIBLE);
                        // Takes the like icon out of its frame so it cannot be tapped again on
                        // this card.
                        boundHolder.likeFrame.removeView(boundHolder.likeIcon);
                    }
                }
            });

            holder.vipFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipActivity2.start(getContext(), "3");
                }
            });

            // A top card whose active flag is false plays its video, preferring the preloaded
            // address, muted; the bars are filled until playback reports a state.
            if (position == 0 && !param.active) {
                String cachedUrl = videoCache.getPlayUrl(param.cat);//优先使用预加载缓存的地址

                holder.videoView.setScreenScaleType(5);
                holder.videoView.setUrl(cachedUrl);
                holder.videoView.setMute(true);
                setProgressFull();
                // Playback starts only when resumed; otherwise a MatchFragment$22 observer
                // receives the player.
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    holder.videoView.start();
                    holder.videoView.setMute(true);
                } else {
                    getLifecycle().addObserver(new MatchFragment$22(MatchFragment.this, holder.videoView));
                }
                holder.videoView.setOnStateChangeListener(new VideoPlayerView.OnStateChangeListener() {
                    // Makes sure the countdown is started only once per bind, whichever state
                    // comes first.
                    public boolean handled = false;

                    @Override
                    public void onPlayStateChanged(int playState) {
                        Logger.debug("getView-onPlayStateChanged", "" + playState);
                        switch (playState) {
                            // States -1 and 4 show a network toast and fall back to a fixed 8000
                            // ms countdown.
                            case -1:
                            case 4:
                                if (!handled) {
                                    ToastUtils.showToast(R.string.net_error);
                                    MatchFragment.updateProgress(MatchFragment.this, 8000);
                                    handled = true;
                                }
                                break;
                            // In state 3 the countdown follows the video's own duration, and the
                            // loading frame is removed from the card.
                            case 3:
                                if (!handled) {
                                    MatchFragment.updateProgress(MatchFragment.this, boundHolder.videoView.getDuration());
                                    handled = true;
                                }
                                boundHolder.videoContainer.removeView(boundHolder.loadingFrame);
                                break;
                        }
                    }

                    //播放器状态
                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        Logger.debug("getView-onPlayerStateChanged", "" + playerState);
                    }
                });

                // From here on, onPauseVideo, onResumeVideo and showDetail act on this card's
                // player instead of the one made in onViewReady.
                videoPlayer = holder.videoView;
            } else {
                holder.videoView.release();
                // An active card shows the VIP frame. An active top card gets a fixed 8000 ms
                // countdown without video.
                if (param.active) {
                    holder.vipFrame.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        updateProgress(MatchFragment.this, 8000);
                    }
                } else {
                    holder.vipFrame.setVisibility(View.GONE);
                }

            }

            // Clears the overlays left over from a swipe on a recycled view.
            holder.passLayout.setAlpha(0f);
            holder.likeLayout.setAlpha(0f);

            if (position == 0) {
                cardHolders.put(position, holder);
            }

            return view;
        }

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }
    }

    @Override
    public void showList(List<ArticleBean> beans, boolean isFirstList) {
        if (isFirstList) {
            int size = beans.size();
            if (size == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                ReportRequest request = new ReportRequest();
                request.reason = "MatchFragment";
                request.title = "getMatchingData";
                request.type = 1021;
                request.detail = "MatchData getMatchingData is empty";
                ToastUtils.report(request);
                emptyCount++;
            } else {
                emptyCount = 0;
            }

            List<ArticleBean> items = new ArrayList<>();
            boolean keepFirst = false;
            // The old top card is kept in front of the new items, so it can be swiped out with an
            // animation instead of vanishing.
            if (adapter.items.size() > 0) {
                //保留原首张卡片，刷新后将其自动滑出
                ArticleBean bean1 = adapter.items.get(0);
                if (bean1 != null) {
                    keepFirst = true;
                    items.add(bean1);
                }
            }
            items.addAll(beans);
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            if (adapter.isEmpty()) {
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
            } else {
                adapter.items.addAll(items);
            }

            // Swipes the kept old card left, which reveals the first card of the new list.
            if (keepFirst) {
                showFirstCardOverlay();
            }

        } else {
            if (adapter.isEmpty()) {
                adapter.items.addAll(beans);
                adapter.notifyDataSetChanged();
            } else {
                adapter.items.addAll(beans);
            }
        }
        // Hides the loading layout after both first-list and later-page results.
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playStartAnimation(MatchFragment.this);
                }
            }, 500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playHeadAnimation(MatchFragment.this);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAvatarAnimation(MatchFragment.this);
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    @Override
    public void onResumeVideo() {
        if (videoPlayer != null) {
            videoPlayer.resume();
            videoPlayer.setMute(true);
        }
    }

    @Override
    public void onPauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void showListError(int error, String message) {
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDetailError(int error, String message) {

    }

    @Override
    public void onAdapterAboutToEmpty(int itemLeft) {
        Logger.debug("-----onAdapterAboutToEmpty1", "" + itemLeft);
        if (autoRefresh) {
            if (itemLeft <= 3 && emptyCount <= 3) {
                postRefresh(false);
            }
        }
        // After an empty first list, running out of cards shows the no-data layout and sends a
        // report; this is posted to the main-thread handler.
        if (emptyCount != 0) {
            if (itemLeft == 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((MatchFragmentBinding) bindingForEmpty(MatchFragment.this)).noNetworkLayout.setVisibility(View.GONE);
                        binding.startLayout.setVisibility(View.GONE);
                        binding.startLoadingLayout.setVisibility(View.GONE);
                        binding.noDataLayout.setVisibility(View.VISIBLE);

                        ReportRequest request = new ReportRequest();
                        request.reason = "MatchFragment";
                        request.title = "swipeEmpty";
                        request.type = 1021;
                        request.detail = "MatchData swipe to empty";
                        ToastUtils.report(request);
                    }
                });
            }
        }
    }

    @Override
    public void showUsers(List<CountryBean> countries, boolean isSuccess) {
        String userCountry = UserPrefs.getInstance().getCountry();
        for (CountryBean user : countries) {
            user.countryNum.equals(userCountry);
        }
        //初始化筛选弹窗的国家列表，默认选中"全部"
        AgeFilterPopup popup = filterPopup;
        FlowLayoutManager manager = new FlowLayoutManager();
        popup.binding.recyclerView.addItemDecoration(new SpaceItemDecoration(ToastUtils.dp2px(popup.context, 8)));
        popup.binding.recyclerView.setLayoutManager(manager);
        popup.adapter = new CountryMatchAdapter(popup.context);
        // Inserts the "All" entry at index 0 of the caller's list itself, so that list grows by
        // one.
        countries.add(0, new CountryBean(popup.context.getResources().getString(R.string.All), "", ""));
        popup.adapter.setData(countries);
        popup.selectedCountry = "";
        CountryMatchAdapter countryAdapter = popup.adapter;
        countryAdapter.selected = "";
        countryAdapter.notifyDataSetChanged();
        popup.confirmedCountry = popup.selectedCountry;
        popup.binding.recyclerView.setAdapter(popup.adapter);
        // Country taps in the popup are handled by CityClickListener, which gets the popup itself.
        popup.adapter.clickListener = new CityClickListener(popup);
        if (isSuccess) {
            postRefresh(false);
        }
    }

    @Override
    public void showUsersError(int error, String message) {

    }
}
