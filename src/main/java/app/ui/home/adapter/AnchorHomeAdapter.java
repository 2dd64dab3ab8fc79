/*
 * Binds host cards in a fragment-hosted list: each FullItemBean drives an online or busy badge,
 * which of the hi, message, audio and video icons show, a rounded portrait, a flag image and a
 * name. A full bind goes through bindAnchor. A partial refresh that carries the "sayHi" payload
 * only re-toggles the icons, so the image loads are not repeated. Images are loaded against the
 * held fragment.
 */
package app.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.FullItemBean;
import h.q.a.i.e.transform.ImageLoader;

import java.util.List;

public class AnchorHomeAdapter extends BaseQuickAdapter<FullItemBean, BaseViewHolder> {

    /**
     * Set once by the constructor and passed to every ImageLoader call in bindAnchor.
     */
    public Fragment fragment;

    public AnchorHomeAdapter(Fragment fragment) {
        // Null data means the list starts empty until items are supplied.
        super(R.layout.item_rv_anchor_home_fg, null);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder holder, FullItemBean item) {
        // The full-bind path, used when no payload is given.
        bindAnchor(holder, item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FullItemBean FullItemBean, List<?> list) {
        // An empty payload list means a full rebind, the same as the two-argument convert.
        if (list.isEmpty()) {
            bindAnchor(baseViewHolder, FullItemBean);
        } else {
            // partial refresh after saying hi
            String s = (String) list.get(0);
            // Only the first payload is read, and it is cast to String. Any string other than
            // "sayHi" leaves the row untouched.
            if (s.equals("sayHi")) {
                if ("3".equals(FullItemBean.title)){
                    // setGone(id, true) hides a view. With visible true the hi icon is hidden and
                    // the message icon shown; with visible false it is the reverse, so exactly one
                    // of the two shows.
                    baseViewHolder.setGone(R.id.iv_hi, FullItemBean.visible);
                    baseViewHolder.setGone(R.id.iv_msg, !FullItemBean.visible);
                    baseViewHolder.setGone(R.id.iv_audio, true);
                    baseViewHolder.setGone(R.id.iv_video, false);
                }else {
                    baseViewHolder.setGone(R.id.iv_video, false);
                    baseViewHolder.setGone(R.id.iv_hi, FullItemBean.visible);
                    baseViewHolder.setGone(R.id.iv_msg, !FullItemBean.visible);
                    baseViewHolder.setGone(R.id.iv_audio, true);
                }

            }
        }

    }

    public void bindAnchor(BaseViewHolder holder, FullItemBean anchorBean) {
        ImageView anchorImgView = holder.getView(R.id.iv_anchorImg);
        View stateView = holder.getView(R.id.view_state);
        LinearLayout ll_state = holder.getView(R.id.ll_state);
        // enabled decides whether the status row shows at all. archived then picks the busy text
        // and badge over the online ones.
        if(anchorBean.enabled){
            ll_state.setVisibility(View.VISIBLE);
            if(anchorBean.archived){
                holder.setText(R.id.tv_onlineText, getContext().getString(R.string.busy));
                stateView.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            }else {
                holder.setText(R.id.tv_onlineText, getContext().getString(R.string.online));
                stateView.setBackgroundResource(R.drawable.shape_online_state_icon_bg);
            }
        }else {
            ll_state.setVisibility(View.GONE);
        }
        // Either branch ends with the video icon shown and the audio icon gone. Only the
        // hi/message pair depends on visible.
        if ("3".equals(anchorBean.title)){
            holder.setGone(R.id.iv_hi, anchorBean.visible);
            holder.setGone(R.id.iv_msg, !anchorBean.visible);
            holder.setGone(R.id.iv_audio, true);
            holder.setGone(R.id.iv_video, false);
        }else {
            holder.setGone(R.id.iv_video, false);
            holder.setGone(R.id.iv_hi, anchorBean.visible);
            holder.setGone(R.id.iv_msg, !anchorBean.visible);
            holder.setGone(R.id.iv_audio, true);
        }

        // The corner radius is 10 dp converted to pixels for the current display. The same
        // placeholder serves for loading and for error.
        ImageLoader.loadRoundedFragment(
                fragment,
                anchorBean.source,
                anchorImgView,
                R.drawable.milo_anchor_place_holder,
                R.drawable.milo_anchor_place_holder,
                ToastUtils.dp2px(getContext(), 10));

        // description holds the flag image source here, and category holds the displayed name.
        ImageLoader.loadPlainFragment(fragment, anchorBean.description, (ImageView) holder.getView(R.id.iv_country));
        holder.setText(R.id.tv_name, anchorBean.category);
    }


}
