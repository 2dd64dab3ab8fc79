/*
 * Stores the wheel selection in the activity's selectedHeight, offset so that position 0 becomes
 * 150; for example, position 25 gives 175.
 */
package app.mine.listener;

import android.content.Context;

import com.raltavik.tinkme.common.view.WheelView;
import com.raltavik.tinkme.mine.activity.EditInformationActivity;

public class HeightWheelListener implements WheelView.OnSelectedListener {
    public final EditInformationActivity activity;

    public HeightWheelListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelSelected(Context context, int position, WheelView wheelView) {
        this.activity.selectedHeight = position + 150;
    }
}
