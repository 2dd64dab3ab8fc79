/*
 * Binds DetailBean call-log rows into item_calls views: a name, a rounded avatar with a
 * gender-based fallback, a formatted time and an online marker. Each bind first confirms that
 * every expected child view exists and throws, naming the first missing one, if any is absent.
 */
package h.q.a.p.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import static common.util.CallActions.CallLauncher;
import app.core.DisplayConfig;
import app.model.remote.DetailBean;

public class CallsAdapter extends BaseQuickAdapter<DetailBean, BaseViewHolder> {

    public CallsAdapter() {
        super(R.layout.item_calls, null);
    }

    @Override
    public void convert(BaseViewHolder helper, DetailBean item) {
        LinearLayout root = (LinearLayout) helper.itemView;
        // id tracks the view being looked up so the exception below names the first missing one.
        // iv_country, iv_status and iv_video are only checked here; iv_video's clicks are handled
        // in CallsFragment.
        int id = R.id.iv_country;
        if ((ImageView) root.findViewById(R.id.iv_country) != null) {
            id = R.id.iv_head;
            ImageView ivHead = root.findViewById(R.id.iv_head);
            if (ivHead != null) {
                id = R.id.iv_online;
                TextView ivOnline = root.findViewById(R.id.iv_online);
                if (ivOnline != null) {
                    id = R.id.iv_status;
                    if ((ImageView) root.findViewById(R.id.iv_status) != null) {
                        id = R.id.iv_video;
                        if ((ImageView) root.findViewById(R.id.iv_video) != null) {
                            id = R.id.tv_name;
                            TextView tvName = root.findViewById(R.id.tv_name);
                            if (tvName != null) {
                                id = R.id.tv_time;
                                TextView tvTime = root.findViewById(R.id.tv_time);
                                if (tvTime != null) {
                                    tvName.setText(item.code);

                                    // "1" selects the male placeholder
                                    int defPic = "1".equals(item.author)
                                            ? R.drawable.header_img_male_registration_act : R.drawable.header_img_female_registration_act;
                                    // The adapter's context is cast to FragmentActivity, so the
                                    // list must live in one or the cast throws. The corner radius
                                    // is 10dp converted to pixels, and the same fallback drawable
                                    // is passed for both image arguments.
                                    CallLauncher.loadRoundedImage((androidx.fragment.app.FragmentActivity) getContext(), ivHead, item.imageUrl, DisplayConfig.InstanceHolder.instance.dpToPx(10.0F), defPic, defPic);
                                    tvTime.setText(CallLauncher.formatTime(item.expireTime, true));

                                    // Both branches set visibility and the selected state, so a
                                    // recycled row never keeps the previous item's online look.
                                    if (item.enabled) {
                                        ivOnline.setVisibility(View.VISIBLE);
                                        ivHead.setSelected(true);
                                    } else {
                                        ivOnline.setVisibility(View.GONE);
                                        ivHead.setSelected(false);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String tag = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(tag));
    }

}
