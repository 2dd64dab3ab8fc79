/*
 * Shows a swipeable set of image URLs, opening at a chosen index and keeping a "n/total" counter
 * in step with the page. start puts the list and index into the launching Intent under two string
 * keys. onCreate reads them back, fills the adapter, jumps to the index without animation and sets
 * the first counter text. PageChangeListener then calls updateCounter on each later page
 * selection.
 */
package app.personalinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.adapter.ReviewImageAdapter;
import app.ui.binding.ImageReviewBinding;
import mvp.base.PresenterActivity;

import java.io.Serializable;
import java.util.List;

public class ImageViewerActivity extends PresenterActivity {

    public List<String> images;
    public int position;
    public ReviewImageAdapter adapter;
    public Activity activity;

    public static void start(Context context, List<String> imgUrls, int index) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        // The cast means callers must pass a List that is Serializable; otherwise it throws
        // ClassCastException here.
        intent.putExtra("intent_key_images", (Serializable) imgUrls);
        intent.putExtra("intent_key_position", index);
        context.startActivity(intent);
    }

    @Override
    public f.c0.a createBinding() {
        return ImageReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        images = (List<String>) getIntent().getSerializableExtra("intent_key_images");
        position = getIntent().getIntExtra("intent_key_position", 0);
        ((ImageReviewBinding) binding).backButton.setOnClickListener(v -> finish());
        adapter = new ReviewImageAdapter(activity);
        ((ImageReviewBinding) binding).viewPager.setAdapter(adapter);
        adapter.setData(images);
        ((ImageReviewBinding) binding).viewPager.setCurrentItem(position, false);
        // The page callback is registered only on the next line, so the initial selection cannot
        // reach it and the counter is set here directly.
        updateCounter(position);
        ((ImageReviewBinding) binding).viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
    }

    /**
     * Shows a 1-based index over the adapter count; for example, index 0 of 5 images reads "1/5".
     */
    public final void updateCounter(int index) {
        ((ImageReviewBinding) binding).positionText.setText((index + 1) + "/" + adapter.getItemCount());
    }
}
