/*
 * Touch handling, the fling animation and card building share a few fields. topCard is the card
 * being moved, flying blocks touches and further flings while a card is out, and dragging decides
 * whether a gesture is a swipe or a tap. An adapter must be set before the view is touched or
 * flung. Each adapter change rebuilds the stack from scratch, which also ends the flying state.
 * onInterceptTouchEvent takes the gesture from the cards once it becomes a drag; onTouchEvent then
 * moves the card and, on release, picks fling or return.
 */
package com.raltavik.tinkme.view.swip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A stack of cards from an adapter, item 0 on top. The top card follows a horizontal drag; let go
 * past a quarter of the width it flies out (left passes, right likes), else it returns. A card that
 * flies out is reported to the OnFlingListener: removeTopCard (the listener takes item 0 out of the
 * adapter), onPassed or onLiked with the item, onCardRejected with the card, then
 * onAdapterAboutToEmpty with the items left.
 */
public class SwipeFlingAdapterView extends FrameLayout {
    public interface OnFlingListener {
        void removeTopCard();

        void onPassed(Object dataObject);

        void onLiked(Object dataObject);

        void onCardRejected(View view);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /** positionPercent runs from -1 (dragged fully left) to 1 (fully right). */
        void onScroll(float scrollProgressPercent, float positionPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View view, Object item);
    }

    /**
     * At most three cards are built: with ten items, only items 0 to 2 exist as views.
     */
    public static final int MAX_VISIBLE = 3;
    public Adapter adapter;
    public OnFlingListener flingListener;
    public OnItemClickListener itemClickListener;
    /**
     * When false, moves never start a drag or move the card, but a tap still reaches the click
     * listener.
     */
    public boolean isNeedSwipe = true;
    public View topCard;
    /**
     * Set on every ACTION_DOWN by onInterceptTouchEvent, and again by onTouchEvent when no child
     * took the down, so both measure dx from the same point.
     */
    public float downX;
    public boolean dragging;
    public boolean flying;
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rebuilding here is what brings up the next card after the listener removes item 0,
            // provided the adapter reports the change.
            layoutCards();
        }

        @Override
        public void onInvalidated() {
            layoutCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops a card in flight when the owner is destroyed. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && topCard != null) {
                topCard.animate().cancel();
            }
        });
    }

    public void setIsNeedSwipe(boolean needSwipe) {
        this.isNeedSwipe = needSwipe;
    }

    public void setFlingListener(OnFlingListener listener) {
        this.flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        layoutCards();
    }

    /** Shows the first items as cards, the first on top. */
    public void layoutCards() {
        removeAllViews();
        topCard = null;
        flying = false;
        int count = adapter == null ? 0 : Math.min(MAX_VISIBLE, adapter.getCount());
        // Cards are added last item first, because each addView draws above the ones before it:
        // with three items the order is 2, 1, 0, which leaves item 0 on top.
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            addView(card);
            if (i == 0) {
                topCard = card;
            }
        }
    }

    public void flingLeft(int duration) {
        fling(-1, duration);
    }

    public void flingRight(int duration) {
        fling(1, duration);
    }

    public void fling(int direction, int duration) {
        if (topCard == null || flying) {
            return;
        }
        flying = true;
        View card = topCard;
        // Item and card are captured now, so the end callback reports what flew even if the stack
        // changes meanwhile.
        Object item = adapter.getItem(0);
        // The card travels one and a half widths and tilts 15 degrees: in a view 1000 pixels wide,
        // a left fling ends at -1500 with -15 degrees.
        card.animate().translationX(direction * getWidth() * 1.5f).rotation(direction * 15).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A view keeps its animator listener for later animations, so it is
                        // cleared before anything else.
                        card.animate().setListener(null);
                        // cards laid out again meanwhile: the new top card's fling reports and removes
                        if (flingListener != null && card == topCard) {
                            flingListener.removeTopCard();
                            if (direction < 0) {
                                flingListener.onPassed(item);
                            } else {
                                flingListener.onLiked(item);
                            }
                            flingListener.onCardRejected(card);
                            // Read after removeTopCard, so it counts the items left once the flown
                            // one is gone.
                            flingListener.onAdapterAboutToEmpty(adapter.getCount());
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && topCard != null && isNeedSwipe && !flying) {
            // 16 dp in pixels: at density 3 the finger must move more than 48 pixels sideways.
            // Once this is true, the method returns true and the gesture moves to onTouchEvent.
            dragging = Math.abs(ev.getX() - downX) > 16 * getResources().getDisplayMetrics().density;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topCard == null || flying) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isNeedSwipe) {
                    dragging |= Math.abs(dx) > 16 * getResources().getDisplayMetrics().density;
                    topCard.setTranslationX(dx);
                    // Tilt grows with the drag: a width of 1000 and dx of 200 give 3 degrees.
                    // Math.max keeps the divisor at least 1 before layout.
                    topCard.setRotation(dx / Math.max(1, getWidth()) * 15);
                    if (flingListener != null) {
                        // Progress is measured against half the width and clamped to -1..1: a
                        // width of 1000 with dx -250 gives -0.5, and dx 700 gives 1.
                        float percent = Math.max(-1f, Math.min(1f, dx / Math.max(1, getWidth() / 2f)));
                        flingListener.onScroll(Math.abs(percent), percent);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: in a view 1000 pixels wide, a drag must pass 250 pixels either way to
                // fly out, in 200 ms.
                if (dragging && Math.abs(dx) > getWidth() / 4f) {
                    fling(dx < 0 ? -1 : 1, 200);
                } else {
                    // A release without a drag is a tap; a cancel never counts as one.
                    if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && itemClickListener != null) {
                        itemClickListener.onItemClicked(ev, topCard, adapter.getItem(0));
                    }
                    topCard.animate().translationX(0).rotation(0).setDuration(200);
                    if (flingListener != null) {
                        flingListener.onScroll(0, 0);
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
