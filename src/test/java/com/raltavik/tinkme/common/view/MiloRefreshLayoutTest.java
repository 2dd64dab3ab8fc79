/*
 * Wraps a 30-row RecyclerView in a MiloRefreshLayout inside a bare activity and counts refresh and
 * load-more callbacks while scrolling in code. An auto refresh must fire once and block load-more.
 * While a load is pending, repeated arrivals at the end must start only one. After finishLoadMore,
 * the next arrival at the end must start another.
 */
package com.raltavik.tinkme.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paging lists rely on one load-more per scroll to the end, and none while refreshing. */
@RunWith(RobolectricTestRunner.class)
public class MiloRefreshLayoutTest {
    @Test
    public void scrollingToTheEndLoadsMoreOnceUntilFinishedAndNotWhileRefreshing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiloRefreshLayout layout = new MiloRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Thirty rows of 200 px make 6000 px of content, far more than the 800 px window, so the
        // list can move away from its end and back.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        layout.addView(list);
        // Called directly because the layout is built in code, so inflation never calls it.
        layout.onFinishInflate();
        activity.setContentView(layout, new ViewGroup.LayoutParams(480, 800));
        // Runs the pending layout, so the list has children and can scroll.
        shadowOf(Looper.getMainLooper()).idle();

        int[] refreshes = {0};
        int[] loads = {0};
        layout.setMiloRefreshListener(new MiloRefreshLayout.MiloRefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout l) {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore(MiloRefreshLayout l) {
                loads[0]++;
            }
        });

        layout.autoRefresh();
        // 100000 px overshoots the 6000 px content, so the scroll stops at the end; the refresh is
        // still pending, so no load may start.
        list.scrollBy(0, 100000);
        assertEquals(1, refreshes[0]);
        assertEquals(0, loads[0]);
        layout.finishRefresh();

        // Moving up one 200 px row and back reaches the end a second time; the second arrival must
        // not call onLoadMore while the first load is pending.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        assertEquals(1, loads[0]);
        assertTrue(layout.isLoading());

        // Ends the pending load, so the next arrival at the end must call onLoadMore again and
        // bring the count to 2.
        layout.finishLoadMore();
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        assertEquals(2, loads[0]);
    }
}
