/*
 * RecyclerView adapter that binds the given OrderBean list into video cards owned by a
 * VideoFragment, loading images through the fragment and wiring buttons for profile, greeting,
 * chat and calls. The greeting and call buttons show the fragment's loading indicator and send a
 * CallbackManager request tagged with the fragment's toString. They hide the indicator in every
 * callback before acting on the result. Bound data objects are changed in place, such as
 * product.visible, so later rebinds keep the greeting state.
 */
package video.list;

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

import app.call.CallActions;
import app.gallery.viewer.PersonalInfoActivity2;
import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.model.remote.OrderBean;
import app.model.remote.ProductBean;
import app.model.remote.StatusFlagBean;
import app.model2.Label;
import app.user.manager.CallbackManager;
import h.q.a.i.e.transform.ImageLoader;
import app.vip.ui2.DiamondGoodsActivity;
import app.vip.ui2.VipActivity2;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base7.video.fragment.VideoFragment;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
    public final VideoFragment fragment;
    public final List<OrderBean> items;
    /**
     * Captured once in the constructor, so inflation uses the fragment's context as it was at that
     * moment.
     */
    public Context context = null;

    public VideoListAdapter(List<OrderBean> items, VideoFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        context = fragment.getContext();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        return new VideoListAdapter.VideoItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoItemHolder itemHolder = (VideoItemHolder) holder;
        OrderBean data = items.get(position);
        itemHolder.anchorNameText.setText(data.product.code);

        ImagePreloader.getInstance(context).preload(data.orderNo, position);

        //主播头像
        if (TextUtils.equals(data.product.category, "1")) {
            // Category "1" uses the meal placeholder for both loading and error, and any other
            // category uses the female placeholder. The corner value here is a fixed 15, while the
            // thumbnail's is converted from 20 dp.
            ImageLoader.loadRoundImage(fragment, data.product.imageUrl, itemHolder.headerImage, R.drawable.meal_place_holder, R.drawable.meal_place_holder, 15);
        } else {
            ImageLoader.loadRoundImage(fragment, data.product.imageUrl, itemHolder.headerImage, R.drawable.female_place_holder, R.drawable.female_place_holder, 15);
        }
        // The listener captures this row's data, so a recycled holder gets a new listener on each
        // bind.
        itemHolder.headerImage.setOnClickListener(v -> PersonalInfoActivity2.start(fragment.getContext(), data.product.title));
        //state
        if (data.product.enabled) {
            // Enabled shows the state icon, with featured picking the busy image over the online
            // one. Disabled hides it, so a recycled row never keeps a previous row's icon.
            itemHolder.anchorStateImage.setVisibility(View.VISIBLE);
            if (data.product.featured) {
                itemHolder.anchorStateImage.setImageResource(R.drawable.video_busy_state);
            } else {
                itemHolder.anchorStateImage.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            itemHolder.anchorStateImage.setVisibility(View.GONE);
        }

        //thumbnail
        ImageLoader.loadRoundImage(fragment, data.status, itemHolder.thumbImage, R.drawable.video_place_holder, R.drawable.video_error_holder, ToastUtils.dp2px(fragment.getContext(), 20));

        //contry
        itemHolder.countryText.setText(data.product.summary);
        //country-flag
        ImageLoader.loadImage(fragment, data.product.description, itemHolder.countryFlagImage);

        //hi可见性
        if (data.product.visible) {
            // The visible flag swaps the greeting button for the message button. sendHi sets the
            // same flag on success or error code 27, so the swap survives rebinding.
            itemHolder.hiImage.setVisibility(View.GONE);
            itemHolder.messageImage.setVisibility(View.VISIBLE);
        } else {
            itemHolder.hiImage.setVisibility(View.VISIBLE);
            itemHolder.messageImage.setVisibility(View.GONE);
        }

        itemHolder.hiImage.setOnClickListener(v -> sendHi(data.product.title, itemHolder, data));
        itemHolder.messageImage.setOnClickListener(v -> TalkActivity.launch(context, data.product));
        // Both call buttons pass product.createTime as the imId to requestCall; the type string
        // decides which call starts on success.
        itemHolder.callPhoneImage.setOnClickListener(v -> requestCall(data.product.createTime, "voiceChat", data.product));
        itemHolder.videoImage.setOnClickListener(v -> requestCall(data.product.createTime, "videoChat", data.product));

        if (TextUtils.equals(data.product.author, "3")) {
            // Author "3" hides only the video button, and the voice button stays visible.
            itemHolder.videoImage.setVisibility(View.GONE);
        } else {
            itemHolder.videoImage.setVisibility(View.VISIBLE);
        }
        // A method reference is used, so every row shares the same handler and the clicked row is
        // not passed on.
        itemHolder.moreSelectImage.setOnClickListener(this::onMoreClick);

        //level icon
        if (data.link != null && data.link.id > 0) {
            // The level icon shows only when link exists with a positive id. Otherwise it is
            // hidden, so recycled rows drop a stale icon.
            itemHolder.levelImage.setVisibility(View.VISIBLE);
            ImageLoader.loadWithPlaceholder(fragment, data.link.imageUrl, itemHolder.levelImage, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
        } else {
            itemHolder.levelImage.setVisibility(View.GONE);
        }
    }

    public void onMoreClick(View clickView) {
        // Ignores the tapped view and shows the fragment's single popup centered on its root view
        // with zero offsets.
        fragment.morePopup.show(fragment.binding.rootView, true, Gravity.CENTER, 0, 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //打招呼
    public final void sendHi(String userId, VideoItemHolder holder, OrderBean order) {
        // userId is the product title from binding; holder and order are the bound row's objects,
        // updated directly on the result.
        fragment.showLoading();
        CallbackManager.getInstance().requestItem(fragment.toString(), userId, new CallbackManager.ItemCallback() {
            @Override
            public void onError(int code, String message) {
                fragment.hideLoading();
                // Code 14 shows the fragment dialog with 1. Code 27 gets the same button swap and
                // visible flag as success. Any other code shows a failure toast. Every error is
                // logged under 2003.
                if (code == 14) {
                    fragment.dialog.show(1);
                } else if (code == 27) {
                    holder.messageImage.setVisibility(View.VISIBLE);
                    holder.hiImage.setVisibility(View.GONE);
                    order.product.visible = true;
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }

                ToastUtils.logError("VideoFragment", "onSayHiError", 2003, "code:" + code + ",msg:" + message);
            }

            @Override
            public void onSuccess4(StatusFlagBean flagBean) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                p.a.a.c.c().f(new Label(userId));
                holder.messageImage.setVisibility(View.VISIBLE);
                holder.hiImage.setVisibility(View.GONE);
                order.product.visible = true;
                // After the UI swap, sends the localized hi text as an IM message to
                // product.createTime. Its outcome only affects logging, with 2005 on failure or
                // exception.
                CallActions.CallLauncher.sendTextMessage(order.product.createTime, fragment.getString(R.string.hi), order.product.summary, false, new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.logError("VideoFragment", "sendHiIM", 2005, "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to "no message" when the exception is null or its message is
                        // empty.
                        ToastUtils.logError("VideoFragment", "sendHiIM", 2005, (exception != null && !TextUtils.isEmpty(exception.getMessage())) ? exception.getMessage() : "no message");
                    }
                });
            }
        });
    }

    //get call请求
    public final void requestCall(String imId, String type, ProductBean product) {
        fragment.showLoading();
        CallbackManager.getInstance().requestStatus(fragment.toString(), imId, type, new CallbackManager.StatusCallback() {
            @Override
            public void onError(int code, String message) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ToastUtils.logError("VideoFragment", "onAllowCallError", 2006, "code:" + code + ", msg:" + message);
            }

            @Override
            public void onCodeError(int type) {
                fragment.hideLoading();
                // Type 2 opens VipActivity2 with "3", type 1 opens DiamondGoodsActivity, and any
                // other type is only logged under 2007.
                if (type == 2) {
                    VipActivity2.start(fragment.getContext(), "3");
                } else if (type == 1) {
                    DiamondGoodsActivity.start(fragment.getContext());
                }

                ToastUtils.logError("VideoFragment", "onAllowCallError", 2007, "type:" + type);
            }

            @Override
            public void onSuccess(FlagsBean flagsBean) {
                fragment.hideLoading();

                // The type string from onBindViewHolder picks the call. Any other string just
                // hides the loading indicator.
                if (type.equals("videoChat")) {
                    CallActions.CallLauncher.startVideoCall(fragment.getActivity(), product);
                } else if (type.equals("voiceChat")) {
                    CallActions.CallLauncher.startVoiceCall(fragment.getActivity(), product);
                }
            }
        });
    }

    /**
     * Holds one card's views; the title and thumbnail are looked up inside videoView, and the rest
     * are looked up in the whole item view.
     */
    public class VideoItemHolder extends RecyclerView.ViewHolder {
        public TextView anchorNameText;
        public TextView countryText;
        public TextView titleText;
        public ImageView thumbImage;
        public ImageView headerImage;
        public ImageView anchorStateImage;
        public ImageView countryFlagImage;
        public ImageView hiImage;
        public ImageView callPhoneImage;
        public ImageView videoImage;
        public ImageView messageImage;
        public ImageView moreSelectImage;
        public ImageView levelImage;
        public CornerClickView videoView;
        public FrameLayout container;

        public VideoItemHolder(@NonNull View itemView) {
            super(itemView);
            // videoView is found first because the next two lookups search within it; a layout
            // without video_item_view would fail there.
            videoView = itemView.findViewById(R.id.video_item_view);
            titleText = videoView.findViewById(R.id.tv_title);
            thumbImage = videoView.findViewById(R.id.iv_thumb);
            container = itemView.findViewById(R.id.container);
            headerImage = itemView.findViewById(R.id.iv_headerImg);
            anchorStateImage = itemView.findViewById(R.id.iv_anchorState);
            anchorNameText = itemView.findViewById(R.id.tv_anchorName);
            countryFlagImage = itemView.findViewById(R.id.iv_country);
            countryText = itemView.findViewById(R.id.tv_country);
            hiImage = itemView.findViewById(R.id.iv_hi);
            callPhoneImage = itemView.findViewById(R.id.iv_callPhone);
            videoImage = itemView.findViewById(R.id.iv_video);
            messageImage = itemView.findViewById(R.id.iv_Message);
            moreSelectImage = itemView.findViewById(R.id.iv_moreSelect);
            levelImage = itemView.findViewById(R.id.iv_level);

        }
    }

}
