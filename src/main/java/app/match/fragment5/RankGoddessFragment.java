/*
 * Shows a ranking list in which the first three entries of page 1 fill a fixed header, and the
 * remaining entries are rows below it. initData sets up the presenter and a 50-entry request, then
 * requestRankList sends it with page as the offset. showStats splits and shows the reply, and
 * showStatsError reports failures. page is reset to 1 before each full reload, whether from
 * initData or from the retry action.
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

import mvp.base.PresenterFragment;
import app.ui.binding.RankListBinding;
import app.model.remote.SummaryRecordBean;

import h.q.a.r.a.request.OffsetRequest;
import h.q.a.i.e.transform.ImageLoader;
import app.im.bootstrap.ToastUtils;
import app.ui.home.adapter.RankBoardAdapter;
import h.q.a.n.presenter.StatsListView;
import h.q.a.n.presenter.StatsPresenter;
import h.q.a.n.presenter.StatsView;

import java.util.ArrayList;
import java.util.List;

public class RankGoddessFragment extends PresenterFragment<RankListBinding, StatsView> implements StatsListView {

    public PageStateView PageState;
    /**
     * Its header view carries the three podium slots; the rows hold allList.
     */
    public RankBoardAdapter rankAdapter;
    /**
     * Entries shown as rows: everything after the first three on page 1, plus every entry of any
     * later page.
     */
    public List<SummaryRecordBean> allList;
    /**
     * Up to three entries for the header, refilled only when page is 1.
     */
    public List<SummaryRecordBean> topThreeList;
    /**
     * limit stays at 50; offset is overwritten with page before every request.
     */
    public OffsetRequest rankRequest;
    public int page = 1;
    public ImageView avatar1,avatar2,avatar3;
    public ImageView countryIcon1,countryIcon2,countryIcon3;
    public TextView name1,name2,name3,star1,star2,star3;
    public ImageView starIcon1,starIcon2,starIcon3;
    @Override
    public void showStats(List<SummaryRecordBean> maleStatsBeans) {
        if (binding.rankListRefresh.isRefreshing()) {
            binding.rankListRefresh.finishRefresh();
        }
        if (binding.rankListRefresh.isLoading()) {
            binding.rankListRefresh.finishLoadMore();
        }

        if (maleStatsBeans != null) {
            // Example: a 50-entry first page puts entries 0–2 in the header and 47 in the rows;
            // with 2 entries, both go to the header and the rows stay empty.
            if (page == 1) {
                allList.clear();
                topThreeList.clear();
                if (maleStatsBeans.size()>2) {
                    for (int j=0;j<3;j++) {
                        // get(0) followed by remove(0) three times takes the original entries 0, 1
                        // and 2, in that order.
                        topThreeList.add(maleStatsBeans.get(0));
                        maleStatsBeans.remove(0);
                    }
                }else {
                    topThreeList.addAll(maleStatsBeans);
                    maleStatsBeans.clear();
                }
            }

            // After page 1, the whole reply is appended, since the header split happens only when
            // page is 1.
            allList.addAll(maleStatsBeans);

            // Only as many slots as there are entries are filled, each with avatar, name, country
            // image and width shown with a "+" prefix (width 120 shows "+120"). With zero entries,
            // no header view is touched.
            switch (topThreeList.size()){
                case 1:
                    ImageLoader.loadCachedCenterCrop(getActivity() , topThreeList.get(0).publisher, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    name1.setText(topThreeList.get(0).author);
                    star1.setText("+" + topThreeList.get(0).width + "");
                    starIcon1.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlainFragment( this, topThreeList.get(0).summary, countryIcon1);
                    break;
                case 2:

                    ImageLoader.loadCachedCenterCrop(getActivity() , topThreeList.get(0).publisher, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    ImageLoader.loadCachedCenterCrop(getActivity() , topThreeList.get(1).publisher, avatar2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    name1.setText(topThreeList.get(0).author);
                    name2.setText(topThreeList.get(1).author);
                    star1.setText("+" + topThreeList.get(0).width + "");
                    star2.setText("+" + topThreeList.get(1).width + "");
                    starIcon1.setVisibility(View.VISIBLE);
                    starIcon2.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlainFragment( this, topThreeList.get(0).summary, countryIcon1);
                    ImageLoader.loadPlainFragment( this, topThreeList.get(1).summary, countryIcon2);
                    break;
                case 3:

                    ImageLoader.loadCachedCenterCrop(getActivity() , topThreeList.get(0).publisher, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    ImageLoader.loadCachedCenterCrop(getActivity() , topThreeList.get(1).publisher, avatar2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    ImageLoader.loadCachedCenterCrop(getActivity() , topThreeList.get(2).publisher, avatar3, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                    name1.setText(topThreeList.get(0).author);
                    name2.setText(topThreeList.get(1).author);
                    name3.setText(topThreeList.get(2).author);
                    star1.setText("+" + topThreeList.get(0).width + "");
                    star2.setText("+" + topThreeList.get(1).width + "");
                    star3.setText("+" + topThreeList.get(2).width + "");
                    starIcon1.setVisibility(View.VISIBLE);
                    starIcon2.setVisibility(View.VISIBLE);
                    starIcon3.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlainFragment( this, topThreeList.get(0).summary, countryIcon1);
                    ImageLoader.loadPlainFragment( this, topThreeList.get(1).summary, countryIcon2);
                    ImageLoader.loadPlainFragment( this, topThreeList.get(2).summary, countryIcon3);
                    break;
            }


            rankAdapter.setList(allList);
        }
        // The empty state needs both lists empty; after a null reply the choice rests on whatever
        // the lists already held.
        if (allList.size() == 0&&topThreeList.size()==0) {
            PageState.showEmpty();
        } else {
            PageState.showContent();
        }
    }


    @Override
    public void showStatsError(int type, String msg) {
        // The error page is shown only for the first page; on later pages the rows already shown
        // stay and the failure is only logged.
        if (page == 1) {
            PageState.showError();
        }
        if (binding.rankListRefresh.isLoading()) {
            binding.rankListRefresh.finishLoadMore();
        }
        if (binding.rankListRefresh.isRefreshing()) {
            binding.rankListRefresh.finishRefresh();
        }

        ToastUtils.logError("RankGoddessFragment","getMaleRankListFailed",1012, "code:" + type + ", msg:" + msg);
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        binding = RankListBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        binding.rankList.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankBoardAdapter(this);
        // The header is inflated without a parent, and its podium views are kept in fields for
        // showStats to fill.
        View headerView = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        avatar1 = headerView.findViewById(R.id.iv_avatar);
        name1 =  headerView.findViewById(R.id.tv_name);
        star1 =  headerView.findViewById(R.id.tv_StarNum);
        starIcon1 =  headerView.findViewById(R.id.iv_star);
        countryIcon1 =  headerView.findViewById(R.id.iv_country1);
        avatar2 = headerView.findViewById(R.id.iv_avatarNO2);
        name2 =  headerView.findViewById(R.id.tv_nameNO2);
        star2 =  headerView.findViewById(R.id.tv_starNumNO2);
        starIcon2 =  headerView.findViewById(R.id.iv_starNO2);
        countryIcon2 =  headerView.findViewById(R.id.iv_country2);
        avatar3 = headerView.findViewById(R.id.iv_avatarNO3);
        name3 =  headerView.findViewById(R.id.tv_nameNO3);
        star3 =  headerView.findViewById(R.id.tv_starNumNO3);
        starIcon3 =  headerView.findViewById(R.id.iv_starNO3);
        countryIcon3 =  headerView.findViewById(R.id.iv_country3);
        RelativeLayout NO1 = headerView.findViewById(R.id.rl_NO1);
        RelativeLayout NO2 = headerView.findViewById(R.id.rl_NO2);
        RelativeLayout NO3 = headerView.findViewById(R.id.rl_NO3);

        binding.rankList.setAdapter(rankAdapter);
        // The header sits above all rows, so row positions in the adapter are offset by one.
        rankAdapter.addHeaderView(headerView);
        // showStats and the empty-state check use these lists, so they must exist before any reply
        // arrives.
        allList = new ArrayList<>();
        topThreeList = new ArrayList<>();
        binding.rankListRefresh.setMiloRefreshListener(new ListRefreshListener(this));
        // Load-more is turned off, leaving the refresh gesture as the only pull action.
        binding.rankListRefresh.setMiloLoadMoreEnabled(false);

        PageState  = binding.pageState;
        PageState.contentViews = new View[]{binding.rankListRefresh};
        // Retry shows the loading state and reloads from page 1, so showStats resets the header
        // and rows.
        PageState.setOnClickRefreshListener(() -> {
            PageState.showLoading();
            page = 1;
            requestRankList();
        });

    }

    @Override
    public void initData() {
        // The presenter is created before requestRankList uses it below.
        new StatsPresenter(this);
        rankRequest = new OffsetRequest();
        rankRequest.limit = 50;
        PageState.showLoading();
        page = 1;
        requestRankList();
    }

    public final void requestRankList() {
        // offset receives the page number itself, not a count of skipped entries.
        rankRequest.offset = page;
        presenter.loadStats(rankRequest);
    }

}
