/*
 * Shows the VIP purchase screen: a banner of images with a caption, a three-column product grid
 * and a continue button that opens the payment screen. initPresenter asks the presenter for
 * products with value "2" and for banner images. The presenter answers through showVipProducts,
 * showVipImages or the error callbacks, which fill the adapter, the banner and payTypeJson.
 * onClick returns early until payTypeJson is set, and in this class that happens only in
 * showVipProducts when labels are present. The banner is started, stopped and destroyed with the
 * activity lifecycle, and any Badge event closes the screen.
 */
package app.pay.purchase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.core.AppUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import app.model2.Badge;
import mvp.base.PresenterActivity;
import app.ui.binding.VipPageBinding;
import h.q.a.i.e.transform.ImageLoader;
import app.vip.adapter.VipAdapter;
import app.vip.presenter.VipPresenter;
import app.vip.presenter.VipPresenterImpl;
import app.vip.presenter.VipView;
import com.google.gson.Gson;
import com.raltavik.tinkme.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class VipActivity2 extends PresenterActivity implements VipView, View.OnClickListener {
    /**
     * Created in initView; both the grid click handler and onClick read its selectedPosition.
     */
    public VipAdapter adapter;
    /**
     * Labels from the last product response, serialized with Gson; stays null until a response
     * carries labels, and while null onClick stops.
     */
    public String payTypeJson;
    /**
     * Read from the launching intent in initView and matched against TitleBean.author to choose
     * the first banner page.
     */
    public String fromType;

    /**
     * The "fromType" key here matches the extra that initView reads back.
     */
    public static void start(Context context, String fromType) {
        h.a.b.a.a.P(context, VipActivity2.class, "fromType", fromType);
    }

    @Override
    public void initPresenter() {
        // The constructed object is not kept here, yet the next lines read presenter, so presenter
        // must already be set when they run.
        new VipPresenterImpl(this);
        ValueRequest vipProductRequest = h.a.b.a.a.c(pageStateView);
        // Value "2" is repeated in the refresh listener and is also the last argument passed to
        // PayActivity2.startPay in onClick.
        vipProductRequest.value = "2";
        ((VipPresenter) presenter).loadVipProducts(vipProductRequest);
        ((VipPresenter) presenter).loadVipImages();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        p.a.a.c.c().j(this);
        fromType = getIntent().getStringExtra("fromType");
        ((VipPageBinding) binding).btContinue.setOnClickListener(this);
        ((VipPageBinding) binding).ivBackUp.setOnClickListener(this);

        pageStateView.contentViews = new View[]{((VipPageBinding) binding).rvVip, ((VipPageBinding) binding).banner, ((VipPageBinding) binding).btContinue};
        // A refresh reloads only the products, not the banner images.
        pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest vipProductRequest = h.a.b.a.a.c(pageStateView);
            vipProductRequest.value = "2";
            ((VipPresenter) presenter).loadVipProducts(vipProductRequest);

        });
        ((VipPageBinding) binding).banner.setIndicator(((VipPageBinding) binding).indicator, false);

        ((VipPageBinding) binding).banner.setBannerGalleryEffect(75, 75, 0, 0.75f);
        // Three columns, so products are laid out three to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        ((VipPageBinding) binding).rvVip.setLayoutManager(layoutManager);
        adapter = new VipAdapter();
        ((VipPageBinding) binding).rvVip.setAdapter(adapter);
        // Tapping an item moves the selection; notifyDataSetChanged rebinds every item so
        // VipAdapter.d restyles both the old and the new selection.
        adapter.h_3 = new h.d.a.c.a.g.c() {
            @Override
            public void G0(h.d.a.c.a.d<?, ?> adapter, View view, int position) {
                VipActivity2.this.adapter.selectedPosition = position;
                VipActivity2.this.adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public f.c0.a createBinding() {
        // Every other method casts binding to VipPageBinding, so this must keep returning that
        // type.
        return VipPageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showVipImages(List<TitleBean> titles) {
        // Null leaves the banner without an adapter; an empty list still gets one.
        if (titles == null) {
            return;
        }
        // Only the first title whose author equals fromType sets the start page and caption; e.g.
        // a match at index 2 calls setStartPosition(3). With no match the caption stays unset
        // until onPageSelected runs.
        for (int i = 0; i < titles.size(); i++) {
            //跳转的时候需要传type进来 比如vip 或 金币
            if (!TextUtils.isEmpty(fromType) && fromType.equals(titles.get(i).author)) {
                ((VipPageBinding) binding).banner.setStartPosition(i + 1);
                //subtitle中是不同type对应的banner描述
                ((VipPageBinding) binding).tvBannerDesc.setText(titles.get(i).subtitle);
                break;
            }
        }
        ((VipPageBinding) binding).banner.setAdapter(new BannerImageAdapter(titles));
        ((VipPageBinding) binding).banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // position indexes into titles, so captions follow the order of the list the adapter
            // was built from.
            @Override
            public void onPageSelected(int position) {
                ((VipPageBinding) binding).tvBannerDesc.setText(titles.get(position).subtitle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Failure leaves the banner empty and shows no error state, unlike onVipProductsError.
     */
    @Override
    public void onVipImagesError() {
        //获取顶部ViewPager资源失败或者异常

    }

    /**
     * The diamond callbacks of VipView have no effect on this screen.
     */
    @Override
    public void showDiamondProducts(CountBean count) {

    }

    @Override
    public void onDiamondProductsError() {

    }

    @Override
    public void showVipProducts(CollectionBean bean) {
        // The report runs before any check, so it is sent even for an empty list.
        AppUtils.report(VipActivity2.class.getSimpleName(), "getGoodListSuccess", 4019, "pay getGoodListSuccess");
        // Only a non-null empty list shows the empty state; null profiles take the else branch and
        // end in showContent.
        if (bean.profiles != null && bean.profiles.size() == 0) {
            pageStateView.showEmpty();
        } else {
            // With two or more products the second one (index 1) starts selected; with one product
            // selectedPosition keeps its value, 0 on first load.
            if (bean.profiles != null && bean.profiles.size() > 1) {
                adapter.selectedPosition = 1;
                adapter.notifyDataSetChanged();
            }

            adapter.u(bean.profiles);
            pageStateView.showContent();

            // Without labels payTypeJson keeps any earlier value, and on first load stays null,
            // which makes onClick stop.
            if (bean.labels != null) {
                Gson gson = new Gson();
                payTypeJson = gson.toJson(bean.labels);
            }
        }

    }

    @Override
    public void onVipProductsError() {
        pageStateView.showError();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Continue: //继续
                // Checks run in order: missing payment types are reported with code 4017, an empty
                // list with 4019, and either returns without opening payment.
                if (payTypeJson == null) {
                    AppUtils.report(VipActivity2.class.getSimpleName(), "pay", 4017, "payTypeJson is null");
                    return;
                }
                if (adapter.getItemCount() == 0) {
                    AppUtils.report(VipActivity2.class.getSimpleName(), "pay", 4019, "VipRVAdapter size = 0");
                    return;
                }
                //复制数据 方便下面发送要交易的商品和所有商品
                ProfileBean selectBean = (ProfileBean) adapter.getItem(adapter.selectedPosition);

                // Collects the code of every product in adapter order; e.g. three products give a
                // three-entry list, sent with the selected bean and payTypeJson.
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    list.add(((ProfileBean) adapter.getItem(i)).code);
                }
                PayActivity2.startPay(this, h.a.b.a.a.o(selectBean), h.a.b.a.a.F(list), payTypeJson, "2");
                break;
            // Both the back arrow and the wait button just close the screen.
            case R.id.iv_backUp: //返回按钮
            case R.id.tv_wait_a_minute: //等一下按钮
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VipPageBinding) binding).banner.destroy();
        p.a.a.c.c().l(this);
    }

    //接收终止页面消息
    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
        // Any Badge event closes this screen; ThreadMode.MAIN delivers it on the main thread, so
        // finish runs there.
        finish();
    }

    /**
     * Builds the page holder for every banner subclass, so subclasses only supply onBindView.
     */
    public abstract class BaseBannerAdapter<T> extends BannerAdapter {

        public BaseBannerAdapter(List<T> mDatas) {
            super(mDatas);
        }

        @Override
        public Object onCreateHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            //注意，必须设置为match_parent，这个是viewpager2强制要求的
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerImageHolder(view);
        }
    }

    public class BannerImageAdapter extends BaseBannerAdapter<TitleBean> {
        public BannerImageAdapter(List<TitleBean> data) {
            super(data);
        }

        @Override
        public void onBindView(Object holder, Object data, int position, int size) {
            BannerImageHolder holder1 = (BannerImageHolder) holder;
            TitleBean item = (TitleBean) data;
            h.l.a.q.d.b("imageUrl", "title:" + item.subtitle + ";" + item.author + ":type;" + item.title);
            // title holds the image address, loaded into the holder's image view with
            // vip_banner_placeholder passed for both image arguments.
            ImageLoader.loadPlainFragmentActivity(VipActivity2.this, item.title, holder1.imageView, R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);
        }
    }

    @Override
    public void onStart() {
        // Start here and stop in onStop tie the banner's running to the screen being visible.
        super.onStart();
        ((VipPageBinding) binding).banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((VipPageBinding) binding).banner.stop();
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }
}
