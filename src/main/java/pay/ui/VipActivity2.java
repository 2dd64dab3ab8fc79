/*
 * Shows the VIP purchase page: a banner of promotional images with a caption, a three-column grid
 * of products, and a continue button that hands the chosen product to PayActivity2. loadGoods asks
 * the presenter for the product list and the banner images, and the presenter answers through
 * showProductsAndPayTypes, showVipImages or the failure callbacks. The chosen product lives in
 * vipAdapter.selectedPos and the pay-type labels are kept as JSON in payTypeJson; both must be set
 * before the continue button does anything. The page also closes itself when a Badge event is
 * posted on EventBus.
 */
package pay.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.raltavik.tinkme.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import helper.StringUtils;
import app.base.BaseActivity;
import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.TitleBean;
import app.model2.Badge;
import app.ui.binding.VipPageBinding;
import app.vip.presenter2.VipPresenter;
import app.vip.presenter2.VipPresenterImpl;
import app.vip.presenter2.VipView;
import h.q.a.r.a.request.ValueRequest;
import vip.adapter.VipAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * vip的activity
 */
public class VipActivity2 extends BaseActivity<VipPageBinding, VipView, VipPresenter> implements VipView, View.OnClickListener {
    public VipAdapter vipAdapter;
    public String payTypeJson;

    public String fromType; // 跳转到vip的来源

    @Override
    public void loadGoods() {
        // 构造时与当前界面绑定
        new VipPresenterImpl(this);

        // 获取商品列表
        ValueRequest valueRequest = StringUtils.newValueRequest(pageStateView);
        // The request value "2" is repeated in the refresh listener in initView, so both places
        // have to stay in step.
        valueRequest.value = "2";
        presenter.getGoodList(valueRequest);

        // 请求vip轮播图的图片
        presenter.loadVipImages();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化业务
        EventBus.getDefault().register(this);
        fromType = getIntent().getStringExtra("fromType");

        //绑定操作
        binding.btContinue.setOnClickListener(this);
        binding.tvWaitAMinute.setOnClickListener(this);


        pageStateView.contentViews = new View[]{binding.rvVip, binding.banner, binding.btContinue};
        // Retrying after an error reissues only the product request; the banner images are not
        // loaded again.
        pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest valueRequest = StringUtils.newValueRequest(pageStateView);
            valueRequest.value = "2";
            presenter.getGoodList(valueRequest);
        });

        // 常规设置
        binding.banner.setIndicator(binding.indicator, false);
        binding.banner.setBannerGalleryEffect(75, 75, 0, 0.75f);

        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        binding.rvVip.setLayoutManager(manager);
        vipAdapter = new VipAdapter();
        binding.rvVip.setAdapter(vipAdapter);

        // A tap makes its position the selection, and the whole list is redrawn so the old cell
        // loses its highlight and the new one gains it.
        vipAdapter.h_3 = new h.d.a.c.a.g.c() {
            @Override
            public void G0(h.d.a.c.a.d<?, ?> baseQuickAdapter, View view, int position) {
                vipAdapter.selectedPos = position;
                vipAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public VipPageBinding createBinding() {
        return VipPageBinding.inflate(getLayoutInflater());
    }

    public static void launch(Context context, String fromType) {
        StringUtils.startActivity(context, VipActivity2.class, "fromType", fromType);
    }

    /**
     * 显示vip的图片
     *
     * @param titles
     */
    @Override
    public void showVipImages(final List<TitleBean> titles) {
        // A null list leaves the banner without an adapter; an empty list still installs one.
        if (titles == null) {
            return;
        }

        for (int i = 0; i < titles.size(); i++) {
            // The first title whose author equals fromType sets the start page and the first
            // caption; a match at index 2, for example, passes start position 3. With no match, or
            // an empty fromType, neither is set.
            if (!TextUtils.isEmpty(fromType) && fromType.equals(titles.get(i).author)) {
                binding.banner.setStartPosition(i + 1);
                binding.tvAd.setText(titles.get(i).subtitle);
                break;
            }
        }

        binding.banner.setAdapter(new BannerAdapterImpl(this, titles));
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The caption follows the visible page by showing the subtitle of the title at the
                // selected position.
                binding.tvAd.setText(titles.get(position).subtitle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showProducts(CountBean countBean) {

    }

    @Override
    public void showProductsAndPayTypes(CollectionBean collectionBean) {
        ToastUtils.logEvent(VipActivity2.class.getSimpleName(), "getGoodListSuccess", 4019, "pay getGoodListSuccess");
        // An empty list shows the empty state, but a null list falls through to the else branch,
        // reaches the adapter and shows the content.
        if (collectionBean.profiles != null && collectionBean.profiles.size() == 0) {
            pageStateView.showEmpty();
        } else {
            // With more than one product the second one is preselected; three products, for
            // example, give selectedPos 1. With a single product selectedPos keeps its earlier
            // value, 0 unless a tap changed it.
            if (collectionBean.profiles != null && collectionBean.profiles.size() > 1) {
                vipAdapter.selectedPos = 1;
                vipAdapter.notifyDataSetChanged();
            }
            vipAdapter.u(collectionBean.profiles);
            pageStateView.showContent();
            // Without labels payTypeJson stays null, and the continue button then only logs event
            // 4017.
            if (collectionBean.labels != null) {
                payTypeJson = new Gson().toJson(collectionBean.labels);
            }
        }
    }

    @Override
    public void onVipImagesFailed() {

    }

    @Override
    public void onDiamondsFailed() {

    }

    @Override
    public void onProductsFailed() {
        pageStateView.showError();
    }

    /**
     * Being an inner class, it can only be built on an activity instance, which is why
     * BannerAdapterImpl calls activity.super. Subclasses supply only onBindView and get the
     * BannerImageHolder made here.
     */
    public abstract class ImageBannerAdapter<T> extends BannerAdapter {
        public ImageBannerAdapter(List<T> datas) {


            super(datas);
        }


        @Override
        public Object onCreateHolder(ViewGroup parent, int viewType) {


            ImageView imageView = new ImageView(parent.getContext());

            //注意，必须设置为match_parent，这个是viewpager2强制要求的
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerImageHolder(imageView);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_Continue:
                // Both guards only log and return, so the button does nothing until pay types and
                // products have arrived.
                if (payTypeJson == null) {
                    ToastUtils.logEvent(VipActivity2.class.getSimpleName(), "pay", 4017, "payTypeJson is null");
                    return;
                } else if (vipAdapter.getItemCount() == 0) {
                    ToastUtils.logEvent(VipActivity2.class.getSimpleName(), "pay", 4019, "VipRVAdapter size = 0");
                    return;
                } else {
                    // selectedPos must be a valid index here; the codes of all items, in display
                    // order, go along with the chosen product as a JSON list.
                    final ProfileBean product = vipAdapter.getItem(vipAdapter.selectedPos);
                    ArrayList<String> productCodes = new ArrayList<>();
                    for (int i = 0; i < vipAdapter.getItemCount(); i++) {
                        productCodes.add(vipAdapter.getItem(i).code);
                    }

                    PayActivity2.startPayActivity(this, StringUtils.toProductJson(product),
                            StringUtils.toListJson(productCodes), payTypeJson, "2");
                }
                break;
            case R.id.tv_wait_a_minute:
            case R.id.iv_backUp:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the EventBus registration made in initView; without it the finished activity
        // would keep receiving Badge events.
        binding.banner.destroy();
        EventBus.getDefault().unregister(this);
    }

    // 关闭当前的页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
        // Any Badge event closes the page on the main thread; the event's content is not read.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner runs only while the page is visible: it starts here and stops in onStop.
        binding.banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.banner.stop();
    }

    @Override
    public boolean isImmersiveMode() {
        return true;
    }
}
