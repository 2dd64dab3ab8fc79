/*
 * Drives a swipe-to-match screen: the start button schedules delayed loads of candidate cards,
 * which fill a swipe deck whose head card plays a muted video with a progress countdown. Drags,
 * flings and the like icon send a like or pass with the card's article to the presenter. The
 * presenter's reply in showDetail either starts a direct video call or opens an avatar dialog and
 * then a success dialog. The flags started, connecting, dialogShowing, animating and autoMatch,
 * plus emptyCount, are shared by UI callbacks, the main-thread handler, the timer and the delayed
 * tasks, and decide which of them may act.
 */
package app.match.fragment2;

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

import com.library.flowlayout.FlowLayoutManager;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base4.home.fragment.MatchFragment$16;
import com.raltavik.tinkme.base.base4.home.fragment.MatchFragment$22;
import com.raltavik.tinkme.view.swip.SwipeFlingAdapterView;

import app.call.model.CallType;
import app.live.core.call.session.data.state.CallStateManager;
import app.core.Logger;
import app.model.UserDetail;
import app.model.request.ReportRequest;
import app.main.core.camera.CameraHelper;
import app.ui.binding.MatchFragmentBinding;
import app.model2.Ticket;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import h.q.a.g.i.a.adapters.CountryAdapter;
import app.match.ui3.AgeFilterPopup;
import app.match.ui3.DismissListener;
import app.match.ui3.FilterItemListener;
import app.match.ui3.MatchAvatarDialog;
import app.match.ui3.MatchSuccessDialog;
import app.feed.FeedPresenter;
import app.feed.FeedPresenterImpl;
import app.feed.FeedView;
import app.image.preview2.PersonalInfoActivity2;
import app.pay.shop.VipActivity2;
import app.video.list2.PreloadManager;
import app.video.list2.VideoController;
import app.video.list2.VideoPlayer;
import mvp.base.PresenterFragment;
import app.user.UserPrefs;
import app.user.manager.CallbackManager;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.transform.ImageLoader;
import h.q.a.i.e.popup.ReportPopup;
import app.im.bootstrap.ToastUtils;
import app.router.core.call.launch.CallActions;
import app.widget.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the deck's fling listener. The inner MatchAdapter writes
 * back into this fragment's fields currentUser, holders and videoPlayer while binding cards.
 */
public class MatchFragment extends PresenterFragment<MatchFragmentBinding, FeedPresenter> implements FeedView,
        SwipeFlingAdapterView.OnFlingListener, SwipeFlingAdapterView.OnItemClickListener {

    /**
     * Shared preload manager. getView queues each card's video URL with its position and asks it
     * for the play URL of the head card.
     */
    public PreloadManager connectHelper;
    /**
     * At most one countdown timer is kept, because every scheduling site cancels the previous one
     * first. A cancelled java.util.Timer cannot be rescheduled, so a new Timer is created each
     * time.
     */
    public Timer timer;
    /**
     * Built once in createView and passed unchanged to every load by DelayedLoadTask.
     */
    public ItemBoundsRequest matchRequest;
    /**
     * Set on the first resume so the intro animations play once per instance; it is cleared only
     * in onDestroy.
     */
    public boolean started;
    /**
     * True while the match dialogs are up. startCountdown skips scheduling its timer while this is
     * set.
     */
    public boolean connecting;
    /**
     * Set by the start button and never cleared in this class. Once it is true, a nearly empty
     * deck and each Ticket event trigger further loads.
     */
    public boolean autoMatch = false;
    /**
     * Keeps a second reply from opening another dialog chain until the success dialog is
     * dismissed.
     */
    public boolean dialogShowing;

    /**
     * Starts as a standalone player and is replaced by the head card's player in getView. From
     * then on, pause, resume, dialog and destroy calls act on whichever card is currently at the
     * head.
     */
    public VideoPlayer videoPlayer;
    public VideoController videoController;
    /**
     * Item last bound at adapter position 0. Report and profile clicks use it, and it stays null
     * until the first card is bound.
     */
    public ArticleBean currentUser;
    public AgeFilterPopup filterPopup;
    public MatchAdapter adapter;
    public SurfaceHolder surfaceHolder;
    public CameraHelper previewHelper;
    /**
     * Incremented each time a card exits and written to the log when the head item is removed.
     */
    public int swipeCount;
    /**
     * Count of refresh loads that returned nothing. A reloading DelayedLoadTask and any non-empty
     * refresh reset it to 0, and a non-zero value lets an exhausted deck show the no-data layout.
     */
    public int emptyCount;
    /**
     * True while a programmatic swipe runs. It suppresses drag overlays and like clicks until
     * onCardExit clears it.
     */
    public boolean animating;

    /**
     * Main-looper handler that runs the delayed loads, intro animations and the like follow-up.
     * onDestroy removes all its callbacks and messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For message 1, onReady is called only when the fragment is resumed. Otherwise a
            // lifecycle observer is registered instead of calling it directly.
            if (msg.what == 1) {
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    onReady();
                } else {
                    getLifecycle().addObserver(new MatchFragment$16(MatchFragment.this, 0));
                }
            }
        }
    };

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Each surface size change asks for the camera permission. On grant, the preview is
            // stopped before it is started so it restarts against the changed surface; a denial
            // does nothing.
            ToastUtils.requestPermissions(MatchFragment.this,
                    new ActionListener() {
                        @Override
                        public void onGranted() {
                            previewHelper.stopPreview();
                            previewHelper.startPreview();

                        }

                        @Override
                        public void onDenied() {

                        }
                    },
                    "android.permission.CAMERA");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Stops the preview with the surface. A later surfaceChanged starts it again.
            previewHelper.stopPreview();
        }
    };
    /**
     * getView writes only key 0, so get(0) is the head card's holder, which the overlays and
     * programmatic swipes use.
     */
    public HashMap<Integer, MatchCardHolder> holders = new HashMap();

    @Override
    public void createView(LayoutInflater inflater, ViewGroup group) {
        binding = MatchFragmentBinding.inflate(inflater, group, false);
        // Created before setupViews can schedule any load, so every DelayedLoadTask finds it set.
        matchRequest = new ItemBoundsRequest();
        matchRequest.e = 40;
        matchRequest.a = "";
    }

    @Override
    public void initPresenter() {
        new FeedPresenterImpl(this);
        // Called right after the presenter is created; later code uses presenter from
        // DelayedLoadTask and the like and pass handlers.
        presenter.loadFeed(false);
    }

    @Override
    public void setupViews(Bundle savedInstanceState, View container) {
        // EventBus rejects registering the same subscriber twice, so registration is guarded in
        // case the view is set up again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        surfaceHolder = binding.surfaceView.getHolder();
        // The camera preview is given 94 by 127 dp, the same box that MatchAdapter fits card
        // videos into.
        previewHelper = new CameraHelper(surfaceHolder,
                binding.surfaceView,
                ToastUtils.dp2px(getContext(), 94f),
                ToastUtils.dp2px(getContext(), 127f));
        surfaceHolder.addCallback(surfaceCallback);
        // This standalone player lives only until the head card binds and getView swaps in that
        // card's player.
        videoPlayer = new VideoPlayer(context);
        videoPlayer.setLooping(true);
        videoPlayer.setCornner(ToastUtils.dp2px(context, 10));
        videoPlayer.setScreenScaleType(5);
        videoController = new VideoController(context);
        videoPlayer.setVideoController(videoController);
        connectHelper = PreloadManager.getInstance(context);
        // The fragment receives fling and scroll callbacks itself, and the deck's data lives in
        // adapter.items.
        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        adapter = new MatchAdapter();
        binding.swipeView.setAdapter(adapter);
        // At first only the start layout is visible. The loading, no-network and no-data layouts
        // are toggled later as loads start, fail or return nothing.
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
        // The guide overlay shows until it is tapped once. The flag is stored in UserPrefs so it
        // stays hidden on later visits.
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
        // Both retry buttons switch to the looping connecting animation and schedule a refreshing
        // load. A failing play() is swallowed so the load is still scheduled.
        binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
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
                loadMatches(true);
            }
        });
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
                loadMatches(true);
            }
        });
        // Starting sets autoMatch before the first refreshing load, so low-deck and Ticket events
        // keep loading afterwards.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.play();
                } catch (Exception e) {
                }
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                autoMatch = true;
                loadMatches(true);
            }
        });

        binding.reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the head card's user by its cover value. Nothing happens before a card
                // has been bound.
                if (currentUser != null) {
                    new ReportPopup(getActivity(), currentUser.cover, 4).showAtCenter(binding.rootView);
                }
            }
        });

        filterPopup = new AgeFilterPopup(getContext());
        // The popup's listener gets a FilterListener that holds this fragment.
        filterPopup.listener = new FilterListener(this);
        binding.filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.showAtLocation(binding.rootView, Gravity.TOP, 0, 0);
            }
        });

        // Any card click opens the profile of currentUser, the item last bound at position 0, not
        // the dataObject passed in.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View v, Object dataObject) {
                if (currentUser != null) {
                    PersonalInfoActivity2.start(getContext(), currentUser.cover);
                }
            }
        });
    }

    /**
     * Delivered on the main thread. It reloads the deck with a refresh only after matching has
     * been started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket event) {
        if (autoMatch) {
            loadMatches(true);
        }
    }

    /**
     * Every load waits 2 s on the main handler. Each call posts its own task, so calls in quick
     * succession produce several loads.
     */
    public final void loadMatches(boolean refresh) {
        handler.postDelayed(new DelayedLoadTask(this, refresh), 2000);
    }

    @Override
    public void showItems(List<CountryBean> data, boolean refresh) {
        String country = UserPrefs.getInstance().getCountry();
        for (CountryBean cb : data) {
            cb.countryNum.equals(country);
        }
        // Rebuilds the country list inside the filter popup every time country data arrives, with
        // a new adapter each call.
        AgeFilterPopup popup = filterPopup;
        FlowLayoutManager manager = new FlowLayoutManager();
        popup.binding.recyclerView.addItemDecoration(new SpaceItemDecoration(ToastUtils.dp2px(popup.context, 8f)));
        popup.binding.recyclerView.setLayoutManager(manager);
        popup.countryAdapter = new CountryAdapter(popup.context);
        // the first entry stands for all countries
        data.add(0, new CountryBean(popup.context.getResources().getString(R.string.All), "", ""));
        // The insert above changes data in place, so the caller's list also gains the All entry.
        popup.countryAdapter.setData(data);
        // The pending, adapter and confirmed selections are reset together on every call, which
        // drops any earlier filter choice.
        popup.selectedCountry = "";
        CountryAdapter countryAdapter = popup.countryAdapter;
        countryAdapter.selected = "";
        countryAdapter.notifyDataSetChanged();
        popup.confirmedCountry = popup.selectedCountry;
        popup.binding.recyclerView.setAdapter(popup.countryAdapter);
        popup.countryAdapter.listener = new FilterItemListener(popup);

        // A refreshing country load chains into a non-refreshing match load 2 s later.
        if (refresh) {
            loadMatches(false);
        }
    }

    @Override
    public void showListError(int errCode, String msg) {

    }

    @Override
    public void showRefreshError(int errCode, String msg) {
        // A failed refresh shows only the no-network layout, whose retry button schedules another
        // refreshing load.
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDetail(final WrapperBean2 result, ArticleBean article) {
        // The reply is ignored when it is not enabled, and also while a dialog chain from an
        // earlier reply is still open.
        if (!result.enabled) {
            return;
        }
        if (dialogShowing) {
            return;
        }
        // Direct-call replies copy alias, code, source and description from the setting into a
        // UserDetail and start a video call, unless a call is already active. The deck and the
        // flags are left untouched.
        if (result.setting.directCall) {
            if (!CallStateManager.state.isActive()) {
                UserDetail userDetail = new UserDetail();
                userDetail.signature = result.setting.alias;
                userDetail.city = result.setting.code;
                userDetail.province = result.setting.source;
                userDetail.hobby = result.setting.description;
                CallActions.startCall(getActivity(), CallType.VIDEO, userDetail);
            }
        } else {
            // Setting both flags and cancelling the countdown stops further replies and a new
            // countdown from acting while the dialogs are open.
            connecting = true;
            dialogShowing = true;
            if (timer != null) {
                timer.cancel();
            }
            // show avatar dialog
            videoPlayer.pause();
            MatchAvatarDialog dialog = new MatchAvatarDialog();
            dialog.avatarUrl = result.setting.category;
            // Dismissing the avatar dialog opens the success dialog. Dismissing that one clears
            // both flags, resumes the player muted and runs a ReverseProgressTask every 100 ms on
            // a fresh Timer.
            dialog.dismissListener = new DismissListener() {
                @Override
                public void onDismiss() {
                    MatchSuccessDialog dialog2 = new MatchSuccessDialog();
                    dialog2.matchedUser = result.setting;
                    dialog2.callback = new MatchSuccessDialog.ButtonCallback() {
                    };
                    dialog2.show(getChildFragmentManager(), "showMatchSuccessDialog");
                    dialog2.dismissListener = new DismissListener() {
                        @Override
                        public void onDismiss() {
                            dialogShowing = false;
                            connecting = false;
                            videoPlayer.start();
                            videoPlayer.setMute(true);
                            // Cancels the old timer before replacing it, so only one countdown
                            // runs.
                            if (timer != null) {
                                timer.cancel();
                            }
                            TimerTask task = new ReverseProgressTask(MatchFragment.this);
                            timer = new Timer();
                            timer.schedule(task, 0, 100);
                        }
                    };
                }
            };
            dialog.show(getChildFragmentManager(), "showMatchConnectDialog");
        }
    }

    @Override
    public void showDetailError(int errCode, String msg) {
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // The empty check keeps remove(0) from throwing on an empty list. The head card's
        // countdown is cancelled with it.
        if (adapter.items.size() > 0) {
            adapter.items.remove(0);
            adapter.notifyDataSetChanged();
        }
        if (null != timer) {
            timer.cancel();
        }
        Logger.debug("-----removeFirstObjectInAdapter", "" + swipeCount);
    }

    @Override
    public void onCardExit(View view) {
        // Clears animating so overlays and like clicks work again on the next head card.
        swipeCount++;
        animating = false;
        onReady();
    }

    public final void onReady() {
    }

    /**
     * Fills both bars to 100 of 100, the resting state between a swipe and the next countdown.
     */
    public final void resetProgressBars() {
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    /**
     * Sends the kept head card out to the left after a refresh, so the first new result becomes
     * the head. Nothing happens if no head holder has been bound yet.
     */
    public final void fadeInHeadCard() {
        MatchCardHolder holder = holders.get(0);
        if (holder != null) {
            animating = true;
            holder.passLayout.setAlpha(0.8f);
            holder.likeLayout.setAlpha(0f);
            binding.swipeView.swipeLeft(500);
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int i) {
        Logger.debug("-----onAdapterAboutToEmpty1", "" + i);
        // With i cards left, auto-matching appends more once i is 3 or fewer, but only while
        // emptyCount is 3 or less. For example, i = 2 with emptyCount = 0 schedules a load.
        if (autoMatch && i <= 3 && emptyCount <= 3) {
            loadMatches(false);
        }
        // An empty deck after at least one empty refresh shows the no-data layout and sends a
        // report. Both steps are posted to the handler rather than run inside the deck callback.
        if (emptyCount != 0 && i == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    binding.noNetworkLayout.setVisibility(View.GONE);
                    binding.startLayout.setVisibility(View.GONE);
                    binding.startLoadingLayout.setVisibility(View.GONE);
                    binding.noDataLayout.setVisibility(View.VISIBLE);
                    ReportRequest report = new ReportRequest();
                    report.className = "MatchFragment";
                    report.methodName = "swipeEmpty";
                    report.code = 1021;
                    report.message = "MatchData swipe to empty";
                    ToastUtils.report(report);
                }
            });
        }
    }

    @Override
    public void onScroll(float p, float v) {
        // Ignored during programmatic swipes, which set the overlay alphas themselves.
        if (animating) {
            return;
        }
        MatchCardHolder holder = holders.get(0);
        if (holder != null) {
            // Negative v fades in pass and positive v fades in like, each capped at 0.8. For
            // example, v = -0.5 gives pass 0.5 and like 0, and v = 1.2 gives like 0.8 and pass 0.
            holder.passLayout.setAlpha(v < 0 ? (Math.abs(v) > 0.8 ? 0.8f : -v) : 0f);
            holder.likeLayout.setAlpha(v > 0 ? (Math.abs(v) > 0.8 ? 0.8f : v) : 0f);
        }
    }

    @Override
    public void onLike(Object data) {
        ArticleBean article = (ArticleBean) data;
        // Resets the bars and releases the outgoing head card's video before sending the action
        // string and two article values to presenter.loadUserDetail.
        resetProgressBars();
        MatchCardHolder holder = holders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        RecordRequest request = new RecordRequest();
        request.a = "like";
        request.b = article.modified;
        request.c = article.expireAt;
        presenter.loadUserDetail(request, article);
    }

    @Override
    public void onPass(Object data) {
        ArticleBean article = (ArticleBean) data;
        // Same steps as onLike, with the action string "pass".
        resetProgressBars();
        MatchCardHolder holder = holders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        RecordRequest request = new RecordRequest();
        request.a = "pass";
        request.b = article.modified;
        request.c = article.expireAt;
        presenter.loadUserDetail(request, article);
    }

    @Override
    public void onItemClicked(MotionEvent motionEvent, View view, Object o) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and drops pending handler work, so delayed loads, animations
        // and like follow-ups cannot touch the destroyed view. The timer and the current player
        // are stopped as well.
        EventBus.getDefault().unregister(this);
        CallbackManager.getInstance().removeCallbacks(toString());
        started = false;
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the intro on the first resume only. The start animation and the head flip both run
        // at 500 ms, and the body flip runs 1000 ms after the head flip, at 1500 ms.
        if (!started) {
            started = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playStartAnimation();
                }
            }, 500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playHeadFlip();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playBodyFlip();
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    private void startCountdown(long duration) {
        // The bars count in 100 ms ticks. For example, 8000 ms gives a max of 80, and a 15300 ms
        // video gives 153.
        int max = (int) (duration / 100);
        binding.leftProgress.setMax(max);
        binding.rightProgress.setMax(max);
        binding.leftProgress.setProgress(max);
        binding.rightProgress.setProgress(max);
        if (timer != null) {
            timer.cancel();
        }
        // Any old timer is always cancelled, but no new task is scheduled while connecting. The
        // new task runs at once and then every 100 ms.
        if (!connecting) {
            TimerTask task = new ForwardProgressTask(this);
            timer = new Timer();
            timer.schedule(task, 0, 100);
        }
    }

    private void playStartAnimation() {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.animator_match_start);
        set.setTarget(binding.startMatchLayout);
        set.start();
    }

    private void playHeadFlip() {
        AnimatorSet set2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.animator_match_head_start);
        set2.setTarget(binding.leftMatchIcon);
        set2.addListener(new HeadFlipListener(this));
        set2.start();
    }

    private void playBodyFlip() {
        // Loads the same animator resource as the head flip, applied to the right icon with its
        // own listener.
        AnimatorSet set2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.animator_match_head_start);
        set2.setTarget(binding.rightMatchIcon);
        set2.addListener(new BodyFlipListener(this));
        set2.start();
    }

    @Override
    public void pauseVideo() {
        // The player may still be null before setupViews runs, hence the check.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * Views of one inflated card, looked up once and cached in the view's tag. position is the
     * adapter position last bound to it.
     */
    public static class MatchCardHolder {
        public int position;
        public FrameLayout container;
        public VideoPlayer videoView;
        public View passLayout;
        public View likeLayout;
        public View passView;
        public View likeView;
        public View root;
        public ImageView avatar;
        public ImageView avatar2;
        public ImageView nationalFlag;
        public FrameLayout loadingLayout;
        public ImageView connectingIcon;
        public ImageView likeIcon;
        public FrameLayout likeContainer;
        public ImageView vipIcon;
        public FrameLayout vipContainer;
        public TextView nationalName;
        public TextView nickname;
        public TextView age;
        public TextView info;
    }

    public class MatchAdapter extends BaseAdapter {

        /**
         * Deck contents, with index 0 as the head card. The fragment edits this list directly and
         * calls notifyDataSetChanged itself.
         */
        public ArrayList<ArticleBean> items = new ArrayList<>();
        // size = rect, width = 94dp, height = 127dp
        public float ratioThreshold = 1.3510638f;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list instead of throwing.
            if (items == null || items.size() == 0) return null;
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MatchCardHolder holder;
            // A new card view is inflated and its holder filled only when there is no view to
            // recycle. Otherwise the cached holder is taken from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);
                holder = new MatchCardHolder();
                holder.avatar = convertView.findViewById(R.id.iv_head_match);
                holder.nationalFlag = (ImageView) convertView.findViewById(R.id.iv_national);
                holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
                holder.age = (TextView) convertView.findViewById(R.id.tv_age);
                holder.info = (TextView) convertView.findViewById(R.id.tv_info);
                holder.container = (FrameLayout) convertView.findViewById(R.id.container);
                holder.videoView = (VideoPlayer) convertView.findViewById(R.id.videoView);
                holder.passLayout = convertView.findViewById(R.id.rl_pass);
                holder.likeLayout = convertView.findViewById(R.id.rl_like);
                holder.passView = convertView.findViewById(R.id.v_pass);
                holder.likeView = convertView.findViewById(R.id.v_like);
                holder.videoView.setCornner(ToastUtils.dp2px(getContext(), 10));
                holder.loadingLayout = (FrameLayout) convertView.findViewById(R.id.fl_loading);
                holder.connectingIcon = (ImageView) convertView.findViewById(R.id.iv_connectting);
                holder.avatar2 = (ImageView) convertView.findViewById(R.id.iv_head_match2);
                holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_like);
                holder.likeContainer = (FrameLayout) convertView.findViewById(R.id.fl_like);
                holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
                holder.vipContainer = (FrameLayout) convertView.findViewById(R.id.fl_vip);
                holder.nationalName = (TextView) convertView.findViewById(R.id.tv_national);
                holder.videoView.setScreenScaleType(5);
                convertView.setTag(holder);
            } else {
                holder = (MatchCardHolder) convertView.getTag();
            }
            // Every bind refreshes position, images, size, texts and listeners, because a recycled
            // view may still carry another card's state.
            holder.position = position;
            ArticleBean item = items.get(position);
            String url = item.cat;
            // Queues the card's video URL for preloading under its position. Items without a URL
            // are not queued.
            if (url != null) {
                connectHelper.addPreloadTask(url, position);
            }
            ImageLoader.loadPlainPlaceholderFragment(MatchFragment.this,
                    item.source,
                    holder.avatar,
                    -1,
                    -1);
            ImageLoader.loadPlainFragment(MatchFragment.this, item.summary, holder.nationalFlag);
            ImageLoader.loadResourceRounded(getActivity(),
                    R.mipmap.bg_match_connect,
                    holder.avatar2,
                    R.mipmap.bg_match_connect,
                    R.mipmap.bg_match_connect,
                    ToastUtils.dp2px(getContext(), 10));
            ImageLoader.loadResourceRounded(getActivity(),
                    R.mipmap.bg_match_connect,
                    holder.vipIcon,
                    R.mipmap.bg_match_connect,
                    R.mipmap.bg_match_connect,
                    ToastUtils.dp2px(getContext(), 10));
            // Sizes the video to cover a 94 x 127 dp box from the item's width and height, which
            // default to 720 x 1280. For 1280 / 720 = 1.78, which is above 127 / 94, the width is
            // 94 dp and the height is 94 x 1.78 = 167 dp. A square item gives 127 x 127 dp.
            int w = ToastUtils.dp2px(getContext(), 94f);
            int h = ToastUtils.dp2px(getContext(), 127f);
            int defaultWidth = 720;
            int defaultHeight = 1280;
            defaultWidth = item.weight > 0 ? item.weight :defaultWidth ;
            defaultHeight = item.priority > 0 ? item.priority : defaultHeight;
            float ratio = defaultHeight * 1f / defaultWidth;
            if (ratio > ratioThreshold) {
                holder.videoView.videoWidth = w;
                holder.videoView.videoHeight = (int) (w * ratio);
            } else {
                holder.videoView.videoWidth = (int) (1f / ratio * h);
                holder.videoView.videoHeight = h;
            }
            holder.nickname.setText(item.code);
            holder.age.setText(item.level + "");
            holder.info.setText(item.subtitle);
            holder.root = convertView;
            holder.videoView.setMute(true);
            holder.nationalName.setText(item.kind);
            // Only the head card updates currentUser, so report and profile clicks follow the
            // head.
            if (position == 0) {
                currentUser = item;
            }
            final MatchCardHolder cardHolder = holder;
            // The clicked flag belongs to each listener, and the icon is removed from its
            // container on the first click, so the icon likes a card at most once. A click during
            // a programmatic swipe is ignored.
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {

                public boolean clicked;

                @Override
                public void onClick(View v) {
                    if (!clicked && !animating) {
                        clicked = true;
                        binding.likeContainer.setVisibility(View.VISIBLE);
                        binding.likeAnimView.setLoopCount(1);
                        try {
                            binding.likeAnimView.play();
                        } catch (Exception e) {
                        }
                        // After one run of the like animation, the head card gets the like overlay
                        // and is swiped right programmatically, and animating is set until
                        // onCardExit.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.likeContainer.setVisibility(View.GONE);
                                MatchCardHolder holder = holders.get(0);
                                if (holder != null) {
                                    animating = true;
                                    holder.passLayout.setAlpha(0f);
                                    holder.likeLayout.setAlpha(0.8f);
                                    binding.swipeView.swipeRight(500);
                                }
                            }
                        }, binding.likeAnimView.getDuration());
                        binding.likeContainer.setVisibility(View.VISIBLE);
                        cardHolder.likeContainer.removeView(cardHolder.likeIcon);
                    }
                }
            });
            holder.vipContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the VIP screen with the literal "3" from any card's VIP container.
                    VipActivity2.start(MatchFragment.this.getContext(), "3");
                }
            });
            // Only an inactive head card gets a video. Every other card releases its player, and
            // an active card shows the VIP container, with a fixed 8 s countdown on the head card.
            if (position == 0 && !item.active) {
                // Plays from the URL the preload manager returns for the item's video. The player
                // starts now only when the fragment is resumed; otherwise a lifecycle observer is
                // registered with this player.
                String path = connectHelper.getPlayUrl(item.cat);
                holder.videoView.setScreenScaleType(5);
                holder.videoView.setUrl(path);
                holder.videoView.setMute(true);
                resetProgressBars();
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    holder.videoView.start();
                    holder.videoView.setMute(true);
                } else {
                    getLifecycle().addObserver(new MatchFragment$22(MatchFragment.this, holder.videoView));
                }
                holder.videoView.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {
                    // Makes the countdown start once per listener even if the player reports
                    // states repeatedly.
                    public boolean handled;

                    @Override
                    public void onPlayStateChanged(int playState) {
                        Logger.debug("getView-onPlayStateChanged", "" + playState);
                        // -1 and 4 fall back to an 8 s countdown with a network error toast,
                        // 3 counts down from the video length
                        switch (playState) {
                            case -1:
                            case 4:
                                if (!handled) {
                                    ToastUtils.showToast(R.string.net_error);
                                    startCountdown(8000);
                                    handled = true;
                                }
                                break;
                            case 3:
                                if (!handled) {
                                    startCountdown(cardHolder.videoView.getDuration());
                                    handled = true;
                                }
                                cardHolder.container.removeView(cardHolder.loadingLayout);
                                break;
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        Logger.debug("getView-onPlayerStateChanged", "" + playerState);
                    }
                });
                // The fragment-level player now points at this head card's player.
                videoPlayer = holder.videoView;
            } else {
                // Cards other than an inactive head release their player. Active items show the
                // VIP container, and only an active head starts the fixed countdown.
                holder.videoView.release();
                if (item.active) {
                    holder.vipContainer.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        startCountdown(8000);
                    }
                } else {
                    holder.vipContainer.setVisibility(View.GONE);
                }
            }
            // Overlays start hidden on every bind; onScroll and the programmatic swipes set them
            // later.
            holder.passLayout.setAlpha(0);
            holder.likeLayout.setAlpha(0);
            if (position == 0) {
                // Stores only the head card's holder, so holders.get(0) tracks the most recently
                // bound head.
                holders.put(position, holder);
            }
            return convertView;
        }
    }

    @Override
    public void showFilteredItems(List<ArticleBean> list, boolean refresh) {
        // On refresh, an empty result shows the no-data layout, sends a report and increments
        // emptyCount; a non-empty result resets emptyCount.
        if (refresh) {
            if (list.size() == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                ReportRequest report = new ReportRequest();
                report.className = "MatchFragment";
                report.methodName = "getMatchingData";
                report.code = 1021;
                report.message = "MatchData getMatchingData is empty";
                ToastUtils.report(report);
                emptyCount++;
            } else {
                emptyCount = 0;
            }
            // Refresh results replace the deck but keep the current head in front. For example,
            // head A plus results [B, C] gives [A, B, C], and then A is swiped out left so B
            // becomes the head.
            boolean reserved = false;
            ArrayList<ArticleBean> mix = new ArrayList<>();
            ArticleBean article;
            if (adapter.items.size() > 0 && (article = adapter.items.get(0)) != null) {
                mix.add(article);
                reserved = true;
            }
            mix.addAll(list);
            // Clearing and notifying before adding makes the deck rebind from scratch with the
            // mixed list.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            if (adapter.isEmpty()) {
                adapter.items.addAll(mix);
                adapter.notifyDataSetChanged();
            } else {
                adapter.items.addAll(mix);
            }
            if (reserved) {
                fadeInHeadCard();
            }
        } else {
            // Non-refresh loads append to the end of the deck and leave the head card in place.
            if (adapter.isEmpty()) {
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                adapter.items.addAll(list);
            }
        }
        // The loading layout is hidden after every result, whether it was a refresh or not.
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void startVideo() {
        // Resumes whichever player is current and keeps it muted.
        if (videoPlayer != null) {
            videoPlayer.resume();
            videoPlayer.setMute(true);
        }
    }

    /**
     * Runs on the main handler after the 2 s delay set in loadMatches. Pending tasks are dropped
     * by onDestroy's removeCallbacksAndMessages.
     */
    public static class DelayedLoadTask implements Runnable {

        private final MatchFragment fragment;
        private final boolean reload;

        public DelayedLoadTask(MatchFragment fragment, boolean reload) {
            this.fragment = fragment;
            this.reload = reload;
        }

        @Override
        public void run() {
            // A reloading load resets emptyCount first, so the empty-deck check trips only if this
            // reload itself comes back empty.
            if (reload) {
                fragment.emptyCount = 0;
            }
            fragment.presenter.loadFilteredFeed(fragment.matchRequest, reload);
        }
    }
}
