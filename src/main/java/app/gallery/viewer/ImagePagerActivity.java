/*
 * Shows a swipeable full-screen pager of image strings with a "current/total" counter. launch puts
 * the list and the start index into the intent, and onCreate reads them back under the same two
 * keys. onCreate then gives the list to the adapter, jumps to the start page and draws the first
 * counter value. Only after that does it register a PageChangeListener, which sends every later
 * page selection back through notifyPageSelected into updateCounter. The adapter must hold its
 * data before the counter is drawn, because the total comes from getItemCount.
 */
package app.gallery.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.binding.ImageReviewBinding;
import app.ui.profile.adapter.ImageReviewAdapter;
import mvp.base.PresenterActivity;

import java.io.Serializable;
import java.util.List;

public class ImagePagerActivity extends PresenterActivity<ImageReviewBinding> {

    public Activity activity;
    public List<String> images;
    public ImageReviewAdapter adapter;
    public int position;

    @Override
    public f.c0.a createBinding() {
        return ImageReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = getIntent();
        images = (List<String>) intent.getSerializableExtra("intent_key_images");
        position = intent.getIntExtra("intent_key_position", 0);

        binding.backButton.setOnClickListener(v -> finish());

        adapter = new ImageReviewAdapter(activity);
        binding.viewPager.setAdapter(adapter);
        adapter.setData(images);
        // Passing false jumps straight to the page with no scroll animation, so the viewer opens
        // on the chosen image.
        binding.viewPager.setCurrentItem(position, false);

        updateCounter(position);
        binding.viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
    }

    public static void notifyPageSelected(ImagePagerActivity activity, int position) {
        activity.updateCounter(position);
    }

    public final void updateCounter(int position) {
        // The index is zero-based and the display is one-based. For example, position 0 with 5
        // images shows "1/5".
        binding.positionText.setText(position + 1 + "/" + adapter.getItemCount());
    }

    public static void launch(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // These keys must match the ones onCreate reads, and the list is sent as a Serializable
        // extra.
        intent.putExtra("intent_key_images", (Serializable) images);
        intent.putExtra("intent_key_position", position);
        context.startActivity(intent);
    }
}
