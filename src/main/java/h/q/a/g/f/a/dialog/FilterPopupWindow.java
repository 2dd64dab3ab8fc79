/*
 * Shows a full-screen, focusable filter popup where the user picks a sex tab (1 or 2), an age
 * range on a RangeSeekBar with a text label, and a country. The country is written into
 * selectedValue by FilterItemListener. Tapping the root layout just dismisses. The close button
 * calls listener.onCancel, and the confirm button passes selectedValue, both seek-bar values cast
 * to int and selectedTab to listener.onSure. adapter and listener are assigned by the caller.
 */
package h.q.a.g.f.a.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaygoo.widget.RangeSeekBar;

import app.ui.binding.FilterPopupBinding;
import app.filter.adapter.CountryMatchAdapter;

/***
 * 匹配的弹窗
 */
public class FilterPopupWindow extends PopupWindow {
    public final FilterPopupBinding binding;
    public CountryMatchAdapter adapter;
    public int selectedTab = 1;  //1是选中男， 2是女 ，默认选择男
    public int initialValue = 1;
    public int minAge = 1, maxAge = 1; //最小 最大年龄
    public FilterListener listener;
    /**
     * Null until a country item is clicked, and passed to onSure exactly as it is.
     */
    public String selectedValue;
    public String label;
    public Context context;

    public FilterPopupWindow(Context context) {
        super(context);
        this.context = context;

        binding = FilterPopupBinding.inflate(LayoutInflater.from(context), null, false);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An argument-less ColorDrawable gives the window a transparent background.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.root);
        // With clipping disabled, the MATCH_PARENT window may extend past the screen bounds.
        setClippingEnabled(false);
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the popup without calling the listener.
                dismiss();
            }
        });

        selectedTab = 1;  //默认选中男
        initialValue = 1;
        minAge = 20;
        maxAge = 30;
        // 设置初始值
        binding.tvAge.setText(minAge + "-" + maxAge);
        selectTab(selectedTab);

        binding.sbAge.g(minAge, maxAge);
        binding.llMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab = 1;
                selectTab(selectedTab);
            }
        });
        binding.llFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab = 2;
                selectTab(selectedTab);
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, the close button does nothing, not even dismiss; the confirm
                // button behaves the same way.
                if (listener != null) {
                    listener.onCancel();
                    dismiss();
                }
            }
        });
        binding.ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The seek-bar floats are truncated by the int cast, so 25.9 is sent as 25.
                    listener.onSure(selectedValue, (int) binding.sbAge.getLeftSeekBar().e(), (int) binding.sbAge.getRightSeekBar().e(), selectedTab);
                    dismiss();
                }
            }
        });

        // Two of the three callbacks refresh the age label; the third is left empty.
        binding.sbAge.setOnRangeChangedListener(new h.i.a.a() {
            @Override
            public void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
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
     * Caps the shown upper value at 80 and adds "+". For example, values 20 and 95 show "20-80+",
     * while 20 and 45 show "20-45".
     */
    public void updateAgeText(RangeSeekBar view) {
        int rightAge = (int) view.getRightSeekBar().e();
        if (rightAge > 80) {
            rightAge = 80;
            binding.tvAge.setText((int) view.getLeftSeekBar().e() + "-" + rightAge + "+");
        } else {
            binding.tvAge.setText((int) view.getLeftSeekBar().e() + "-" + (int) view.getRightSeekBar().e());

        }
    }

    /**
     * For 1 or 2, exactly one of the two layouts is selected; any other value deselects both.
     */
    public final void selectTab(int tab) {
        binding.llMale.setSelected(tab == 1);
        binding.llFemale.setSelected(tab == 2);
    }

    public interface FilterListener {
        void onSure(String number, int minAge, int maxAge, int sex);

        void onCancel();
    }
}
