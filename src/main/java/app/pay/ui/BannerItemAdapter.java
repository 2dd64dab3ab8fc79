/*
 * Banner adapter for the VIP page. It takes holder creation from the activity's inner
 * ImageBannerAdapter, so the constructor must qualify super with the activity instance. onBindView
 * logs each item, then loads its imageUrl into the holder's image view, passing
 * vip_banner_placeholder as both of the last two arguments.
 */
package app.pay.ui;

import com.raltavik.tinkme.R;
import com.youth.banner.holder.BannerImageHolder;

import app.core.Logger;
import app.model.remote.BannerBean;
import h.q.a.i.e.transform.ImageLoader;

import java.util.List;

public class BannerItemAdapter extends VipPayActivity.ImageBannerAdapter<BannerBean> {

    public final VipPayActivity vipPayActivity;

    public BannerItemAdapter(VipPayActivity vipPayActivity, List datas){
        vipPayActivity.super(datas);
        this.vipPayActivity = vipPayActivity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean data , int position, int size){
        Logger.log("imageUrl", "title:" + data.title + ";" + data.type + ":" + "type;" + data.imageUrl);
        ImageLoader.loadPlainFragmentActivity(
                vipPayActivity,
                data.imageUrl, // 图片加载地址
                holder.imageView,
                R.mipmap.vip_banner_placeholder,
                R.mipmap.vip_banner_placeholder
        );
    }
}
