/*
 * Shows a swipeable full-screen gallery of image strings passed in through an Intent, opened at a
 * chosen index, with a "current/total" counter. launch packs the list and start index as extras,
 * and onCreate reads them back. onCreate then fills the pager adapter, jumps to the index without
 * animation and registers a page listener that is handed this activity. That listener can refresh
 * the counter through updateCounter.
 */
package com.raltavik.tinkme.home.activity;

import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.binding.ImageReviewBinding;
import app.ui.home.adapter.ImageReviewAdapter;
import app.ui.home.listener.ImageReviewPageListener;
import mvp.base.PresenterActivity;

import java.io.Serializable;
import java.util.List;

public class ImageReviewActivity extends PresenterActivity {
    public Activity hostActivity;
    public List<String> images;
    public int position;
    public ImageReviewAdapter adapter;

    /**
     * Static bridge that lets code holding only the activity, such as the page listener, refresh
     * its counter.
     */
    public static void updateCounter(ImageReviewActivity activity, int position) {
        activity.updateCounterText(position);
    }

    public static void launch(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, ImageReviewActivity.class);
        // The list must really be Serializable at runtime (an ArrayList is); the cast only selects
        // the Serializable overload of putExtra.
        intent.putExtra("intent_key_images", (Serializable) images);
        intent.putExtra("intent_key_position", position);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding inflateBinding() {
        return ImageReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        images = (List<String>) getIntent().getSerializableExtra("intent_key_images");
        // A missing position extra falls back to 0, the first image.
        position = getIntent().getIntExtra("intent_key_position", 0);
        ((ImageReviewBinding) binding).backButton.setOnClickListener(v -> finish());

        adapter = new ImageReviewAdapter(hostActivity);
        ((ImageReviewBinding) binding).viewPager.setAdapter(adapter);
        adapter.setList(images);
        ((ImageReviewBinding) binding).viewPager.setCurrentItem(position, false);
        // The page callback is registered only on the next line, so without this call the starting
        // page would show no counter.
        updateCounterText(position);
        ((ImageReviewBinding) binding).viewPager.registerOnPageChangeCallback(new ImageReviewPageListener(this));
    }

    /**
     * The counter is 1-based against the adapter's item count; for example, position 2 with 5
     * images shows "3/5".
     */
    public final void updateCounterText(int position) {
        ((ImageReviewBinding) binding).positionText.setText((position + 1) + "/" + adapter.getItemCount());
    }
}
