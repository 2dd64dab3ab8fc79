/*
 * Covers a page with one centred spinner and one centred text view, and toggles them together with
 * the host's contentViews. Every state other than content goes through show, which makes this view
 * visible, picks the spinner or the message, and hides the contents. showContent does the reverse.
 * The errorShown flag limits taps to the error state, so tapping the empty note does nothing.
 */
package com.raltavik.tinkme.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltavik.tinkme.R;

/**
 * Page overlay with four states: loading (a spinner), empty (a note), error (a note that retries on
 * tap) and content (the overlay hides). The contentViews are hidden while any other state shows.
 */
public class PageStateView extends FrameLayout {
    public interface OnClickRefreshListener {
        void onRetry();
    }

    /**
     * Set by the host after construction; until then, the state calls change only this view. Null
     * entries are skipped.
     */
    public View[] contentViews;
    public OnClickRefreshListener refreshListener;
    /**
     * True only while the error message is showing. The message's tap handler reads it.
     */
    public boolean errorShown;
    public final ProgressBar progressBar;
    public final TextView messageView;

    public PageStateView(Context context) {
        this(context, null);
    }

    public PageStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView.setOnClickListener(v -> {
            if (refreshListener != null && errorShown) {
                refreshListener.onRetry();
            }
        });
        // Starts hidden, so a page shows its contents until a state method is called. contentViews
        // is still null at this point, so this call only hides the overlay.
        showContent();
    }

    public void setOnClickRefreshListener(OnClickRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void showLoading() {
        show(true, 0);
    }

    public void showEmpty() {
        showEmpty(0);
    }

    /** The empty note under the given picture (0 for none). */
    public void showEmpty(int imageResId) {
        show(false, R.string.page_state_empty);
        // Set after show, so each call replaces the previous picture, and 0 clears it.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
    }

    public void showError() {
        show(false, R.string.page_state_error);
        // Clears any picture left from an earlier showEmpty(imageResId).
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void showContent() {
        setVisibility(GONE);
        errorShown = false;
        setContentVisibility(VISIBLE);
    }

    public void show(boolean loading, int message) {
        setVisibility(VISIBLE);
        // Derived from the message id, so showError is the only path that enables retry.
        // showLoading passes 0, which clears it.
        errorShown = message == R.string.page_state_error;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(loading ? GONE : VISIBLE);
        if (!loading) {
            // The text is set only when the message is visible, so during loading the last message
            // stays but is hidden.
            messageView.setText(message);
        }
        setContentVisibility(GONE);
    }

    public void setContentVisibility(int visibility) {
        if (contentViews != null) {
            for (View view : contentViews) {
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
    }
}
