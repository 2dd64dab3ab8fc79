/*
 * Feeds a photo-upload list through the project's BaseListAdapter. Every row inflates
 * R.layout.item_rv_upload_photo_act and gets a PhotoViewHolder. Its bind shows a fixed
 * album-opening image at position 0 and elsewhere loads the LinkBean url through
 * ImageLoader.loadCircle. The data item at position 0 is never read.
 */
package app.ui.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.raltavik.tinkme.R;

import app.model.remote.LinkBean;
import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;
import h.q.a.i.e.transform.ImageLoader;

/**
 * 功能：上传照片适配器
 */
public class UploadPhotoAdapter extends BaseListAdapter<LinkBean> {
    public final Activity activity;

    public UploadPhotoAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_rv_upload_photo_act;
    }

    @Override
    public BaseViewHolder2<LinkBean> createViewHolder(View view, int viewType) {
        return new PhotoViewHolder(view);
    }

    /**
     * An inner, non-static class, so bind can reach the outer adapter's activity for image
     * loading.
     */
    public class PhotoViewHolder extends BaseViewHolder2<LinkBean> {
        public final ImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
        }

        @Override
        public void bind(LinkBean data, int position) {
            if (position == 0) {
                //如果position等于0，显示打开相册的图片
                photoView.setImageResource(R.drawable.open_album_upload_photo);
            } else {
                // Positions other than 0 read data.url, so their data must be non-null; the two
                // drawables and 13 are passed through to loadCircle.
                ImageLoader.loadCircle(activity,data.url, photoView,
                        R.drawable.milo_anchor_place_holder, R.drawable.milo_anchor_net_err, 13);
            }
        }
    }

}
