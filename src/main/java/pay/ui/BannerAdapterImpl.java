/*
 * Binds each TitleBean in the VIP banner to the image view that VipActivity2.ImageBannerAdapter
 * creates, logging the bean's fields and loading the picture whose address is held in title.
 */
package pay.ui;

import com.raltavik.tinkme.R;
import com.youth.banner.holder.BannerImageHolder;

import helper.StringUtils;
import app.core.Logger;
import app.model.remote.TitleBean;
import h.q.a.i.e.transform.ImageLoader;

import java.util.List;

public class BannerAdapterImpl extends VipActivity2.ImageBannerAdapter<TitleBean> {
    private final VipActivity2 activity;

    public BannerAdapterImpl(VipActivity2 activity, List<TitleBean> titles) {
        // ImageBannerAdapter is an inner class of VipActivity2, so its constructor has to be
        // invoked on an enclosing instance; the activity passed in is that instance and also the
        // host for the image loader.
        activity.super(titles);
        this.activity = activity;
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        BannerImageHolder imageHolder = (BannerImageHolder) holder;

        TitleBean titleBean = (TitleBean) data;
        Logger.log("imageUrl", StringUtils.newStringBuilder("title:").append(titleBean.subtitle).append(";")
                .append(titleBean.author).append(":type;").append(titleBean.title).toString());
        ImageLoader.loadPlainFragmentActivity(activity, titleBean.title, imageHolder.imageView, R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);
    }
}
