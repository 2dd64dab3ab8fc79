/*
 * Pages lists of emoji code points through a ViewPager, with one seven-column grid per inner list.
 * instantiateItem inflates a page, takes the EmojiAdapter for that position from the cache (or
 * creates and stores one) and routes taps to listener. The inflated page view is both added to the
 * container and returned as the page key. So isViewFromObject compares by identity, and
 * destroyItem only detaches the view. Cached adapters outlive destroyed pages, so a page scrolled
 * back into view gets its earlier adapter.
 */
package app.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ResId;
import app.ResLayout;

import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class EmojiPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public Context context;
    public List<List<Integer>> pages;
    public EmojiCache cache = new EmojiCache();
    /**
     * May stay null, in which case taps are ignored.
     */
    public EmojiClickListener listener;
    public LayoutInflater inflater;

    public EmojiPagerAdapter(Context context, List<List<Integer>> emojiList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pages = emojiList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(ResLayout.item_emoji_page, null, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResId.recyclerView);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(ResId.recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout v = (LinearLayout) view;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));

        EmojiAdapter emojiAdapter = cache.cache.get(position);
        if (emojiAdapter == null) {
            emojiAdapter = new EmojiAdapter(
                    (position >= 0 && position < pages.size()) ? pages.get(position) : null);
            cache.cache.put(position, emojiAdapter);
        }
        recyclerView.setAdapter(emojiAdapter);
        // Set on every instantiate, replacing any listener a cached adapter kept from an earlier
        // page view.
        emojiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                if (listener != null) {
                    Integer code = (Integer) adapter.getData().get(position);
                    // -1 maps to "/delete" and a positive code to its character; 0 marks a blank
                    // cell and sends nothing.
                    if (code == -1) {
                        listener.onEmojiSelected("/delete");
                    } else if (code > 0) {
                        listener.onEmojiSelected(new String(Character.toChars(code)));
                    }

                }
            }
        });

        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
