/*
 * Binds a list of OrderBean records to video cards in a RecyclerView hosted by VideoFragment. Each
 * bind queues a preload for the item, loads the thumbnail, avatar, status, country and level
 * images, and wires the buttons. Greeting and calling go through CallbackManager, and the
 * fragment's loading dialog stays up until the callback returns. A greeting success, or error code
 * 27, sets product.visible and swaps the greet button for the message button, a state the next
 * bind reads back.
 */
package app.video.support;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.util.CallActions;
import org.greenrobot.eventbus.EventBus;
import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.model.remote.LinkBean2;
import app.model.remote.OrderBean;
import app.model.remote.ProductBean;
import app.model.remote.StatusFlagBean;
import app.model2.Label;
import app.user.manager.CallbackManager;
import h.q.a.i.e.transform.ImageLoader;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.video.fragment.VideoFragment;
import com.raltavik.tinkme.video.util.VideoListItemView;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {


    /**
     * Owned by the caller; the adapter only reads it, so count and positions follow whatever the
     * caller stores.
     */
    public final List<OrderBean> items;
    public final VideoFragment fragment;
    /**
     * Taken from the fragment once, then used for inflating, preloading and launching screens.
     */
    public Context context=null;



    public VideoListAdapter(List<OrderBean> items, VideoFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        this.context=fragment.getContext();
    }



    /**
     * Asks CallbackManager whether a call of the given type ("voiceChat" or "videoChat") may
     * start, passing the fragment's toString as the first argument; every callback closes the
     * loading dialog first.
     */
    public final void startCall(String productId,String type,ProductBean product) {
        fragment.showLoadingDialog();
        CallbackManager.getInstance().requestStatus(fragment.toString(), productId,type ,new CallbackManager.StatusCallback() {
            @Override
            public void onCodeError(int type) {
                fragment.dismissLoadingDialog();
                // Type 2 opens the VIP page with the argument "3" and type 1 opens the diamonds
                // page; any other value is only logged.
                if (type == 2) {
                    VipActivity.start(fragment.getContext(), "3");
                } else if (type == 1) {
                    DiamondsActivity.start(fragment.getContext());
                }
                ToastUtils.logError("VideoFragment", "onAllowCallError",
                        2007, "type:" + type);
            }

            @Override
            public void onError(int code, String error) {
                fragment.dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ToastUtils.logError("VideoFragment", "onAllowCallError", 2006, "code:" + code + ", msg:" + error);
            }

            @Override
            public void onSuccess(FlagsBean bean) {
                fragment.dismissLoadingDialog();
                // Here type is the outer String, because onSuccess has no parameter of that name.
                if (type.equals("videoChat")){
                    CallActions.CallLauncher.startVideoCall(fragment.getActivity(), product);
                }else if (type.equals("voiceChat")){
                    CallActions.CallLauncher.startVoiceCall(fragment.getActivity(), product);
                }
            }
        });

    }

    public void onRechargeClick(View v) {
        // Opens the fragment's more popup centred on its root view; the clicked view is not used.
        fragment.morePopup.showAtLocation(fragment.binding.rootView, true, Gravity.CENTER, 0, 0);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_video_item,parent,false);
        return new VideoViewHolder(inflate);
    }

    public final void sayHi(String userId, VideoViewHolder videoHolder, OrderBean orderBean) {
        //显示loading
        fragment.showLoadingDialog();
        CallbackManager.getInstance().requestItem(fragment.toString(), userId
                , new CallbackManager.ItemCallback() {
            @Override
            public void onSuccess4(StatusFlagBean bean) {
                //将adapter item设置为已打招呼
                fragment.dismissLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // Posts a Label carrying the user id on the default EventBus for its subscribers.
                EventBus.getDefault().post(new Label(userId));
                videoHolder.messageButton.setVisibility(View.VISIBLE);
                videoHolder.hiButton.setVisibility(View.GONE);
                ProductBean product = orderBean.product;
                // Marks the model as well as the views, so onBindViewHolder keeps showing the
                // message button.
                product.visible = true;

                //发送IM
                CallActions.CallLauncher.sendTextMessage(product.createTime, fragment.getString(R.string.hi),
                        orderBean.product.summary, false, new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastUtils.logError("VideoFragment", "sendHiIM", 2005, "im response code:" + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ToastUtils.logError("VideoFragment", "sendHiIM", 2005,
                                        (exception == null) ||
                                                TextUtils.isEmpty(exception.getMessage()) ? "no message" :
                                                exception.getMessage());
                            }
                        });
            }

            @Override
            public void onError(int code, String msg) {
                fragment.dismissLoadingDialog();
                // Code 14 shows popup 1 on the fragment's loading dialog. Code 27 applies the same
                // button swap and flag as success, with no toast and no message sent. Any other
                // code shows the failure toast, and every code is logged.
                if (code == 14) {
                    fragment.loadingDialog.showPopup(1);
                } else if (code == 27) {
                    videoHolder.messageButton.setVisibility(View.VISIBLE);
                    videoHolder.hiButton.setVisibility(View.GONE);
                    orderBean.product.visible = true;
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ToastUtils.logError("VideoFragment", "onSayHiError", 2003,
                        "code:" + code + ",msg:" + msg);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever creates VideoViewHolder, so this cast holds.
        VideoViewHolder videoHolder = (VideoViewHolder)holder;
        final OrderBean orderBean = items.get(position);
        // Queues caching keyed by orderNo; the manager skips items already cached, so rebinding a
        // cached item adds no task.
        PreloadManager.getInstance(context).addPreloadTask(orderBean.orderNo, position);
        // The thumbnail URL comes from orderBean.status and is drawn with corners of 20 dp
        // converted to pixels.
        ImageLoader.loadRoundedFragment(fragment, orderBean.status, videoHolder.thumbView,
                R.drawable.video_place_holder,
                R.drawable.video_error_holder, ToastUtils.dp2px(fragment.getContext(), 20));
        ProductBean product = orderBean.product;

        videoHolder.anchorNameView.setText(product.code);
        //设置性别
        if (TextUtils.equals(product.category,"1")){
            ImageLoader.loadRoundedFragment(fragment, product.imageUrl, videoHolder.headerImageView,
                    R.drawable.meal_place_holder,
                    R.drawable.meal_place_holder, 15);

        }else {
            ImageLoader.loadRoundedFragment(fragment, product.imageUrl, videoHolder.headerImageView,
                    R.drawable.female_place_holder,
                    R.drawable.female_place_holder, 15);
        }
        // Enabled products show a state icon, busy when featured and online otherwise; disabled
        // ones hide it.
        if(product.enabled){
            videoHolder.anchorStateView.setVisibility(View.VISIBLE);
            if(product.featured){
                videoHolder.anchorStateView.setImageResource(R.drawable.video_busy_state);
            }else{
                videoHolder.anchorStateView.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        }else {
            videoHolder.anchorStateView.setVisibility(View.GONE);
        }
        videoHolder.countryNameView.setText(product.summary);
        ImageLoader.loadPlainFragment(fragment, product.description, videoHolder.countryFlagView);

        // Both buttons are set in both branches because a recycled holder keeps the visibility
        // left by an earlier item.
        if (product.visible) {
            videoHolder.hiButton.setVisibility(View.GONE);
            videoHolder.messageButton.setVisibility(View.VISIBLE);
        } else {
            videoHolder.hiButton.setVisibility(View.VISIBLE);
            videoHolder.messageButton.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so a recycled holder acts on the current item;
        // greeting passes product.title as the user id, while calls pass product.createTime.
        videoHolder.hiButton.setOnClickListener(v -> sayHi(product.title, videoHolder, orderBean));
        videoHolder.messageButton.setOnClickListener(v -> TalkActivity.launch(context, product));
        videoHolder.voiceCallButton.setOnClickListener(v -> startCall(product.createTime,"voiceChat",product));
        videoHolder.videoCallButton.setOnClickListener(v -> startCall(product.createTime,"videoChat",product));

        // Author "3" hides only the video call button; voice call stays available.
        if (TextUtils.equals(product.author,"3")){
            videoHolder.videoCallButton.setVisibility(View.GONE);
        }else {
            videoHolder.videoCallButton.setVisibility(View.VISIBLE);
        }

        videoHolder.headerImageView.setOnClickListener(v -> {
            PersonalInfoActivity.start(fragment.getContext(), product.title);
        });
        videoHolder.moreButton.setOnClickListener(this::onRechargeClick);

        LinkBean2 link = orderBean.link;
        // The level icon shows only when a link exists and its id is positive.
        if (link!=null && link.id > 0) {
            videoHolder.levelIconView.setVisibility(View.VISIBLE);
            ImageLoader.loadPlainPlaceholderFragment(fragment,orderBean.link.imageUrl,
                    videoHolder.levelIconView, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
        } else {
            videoHolder.levelIconView.setVisibility(View.GONE);
        }
    }



    public class VideoViewHolder extends RecyclerView.ViewHolder{


        public FrameLayout containerView;
        public VideoListItemView listItemView;
        public TextView titleView;
        public ImageView thumbView;
        public ImageView headerImageView;
        public ImageView anchorStateView;
        public ImageView countryFlagView;
        public TextView anchorNameView;
        public TextView countryNameView;
        public ImageView hiButton;
        public ImageView voiceCallButton;
        public ImageView videoCallButton;
        public ImageView messageButton;
        public ImageView moreButton;
        public ImageView levelIconView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            listItemView =itemView.findViewById(R.id.video_item_view);
            // Title and thumbnail are looked up inside the list item view, while the other views
            // are found from the item root.
            titleView =listItemView.findViewById(R.id.tv_title);
            thumbView =listItemView.findViewById(R.id.iv_thumb);
            containerView =itemView.findViewById(R.id.container);
            headerImageView =itemView.findViewById(R.id.iv_headerImg);
            anchorStateView =itemView.findViewById(R.id.iv_anchorState);
            anchorNameView =itemView.findViewById(R.id.tv_anchorName);
            countryFlagView =itemView.findViewById(R.id.iv_country);
            countryNameView =itemView.findViewById(R.id.tv_country);
            hiButton =itemView.findViewById(R.id.iv_hi);
            voiceCallButton =itemView.findViewById(R.id.iv_callPhone);
            videoCallButton =itemView.findViewById(R.id.iv_video);
            messageButton =itemView.findViewById(R.id.iv_Message);
            moreButton =itemView.findViewById(R.id.iv_moreSelect);
            levelIconView =itemView.findViewById(R.id.iv_level);
        }
    }
}
