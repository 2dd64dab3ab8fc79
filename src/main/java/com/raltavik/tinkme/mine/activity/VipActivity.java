/*
 * Membership purchase screen built on a presenter. initData creates VipPresenter and sends two
 * requests, submitForm and refresh, whose answers come back through the MainView callbacks.
 * showDetail fills the product grid and stores the pay types as JSON. showList builds the banner
 * and picks its start page from fromType, and showError swaps in the page state's error view.
 * Continue reads the adapter's selectedPosition and hands everything to PayActivity, and a posted
 * Badge event finishes the page.
 */
package com.raltavik.tinkme.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.raltavik.tinkme.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import app.core.Logger;
import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.KeyBean;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import h.q.a.r.a.request.ValueRequest;
import app.model2.Badge;
import mvp.base.PresenterActivity;
import app.ui.binding.VipPageBinding;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.adapter2.VipAdapter;
import app.presenter.MainPresenter;
import app.presenter.MainView;
import app.presenter.VipPresenter;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Membership purchase page. It shows a 3-column product grid and an image banner. Continue passes
 * the selected product, every product code and the pay-type JSON to PayActivity.
 */
public class VipActivity extends PresenterActivity implements MainView, View.OnClickListener {
    /**
     * Holds the listed products and the single selectedPosition that Continue reads.
     */
    public VipAdapter vipAdapter;
    /**
     * The labels from the last showDetail as JSON. It stays null until a response carries labels,
     * and Continue will not open payment while it is null.
     */
    public String payTypeJson;
    /**
     * Compared with each banner image's author to choose the banner's start page.
     */
    public String fromType;

    /**
     * Passes fromType as an intent extra. A null or empty value leaves the banner on its default
     * start page.
     */
    public static void start(Context context, String fromType) {
        StringUtils.startWithExtra(context, VipActivity.class, "fromType", fromType);
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void initData() {
        // The presenter attaches itself to this view when it is created.
        new VipPresenter(this);
        // The request value "2" is also sent by the retry handler in initView, so keep the two in
        // step.
        ValueRequest vipRequest = StringUtils.createRequest(pageStateView);
        vipRequest.value = "2";
        ((MainPresenter) presenter).submitForm(vipRequest);
        ((MainPresenter) presenter).refresh();
    }

    /**
     * Left empty, as are hideLoading and showBanner, so the presenter's calls to them change
     * nothing on this page.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showBanner(CountBean data) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. A Badge event closes this page.
        EventBus.getDefault().register(this);
        // May be null; showList then skips the author match.
        fromType = getIntent().getStringExtra("fromType");
        ((VipPageBinding) binding).btnContinue.setOnClickListener(this);
        ((VipPageBinding) binding).tvWait.setOnClickListener(this);
        // These three views are hidden while the loading, empty or error state shows, and
        // showContent makes them visible again.
        pageStateView.contentViews = new View[]{((VipPageBinding) binding).recyclerView, ((VipPageBinding) binding).banner, ((VipPageBinding) binding).btnContinue};
        // Retry reloads only the privileges. The banner images are not requested again.
        pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest vipRequest = StringUtils.createRequest(pageStateView);
            vipRequest.value = "2";
            ((MainPresenter) presenter).submitForm(vipRequest);
        });
        ((VipPageBinding) binding).banner.setIndicator(((VipPageBinding) binding).indicator, false);
        ((VipPageBinding) binding).banner.setBannerGalleryEffect(75, 75, 0, 0.75f);
        // Three products per row; the adapter draws the selection from selectedPosition.
        GridLayoutManager mlayoutManager = new GridLayoutManager(this, 3);
        ((VipPageBinding) binding).recyclerView.setLayoutManager(mlayoutManager);
        vipAdapter = new VipAdapter();
        ((VipPageBinding) binding).recyclerView.setAdapter(vipAdapter);
        // Selection is a single index. The whole list is redrawn so the previously selected cell
        // also loses its highlight.
        vipAdapter.setOnItemClickListener((adapter, view, position) -> {
            vipAdapter.selectedPosition = position;
            vipAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public ViewBinding inflateBinding() {
        return VipPageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showError(int code) {
        // Every error code shows the same error view, and tapping it runs the retry set in
        // initViews.
        pageStateView.showError();
    }

    @Override
    public void showDetail(CollectionBean resultBean) {
        // Every answer is reported before it is inspected, whether or not it holds products.
        ToastUtils.logError(VipActivity.class.getSimpleName(), "getGoodListSuccess", 4019, "pay getGoodListSuccess");
        // Only an empty list shows the empty state. A null profiles list falls through to
        // showContent.
        if (resultBean.profiles != null && resultBean.profiles.size() == 0) {
            pageStateView.showEmpty();
        } else {
            // With two or more products the second one (index 1) is preselected. With one product
            // the selection keeps its current value, which is 0 at first.
            if (resultBean.profiles != null && resultBean.profiles.size() > 1) {
                vipAdapter.selectedPosition = 1;
                vipAdapter.notifyDataSetChanged();
            }
            vipAdapter.setList(resultBean.profiles);
            pageStateView.showContent();
            if (resultBean.labels != null) {
                // If labels is null, payTypeJson stays null and Continue only reports an event.
                payTypeJson = new Gson().toJson(resultBean.labels);
            }
        }
    }


    @Override
    public void showList(List<TitleBean> images) {
        // A null list leaves the banner without an adapter and tvAd unchanged.
        if (images == null) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            // The first image whose author equals fromType sets the start page and the ad text.
            // Its start position is one above its list index, e.g. a match at index 0 starts at 1,
            // while onPageSelected indexes images directly.
            if (!TextUtils.isEmpty(fromType) && fromType.equals(images.get(i).author)) {
                ((VipPageBinding) binding).banner.setStartPosition(i + 1);
                ((VipPageBinding) binding).tvAd.setText(images.get(i).subtitle);
                // Only the first matching image counts.
                break;
            }
        }
        ((VipPageBinding) binding).banner.setAdapter(new VipBannerAdapter(this, images));
        ((VipPageBinding) binding).banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // A new listener is added on every showList call, and each one sets the ad text from
            // the page's own list.
            @Override
            public void onPageSelected(int position) {
                ((VipPageBinding) binding).tvAd.setText(images.get(position).subtitle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the back arrow and the wait text close the page. initViews registers this listener
        // on tvWait and btnContinue.
        if (id == R.id.iv_backUp || id == R.id.tv_wait_a_minute) {
            finish();
        } else if (id == R.id.bt_Continue) {
            // Continue needs both pay types and at least one product. Otherwise it reports an
            // event and nothing opens.
            if (payTypeJson == null) {
                ToastUtils.logError(VipActivity.class.getSimpleName(), "pay", 4017, "payTypeJson is null");
                return;
            }
            if (vipAdapter.getItemCount() == 0) {
                ToastUtils.logError(VipActivity.class.getSimpleName(), "pay", 4019, "VipRVAdapter size = 0");
                return;
            }
            // Uses selectedPosition as last set by a tap or by showDetail.
            ProfileBean productBean = (ProfileBean) vipAdapter.getItem(vipAdapter.selectedPosition);
            ArrayList<String> stringList = new ArrayList<>();
            // Codes of all listed products are sent in list order, not only the selected one.
            for (int i = 0; i < vipAdapter.getItemCount(); i++) {
                stringList.add(((ProfileBean) vipAdapter.getItem(i)).code);
            }
            // The product and the code list go as JSON text, together with the stored pay-type
            // JSON and the fixed value "2".
            PayActivity.start(this, StringUtils.toJson(productBean), StringUtils.toJson(stringList), payTypeJson, "2");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VipPageBinding) binding).banner.destroy();
        // Pairs with the register call in initViews. Without it, this destroyed page would still
        // receive Badge events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivers the event on the UI thread, whatever thread posts the Badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge event) {
        // Any Badge closes the page, whatever its content.
        finish();
    }

    @Override
    public void onStart() {
        // The banner runs only while the page is visible: it is started here and stopped in
        // onStop.
        super.onStart();
        ((VipPageBinding) binding).banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((VipPageBinding) binding).banner.stop();
    }

    // The VIP screen asks for neither the notice nor the diamond list, and orders are placed on the
    // pay screen, so these MainView callbacks have nothing to show here.
    @Override
    public void showNotice(KeyBean notice) {
    }

    @Override
    public void showErrorMessage(int errorCode, String errorMessage) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onPaySuccess(PairBean bean, DetailedTextRequest request) {
    }

    @Override
    public void showPayError(int code) {
    }

    @Override
    public void onOrderSuccess(NamedPairBean bean, OrderRequest request) {
    }

    /**
     * Base banner adapter that creates one full-size ImageView per page. Subclasses bind the data.
     */
    public abstract class ImageBannerAdapter<T> extends BannerAdapter<T, BannerImageHolder> {

        public ImageBannerAdapter(List<T> datas) {
            super(datas);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each page is a new ImageView that fills the banner; the image itself is loaded later
            // in onBindView.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerImageHolder(imageView);
        }
    }

    public class VipBannerAdapter extends ImageBannerAdapter<TitleBean> {
        /**
         * Serves as the context for the image loader.
         */
        public final VipActivity vipActivity;

        public VipBannerAdapter(VipActivity vipActivity, List<TitleBean> datas) {
            super(datas);
            this.vipActivity = vipActivity;
        }

        @Override
        public void onBindView(@NonNull BannerImageHolder holder, TitleBean data, int position, int size) {
            // Logs the subtitle, author and title of every bound image before loading it.
            Logger.d("imageUrl", StringUtils.newStringBuilder("title:").append(data.subtitle).append(";").append(data.author).append(":type;").append(data.title).toString());
            // data.title is used as the image source. The same placeholder is passed for both
            // drawable arguments.
            ImageLoader.loadPlainPlaceholder(vipActivity, data.title, holder.imageView,
                    R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);
        }
    }
}
