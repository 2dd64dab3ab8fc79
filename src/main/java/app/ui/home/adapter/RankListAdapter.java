/*
 * Rank rows for MediaRecordBean items, using the same layout and numbering as RankBoardAdapter:
 * order number, avatar, name and two numeric fields. The shown number is the item's index plus 4,
 * so the first item reads 4.
 */
package app.ui.home.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.MediaRecordBean;
import h.q.a.i.e.transform.ImageLoader;

public class RankListAdapter extends BaseQuickAdapter<MediaRecordBean, BaseViewHolder> {

    public Fragment fragment;

    public RankListAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act, null);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder holder, MediaRecordBean mediaRecordBean) {
        // numbering in this list starts at 4
        holder.setText(R.id.tv_orderNum, (getItemPosition(mediaRecordBean) + 4) + "");
        ImageView avatarImgView = holder.getView(R.id.iv_avatar);
        holder.setText(R.id.tv_userName, mediaRecordBean.author);
        // publisher is the avatar source, with one placeholder for loading and error.
        ImageLoader.loadCachedCenterCropFragment(
                fragment,
                mediaRecordBean.publisher,
                avatarImgView,
                R.drawable.avatar_place_holder_visitor,
                R.drawable.avatar_place_holder_visitor);
        // pageCount fills the age/sex field and year fills the star count, both turned into text
        // by concatenation.
        holder.setText(R.id.tv_ageSex, mediaRecordBean.pageCount + "");
        holder.setText(R.id.tv_starNum, mediaRecordBean.year + "");
    }

}
