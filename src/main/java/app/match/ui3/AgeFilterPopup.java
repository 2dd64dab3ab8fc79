/*
 * Full-screen popup where the user picks tab 1 or 2, an age range on a RangeSeekBar and, through
 * FilterItemListener, a country code. The constructor inflates the binding, sets defaults of tab 1
 * and ages 20-30, and wires the click and range listeners. Moving the range only updates the
 * label. Nothing is sent until the confirm button reads the bar, the tab and selectedValue and
 * posts a FilterTask through TaskDispatcher. Other code must set listener and adapter on the
 * public fields before use.
 */
package app.match.ui3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaygoo.widget.RangeSeekBar;

import app.client.core.common.helper.TaskDispatcher;
import app.ui.binding.FilterPopupBinding;
import h.q.a.g.i.a.adapters.CountryAdapter;
import app.client.core.ui.main.match.fragment.FilterTask;
import app.client.core.ui.main.match.fragment.MatchFragment;

public class AgeFilterPopup extends PopupWindow {

    public final FilterPopupBinding binding;
    public Context context;
    /**
     * Read by FilterItemListener to move the highlighted row, so it must be set before a list row
     * is clicked.
     */
    public CountryAdapter adapter;
    public int selectedTab = 1;
    public int stepMode = 1;
    /**
     * The defaults of 1 are overwritten in the constructor, where the ages become 20 and 30.
     */
    public int minAge = 1;
    public int maxAge = 1;
    public String title;
    /**
     * Country code picked by FilterItemListener; it stays null until a row is clicked and is
     * passed as it is into the FilterTask.
     */
    public String selectedValue;
    /**
     * Although typed as FilterCallback, the confirm handler casts it to
     * MatchFragment.FilterListener, so any other implementation throws ClassCastException on
     * confirm.
     */
    public FilterCallback listener;

    public AgeFilterPopup(Context ctx) {
        super(ctx);
        this.context = ctx;
        binding = FilterPopupBinding.inflate(LayoutInflater.from(ctx), null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.root);
        setClippingEnabled(false);

        // 点击背景区域
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectedTab = 1;
        stepMode = 1;
        minAge = 20;
        maxAge = 30;
        // The label and tab highlight are set here because no range or click event has fired yet.
        binding.tvAge.setText(minAge + "-" + maxAge);
        selectTab(selectedTab);
        binding.sbAge.g(20.0F, 30.0F);
        binding.llMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 1;
                selectTab(selectedTab);
            }
        });
        binding.llFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 2;
                selectTab(selectedTab);
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses only once listener has been set.
                if (listener != null) {
                    dismiss();
                }
            }
        });
        binding.ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String value = selectedValue;
                    // Bar positions are truncated to int, so 24.7 becomes 24.
                    int leftValue = (int) binding.sbAge.getLeftSeekBar().e();
                    int rightValue = (int) binding.sbAge.getRightSeekBar().e();
                    int sex = selectedTab;
                    MatchFragment.FilterListener filterListener = (MatchFragment.FilterListener) listener;
                    // queue the filter request under the owning fragment's tag
                    TaskDispatcher.getInstance().post(filterListener.this$0.toString(),
                            new FilterTask(filterListener, leftValue, rightValue, value, sex));
                    dismiss();
                }
            }
        });
        binding.sbAge.setOnRangeChangedListener(new h.i.a.a() {
            @Override
            public void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Two of the three range callbacks refresh the label; the middle one does nothing.
                updateAgeText(AgeFilterPopup.this, view);
            }

            @Override
            public void b(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {
                updateAgeText(AgeFilterPopup.this, view);
            }
        });
    }

    public static void updateAgeText(AgeFilterPopup popup, RangeSeekBar view) {
        int leftValue = (int) view.getLeftSeekBar().e();
        int rightValue = (int) view.getRightSeekBar().e();
        // The upper bound is capped for display only: left 25 and right 85 show "25-80+", while
        // the confirm button still reads 85 from the bar.
        popup.binding.tvAge.setText(leftValue + "-" + (rightValue > 80 ? "80+" : rightValue));
    }

    /**
     * Value 1 selects the first row and 2 the second; any other value deselects both.
     */
    public final void selectTab(int selectedTab) {
        binding.llMale.setSelected(selectedTab == 1);
        binding.llFemale.setSelected(selectedTab == 2);
    }

    /**
     * Empty type, used here only as the declared type of listener before the cast in the confirm
     * handler.
     */
    public interface FilterCallback {
    }
}
