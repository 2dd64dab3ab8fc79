/*
 * A full-screen popup for picking a gender and an age range; on confirm it sends those choices,
 * plus the country tag set by FilterItemClickListener, to an ApplyFilterTask dispatched through
 * TaskDispatcher. The constructor inflates the layout, seeds the defaults (gender 1, ages 20 to
 * 30) and wires the click and range listeners. Later clicks only change selectedGender and
 * selectedTag, which the confirm handler reads back. The age label is refreshed through the static
 * updateRangeLabel whenever the seek bar reports a change.
 */
package app.match.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jaygoo.widget.RangeSeekBar;

import app.common.TaskDispatcher;
import app.match.ui2.ApplyFilterTask;
import app.match.ui2.FilterCallback;
import app.ui.adapter.CountryFilterAdapter;
import app.ui.binding.FilterPopupBinding;

public class AgeRangePopup extends PopupWindow {

    public final FilterPopupBinding binding;

    public Context context;

    /**
     * Gender code: 1 for the male row and 2 for the female row, matching selectGender. The confirm
     * handler sends whatever value is current.
     */
    public int selectedGender = 1;
    public int genderFlag = 1;

    public int minAge = 1;
    public int maxAge = 1;

    public FilterListener listener;

    public CountryFilterAdapter adapter;
    /**
     * Set by FilterItemClickListener from the clicked country's countryNum. It starts null, and
     * confirm passes it on as is.
     */
    public String selectedTag;

    public String extraText;

    public AgeRangePopup(Context context) {
        super(context);
        this.context = context;

        binding = FilterPopupBinding.inflate(LayoutInflater.from(context), null, false);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The ColorDrawable background, together with focusable and outside-touchable, lets
        // outside taps and the back key close the popup.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.getRoot());
        // With clipping disabled, the full-screen popup may extend past the normal window bounds.
        setClippingEnabled(false);

        // Tapping the root layout closes the popup without applying anything.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The range listener is attached only at the end of the constructor, so the label for
        // these defaults is written by hand on the next line.
        selectedGender = 1;
        genderFlag = 1;
        minAge = 20;
        maxAge = 30;

        binding.tvAge.setText(minAge + "-" + maxAge);

        selectGender(selectedGender);
        binding.sbAge.g((float) minAge, (float) maxAge);

        binding.llMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGender = 1;
                selectGender(1);
            }
        });

        binding.llFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGender = 2;
                selectGender(2);
            }
        });

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                }
            }
        });

        // The confirm handler only proceeds when a listener is set. min and max are the thumbs'
        // e() results truncated to int, so 24.9 becomes 24.
        binding.ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String tag = selectedTag;
                    int min = (int) binding.sbAge.getLeftSeekBar().e();
                    int max = (int) binding.sbAge.getRightSeekBar().e();
                    int gender = selectedGender;
                    // The listener must be a FilterCallback or this cast throws
                    // ClassCastException. The string form of its this$0 is the dispatch key.
                    FilterCallback callback = (FilterCallback) listener;
                    TaskDispatcher.getInstance().dispatch(callback.this$0.toString(),
                            new ApplyFilterTask(callback, min, max, tag, gender));

                    dismiss();
                }
            }
        });

        // Both a and c refresh the label from the bar's current thumbs; b is left empty.
        binding.sbAge.setOnRangeChangedListener(new h.i.a.a() {
            @Override
            public void a(RangeSeekBar view, float minValue, float maxValue, boolean isFromUser) {
                updateRangeLabel(AgeRangePopup.this, view);
            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {
                updateRangeLabel(AgeRangePopup.this, view);
            }

            @Override
            public void b(RangeSeekBar view, boolean isLeft) {}
        });
    }

    /**
     * Static so the anonymous range listener can pass in the outer popup. Only the max is capped
     * for display: 25 and 85 give "25-80+", and 80 shows as "80".
     */
    public static void updateRangeLabel(AgeRangePopup popup, RangeSeekBar rangeSeekBar) {
        int min = (int) rangeSeekBar.getLeftSeekBar().e();
        int max = (int) rangeSeekBar.getRightSeekBar().e();
        String maxStr = max > 80 ? "80+" : String.valueOf(max);
        popup.binding.tvAge.setText(min + "-" + maxStr);
    }

    /**
     * Marks one row selected for 1 or 2 and clears the other; any other value clears both.
     */
    public final void selectGender(int gender) {
        binding.llMale.setSelected(gender == 1);
        binding.llFemale.setSelected(gender == 2);
    }

    public interface FilterListener {}

}
