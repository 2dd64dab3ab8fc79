/*
 * Binds a list of OrderBean entries into RecyclerView rows for a VideoFragment, each showing a
 * thumbnail, profile image, name, status badge, country, level icon and action buttons.
 * onBindViewHolder fills the views from item.product and item.link and wires the buttons: hi goes
 * through sendHi, and voice and video go through checkAllowCall. Both show the fragment's loading
 * indicator, call CallbackManager with fragment.toString() as the first argument, and hide the
 * indicator in each callback branch. The list is the caller's own object, and sendHi sets
 * product.visible in it so later binds keep the message button.
 */
package app.video.feed;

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

import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.model.remote.OrderBean;
import app.model.remote.ProductBean;
import app.model.remote.StatusFlagBean;
import app.model2.Label;
import app.pay.ui.DiamondPayActivity;
import app.pay.ui.VipPayActivity;
import app.personal.info.PersonalInfoActivity2;
import app.ui.binding.VideoFragmentBinding;
import app.user.manager.CallbackManager;
import h.q.a.i.e.transform.ImageLoader;
import call.actions.CallActions;

import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base3.video.fragment.VideoFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so getItemCount and binding see the caller's changes, but the
     * RecyclerView only redraws after a notify call.
     */
    public final List<OrderBean> items;

    public Context context = null;

    public final VideoFragment fragment;

    public VideoListAdapter(List<OrderBean> items, VideoFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        // getContext() is null while the fragment is detached, and onCreateViewHolder inflates
        // with this context, so the adapter must be built after attachment.
        this.context = fragment.getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because the RecyclerView adds rows itself; parent still supplies
        // the layout params.
        View inflate = inflater.inflate(R.layout.item_video_item, parent, false);

        VideoViewHolder holder = new VideoViewHolder(inflate);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoViewHolder myHolder = (VideoViewHolder) holder;

        OrderBean item = items.get(position);

        // Registers this item's orderNo with its position in the shared ImagePreloader instance.
        ImagePreloader.getInstance(context).addPreloadTask(item.orderNo, position);

        // 加载缩略图
        ImageLoader.loadRoundedFragment(
                fragment,
                item.status,
                myHolder.thumbView,
                R.drawable.video_place_holder,
                R.drawable.video_error_holder,
                ToastUtils.dp2px(fragment.getContext(), 20.0F)
        );

        // Rows are recycled, so each field below is set on every bind, and each visibility gets
        // both branches, so no row shows an earlier item's state.
        myHolder.anchorNameView.setText(item.product.code);

        // Category "1" picks the meal placeholder for both loading and error; any other value,
        // null included, since TextUtils.equals handles null, gets the female placeholder. The
        // radius here is a raw 15, while the thumbnail's 20 is converted from dp.
        if (TextUtils.equals(item.product.category, "1")) {
            ImageLoader.loadRoundedFragment(
                    fragment,
                    item.product.imageUrl,
                    myHolder.headerView,
                    R.drawable.meal_place_holder,
                    R.drawable.meal_place_holder,
                    15
            );
        } else {
            ImageLoader.loadRoundedFragment(
                    fragment,
                    item.product.imageUrl,
                    myHolder.headerView,
                    R.drawable.female_place_holder,
                    R.drawable.female_place_holder,
                    15
            );
        }

        // The profile screen is opened with product.title as its argument.
        myHolder.headerView.setOnClickListener(v -> PersonalInfoActivity2.launch(fragment.getContext(), item.product.title));

        // The badge shows only for enabled products; featured then picks the busy icon, otherwise
        // the online icon.
        if (item.product.enabled) {
            myHolder.anchorStateView.setVisibility(View.VISIBLE);

            // 线上状态
            if (item.product.featured) {
                // 忙碌
                myHolder.anchorStateView.setImageResource(R.drawable.video_busy_state);
            } else {
                // 在线
                myHolder.anchorStateView.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            myHolder.anchorStateView.setVisibility(View.GONE);
        }

        myHolder.countryNameView.setText(item.product.summary);

        ImageLoader.loadPlainFragment(fragment, item.product.description, myHolder.countryFlagView);

        // Hi and message buttons are mutually exclusive: visible true shows message, false shows
        // hi; sendHi flips the flag after a send.
        if (item.product.visible) {
            myHolder.hiButton.setVisibility(View.GONE);
            myHolder.messageButton.setVisibility(View.VISIBLE);
        } else {
            myHolder.hiButton.setVisibility(View.VISIBLE);
            myHolder.messageButton.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind so they capture this row's item and holder, not a
        // recycled one's.
        myHolder.hiButton.setOnClickListener(
                v -> {
                    sendHi(item.product.title, myHolder, item);
                }
        );

        myHolder.messageButton.setOnClickListener(
                v -> {
                    TalkActivity.launch(context, item.product);
                }
        );

        // product.createTime is passed as the jid, and the type string must match one that
        // checkAllowCall's onSuccess tests.
        myHolder.callPhoneButton.setOnClickListener(v -> checkAllowCall(item.product.createTime, "voiceChat", item.product));

        myHolder.videoCallButton.setOnClickListener(v -> checkAllowCall(item.product.createTime, "videoChat", item.product));

        // Author "3" hides only the video-call button; the voice button stays.
        if (TextUtils.equals(item.product.author, "3")) {
            myHolder.videoCallButton.setVisibility(View.GONE);
        } else {
            myHolder.videoCallButton.setVisibility(View.VISIBLE);
        }

        myHolder.moreButton.setOnClickListener(this::onVipClick);

        // The level icon needs a link whose id is above zero; a null link or an id of 0 or less
        // hides it.
        if (item.link != null && item.link.id > 0) {

            myHolder.levelView.setVisibility(View.VISIBLE);

            ImageLoader.loadPlainPlaceholderFragment(
                    fragment,
                    item.link.imageUrl,
                    myHolder.levelView,
                    R.drawable.level_icon_place_holder,
                    R.drawable.level_icon_place_holder
            );
        } else {
            myHolder.levelView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the fragment's moreMenuPopup centred over its root view with zero x and y offset.
     */
    public void onVipClick(View view) {
        fragment.moreMenuPopup.show(
                ((VideoFragmentBinding) fragment.binding).rootView,
                true,
                Gravity.CENTER,
                0,
                0
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Asks CallbackManager whether a call of the given type to jid may start. On success it starts
     * a video call for "videoChat" or a voice call for "voiceChat", and any other type does
     * nothing beyond hiding the loader. Each branch hides the loader first so it is never left
     * showing.
     */
    public final void checkAllowCall(String jid, String type, ProductBean product) {

        fragment.showLoading();

        CallbackManager.getInstance().requestStatus(
                fragment.toString(),
                jid, type,
                new CallbackManager.StatusCallback() {
                    @Override
                    public void onError(int errorCode, String error) {

                        fragment.hideLoading();

                        ToastUtils.showToast(R.string.check_allow_call_error);
                        // Reported under 2006 with the error code and message.
                        ToastUtils.reportError("VideoFragment", "onAllowCallError", 2006, "code:" + errorCode + ", msg:" + error);
                    }

                    @Override
                    public void onCodeError(int code) {

                        fragment.hideLoading();

                        // Code 2 opens the VIP purchase screen with "3", code 1 opens the diamond
                        // purchase screen, and any other code opens nothing; each code is reported
                        // under 2007.
                        if (code == 2) {
                            VipPayActivity.launch(fragment.getContext(), "3");
                        } else if (code == 1) {
                            DiamondPayActivity.start(fragment.getContext());
                        }

                        ToastUtils.reportError("VideoFragment", "onAllowCallError", 2007, "type:" + code);

                    }

                    @Override
                    public void onSuccess(FlagsBean data) {

                        fragment.hideLoading();

                        // Returns after the video branch so control never reaches the voice check.
                        if (type.equals("videoChat")) {
                            CallActions.CallLauncher.startVideoCall(fragment.getActivity(), product);
                            return;
                        }

                        if (type.equals("voiceChat")) {

                            CallActions.CallLauncher.startVoiceCall(
                                    fragment.getActivity(),
                                    product
                            );
                        }
                    }
                }
        );
    }

    /**
     * id is the product's title. holder and order are kept so the callbacks can switch this row to
     * the message button and record the change in the list.
     */
    public final void sendHi(final String id, VideoViewHolder holder, OrderBean order) {

        fragment.showLoading();

        CallbackManager.getInstance().requestItem(
                fragment.toString(),
                id,
                new CallbackManager.ItemCallback() {

                    @Override
                    public void onError(int errorCode, String error) {

                        fragment.hideLoading();

                        // Code 14 shows the fragment's loadingDialog with 1. Code 27 switches the
                        // row and flag exactly as success does, without a toast. Any other code
                        // shows the failure toast, and each code is reported under 2003.
                        if (errorCode == 14) {
                            fragment.loadingDialog.show(1);
                        } else if (errorCode == 27) {
                            holder.messageButton.setVisibility(View.VISIBLE);
                            holder.hiButton.setVisibility(View.GONE);

                            order.product.visible = true;

                        } else {
                            ToastUtils.showToast(R.string.hi_failed);
                        }

                        ToastUtils.reportError("VideoFragment", "onSayHiError", 2003, "code:" + errorCode + ",msg:" + error);
                    }

                    @Override
                    public void onSuccess(StatusFlagBean value) {

                        fragment.hideLoading();

                        ToastUtils.showToast(R.string.hi_suc);

                        // Posts a Label carrying the id on the default EventBus for any
                        // subscriber.
                        EventBus.getDefault().post(new Label(id));

                        holder.messageButton.setVisibility(View.VISIBLE);
                        holder.hiButton.setVisibility(View.GONE);

                        // Setting the flag in the list makes later binds of this item show the
                        // message button instead of hi.
                        order.product.visible = true;

                        // 通过IM发送hi消息
                        CallActions.CallLauncher.sendTextMessage(order.product.createTime,
                                fragment.getString(R.string.hi),
                                order.product.summary,
                                false,
                                new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        ToastUtils.reportError("VideoFragment", "sendHiIM", 2005, "im response code:" + code);
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        // Uses the exception message when there is one and it is
                                        // non-empty, else "no message", so a null exception cannot
                                        // throw here.
                                        ToastUtils.reportError("VideoFragment", "sendHiIM",
                                                2005,
                                                exception != null && !TextUtils.isEmpty(exception.getMessage())
                                                        ? exception.getMessage()
                                                        : "no message"
                                        );
                                    }
                                }
                        );

                    }

                }
        );
    }

    /**
     * Looks up each row's views once at inflation so binding does not search the tree each time.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public ImageView thumbView;

        public VideoItemView videoItemView;

        public FrameLayout container;

        public ImageView anchorStateView;
        public ImageView headerView;
        public TextView anchorNameView;

        public ImageView countryFlagView;

        public TextView countryNameView;

        public ImageView hiButton;

        public ImageView messageButton;

        public ImageView callPhoneButton;

        public ImageView videoCallButton;

        public ImageView levelView;

        public ImageView moreButton;


        public VideoViewHolder(View view) {
            super(view);

            videoItemView = view.findViewById(R.id.video_item_view);
            // Title and thumbnail are found inside videoItemView; the other views are found from
            // the row root.
            titleView = videoItemView.findViewById(R.id.tv_title);
            thumbView = videoItemView.findViewById(R.id.iv_thumb);

            container = view.findViewById(R.id.container);
            headerView = view.findViewById(R.id.iv_headerImg);
            anchorStateView = view.findViewById(R.id.iv_anchorState);
            anchorNameView = view.findViewById(R.id.tv_anchorName);
            countryFlagView = view.findViewById(R.id.iv_country);
            countryNameView = view.findViewById(R.id.tv_country);
            hiButton = view.findViewById(R.id.iv_hi);

            callPhoneButton = view.findViewById(R.id.iv_callPhone);
            videoCallButton = view.findViewById(R.id.iv_video);
            messageButton = view.findViewById(R.id.iv_Message);
            moreButton = view.findViewById(R.id.iv_moreSelect);

            levelView = view.findViewById(R.id.iv_level);
        }
    }
}
