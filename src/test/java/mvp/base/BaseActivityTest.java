package mvp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The bases call a screen's hooks in the order the screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    static final List<String> calls = new ArrayList<>();

    public static class Screen extends BaseActivity<ViewBinding> {
        @Override
        public ViewBinding inflateBinding() {
            calls.add("inflateBinding");
            TextView root = new TextView(this);
            return () -> root;
        }

        @Override
        public void initPresenter() {
            calls.add("initPresenter");
        }

        @Override
        public void initViews(Bundle savedInstanceState) {
            // The binding is set and shown, and the page state overlay is there, before initViews.
            assertTrue(binding.getRoot().getParent() != null);
            pageStateView.contentViews = new View[]{binding.getRoot()};
            calls.add("initViews");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }
    }

    public static class Page extends BaseFragment<ViewBinding> {
        @Override
        public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
            calls.add("inflateBinding");
            TextView root = new TextView(inflater.getContext());
            binding = () -> root;
        }

        @Override
        public void initView(Bundle savedInstanceState, View view) {
            assertSame(binding.getRoot(), view);
            calls.add("initView");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void onFragmentResume() {
            calls.add("resume");
        }

        @Override
        public void onFragmentStop() {
            calls.add("stop");
        }
    }

    @Test
    public void activityBindsThenCallsPresenterViewsDataAndPageStateHidesContent() {
        calls.clear();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(List.of("inflateBinding", "initPresenter", "initViews", "initData"), calls);

        screen.pageStateView.showError();
        assertEquals(View.GONE, screen.binding.getRoot().getVisibility());
        int[] retries = {0};
        screen.pageStateView.setOnClickRefreshListener(() -> retries[0]++);
        screen.pageStateView.messageView.performClick();
        screen.pageStateView.showEmpty();
        screen.pageStateView.messageView.performClick();
        assertEquals(1, retries[0]);
        screen.pageStateView.showContent();
        assertEquals(View.VISIBLE, screen.binding.getRoot().getVisibility());
        assertEquals(View.GONE, screen.pageStateView.getVisibility());
    }

    @Test
    public void fragmentBindsThenCallsViewAndDataAndFollowsShowAndHide() {
        calls.clear();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        Page page = new Page();
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("inflateBinding", "initView", "initData", "resume"), calls);

        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        controller.pause();
        assertEquals(List.of("inflateBinding", "initView", "initData", "resume", "stop", "resume", "stop"), calls);
    }
}
