/*
 * Feeds TitleBean items to a banner as pages built from item_message_no_vip. Each page shows the
 * item's subtitle as text and passes its title field to the image loader for the avatar.
 */
package h.q.a.p.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltavik.tinkme.R;
import com.youth.banner.adapter.BannerAdapter;

import static common.util.CallActions.CallLauncher;
import app.model.remote.TitleBean;

import java.util.List;

public class MessageBannerAdapter extends BannerAdapter<TitleBean, MessageBannerAdapter.BannerViewHolder> {

    public MessageBannerAdapter(List<TitleBean> mDataList) {
        super(mDataList);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_no_vip, parent, false);
        // Replaces the inflated params with MATCH_PARENT in both directions, so each page fills
        // the banner whatever the item layout's root declares.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflate.setLayoutParams(layoutParams);
        return new BannerViewHolder(inflate);
    }

    @Override
    public void onBindView(BannerViewHolder holder, TitleBean data, int position, int size) {
        // The item layout root must be a LinearLayout or this cast throws.
        LinearLayout root = (LinearLayout) holder.itemView;
        // Checks iv_avatar, ll_vip and tv_title in that order, and id holds the view being looked
        // up so the exception names the first missing one. ll_vip is only checked, never changed.
        int id = R.id.iv_avatar;
        ImageView ivAvatar = root.findViewById(R.id.iv_avatar);
        if (ivAvatar != null) {
            id = R.id.ll_vip;
            LinearLayout llVip = root.findViewById(R.id.ll_vip);
            if (llVip != null) {
                id = R.id.tv_title;
                TextView tvTitle = root.findViewById(R.id.tv_title);
                if (tvTitle != null) {
                    tvTitle.setText(data.subtitle);

                    // The same placeholder is passed for both drawable arguments.
                    CallLauncher.loadImage(holder.itemView.getContext(), ivAvatar, data.title, R.mipmap.picture_icon_placeholder, R.mipmap.picture_icon_placeholder);
                    return;
                }
            }
        }
        String tag = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(tag));
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View view) {
            super(view);
        }
    }
}
