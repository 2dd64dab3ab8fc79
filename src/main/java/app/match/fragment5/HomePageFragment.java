/*
 * Shows a two-column grid of anchors, filtered by a country picked either from a horizontal strip
 * or from a drop-down popup. The field keyword holds the active country code and is sent as the
 * label of every list request. Responses whose label no longer equals keyword still stop the
 * spinners, but they change neither the list nor the page counter. Start-up runs initData →
 * presenter.loadUserInfo, then showUserInfo → showRecordList, then showRecordItems, which sets the
 * filter and calls loadNextPage; list results come back through showDetail. Hi and call actions,
 * and the country and VIP re-checks, are tagged with toString() so onDestroyView can drop them,
 * and EventBus events keep anchor rows in step after a hi or a block.
 */
package app.match.fragment5;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.flowlayout.FlowLayoutManager;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;
import com.raltavik.tinkme.common.view.PageStateView;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import mvp.base.PresenterFragment;
import app.ui.binding.RefreshListBinding;
import app.model2.Ticket;
import app.model2.Tagged;
import app.model2.Label;
import app.ui.home.adapter.CountryHomeAdapter;
import app.ui.home.adapter.AnchorHomeAdapter;
import app.ui.home.adapter.PopCountryAdapter;
import h.q.a.n.presenter.RecordView;
import h.q.a.n.presenter.RecordListView;
import h.q.a.n.presenter.RecordPresenter;
import app.model.remote.FullItemBean;
import app.model.remote.NamedItemsBean;
import app.model.remote.StatusFlagBean;
import app.model.remote.CountryBean;
import app.model.remote.TimeBean;
import app.model.remote.FlagsBean;
import h.q.a.r.a.request.IntPairTextRequest;
import app.user.UserPrefs;
import app.user.manager.CallbackManager;
import app.user.manager.MemberManager;
import app.user.callback.ResultCallback;
import h.q.a.i.e.popup.AlphaPopupWindow;
import app.callback.PopupManager;
import app.im.bootstrap.ToastUtils;
import common.util.CallActions;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class HomePageFragment extends PresenterFragment<RefreshListBinding, RecordView> implements RecordListView, View.OnClickListener, AlphaPopupWindow.AlphaPopupListener {

    public MiloRefreshLayout refreshLayout;
    public CountryHomeAdapter countryAdapter;
    public RecyclerView countryRecycler;
    public AnchorHomeAdapter anchorAdapter;
    public RecyclerView anchorRecycler;
    public PageStateView pageState;

    /**
     * Page number for the next append; showDetail raises it after each non-empty response for the
     * current keyword, and the direct path of loadNextPage resets it to 1.
     */
    public int page = 1;
    /**
     * Active country filter; showDetail compares it against detailRequest.label to drop responses
     * for a filter that has since changed.
     */
    public String keyword = "";
    /**
     * Country saved in UserPrefs, read in initData; showRecordItems uses it to restore the
     * selection when the list is not freshly fetched.
     */
    public String countryCode;

    public PopupManager loadingDialog;


    @Override
    public void showNetworkError() {
        // Only the pull-to-refresh animation is stopped here; a running load-more is ended by
        // hideLoading.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void hideLoading() {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoadError() {
        pageState.showError();
    }

    @Override
    public void showDetail(final NamedItemsBean setRecords, IntPairTextRequest detailRequest) {
        // page advances only when the response has items and is for the current keyword. A null
        // or empty item list, or an older country's response, leaves it unchanged.
        if (setRecords.items != null && setRecords.items.size() > 0 && keyword.equals(detailRequest.label)) {
            page++;
        }

        // The tag passed to showRecordDetail comes back as name: "refresh" replaces the rows and
        // "load" appends them. Any other name changes nothing beyond the page increment above.
        // Spinners stop even when the label no longer matches.
        if ("refresh".equals(setRecords.name)) {
            if (keyword.equals(detailRequest.label)) {
                anchorAdapter.setList(setRecords.items);
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        } else if ("load".equals(setRecords.name)) {
            if (keyword.equals(detailRequest.label)) {
                anchorAdapter.addData(setRecords.items);
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }


    @Override
    public void showEmptyState() {
        pageState.showEmpty();
    }

    /**
     * position indexes anchorAdapter.getData() directly. The four ids are the ones registered in
     * initView.
     */
    public void onAnchorChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_hi) {
            sendHi(anchorAdapter.getData().get(position));
        } else if (view.getId() == R.id.iv_msg) {
            TalkActivity.launch( getContext(), anchorAdapter.getData().get(position));
        } else if (view.getId() == R.id.iv_audio) {
            requestCall(anchorAdapter.getData().get(position), "voiceChat");
        } else if (view.getId() == R.id.iv_video) {
            requestCall(anchorAdapter.getData().get(position), "videoChat");
        }
    }

    public void onAnchorItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole card opens the profile, keyed by the item's name rather than its code.
        PersonalInfoActivity.start(getContext(), anchorAdapter.getData().get(position).name);
    }

    /**
     * Both call types first check with CallbackManager, using item.code, whether the call is
     * allowed. Every outcome dismisses the loading dialog before doing anything else, so the
     * dialog cannot stay up after a reply.
     */
    public final void requestCall(final FullItemBean item, final String callType) {
        showLoadingDialog();
        CallbackManager.getInstance().requestStatus(toString(), item.code, callType, new CallbackManager.StatusCallback() {

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ToastUtils.logError("HomePageFragment", "onAllowCallError", 1008,"code:"+code+", msg:" +msg);
            }

            @Override
            public void onCodeError(int error) {
                dismissLoadingDialog();
                // Error 2 opens VipActivity with "3" and error 1 opens DiamondsActivity; any other
                // value is only logged.
                if (error == 2) {
                    VipActivity.start(context, "3");
                }  else if (error == 1) {
                    DiamondsActivity.start(context);
                }
                ToastUtils.logError("HomePageFragment", "onAllowCallFailed", 1007, "type:" + error);
            }

            @Override
            public void onSuccess(FlagsBean flags) {
                dismissLoadingDialog();
                // Only the two strings passed from onAnchorChildClick start a call; any other
                // callType just closes the dialog.
                if (callType.equals("videoChat")) {
                    CallActions.CallLauncher.startVideoCall(getActivity(), item);
                } else if (callType.equals("voiceChat")) {
                    CallActions.CallLauncher.startVoiceCall(getActivity(), item);
                }
            }
        });
    }

    public final void sendHi(final FullItemBean item) {
        showLoadingDialog();
        // The hi request is keyed by item.name, whereas the message sent after success goes to
        // item.code.
        CallbackManager.getInstance().requestItem(toString(), item.name, new CallbackManager.ItemCallback() {

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                // Code 14 opens popup 1 of loadingDialog. Code 27 marks every row with the same
                // name as already greeted and swaps the hi icon for the message icon in place. Any
                // other code shows the failure toast. All codes are logged.
                if (code == 14) {
                    loadingDialog.showPopup(1);
                } else if (code == 27) {
                    for (int i = 0; i < anchorAdapter.getData().size(); i++) {
                        FullItemBean newItem = anchorAdapter.getItem(i);
                        if (newItem.name.equals(item.name)) {
                            newItem.visible = true;
                            // getViewByPosition yields null for rows with no bound view; then only
                            // the visible flag changes, and the row shows it when it is next
                            // bound.
                            ImageView ivHi = (ImageView) anchorAdapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView ivMsg = (ImageView) anchorAdapter.getViewByPosition(i, R.id.iv_msg);
                            if (ivHi != null && ivMsg != null) {
                                ivHi.setVisibility(View.GONE);
                                ivMsg.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ToastUtils.logError("HomePageFragment", "onSayHiError", 1006, "code:" + code + ",msg:" + msg);
            }

            @Override
            public void onSuccess4(StatusFlagBean status) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // 设置当前被hi的人为不可被hi
                EventBus.getDefault().post(new Label(item.name));
                // 发送云信点击hi事件
                RequestCallback<Void> callback = new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.logError("HomePageFragment","sendHiIM",1020, "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        String message;
                        // An exception with no text is still logged, under the fixed message, so
                        // the log entry is never empty.
                        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                            message = exception.getMessage();
                        } else {
                            message = "no message";
                        }
                        ToastUtils.logError("HomePageFragment", "sendHiIM", 1020, message);
                    }

                };
                // The text goes to item.code; the callback only logs failures, so the hi toast
                // above has already been shown whatever this returns.
                CallActions.CallLauncher.sendTextMessage(item.code, getString(R.string.hi), item.note, false, callback);
            }

        });
    }

    @Override
    public void onInflated(View contentView, PopupWindow popupWindow) {
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_countrySelect);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recyclerView.addItemDecoration(new app.relation.adapter.SpacingDecoration(ToastUtils.dp2px(context, 8.0F)));
        recyclerView.setLayoutManager(flowLayoutManager);
        countrySelectAdapter = new PopCountryAdapter(this);
        recyclerView.setAdapter(countrySelectAdapter);
        countrySelectAdapter.itemClickListener = (itemView, viewType, t, position) -> {
            MemberManager.getInstance().fetchMember(toString(), new RankCountryCallback(this, position));
        };
    }

    /**
     * Set only in onInflated; applyCountryFilter returns early while it or countryRecycler is
     * null.
     */
    public PopCountryAdapter countrySelectAdapter;
    public AlphaPopupWindow countryPopup;

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        // missingId always holds the id being looked up, so the exception names the first view
        // that was not found. For example, if rv_anchorList is absent, the message names
        // rv_anchorList even though the earlier views were found.
        int missingId = R.id.BRL_anchor;
        MiloRefreshLayout refresh = view.findViewById(R.id.BRL_anchor);
        if (refresh != null) {
            missingId = R.id.PageStateView;
            PageStateView stateView = view.findViewById(R.id.PageStateView);
            if (stateView != null) {
                missingId = R.id.iv_countryChange;
                ImageView countryChange = view.findViewById(R.id.iv_countryChange);
                if (countryChange != null) {
                    missingId = R.id.ll_country;
                    LinearLayout countryLayout = view.findViewById(R.id.ll_country);
                    if (countryLayout != null) {
                        missingId = R.id.rv_anchorList;
                        RecyclerView anchorList = view.findViewById(R.id.rv_anchorList);
                        if (anchorList != null) {
                            missingId = R.id.rv_country;
                            RecyclerView countryList = view.findViewById(R.id.rv_country);
                            if (countryList != null) {
                                // The root is cast to RelativeLayout, so the layout's top element
                                // must be one.
                                binding = new RefreshListBinding((RelativeLayout) view, refresh, stateView, countryChange, countryLayout, anchorList, countryList);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // a required child view is missing from the layout
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initData() {
        // The presenter is created before presenter.loadUserInfo() below is called.
        new RecordPresenter(this);

        // The popup content is inflated through this fragment's onInflated, which is where
        // countrySelectAdapter gets created.
        countryPopup = new AlphaPopupWindow(getActivity(), R.layout.pop_country_select_home_fg, this);
        countryCode = UserPrefs.getInstance().getCountry();
        // The loading state stays up until the presenter calls showContent, showEmptyState or
        // showLoadError.
        pageState.showLoading();
        presenter.loadUserInfo();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        refreshLayout = binding.refreshLayout;
        // secondListView is the horizontal country strip; listView further down holds the anchor
        // grid.
        countryRecycler = binding.secondListView;
        countryAdapter = new CountryHomeAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        countryRecycler.setLayoutManager(layoutManager);
        countryRecycler.setAdapter(countryAdapter);
        // A strip tap first re-fetches the member; HomeCountryCallback receives the tapped
        // position to act on.
        countryAdapter.itemClickListener = (itemView, viewType, t, position) -> MemberManager.getInstance().fetchMember(toString(), new HomeCountryCallback(this, position));
        anchorRecycler = (binding.listView);
        anchorRecycler.setItemViewCacheSize(6);

        // Two anchor cards per row.
        GridLayoutManager layoutManager2 = new GridLayoutManager(context, 2);

        anchorRecycler.setLayoutManager(layoutManager2);
        anchorAdapter = (new AnchorHomeAdapter(this));
        anchorRecycler.setAdapter(anchorAdapter);
        //监听器接口
        anchorAdapter.addChildClickViewIds(R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);
        // Child ids must also be registered with addChildClickViewIds above, or these clicks are
        // never delivered.
        anchorAdapter.setOnItemChildClickListener(this::onAnchorChildClick);
        anchorAdapter.setOnItemClickListener(this::onAnchorItemClick);

        refreshLayout.setMiloRefreshListener(new HomeRefreshLoadListener(this));
        pageState = binding.pageStateView;
        pageState.setOnClickRefreshListener(new PageRetryListener(this));
        // The refresh layout and the toolbar are the views PageStateView treats as content.
        pageState.contentViews = new View[]{refreshLayout, binding.toolbar};
        loadingDialog = new PopupManager(getActivity());


        binding.iconView.setOnClickListener(this);//点击国家

        // Registered after the adapter exists, and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.iv_countryChange) {
            // The popup opens 6dp below the country icon, aligned to its end edge.
            int offsetY = ToastUtils.dp2px(context, 6.0F);
            // dim the window behind the popup
            WindowManager.LayoutParams attributes = countryPopup.activity.getWindow().getAttributes();
            attributes.alpha = 0.7F;
            countryPopup.activity.getWindow().setAttributes(attributes);
            // Colour 0 is fully transparent, so only the popup's own layout is drawn.
            countryPopup.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            countryPopup.popupWindow.showAsDropDown(binding.iconView, 0, offsetY, Gravity.END);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(Tagged msgEvent) {
        if (anchorAdapter != null) {
            for (Iterator<FullItemBean> it = anchorAdapter.getData().iterator(); it.hasNext(); ) {
                FullItemBean item = it.next();
                if (item.name.equals(msgEvent.text)) {
                    it.remove();
                }
            }
            anchorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 接收hi事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(Label label) {
        if (anchorAdapter != null) {
            for (int i = 0; i < anchorAdapter.getData().size(); i++) {
                if (anchorAdapter.getItem(i).name.equals(label.label)) {
                    anchorAdapter.getItem(i).visible = true;
                    // The loop does not stop at the first match, so duplicate names are all
                    // updated; the "sayHi" payload lets the adapter rebind only part of each row.
                    anchorAdapter.notifyItemChanged(i,"sayHi");//方便刷新控件，知道被打过招呼
                }
            }
        }
    }

    /**
     * 接收vip事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket vip) {
        // After a VIP event the member is fetched again. The list is always redrawn, and it is
        // reset to all countries and reloaded only when the fetched flag visible is true.
        MemberManager.getInstance().fetchMember(toString(), new ResultCallback<TimeBean>() {

            @Override
            public void onError(int errCode, String errMessage) {
                ToastUtils.logError("HomePageFragment", "getVipAfterRecharge", 1019, "code: " +
                    errCode + ", msg: " + errMessage);
            }

            @Override
            public void onSuccess(TimeBean stateFlag) {
                anchorAdapter.notifyDataSetChanged();
                if (stateFlag.visible) {
                    // 重新加载列表
                    applyCountryFilter("");
                    loadNextPage();
                }
            }

        });
    }

    public final void loadNextPage() {
        // When the layout is in none of these four states, the reload goes through
        // refreshLayout.autoRefresh(). Otherwise a page-1 "refresh" request for 30 items with the current
        // keyword is sent directly.
        if (refreshLayout.getState() != h.o.a.a.c.c.b.Refreshing && refreshLayout.getState() != h.o.a.a.c.c.b.Loading
                && refreshLayout.getState() != h.o.a.a.c.c.b.LoadFinish
                && refreshLayout.getState() != h.o.a.a.c.c.b.RefreshFinish) {
            refreshLayout.autoRefresh();
        } else {
            // Example: page becomes 1 and the request asks for page 1; a non-empty reply then lets
            // showDetail raise page to 2 for the next "load".
            page = 1;
            String random = keyword;
            IntPairTextRequest detailRequest = new IntPairTextRequest();
            detailRequest.label = random;
            detailRequest.count = page;
            // Each page holds 30 anchors.
            detailRequest.total = 30;
            presenter.showRecordDetail(detailRequest, "refresh");
        }
    }

    /**
     * Builds the same 30-item request as loadNextPage, but with the caller's code, page and tag;
     * it does not read or change fragment.page or keyword.
     */
    public static void loadAnchorPage(HomePageFragment fragment, String code, int page, String tag) {
        IntPairTextRequest detailRequest = new IntPairTextRequest();
        detailRequest.label = code;
        detailRequest.count = page;
        detailRequest.total = 30;
        fragment.presenter.showRecordDetail(detailRequest, tag);
    }

    @Override
    public void onDestroyView() {
        // Callbacks and requests were registered with toString() as their key, so the same key
        // removes them before the view goes away.
        CallbackManager.getInstance().removeCallbacks(toString());
        //解绑
        EventBus.getDefault().unregister(this);
        //取消请求
        MemberManager.getInstance().remove(toString());
        super.onDestroyView();
    }


    @Override
    public void showUserInfo(final TimeBean user) {
        anchorAdapter.notifyDataSetChanged();
        // The device language and the user's visible flag choose which country list the presenter
        // loads.
        presenter.showRecordList(ToastUtils.getLanguage(), user.visible);
    }

    @Override
    public void showContent() {
        pageState.showContent();
    }

    @Override
    public void showRecordItems(List<CountryBean> records, boolean fetch) {
        String code = "";
        // An "All" entry is put first in the given list, and that same list is handed to both
        // country adapters.
        records.add(0, new CountryBean(getResources().getString(R.string.All), "", ""));

        countrySelectAdapter.setItems(records);
        countryAdapter.setItems(records);
        // When fetch is true the filter resets to all countries. Otherwise the saved countryCode
        // is looked up; the last matching record wins, and a null or unmatched code leaves code as
        // "", the same as all countries.
        if (fetch) {
            applyCountryFilter("");
        } else {
            // 使用缓存国家
            for (CountryBean record : countrySelectAdapter.items) {
                if (record.countryNum.equals(countryCode)) {
                    code = record.countryNum;
                }
            }
            applyCountryFilter(code);
        }
        // A page-1 load follows in either case, for the filter just chosen.
        loadNextPage();
    }

    public final void applyCountryFilter(String code) {
        // keyword is set before the null check, so later requests use the new filter even when the
        // popup adapter does not exist yet.
        keyword = code;
        if (countrySelectAdapter == null || countryRecycler == null) {
            return;
        }
        countrySelectAdapter.selectedCode = code;
        countrySelectAdapter.notifyDataSetChanged();

        countryAdapter.selectedCode = code;
        countryAdapter.notifyDataSetChanged();

        // Finds the first strip entry whose countryNum equals the new code and scrolls to it; with
        // no match, item stays -1 and the strip does not move.
        int item = -1;
        for (int i = 0; i < countryAdapter.items.size(); i++) {
            CountryBean record = countryAdapter.items.get(i);
            if (record.countryNum.equals(countryAdapter.selectedCode)) {
                item = i;
                break;
            }
        }
        if (item >= 0) {
            countryRecycler.scrollToPosition(item);
        }
    }

    //处理点击国家
    public static void onCountryPicked(HomePageFragment fragment, boolean userType, String code, int pos){
        // userType true scrolls the strip to pos, closes the popup, applies the code and reloads.
        // False opens VipActivity with "6" and leaves the filter unchanged.
        if(userType){
            fragment.countryRecycler.smoothScrollToPosition(pos);
            fragment.countryPopup.popupWindow.dismiss();
            fragment.applyCountryFilter(code);
            fragment.loadNextPage();
        }
        else {
            VipActivity.start(fragment.context, "6");
        }
    }


}
