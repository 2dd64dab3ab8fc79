/*
 * Binds a list of OrderBean entries into video-feed cards inside a VideoFragment. onBindViewHolder
 * queues a preload for each item, loads images through ImageLoader, and wires the buttons to
 * sayHi, checkAndStartCall, TalkActivity and the fragment's more-menu popup. Both request methods
 * show the fragment's loading indicator and call CallbackManager with the fragment's toString.
 * Every one of their callbacks hides the indicator before acting on the result. The ProductBean
 * visible flag records that a hi went through, so a rebind keeps the message button in place of
 * the hi button.
 */
package app.video.list2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.preview2.PersonalInfoActivity2;
import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.model.remote.OrderBean;
import app.model.remote.ProductBean;
import app.model.remote.StatusFlagBean;
import app.model2.Label;
import app.pay.shop.DiamondShopActivity;
import app.pay.shop.VipActivity2;
import app.ui.binding.VideoFragmentBinding;
import app.user.manager.CallbackManager;
import h.q.a.i.e.transform.ImageLoader;

import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base4.video.fragment.VideoFragment;

import app.util.StringUtils;
import app.call.CallActions;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

   public final VideoFragment fragment;
   /**
    * The list is held by reference, and getItemCount reads its size each time it is called.
    */
   public final List<OrderBean> items;
   /**
    * The context is read once from the fragment at construction and later used for preloading,
    * inflation and opening TalkActivity.
    */
   public Context context = null;

   public VideoListAdapter(List<OrderBean> list, VideoFragment fragment) {
      this.items = list;
      this.fragment = fragment;
      context = fragment.getContext();
   }



   /**
    * Asks CallbackManager whether a call of this type may start. onSuccess starts a call only when
    * type is exactly "videoChat" or "voiceChat"; any other string just hides the loading
    * indicator.
    */
   public final void checkAndStartCall(String uid, final String type, final ProductBean bean) {
      fragment.showLoading();
      CallbackManager.getInstance().requestStatus(fragment.toString(), uid, type, new CallbackManager.StatusCallback() {
         @Override
         public void onError(int code, String msg) {
            fragment.hideLoading();
            ToastUtils.showToast(R.string.check_allow_call_error);
            ToastUtils.logEvent(
                "VideoFragment",
                "onAllowCallError",
                2006,
                "code:" + code + ", msg:" + msg
            );
         }

         @Override
         public void onCodeError(int type) {
            fragment.hideLoading();
            // Code type 2 opens VipActivity2 with "3" and type 1 opens DiamondShopActivity. Any
            // other value is only logged.
            if (type == 2) {
               VipActivity2.start(fragment.getContext(), "3");
            } else if (type == 1) {
               DiamondShopActivity.start(fragment.getContext());
            }
            StringUtils.logEvent("type:", type, "VideoFragment", "onAllowCallError", 2007);
         }

         @Override
         public void onSuccess(FlagsBean fBean) {
            fragment.hideLoading();
            if (type.equals("videoChat")) {
               CallActions.INSTANCE.startVideoCall(fragment.getActivity(), bean);
            } else if (type.equals("voiceChat")) {
               CallActions.INSTANCE.startVoiceCall(fragment.getActivity(), bean);
            }
         }
      });
   }

   /**
    * The clicked view v is not used, so every card opens the same popup, centred over the
    * fragment's root view.
    */
   public void showMoreMenu(View v) {
      fragment.morePopup.show(((VideoFragmentBinding) fragment.binding).rootView, true, Gravity.CENTER, 0, 0);
   }

   public int getItemCount() {
      return items.size();
   }

   /**
    * Each card view is looked up once per holder. The title and thumbnail are searched inside
    * videoItemView, and the rest anywhere in the item layout.
    */
   public class ViewHolder extends RecyclerView.ViewHolder {
      public VideoItemView videoItemView;
      public ImageView thumbView;
      public TextView titleView;
      public FrameLayout container;
      public ImageView headerImg;
      public ImageView anchorState;
      public TextView anchorName;
      public ImageView countryFlag;
      public TextView countryName;
      public ImageView hiButton;
      public ImageView callPhoneButton;
      public ImageView videoButton;
      public ImageView messageButton;
      public ImageView moreSelect;
      public ImageView levelIcon;

      public ViewHolder(View itemView) {
         super(itemView);
         videoItemView = ((VideoItemView)itemView.findViewById(R.id.video_item_view));
         titleView = ((TextView)videoItemView.findViewById(R.id.tv_title));
         thumbView = ((ImageView)videoItemView.findViewById(R.id.iv_thumb));
         container = (FrameLayout)itemView.findViewById(R.id.container);
         headerImg = (ImageView)itemView.findViewById(R.id.iv_headerImg);
         anchorState = (ImageView)itemView.findViewById(R.id.iv_anchorState);
         anchorName = (TextView)itemView.findViewById(R.id.tv_anchorName);
         countryFlag = (ImageView)itemView.findViewById(R.id.iv_country);
         countryName = (TextView)itemView.findViewById(R.id.tv_country);
         hiButton = (ImageView)itemView.findViewById(R.id.iv_hi);
         callPhoneButton = (ImageView)itemView.findViewById(R.id.iv_callPhone);
         videoButton = (ImageView)itemView.findViewById(R.id.iv_video);
         messageButton = (ImageView)itemView.findViewById(R.id.iv_Message);
         moreSelect = (ImageView)itemView.findViewById(R.id.iv_moreSelect);
         levelIcon = (ImageView)itemView.findViewById(R.id.iv_level);
      }
   }

   /**
    * The request uses uid, which bind passes as product.title, while the follow-up text message
    * goes to product.createTime with product.summary. Failures of that message are only logged and
    * do not undo the button change.
    */
   public final void sayHi(final String uid, final ViewHolder holder, final OrderBean orderBean) {
      fragment.showLoading();
      CallbackManager.getInstance().requestItem(fragment.toString(), uid, new CallbackManager.ItemCallback() {
         @Override
         public void onSuccess4(StatusFlagBean bean) {
            fragment.hideLoading();
            ToastUtils.showToast(R.string.hi_suc);
            p.a.a.c.c().f(new Label(uid));
            holder.messageButton.setVisibility(View.VISIBLE);
            holder.hiButton.setVisibility(View.GONE);
            ProductBean product = orderBean.product;
            // This flag makes a later rebind of this position keep the message button instead of
            // the hi button.
            product.visible = true;
            CallActions.INSTANCE.sendTextMessage(
                product.createTime,
                fragment.getString(R.string.hi),
                product.summary,
                false,
                new RequestCallback<Void>() {
                   @Override
                   public void onException(Throwable e) {
                      String msg = "no message";

                      // A null throwable or an empty message falls back to "no message", so the
                      // log call always receives text.
                      if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                         msg = e.getMessage();
                      }
                      ToastUtils.logEvent("VideoFragment", "sendHiIM", 2005, msg);
                   }

                   @Override
                   public void onFailed(int code) {
                      StringUtils.logEvent("im response code:", code, "VideoFragment", "sendHiIM", 2005);
                   }

                   @Override
                   public void onSuccess(Void param) {
                   }
                }
            );
         }

         @Override
         public void onError(int code, String msg) {
            fragment.hideLoading();
            // Code 14 shows the fragment's loadingDialog with 1. Code 27 switches the buttons and
            // the visible flag as success does, but shows no toast. Any other code shows the
            // failure toast. Every code is logged on the line below.
            if (code == 14) {
               fragment.loadingDialog.show(1);
            } else if (code == 27) {
               holder.messageButton.setVisibility(View.VISIBLE);
               holder.hiButton.setVisibility(View.GONE);
               orderBean.product.visible = true;
            } else{
               ToastUtils.showToast(R.string.hi_failed);
            }
            ToastUtils.logEvent("VideoFragment", "onSayHiError", 2003, StringUtils.concat("code:", code, ",msg:", msg));
         }
      });
   }

   /**
    * Every bind sets each visibility in both branches of its check and replaces every click
    * listener. This keeps a recycled holder from carrying the previous item's state. The lambdas
    * capture this bind's orderBean, so taps act on the item now shown.
    */
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolders, int position) {
      ViewHolder holder = (ViewHolder) viewHolders;
      OrderBean orderBean = items.get(position);
      // A preload is queued on every bind, including a rebind of the same position.
      PreloadManager.getInstance(context).addPreloadTask(orderBean.orderNo, position);

      // The thumbnail comes from orderBean.status with a 20 dp radius converted to pixels. The
      // avatar below passes 15 without conversion.
      ImageLoader.loadRoundedFragment(fragment, orderBean.status, holder.thumbView, R.drawable.video_place_holder, R.drawable.video_error_holder, ToastUtils.dpToPx(fragment.getContext(), 20f));
      holder.anchorName.setText(orderBean.product.code);
      // A category of exactly "1" picks meal_place_holder; any other value, null included, picks
      // female_place_holder.
      if (TextUtils.equals(orderBean.product.category, "1")) {
         ImageLoader.loadRoundedFragment(fragment, orderBean.product.imageUrl, holder.headerImg, R.drawable.meal_place_holder, R.drawable.meal_place_holder, 15);
      } else {
         ImageLoader.loadRoundedFragment(fragment, orderBean.product.imageUrl, holder.headerImg, R.drawable.female_place_holder, R.drawable.female_place_holder, 15);
      }
      holder.headerImg.setOnClickListener(
          v -> PersonalInfoActivity2.start(fragment.getContext(), orderBean.product.title)
      );

      // The state icon shows only when enabled is true; featured then picks video_busy_state over
      // the online icon.
      if (orderBean.product.enabled) {
         holder.anchorState.setVisibility(View.VISIBLE);
         if (orderBean.product.featured) {
            holder.anchorState.setImageResource(R.drawable.video_busy_state);
         } else {
            holder.anchorState.setImageResource(R.drawable.online_state_anchor_video_fg);
         }
      } else {
         holder.anchorState.setVisibility(View.GONE);
      }

      holder.countryName.setText(orderBean.product.summary);
      ImageLoader.loadPlainFragment(fragment, orderBean.product.description, holder.countryFlag);
      if (orderBean.product.visible) {
         holder.hiButton.setVisibility(View.GONE);
         holder.messageButton.setVisibility(View.VISIBLE);
      } else {
         holder.hiButton.setVisibility(View.VISIBLE);
         holder.messageButton.setVisibility(View.GONE);
      }
      holder.hiButton.setOnClickListener(v ->
          sayHi(orderBean.product.title, holder, orderBean)
      );
      holder.messageButton.setOnClickListener(v ->
          TalkActivity.launch(context, orderBean.product)
      );

      // Voice and video calls both target product.createTime and differ only in the type string.
      holder.callPhoneButton.setOnClickListener(v ->
         {
            ProductBean bean = orderBean.product;
            checkAndStartCall(bean.createTime, "voiceChat", bean);
         }
      );
      holder.videoButton.setOnClickListener(v -> {
            ProductBean bean = orderBean.product;
            checkAndStartCall(bean.createTime, "videoChat", bean);
         }
      );
      // An author of "3" hides only the video button; the voice button stays.
      if (TextUtils.equals(orderBean.product.author, "3")) {
         holder.videoButton.setVisibility(View.GONE);
      } else {
         holder.videoButton.setVisibility(View.VISIBLE);
      }

      holder.moreSelect.setOnClickListener(this::showMoreMenu);
      // The level icon needs a non-null link with an id above 0. An id of 0 or a null link hides
      // it.
      if (orderBean.link != null && orderBean.link.id > 0) {
         holder.levelIcon.setVisibility(View.VISIBLE);
         ImageLoader.loadPlainPlaceholderFragment(fragment, orderBean.link.imageUrl, holder.levelIcon, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
      } else {
         holder.levelIcon.setVisibility(View.GONE);
      }
   }

   /**
    * attachToRoot is false because RecyclerView attaches item views itself. Every item uses one
    * layout, so viewType is ignored.
    */
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
      VideoListAdapter.ViewHolder holder = new VideoListAdapter.ViewHolder(v);
      return holder;
   }
}
