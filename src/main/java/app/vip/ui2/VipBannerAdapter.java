/*
 * Fills each VipActivity2 banner page by loading a TitleBean's imageUrl into the holder's
 * ImageView, using the vip banner placeholder for both placeholder slots. It also passes the
 * title, type and URL to d.b under "imageUrl".
 */
package app.vip.ui2;

import com.raltavik.tinkme.R;
import com.youth.banner.holder.BannerImageHolder;

import app.model.remote.TitleBean;
import h.q.a.i.e.transform.ImageLoader;
import app.core.d;

import java.util.List;

public class VipBannerAdapter extends VipActivity2.BaseBannerAdapter<TitleBean> {
    public final VipActivity2 vipActivity;
    public VipBannerAdapter(VipActivity2 vipActivity, List list) {
        // BaseBannerAdapter is an inner class of VipActivity2, so it needs an enclosing instance,
        // given here through vipActivity.super(list).
        vipActivity.super(list);
        this.vipActivity = vipActivity;
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        BannerImageHolder holderimp = (BannerImageHolder) holder;
        TitleBean bean= (TitleBean) data;
        d.b("imageUrl","title:"+bean.title+";"+bean.type+":type;"+bean.imageUrl);
         ImageLoader.loadPlainFragmentActivity(vipActivity,bean.imageUrl, holderimp.imageView,R.mipmap.vip_banner_placeholder,R.mipmap.vip_banner_placeholder);
    }
}
