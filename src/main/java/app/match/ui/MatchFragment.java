/*
 * Drives a swipe-card matching screen. The presenter delivers pages of ArticleBean cards into
 * MatchAdapter, which SwipeFlingAdapterView displays. Each pass or like swipe sends a
 * RecordRequest through presenter.loadDetail, and the reply handled in showDetail can open a
 * splash and ring dialog or start a video call. Only the top card plays muted video and runs a
 * countdown on the two progress bars; its holder is kept under key 0 of viewHolders, where the
 * swipe callbacks read it. Layout states are switched by hand, and reloads go through
 * reloadDelayed's two-second post on the main-thread handler.
 */
package app.match.ui;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.flowlayout.FlowLayoutManager;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base1.home.fragment.MatchFragment$16;
import com.raltavik.tinkme.base.base1.home.fragment.MatchFragment$21;
import com.raltavik.tinkme.base.base1.home.fragment.MatchFragment$22;
import com.raltavik.tinkme.view.swip.SwipeFlingAdapterView;

import f.r.Lifecycle;
import f.r.LifecycleRegistry;

import mvp.base.PresenterFragment;
import app.camera.CameraHelper;
import app.user.UserPrefs;
import app.user.manager.CallbackManager;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.transform.ImageLoader;
import h.q.a.i.e.popup.ReportPopup;
import app.ui.binding.MatchFragmentBinding;
import app.model2.Ticket;
import app.filter.adapter.CountryMatchAdapter;
import h.q.a.g.f.a.dialog.AvatarSplashDialog;
import h.q.a.g.f.a.dialog.CallRingDialog;
import h.q.a.g.f.a.dialog.DismissListener;
import h.q.a.g.f.a.dialog.FilterItemListener;
import h.q.a.g.f.a.dialog.FilterPopupWindow;
import h.q.a.g.f.a.presenter.RecommendPresenter;
import h.q.a.g.f.a.presenter.RecommendPresenterImpl;
import h.q.a.g.f.a.presenter.RecommendView;
import app.ui.profile.PersonalInfoActivity2;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.pay.purchase.VipActivity2;
import app.im.bootstrap.ToastUtils;
import app.video.list.ImagePreloader;
import app.video.list.VideoController;
import app.video.list.VideoPlayer;
import call.launcher.CallLauncher;
import app.call.model.CallType;
import app.call.model.CallState;
import app.model.UserDetail;
import app.model.request.ReportRequest;
import app.core.Logger;
import decoration.SpaceItemDecoration;
import p.a.a.EventBus;
import p.a.a.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;

public class MatchFragment extends PresenterFragment<MatchFragmentBinding, RecommendPresenter> implements RecommendView, SwipeFlingAdapterView.OnFlingListener, SwipeFlingAdapterView.OnItemClickListener {

 /**
  * Set when the start button is tapped; while true, a nearly empty card stack and incoming Ticket
  * events both trigger reloads.
  */
 public boolean autoMatch = false;
 /**
  * Incremented on each card exit; in this class it is only logged.
  */
 public int swipeCount = 0;
 /**
  * Preloads each card's cat resource and supplies the play URL for the top card's video.
  */
 public ImagePreloader imagePreloader;
 /**
  * Begins as a standalone looping player, but getView replaces it with the top card's player, so
  * the pause, resume and dialog code act on the visible card's video.
  */
 public VideoPlayer videoPlayer;
 public MatchAdapter adapter;
 /**
  * Countdown timer for the progress bars; it is cancelled before each replacement, on card removal
  * and in onDestroy.
  */
 public Timer timer;
 public SurfaceHolder surfaceHolder;
 public CameraHelper cameraHelper;
 public VideoController videoController;
 public FilterPopupWindow filterPopup;
 /**
  * Single filter request reused by every loadFiltered call; it only exists after initBinding has
  * run.
  */
 public ItemBoundsRequest boundsRequest;
 /**
  * Item most recently bound at position 0; the report icon and card taps read it and do nothing
  * while it is null.
  */
 public ArticleBean currentArticle;

 /**
  * Main-looper handler that carries every delayed runnable in this class; onDestroy clears all of
  * its callbacks and messages.
  */
 public Handler handler = new Handler(Looper.getMainLooper()) {
  @Override
  public void handleMessage(Message msg) {
   super.handleMessage(msg);
   // A message with what equal to 1 leads to loadWhenResumed(0); other message codes are ignored.
   if (msg.what == 1)
    loadWhenResumed(0);
  }
 };

 @Override
 public void initBinding(LayoutInflater inflater, ViewGroup container) {
  binding = MatchFragmentBinding.inflate(inflater, container, false);
  // Created here, so any reloadDelayed that runs later finds a non-null request.
  boundsRequest = new ItemBoundsRequest();
  boundsRequest.limit = 40;
  boundsRequest.country = "";
 }

 @Override
 public void initPresenter() {
  new RecommendPresenterImpl(this);
  presenter.loadRecommend(false);
 }

 @Override
 public void initView(Bundle instance, View rootView) {
  // Registration lets getVipEvent receive Ticket events; onDestroy unregisters.
  if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
   EventBus.c().j(this);
  surfaceHolder = binding.surfaceView.getHolder();
  // The camera preview box of 94 by 127 dp is the same base size that getView uses to fit each
  // card's video.
  int w = ToastUtils.dp2px(getContext(), 94.0F);
  int h = ToastUtils.dp2px(getContext(), 127.0F);
  cameraHelper = new CameraHelper(surfaceHolder, binding.surfaceView, w, h);
  // Through surfaceCallback, the preview is restarted on each surface change once CAMERA
  // permission is granted, and it is stopped when the surface is destroyed.
  surfaceHolder.addCallback(surfaceCallback);
  videoPlayer = new VideoPlayer<>(context);
  videoPlayer.setLooping(true);
  videoPlayer.setCornner(ToastUtils.dp2px(context, 10.0F));
  videoPlayer.setScreenScaleType(5);
  videoController = new VideoController(context);
  videoPlayer.setVideoController(videoController);
  imagePreloader = ImagePreloader.getInstance(context);
  // This fragment receives the fling callbacks (onScroll, onCardPassed, onCardLiked and the
  // others) that drive the card flow below.
  binding.swipeView.setIsNeedSwipe(true);
  binding.swipeView.setFlingListener(this);
  binding.swipeView.setOnItemClickListener(this);
  adapter = new MatchAdapter();
  binding.swipeView.setAdapter(adapter);
  // The initial state shows only the start layout; the loading, no-network and no-data layouts
  // stay hidden.
  binding.startLayout.setVisibility(View.VISIBLE);
  binding.startLoadingLayout.setVisibility(View.GONE);
  binding.noNetworkLayout.setVisibility(View.GONE);
  binding.noDataLayout.setVisibility(View.GONE);
  // The guide stays visible until it is tapped once, and that tap is stored in UserPrefs so the
  // guide is not shown again.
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
  // Both retry buttons behave the same: they show the loading view, start the connecting animation
  // and reload with canEmpty true, which resets emptyCount. The empty catch lets the reload go
  // ahead even if the animation call throws.
  binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    binding.startLoadingLayout.setVisibility(View.VISIBLE);
    binding.startLayout.setVisibility(View.GONE);
    binding.noNetworkLayout.setVisibility(View.GONE);
    binding.noDataLayout.setVisibility(View.GONE);
    binding.connectingView.setLoop(true);
    try {
     binding.connectingView.e();
    } catch (Exception e) {
    }
    reloadDelayed(true);
   }
  });
  binding.rematchNoNetLayout.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    binding.startLoadingLayout.setVisibility(View.VISIBLE);
    binding.startLayout.setVisibility(View.GONE);
    binding.noNetworkLayout.setVisibility(View.GONE);
    binding.noDataLayout.setVisibility(View.GONE);
    binding.connectingView.setLoop(true);
    try {
     binding.connectingView.e();
    } catch (Exception e) {
    }
    reloadDelayed(true);
   }
  });
  // Besides starting the first load, this sets autoMatch, so that later onAdapterAboutToEmpty
  // calls keep refilling the stack.
  binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    binding.startLayout.setVisibility(View.GONE);
    binding.connectingView.setLoop(true);
    try {
     binding.connectingView.e();
    } catch (Exception e) {
    }
    binding.startLoadingLayout.setVisibility(View.VISIBLE);
    autoMatch = true;
    reloadDelayed(true);
   }
  });
  binding.reportIcon.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    if (currentArticle != null)
     new ReportPopup(getActivity(), currentArticle.cover, 4).show(binding.rootView);
   }
  });
  filterPopup = new FilterPopupWindow(getContext());
  filterPopup.listener = new PopupListener(this);
  binding.filterIcon.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    // Gravity 48 is Gravity.TOP, which anchors the popup to the top of the root view.
    filterPopup.showAtLocation(binding.rootView, 48, 0, 0);
   }
  });
  // This replaces the fragment as the swipe view's click listener, so card taps open the profile
  // for currentArticle and the empty onItemClicked below is not reached through the swipe view.
  binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
   @Override
   public void onItemClicked(MotionEvent event, View v, Object dataObject) {
    if (currentArticle != null)
     PersonalInfoActivity2.start(getContext(), currentArticle.cover);
   }
  });
 }

 @Override
 public void onCardExited(View dataObject) {
  swipeCount++;
  // Clearing the lock lets onScroll fade the overlays on the next card again after a forced swipe.
  passLocked = false;
  refreshMatch();
 }

 @Override
 public void onItemClicked(MotionEvent event, View view, Object dataObject) {
 }

 /**
  * Drops the top item and rebinds, so the next item becomes position 0, where getView gives it
  * video, timer and holder slot; the running countdown is then cancelled.
  */
 @Override
 public void removeFirstObjectInAdapter() {
  if (adapter.items.size() > 0) {
   adapter.items.remove(0);
   adapter.notifyDataSetChanged();
  }
  if (timer != null) {
   timer.cancel();
  }
  Logger.log("-----removeFirstObjectInAdapter", "" + swipeCount);
 }

 /**
  * Counts reset loads in a row that came back empty; a non-empty reset load or reloadDelayed(true)
  * sets it back to 0.
  */
 public int emptyCount = 0;

 @Override
 public void onAdapterAboutToEmpty(int i) {
  Logger.log("-----onAdapterAboutToEmpty1", i + "");
  // With i cards left, a reload is queued at 3 or fewer. After four empty reset loads in a row,
  // emptyCount is 4 and the auto reload stops until a manual retry resets it.
  if (autoMatch && i <= 3 && emptyCount <= 3)
   reloadDelayed(false);
  // The no-data state appears only when the stack has drained and the last reset load was empty;
  // the UI change and report are posted to the main-looper handler.
  if (emptyCount != 0 && i == 0) {
   handler.post(new Runnable() {
    @Override
    public void run() {
     binding.noNetworkLayout.setVisibility(View.GONE);
     binding.startLayout.setVisibility(View.GONE);
     binding.startLoadingLayout.setVisibility(View.GONE);
     binding.noDataLayout.setVisibility(View.VISIBLE);
     ReportRequest request = new ReportRequest();
     request.page = "MatchFragment";
     request.method = "swipeEmpty";
     request.code = 1021;
     request.message = "MatchData swipe to empty";
     ToastUtils.report(request);
    }
   });
  }
 }

 @Override
 public void onCardPassed(Object data) {
  // Holder 0 still belongs to the card being swiped away, so its video is released before the
  // record is sent; the reply reaches showDetail together with this article.
  ArticleBean articleBean = (ArticleBean) data;
  resetProgress();
  ViewHolder holder = viewHolders.get(0);
  if (holder != null) {
   holder.videoView.release();
  }
  RecordRequest request = new RecordRequest();
  request.action = "pass";
  request.modified = articleBean.modified;
  request.expireAt = articleBean.expireAt;
  presenter.loadDetail(request, articleBean);
 }

 @Override
 public void onCardLiked(Object data) {
  ArticleBean articleBean = (ArticleBean) data;
  resetProgress();
  // Same flow as onCardPassed, with the action set to like.
  ViewHolder holder = viewHolders.get(0);
  if (holder != null) {
   holder.videoView.release();
  }
  RecordRequest request = new RecordRequest();
  request.action = "like";
  request.modified = articleBean.modified;
  request.expireAt = articleBean.expireAt;
  presenter.loadDetail(request, articleBean);
 }

 /**
  * Limits the intro animations to one run per instance until onDestroy clears it.
  */
 public boolean started;

 @Override
 public void onResume() {
  super.onResume();
  if (!started) {
   started = true;
   handler.postDelayed(new Runnable() {
    @Override
    public void run() {
     playStartAnimation();
    }
   }, 500L);
   // The left head animation starts along with the start-button animation at 500 ms, and the right
   // head follows 1 s later.
   handler.postDelayed(new Runnable() {
    @Override
    public void run() {
     playHeadAnimation();
     handler.postDelayed(new Runnable() {
      @Override
      public void run() {
       playSecondHeadAnimation();
      }
     }, 1000L);
    }
   }, 500L);
  }
 }

 @Override
 public void onDestroy() {
  // Unregisters from the bus, drops callbacks keyed by this fragment's toString, clears pending
  // handler work, then stops the timer and the current player.
  super.onDestroy();
  EventBus.c().l(this);
  CallbackManager.getInstance().removeCallbacks(toString());
  started = false;
  handler.removeCallbacksAndMessages(null);
  if (timer != null)
   timer.cancel();
  if (videoPlayer != null)
   videoPlayer.release();
 }

 private void playStartAnimation() {
  // A fresh AnimatorSet is inflated on each call, so repeated runs do not share animator state.
  AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_start);
  animator.setTarget(binding.startMatchLayout);
  animator.start();
 }

 private void playHeadAnimation() {
  AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
  animator.setTarget(binding.leftMatchIcon);
  animator.addListener(new LeftIconAnimatorListener(this));
  animator.start();
 }

 private void playSecondHeadAnimation() {
  AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
  animator.setTarget(binding.rightMatchIcon);
  animator.addListener(new RightIconAnimatorListener(this));
  animator.start();
 }

 public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   // surfaceChanged can fire more than once; stopping before starting restarts the preview on the
   // current surface, and only after CAMERA permission is granted.
   ToastUtils.requestPermissions(MatchFragment.this, new ActionListener() {
    @Override
    public void onGranted() {
     cameraHelper.stopPreview();
     cameraHelper.startPreview();
    }

    @Override
    public void onDenied() {
    }
   }, "android.permission.CAMERA");
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
   cameraHelper.stopPreview();
  }
 };

 /**
  * Set while a programmatic swipe (like tap or refreshFirstCard) is in flight, so onScroll does
  * not overwrite the forced overlay alpha; onCardExited clears it.
  */
 public boolean passLocked = false;

 @Override
 public void onScroll(float progress, float scrollXProgress) {
  if (!passLocked) {
   ViewHolder holder = viewHolders.get(0);
   if (holder != null) {
    // Overlay alpha follows the horizontal drag on its own side, capped at 0.8: at -0.5 pass gets
    // 0.5 and like gets 0; at 0.95 like gets 0.8 and pass gets 0.
    holder.passLayout.setAlpha(scrollXProgress < 0 ? (Math.abs(scrollXProgress) > 0.8f ? 0.8f : -scrollXProgress) : 0);
    holder.likeLayout.setAlpha(scrollXProgress > 0 ? (Math.abs(scrollXProgress) > 0.8f ? 0.8f : scrollXProgress) : 0);
   }
  }
 }

 /**
  * Caches the views of one item_match layout, stored as the view's tag so recycled views skip the
  * findViewById calls; position holds the index last bound.
  */
 public static class ViewHolder {
  public View itemView;
  public TextView nicknameText;
  public ImageView headImage;
  public ImageView nationalFlag;
  public TextView ageText;
  public TextView infoText;
  public VideoPlayer videoView;
  public FrameLayout container;
  public View passLayout;
  public View likeLayout;
  public View passView;
  public View likeView;
  public FrameLayout loadingFrame;
  public ImageView connectingIcon;
  public ImageView headImage2;
  public ImageView likeIcon;
  public FrameLayout likeFrame;
  public ImageView vipIcon;
  public FrameLayout vipFrame;
  public TextView nationalText;
  public int position;
 }

 public class MatchAdapter extends BaseAdapter {
  /**
   * Height-to-width ratio of the 94 by 127 dp target box: 127 / 94 is about 1.351.
   */
  public float ratio = 1.3510638F;
  public ArrayList<ArticleBean> items = new ArrayList<>();

  @Override
  public int getCount() {
   return items.size();
  }

  @Override
  public Object getItem(int i) {
   // Returns null on an empty list instead of indexing into it.
   return (items == null || items.size() == 0) ? null : items.get(i);
  }

  @Override
  public long getItemId(int i) {
   return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
   ViewHolder holder;
   if (view == null) {
    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_match, viewGroup, false);
    holder = new ViewHolder();
    holder.headImage = view.findViewById(R.id.iv_head_match);
    holder.nationalFlag = view.findViewById(R.id.iv_national);
    holder.nicknameText = view.findViewById(R.id.tv_nickname);
    holder.ageText = view.findViewById(R.id.tv_age);
    holder.infoText = view.findViewById(R.id.tv_info);
    holder.container = view.findViewById(R.id.container);
    holder.videoView = view.findViewById(R.id.videoView);
    holder.passLayout = view.findViewById(R.id.rl_pass);
    holder.likeLayout = view.findViewById(R.id.rl_like);
    holder.passView = view.findViewById(R.id.v_pass);
    holder.likeView = view.findViewById(R.id.v_like);
    holder.videoView.setCornner(ToastUtils.dp2px(getContext(), 10.0F));
    holder.loadingFrame = view.findViewById(R.id.fl_loading);
    holder.connectingIcon = view.findViewById(R.id.iv_connectting);
    holder.headImage2 = view.findViewById(R.id.iv_head_match2);
    holder.likeIcon = view.findViewById(R.id.iv_like);
    holder.likeFrame = view.findViewById(R.id.fl_like);
    holder.vipIcon = view.findViewById(R.id.iv_vip);
    holder.vipFrame = view.findViewById(R.id.fl_vip);
    holder.nationalText = view.findViewById(R.id.tv_national);
    holder.videoView.setScreenScaleType(5);
    view.setTag(holder);
   } else {
    holder = (ViewHolder) view.getTag();
   }
   holder.position = i;
   ArticleBean item = items.get(i);
   // A card without a cat value gets no preload, and no video URL either if it becomes the top
   // card.
   if (item.cat != null)
    imagePreloader.preload(item.cat, i);
   ImageLoader.loadPlainPlaceholderFragment(MatchFragment.this, item.source, holder.headImage, -1, -1);
   ImageLoader.loadPlainFragment(MatchFragment.this, item.origin, holder.nationalFlag);

   ImageLoader.loadResourceRounded(getActivity(), R.mipmap.bg_match_connect,
       holder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect,
       ToastUtils.dp2px(getContext(), 10.0F));
   ImageLoader.loadResourceRounded(getActivity(), R.mipmap.bg_match_connect,
       holder.vipIcon, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect,
       ToastUtils.dp2px(getContext(), 10.0F));
   int targetWidth = ToastUtils.dp2px(getContext(), 94.0F);
   int targetHeight = ToastUtils.dp2px(getContext(), 127.0F);
   // Width comes from weight and height from priority, falling back to 720 and 1280 when not
   // positive. With 720 by 1280, picRatio is about 1.78, above 1.351, so the height becomes 94 dp
   // times 1.78, about 167 dp. With 1280 by 720, picRatio is 0.5625, so the width becomes 127 dp
   // divided by 0.5625, about 226 dp.
   int width = item.weight > 0 ? item.weight : 720;
   int height = item.priority > 0 ? item.priority : 1280;
   float picRatio = height * 1.0F / width;
   // taller videos keep the width, wider ones keep the height
   if (picRatio > ratio) {
    targetHeight = (int) (targetWidth * picRatio);
   } else {
    targetWidth = (int) (1.0F / picRatio * targetHeight);
   }
   holder.videoView.videoWidth = targetWidth;
   holder.videoView.videoHeight = targetHeight;
   holder.nicknameText.setText(item.title);
   holder.ageText.setText(item.age + "");
   holder.infoText.setText(item.subtitle);
   holder.itemView = view;
   holder.videoView.setMute(true);
   holder.nationalText.setText(item.nation);
   // Only position 0 updates currentArticle, so it always refers to the top card bound last.
   if (i == 0) currentArticle = item;
   // The clicked flag belongs to this listener instance, so a second tap on the same binding is
   // ignored, and taps are also ignored while a forced swipe holds passLocked. The like animation
   // plays once; after its duration, the like overlay is forced to 0.8 and the card is swiped
   // right. The icon is then removed from its frame.
   holder.likeIcon.setOnClickListener(new View.OnClickListener() {
    private boolean clicked;

    @Override
    public void onClick(View view) {
     if (clicked || passLocked) return;
     clicked = true;
     binding.likeContainer.setVisibility(View.VISIBLE);
     binding.likeAnimView.setLoopCount(1);
     try {
      binding.likeAnimView.e();
     } catch (Exception e) {
     }
     handler.postDelayed(new Runnable() {
      @Override
      public void run() {
       binding.likeContainer.setVisibility(View.GONE);
       ViewHolder holder = viewHolders.get(0);
       if (holder != null) {
        passLocked = true;
        holder.passLayout.setAlpha(0);
        holder.likeLayout.setAlpha(0.8f);
        binding.swipeView.swipeRight(500);
       }
      }
     }, binding.likeAnimView.getDuration());
     binding.likeContainer.setVisibility(View.VISIBLE);
     holder.likeFrame.removeView(holder.likeIcon);
    }
   });
   holder.vipFrame.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     VipActivity2.start(getContext(), "3");
    }
   });
   // Only a non-active top card plays video; other cards release their player, and active items
   // show the VIP frame instead.
   if (i == 0 && !item.active) {
    String url = imagePreloader.getPlayUrl(item.cat);
    holder.videoView.setScreenScaleType(5);
    holder.videoView.setUrl(url);
    holder.videoView.setMute(true);
    resetProgress();
    // Playback begins right away if the fragment is resumed, otherwise once the lifecycle allows
    // it.
    MatchFragment.this.playVideo(holder.videoView);
    holder.videoView.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {
     private boolean done;

     @Override
     public void onPlayerStateChanged(int playerState) {
      Logger.log("getView-onPlayerStateChanged", "" + playerState);
     }

     @Override
     public void onPlayStateChanged(int playState) {
      Logger.log("getView-onPlayStateChanged", "" + playState);
      // States -1 and 4 take the error path: a toast and a fixed 8 s countdown. State 3 starts the
      // countdown from the video duration and removes the loading frame. The done flag makes sure
      // the countdown starts only once per binding, even if states repeat.
      switch (playState) {
       case -1:
       case 4: {
        if (!done) {
         ToastUtils.showToast(R.string.net_error);
         startProgressTimer(8000L);
         done = true;
        }
       }
       break;
       case 3: {
        if (!done) {
         startProgressTimer(holder.videoView.getDuration());
         done = true;
        }
        holder.container.removeView(holder.loadingFrame);
       }
       break;
      }
     }
    });
    // Reassigning the player means onVisible, onInvisible and showDetail now control this card's
    // video.
    videoPlayer = holder.videoView;
   } else {
    holder.videoView.release();
    if (item.active) {
     holder.vipFrame.setVisibility(View.VISIBLE);
     // An active top card gets a fixed 8 s countdown without video.
     if (i == 0)
      startProgressTimer(8000L);
    } else {
     holder.vipFrame.setVisibility(View.GONE);
    }
   }
   holder.passLayout.setAlpha(0);
   holder.likeLayout.setAlpha(0);
   // Only the top card's holder is stored, and it stays in place until position 0 is bound again,
   // so swipe callbacks act on the card being swiped.
   if (i == 0)
    viewHolders.put(i, holder);
   return view;
  }

  @Override
  public boolean isEmpty() {
   return items.isEmpty();
  }

 }

 private void startProgressTimer(long duration) {
  // The duration in milliseconds becomes a count of 100 ms ticks: 8000 ms gives a maximum of 80,
  // and both bars start full.
  int progress = (int) (duration / 100);
  binding.leftProgress.setMax(progress);
  binding.rightProgress.setMax(progress);
  binding.leftProgress.setProgress(progress);
  binding.rightProgress.setProgress(progress);
  // The old timer is cancelled even when matching blocks a new one, so no countdown runs during
  // the match dialogs.
  if (timer != null) {
   timer.cancel();
  }
  if (!matching) {
   timer = new Timer();
   timer.schedule(new ProgressDecrementTask(this), 0, 100);
  }
 }

 /**
  * matching blocks new countdowns, and showingMatch drops repeat detail replies; both stay true
  * from the splash dialog until the ring dialog is dismissed.
  */
 public boolean matching;
 public boolean showingMatch;

 @Override
 public void showDetail(WrapperBean2 data, ArticleBean articleBean) {
  // A disabled reply does nothing, and so does a reply that arrives while the dialogs are open.
  if (data.enabled) {
   if (showingMatch) return;
   // A direct call starts a video call unless one is already active, and it returns without
   // touching the flags, the timer or the player.
   if (data.setting.directCall) {
    if (!CallState.InstanceHolder.instance.isActive()) {
     UserDetail bean = new UserDetail();
     bean.signature = data.setting.alias;
     bean.city = data.setting.code;
     bean.province = data.setting.source;
     bean.hobby = data.setting.description;
     CallLauncher.startCall(getActivity(), CallType.VIDEO, bean);
    }
    return;
   }
   matching = true;
   showingMatch = true;
   if (timer != null) {
    timer.cancel();
   }
   // Pausing the video and cancelling the timer freezes the card while the splash dialog and then
   // the ring dialog are shown.
   videoPlayer.pause();
   AvatarSplashDialog dialog = new AvatarSplashDialog();
   dialog.avatarUrl = data.setting.category;
   dialog.dismissListener = new DismissListener() {
    @Override
    public void onDismiss() {
     CallRingDialog callDialog = new CallRingDialog();
     callDialog.matchInfo = data.setting;
     callDialog.callback = new CallRingDialog.CallCallback() {

     };
     callDialog.show(getChildFragmentManager(), "showMatchSuccessDialog");
     callDialog.dismissListener = new DismissListener() {
      @Override
      public void onDismiss() {
       // Dismissing the ring dialog clears both flags, resumes the muted video and starts a 100 ms
       // SeekBarResetTask timer in place of the countdown.
       showingMatch = false;
       matching = false;
       videoPlayer.start();
       videoPlayer.setMute(true);
       if (timer != null) {
        timer.cancel();
       }
       timer = new Timer();
       timer.schedule(new SeekBarResetTask(MatchFragment.this), 0, 100);
      }
     };
    }
   };
   dialog.show(getChildFragmentManager(), "showMatchConnectDialog");
  }
 }

 @Override
 public void showDetailError(int code, String message) {
  // nothing
 }

 @Override
 public void showRecommendError(int code, String message) {
  // nothing
 }

 @Override
 public void showFilteredList(List<ArticleBean> data, boolean isReset) {
  // A reset load rebuilds the list with the current top card first, followed by the new data; an
  // empty result shows no-data, reports it and increments emptyCount.
  if (isReset) {
   if (data.size() == 0) {
    binding.startLayout.setVisibility(View.GONE);
    binding.startLoadingLayout.setVisibility(View.GONE);
    binding.noNetworkLayout.setVisibility(View.GONE);
    binding.noDataLayout.setVisibility(View.VISIBLE);
    ReportRequest request = new ReportRequest();
    request.page = "MatchFragment";
    request.method = "getMatchingData";
    request.code = 1021;
    request.message = "MatchData getMatchingData is empty";
    ToastUtils.report(request);
    emptyCount++;
   } else {
    emptyCount = 0;
   }
   boolean add = false;
   ArrayList<ArticleBean> newList = new ArrayList<>();
   // keep the card that is currently on top
   if (adapter.items.size() > 0) {
    ArticleBean articleBean = adapter.items.get(0);
    if (articleBean != null) {
     newList.add(articleBean);
     add = true;
    }
   }
   newList.addAll(data);
   adapter.items.clear();
   adapter.notifyDataSetChanged();
   if (adapter.isEmpty()) {
    adapter.items.addAll(newList);
    adapter.notifyDataSetChanged();
   } else {
    adapter.items.addAll(newList);
   }
   // When an old top card was carried over, it is swiped left so the fresh data follows it.
   if (add) {
    refreshFirstCard();
   }
  } else {
   // Appending without a reset notifies only when the adapter was empty, so the binding of the
   // card already on screen is not disturbed.
   if (adapter.isEmpty()) {
    adapter.items.addAll(data);
    adapter.notifyDataSetChanged();
   } else {
    adapter.items.addAll(data);
   }
  }
  // Any load result hides the loading view, whatever branch was taken.
  binding.startLoadingLayout.setVisibility(View.GONE);
 }

 public final void refreshFirstCard() {
  // Forces a left swipe with the pass overlay at 0.8; passLocked stops onScroll from changing the
  // alpha during the 500 ms animation.
  ViewHolder holder = viewHolders.get(0);
  if (holder != null) {
   passLocked = true;
   holder.passLayout.setAlpha(0.8f);
   holder.likeLayout.setAlpha(0);
   binding.swipeView.swipeLeft(500);
  }
 }

 public final void refreshMatch() {
 }

 @Override
 public void showRecommendList(List<CountryBean> data, boolean isReset) {
  String userCountry = UserPrefs.getInstance().getCountry();
  for (CountryBean bean : data) {
   bean.countryNum.equals(userCountry);
  }
  FlowLayoutManager layoutManager = new FlowLayoutManager();
  // Builds the country chips in the filter popup with a flow layout and 8 dp spacing.
  filterPopup.binding.recyclerView.addItemDecoration(new SpaceItemDecoration(ToastUtils.dp2px(filterPopup.context, 8.0F)));
  filterPopup.binding.recyclerView.setLayoutManager(layoutManager);
  filterPopup.adapter = new CountryMatchAdapter(filterPopup.context);
  // An "All" entry with an empty code is inserted at the front of the caller's list, and the
  // selection is reset to it in both the popup and the adapter.
  data.add(0, new CountryBean(filterPopup.context.getResources().getString(R.string.All), "", ""));
  filterPopup.adapter.setList(data);
  filterPopup.selectedCode = "";
  CountryMatchAdapter countryAdapter = filterPopup.adapter;
  countryAdapter.selectedCode = "";
  countryAdapter.notifyDataSetChanged();
  filterPopup.currentCode = filterPopup.selectedCode;
  filterPopup.binding.recyclerView.setAdapter(filterPopup.adapter);
  filterPopup.adapter.onItemClickListener = new FilterItemListener(filterPopup);
  // Only a reset reply queues a card reload.
  if (isReset)
   reloadDelayed(false);
 }

 @Override
 public void onVisible() {
  // Whichever player is current is resumed muted when the fragment becomes visible and paused when
  // it is hidden.
  if (videoPlayer != null) {
   videoPlayer.resume();
   videoPlayer.setMute(true);
  }
 }

 @Override
 public void onInvisible() {
  if (videoPlayer != null) {
   videoPlayer.pause();
  }
 }

 @Override
 public void showListError(int code, String message) {
  // A list error shows only the no-network layout, whose retry button reloads with canEmpty true.
  binding.noNetworkLayout.setVisibility(View.VISIBLE);
  binding.startLayout.setVisibility(View.GONE);
  binding.startLoadingLayout.setVisibility(View.GONE);
  binding.noDataLayout.setVisibility(View.GONE);
 }

 public final void reloadDelayed(final boolean canEmpty) {
  // Each reload waits 2 s on the main-thread handler. canEmpty true clears emptyCount before the
  // same flag is passed to loadFiltered.
  handler.postDelayed(new Runnable() {
   @Override
   public void run() {
    if (canEmpty)
     emptyCount = 0;
    presenter.loadFiltered(boundsRequest, canEmpty);
   }
  }, 2_000);
 }

 /**
  * Holds at most one entry, under key 0, for the top card.
  */
 public HashMap<Integer, ViewHolder> viewHolders = new HashMap<>();

 public final void resetProgress() {
  // Both bars are set full at a maximum of 100 until startProgressTimer sets a real duration.
  binding.leftProgress.setMax(100);
  binding.rightProgress.setMax(100);
  binding.leftProgress.setProgress(100);
  binding.rightProgress.setProgress(100);
 }

 private void playVideo(final VideoPlayer videoView) {
  Lifecycle lifecycle = getLifecycle();
  // Reads the registry's current state directly. If the fragment is resumed, the video starts
  // muted now; otherwise the player is handed to an observer added to the lifecycle.
  if (((LifecycleRegistry) lifecycle).mState == Lifecycle.State.RESUMED) {
   videoView.start();
   videoView.setMute(true);
  } else
   lifecycle.a(new MatchFragment$22(this, videoView));
 }

 private void loadWhenResumed(final int i) {
  // Same resumed check as playVideo, with i passed on to the lifecycle observer.
  Lifecycle lifecycle = getLifecycle();
  if (((LifecycleRegistry) lifecycle).mState == Lifecycle.State.RESUMED)
   refreshMatch();
  else
   lifecycle.a(new MatchFragment$16(this, i));
 }

 public void runWhenResumed() {
  // Swipes the top card away immediately if the fragment is resumed; otherwise the work is
  // deferred to a lifecycle observer.
  Lifecycle lifecycle = getLifecycle();
  if (((LifecycleRegistry) lifecycle).mState == Lifecycle.State.RESUMED)
   refreshFirstCard();
  else
   lifecycle.a(new MatchFragment$21(this));
 }

 @Subscribe(threadMode = ThreadMode.MAIN)
 public void getVipEvent(Ticket event) {
  // A Ticket event triggers a reset reload, but only after the user has started matching.
  if (autoMatch)
   reloadDelayed(true);
 }
}
