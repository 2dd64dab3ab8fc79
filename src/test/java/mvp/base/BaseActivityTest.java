/*
 * Checks the call order of the app's base screen and base fragment hooks. MiloWebViewActivity must
 * read its extras before its data step loads the page, and its page-state overlay must hide the
 * content. Page, a minimal BaseFragment, records each hook it receives in the shared calls list.
 * The fragment test adds Page to a bare FragmentActivity, then hides it, shows it and pauses the
 * host, and compares the whole recorded sequence. Any reordered or extra hook call shows up as a
 * list mismatch.
 */
package mvp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.WebViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.raltavik.tinkme.base.MiloWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/** The bases call a screen's hooks in the order the screens rely on (the web page screen, a tab page). */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Static and shared by every Page; only the fragment test clears it, at its start, so a run
     * that records elsewhere must clear it too.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Page extends BaseFragment<ViewBinding> {
        @Override
        public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
            calls.add("inflateBinding");
            TextView root = new TextView(inflater.getContext());
            // ViewBinding has the single method getRoot, so this lambda is a complete binding
            // whose root is the TextView the base should hand to initView.
            binding = () -> root;
        }

        @Override
        public void initView(Bundle savedInstanceState, View view) {
            // Checking this inside the hook proves the base passes the binding's root as the view
            // argument.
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
    public void screenReadsItsExtrasInInitViewsBeforeInitDataLoadsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiloWebViewActivity.class)
                .putExtra("web_url", "https://example.org/terms").putExtra("title", "Terms");
        MiloWebViewActivity screen = Robolectric.buildActivity(MiloWebViewActivity.class, intent).setup().get();
        WebViewBinding binding = (WebViewBinding) screen.binding;
        // The loaded URL matching the extra shows that the page load ran after the extra had been
        // read.
        assertEquals("https://example.org/terms", shadowOf(binding.webView).getLastLoadedUrl());
        assertEquals("Terms", binding.titleView.getText().toString());
        // With a title given, the overlay stays gone; the next test shows that a missing title
        // brings up the empty state instead.
        assertEquals(View.GONE, screen.pageStateView.getVisibility());
    }

    @Test
    public void pageStateOverlayHidesTheContentAndRetriesOnlyFromTheErrorState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiloWebViewActivity.class);
        MiloWebViewActivity screen = Robolectric.buildActivity(MiloWebViewActivity.class, intent).setup().get();
        View content = ((WebViewBinding) screen.binding).webView;
        // No title: the screen shows the empty state over its web view.
        assertEquals(View.VISIBLE, screen.pageStateView.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // The array gives the lambda a counter it can change, since a captured local variable
        // cannot be reassigned.
        int[] retries = {0};
        screen.pageStateView.setOnClickRefreshListener(() -> retries[0]++);
        // This first click comes in the empty state and must not retry; only the click after
        // showError counts, which gives 1.
        screen.pageStateView.messageView.performClick();
        screen.pageStateView.showError();
        screen.pageStateView.messageView.performClick();
        assertEquals(1, retries[0]);
        screen.pageStateView.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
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
        // commitNow attaches the fragment synchronously, and idle then runs anything the base
        // posted to the main looper, so the list is complete before it is compared.
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("inflateBinding", "initView", "initData", "resume"), calls);

        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        controller.pause();
        // Hiding adds stop, showing adds resume, and pausing the host adds stop again; the three
        // hooks before them are not repeated.
        assertEquals(List.of("inflateBinding", "initView", "initData", "resume", "stop", "resume", "stop"), calls);
    }
}
