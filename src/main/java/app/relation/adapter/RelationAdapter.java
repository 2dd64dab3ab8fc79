/*
 * Adapter for relation rows. It binds avatar, name and signature from a FullItemBean and shows
 * either the follow or the unfollow button according to the bean's featured flag. Views are looked
 * up on every bind, and a missing one aborts with an exception that names it. The fragment is
 * passed to ImageLoader for the avatar.
 */
package app.relation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.FullItemBean;
import h.q.a.i.e.transform.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class RelationAdapter extends BaseQuickAdapter<FullItemBean, BaseViewHolder> {
    public final Fragment fragment;

    public RelationAdapter(Fragment fragment) {
        super(R.layout.item_relation, null);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FullItemBean fullItemBean) {
        View itemView = baseViewHolder.itemView;
        // id always holds the view currently being looked up, so a failed lookup is named in the
        // exception below. For example, a missing tv_name leaves id at R.id.tv_name.
        int id = R.id.iv_avatar;
        ImageView ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        if (ivAvatar != null) {
            id = R.id.tv_follow;
            TextView tvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
            if (tvFollow != null) {
                id = R.id.tv_name;
                TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                if (tvName != null) {
                    id = R.id.tv_sign;
                    TextView tvSign = (TextView) itemView.findViewById(R.id.tv_sign);
                    if (tvSign != null) {
                        id = R.id.tv_unfollow;
                        TextView tvUnfollow = (TextView) itemView.findViewById(R.id.tv_unfollow);
                        if (tvUnfollow != null) {
                            LinearLayout root = (LinearLayout) itemView;
                            // The avatar comes from status, with personal_rank_placeholder passed
                            // for both fallback images.
                            ImageLoader.loadCenterCropFragment(this.fragment, fullItemBean.status, ivAvatar, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
                            tvName.setText(fullItemBean.category);
                            // A null or empty kind shows as an empty signature.
                            tvSign.setText(TextUtils.isEmpty(fullItemBean.kind) ? "" : fullItemBean.kind);
                            // featured marks a user already followed, and followUser and
                            // unfollowUser set or clear it. Such rows offer only unfollow and
                            // other rows only follow, so exactly one button is visible.
                            if (fullItemBean.featured) {
                                tvFollow.setVisibility(View.GONE);
                                tvUnfollow.setVisibility(View.VISIBLE);
                            } else {
                                tvFollow.setVisibility(View.VISIBLE);
                                tvUnfollow.setVisibility(View.GONE);
                            }
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
