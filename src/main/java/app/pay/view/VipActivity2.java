/*
 * Screen for picking a product. It loads the product list and banner entries through the presenter
 * and shows the products in a three-column grid where a tap selects one. Continue opens
 * PayActivity2 with the chosen product, every product's code and the labels as JSON. The banner
 * starts on the entry whose type matches the fromType extra, and tvAd follows the current entry's
 * title. Continue does nothing until showVipInfo has filled both payTypeJson and the adapter. The
 * activity registers with p.a.a.c.c() in initView, drops that registration in onDestroy, and
 * finishes when a Badge arrives.
 */
package app.pay.view;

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

import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.VipPageBinding;
import app.model2.Badge;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import mvp.base.PresenterActivity;
import app.vip.adapter3.VipAdapter;
import presenter.VipListView;
import presenter.VipPresenter;
import app.module.pay.vip.presenter.VipPresenterImpl;
import app.im.bootstrap.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class VipActivity2 extends PresenterActivity<VipPresenter>
        implements VipListView, View.OnClickListener {

    public VipAdapter adapter;

    /**
     * Set only by showVipInfo when labels are present; while null, Continue reports and returns.
     */
    public String payTypeJson;
    /**
     * Read from the "fromType" extra, the same key start passes; used only to choose the banner's
     * first page.
     */
    public String fromType;

    public static void start(Context context, String from) {
        h.a.b.a.a.P(context, VipActivity2.class, "fromType", from);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Requests products with value "2", the same value used by the retry path and passed to
     * PayActivity2, then asks for the banner entries.
     */
    @Override
    public void loadData() {
        new VipPresenterImpl(this);
        ValueRequest request = h.a.b.a.a.c(pageStateView);
        request.value = "2";
        presenter.loadVipProducts(request);
        presenter.onImageUrlsLoaded();
    }

    @Override
    public f.c0.a inflateBinding() {
        return VipPageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        p.a.a.c.c().j(this);

        fromType = getIntent().getStringExtra("fromType");

        ((VipPageBinding) binding).btnContinue.setOnClickListener(this);
        ((VipPageBinding) binding).tvWait.setOnClickListener(this);

        // The retry listener repeats only the product request, not the banner request.
        pageStateView.contentViews = new View[]{((VipPageBinding) binding).recyclerView,
                ((VipPageBinding) binding).banner,
                ((VipPageBinding) binding).btnContinue};
        pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest request = h.a.b.a.a.c(pageStateView);
            request.value = "2";
            presenter.loadVipProducts(request);
        });

        ((VipPageBinding) binding).banner.setIndicator(((VipPageBinding) binding).indicator, false);
        ((VipPageBinding) binding).banner.setBannerGalleryEffect(75, 75, 0, 0.75f);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        ((VipPageBinding) binding).recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new VipAdapter();
        ((VipPageBinding) binding).recyclerView.setAdapter(adapter);
        // A tap only moves selectedPosition and redraws every row; VipAdapter then restyles each
        // card against the new value.
        adapter.h_3 = (baseQuickAdapter, view, position) -> {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        };
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        pageStateView.showError();
    }

    @Override
    public void showProductList(CountBean bean) {
    }

    @Override
    public void showVipInfo(CollectionBean data) {
        ToastUtils.report(
                VipActivity2.class.getSimpleName(),
                "getGoodListSuccess",
                4019,
                "pay getGoodListSuccess");

        // An empty list shows the empty state and leaves payTypeJson unset. A null list falls
        // through to the content branch.
        if (data.profiles != null && data.profiles.size() == 0) {
            pageStateView.showEmpty();
        } else {
            // With two or more products, index 1 is preselected. With exactly one,
            // selectedPosition keeps its value, 0 by default.
            if (data.profiles != null && data.profiles.size() > 1) {
                adapter.selectedPosition = 1;
                adapter.notifyDataSetChanged();
            }

            adapter.u(data.profiles);
            pageStateView.showContent();
            if (data.labels != null) {
                payTypeJson = new Gson().toJson(data.labels);
            }
        }
    }

    @Override
    public void showPayTypeError() {
    }

    @Override
    public void showImageUrls(List<TitleBean> titles) {
        if (titles == null) {
            return;
        }
        // Example: if fromType matches titles[2], setStartPosition receives 3 and tvAd shows that
        // title. With no match both are left as they were.
        for (int i = 0; i < titles.size(); i++) {
            if (!TextUtils.isEmpty(fromType) && fromType.equals(titles.get(i).type)) {
                ((VipPageBinding) binding).banner.setStartPosition(i + 1);
                ((VipPageBinding) binding).tvAd.setText(titles.get(i).title);
                break;
            }
        }

        ((VipPageBinding) binding).banner.setAdapter(new VipBannerAdapter(titles));
        ((VipPageBinding) binding).banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The reported position is used directly as an index into titles.
            @Override
            public void onPageSelected(int position) {
                ((VipPageBinding) binding).tvAd.setText(titles.get(position).title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.bt_Continue) {
            if (payTypeJson == null) {
                ToastUtils.report(
                        VipActivity2.class.getSimpleName(),
                        "pay",
                        4017,
                        "payTypeJson is null");
                return;
            }
            if (adapter.getItemCount() == 0) {
                ToastUtils.report(
                        VipActivity2.class.getSimpleName(),
                        "pay",
                        4019,
                        "VipRVAdapter size = 0");
                return;
            }
            // selectedPosition is 1 or 0 as set by showVipInfo, or the last tapped index.
            ProfileBean bean = (ProfileBean) adapter.getItem(adapter.selectedPosition);

            List<String> diamondList = new ArrayList<>();
            // Collects every product's code in adapter order, not just the selected one.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                diamondList.add(((ProfileBean) adapter.getItem(i)).code);
            }

            // The bean and the code list pass through h.a.b.a.a.o and F; the labels JSON and type
            // "2" go as they are.
            PayActivity2.launch(this, h.a.b.a.a.o(bean), h.a.b.a.a.F(diamondList), payTypeJson, "2");

        } else if (id == R.id.iv_backUp || id == R.id.tv_wait_a_minute) {
            // Both the back icon and the wait text close the screen.
            finish();
        }
    }

    /**
     * The banner runs between onStart and onStop only, so it is paused while the screen is hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        ((VipPageBinding) binding).banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止轮播
        ((VipPageBinding) binding).banner.stop();
    }

    /**
     * Loads each TitleBean's imageUrl into the holder's ImageView with vip_banner_placeholder
     * given for both placeholder arguments, after passing title, type and url to h.l.a.q.d.b.
     */
    public class VipBannerAdapter extends BaseBannerAdapter<TitleBean> {

        public VipBannerAdapter(List<TitleBean> datas) {
            super(datas);
        }

        @Override
        public void onBindView(Object holder, Object data, int position, int size) {
            BannerImageHolder realHolder = (BannerImageHolder) holder;
            TitleBean item = (TitleBean) data;
            h.l.a.q.d.b("imageUrl", "title:" + item.title + ";" + item.type + ":type;" + item.imageUrl);
            ImageLoader.loadPlainFragmentActivity(VipActivity2.this, item.imageUrl, realHolder.imageView,
                    R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);
        }
    }

    /**
     * Creates a full-size ImageView per page inside a BannerImageHolder, which onBindView casts
     * back.
     */
    public abstract class BaseBannerAdapter<T> extends BannerAdapter {
        public BaseBannerAdapter(List<T> mDatas) {
            super(mDatas);
        }

        @Override
        public Object onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerImageHolder(imageView);
        }
    }

    /**
     * Destroys the banner and undoes initView's registration with p.a.a.c.c().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VipPageBinding) binding).banner.destroy();
        p.a.a.c.c().l(this);
    }

    /**
     * Any Badge delivered on the main thread closes this screen.
     */
    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
        finish();
    }
}
