/*
 * Shows a support email address and copies it to the clipboard on request. initViews sets the
 * address text and routes the header icon and one text view to onClick. There a back id finishes
 * the screen and the copy id puts the address on the clipboard.
 */
package com.raltavik.tinkme.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

import mvp.base.BaseActivity;
import app.ui.binding.TextHeaderBinding;
import app.im.bootstrap.ToastUtils;
import common.util.StringUtils;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        StringUtils.startActivity(context, ContactUsActivity.class);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Required views are checked in order, and id tracks the current one, so the exception
        // names the first missing view.
        View view = getLayoutInflater().inflate(R.layout.activity_contact_us, null, false);
        int id = R.id.iv_backUp;
        ImageView ivBackUp = (ImageView) view.findViewById(R.id.iv_backUp);
        if (ivBackUp != null) {
            id = R.id.rlt_title;
            RelativeLayout rltTitle = (RelativeLayout) view.findViewById(R.id.rlt_title);
            if (rltTitle != null) {
                id = R.id.tv_contact_us;
                TextView tvContactUs = (TextView) view.findViewById(R.id.tv_contact_us);
                if (tvContactUs != null) {
                    id = R.id.tv_copy;
                    TextView tvCopy = (TextView) view.findViewById(R.id.tv_copy);
                    if (tvCopy != null) {
                        id = R.id.tv_email;
                        TextView tvEmail = (TextView) view.findViewById(R.id.tv_email);
                        if (tvEmail != null) {
                            // All five views were found; the root is cast to RelativeLayout.
                            return new TextHeaderBinding((RelativeLayout) view, ivBackUp, rltTitle, tvContactUs,
                                    tvCopy, tvEmail);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextHeaderBinding) binding).iconView.setOnClickListener(this);
        ((TextHeaderBinding) binding).footerView.setText("support@mail.example");
        ((TextHeaderBinding) binding).subtitleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored.
        switch (v.getId()) {
            // back
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.tv_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip pairs the address with the label "email". Setting it as the primary
                // clip replaces whatever was copied before, and the toast then confirms it.
                ClipData clip = ClipData.newPlainText("email", "support@mail.example");
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast(R.string.copy_succeeded);
                break;
        }
    }
}
