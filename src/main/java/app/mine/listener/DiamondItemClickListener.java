/*
 * Handles a tap on a goods item by choosing one of two purchase paths. If the activity's goodsList
 * has exactly one entry named googlepay (case ignored), it shows loading and calls
 * MainPresenter.pay with the tapped item's code and that entry's name. Otherwise it opens
 * PayActivity with the tapped item and all item codes as JSON, plus goodsJson and "1".
 */
package app.mine.listener;

import android.view.View;

import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.PayActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.im.bootstrap.ToastUtils;
import app.presenter.MainPresenter;
import app.model.remote.ProfileBean;
import h.q.a.r.a.request.DetailedTextRequest;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DiamondItemClickListener implements OnItemClickListener {
    public final DiamondsActivity activity;

    public DiamondItemClickListener(DiamondsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ToastUtils.logError(DiamondsActivity.class.getSimpleName(),
                "onClickDiamondItem", 4021, "pay onItemClick");
        // A null or empty list, or a list with two or more entries, takes the PayActivity path; a
        // single entry named GooglePay takes the direct path.
        boolean isGoogleGood = this.activity.goodsList != null
                && this.activity.goodsList.size() == 1
                && this.activity.goodsList.get(0).name.equalsIgnoreCase("googlepay");
        if (isGoogleGood) {
            activity.showLoading();
            DetailedTextRequest body = new DetailedTextRequest();
            ProfileBean goods = (ProfileBean) activity.goodsAdapter.getData().get(position);
            body.name = goods.code;
            body.kind = activity.goodsList.get(0).name;
            ((MainPresenter) activity.presenter).pay(body, goods.note);
        } else {
            ProfileBean goods = (ProfileBean) activity.goodsAdapter.getData().get(position);
            List<String> productIds = new ArrayList<>();
            // Walks the whole adapter, not just the tapped item, so PayActivity receives every
            // product code in list order.
            for (int i = 0; i < activity.goodsAdapter.getItemCount(); i++) {
                ProfileBean item = (ProfileBean) activity.goodsAdapter.getItem(i);
                productIds.add(item.code);
            }
            String product = StringUtils.toJson(goods);
            String ids = StringUtils.toJson(productIds);
            PayActivity.start(activity, product, ids, activity.goodsJson, "1");
        }
    }
}
