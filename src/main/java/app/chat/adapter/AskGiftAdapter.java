/*
 * Shows gift choices in item_rv_ask_gift rows. convert looks up the icon, diamond count, name and
 * send views, then fills in the count and name text and loads the icon through CallActions with
 * the stored activity. If any of those views is absent, it throws with that view's resource name.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ResDrawable;
import app.ResId;
import app.ResLayout;
import app.model.GiftInfo;
import common.util.CallActions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

// 适配器类，用于显示可用的赠送礼物列表。
public class AskGiftAdapter extends BaseQuickAdapter<GiftInfo, BaseViewHolder> {
    /**
     * Activity passed as the first argument to each icon load.
     */
    public androidx.fragment.app.FragmentActivity requestManager; // 加载图片时使用

    public AskGiftAdapter(List<GiftInfo> data, androidx.fragment.app.FragmentActivity requestManager) {
        super(ResLayout.item_rv_ask_gift, data); // 使用资源布局 ID
        this.requestManager = requestManager;
    }

    @Override
    public void convert(BaseViewHolder holder, GiftInfo giftInfo) {
        View itemView = holder.itemView;
        // viewId always holds the ID currently being looked up, so after a failed lookup it names
        // the missing view in the exception.
        int viewId = ResId.iv_gift;
        ImageView giftImageView = itemView.findViewById(viewId); // 礼物图标图像视图
        if (giftImageView != null) {
            viewId = ResId.tv_DiamondsNum;
            TextView diamondsTextView = itemView.findViewById(viewId); // 钻石数量文本视图
            if (diamondsTextView != null) {
                viewId = ResId.tv_giftName;
                TextView giftNameTextView = itemView.findViewById(viewId); // 礼物名称文本视图
                if (giftNameTextView != null) {
                    viewId = ResId.tv_sendGift;
                    TextView sendGiftTextView = itemView.findViewById(viewId); // 发送礼物按钮文本视图
                    if (sendGiftTextView != null) {
                        LinearLayout rootLayout = (LinearLayout) itemView; // 根布局

                        // Concatenating with an empty string turns the diamond number into text,
                        // for example 50 becomes "50".
                        diamondsTextView.setText(giftInfo.diamondNumber + ""); // 设置钻石数量文本

                        giftNameTextView.setText(giftInfo.userGiftName); // 设置礼物名称文本
                        // The same placeholder drawable is used both while loading and on error.
                        CallActions.CallLauncher.loadImage(requestManager, giftImageView, giftInfo.iconUrl, ResDrawable.gift_ask_place_holder, ResDrawable.gift_ask_place_holder); // 加载礼物图标
                        return;
                    }
                }
            }
        }
        // 布局中缺少必需的视图
        String resourceName = itemView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
