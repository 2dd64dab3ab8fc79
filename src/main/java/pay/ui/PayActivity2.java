/*
 * Shows one product's price with a selectable list of payment types, and starts payment for the
 * chosen type. Its inputs arrive as intent extras written by startPayActivity: the selected
 * product and the id list as JSON, the pay-type JSON and a type flag. initView binds the shared
 * PayManager helper, and initData sets up the Google billing client and decodes the extras. The
 * confirm button asks the presenter either for a Google order, answered in onGoogleOrderSuccess
 * which starts the billing flow, or for a payment URL, which is opened in PayWebActivity.
 */
package pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.client.data.model.bean.OrderBean;
import com.app.client.data.model.bean.PayType;
import com.app.client.data.model.bean.PayUrlBean;
import com.app.client.data.model.bean.Product;
import com.app.client.data.model.request.GooglePayRequest;
import com.app.client.data.model.request.PayRequest;
import com.app.client.databinding.ActivityPayBinding;
import com.app.client.event.PayFinishEvent;
import com.app.client.tools.DeviceUtils;
import com.app.client.ui.base.BaseActivity;
import vip.adapter.PayTypeAdapter;
import com.app.client.ui.module.pay.google.GooglePayUtils;
import com.app.client.ui.module.pay.google.PayHelper;
import com.app.client.ui.module.pay.google.PayManager;
import com.app.client.ui.module.pay.google.SkuQueryTask;
import com.app.client.ui.module.pay.presenter.IPayPresenter;
import com.app.client.ui.module.pay.presenter.IPayView;
import com.app.client.ui.module.pay.presenter.PayPresenter;
import com.app.client.util.AppUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltavik.tinkme.R;

import h.a.a.a.c;
import h.a.a.a.f_2;
import h.a.a.a.j_2;
import h.a.a.a.l_2;
import h.a.b.a.a;
import h.d.a.c.a.d;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity2 extends BaseActivity implements IPayView {

    public ArrayList<String> productIds;
    public Product product;
    public PayTypeAdapter adapter;
    public String payType;

    private static final String select_product = "selectedProductJson";
    private static final String product_list = "productIds";
    private static final String pay_type_list = "payTypeList";
    private static final String vip_or_DIAMOND_TYPE = "vipOrDiamondType";

    /**
     * Both JSON strings are stored unparsed, and initData decodes them with Gson. The zero
     * transition ids open the screen without animation.
     */
    public static void startPayActivity(Activity activity, String selectedProductJson, String productIdsJson, String payTypeList, String vipOrDiamondType) {
        Intent intent = new Intent(activity, PayActivity2.class);
        intent.putExtra(select_product, selectedProductJson);
        intent.putExtra(product_list, productIdsJson);
        intent.putExtra(pay_type_list, payTypeList);
        intent.putExtra(vip_or_DIAMOND_TYPE, vipOrDiamondType);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Runs after super.finish, so any close, including through PayFinishEvent or the close
        // button, also skips the exit animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public f.c0.a createBinding() {
        return ActivityPayBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isTranslucent() {
        return true;
    }

    @Override
    public void showLoading() {
        ((ActivityPayBinding) binding).loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayFinishEvent event) {
        finish();
    }

    @Override
    public void hideLoading() {
        ((ActivityPayBinding) binding).loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOrderFailed(int code) {
        hideLoading();
        AppUtils.toast(R.string.create_order_failed);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. DiamondPayActivity listens for the same
        // PayFinishEvent, so a single post closes both screens while both are open.
        EventBus.getDefault().register(this);
        ((ActivityPayBinding) binding).ivClose
                .setOnClickListener(v -> finish());
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this);
        ((ActivityPayBinding) binding).recyclerView
                .setLayoutManager(layoutManager);
        ((ActivityPayBinding) binding).recyclerView
                .setAdapter(adapter = new PayTypeAdapter(this));
        // A tap only moves selectedPosition and redraws all rows with notifyDataSetChanged;
        // nothing is paid until the confirm button is pressed.
        adapter.h_3 =
                new h.d.a.c.a.g.c() {
                    @Override
                    public void G0(d<?, ?> adapter, View view, int position) {
                        PayActivity2.this.adapter.selectedPosition = position;
                        PayActivity2.this.adapter.notifyDataSetChanged();
                    }
                };
        // PayManager's shared holder gets a new PayHelper bound to this activity on every open,
        // replacing any helper left by an earlier screen.
        PayManager payManager = PayManager.Holder.INSTANCE;
        payManager.payHelper = new PayHelper(this, payManager.payListener);
        PayManager manager = PayManager.Holder.INSTANCE;
        if (manager.payHelper == null) {
            AppUtils.logEvent("PayActivity", "getInPayUtils", 4018, "getInPayUtils is null");
            manager.payHelper = new PayHelper(this, manager.payListener);
        }
        // initData and onGoogleOrderSuccess both read payHelper, so this assignment has to happen
        // before them.
        payHelper = manager.payHelper;
        ((ActivityPayBinding) binding).btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTypeAdapter payTypeAdapter = PayActivity2.this.adapter;
                final PayType payType;
                // With an empty a_4, for example size 0 and selectedPosition 0, the check fails.
                // payType is then null and the click returns before any loading is shown.
                if (payTypeAdapter.selectedPosition < payTypeAdapter.a_4.size()) {
                    payType = (PayType) payTypeAdapter.getItem(payTypeAdapter.selectedPosition);
                } else {
                    payType = null;
                }
                if (payType == null) {
                    return;
                }
                // The loading view stays up until a presenter callback calls hideLoading.
                showLoading();
                // The match ignores case, so "GooglePay" also takes the Google order path. Every
                // other type requests a payment URL that carries the device id.
                if (payType.name.equalsIgnoreCase("googlepay")) {
                    GooglePayRequest googlePayRequest = new GooglePayRequest();
                    googlePayRequest.productId = product.id;
                    googlePayRequest.payType = payType.name;
                    ((IPayPresenter) presenter).createGoogleOrder(googlePayRequest);
                } else {
                    ((IPayPresenter) presenter).getPayUrl(new PayRequest(product.id, payType.id, DeviceUtils.getDeviceId()));
                }
            }
        });
    }

    @Override
    public void initData() {
        String payTypeList = getIntent().getStringExtra(pay_type_list);
        Gson gson = new Gson();
        product = gson.fromJson(getIntent().getStringExtra(select_product), Product.class);
        productIds =
                gson.fromJson(getIntent().getStringExtra(product_list),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
        payHelper.googlePayUtils.productIds = productIds;
        GooglePayUtils googlePayUtils = GooglePayUtils.instance;
        Activity activity = payHelper.activity;
        // Create the billing client once, only when Google Play services are available
        if (GooglePayUtils.billingClient == null) {
            // Double-checked locking on GooglePayUtils.instance: the second null test stops two
            // callers from building two clients. A result of 0 is ConnectionResult.SUCCESS; with
            // any other result billingClient stays null, and onGoogleOrderSuccess later finds no
            // client.
            synchronized (GooglePayUtils.instance) {
                if (GooglePayUtils.billingClient == null) {
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    if (availability != null && availability.isGooglePlayServicesAvailable(activity) == 0) {
                        c.a builder = c.d(activity);
                        GooglePayUtils.billingBuilder = builder;
                        builder.c = googlePayUtils.new PurchaseListener();
                        builder.a = true;
                        GooglePayUtils.billingClient = builder.a();
                    }
                } else {
                    // When a client already exists, its builder is reused and only its c field
                    // gets a new PurchaseListener.
                    GooglePayUtils.billingBuilder.c = googlePayUtils.new PurchaseListener();
                }
            }
        } else {
            GooglePayUtils.billingBuilder.c = googlePayUtils.new PurchaseListener();
        }
        // Query the in-app products and report purchases already made
        synchronized (GooglePayUtils.instance) {
            // Nothing is queried when the client is not ready. Purchases are only reported when
            // both payListener and the query result are non-null.
            if (googlePayUtils.isReady()) {
                SkuQueryTask skuQueryTask = new SkuQueryTask(googlePayUtils, googlePayUtils.productIds, "inapp");
                if (googlePayUtils.isReady()) {
                    skuQueryTask.run();
                }
                List<j_2> purchases = googlePayUtils.queryPurchases();
                if (GooglePayUtils.payListener != null && purchases != null) {
                    ((PayManager.PayListener) GooglePayUtils.payListener).onQueryPurchases(purchases);
                }
            }
        }
        payType = getIntent().getStringExtra(vip_or_DIAMOND_TYPE);
        // An empty or missing pay-type extra leaves the adapter empty, and the confirm button then
        // does nothing.
        if (!TextUtils.isEmpty(payTypeList)) {
            List<PayType> vipPayTypes = gson.fromJson(payTypeList,
                    new TypeToken<List<PayType>>() {
                    }.getType());
            adapter.u(vipPayTypes);
        }
        new PayPresenter(this);

        // Type "1" comes from DiamondPayActivity; any other value, including null, shows the VIP
        // icon.
        if ("1".equals(payType)) {
            ((ActivityPayBinding) binding).ivIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            ((ActivityPayBinding) binding).ivIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        ((ActivityPayBinding) binding).tvTitle.setText(product.title);   //商品的标题
        // Only a non-null priceType other than 1 hides the price. A null priceType or 1 shows the
        // price followed by the currency with no space, in both the price view and the button
        // label; for example 9.99 and USD give 9.99USD.
        if (product.priceType != null && product.priceType != 1) {
            ((ActivityPayBinding) binding).tvPrice.setText("");
            ((ActivityPayBinding) binding).btnConfirm.setText(getString(R.string.confirm_payment));
            ((ActivityPayBinding) binding).priceLayout.setVisibility(View.GONE);
            ((ActivityPayBinding) binding).tvPriceTip.setVisibility(View.GONE);

        } else {
            ((ActivityPayBinding) binding).tvPrice.setText(product.price + product.currency);

            ((ActivityPayBinding) binding).btnConfirm.setText(
                    getString(R.string.confirm_payment_withprice,
                            product.price +
                                    product.currency));
            ((ActivityPayBinding) binding).priceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGoogleOrderSuccess(OrderBean orderBean, GooglePayRequest googlePayRequest) {
        // Loading is hidden first, so each early return below leaves the screen usable.
        hideLoading();
        PayHelper payHelper = this.payHelper;
        String orderId = orderBean.orderId;
        String productId = orderBean.productId;
        if (!GooglePayUtils.isAvailable(payHelper.activity)) {
            AppUtils.toast(R.string.google_inapp_unavailable);
            return;
        }
        if (payHelper.skuDetailsList == null) {
            AppUtils.toast(R.string.google_inapp_failed);
            return;
        }
        l_2 skuDetails = null;
        // Takes the first entry whose a() equals the order's productId; if no entry matches, the
        // method ends with a failure toast.
        for (int i = 0; i < payHelper.skuDetailsList.size(); i++) {
            l_2 item = payHelper.skuDetailsList.get(i);
            if (productId.equals(item.a())) {
                skuDetails = item;
                break;
            }
        }
        if (skuDetails == null) {
            AppUtils.toast(R.string.google_inapp_failed);
            return;
        }
        GooglePayUtils googlePayUtils = payHelper.googlePayUtils;
        Activity activity = payHelper.activity;
        // Without a client, the toast depends on payListener being set; otherwise the method
        // returns silently.
        if (GooglePayUtils.billingClient == null) {
            if (GooglePayUtils.payListener != null) {
                AppUtils.toast(R.string.google_inapp_failed);
            }
            return;
        }
        if (googlePayUtils.isReady()) {
            // The flow parameters carry the matched entry through b and the order's orderId in
            // field a. They are then handed, together with the activity, to billingClient.c.
            f_2.a flowBuilder = f_2.a();
            flowBuilder.b(skuDetails);
            flowBuilder.a = orderId;
            f_2 flowParams = flowBuilder.a();
            a.a0("orderId:", orderId, "GooglePayUtils", "onPurchase", 6002);
            GooglePayUtils.billingClient.c(activity, flowParams);
            return;
        }
        // Reached when the client exists but is not ready; the same payListener condition decides
        // whether the toast is shown.
        if (GooglePayUtils.payListener != null) {
            AppUtils.toast(R.string.google_inapp_failed);
        }
    }

    @Override
    public void onPayUrlSuccess(PayUrlBean payData, PayRequest payRequest) {
        hideLoading();
        // The web activity receives only the URL. This screen stays open until a PayFinishEvent
        // arrives or the user closes it.
        PayWebActivity.start(PayActivity2.this, payData.url);
    }

    public PayHelper payHelper;

    @Override
    public void onPayUrlFailed(int code) {
        // A failure keeps the screen and its selection, so the user can confirm again.
        hideLoading();
        AppUtils.toast(R.string.get_pay_url_failed);
    }
}
