/*
 * A full-screen popup that collects a filter made of a tab (1 or 2), an age range from a
 * RangeSeekBar, and a label. AgeRangeItemListener sets that label from outside. The constructor
 * inflates the layout, sets the defaults (tab 1, ages 20 to 30) and wires every click; a tap on
 * the root layout dismisses the popup. The confirm button reads both seek bar thumbs and passes
 * them, with selectedLabel and selectedTab, to the listener before dismissing. The age text is
 * rebuilt whenever the range listener fires.
 */
package app.match.dialog3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaygoo.widget.RangeSeekBar;

import app.adapter.CountryAdapter;
import app.match.fragment3.MatchFilterCallback;
import app.ui.binding.FilterPopupBinding;

public class AgeRangePopup extends PopupWindow {

    public CountryAdapter adapter;
    public Context context;

    public final FilterPopupBinding binding;

    /**
     * Holds 1 or 2, set by the two tab rows; selectTab marks a row selected only when its number
     * matches.
     */
    public int selectedTab = 1;
    public int initialTab = 1;
    public interface AgeRangeListener {
    }

    public AgeRangeListener listener;
    public String pendingLabel;
    /**
     * Stays null until an item is picked through AgeRangeItemListener, so confirming before a pick
     * passes null as the label.
     */
    public String selectedLabel;
    public int minAge = 1;
    public int maxAge = 1;

    public AgeRangePopup(Context context) {
        super(context);
        this.context = context;
        binding = FilterPopupBinding.inflate(LayoutInflater.from(context), null, false);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background, together with the focusable and outside-touchable settings, lets
        // touches outside the content close the popup.
        super.setBackgroundDrawable(new ColorDrawable());
        super.setFocusable(true);
        super.setOutsideTouchable(true);
        setContentView(binding.getRoot());
        // 允许弹窗超出屏幕边界显示
        setClippingEnabled(false);
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initialTab = 1;
        selectedTab = initialTab;
        minAge = 20;
        maxAge = 30;

        // Shows the defaults, "20-30", before any range event arrives.
        binding.tvAge.setText(minAge + "-" + maxAge);
        selectTab(selectedTab);

        binding.sbAge.g(20.0F, 30);

        this.binding.llMale.setOnClickListener(v -> {
            selectedTab = 1;
            selectTab(selectedTab);
        });

        this.binding.llFemale.setOnClickListener(v -> {
            selectedTab = 2;
            selectTab(selectedTab);
        });

        // Close only acts while a listener is set.
        this.binding.ivClose.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
            }
        });

        // Confirm does nothing while listener is null; the listener must also be a
        // MatchFilterCallback, or the cast throws.
        this.binding.ivSure.setOnClickListener(v -> {
            if (listener != null) {
                String countryCode = selectedLabel;
                // The float read from each thumb is truncated to int, so 25.7 becomes 25.
                int minAgeVal = (int) binding.sbAge.getLeftSeekBar().e();
                int maxAgeVal = (int) binding.sbAge.getRightSeekBar().e();
                int currentTab = selectedTab;
                ((MatchFilterCallback) listener).onSelect(minAgeVal, maxAgeVal, countryCode, currentTab);
                dismiss();
            }
        });

        this.binding.sbAge.setOnRangeChangedListener(new h.i.a.a() {
            @Override
            public void a(RangeSeekBar view, float min, float max, boolean isFromUser) {
                updateAgeText(view);
            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {
                updateAgeText(view);
            }

            @Override
            public void b(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * Rebuilds the age label from both thumbs, truncated to int. Only the right value is capped in
     * the text: 25 and 81 give "25-80+", while 25 and 80 give "25-80".
     */
    private void updateAgeText(RangeSeekBar view) {
        int left = (int) view.getLeftSeekBar().e();
        int right = (int) view.getRightSeekBar().e();
        String rightText = (right > 80 ? "80+" : String.valueOf(right));
        binding.tvAge.setText(left + "-" + rightText);
    }

    /**
     * Uses exact equality, so any index other than 1 or 2 clears both rows.
     */
    public final void selectTab(int tabIndex) {
        binding.llMale.setSelected(tabIndex == 1);
        binding.llFemale.setSelected(tabIndex == 2);
    }

}
