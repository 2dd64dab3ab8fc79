/*
 * Lists recent chat sessions newest first and binds each SessionItem to an item_contact row.
 * setList and sortAndRefresh both sort with TIME_ORDER before rows are shown, so row order follows
 * each recentContact's time. convert resolves eight views and fills in the name, avatar, flag,
 * time, preview and unread badge. It shows the online layout only for vip details, and a missing
 * view raises an exception naming it.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.ResId;
import app.ResLayout;
import app.ResMipmap;
import app.core.DisplayConfig;
import app.model.SessionItem;
import common.util.CallActions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// ContactAdapter 是一个用于显示用户联系人信息的适配器。
public class ContactAdapter extends BaseQuickAdapter<SessionItem, BaseViewHolder> {

    /**
     * Returns only the sign of the time difference, since a long difference cannot be returned as
     * an int. For times 2000 and 1000 the difference is 1000, which gives -1, so the later session
     * sorts first.
     */
    public static final Comparator<SessionItem> TIME_ORDER = (o1, o2) -> {
        long diff = o1.recentContact.getTime() - o2.recentContact.getTime();
        return diff == 0 ? 0 : (diff > 0 ? -1 : 1); // 按时间戳倒序排序
    };
    /**
     * Activity handed to every image load in convert.
     */
    public androidx.fragment.app.FragmentActivity requestManager; // 用于加载图片

    public ContactAdapter(androidx.fragment.app.FragmentActivity requestManager) {
        // No initial list is passed; rows are supplied later through setList.
        super(ResLayout.item_contact, null); // 使用资源布局 ID
        this.requestManager = requestManager;
    }

    @Override
    public void convert(BaseViewHolder holder, SessionItem sessionItem) {
        View itemView = holder.itemView;
        // viewId tracks the current lookup so the exception at the end can name whichever view was
        // missing.
        int viewId = ResId.iv_country;
        ImageView countryImageView = itemView.findViewById(viewId); // 国家图像视图
        if (countryImageView != null) {
            viewId = ResId.iv_head;
            ImageView headImageView = itemView.findViewById(viewId); // 头像图像视图
            if (headImageView != null) {
                viewId = ResId.iv_level;
                ImageView levelImageView = itemView.findViewById(viewId); // 等级图像视图
                if (levelImageView != null) {
                    viewId = ResId.ll_online;
                    LinearLayout statusLayout = itemView.findViewById(viewId); // 在线状态布局
                    if (statusLayout != null) {
                        viewId = ResId.tv_content;
                        TextView contentTextView = itemView.findViewById(viewId); // 联系内容文本视图
                        if (contentTextView != null) {
                            viewId = ResId.tv_msg_num;
                            TextView numTextView = itemView.findViewById(viewId); // 消息数量文本视图
                            if (numTextView != null) {
                                viewId = ResId.tv_name;
                                TextView nameTextView = itemView.findViewById(viewId); // 名称文本视图
                                if (nameTextView != null) {
                                    viewId = ResId.tv_time;
                                    TextView timeTextView = itemView.findViewById(viewId); // 时间文本视图
                                    if (timeTextView != null) {
                                        LinearLayout rootLayout = (LinearLayout) itemView; // 根布局

                                        nameTextView.setText(sessionItem.detail.city); // 设置用户昵称

                                        // A title of exactly "1" picks the male icon; any other
                                        // value, including null, picks the female one, which
                                        // serves as both placeholder and error image.
                                        int defaultResId = "1".equals(sessionItem.detail.title) ?
                                                ResMipmap.contact_male_icon : ResMipmap.contact_female_icon; // 根据性别设置默认头像
                                        // The avatar is loaded from detail.constellation, with a
                                        // corner radius of 10 dp converted to pixels.
                                        CallActions.CallLauncher.loadRoundedImage(requestManager, headImageView, sessionItem.detail.constellation,
                                                DisplayConfig.InstanceHolder.instance.dpToPx(10.0F), defaultResId, defaultResId); // 加载用户头像

                                        // -1 is passed for both the placeholder and the error
                                        // image.
                                        CallActions.CallLauncher.loadImage(requestManager, countryImageView,
                                                sessionItem.detail.hobby, -1, -1); // 加载国家旗帜

                                        timeTextView.setText(CallActions.CallLauncher.formatTime(sessionItem.recentContact.getTime(), true)); // 格式化并设置联系时间
                                        RecentContact recent = sessionItem.recentContact; // 获取最近联系记录
                                        // formatPreview receives the message type and attachment
                                        // along with the content, not the raw content alone.
                                        contentTextView.setText(CallActions.CallLauncher.formatPreview(recent.getMsgType(), recent.getAttachment(), recent.getContent())); // 格式化并设置联系内容

                                        int num = sessionItem.recentContact.getUnreadCount(); // 获取未读消息数量
                                        numTextView.setVisibility(num > 0 ? View.VISIBLE : View.GONE); // 根据未读数量显示或隐藏消息数量文本视图
                                        // The count is capped at 99, so 150 unread shows as "99".
                                        // The text is set even when the badge is hidden.
                                        numTextView.setText(String.valueOf(Math.min(num, 99))); // 设置消息数量文本

                                        // Both branches set the online layout and the avatar's
                                        // selected state, so a recycled row never keeps the
                                        // previous item's state.
                                        if (sessionItem.detail.vip) {
                                            statusLayout.setVisibility(View.VISIBLE); // 显示在线状态布局
                                            headImageView.setSelected(true); // 设置头像为选中状态
                                        } else {
                                            statusLayout.setVisibility(View.GONE); // 隐藏在线状态布局
                                            headImageView.setSelected(false); // 设置头像为未选中状态
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 布局中缺少必需的视图
        String resourceName = itemView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sorts the caller's list in place before handing it to the adapter, so the list passed in is
     * reordered too. items must not be null, because size() is read first.
     */
    public void setList(List<SessionItem> items) {
        if (items.size() != 0) {
            Collections.sort(items, TIME_ORDER); // 根据时间戳排序
        }
        super.setList(items); // 调用父类方法
    }

    /**
     * Re-sorts the adapter's own data in place and redraws all rows, since sorting can move any
     * item to a new position.
     */
    public void sortAndRefresh() {
        if (getData().size() != 0) { // 检查数据列表是否为空
            Collections.sort(getData(), TIME_ORDER); // 排序
        }
        notifyDataSetChanged(); // 通知适配器数据已更改
    }
}
