/*
 * Builds a full-screen popup from the pop_report layout that lets the user either block or report
 * the user given by userId. The constructor looks up every view, fails fast if one is missing,
 * wraps them in a CheckBoxFormBinding and wires all click handlers. Four rows act as one
 * single-choice group that sets selectedType. The report label checks the choice and the text,
 * shows the progress bar and sends the request with a ReportCallbackImpl; the block label sends
 * its request with a BlockCallbackImpl. Those callbacks hide the progress bar and dismiss only on
 * success, and showAtCenter displays the popup.
 */
package h.q.a.i.e.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import common.util.StringUtils;
import app.im.bootstrap.ToastUtils;
import app.user.manager.CallbackManager;
import app.ui.binding.CheckBoxFormBinding;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportPopup {
    public PopupWindow popupWindow;
    public Activity activity;

    public CheckBoxFormBinding binding;
    /**
     * -1 means no reason chosen; the row handlers set 1 to 4 in row order, and the report label
     * refuses to send while it is still -1.
     */
    public int selectedType = -1;

    /**
     * userId and position are captured by the click handlers; userId goes into both the block and
     * report requests, position only into the report.
     */
    public ReportPopup(Activity activity, final String userId,int position) {
        this.activity = activity;

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_report, null, false);
        // Fills the window in both directions, so the root view spans the whole screen area behind
        // the content.
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setFocusable(true);

        CheckBox checkBoxOne = (CheckBox) view.findViewById(R.id.cb_1);
        CheckBox checkBoxTwo = (CheckBox) view.findViewById(R.id.cb_2);
        CheckBox checkBoxThree = (CheckBox) view.findViewById(R.id.cb_3);
        CheckBox checkBoxFour = (CheckBox) view.findViewById(R.id.cb_4);
        EditText inputField = (EditText) view.findViewById(R.id.et_problem);
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_close);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
        RelativeLayout rowOne = (RelativeLayout) view.findViewById(R.id.rel_1);
        RelativeLayout rowTwo = (RelativeLayout) view.findViewById(R.id.rel_2);
        RelativeLayout rowThree = (RelativeLayout) view.findViewById(R.id.rel_3);
        RelativeLayout rowFour = (RelativeLayout) view.findViewById(R.id.rel_4);
        TextView labelPrimary = (TextView) view.findViewById(R.id.tv_block);
        TextView labelSecondary = (TextView) view.findViewById(R.id.tv_report);

        // The first missing view, in layout order, is reported.
        int missingId = 0;
        if (checkBoxOne == null) {
            missingId = R.id.cb_1;
        } else if (checkBoxTwo == null) {
            missingId = R.id.cb_2;
        } else if (checkBoxThree == null) {
            missingId = R.id.cb_3;
        } else if (checkBoxFour == null) {
            missingId = R.id.cb_4;
        } else if (inputField == null) {
            missingId = R.id.et_problem;
        } else if (iconView == null) {
            missingId = R.id.iv_close;
        } else if (progressBar == null) {
            missingId = R.id.loading;
        } else if (rowOne == null) {
            missingId = R.id.rel_1;
        } else if (rowTwo == null) {
            missingId = R.id.rel_2;
        } else if (rowThree == null) {
            missingId = R.id.rel_3;
        } else if (rowFour == null) {
            missingId = R.id.rel_4;
        } else if (labelPrimary == null) {
            missingId = R.id.tv_block;
        } else if (labelSecondary == null) {
            missingId = R.id.tv_report;
        }
        // Android resource IDs are never 0, so 0 here means every lookup succeeded.
        if (missingId != 0) {
            // getResourceName returns the package:type/entry form, so a missing cb_3 yields a
            // message ending in id/cb_3.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The layout root must be a RelativeLayout or this cast throws; it is passed as both the
        // binding root and rowFive.
        RelativeLayout rowFive = (RelativeLayout) view;
        binding = new CheckBoxFormBinding(rowFive, checkBoxOne, checkBoxTwo, checkBoxThree, checkBoxFour,
                inputField, iconView, progressBar, rowOne, rowTwo, rowThree, rowFour, rowFive,
                labelPrimary, labelSecondary);

        // A tap on the root, which fills the window, dismisses the popup.
        binding.rowFive.setOnClickListener(new DismissClickListener(this));

        // Blocking needs no reason or text, so it skips the checks the report label makes.
        binding.labelPrimary.setOnClickListener(v -> {
            showLoading();
            CallbackManager.getInstance().requestString(activity.toString(), userId, new BlockCallbackImpl(this));
        });

        // Each row checks its own box and clears the other three, keeping one box checked and
        // selectedType in step with it.
        binding.rowOne.setOnClickListener(v -> {
                    binding.checkBoxOne.setChecked(true);
                    binding.checkBoxTwo.setChecked(false);
                    binding.checkBoxThree.setChecked(false);
                    binding.checkBoxFour.setChecked(false);
                    selectedType = 1;
                }
        );
        binding.rowTwo.setOnClickListener(v -> {
            binding.checkBoxOne.setChecked(false);
            binding.checkBoxTwo.setChecked(true);
            binding.checkBoxThree.setChecked(false);
            binding.checkBoxFour.setChecked(false);
            selectedType = 2;
        });
        binding.rowThree.setOnClickListener(v -> {
            binding.checkBoxOne.setChecked(false);
            binding.checkBoxTwo.setChecked(false);
            binding.checkBoxThree.setChecked(true);
            binding.checkBoxFour.setChecked(false);
            selectedType = 3;
        });
        binding.rowFour.setOnClickListener(v -> {
            binding.checkBoxOne.setChecked(false);
            binding.checkBoxTwo.setChecked(false);
            binding.checkBoxThree.setChecked(false);
            binding.checkBoxFour.setChecked(true);
            selectedType = 4;
        });

        binding.iconView.setOnClickListener(this::onCancelClicked);
        binding.labelSecondary.setOnClickListener(v -> {
            // The reason is checked before the text, so with no row chosen the reason toast shows
            // even when text was entered.
            if(selectedType == -1){
                ToastUtils.showToast(R.string.pleaseselectquestiontype);
                return;
            }

            final String report = StringUtils.getText(binding.inputField);
            if(TextUtils.isEmpty(report)){
                ToastUtils.showToast(R.string.pleasedescribe);
                return;
            }

            // Shown before the request; ReportCallbackImpl hides it again on both success and
            // error.
            showLoading();
            // Every part is sent as text/plain. position is sent as its decimal string, so 3
            // becomes "3". The type part is selectedType as a string too.
            LinkedHashMap params = new LinkedHashMap<>();
            // The map keeps the parts in insertion order: userStringId, position, type, content.
            params.put("userStringId", RequestBody.create(MediaType.get("text/plain"), userId));
            params.put("position",RequestBody.create(MediaType.get("text/plain"),position+""));
            MediaType textPlain = MediaType.get("text/plain");
            params.put("type", RequestBody.create(textPlain, selectedType + ""));
            params.put("content", RequestBody.create(MediaType.get("text/plain"), report));

            // The callback holds this popup so it can hide the loading bar and dismiss when the
            // result arrives.
            CallbackManager.getInstance().requestToggle(activity.toString(),params,new ReportCallbackImpl(this));
        });

        // Set at construction but replaced by a transparent background each time showAtCenter
        // shows the window.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
    }

    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // GONE also removes the bar from layout, not just from view.
        binding.progressBar.setVisibility(View.GONE);
    }

    public void onCancelClicked(View view){
        popupWindow.dismiss();
    }

    public void showAtCenter(View parent) {
        // A second call while the popup is already visible does nothing.
        if(popupWindow.isShowing()) return;

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
