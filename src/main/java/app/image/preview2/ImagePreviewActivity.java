/*
 * Shows a swipeable pager of images from a list of URL strings, opened at a chosen index, with a
 * "current/total" counter. start packs the list and index into intent extras. onCreate reads them
 * back, fills the adapter, jumps to the index without animation and sets the counter. It then
 * registers PageChangeListener, which calls onPageChanged, and so updateCounter, on each page
 * selection.
 */
package app.image.preview2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import h.q.a.g.i.a.adapters.ReviewImageAdapter;
import app.ui.binding.ImageReviewBinding;
import mvp.base.PresenterActivity;

import java.io.Serializable;
import java.util.List;

public class ImagePreviewActivity extends PresenterActivity {

    public List<String> imageUrls;
    public int currentPosition;
    public ReviewImageAdapter pagerAdapter;

    public Activity activity;

    /**
     * The cast to Serializable throws ClassCastException if the caller's List type is not
     * serializable, so an ArrayList or similar must be passed.
     */
    public static void start(Context context, List<String> items, int defaultPosition) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("intent_key_images", (Serializable) items);
        intent.putExtra("intent_key_position", defaultPosition);
        context.startActivity(intent);
    }

    /**
     * 页面变化回调事件
     */
    public static void onPageChanged(ImagePreviewActivity imagePreview, int position) {
        imagePreview.updateCounter(position);
    }

    @Override
    public ViewBinding createViewBinding() {
        return ImageReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        activity = this;

        imageUrls = (List<String>) getIntent().getSerializableExtra("intent_key_images");
        // Falls back to the first image when the position extra is absent.
        currentPosition = getIntent().getIntExtra("intent_key_position", 0);

        ((ImageReviewBinding) binding).backButton.setOnClickListener(view -> finish());

        pagerAdapter = new ReviewImageAdapter(activity);
        ((ImageReviewBinding) binding).viewPager.setAdapter(pagerAdapter);
        // Items are set before setCurrentItem so the pager has pages to jump to; updateCounter
        // also reads the adapter's count.
        pagerAdapter.setItems(imageUrls);
        // 跳转到指定位置的图像
        ((ImageReviewBinding) binding).viewPager.setCurrentItem(currentPosition, false);

        // 更新页面指示器位置
        updateCounter(currentPosition);

        // 注册ViewPager2页面改变回调
        ((ImageReviewBinding) binding).viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
    }

    /**
     * Shows the zero-based position as one-based: position 2 with 5 items gives "3/5".
     */
    public final void updateCounter(int position) {
        // 设置页面指示器文本
        ((ImageReviewBinding) binding).positionText.setText((position + 1) + "/" + pagerAdapter.getItemCount());
    }
}
