/*
 * Opens the VIP screen when a top banner is tapped, passing the host fragment's context and the
 * tapped item's author field.
 */
package app.message.view;

import com.raltavik.tinkme.mine.activity.VipActivity;
import com.youth.banner.listener.OnBannerListener;

import app.model.remote.TitleBean;

public class BannerClickListener implements OnBannerListener {
    public final MessageFragment2 fragment;

    public BannerClickListener(MessageFragment2 constructor) {
        this.fragment = constructor;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // The banner adapter's items must be TitleBean; any other type throws ClassCastException
        // here.
        TitleBean item = (TitleBean) data;
        VipActivity.start(MessageFragment2.contextOf(fragment), item.author);
    }
}
