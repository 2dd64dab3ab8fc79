/*
 * Shows one relation list, chosen by the key_relation_type argument, with a search box that
 * filters it by name. initView wires the views, EventBus and TaskPresenter, then loads the list.
 * The presenter answers through showDetail, which stores the full list in relations and shows it,
 * or through showResult, which shows a panel that retries when tapped. Typing runs RelationFilter
 * over relations and pushes the matches to the adapter. Follow and unfollow results come back
 * through ListenerRegistry listeners keyed by this fragment's toString, and onDestroy removes
 * them.
 */
package app.relation.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.callback.CacheCallback;
import app.callback.ListenerRegistry;
import app.callback.RegistryCallback;
import h.q.a.api.ApiManager;
import app.im.bootstrap.ToastUtils;
import app.model.remote.FullItemBean;
import app.model.remote.ItemListBean;
import h.q.a.r.a.request.KeyRequest;
import app.model2.Slot;
import app.relation.adapter.RelationAdapter;
import app.ui.binding.FrameProgressBinding;
import app.ui.binding.ImgItemBinding;
import app.ui.binding.NestedListBinding;
import app.ui.order.DetailView;
import app.ui.order.TaskPresenter;
import app.ui.order.TaskView;
import common.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import mvp.base.PresenterFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RelationFragment extends PresenterFragment<NestedListBinding, DetailView> implements TaskView, Filterable {
    public RelationAdapter adapter;
    /**
     * Set from the arguments. "friends" picks the search hint, and "fans" hides the search row.
     */
    public String relationType;
    public RelationFilter filter;
    /**
     * The full unfiltered list from the last successful load, and the source for filtering. It
     * stays null until the first load.
     */
    public List<FullItemBean> relations;

    /**
     * Filters relations by case-insensitive substring on category. Android's Filter runs
     * performFiltering off the main thread and publishResults on it.
     */
    public class RelationFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence s) {
            List<FullItemBean> values;
            FilterResults results = new FilterResults();
            // Before the first load there is nothing to filter, so the results keep count 0 and
            // null values.
            if (relations == null) {
                return results;
            }
            if (TextUtils.isEmpty(s)) {
                // An empty query returns the stored list itself, not a copy.
                values = relations;
                results.count = relations.size();
            } else {
                List<FullItemBean> list = new ArrayList<>();
                for (FullItemBean fullItemBean : relations) {
                    // Both sides are trimmed and lower-cased. For example, query " Ann" matches
                    // category "Joanna" because "joanna" contains "ann".
                    if (fullItemBean.category.trim().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        list.add(fullItemBean);
                    }
                }
                values = list;
                results.count = list.size();
            }
            results.values = values;
            return results;
        }

        @Override
        public void publishResults(CharSequence s, FilterResults filterResults) {
            //noinspection unchecked
            List<FullItemBean> data = (List<FullItemBean>) filterResults.values;
            // Replaces the adapter data with the matches, so adapter positions then index the
            // filtered list.
            adapter.setList(data);
        }
    }

    /**
     * Use this factory, because initView reads the type from the arguments and would fail without
     * them.
     */
    public static RelationFragment newInstance(String type) {
        RelationFragment fragment = new RelationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_relation_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void refreshRelations() {
        binding.progressSection.rootView.setVisibility(View.VISIBLE);
        // Shows the progress overlay first. showDetail and showResult both hide it again when the
        // presenter answers.
        presenter.submitItem(1, Integer.MAX_VALUE, relationType, "refresh");
    }

    /**
     * Null beans are ignored. A fresh token pairs this request with its listener in
     * ListenerRegistry under this fragment's tag, and CacheCallback gets the same registry, tag
     * and token.
     */
    public final void followUser(FullItemBean fullItemBean) {
        if (fullItemBean == null) {
            return;
        }
        binding.progressSection.rootView.setVisibility(View.VISIBLE);
        ListenerRegistry instance = ListenerRegistry.getInstance();
        String tag = toString();
        Object token = new Object();
        instance.put(tag, token, new ListenerRegistry.Listener() {
            @Override
            public void onSuccess() {
                binding.progressSection.rootView.setVisibility(View.GONE);
                // The bean is changed in place and the rows redrawn, so its row switches to
                // unfollow. The filtered list and the full list hold the same objects.
                fullItemBean.featured = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.relation_suc);
            }

            @Override
            public void onError(int i, String str) {
                binding.progressSection.rootView.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                StringUtils.appendAndReport(new StringBuilder().append("code: ").append(i).append(", msg: "), str, "RelationFragment", "follow", 1015);
            }
        });
        // The listener is stored before the request is subscribed.
        ApiManager.api.follow(new KeyRequest(fullItemBean.name)).subscribe(new CacheCallback(instance, tag, token));
    }

    /**
     * Works like followUser with the same tag and token scheme, but calls unfollow, reports
     * through RegistryCallback and clears featured on success.
     */
    public final void unfollowUser(FullItemBean fullItemBean) {
        if (fullItemBean == null) {
            return;
        }
        binding.progressSection.rootView.setVisibility(View.VISIBLE);
        ListenerRegistry instance = ListenerRegistry.getInstance();
        String tag = toString();
        Object token = new Object();
        instance.put(tag, token, new ListenerRegistry.Listener() {
            @Override
            public void onSuccess() {
                binding.progressSection.rootView.setVisibility(View.GONE);
                fullItemBean.featured = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(R.string.unrelation_suc);
            }

            @Override
            public void onError(int i, String str) {
                binding.progressSection.rootView.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.unrelation_error);
                // Unfollow failures are reported with code 1014, and follow failures with 1015.
                StringUtils.appendAndReport(new StringBuilder().append("code: ").append(i).append(", msg: "), str, "RelationFragment", "unfollow", 1014);
            }
        });
        ApiManager.api.unfollow(new KeyRequest(fullItemBean.name)).subscribe(new RegistryCallback(instance, tag, token));
    }

    /**
     * Success path: hides the progress overlay and the error panel and shows the list. A null
     * items list leaves the previous data on screen.
     */
    @Override
    public void showDetail(ItemListBean itemListBean) {
        binding.progressSection.rootView.setVisibility(View.GONE);
        binding.panel.container.setVisibility(View.GONE);
        binding.listView.setVisibility(View.VISIBLE);
        List<FullItemBean> list = itemListBean.items;
        if (list != null) {
            relations = list;
            // The full list is shown even if the search box holds text, and filtering runs again
            // only on the next edit.
            adapter.setList(list);
        }
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    /**
     * Runs on the main thread for every posted Slot event, and redraws every row once the list has
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(Slot slot) {
        if (adapter != null) {
            List<FullItemBean> list = this.relations;
            if (list != null) {
                Iterator<FullItemBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    iterator.next();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failure path: swaps the list for the error panel, which reloads when tapped, and reports
     * code 1017 with the message.
     */
    @Override
    public void showResult(String str, int i, String str2) {
        binding.progressSection.rootView.setVisibility(View.GONE);
        binding.panel.container.setVisibility(View.VISIBLE);
        binding.listView.setVisibility(View.GONE);
        StringUtils.appendAndReport(new StringBuilder().append("code: ").append(i).append(", msg: "), str2, "RelationFragment", "getRelationList", 1017);
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fg_relation, container, false);
        // id tracks the lookup in progress, so the final exception names the view that was
        // missing.
        int id = R.id.et_search;
        EditText et_search = (EditText) view.findViewById(id);
        if (et_search != null) {
            id = R.id.ll_load;
            View load = view.findViewById(id);
            if (load != null) {
                FrameLayout frameLayout = (FrameLayout) load;
                // loading is searched inside ll_load, and ll_load is itself the FrameLayout root
                // of the progress binding.
                ProgressBar loading = (ProgressBar) load.findViewById(R.id.loading);
                if (loading == null) {
                    String resourceName = load.getResources().getResourceName(R.id.loading);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                FrameProgressBinding frameProgressBinding = new FrameProgressBinding(frameLayout, frameLayout, loading);
                id = R.id.ll_network;
                View network = view.findViewById(id);
                if (network != null) {
                    ImgItemBinding network_binding = ImgItemBinding.inflate(network);
                    LinearLayout ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
                    if (ll_search != null) {
                        RecyclerView rv_follow = (RecyclerView) view.findViewById(R.id.rv_follow);
                        if (rv_follow != null) {
                            // Reached only when every required view exists.
                            binding = new NestedListBinding((LinearLayout) view, et_search, frameProgressBinding, network_binding, ll_search, rv_follow);
                            return;
                        }
                        id = R.id.rv_follow;
                    } else {
                        id = R.id.ll_search;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    @Override
    public void initView(Bundle bundle, View view) {
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        synchronized (eventBus) {
            // EventBus throws if the same subscriber registers twice, so registration is skipped
            // when this object is already registered.
            registered = eventBus.isRegistered(this);
        }
        if (!registered) {
            EventBus.getDefault().register(this);
        }
        presenter = new TaskPresenter(this);
        // Arguments must come from newInstance, since a null bundle would throw here.
        String string = getArguments().getString("key_relation_type");
        this.relationType = string;
        // "friends" gets the search_mutu hint, and every other type gets search_follow.
        binding.inputField.setHint("friends".equals(string) ? R.string.search_mutu : R.string.search_follow);
        // The search row is hidden only for "fans".
        binding.listContainer.setVisibility(!"fans".equals(this.relationType) ? View.VISIBLE : View.GONE);
        this.filter = new RelationFilter();
        // Tapping the error panel reloads the list.
        binding.panel.container.setOnClickListener(view1 -> refreshRelations());
        adapter = new RelationAdapter(this);
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listView.setAdapter(this.adapter);
        // the empty view can only be inflated once the adapter is attached
        ViewGroup recyclerView = adapter.getRecyclerViewOrNull();
        if (recyclerView != null) {
            View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.empty_relation, recyclerView, false);
            adapter.setEmptyView(emptyView);
        }
        // Only these two child ids reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.tv_follow, R.id.tv_unfollow);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Each edit queues a filter pass over the stored full list.
                getFilter().filter(charSequence);
            }
        });
        // The first load comes after the adapter is set up, so showDetail can fill it.
        refreshRelations();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and drops every listener stored under this fragment's tag.
        EventBus.getDefault().unregister(this);
        ListenerRegistry.getInstance().remove(toString());
        super.onDestroy();
    }

    /**
     * Position i indexes the adapter's current data, which may be the filtered list, so the tapped
     * bean is the one used.
     */
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int i) {
        if (view.getId() == R.id.tv_follow) {
            followUser(adapter.getData().get(i));
        } else if (view.getId() == R.id.tv_unfollow) {
            unfollowUser(adapter.getData().get(i));
        }
    }

    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int i) {
        // Opens the profile for the tapped row's name.
        PersonalInfoActivity.start(getActivity(), adapter.getData().get(i).name);
    }

}
