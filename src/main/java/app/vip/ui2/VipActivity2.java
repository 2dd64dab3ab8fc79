/*
 * Membership purchase screen: lists plans in a three-column grid, shows promo images in a banner
 * and, on Continue, passes the chosen plan, every plan id and the payment types to PayActivity2.
 * initData attaches a VipPresenterImpl and asks it for plan info and images with request value
 * "2". Results come back through showVipInfo, onVipInfoError and showVipImages. payTypeJson is set
 * only once plans load with non-null payTypes, and onClick will not continue until it is set and
 * the grid has items. Receiving a Badge finishes the screen.
 */
package app.vip.ui2;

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

import org.greenrobot.eventbus.ThreadMode;

import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.TitleBean;
import app.model2.Badge;
import app.ui.binding.VipPageBinding;
import app.vip.adapter4.VipAdapter;
import app.vip.mvp.VipPresenter;
import app.vip.mvp.VipPresenterImpl;
import app.vip.mvp.VipView;
import h.q.a.r.a.request.ValueRequest;
import mvp.base.PresenterActivity;

import java.util.ArrayList;
import java.util.List;

public class VipActivity2 extends PresenterActivity implements VipView, View.OnClickListener {
    public VipAdapter vipAdapter;
    public String payTypeJson;
    /**
     * Read from the "fromType" extra that start() puts in; it picks the banner page and ad text
     * the screen opens on.
     */
    public String fromType;
    @Override
    public void initView(Bundle savedInstanceState) {
        p.a.a.c.c().j(this);
        fromType=getIntent().getStringExtra("fromType");

        ((VipPageBinding) binding).btnContinue.setOnClickListener(this);
        ((VipPageBinding) binding).tvWait.setOnClickListener(this);
        // Views that pageStateView swaps with its empty and error states; the refresh click
        // reloads plans with the same request value "2" as initData.
        pageStateView.contentViews = new View[]{((VipPageBinding) binding).recyclerView,
                ((VipPageBinding) binding).banner, ((VipPageBinding) binding).btnContinue};
        pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest request=h.a.b.a.a.c(pageStateView);
            request.value = "2";
            ((VipPresenter) presenter).loadVipInfo(request);
        });
        ((VipPageBinding) binding).banner.setIndicator(((VipPageBinding) binding).indicator,false);
        ((VipPageBinding) binding).banner.setBannerGalleryEffect(75,75,0,0.75f);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        ((VipPageBinding) binding).recyclerView.setLayoutManager(gridLayoutManager);
        vipAdapter=new VipAdapter();
        ((VipPageBinding) binding).recyclerView.setAdapter(vipAdapter);
        // A tap only moves the highlight; the purchase starts from the Continue button, which
        // reads selectedPosition.
        vipAdapter.h_3 = new h.d.a.c.a.g.c() {
                    @Override
                    public void G0(h.d.a.c.a.d<?, ?> adapter, View view, int position) {
                        vipAdapter.selectedPosition = position;
                        // A full rebind, so both the old and the new selected rows redraw.
                        vipAdapter.notifyDataSetChanged();
                    }
                };
    }

    @Override
    public f.c0.a createBinding() {
        return VipPageBinding.inflate(getLayoutInflater());
    }

    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
       finish();
    }
    @Override
    public void showVipImages(List<TitleBean> data) {
        // A null list leaves the banner without an adapter or page listener.
        if(data==null)return;
        for (int i = 0; i < data.size(); i++) {
            String type=data.get(i).type;
            // Only the first entry whose type equals fromType is used, and the start position is
            // its index plus one (a match at index 0 gives 1); with no match or no fromType, the
            // banner start and tvAd keep their defaults.
            if(!TextUtils.isEmpty(fromType) && fromType.equals(type)){
                ((VipPageBinding) binding).banner.setStartPosition(i+1);
                ((VipPageBinding) binding).tvAd.setText(data.get(i).title);
                break;
            }
        }
        ((VipPageBinding) binding).banner.setAdapter(new VipBannerAdapter(this,data));
        ((VipPageBinding) binding).banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            // Keeps tvAd in step with the banner by indexing the same data list with the selected
            // page index i.
            @Override
            public void onPageSelected(int i) {
                ((VipPageBinding) binding).tvAd.setText(data.get(i).title);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onImagesError() {
    }

    @Override
    public void showVipInfo(CollectionBean result) {
        // Logged on every successful load, before the goods list is checked.
        ToastUtils.logEvent(VipActivity2.class.getSimpleName(), "getGoodListSuccess",4019, "pay getGoodListSuccess");
        // Only a non-null list of size 0 counts as empty; a null goods list takes the else branch.
        if(result.goods!=null && result.goods.size()==0){
            pageStateView.showEmpty();
        }else {
            // With two or more plans the second one (position 1) starts highlighted; with one plan
            // selectedPosition keeps its current value, 0 at first.
            if(result.goods!=null && result.goods.size()>1){
                vipAdapter.selectedPosition = 1;
                vipAdapter.notifyDataSetChanged();
            }
            vipAdapter.u(result.goods);
            pageStateView.showContent();
            if (result.payTypes != null) {
                // Kept as JSON text to pass to PayActivity2.start; when payTypes is null the field
                // keeps its previous value, and while that is null Continue stays blocked.
                this.payTypeJson = new Gson().toJson(result.payTypes);
            }
        }
    }

    @Override
    public void onVipInfoError() {
        pageStateView.showError();
    }



    @Override
    public void onClick(View v) {
        // Continue does nothing but log an event until both the payment types and at least one
        // plan have loaded.
        if (v.getId() == R.id.bt_Continue) {
            if (payTypeJson == null) {
                ToastUtils.logEvent(VipActivity2.class.getSimpleName(), "pay",4017, "payTypeJson is null");
                return;
            }
            if(vipAdapter.getItemCount()==0){
                ToastUtils.logEvent(VipActivity2.class.getSimpleName(), "pay",4019, "VipRVAdapter size = 0");
                return;
            }
            // selectedPosition must be a valid index here. The ids of all plans are sent too, in
            // grid order; for example, three plans give a three-element list.
            ProfileBean profile=(ProfileBean) vipAdapter.getItem(vipAdapter.selectedPosition);
            ArrayList list = new ArrayList<>();
            for (int i = 0; i < vipAdapter.getItemCount(); i++) {
                list.add(((ProfileBean) vipAdapter.getItem(i)).id);
            }
            // The last argument is "2", the same string used as the plan request value.
            PayActivity2.start(this, h.a.b.a.a.o(profile),
                    h.a.b.a.a.F(list), payTypeJson,"2");
        }else if(v.getId()==R.id.iv_backUp || v.getId()==R.id.tv_wait_a_minute){
           finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VipPageBinding) binding).banner.destroy();
        // Called on the same p.a.a.c.c() object that initView passed this to with j(this).
        p.a.a.c.c().l(this);
    }

    @Override
    public void showProductList(CountBean result) {
    }

    @Override
    public void onProductError() {
    }
    @Override
    public void onStart() {
        // The banner's start and stop calls follow onStart and onStop, so they run as the screen
        // becomes visible and when it stops being visible.
        super.onStart();
        ((VipPageBinding) binding).banner.start();
    }
    @Override
    public void onStop() {
        super.onStop();
        ((VipPageBinding) binding).banner.stop();
    }
    @Override
    public boolean isImmersive() {
        return true;
    }
    @Override
    public void initData() {
        // constructing the presenter attaches it to this view
        new VipPresenterImpl(this);
        // Built the same way as in the refresh handler: h.a.b.a.a.c from pageStateView, value "2".
        // Plan info and images are requested separately, and each has its own result callback.
        ValueRequest request=h.a.b.a.a.c(pageStateView);
        request.value = "2";
        ((VipPresenter) presenter).loadVipInfo(request);
        ((VipPresenter) presenter).loadVipImages();
    }
    /**
     * Base for the banner adapters: every page is a full-size ImageView (-1 is MATCH_PARENT for
     * both sides) in a BannerImageHolder, so subclasses only bind data.
     */
    public abstract class BaseBannerAdapter<T> extends BannerAdapter {
        public BaseBannerAdapter(List<T> list) {
            super(list);
        }
        @Override
        public Object onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new BannerImageHolder(imageView);
        }
    }
    /**
     * Passes fromType to h.a.b.a.a.P under the "fromType" key that initView reads back.
     */
    public static void start(Context context,String fromType){
        h.a.b.a.a.P(context, VipActivity2.class,"fromType",fromType);
    }
}
