/*
 * Shows an about screen with the app version, links to the privacy policy and user agreement, and
 * a hidden build-details line. initViews sends clicks on the header image and three layouts to
 * onClick, which dispatches on the view id. The two link rows open an in-app web view with a
 * localized title. Tapping the bottom area six or more times reveals build info that ends with the
 * current API base URL.
 */
package com.raltavik.tinkme.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.MiloWebViewActivity;

import mvp.base.BaseActivity;
import app.user.config.ApiConfig;
import app.ui.binding.DetailBinding;
import app.im.bootstrap.ToastUtils;
import common.util.StringUtils;

public class AboutMiloActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Counts taps on the bottom area. It is never reset, so it only grows while the screen stays
     * open.
     */
    public int num = 0;

    public static void start(Context context) {
        StringUtils.startActivity(context, AboutMiloActivity.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((DetailBinding) binding).ivHead.setOnClickListener(this);
        ((DetailBinding) binding).tvFour.setText(StringUtils.newStringBuilder("V")
                .append(ToastUtils.getVersionName(this)).toString());
        ((DetailBinding) binding).layoutB.setOnClickListener(this);
        ((DetailBinding) binding).layoutA.setOnClickListener(this);
        ((DetailBinding) binding).layoutC.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the clicked view's id, so these ids must match those in the layout; ids
        // without a case are ignored.
        switch (v.getId()) {
            // back
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rl_privacy_policy:
                String url = "https://files.example/app/privacy_policy.html";
                // Both link rows pass MiloWebViewActivity a fixed page address and a title from
                // string resources.
                MiloWebViewActivity.start(AboutMiloActivity.this, url, getString(R.string.Privacy_Policy));
                break;
            case R.id.rl_user_agreement:
                String url2 = "https://files.example/app/user_service_agreement.html";
                MiloWebViewActivity.start(AboutMiloActivity.this, url2, getString(R.string.userAgree));
                break;
            case R.id.rlt_bottom:
                // build details show up after six taps
                num++;
                // From the sixth tap on, every tap rewrites the same text and makes it visible.
                // Taps one to five change nothing on screen.
                if (num >= 6) {
                    // Joins fixed build fields with " | " and appends ApiConfig.getBaseUrl(), so
                    // the line shows which server base URL is in use.
                    String info = "2.5.0 | professional | release | 2021-10-20-05-33 | " + ApiConfig.getBaseUrl();
                    ((DetailBinding) binding).tvOne.setText(info);
                    ((DetailBinding) binding).tvOne.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        // Required views are checked in order, and id holds the one being checked, so the
        // exception names the first view the layout lacks.
        View view = getLayoutInflater().inflate(R.layout.activity_about_milo, null, false);
        int id = R.id.iv_backUp;
        ImageView ivBackUp = (ImageView) view.findViewById(R.id.iv_backUp);
        if (ivBackUp != null) {
            id = R.id.iv_milo;
            ImageView ivMilo = (ImageView) view.findViewById(R.id.iv_milo);
            if (ivMilo != null) {
                id = R.id.rl_privacy_policy;
                RelativeLayout rlPrivacyPolicy = (RelativeLayout) view.findViewById(R.id.rl_privacy_policy);
                if (rlPrivacyPolicy != null) {
                    id = R.id.rl_user_agreement;
                    RelativeLayout rlUserAgreement = (RelativeLayout) view.findViewById(R.id.rl_user_agreement);
                    if (rlUserAgreement != null) {
                        id = R.id.rlt_bottom;
                        RelativeLayout rltBottom = (RelativeLayout) view.findViewById(R.id.rlt_bottom);
                        if (rltBottom != null) {
                            id = R.id.rlt_title;
                            RelativeLayout rltTitle = (RelativeLayout) view.findViewById(R.id.rlt_title);
                            if (rltTitle != null) {
                                id = R.id.tv_detail_version_info;
                                TextView tvDetailVersionInfo = (TextView) view.findViewById(R.id.tv_detail_version_info);
                                if (tvDetailVersionInfo != null) {
                                    id = R.id.tv_milo;
                                    TextView tvMilo = (TextView) view.findViewById(R.id.tv_milo);
                                    if (tvMilo != null) {
                                        id = R.id.tv_settings;
                                        TextView tvSettings = (TextView) view.findViewById(R.id.tv_settings);
                                        if (tvSettings != null) {
                                            id = R.id.tv_versionName;
                                            TextView tvVersionName = (TextView) view.findViewById(R.id.tv_versionName);
                                            if (tvVersionName != null) {
                                                id = R.id.view_line;
                                                View viewLine = view.findViewById(R.id.view_line);
                                                if (viewLine != null) {
                                                    // All eleven views were found; the root is cast to
                                                    // RelativeLayout.
                                                    return new DetailBinding((RelativeLayout) view, ivBackUp, ivMilo,
                                                            rlPrivacyPolicy, rlUserAgreement, rltBottom, rltTitle,
                                                            tvDetailVersionInfo, tvMilo, tvSettings, tvVersionName,
                                                            viewLine);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable resource name for the exception
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
