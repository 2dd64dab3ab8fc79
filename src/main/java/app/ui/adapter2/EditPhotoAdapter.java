/*
 * Shows each LinkBean's url as a photo in the profile edit list. It loads the url into the row's
 * iv_photo through ImageLoader.loadCircle. Data starts empty.
 */
package app.ui.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.LinkBean;
import h.q.a.i.e.transform.ImageLoader;

/**
 * 功能：资料界面照片适配器
 */
public class EditPhotoAdapter extends BaseQuickAdapter {
    /**
     * Context passed to ImageLoader for every photo load.
     */
    public final Activity activity;

    public EditPhotoAdapter(Activity activity) {
        super(R.layout.item_edit_info_photo, null);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        LinkBean item = (LinkBean) o;
        View itemView = helper.itemView;
        ImageView ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        // Without iv_photo there is nothing to bind, so the row fails at once with the missing
        // resource name.
        if (ivPhoto == null) {
            String resourceName = itemView.getResources().getResourceName(R.id.iv_photo);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RelativeLayout root = (RelativeLayout) itemView;
        // edit_info_photo_placeholder goes into both image arguments, and 10 is passed through
        // unchanged.
        ImageLoader.loadCircle(activity, item.url, ivPhoto, R.mipmap.edit_info_photo_placeholder, R.mipmap.edit_info_photo_placeholder, 10);
    }
}
