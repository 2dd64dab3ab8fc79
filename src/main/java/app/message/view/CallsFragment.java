/*
 * Shows a paged list of call records with pull-to-refresh and load-more, fed by a presenter that
 * reports back through showList and onError. The refresh callbacks, onResume and showList share
 * the page counter: a refresh or resume resets it to 1, and each delivered batch advances it, so
 * load-more asks for the following page. Tapping a row opens a profile, and tapping its video icon
 * starts a call-permission check whose result goes to VipCheckCallback. Listeners registered under
 * this fragment's toString() are removed in onDestroyView.
 */
package app.message.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;

import app.call.model.CallState;
import h.l.a.client.ApiManager;
import mvp.base.PresenterFragment;
import app.ui.binding.ListRefreshBinding;
import h.q.a.p.adapter.CallsAdapter;
import app.message.presenter.ListContract;
import app.message.presenter.ListPresenter;
import app.message.presenter.ListPresenterView;
import app.model.remote.DetailBean;
import app.user.manager.CallbackManager;

import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class CallsFragment extends PresenterFragment<ListRefreshBinding, ListContract> implements ListPresenterView {
	public CallsAdapter adapter;
	/**
	 * Page to request on the next load-more; reset to 1 on every refresh and advanced by showList.
	 */
	public int page = 1;
	public int pageSize = 20;

	@Override
	public void onError(int code, String msg) {
		binding.contentLayout.setVisibility(View.GONE);

		// The page counter is left unchanged, so the next load-more asks for the same page again.
		// Both finish calls are made because the failed request may have been either a refresh or
		// a load-more.
		binding.refreshLayout.finishRefresh();
		binding.refreshLayout.finishLoadMore();
	}

	@Override
	public void showList(List<DetailBean> items, boolean refresh) {
		// A refresh replaces all rows; a load-more appends the batch to the existing ones.
		if (refresh) {
			adapter.setList(items);
		} else {
			adapter.addData(items);
		}

		// The header view is shown only when the adapter holds no rows after the merge, for
		// example when a refresh returns an empty list.
		if (adapter.getData().size() == 0) {
			binding.headerLayout.setVisibility(View.VISIBLE);
		}else{
			binding.headerLayout.setVisibility(View.GONE);
		}
        binding.contentLayout.setVisibility(View.GONE);

		binding.refreshLayout.finishRefresh();
		binding.refreshLayout.finishLoadMore();

		// Advances after every delivered batch, even an empty one. Example: onResume loads page 1
		// and page becomes 2, so the next load-more requests page 2 and page then becomes 3.
		page++;
	}

	@Override
	public void initData() {

	}

	@Override
	public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
		View inflate = inflater.inflate(R.layout.fragment_calls, container, false);
		// id always holds the view being looked up, so when the chain stops the exception names
		// the first missing view; if rl_loading is absent, the message names rl_loading.
		int id = R.id.iv_empty;
		ImageView ivEmpty = inflate.findViewById(id);
		if(ivEmpty != null){
			id = R.id.rl_empty;
			RelativeLayout rlEmpty = inflate.findViewById(id);
			if(rlEmpty != null){
				id = R.id.rl_loading;
				RelativeLayout rlLoading = inflate.findViewById(id);
				if(rlLoading != null){
					id = R.id.rv_calls;
					RecyclerView rvCalls = inflate.findViewById(id);
					if(rvCalls != null){
						id = R.id.srl_refresh;
						MiloRefreshLayout srlRefresh = inflate.findViewById(id);
						if(srlRefresh != null){
							id = R.id.tv_title;
							TextView tvTitle = inflate.findViewById(id);
							if(tvTitle != null){
								// The layout root must be a RelativeLayout or this cast throws
								// ClassCastException.
								this.binding = new ListRefreshBinding((RelativeLayout) inflate,ivEmpty,rlEmpty,rlLoading,rvCalls,srlRefresh,tvTitle);
								return;
							}
						}
					}
				}
			}
		}
		String tag = inflate.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(tag));
	}

	@Override
	public void initView(Bundle savedInstanceState, View rootView) {
		// The new presenter is not kept in a local; later calls go through the inherited presenter
		// field.
		new ListPresenter(this);
		binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new CallsAdapter();
		binding.listView.setAdapter(adapter);
		binding.contentLayout.setVisibility(View.VISIBLE);
		// Registers iv_video so its taps reach the child-click listener below instead of the row
		// click listener.
		adapter.addChildClickViewIds(R.id.iv_video);
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
				if (view.getId() == R.id.iv_video) {
					DetailBean item = adapter.getData().get(position);
					// While a call is already active the tap is ignored and no permission check
					// starts.
					if (!CallState.InstanceHolder.instance.isActive()) {
						// The first argument, this fragment's toString(), is the same key that
						// onDestroyView passes to clearListeners.
						ApiManager.InstanceHolder.INSTANCE.checkAllowCall(CallsFragment.this.toString(), CallsFragment.class.getSimpleName(), item.createTime, "videoChat",
								new VipCheckCallback(CallsFragment.this, item));
					}
				}
			}
		});
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
				// Opens the profile, passing the row's title field.
				PersonalInfoActivity.start(getContext(), adapter.getData().get(position).title);
			}
		});

		binding.refreshLayout.setMiloLoadMoreEnabled(true);
		binding.refreshLayout.setMiloRefreshEnabled(true);
		binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.MiloRefreshListener() {
			@Override
			public void onLoadMore(MiloRefreshLayout ptrFrameLayout) {
				// Uses the current page without resetting it, so it asks for the page after the
				// last delivered batch.
				presenter.loadList(page, pageSize, false);
			}

			@Override
			public void onRefresh(MiloRefreshLayout layout) {
				page = 1;
				presenter.loadList(page, pageSize, true);
			}
		});

		binding.headerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				binding.refreshLayout.autoRefresh();
				binding.headerLayout.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads from page 1 each time the fragment resumes; CallsPagerAdapter resumes only the
		// current page, so this runs when the calls page becomes current.
		page = 1;
		presenter.loadList(page, pageSize, true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Uses the same toString() key given to checkAllowCall, so the entries removed are the
		// ones this fragment registered.
		CallbackManager.getInstance().removeCallbacks(toString());
		ApiManager.InstanceHolder.INSTANCE.clearListeners(toString());
	}

}
