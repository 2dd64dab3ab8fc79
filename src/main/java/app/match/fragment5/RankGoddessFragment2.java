/*
 * Shows a ranking of MediaRecordBean entries. The first three entries of the first page fill a
 * fixed header, and the rest fill a RecyclerView below it. initView builds the header, lists and
 * listeners; it must run before initData, which creates the request and starts the first load.
 * loadRankPage asks the presenter for orders, and the presenter answers through showOrders or
 * showOrdersError. Both callbacks close the refresh indicator and switch pageState between
 * content, empty and error. initData, pull-to-refresh and the state view's retry all restart at
 * page 1.
 */
package app.match.fragment5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.PageStateView;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;

import common.util.StringUtils;
import mvp.base.PresenterFragment;
import app.ui.binding.RankListBinding;
import app.model.remote.MediaRecordBean;
import app.ui.home.adapter.RankListAdapter;
import h.q.a.r.a.request.OffsetRequest;
import app.im.bootstrap.ToastUtils;
import h.q.a.i.e.transform.ImageLoader;
import h.q.a.n.presenter.OrderPresenter;
import h.q.a.n.presenter.OrderListView;
import h.q.a.n.presenter.OrderView;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankGoddessFragment2 extends PresenterFragment<RankListBinding, OrderView> implements OrderListView {

    /**
     * Page number sent as the request offset. Only page 1 clears the old rows and refills the
     * header.
     */
    public int pageIndex = 1;
    /**
     * Reused for every load: it is created once in initData and only its offset changes per
     * request.
     */
    public OffsetRequest requestParams;
    /**
     * Rows shown below the header and handed to the adapter; onItemClick indexes into this list.
     */
    public List<MediaRecordBean> allItems;

    public RankListAdapter adapter;

    /**
     * Header views for rank one; the second and third groups mirror them. They are looked up once
     * in initView and filled in showOrders.
     */
    public ImageView avatarFirst;
    public TextView nameFirst;
    public TextView starsFirst;
    public ImageView countryFlagFirst;
    public ImageView starIconFirst;

    public ImageView avatarSecond;
    public TextView nameSecond;
    public TextView starsSecond;
    public ImageView countryFlagSecond;
    public ImageView starIconSecond;

    public ImageView avatarThird;
    public TextView nameThird;
    public TextView starsThird;
    public ImageView countryFlagThird;
    public ImageView starIconThird;

    /**
     * Up to three leading entries of the first page, shown in the header rather than in the rows.
     */
    public List<MediaRecordBean> topThree;
    /**
     * Taken from the binding in initView; the loading, content, empty and error states are
     * switched through it.
     */
    public PageStateView pageState;
    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        this.binding = RankListBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        this.binding.rankList.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new RankListAdapter(this);
        View header = this.getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        this.avatarFirst = header.findViewById(R.id.iv_avatar);
        this.nameFirst = header.findViewById(R.id.tv_name);
        this.starsFirst = header.findViewById(R.id.tv_StarNum);
        this.starIconFirst = header.findViewById(R.id.iv_star);
        this.countryFlagFirst = header.findViewById(R.id.iv_country1);

        this.avatarSecond = header.findViewById(R.id.iv_avatarNO2);
        this.nameSecond = header.findViewById(R.id.tv_nameNO2);
        this.starsSecond = header.findViewById(R.id.tv_starNumNO2);
        this.starIconSecond = header.findViewById(R.id.iv_starNO2);
        this.countryFlagSecond = header.findViewById(R.id.iv_country2);

        this.avatarThird = header.findViewById(R.id.iv_avatarNO3);
        this.nameThird = header.findViewById(R.id.tv_nameNO3);
        this.starsThird = header.findViewById(R.id.tv_starNumNO3);
        this.starIconThird = header.findViewById(R.id.iv_starNO3);
        this.countryFlagThird = header.findViewById(R.id.iv_country3);

        RelativeLayout firstNode = header.findViewById(R.id.rl_NO1);
        RelativeLayout secondNode = header.findViewById(R.id.rl_NO2);
        RelativeLayout thirdNode = header.findViewById(R.id.rl_NO3);
        // Each header slot opens a profile only when topThree holds an entry at that rank. With
        // fewer than three entries, the empty slots ignore clicks instead of indexing past the end
        // of the list.
        firstNode.setOnClickListener((view1)-> {
            if(this.topThree.size() >= 1) {
                // The record's title field is passed as the user id for the profile screen.
                this.openPersonalInfo(this.topThree.get(0)
                    .title);
            }
        });

        secondNode.setOnClickListener((view1)-> {
            if(this.topThree.size() >= 2) {
                this.openPersonalInfo(this.topThree.get(1)
                    .title);
            }
        });

        thirdNode.setOnClickListener((view1)-> {
            if(this.topThree.size() >= 3) {
                this.openPersonalInfo(this.topThree.get(2)
                    .title);
            }
        });
        this.adapter.setOnItemClickListener(this::onItemClick);
        this.adapter.addHeaderView(header);
        this.binding.rankList.setAdapter(this.adapter);
        // Both lists must exist before the first showOrders call, which clears them and adds to
        // them.
        this.allItems = new ArrayList();
        this.topThree = new ArrayList();
        this.binding.rankListRefresh.setMiloRefreshListener(new RankRefreshListener(this));
        // With load-more off, RankRefreshListener's refresh is the only pull gesture, and it
        // restarts at page 1.
        this.binding.rankListRefresh.setMiloLoadMoreEnabled(false);
        this.pageState = this.binding.pageState;
        PageStateView stateView = this.pageState;
        stateView.contentViews = new View[]{this.binding.rankListRefresh};
        // Retry from the state view follows the same path as initData: it shows loading, returns
        // to page 1 and reloads.
        this.pageState.setOnClickRefreshListener(()-> {
            this.pageState.showLoading();
            this.pageIndex = 1;
            this.loadRankPage();
        });
    }

    @Override
    public void initData() {
        // The constructor receives this fragment and the instance is not stored here; loadRankPage
        // reaches the presenter through this.presenter.
        new OrderPresenter(this);
        this.requestParams = new OffsetRequest();
        this.requestParams.limit = 50;
        this.pageState.showLoading();
        this.pageIndex = 1;
        this.loadRankPage();
    }

    public final void loadRankPage() {
        // Offset is set to the page number itself, so page 1 is sent as offset 1 and page 2 as
        // offset 2, each with limit 50.
        this.requestParams.offset = this.pageIndex;
        this.presenter.loadOrders(this.requestParams);
    }

    public final void openPersonalInfo(String userId) {
        PersonalInfoActivity.start(this.context, userId);
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position is looked up in allItems, the list last passed to adapter.setList, and the
        // record's title is used as the user id.
        String publisherId = this.allItems.get(position).title;
        PersonalInfoActivity.start(this.context, publisherId);
    }

    @Override
    public void showOrders(List<MediaRecordBean> responses) {
        // Both indicators are closed first, so a refresh gesture ends even when the response is
        // null.
        if(this.binding.rankListRefresh.isRefreshing()) {
            this.binding.rankListRefresh.finishRefresh();
        }

        if(this.binding.rankListRefresh.isLoading()) {
            this.binding.rankListRefresh.finishLoadMore();
        }

        // A null response leaves both lists as they were; only the page state below is updated.
        if(responses != null) {
            // On the first page the top three entries go to the header, the rest to the list.
            if(this.pageIndex == 1) {
                this.allItems.clear();
                this.topThree.clear();
                int i;
                // Reading get(0) and then calling remove(0) three times moves the first three
                // entries out of responses in order. With 5 entries, entries 0 to 2 go to topThree
                // and entries 3 and 4 stay for allItems. This changes the caller's list.
                if(responses.size() > 2) {
                    for(i=0; i<3; i++) {
                        this.topThree.add(responses.get(0));
                        responses.remove(0);
                    }
                } else {
                    this.topThree.addAll(responses);
                    responses.clear();
                }
            }

            // On later pages topThree keeps what page 1 put there, and every entry is appended to
            // the rows.
            this.allItems.addAll(responses);
            // Header slots are filled only for ranks that have an entry: publisher gives the
            // avatar, author the name, year the star count and summary the flag image. Slots
            // beyond topThree's size are left untouched.
            switch (this.topThree.size()) {
                case(0):
                    break;
                case(1): {
                    ImageLoader.loadCachedCenterCrop(this.getActivity(), this.topThree.get(0).publisher, this.avatarFirst, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    this.nameFirst.setText(this.topThree.get(0).author);
                    StringUtils.appendAndShow(StringUtils.newStringBuilder("+"), this.topThree.get(0).year, "", this.starsFirst);
                    this.starIconFirst.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlainFragment(this, this.topThree.get(0).summary, this.countryFlagFirst);
                    break;
                }
                case(2): {
                    ImageLoader.loadCachedCenterCrop(this.getActivity(), this.topThree.get(0).publisher, this.avatarFirst, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    ImageLoader.loadCachedCenterCrop(this.getActivity(), this.topThree.get(1).publisher, this.avatarSecond, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    this.nameFirst.setText(this.topThree.get(0).author);
                    this.nameSecond.setText(this.topThree.get(1).author);
                    StringUtils.appendAndShow(StringUtils.newStringBuilder("+"), this.topThree.get(0).year, "", this.starsFirst);
                    StringUtils.appendAndShow(StringUtils.newStringBuilder("+"), this.topThree.get(1).year, "", this.starsSecond);
                    this.starIconFirst.setVisibility(View.VISIBLE);
                    this.starIconSecond.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlainFragment(this, this.topThree.get(0).summary, this.countryFlagFirst);
                    ImageLoader.loadPlainFragment(this, this.topThree.get(1).summary, this.countryFlagSecond);
                    break;
                }
                case(3): {
                    ImageLoader.loadCachedCenterCrop(this.getActivity(), this.topThree.get(0).publisher, this.avatarFirst, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    ImageLoader.loadCachedCenterCrop(this.getActivity(), this.topThree.get(1).publisher, this.avatarSecond, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    ImageLoader.loadCachedCenterCrop(this.getActivity(), this.topThree.get(2).publisher, this.avatarThird, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    this.nameFirst.setText(this.topThree.get(0).author);
                    this.nameSecond.setText(this.topThree.get(1).author);
                    this.nameThird.setText(this.topThree.get(2).author);
                    StringUtils.appendAndShow(new StringBuilder(), this.topThree.get(0).year, "", this.starsFirst);
                    StringUtils.appendAndShow(new StringBuilder(), this.topThree.get(1).year, "", this.starsSecond);
                    StringUtils.appendAndShow(new StringBuilder(), this.topThree.get(2).year, "", this.starsThird);
                    this.starIconFirst.setVisibility(View.VISIBLE);
                    this.starIconSecond.setVisibility(View.VISIBLE);
                    this.starIconThird.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlainFragment(this, this.topThree.get(0).summary, this.countryFlagFirst);
                    ImageLoader.loadPlainFragment(this, this.topThree.get(1).summary, this.countryFlagSecond);
                    ImageLoader.loadPlainFragment(this, this.topThree.get(2).summary, this.countryFlagThird);
                    break;
                }
                default: {
                    break;
                }
            }
            this.adapter.setList(this.allItems);
        }

        // The empty state shows only when neither the header nor the rows hold anything, so a
        // single header entry is enough to show content. This check also runs for a null response.
        if(this.allItems.size() == 0 && this.topThree.size() == 0) {
            this.pageState.showEmpty();
        } else {
            this.pageState.showContent();
        }
    }

    @Override
    public void showOrdersError(int code, String msg) {
        // Only a failed first page replaces the screen with the error state; for later pages the
        // page state is left as it was.
        if(this.pageIndex == 1) {
            this.pageState.showError();
        }

        if(this.binding.rankListRefresh.isLoading()) {
            this.binding.rankListRefresh.finishLoadMore();
        }

        if(this.binding.rankListRefresh.isRefreshing()) {
            this.binding.rankListRefresh.finishRefresh();
        }

        ToastUtils.logError("RankGoddessFragment", "getGoddessListFailed", 1011, "code:" + code + ", msg:" + msg);
    }
}
