/*
 * Stores the wheel selection in the activity's selectedWeight, offset so that position 0 becomes
 * 40; for example, position 20 gives 60.
 */
package app.mine.listener;

import android.content.Context;

import com.raltavik.tinkme.common.view.WheelView;
import com.raltavik.tinkme.mine.activity.EditInformationActivity;

public class WeightWheelListener implements WheelView.OnSelectedListener {
    public final EditInformationActivity activity;

    public WeightWheelListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelSelected(Context context, int position, WheelView wheelView) {
        this.activity.selectedWeight = position + 40;
    }
}
