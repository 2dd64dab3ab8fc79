/*
 * Full-screen popup for choosing a gender tab, a two-thumb age range and a country, all wired up
 * in the constructor. The current choice lives in selectedTab, selectedValue and the RangeSeekBar.
 * The confirm button reads them and hands them, with the listener, to a VipCheckCallback through
 * MemberManager.fetchMember. The dismiss listener set in the constructor runs resetFilter, which
 * restores defaultTab, the range in minValue and maxValue, and defaultValue, so choices do not
 * survive closing. Close and confirm do nothing while listener is null.
 */
package h.q.a.n.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaygoo.widget.RangeSeekBar;
import com.raltavik.tinkme.view.RtlFlowLayoutManager;

import app.user.manager.MemberManager;
import app.widget.wheel.adapter.BaseListAdapter.ItemClickListener;
import app.ui.binding.FilterPopupBinding;
import app.ui.home.adapter.CountryFilterAdapter;
import app.match.fragment5.FilterSelectListener;
import app.match.fragment5.VipCheckCallback;
import app.model.remote.CountryBean;
import app.im.bootstrap.ToastUtils;

/**
 * filter pop
 */
public class FilterPopupWindow extends PopupWindow {
    public final FilterPopupBinding binding;
    public FilterListener listener;
    public CountryFilterAdapter adapter;
    /**
     * Holds the country code of the last tapped item, which confirm reads; resetFilter puts
     * defaultValue back.
     */
    public String selectedValue;
    public int selectedTab = 1;//1是男，2是女
    public int defaultTab = 1;//1是男，2是女
    /**
     * These are the range that resetFilter reapplies, not the live selection; the constructor sets
     * them to 20 and 30.
     */
    public int minValue = 1;//滑竿
    public int maxValue = 1;//滑竿
    public String defaultValue;

    public FilterPopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        binding = FilterPopupBinding.inflate(mLayoutInflater, null, false);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty background, together with focusable and outside-touchable, lets outside
        // touches and the back key dismiss the popup, and turning clipping off lets it extend past
        // the screen bounds.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(binding.root);
        this.setClippingEnabled(false);

        // A tap on the root layout that no child handles dismisses the popup, which in turn
        // triggers the reset in the dismiss listener.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterPopupWindow.this.dismiss();
            }
        });

        // Starting state is tab 1 with the label reading "20-30", and the same two values are
        // passed to the bar through g.
        selectedTab = 1;//1是男，2是女
        defaultTab = 1;//1是男，2是女
        minValue = 20;//滑竿
        maxValue = 30;//滑竿
        binding.tvAge.setText(minValue + "-" + maxValue);
        selectTab(selectedTab);
        binding.sbAge.g((float) minValue, (float) maxValue);
        binding.llMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab = 1;//1是男，2是女
                selectTab(selectedTab);
            }
        });
        binding.llFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab = 2;//1是男，2是女
                selectTab(selectedTab);
            }
        });

        // Close resets and dismisses through the fragment's popup reference; the listener must be
        // a FilterSelectListener or the cast throws.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    FilterSelectListener filterSelectListener = (FilterSelectListener) listener;
                    filterSelectListener.owner.filterPopup.resetFilter();
                    filterSelectListener.owner.filterPopup.dismiss();
                }
            }
        });

        // Confirm takes a snapshot of the country, both thumb values and the tab, then passes them
        // to VipCheckCallback via MemberManager.fetchMember keyed by the owner's toString(). The
        // popup is not dismissed here.
        binding.ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    String countryNum = selectedValue;
                    // The e() value of each thumb is truncated to an int, so 27.9 becomes 27.
                    int minAge = (int) binding.sbAge.getLeftSeekBar().e();
                    int maxAge = (int) binding.sbAge.getRightSeekBar().e();
                    int gender = selectedTab;
                    FilterSelectListener filterSelectListener = (FilterSelectListener) listener;
                    MemberManager.getInstance().fetchMember(filterSelectListener.owner.toString(), new VipCheckCallback(filterSelectListener, minAge, maxAge, countryNum, gender));
                }
            }
        });


        // Two of the three callbacks refresh the age label from the bar, and b does nothing.
        binding.sbAge.setOnRangeChangedListener(new h.i.a.a() {
            @Override
            public void a(RangeSeekBar view, float min, float max, boolean isFromUser) {
                updateRangeLabel(FilterPopupWindow.this, view);
            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {
                updateRangeLabel(FilterPopupWindow.this, view);
            }

            @Override
            public void b(RangeSeekBar view, boolean isLeft) {

            }
        });


        RtlFlowLayoutManager flpLayoutManager = new RtlFlowLayoutManager();
        binding.rvCountry.addItemDecoration(new app.relation.adapter.SpacingDecoration(ToastUtils.dp2px(context, 8.0f)));
        binding.rvCountry.setLayoutManager(flpLayoutManager);
        adapter = new CountryFilterAdapter(context);
        binding.rvCountry.setAdapter(adapter);
        // Tapping a country stores its countryNum both in selectedValue and as the adapter's
        // selectedCode, then rebinds every row. Tapping the same item again keeps it selected.
        adapter.itemClickListener = new ItemClickListener<CountryBean>() {
            @Override
            public void onItemClick(View view, int position, CountryBean object, int flag) {
                selectedValue = object.countryNum;
                adapter.selectedCode = selectedValue;
                adapter.notifyDataSetChanged();
            }
        };

        // Any dismissal, whether by root tap, outside touch or close, restores the defaults, so
        // the next show starts fresh.
        FilterPopupWindow.this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                FilterPopupWindow.this.resetFilter();
            }
        });
    }

    /**
     * Writes "left-right" to tvAge from the two thumbs, and a right value above 80 shows as "80+".
     * For example, 25 and 85 give "25-80+", while 25 and 80 give "25-80".
     */
    public static void updateRangeLabel(final FilterPopupWindow outer, final RangeSeekBar view) {
        final int left = (int) view.getLeftSeekBar().e();
        final int right = (int) view.getRightSeekBar().e();
        outer.binding.tvAge.setText(left + "-" + (right > 80 ? "80+" : right));
    }

    //初始化状态
    public void resetFilter() {
        // Restores the tab views, the bar and the adapter selection first, then the fields, from
        // defaultTab, minValue, maxValue and defaultValue.
        selectTab(defaultTab);
        binding.sbAge.g((float) minValue, (float) maxValue);
        adapter.selectedCode = defaultValue;
        adapter.notifyDataSetChanged();
        selectedTab = defaultTab;
        selectedValue = defaultValue;
    }

    public Context context;

    /**
     * Values 1 and 2 each select one layout, and any other value clears both.
     */
    public final void selectTab(int tab) {
        binding.llMale.setSelected(tab == 1);
        binding.llFemale.setSelected(tab == 2);
    }

    /**
     * Declares no methods; close and confirm cast it to FilterSelectListener to reach its owner.
     */
    public interface FilterListener {
    }

}
