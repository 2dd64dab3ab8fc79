/*
 * Builds the chat's emoji keyboard from a fixed range of code points. buildPages splits the range
 * into fixed-size pages, each ending in a delete cell, and the same page list feeds both the pager
 * and the dot row. A page change moves the selected dot, and taps go to the listener stored on the
 * pager adapter.
 */
package com.milero.michat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raltavik.tinkme.R;

import java.util.ArrayList;
import java.util.List;

import app.emoji.EmojiClickListener;
import app.emoji.EmojiPagerAdapter;
import app.emoji.EmojiPointAdapter;

/**
 * The chat's emoji panel: pages of emoji (seven columns, three rows, the last cell of each page
 * deletes) with one dot per page. A tap is handed to the listener as the emoji text or "/delete".
 */
public class EmojiWidget extends LinearLayout {
    /** Emoji code points shown, from the Unicode "emoticons" block. */
    public static final int FIRST_EMOJI = 0x1F600;
    /**
     * The range is inclusive, so it holds 0x1F64F - 0x1F600 + 1 = 80 code points.
     */
    public static final int LAST_EMOJI = 0x1F64F;
    /** Cells per page: 7 x 3, of which the last is the delete key (-1); 0 fills an empty cell. */
    public static final int PAGE_CELLS = 21;

    public final EmojiPagerAdapter pagerAdapter;
    public final EmojiPointAdapter pointAdapter;

    public EmojiWidget(Context context) {
        this(context, null);
    }

    public EmojiWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_emoji_widget, this, true);
        List<List<Integer>> pages = buildPages();
        ViewPager viewPager = findViewById(R.id.viewPager);
        RecyclerView points = findViewById(R.id.rv_point);
        pagerAdapter = new EmojiPagerAdapter(context, pages);
        viewPager.setAdapter(pagerAdapter);
        pointAdapter = new EmojiPointAdapter(pages);
        points.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        points.setAdapter(pointAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dot adapter keeps only the selected index, so every dot is redrawn to move
                // the highlight.
                pointAdapter.selectedPosition = position;
                pointAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setOnEmojiListener(EmojiClickListener listener) {
        // Stored on the pager adapter, so pages built before this call also use it.
        pagerAdapter.listener = listener;
    }

    /**
     * Each page takes 20 code points and then -1. The 80 code points fill exactly 4 pages, so no
     * padded page is made. With 85 code points, the fifth page would hold 5 emoji, 15 zeros and
     * -1.
     */
    public static List<List<Integer>> buildPages() {
        List<List<Integer>> pages = new ArrayList<>();
        List<Integer> page = new ArrayList<>();
        for (int code = FIRST_EMOJI; code <= LAST_EMOJI; code++) {
            page.add(code);
            // PAGE_CELLS - 1 is 20, which leaves the 21st cell for the delete key.
            if (page.size() == PAGE_CELLS - 1) {
                page.add(-1);
                pages.add(page);
                page = new ArrayList<>();
            }
        }
        // Only a partly filled last page is padded; an empty remainder adds no page.
        if (!page.isEmpty()) {
            while (page.size() < PAGE_CELLS - 1) page.add(0);
            page.add(-1);
            pages.add(page);
        }
        return pages;
    }
}
