/*
 * Binds ReferenceBean photos into the personal photo list, loading photo.code into each image.
 * With compact set, every photo is rounded with the lock overlay hidden; otherwise only adapter
 * position 0 looks that way, and each later position gets a blurred image under a visible lock
 * overlay.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ReferenceBean;
import app.ui.binding.PhotoItemBinding;
import h.q.a.i.e.transform.ImageLoader;
import h.d.a.c.a.d;

public class PhotoAdapter extends d {
    public final Activity activity;
    public boolean compact=false;

    public PhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo, null);
        this.activity=activity;
    }



    @Override
    public void d(BaseViewHolder helper, Object item) {
        ReferenceBean photo =(ReferenceBean) item;
        PhotoItemBinding binding = PhotoItemBinding.bind(helper.itemView);
        // Each branch sets the overlay's visibility because rows are recycled, e.g. a view that
        // showed position 2 locked must hide the overlay when reused for position 0.
        if (compact){
            binding.lockOverlay.setVisibility(View.GONE);
            ImageLoader.loadRounded(activity,photo.code,
                    binding.photoImage,
                    R.mipmap.person_photo_placeholder,
                    R.mipmap.person_photo_placeholder, ToastUtils.dp2px(g(),15.0F));
        }
        else if (helper.getAdapterPosition() >= 1){
            binding.lockOverlay.setVisibility(View.VISIBLE);
            ImageLoader.loadBlurred(activity,photo.code,binding.photoImage,15,R.mipmap.person_photo_placeholder,R.mipmap.person_photo_placeholder);
        }
        else { //位置为0
            // Reached for position 0 and also for -1, which getAdapterPosition returns when the
            // holder has no position.
            binding.lockOverlay.setVisibility(View.GONE);
            ImageLoader.loadRounded(activity,photo.code,
                    binding.photoImage,
                    R.mipmap.person_photo_placeholder,
                    R.mipmap.person_photo_placeholder, ToastUtils.dp2px(g(),15.0F));
        }

    }
}
