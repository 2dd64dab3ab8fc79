/*
 * Full-screen image pager. A caller opens it through start, passing a list of image strings and a
 * starting position as intent extras. onCreate reads those extras, fills the pager adapter, jumps
 * to the starting page without animation and shows the index label. It then registers
 * ImagePageChangeCallback, which sends later page changes back through notifyPageSelected to
 * updateIndex.
 */
package app.image.preview3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.app.ui.binding.ActivityImagePreviewBinding;
import app.base.BaseActivity;
import app.image.adapter.ImagePagerAdapter;

import java.io.Serializable;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {
    public List<String> images;
    public int position;
    public ImagePagerAdapter adapter;
    public Activity activity;

    public static void notifyPageSelected(ImagePreviewActivity previewActivity, int index) {
        previewActivity.updateIndex(index);
    }

    public static void start(Context context, List<String> list, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The list is cast to Serializable, so the runtime list must be serializable, as ArrayList
        // is. A list that is not serializable throws ClassCastException here.
        intent.putExtra("intent_key_images", (Serializable) list);
        intent.putExtra("intent_key_position", position);
        context.startActivity(intent);
    }

    @Override
    public f.c0.a createBinding() {
        return ActivityImagePreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        images = (List<String>) getIntent().getSerializableExtra("intent_key_images");
        position = getIntent().getIntExtra("intent_key_position", 0);
        ((ActivityImagePreviewBinding) binding).backButton.setOnClickListener(view -> finish());
        ImagePagerAdapter pagerAdapter = adapter = new ImagePagerAdapter(activity);
        ((ActivityImagePreviewBinding) binding).viewPager.setAdapter(pagerAdapter);
        // The data must be set before the updateIndex call below, because updateIndex reads
        // adapter.getItemCount for the total.
        adapter.setData(images);
        ((ActivityImagePreviewBinding) binding).viewPager.setCurrentItem(position, false);
        // The page callback is registered only after this line, so the first label is set by hand
        // here. For example, position 2 of 5 images shows "3/5".
        updateIndex(position);
        ((ActivityImagePreviewBinding) binding).viewPager.registerOnPageChangeCallback(new ImagePageChangeCallback(this));
    }

    // Shows the 1-based page number out of the total image count.
    public final void updateIndex(int index) {
        ((ActivityImagePreviewBinding) binding).indexText.setText(index + 1 + "/" + adapter.getItemCount());
    }
}
