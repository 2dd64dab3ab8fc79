/*
 * Shows the VIP plan screen, with a banner of promo images and a three-column grid of plans, and
 * hands the chosen plan to PayActivity2. requestGoodList creates the presenter and asks it for
 * price data and banner images. The presenter answers through showPayInfo, onPriceFailed and
 * showVipImgs. showPayInfo fills the grid and stores the pay labels as JSON in payTypeJson, and
 * the continue click needs both before it launches payment. The current plan lives in
 * adapter.selectedPosition, which showPayInfo and grid clicks set and onClick reads; a posted
 * Badge event finishes the screen.
 */
package app.pay.shop;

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

import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import app.model2.Badge;
import app.ui.binding.ActivityVipBinding;
import app.vip.ui.VipActions;
import app.vip.ui.VipPresenter;
import app.vip.ui.VipView;
import f.c0.ViewBinding;
import h.a.b.a.GeneratedOutlineSupport;
import h.d.a.c.a.BaseQuickAdapter;
import h.d.a.c.a.g.OnItemClickListener;
import mvp.base.PresenterActivity;
import org.greenrobot.eventbus.ThreadMode;
import p.a.a.EventBus;
import p.a.a.Subscribe;
import vip.ui.adapter.VipAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipActivity2 extends PresenterActivity<VipActions> implements VipView, View.OnClickListener {

    public VipAdapter adapter;
    public String payTypeJson;
    public String fromType;

    /**
     * The extra key "fromType" must match the key initView reads back with getStringExtra, and its
     * value picks the banner page that opens first in showVipImgs.
     */
    public static void start(Context context, String fromType) {
        GeneratedOutlineSupport.P(context, VipActivity2.class, "fromType", fromType);
    }

    @Override
    public void requestGoodList() {
        // the presenter attaches itself to this view
        new VipPresenter(this);
        ValueRequest request = GeneratedOutlineSupport.c(stateView);
        // The same "2" is used by the refresh listener in initView and passed as the last argument
        // to PayActivity2.launch.
        request.value = "2";
        presenter.loadPriceData(request);
        // Banner images are requested only here; the error refresh in initView reloads price data
        // alone.
        presenter.loadVipImgs();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public ViewBinding inflateBinding() {
        return ActivityVipBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showDiamonds(CountBean countBean) {

    }


    @Override
    public void initView(Bundle savedInstanceState) {

        // This is paired with the EventBus.c() call in onDestroy; between the two, onMessageEvent
        // can receive posted Badge events.
        EventBus.c().j(this);
        fromType = getIntent().getStringExtra("fromType");
        ((ActivityVipBinding) binding).btnContinue.setOnClickListener(this);
        ((ActivityVipBinding) binding).tvWait.setOnClickListener(this);

        // These three views are the content that stateView swaps with its empty and error states
        // in showPayInfo and onPriceFailed.
        stateView.contentViews = new View[]{((ActivityVipBinding) binding).recyclerView, ((ActivityVipBinding) binding).banner, ((ActivityVipBinding) binding).btnContinue};
        // Retrying after onPriceFailed sends the same "2" price request again, but the banner
        // images are not reloaded.
        stateView.setOnClickRefreshListener(() -> {
            ValueRequest request = GeneratedOutlineSupport.c(stateView);
            request.value = "2";
            presenter.loadPriceData(request);
        });
        ((ActivityVipBinding) binding).banner.setIndicator(((ActivityVipBinding) binding).indicator, false);
        ((ActivityVipBinding) binding).banner.setBannerGalleryEffect(75, 75, 0, 0.75f);
        // Three spans per row, so the plans are laid out three across.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        ((ActivityVipBinding) binding).recyclerView.setLayoutManager(manager);
        adapter = new VipAdapter();
        ((ActivityVipBinding) binding).recyclerView.setAdapter(adapter);
        // Every row is rebound because VipAdapter.convert styles each card by comparing it with
        // selectedPosition, so both the old and the new selection change look.
        adapter.h_3 = new OnItemClickListener() {
            @Override
            public void G0(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                VipActivity2.this.adapter.selectedPosition = position;
                VipActivity2.this.adapter.notifyDataSetChanged();
            }
        };

    }

    @Override
    public void showVipImgs(final List<TitleBean> titles) {
        // With a null list the banner gets neither an adapter nor a page listener.
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            // The first title whose author equals fromType decides the start page and the caption.
            // An empty fromType or no match leaves both unset until a page is selected. Example: a
            // match at index 2 passes 3 to setStartPosition.
            if (!TextUtils.isEmpty(fromType) && fromType.equals(titles.get(i).author)) {
                ((ActivityVipBinding) binding).banner.setStartPosition(i + 1);
                ((ActivityVipBinding) binding).tvAd.setText(titles.get(i).subtitle);
                break;
            }
        }
        ((ActivityVipBinding) binding).banner.setAdapter(new VipBannerAdapter(VipActivity2.this, titles));
        ((ActivityVipBinding) binding).banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // position is used directly as an index into titles, so it has to stay within the list
            // the banner adapter was built from.
            @Override
            public void onPageSelected(int position) {
                ((ActivityVipBinding) binding).tvAd.setText(titles.get(position).subtitle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onVipImgsFailed() {

    }

    @Override
    public void onProductFailed() {

    }

    @Override
    public void showPayInfo(CollectionBean bean) {
        ToastUtils.log(VipActivity2.class.getSimpleName(), "getGoodListSuccess", 4019, "pay getGoodListSuccess");
        // Only a non-null empty list counts as empty; a null list falls through to the else branch
        // and is handed to the adapter.
        if (bean.profiles != null && bean.profiles.size() == 0) {
            stateView.showEmpty();
        } else {
            // With two or more plans the second one (index 1) starts selected, and with a single
            // plan selectedPosition keeps its value, 0 on the first load. Example: three plans
            // arrive and the middle card is highlighted.
            if (bean.profiles != null && bean.profiles.size() > 1) {
                adapter.selectedPosition = 1;
                adapter.notifyDataSetChanged();
            }
            adapter.u(bean.profiles);
            stateView.showContent();
            //将labels转换成json
            if (bean.labels != null) {
                // When labels is null, payTypeJson stays null, so the continue click logs and
                // stops instead of opening payment.
                payTypeJson = new Gson().toJson(bean.labels);
            }
        }
    }

    @Override
    public void onPriceFailed() {
        // Shows the error state, whose refresh click set in initView retries the price request.
        stateView.showError();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Continue:
                // The guards are checked in order, missing pay labels first and then an empty plan
                // list; each case only calls ToastUtils.log and does not launch payment.
                if (payTypeJson == null) {
                    ToastUtils.log(VipActivity2.class.getSimpleName(), "pay", 4017, "payTypeJson is null");
                } else if (adapter.getItemCount() == 0) {
                    ToastUtils.log(VipActivity2.class.getSimpleName(), "pay", 4019, "VipRVAdapter size = 0");
                } else {
                    ProfileBean bean = (ProfileBean) adapter.getItem(adapter.selectedPosition);
                    ArrayList<String> codes = new ArrayList<>();
                    // The codes of all plans are collected in adapter order and passed on with the
                    // selected bean.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        codes.add(((ProfileBean) adapter.getItem(i)).code);
                    }
                    PayActivity2.launch(this, GeneratedOutlineSupport.o(bean), GeneratedOutlineSupport.F(codes), payTypeJson, "2");
                }
                break;
            // Both ids close the screen.
            case R.id.iv_backUp:
            case R.id.tv_wait_a_minute:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ActivityVipBinding) binding).banner.destroy();
        EventBus.c().l(this);
    }

    /**
     * Any Badge event, whatever its content, finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
        finish();
    }

    /**
     * The banner runs only between onStart and onStop, so it is halted while the screen is not
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((ActivityVipBinding) binding).banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((ActivityVipBinding) binding).banner.stop();
    }


    /**
     * Because this is a non-static inner class, each instance needs an enclosing VipActivity2,
     * which is why VipBannerAdapter calls activity.super. Each page holder is a bare ImageView.
     */
    public abstract class BaseBannerAdapter<T> extends BannerAdapter {

        public BaseBannerAdapter(List<T> datas) {
            super(datas);
        }

        @Override
        public Object onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the image fills the page in both
            // directions.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            imageView.setLayoutParams(params);
            return new BannerImageHolder(imageView);
        }
    }
}
