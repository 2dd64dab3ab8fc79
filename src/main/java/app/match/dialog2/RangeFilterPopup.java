/*
 * Full-screen popup for choosing a match filter. It holds one of two options (1 for llMale, 2 for
 * llFemale), an age range on a RangeSeekBar that starts at 20-30, and a country that
 * ItemClickHandler writes into selectedValue. Tapping the background closes it. Confirming builds
 * a SeekRangeCallback from the two seek bars' e() values, selectedValue and selectedOption, runs
 * it through MemberManager keyed by the listener fragment's string, then closes. Both confirm and
 * the close icon do nothing unless listener is set.
 */
package app.match.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.jaygoo.widget.RangeSeekBar;

import app.match.fragment.FilterSelectListener;
import app.match.fragment.SeekRangeCallback;
import app.ui.binding.FilterPopupBinding;
import app.user.manager.MemberManager;
import ui.profile.adapter.CountryAdapter;

public class RangeFilterPopup extends PopupWindow {
    public final FilterPopupBinding binding;
    public CountryAdapter adapter;
    public Context context;
    /**
     * At confirm time it must be a FilterSelectListener, or the cast throws. While it is null,
     * close and confirm do nothing.
     */
    public FilterConfirmListener listener;
    public String selectedValue;
    public String label;

    /**
     * The option rows set only 1 or 2, and updateOptionSelection marks the matching row.
     */
    public int selectedOption = 1;
    public int defaultOption = 1;
    public int minAge = 1;
    public int maxAge = 1;

    public RangeFilterPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        binding = FilterPopupBinding.inflate(LayoutInflater.from(context), null, false);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.getRoot());
        setClippingEnabled(false);
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Start state is option 1 and ages 20-30. The label is written directly because the seek
        // bar listener is attached only at the end of the constructor.
        selectedOption = defaultOption;
        minAge = 20;
        maxAge = 30;
        binding.tvAge.setText(minAge + "-" + maxAge);
        updateOptionSelection(selectedOption);
        binding.sbAge.g(minAge, maxAge);
        // 设置选项点击监听器
        binding.llMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption = 1;
                updateOptionSelection(selectedOption);
            }
        });
        binding.llFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption = 2;
                updateOptionSelection(selectedOption);
            }
        });
        // 取消与确认逻辑，仅在设置了监听器时关闭
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    RangeFilterPopup.this.dismiss();
                }
            }
        });
        binding.ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    FilterSelectListener listener = (FilterSelectListener) RangeFilterPopup.this.listener;
                    // The int casts truncate the seek values. selectedValue stays null if no
                    // country was tapped.
                    MemberManager.getInstance().execute(listener.fragment.toString(), new SeekRangeCallback(listener, (int) binding.sbAge.getLeftSeekBar().e(), (int) binding.sbAge.getRightSeekBar().e(), selectedValue, selectedOption));
                    RangeFilterPopup.this.dismiss();
                }
            }
        });

        // 设置监听器
        binding.sbAge.setOnRangeChangedListener(new h.i.a.a() {
            @Override
            public void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                updateRangeLabel(RangeFilterPopup.this, view);
            }

            @Override
            public void b(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {
                updateRangeLabel(RangeFilterPopup.this, view);
            }
        });
    }

    public final void updateOptionSelection(int selectedOption) {
        // 更新选项选中状态
        binding.llMale.setSelected(selectedOption == 1);
        binding.llFemale.setSelected(selectedOption == 2);
    }

    /**
     * A right value above 80 shows as "80+"; for example, left 25 and right 85 give "25-80+",
     * while 25 and 80 give "25-80".
     */
    public static void updateRangeLabel(RangeFilterPopup popup, RangeSeekBar view) {
        int left = (int) view.getLeftSeekBar().e();
        int right = (int) view.getRightSeekBar().e();
        String bb = right > 80 ? "80+" : right+"";
        popup.binding.tvAge.setText(left + "-" + bb);
    }

    /**
     * Empty marker; the confirm handler requires the instance to be a FilterSelectListener.
     */
    public interface FilterConfirmListener {
    }
}
