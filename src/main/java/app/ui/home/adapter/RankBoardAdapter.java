/*
 * Rank rows for SummaryRecordBean items: an order number, avatar, name and two numeric fields,
 * using the same layout as RankListAdapter. The number shown is the item's index plus 4, so the
 * first item in this list reads 4.
 */
package app.ui.home.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.SummaryRecordBean;
import h.q.a.i.e.transform.ImageLoader;

public class RankBoardAdapter extends BaseQuickAdapter<SummaryRecordBean, BaseViewHolder> {

    public Fragment fragment;

    public RankBoardAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act, null);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder holder, SummaryRecordBean mediaRecordBean) {
        // numbering in this list starts at 4
        holder.setText(R.id.tv_orderNum, (getItemPosition(mediaRecordBean) + 4) + "");
        ImageView avatarImgView = holder.getView(R.id.iv_avatar);
        holder.setText(R.id.tv_userName, mediaRecordBean.author);
        // author is the name and publisher the avatar source. The same placeholder covers loading
        // and error.
        ImageLoader.loadCachedCenterCropFragment(
                fragment,
                mediaRecordBean.publisher,
                avatarImgView,
                R.drawable.avatar_place_holder_visitor,
                R.drawable.avatar_place_holder_visitor);
        // height fills the age/sex field and width fills the star count, each turned into text by
        // string concatenation.
        holder.setText(R.id.tv_ageSex, mediaRecordBean.height + "");
        holder.setText(R.id.tv_starNum, mediaRecordBean.width + "");
    }

}
