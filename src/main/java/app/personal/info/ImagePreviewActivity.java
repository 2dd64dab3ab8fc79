/*
 * Shows a list of image URLs in a full-screen ViewPager2 pager. start packs the list and a start
 * index into an Intent, and onCreate reads them back, feeds the list to an ImageReviewAdapter and
 * jumps to that index. A PageChangeListener then calls onPageChanged on every page selection,
 * which keeps the "n/total" counter text in step with the page on screen.
 */
package app.personal.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.ImageReviewBinding;
import ui.profile.adapter.ImageReviewAdapter;
import mvp.base.PresenterActivity;

import java.io.Serializable;
import java.util.List;

public class ImagePreviewActivity extends PresenterActivity {

    public Activity activity;
    public ImageReviewAdapter adapter;

    public List<String> images;
    public int position;

    public static void onPageChanged(ImagePreviewActivity host, int position) {
        host.updateCounter(position);
    }

    public static void start(Context context, List<String> imageUrls, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The list is cast to Serializable for putExtra, so the caller must pass a List
        // implementation that is serializable; onCreate reads it back under the same key.
        intent.putExtra("intent_key_images", (Serializable) imageUrls);
        intent.putExtra("intent_key_position", position);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        return ImageReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        images = (List<String>) getIntent().getSerializableExtra("intent_key_images");
        // When no position extra is present, the pager opens on index 0, the first image.
        position = getIntent().getIntExtra("intent_key_position", 0);

        ((ImageReviewBinding) binding).backButton.setOnClickListener(v -> finish());

        adapter = new ImageReviewAdapter(activity);
        ((ImageReviewBinding) binding).viewPager.setAdapter(adapter);
        // The adapter is filled before the jump to position and before updateCounter, because
        // updateCounter reads adapter.getItemCount() for the total.
        adapter.setData(images);

        ((ImageReviewBinding) binding).viewPager.setCurrentItem(position, false);
        // The page callback is registered only after the jump, so the first counter text is set
        // here by hand.
        updateCounter(position);

        ((ImageReviewBinding) binding).viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
    }

    /**
     * Pages are 0-based but the counter is 1-based: position 2 with 5 images shows "3/5".
     */
    public final void updateCounter(int position) {
        ((ImageReviewBinding) binding).positionText.setText((position + 1) + "/" + adapter.getItemCount());
    }
}
