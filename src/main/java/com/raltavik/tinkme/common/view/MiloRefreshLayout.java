/*
 * Wraps the single child from the layout file in a SwipeRefreshLayout and can overlay a footer at
 * the bottom centre. A pull or autoRefresh goes through startRefresh, and scrolling down to the
 * list's end goes through startLoadMore. Both set the state field and call the listener, and the
 * matching finish method clears the spinner or the footer. The state field keeps the two passes
 * from overlapping: load-more is refused during a refresh, and a refresh first ends any load-more.
 */
package com.raltavik.tinkme.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import h.o.a.a.c.b.f_2;
import h.o.a.a.c.c.b;

/**
 * The app's refresh layout: pulling its content down refreshes (SwipeRefreshLayout's spinner), and
 * scrolling its list to the end loads more while the default footer (h.o.a.a.c.a) shows. Both go to
 * one MiloRefreshListener, and the screen ends them with finishRefresh / finishLoadMore.
 */
public class MiloRefreshLayout extends FrameLayout implements f_2 {
    /** Refresh and load-more callbacks; load-more does nothing unless overridden. */
    public abstract static class MiloRefreshListener {
        public abstract void onRefresh(MiloRefreshLayout layout);

        public void onLoadMore(MiloRefreshLayout layout) {
        }
    }

    /**
     * Created in the constructor, but it becomes a child of this layout only in onFinishInflate.
     */
    public final SwipeRefreshLayout swipe;
    public MiloRefreshListener listener;
    public boolean loadMoreEnabled = true;
    /**
     * Starts at b.None. It becomes Refreshing or Loading when a pass starts and RefreshFinish or
     * LoadFinish when that pass ends. Only Refreshing and Loading block startLoadMore.
     */
    public b state = b.None;
    public View footer;

    public MiloRefreshLayout(Context context) {
        this(context, null);
    }

    public MiloRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        // The spinner's own pull gesture calls startRefresh, so a user pull and autoRefresh take
        // the same path.
        swipe.setOnRefreshListener(this::startRefresh);
    }

    /** Moves the children from the layout file into the pull-to-refresh container. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is moved. Any further children stay in this FrameLayout, beneath
        // the swipe container and the footer.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            removeView(content);
            swipe.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The footer comes from the static footerCreator when one is set. Without it, footer stays
        // null and load-more runs with nothing shown.
        if (h.o.a.a.c.a.footerCreator != null) {
            footer = h.o.a.a.c.a.footerCreator.a(getContext(), this).getView();
            footer.setVisibility(GONE);
            // Added last so that it draws above the swipe container.
            addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        // Searches the moved child, so the list may sit anywhere inside it. If no RecyclerView is
        // found, scrolling never triggers load-more.
        RecyclerView list = findList(content);
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning
                    // false means the bottom edge is reached. Every such scroll event calls
                    // startLoadMore, which drops repeats while state is Loading.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Depth-first search that checks the view itself first, then its children in order, and
     * returns the first RecyclerView. Returns null for a null view or when none is found.
     */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    public void setMiloRefreshListener(MiloRefreshListener listener) {
        this.listener = listener;
    }

    public void setMiloRefreshEnabled(boolean enabled) {
        swipe.setEnabled(enabled);
    }

    public void setMiloLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public b getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == b.Refreshing;
    }

    public boolean isLoading() {
        return state == b.Loading;
    }

    /** Shows the spinner and refreshes as if pulled. */
    public void autoRefresh() {
        swipe.setRefreshing(true);
        startRefresh();
    }

    /**
     * Any running load-more is finished first, so its footer hides before the refresh starts.
     * State becomes Refreshing even with no listener, and that blocks load-more until
     * finishRefresh.
     */
    public void startRefresh() {
        if (state == b.Loading) {
            finishLoadMore();
        }
        state = b.Refreshing;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        // Keeps to one pass at a time. If load-more is disabled, a pass is already running, or
        // there is no listener, it returns without touching the state.
        if (!loadMoreEnabled || state == b.Refreshing || state == b.Loading || listener == null) {
            return;
        }
        state = b.Loading;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        listener.onLoadMore(this);
    }

    /**
     * Safe to call when nothing is running: it only hides the spinner and sets RefreshFinish.
     */
    public void finishRefresh() {
        swipe.setRefreshing(false);
        state = b.RefreshFinish;
    }

    /**
     * After this, state is LoadFinish, so startLoadMore is accepted again.
     */
    public void finishLoadMore() {
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        state = b.LoadFinish;
    }
}
