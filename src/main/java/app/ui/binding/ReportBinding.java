/*
 * Inflates and binds the report form. inflate loads the layout, and bind looks up all thirteen
 * child views in a fixed order, throwing at the first missing id with that id's resource name; on
 * success the constructor stores every view and getRoot returns the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

/**
 * Binding of activity_report: the report form (four problem types, description, screenshot, submit).
 */
public final class ReportBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView ivBackUp;

  public final RadioButton rbAccountProblem;

  public final TextView tvAccountProblem;

  public final RadioButton rbProductBug;

  public final TextView tvProductBug;

  public final RadioButton rbRechargeProblem;

  public final TextView tvRechargeProblem;

  public final RadioButton rbOtherProblem;

  public final TextView tvOtherProblem;

  public final EditText etContent;

  public final ImageView ivUpLoad;

  public final Button btReport;

  /**
   * Found by the id root_layout inside rootView. findViewById also matches the view it is called
   * on, so if the outer layout carries this id, both fields point at the same view.
   */
  public final RelativeLayout rootLayout;

  /**
   * Does no checking of its own; bind is the path that guarantees every argument is non-null.
   */
  public ReportBinding(RelativeLayout rootView, ImageView ivBackUp, RadioButton rbAccountProblem, TextView tvAccountProblem, RadioButton rbProductBug, TextView tvProductBug, RadioButton rbRechargeProblem, TextView tvRechargeProblem, RadioButton rbOtherProblem, TextView tvOtherProblem, EditText etContent, ImageView ivUpLoad, Button btReport, RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.ivBackUp = ivBackUp;
    this.rbAccountProblem = rbAccountProblem;
    this.tvAccountProblem = tvAccountProblem;
    this.rbProductBug = rbProductBug;
    this.tvProductBug = tvProductBug;
    this.rbRechargeProblem = rbRechargeProblem;
    this.tvRechargeProblem = tvRechargeProblem;
    this.rbOtherProblem = rbOtherProblem;
    this.tvOtherProblem = tvOtherProblem;
    this.etContent = etContent;
    this.ivUpLoad = ivUpLoad;
    this.btReport = btReport;
    this.rootLayout = rootLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent with attachToRoot false returns the new root on its own, so layout
   * attributes declared on the root element are not applied until a caller attaches it somewhere.
   */
  public static ReportBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_report, null, false));
  }

  /** Looks up each view; the first one missing throws a NullPointerException naming its id. */
  public static ReportBinding bind(View rootView) {
    // Assigned before each lookup, so that at a break it still holds the id that failed.
    int id;
    // The lookups run in field order, and the first null leaves this block; later ids are then
    // never checked, so the message names only one missing view.
    missingId:
    {
      id = R.id.iv_backUp;
      ImageView ivBackUp = rootView.findViewById(id);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.rb_Account_problem;
      RadioButton rbAccountProblem = rootView.findViewById(id);
      if (rbAccountProblem == null) {
        break missingId;
      }

      id = R.id.tv_Account_problem;
      TextView tvAccountProblem = rootView.findViewById(id);
      if (tvAccountProblem == null) {
        break missingId;
      }

      id = R.id.rb_Product_bug;
      RadioButton rbProductBug = rootView.findViewById(id);
      if (rbProductBug == null) {
        break missingId;
      }

      id = R.id.tv_Product_bug;
      TextView tvProductBug = rootView.findViewById(id);
      if (tvProductBug == null) {
        break missingId;
      }

      id = R.id.rb_Recharge_problem;
      RadioButton rbRechargeProblem = rootView.findViewById(id);
      if (rbRechargeProblem == null) {
        break missingId;
      }

      id = R.id.tv_Recharge_problem;
      TextView tvRechargeProblem = rootView.findViewById(id);
      if (tvRechargeProblem == null) {
        break missingId;
      }

      id = R.id.rb_Other_problem;
      RadioButton rbOtherProblem = rootView.findViewById(id);
      if (rbOtherProblem == null) {
        break missingId;
      }

      id = R.id.tv_Other_problem;
      TextView tvOtherProblem = rootView.findViewById(id);
      if (tvOtherProblem == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_upLoad;
      ImageView ivUpLoad = rootView.findViewById(id);
      if (ivUpLoad == null) {
        break missingId;
      }

      id = R.id.bt_report;
      Button btReport = rootView.findViewById(id);
      if (btReport == null) {
        break missingId;
      }

      // Checked last; a layout that lacks only root_layout still passes every earlier check before
      // failing here.
      id = R.id.root_layout;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen views exist; the cast of the root to RelativeLayout throws
      // ClassCastException for any other root type.
      return new ReportBinding((RelativeLayout) rootView, ivBackUp, rbAccountProblem, tvAccountProblem, rbProductBug, tvProductBug, rbRechargeProblem, tvRechargeProblem, rbOtherProblem, tvOtherProblem, etContent, ivUpLoad, btReport, rootLayout);
    }
    // For example, if et_content is absent, the break at that lookup leaves id at R.id.et_content
    // and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
