/*
 * Screen with three relation lists in a ViewPager and three tab labels above it. onCreate builds
 * one RelationFragment per list, opens the page given by the intent's index and highlights the
 * matching tab. Tapping a label moves the pager and calls selectTab, and page changes are handed
 * to a RelationPageChangeListener built with this activity. selectTab restyles the labels and then
 * calls setTitle, so tab styling and title text change together.
 */
package com.raltavik.tinkme.relation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.raltavik.tinkme.R;

import mvp.base.BaseActivity;
import app.user.adapter.TabPagerAdapter;
import app.ui.binding.HomeBinding;
import app.relation.ui.RelationFragment;
import app.tinkme.core.relation.listener.RelationPageChangeListener;
import app.im.bootstrap.ToastUtils;

import java.util.ArrayList;

/**
 * A plain BaseActivity without a presenter, acting as its own click handler for the labels.
 */
public class RelationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page to open, taken from the intent; 0 when the extra is missing.
     */
    public int index = 0;
    /**
     * Pager pages in the order friends, followers, fans, so positions 0, 1 and 2 map to them in
     * that order.
     */
    public ArrayList<Fragment> fragments;

    /**
     * Pass 0, 1 or 2, the positions that selectTab and setTitle handle.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra("intent_key_index", index);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Inflated without a parent; the root must be a LinearLayout, because the binding
        // constructor receives it cast to one.
        View root = getLayoutInflater().inflate(R.layout.ac_relation, null, false);
        // binds the layout's views and reports the first id that is missing
        int missingId = R.id.iv_backUp;
        // Each lookup first records its id in missingId, so a null find leaves the id of the
        // absent view for the exception below.
        ImageView ivBackUp = (ImageView) root.findViewById(R.id.iv_backUp);
        if (ivBackUp != null) {
            missingId = R.id.tv_fans;
            TextView tvFans = (TextView) root.findViewById(R.id.tv_fans);
            if (tvFans != null) {
                missingId = R.id.tv_follow;
                TextView tvFollow = (TextView) root.findViewById(R.id.tv_follow);
                if (tvFollow != null) {
                    missingId = R.id.tv_mutually;
                    TextView tvMutually = (TextView) root.findViewById(R.id.tv_mutually);
                    if (tvMutually != null) {
                        missingId = R.id.tv_title;
                        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
                        if (tvTitle != null) {
                            missingId = R.id.viewPager;
                            ViewPager viewPager = (ViewPager) root.findViewById(R.id.viewPager);
                            if (viewPager != null) {
                                // Assigns the binding field as well as returning it; reached only
                                // when all six views were found.
                                return binding = new HomeBinding((LinearLayout) root, ivBackUp, tvFans, tvFollow,
                                        tvMutually, tvTitle, viewPager);
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here, where the remembered id is turned into its
        // resource name for the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getIntent().getIntExtra("intent_key_index", 0);
        ((HomeBinding) binding).ivBanner.setOnClickListener(v -> finish());
        ((HomeBinding) binding).tvTitle.setOnClickListener(this);
        ((HomeBinding) binding).tvSubtitle.setOnClickListener(this);
        ((HomeBinding) binding).tvDate.setOnClickListener(this);
        fragments = new ArrayList<>();
        fragments.add(RelationFragment.newInstance("friends"));
        fragments.add(RelationFragment.newInstance("followers"));
        fragments.add(RelationFragment.newInstance("fans"));
        // With three fragments, the off-screen limit set below is 2, so all pages stay created
        // while switching.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1, fragments);
        ((HomeBinding) binding).viewPager.setAdapter(pagerAdapter);
        ((HomeBinding) binding).viewPager.setOffscreenPageLimit(fragments.size() - 1);
        ((HomeBinding) binding).viewPager.setCurrentItem(index);
        // Called after setCurrentItem so the label styling matches the opening page; for example,
        // index 2 highlights tvTitle.
        selectTab(index);
        ((HomeBinding) binding).viewPager.addOnPageChangeListener(new RelationPageChangeListener(this));
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard for the decor view before the base teardown runs.
        ToastUtils.hideKeyboard(getWindow().getDecorView());
        super.onDestroy();
    }

    /**
     * Overrides Activity.setTitle(int) but takes a tab position rather than a string resource: 0,
     * 1 and 2 pick the mutual-follow, follow and fans texts, and any other value leaves the text
     * unchanged.
     */
    @Override
    public void setTitle(int id) {
        if (id == 0) {
            ((HomeBinding) binding).tvCount.setText(getResources().getString(R.string.mutu_follow));
        } else if (1 == id) {
            ((HomeBinding) binding).tvCount.setText(getResources().getString(R.string.follow));
        } else if (2 == id) {
            ((HomeBinding) binding).tvCount.setText(getResources().getString(R.string.fans));
        }
    }

    /**
     * Exactly one label gets the highlight background and white text, while the other two get the
     * dark background and the m64_3 colour; 0 highlights tvDate, 1 tvSubtitle and 2 tvTitle, and
     * other values change no styling but still reach setTitle.
     */
    public void selectTab(int id) {
        if (id == 0) {
            ((HomeBinding) binding).tvDate.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            ((HomeBinding) binding).tvSubtitle.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            ((HomeBinding) binding).tvTitle.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            ((HomeBinding) binding).tvDate.setTextColor(Color.WHITE);
            ((HomeBinding) binding).tvSubtitle.setTextColor(getResources().getColor(R.color.m64_3));
            ((HomeBinding) binding).tvTitle.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (1 == id) {
            ((HomeBinding) binding).tvSubtitle.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            ((HomeBinding) binding).tvDate.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            ((HomeBinding) binding).tvTitle.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            ((HomeBinding) binding).tvSubtitle.setTextColor(Color.WHITE);
            ((HomeBinding) binding).tvDate.setTextColor(getResources().getColor(R.color.m64_3));
            ((HomeBinding) binding).tvTitle.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (2 == id) {
            ((HomeBinding) binding).tvTitle.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            ((HomeBinding) binding).tvDate.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            ((HomeBinding) binding).tvSubtitle.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            ((HomeBinding) binding).tvTitle.setTextColor(Color.WHITE);
            ((HomeBinding) binding).tvDate.setTextColor(getResources().getColor(R.color.m64_3));
            ((HomeBinding) binding).tvSubtitle.setTextColor(getResources().getColor(R.color.m64_3));
        }
        setTitle(id);
    }

    @Override
    public void onClick(View v) {
        // Each label moves the pager and restyles the tabs directly: tvTitle goes to page 2,
        // tvSubtitle to page 1 and tvDate to page 0.
        if (v == ((HomeBinding) binding).tvTitle) {
            ((HomeBinding) binding).viewPager.setCurrentItem(2);
            selectTab(2);
        } else if (v == ((HomeBinding) binding).tvSubtitle) {
            ((HomeBinding) binding).viewPager.setCurrentItem(1);
            selectTab(1);
        } else if (v == ((HomeBinding) binding).tvDate) {
            ((HomeBinding) binding).viewPager.setCurrentItem(0);
            selectTab(0);
        } else if (v == ((HomeBinding) binding).ivBanner) {
            finish();
        }

    }

}
