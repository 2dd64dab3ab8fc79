/*
 * Shows the VIP purchase page: a banner of promo images, a three-column grid of goods and a
 * continue button that opens PayActivity2. requestGoodList asks the presenter for goods of type
 * "2" and for banner urls. The presenter answers through showProductsAndPayTypes and
 * showVipImgUrls, which fill the adapter, keep the pay types as JSON and choose the starting
 * banner page. onClick needs both that JSON and a non-empty adapter before it forwards the
 * selection. The page registers with EventBus in initView, unregisters in onDestroy and closes on
 * a FinishPageEvent.
 */
package app.pay.ui;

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

import mvp.base.PresenterActivity;
import app.im.bootstrap.ToastUtils;
import app.model.remote.BannerBean;
import app.model.remote.GoodsBean;
import app.model.remote.GoodsListBean;
import app.model.remote.ProductListBean;
import app.model.request.GoodsRequest;
import app.model2.FinishPageEvent;
import app.vip.presenter3.VipListPresenter;
import app.vip.presenter3.VipListPresenterImpl;
import app.vip.presenter3.VipListView;
import app.ui.binding.VipPageBinding;
import app.util.StringUtils;
import app.vip.adapter2.VipAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipPayActivity extends PresenterActivity implements VipListView, View.OnClickListener {
    public VipAdapter adapter;
    /**
     * Stays null until pay types arrive; onClick refuses to continue while it is null, and a reply
     * without pay types keeps the earlier value.
     */
    public String payTypeJson;
    /**
     * Read from the intent in initView; compared with each banner's type to pick the starting
     * page.
     */
    public String fromType;

    /**
     * Passes fromType under the "fromType" key, which initView reads back.
     */
    public static void launch(Context context, String fromType) {
        StringUtils.startWithExtra(context, VipPayActivity.class, "fromType", fromType);
    }

    @Override
    public void requestGoodList() {
        new VipListPresenterImpl(this);
        GoodsRequest request = StringUtils.createRequest(stateView);
        // The same type "2" is sent by the retry listener and passed on to PayActivity2.
        request.type = "2";
        ((VipListPresenter) presenter).getGoodList(request);
        ((VipListPresenter) presenter).getVipImgUrls();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; until then any FinishPageEvent closes this
        // page.
        EventBus.getDefault().register(this);//注册event

        fromType = getIntent().getStringExtra("fromType");

        ((VipPageBinding) binding).btnContinue.setOnClickListener(this);
        ((VipPageBinding) binding).tvWait.setOnClickListener(this);//稍等一下

        // Views handed to stateView, whose showEmpty, showError and showContent calls below switch
        // the page state.
        stateView.targetViews = new View[]{((VipPageBinding) binding).recyclerView, ((VipPageBinding) binding).banner, ((VipPageBinding) binding).btnContinue};

        // A retry reloads only the goods, not the banner urls that requestGoodList also fetches.
        stateView.setOnClickRefreshListener(() -> {
            GoodsRequest request = StringUtils.createRequest(stateView);
            request.type = "2";
            ((VipListPresenter) presenter).getGoodList(request);
        });

        ((VipPageBinding) binding).banner.setIndicator(((VipPageBinding) binding).indicator, false);
        ((VipPageBinding) binding).banner.setBannerGalleryEffect(75, 75, 0, 0.75f);

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        ((VipPageBinding) binding).recyclerView.setLayoutManager(manager);

        adapter = new VipAdapter();
        ((VipPageBinding) binding).recyclerView.setAdapter(adapter);

        // Stores the tapped position as selectedIndex and redraws every row, so VipAdapter
        // compares each row with the new index.
        adapter.h_3 = new h.d.a.c.a.g.c() {
            @Override
            public void G0(h.d.a.c.a.d<?, ?> adapter, View view, int position) {
                VipPayActivity.this.adapter.selectedIndex = position;
                VipPayActivity.this.adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public VipPageBinding inflateBinding() {
        return VipPageBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean hasStateView() {return true;}

    @Override
    public void showProductList(ProductListBean bean) {

    }

    @Override
    public void onProductListFailed() {
    }

    @Override
    public void showVipImgUrls(List<BannerBean> banners) {
        // A null list leaves the banner without an adapter.
        if (banners == null) {
            return;
        }

        // Takes the first banner whose type equals fromType and starts at i + 1, e.g. a match at
        // index 2 starts on position 3 and puts that banner's title in tvAd; with no match the
        // default start and tvAd stay as they are.
        for (int i = 0; i < banners.size(); i++) {
            if (!TextUtils.isEmpty(fromType) && fromType.equals(banners.get(i).type)) {
                ((VipPageBinding) binding).banner.setStartPosition(i + 1);
                ((VipPageBinding) binding).tvAd.setText(banners.get(i).title);
                break;
            }
        }

        ((VipPageBinding) binding).banner.setAdapter(new BannerItemAdapter(this, banners));

        ((VipPageBinding) binding).banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps tvAd in step with the shown page by reading the title at the same position in
            // the list.
            @Override
            public void onPageSelected(int position) {
                ((VipPageBinding) binding).tvAd.setText(banners.get(position).title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onVipImgUrlsFailed() {
    }

    @Override
    public void showProductsAndPayTypes(GoodsListBean collection) {
        ToastUtils.logEvent(VipPayActivity.class.getSimpleName(), "getGoodListSuccess", 4019, "pay getGoodListSuccess");

        // Only a non-null empty list shows the empty state and stops; a null list skips both
        // checks.
        if (collection.goodsList != null && collection.goodsList.size() == 0) {
            stateView.showEmpty();
            return;
        }

        // With two or more goods, index 1 starts selected; with one item the adapter keeps its
        // current index.
        if (collection.goodsList != null && collection.goodsList.size() > 1) {
            adapter.selectedIndex = 1;
            adapter.notifyDataSetChanged();
        }
        adapter.u(collection.goodsList);

        stateView.showContent();

        if (collection.payTypes != null){
            payTypeJson = new Gson().toJson(collection.payTypes);
        }
    }

    @Override
    public void onProductsAndPayFailed() {
        // Goods failure switches to the error state, from which the retry listener reloads.
        stateView.showError();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId(); //继续
        if (i == R.id.bt_Continue) {
            // Both guards only log an event and return, so the button does nothing visible until
            // goods and pay types have loaded.
            if (payTypeJson == null ) {
                ToastUtils.logEvent(VipPayActivity.class.getSimpleName(), "pay", 4017, "payTypeJson is null");
                return;
            }

            if (adapter.getItemCount() == 0){
                ToastUtils.logEvent(VipPayActivity.class.getSimpleName(), "pay", 4019, "VipRVAdapter size = 0");
                return;
            }

            // selectedIndex comes from the default, the two-item rule or a tap; the ids of all
            // items are collected and sent with the selected goods, pay types and type "2".
            GoodsBean selected = adapter.getItem(adapter.selectedIndex);
            ArrayList allDays = new ArrayList<>();
            for (int i1 = 0; i1 < adapter.getItemCount(); i1++) {
                allDays.add(adapter.getItem(i1).id);
            }

            PayActivity2.start(
                    this,
                    StringUtils.goodsToString(selected),
                    StringUtils.listToString(allDays),
                    payTypeJson,
                    "2");
        } else if (i == R.id.iv_backUp || i == R.id.tv_wait_a_minute) {
            // The back icon and the wait text both just close the page.
            finish();
        }
    }

    /**
     * Non-static inner class, so subclasses such as BannerItemAdapter need an enclosing activity;
     * each page is a full-size ImageView holder, and binding is left to subclasses.
     */
    public abstract class ImageBannerAdapter<T> extends BannerAdapter<T, BannerImageHolder> {
        public ImageBannerAdapter(List<T> list) {
            super(list);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerImageHolder(imageView);
        }
    }

    //=====生命周期与event===============================================================================
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VipPageBinding) binding).banner.destroy();
        // Stops the banner and drops the EventBus registration made in initView, so events no
        // longer reach a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, where finish() may be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishPageEvent event) { finish(); }

    @Override
    public void onStart() {
        // The banner runs between onStart and onStop only, that is while the page is visible.
        super.onStart();
        ((VipPageBinding) binding).banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((VipPageBinding) binding).banner.stop();
    }
}
