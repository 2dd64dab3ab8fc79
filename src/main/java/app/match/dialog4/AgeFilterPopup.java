/*
 * Full-screen popup that lets the user pick a gender and an age range, then sends a filter request
 * through RequestManager when confirmed. The constructor inflates the binding, wires the click and
 * range listeners, and seeds gender 1 and ages 20 to 30. Gender taps go through selectGender and
 * slider moves go through updateRangeText. The confirm handler reads the slider values, the chosen
 * gender and selectedUid (set from outside, for example by AgeSelectListener) into a
 * FilterRequestCallback.
 */
package app.match.dialog4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaygoo.widget.RangeSeekBar;

import app.common.RequestManager;
import app.match.adapter.item.CountryMatchAdapter;
import app.match.callback.FilterRequestCallback;
import app.match.callback.MatchFragment;
import app.ui.binding.FilterPopupBinding;

public class AgeFilterPopup extends PopupWindow {
	public FilterListener listener;
	public String selectedUid;
	public String label;
	public CountryMatchAdapter adapter;
	public int gender = 1;
	public int defaultValue = 1;
	public int minAge = 1;
	public int maxAge = 1;
	public Context context;
	public final FilterPopupBinding binding;

	public AgeFilterPopup(Context context) {
		super(context);
		this.context = context;
		binding = FilterPopupBinding.inflate(LayoutInflater.from(context), null, false);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable());
		//设置可以获得焦点
		setFocusable(true);
		//设置点击屏幕其它地方弹出框消失
		setOutsideTouchable(true);

		setContentView(binding.root);
		// With clipping off, the MATCH_PARENT window may extend beyond the screen edges.
		setClippingEnabled(false);

		// Any click that reaches the root layout closes the popup.
		binding.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});


		// These overwrite the field initialisers, so every new popup starts at gender 1 and the
		// range 20 to 30, and the label reads "20-30".
		gender = 1;
		defaultValue = 1;
		minAge = 20;
		maxAge = 30;

		binding.tvAge.setText(minAge + "-" + maxAge);
		selectGender(gender);

		// Passes the same 20 and 30 that are held in minAge and maxAge.
		binding.sbAge.g(20.0F, 30.0F);
		binding.llMale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is updated before the visuals so that the confirm handler sends the
				// latest choice.
				gender = 1;
				selectGender(1);
			}
		});

		binding.llFemale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gender = 2;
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


		binding.ivSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					String code = selectedUid;
					// The int cast truncates the slider floats, so 24.7 becomes 24; minAge and
					// maxAge are not read here.
					int min = (int) binding.sbAge.getLeftSeekBar().e();
					int max = (int) binding.sbAge.getRightSeekBar().e();
					int selectedGender = gender;
					// The listener must be a MatchFragment.AgeFilterListener, because its this$0
					// supplies the request tag.
					MatchFragment.AgeFilterListener filterListener = (MatchFragment.AgeFilterListener) listener;
					// the owning fragment's string form is used as the request tag
					RequestManager.getInstance().execute(filterListener.this$0.toString(),
							new FilterRequestCallback(filterListener, min, max, code, selectedGender));
					// The popup closes as soon as the request is queued, and FilterRequestCallback
					// receives the result.
					dismiss();
				}
			}
		});

		// Callbacks a and c both refresh the label, and b does nothing.
		binding.sbAge.setOnRangeChangedListener(new h.i.a.a() {
			@Override
			public void a(final RangeSeekBar view, final float leftValue, final float rightValue, final boolean isFromUser) {
				updateRangeText(view);
			}

			@Override
			public void c(RangeSeekBar view, boolean isLeft) {
				updateRangeText(view);
			}

			@Override
			public void b(RangeSeekBar view, boolean isLeft) {

			}
		});
	}

	/**
	 * Values other than 1 or 2 leave both options unselected.
	 */
	public final void selectGender(int gender) {
		binding.llMale.setSelected(gender == 1);
		binding.llFemale.setSelected(gender == 2);
	}

	/**
	 * Upper values above 80 show as "80+": left 25.6 and right 85.2 give "25-80+", while a right
	 * value of exactly 80 gives "25-80".
	 */
	public void updateRangeText(final RangeSeekBar seekBar) {
		int maxg = (int) seekBar.getRightSeekBar().e();
		binding.tvAge.setText((int) seekBar.getLeftSeekBar().e() + "-" + (maxg > 80 ? "80+" : maxg));
	}

	/**
	 * Empty marker type; the confirm handler casts it to MatchFragment.AgeFilterListener.
	 */
	public interface FilterListener {
	}
}
