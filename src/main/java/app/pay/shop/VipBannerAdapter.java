/*
 * Binds each VIP banner page to a TitleBean by passing its title value to ImageLoader with the
 * ImageView holder that BaseBannerAdapter creates, using vip_banner_placeholder for both
 * placeholder arguments.
 */
package app.pay.shop;

import com.raltavik.tinkme.R;
import com.youth.banner.holder.BannerImageHolder;

import app.core.Logger;
import app.model.remote.TitleBean;
import h.q.a.i.e.transform.ImageLoader;

import java.util.List;

public class VipBannerAdapter extends VipActivity2.BaseBannerAdapter {

    public final VipActivity2 activity;

    public VipBannerAdapter(VipActivity2 activity, List datas) {
        // BaseBannerAdapter is an inner class of VipActivity2
        activity.super(datas);
        this.activity = activity;
    }


    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        // holder and data arrive untyped; they must be the BannerImageHolder from onCreateHolder
        // and a TitleBean from the constructor's list, or the casts throw.
        BannerImageHolder holder1 = (BannerImageHolder) holder;
        TitleBean bean = (TitleBean) data;
        Logger.debug("imageUrl", "title:" + bean.subtitle + ";" + bean.author + ":type;" + bean.title);
        ImageLoader.loadPlainFragmentActivity(activity, bean.title, holder1.imageView, R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);
    }
}
