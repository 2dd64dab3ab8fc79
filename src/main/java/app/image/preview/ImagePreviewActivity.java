/*
 * Shows image URLs in a full-screen pager starting at a chosen index, with a back button and an
 * "n/total" counter. start packs the list and index into the intent, onCreate reads them back and
 * fills the adapter, and a PageChangeListener keeps the counter in step with the visible page.
 */
package app.image.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.adapter.ReviewImageAdapter;
import app.ui.binding.ImageReviewBinding;

import java.io.Serializable;
import java.util.List;

import mvp.base.PresenterActivity;

public class ImagePreviewActivity extends PresenterActivity {

    public List<String> images;
    public int position;

    public Activity activity;
    public ReviewImageAdapter adapter;

    /**
     * The list is cast to Serializable, so callers must pass a list type that implements it.
     */
    public static void start(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("intent_key_images", (Serializable) images);
        intent.putExtra("intent_key_position", position);
        context.startActivity(intent);
    }

    @Override
    public ImageReviewBinding inflateBinding() {
        return ImageReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        images = (List<String>) getIntent().getSerializableExtra("intent_key_images");
        // A missing index extra opens the first page.
        position = getIntent().getIntExtra("intent_key_position", 0);

        ((ImageReviewBinding) binding).backButton.setOnClickListener(v -> finish());

        adapter = new ReviewImageAdapter(activity);
        ((ImageReviewBinding) binding).viewPager.setAdapter(adapter);
        // Data goes in before setCurrentItem so the index exists; false jumps there without a
        // scroll animation.
        adapter.setData(images);
        ((ImageReviewBinding) binding).viewPager.setCurrentItem(position, false);

        updateCounter(position);

        ((ImageReviewBinding) binding).viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
    }

    /**
     * Addition runs before concatenation: index 2 with 5 items shows "3/5".
     */
    public final void updateCounter(int position) {
        ((ImageReviewBinding) binding).positionText.setText(position + 1 + "/" + adapter.getItemCount());
    }

    public static void notifyPageSelected(ImagePreviewActivity activity, int position) {
        activity.updateCounter(position);
    }
}
