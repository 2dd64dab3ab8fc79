/*
 * Shows one selected product with a list of payment types and starts a purchase through the
 * billing client. launch passes the product JSON, the id list, the pay-type JSON and a type flag
 * as extras. initView builds the list and binds the shared BillingSetup to this activity. initData
 * parses the extras, prepares or updates the billing client, queries products and purchases, and
 * creates the PaymentPresenterImpl. Confirm sends either a submit request for "googlepay" or an
 * order request, and onOrderSuccess then launches the billing flow with the backend order id.
 */
package app.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import app.billing.BillingManager;
import app.billing.BillingSetup;
import app.billing.BillingSetupProvider;
import app.billing.QueryPurchasesTask;
import app.callback.ServiceUtils;
import app.im.bootstrap.ToastUtils;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.ScoreBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.model2.Badge;
import app.ui.binding.PayActivityBinding2;
import app.util.StringUtils;
import app.vip.adapter3.PayTypeAdapter;
import h.a.a.a.f_2;
import h.a.a.a.j_2;
import h.a.a.a.l_2;
import h.d.a.c.a.d;
import h.d.a.c.a.g.c;
import mvp.base.PresenterActivity;
import presenter.PaymentPresenter;
import presenter.PaymentPresenterImpl;
import presenter.PaymentView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltavik.tinkme.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description : 支付页面
 */
public class PayActivity2 extends PresenterActivity implements PaymentPresenter {
    /**
     * Parsed in initData from the "selectedProductJson" extra; its code is sent with every
     * request, and its title and price fields fill the header.
     */
    public ProfileBean product;
    public PayTypeAdapter payTypeAdapter;
    public BillingSetup googlePayUtils;
    /**
     * "1" selects the diamond icon; any other value, including null, selects the VIP icon.
     */
    public String vipOrDiamondType;
    /**
     * Codes of all packs shown on the previous screen, handed to the billing manager as its sku
     * list.
     */
    public ArrayList<String> productIds;

    public static void launch(Activity activity, String selectedProductJson,
                              String productIds, String payTypeList, String vipOrDiamondType) {
        Intent intent = new Intent(activity, PayActivity2.class);
        intent.putExtra("selectedProductJson", selectedProductJson);//数据json
        intent.putExtra("productIds", productIds);//id列表
        intent.putExtra("payTypeList", payTypeList);//支付类型列表
        intent.putExtra("vipOrDiamondType", vipOrDiamondType);
        activity.startActivity(intent);
        // Zero resource ids remove the enter animation; finish does the same on exit.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public ViewBinding getViewBinding() {
        return PayActivityBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        ((PayActivityBinding2)binding).backButton.setOnClickListener(v -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((PayActivityBinding2)binding).paytypeList.setLayoutManager(layoutManager);
        payTypeAdapter = new PayTypeAdapter(this);
        ((PayActivityBinding2)binding).paytypeList.setAdapter(payTypeAdapter);
        // Tapping a row only moves selectedIndex and redraws every row; nothing is sent until
        // confirm is pressed.
        payTypeAdapter.h_3 = new c() {
            @Override
            public void G0(d<?, ?> adapter, View view, int position) {
                PayTypeAdapter payTypes = PayActivity2.this.payTypeAdapter;
                payTypes.selectedIndex = position;
                payTypes.notifyDataSetChanged();
            }
        };
        //google支付
        BillingSetupProvider billingSetupProvider = BillingSetupProvider.Holder.INSTANCE;
        // A new BillingSetup bound to this activity replaces any earlier one held by the provider
        // singleton, so later billing steps use this screen's activity.
        billingSetupProvider.setup = new BillingSetup(PayActivity2.this, billingSetupProvider.manager);

        if(billingSetupProvider.setup == null) {
            ToastUtils.log("PayActivity", "getInPayUtils", 4018, "getInPayUtils is null");
            billingSetupProvider.setup = new BillingSetup(PayActivity2.this, billingSetupProvider.manager);
        }

        // initData reads googlePayUtils.manager and googlePayUtils.activity, so it depends on this
        // assignment having happened first.
        this.googlePayUtils = billingSetupProvider.setup;
        ((PayActivityBinding2)binding).confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购买物品
                ScoreBean selectedScoreBean = null;
                PayTypeAdapter peopleMetadata = PayActivity2.this.payTypeAdapter;
                int selectedScore = peopleMetadata.selectedIndex;
                // The bound check skips an index past the end, for example selectedIndex 3 with
                // three pay types, leaving selectedScoreBean null so the click does nothing.
                if (selectedScore < peopleMetadata.a_4.size()) {
                    selectedScoreBean = (ScoreBean)peopleMetadata.getItem(peopleMetadata.selectedIndex);
                }
                if (selectedScoreBean != null) {
                    // Each of the success and error callbacks hides this loading bar again.
                    PayActivity2.this.showLoading();
                    // Case is ignored, so "GooglePay" also takes this branch. onOrderSuccess
                    // receives a DetailedTextRequest and onProductSuccess an OrderRequest,
                    // matching these two branches.
                    if (selectedScoreBean.name.equalsIgnoreCase("googlepay")) {
                        DetailedTextRequest request = new DetailedTextRequest();
                        request.name = product.code;
                        request.kind = selectedScoreBean.name;
                        ((PaymentView)presenter).onSubmitResult(request);
                    } else {
                        ((PaymentView)presenter).onProductInfoResult(new OrderRequest(product.code, selectedScoreBean.id, ServiceUtils.getToken()));
                    }
                }
            }
        });
    }

    @Override
    public void onProductSuccess(NamedPairBean namedPairBean, OrderRequest orderRequest) {
        hideLoading();
        // For pay types other than "googlepay", the flow ends here: the bar is hidden and
        // namedPairBean.label is passed to ImagePreloader with this activity.
        ImagePreloader.preload(PayActivity2.this, namedPairBean.label);
    }

    /**创建订单失败**/
    @Override
    public void onProductError(int error) {
        hideLoading();
        ToastUtils.showToast(R.string.create_order_failed);
    }



    @Override
    public void initData() {
        String payTypeList = getIntent().getStringExtra("payTypeList");
        // The product must parse to a non-null object, since its fields are read unguarded below.
        product = new Gson().fromJson(getIntent().getStringExtra("selectedProductJson"), ProfileBean.class);
        productIds =new Gson().fromJson(getIntent().getStringExtra("productIds"),new TypeToken<ArrayList<String>>(){}.getType());

        // QueryPurchasesTask below queries this id list.
        googlePayUtils.manager.skuList = productIds;//设置商品id列表

        // 创建内购客户端（已创建时只更新购买回调）
        BillingManager billingManager = BillingManager.INSTANCE;
        Activity activity = googlePayUtils.activity;
        // Double-checked creation means the client is built at most once, under the BillingManager
        // lock, and only when Google Play services return 0 (success). If the services are
        // unavailable, the client stays null and no purchase listener is set.
        if (BillingManager.billingClient == null) {
            synchronized (BillingManager.INSTANCE) {
                if (BillingManager.billingClient == null) {
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    if (availability != null && availability.isGooglePlayServicesAvailable(activity) == 0) {
                        h.a.a.a.c.a builder = h.a.a.a.c.d(activity);
                        BillingManager.builder = builder;
                        // A new PurchaseListener from the current manager is installed here and in
                        // both other branches, so purchase results go to the latest listener.
                        builder.c = billingManager.new PurchaseListener();
                        builder.a = true;
                        BillingManager.billingClient = builder.a();
                    }
                } else {
                    BillingManager.builder.c = billingManager.new PurchaseListener();
                }
            }
        } else {
            BillingManager.builder.c = billingManager.new PurchaseListener();
        }
        // 查询商品并通知已有的购买记录
        synchronized (BillingManager.INSTANCE) {
            // Nothing is queried while the client is not ready; the same check is repeated right
            // before the task runs synchronously on this thread.
            if (billingManager.isReady()) {
                QueryPurchasesTask task = new QueryPurchasesTask(billingManager, billingManager.skuList, "inapp");
                if (billingManager.isReady()) {
                    task.run();
                }
                List<j_2> purchaseList = billingManager.queryPurchases();
                // Purchases are forwarded only when both the listener and the returned list are
                // non-null.
                if (BillingManager.productsListener != null && purchaseList != null) {
                    BillingManager.productsListener.onProductsLoad(purchaseList);
                }
            }
        }

        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");
        // With no pay-type extra, the list stays empty and confirm does nothing.
        if (!TextUtils.isEmpty(payTypeList)) {
            List<ScoreBean> payTypes= new Gson().fromJson(payTypeList,new TypeToken<List<ScoreBean>>(){}.getType());
            payTypeAdapter.u(payTypes);
        }

        // No reference is kept here; the confirm handler reaches the presenter through the
        // inherited presenter field cast to PaymentView.
        new PaymentPresenterImpl(this);

        if (("1").equals(vipOrDiamondType)) { //钻石
            ((PayActivityBinding2)binding).productIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            ((PayActivityBinding2)binding).productIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        ((PayActivityBinding2)binding).productNameText.setText(this.product.title);
        // A null ranking or a ranking of 1 shows the price: with status "$" and link "1.99", the
        // button text is formatted with "$1.99". Any other ranking hides the price layout and
        // divider and uses the plain confirm text.
        if (this.product.ranking == null || this.product.ranking == 1) {
            TextView priceText = ((PayActivityBinding2)binding).productPriceText;
            StringBuilder priceBuilder = (new StringBuilder()).append(this.product.status);
            StringUtils.appendAndSetPrice(priceBuilder, this.product.link, priceText);
            TextView confirmButton = ((PayActivityBinding2)binding).confirmButton;
            confirmButton.setText(getString(R.string.confirm_payment_withprice,this.product.status+this.product.link));
            ((PayActivityBinding2)binding).priceLayout.setVisibility(View.VISIBLE);
        }else{
            ((PayActivityBinding2)binding).productPriceText.setText("");
            ((PayActivityBinding2)binding).confirmButton.setText(getString(R.string.confirm_payment));
            ((PayActivityBinding2)binding).priceLayout.setVisibility(View.GONE);
            ((PayActivityBinding2)binding).dividerLine.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
        // Any Badge event closes this screen, as it also closes the diamond list.
        finish();
    }

    @Override
    public void showLoading() {
        ((PayActivityBinding2)binding).loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((PayActivityBinding2)binding).loadingBar.setVisibility(View.GONE);
    }

    /**订单失败**/
    @Override
    public void onOrderError(int error) {
        hideLoading();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    /**
     * 订单成功回调，开始内购
     * payVo.key:后台订单ID
     * payVo.value:购买商品ID
     */
    @Override
    public void onOrderSuccess(PairBean payVo, DetailedTextRequest requestRecordVo) {
        hideLoading();
        BillingSetup setup = this.googlePayUtils;
        String orderId = payVo.key;
        String payCode = payVo.value;
        // The checks run in order: Play services, then the setup's purchases list, then an entry
        // whose a() equals payCode. The first check that fails shows a toast and stops the
        // purchase.
        if (!BillingManager.isPlayServicesAvailable(setup.activity)) {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
        } else if (setup.purchases == null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
        } else {

            l_2 purchase = null;
            // Linear search where the first match wins, so any later entries with the same code
            // are ignored.
            for (int i = 0; i < setup.purchases.size(); i++) {
                l_2 tmpPurchase = setup.purchases.get(i);
                if (payCode.equals(tmpPurchase.a())) {
                    purchase = tmpPurchase;
                    break;
                }
            }

            if (purchase == null) {
                ToastUtils.showToast(R.string.google_inapp_failed);
            } else {
                BillingManager billingManager = setup.manager;
                Activity activity = setup.activity;
                if (BillingManager.billingClient == null) {
                    // With no billing client, a failure toast appears only if productsListener is
                    // set; otherwise the method ends silently, as does the not-ready case below.
                    if (BillingManager.productsListener != null) {
                        ToastUtils.showToast(R.string.google_inapp_failed);
                    }

                } else {
                    if (billingManager.isReady()) {
                        f_2.a builder = f_2.a();
                        builder.b(purchase);//代表这个商品的对象
                        // The backend order id from payVo.key is stored in the builder's a field
                        // before the params are built, and it is also logged.
                        builder.a = orderId;
                        f_2 params = builder.a();
                        ToastUtils.log("GooglePayUtils", "onPurchase", 6002, "orderId:"+orderId);//订单ID
                        // The flow is launched on the setup's activity, which initView set to this
                        // screen.
                        BillingManager.billingClient.c(activity, params);
                    } else {
                        if (BillingManager.productsListener != null) {
                            ToastUtils.showToast(R.string.google_inapp_failed);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so closing also has no transition animation.
        this.overridePendingTransition(0, 0);
    }
}
