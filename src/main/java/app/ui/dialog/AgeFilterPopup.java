/*
 * A full-screen popup for picking match filters: a gender toggle, an age range on a RangeSeekBar,
 * and a city that CityClickListener fills in. The constructor sets the defaults and wires every
 * click handler, and each change to the range rewrites the age label through refreshRangeText. On
 * confirm, the popup gathers the city, the two thumb values and the gender into a
 * ConfirmResultCallback, sends a request through RequestManager, and then closes.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaygoo.widget.RangeSeekBar;

import app.client.core.common.helper.RequestManager;
import app.ui.binding.FilterPopupBinding;
import app.ui.profile.adapter.CountryMatchAdapter;
import app.match.fragment4.ConfirmResultCallback;
import app.client.core.ui.feature.match.fragment.MatchFragment;

public class AgeFilterPopup extends PopupWindow {

    public Context context;
    public final FilterPopupBinding binding;
    /**
     * 1 marks the male row and 2 marks the female row; confirm sends whatever value this holds
     * when it is pressed.
     */
    public int gender = 1;
    public int tempGender = gender;
    public String city;
    public String region;
    /**
     * minAge and maxAge only seed the label during construction; confirm reads the range from the
     * seek bar instead.
     */
    public int minAge = 1;
    public int maxAge = 1;
    /**
     * This must be assigned before any city click, because CityClickListener writes the selection
     * into it.
     */
    public CountryMatchAdapter adapter;
    /**
     * Confirm casts this to MatchFragment.PopupListener, so it must be that type; while it is
     * null, the close and confirm buttons ignore taps.
     */
    public Listener listener;

    public AgeFilterPopup(Context context) {
        super(context);
        this.context =  context;

        binding = FilterPopupBinding.inflate(LayoutInflater.from(context), null, false);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.rootView);
        setClippingEnabled(false);

        // Tapping the root layout itself, outside any child that handles the click, closes the
        // popup.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The defaults are male and ages 20 to 30, so the label starts as "20-30" and the seek bar
        // receives the same pair.
        gender = 1;
        tempGender = gender;
        minAge = 20;
        maxAge = 30;
        binding.tvAge.setText(minAge + "-" + maxAge);
        updateGenderSelection(gender);
        binding.sbAge.g(20.0F, 30.0F);

        binding.llMale.setOnClickListener(v -> {
            gender = 1;
            updateGenderSelection(gender);
        });

        binding.llFemale.setOnClickListener(v -> {
            gender = 2;
            updateGenderSelection(gender);
        });

        binding.ivClose.setOnClickListener(v -> {
            if (listener != null){
                dismiss();
            }

        });

        // The city stays null unless a list item was clicked, and the casts truncate the thumb
        // floats. Unlike the label, the values sent here are not capped at 80.
        binding.ivSure.setOnClickListener(v -> {
            if (listener != null){
                String selectedCity = city;
                int selectedMin = (int) binding.sbAge.getLeftSeekBar().e();
                int selectedMax = (int) binding.sbAge.getRightSeekBar().e();
                int selectedGender = gender;
                MatchFragment.PopupListener popupListener = (MatchFragment.PopupListener) listener;
                RequestManager.getInstance().request(popupListener.this$0.toString(),
                        new ConfirmResultCallback(popupListener, selectedMin, selectedMax, selectedCity, selectedGender));
                dismiss();
            }
        });

        // Two of the three callbacks rebuild the age label; the third does nothing.
        binding.sbAge.setOnRangeChangedListener(new h.i.a.a() {
            @Override
            public void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                refreshRangeText(AgeFilterPopup.this, view);
            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {
                refreshRangeText(AgeFilterPopup.this, view);
            }

            @Override
            public void b(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * The int casts truncate both thumbs, and a right value above 80 shows as "80+". For example,
     * 25.6 and 90.2 become "25-80+", while 25 and 80 stay "25-80".
     */
    public static void refreshRangeText(AgeFilterPopup popup, RangeSeekBar view) {
        int rightVal =  (int) view.getRightSeekBar().e();
        String endVal = rightVal > 80 ? "80+": rightVal + "";
        popup.binding.tvAge.setText((int) view.getLeftSeekBar().e() + "-" + endVal);
    }


    /**
     * Both rows are set on every call, so exactly one row is selected for 1 or 2 and neither is
     * selected for any other value.
     */
    public final void updateGenderSelection(int gender) {
        binding.llMale.setSelected(gender == 1);
        binding.llFemale.setSelected(gender == 2);
    }

    public interface Listener {
    }


}
