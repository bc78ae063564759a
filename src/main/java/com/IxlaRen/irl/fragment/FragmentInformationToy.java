/*
 * A fragment for the information screen, which shows the app version, an optional contact address,
 * and buttons to rate the app or send an email. createView picks one of two layouts from the
 * configure model, setupViews fills the texts, and onClick handles both buttons through the
 * generated binding.
 */
package com.IxlaRen.irl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.IxlaRen.irl.R;
import com.IxlaRen.irl.ToyMainActivity;
import com.IxlaRen.irl.model.ConfigureModel;
import com.IxlaRen.irl.ypylibs.fragment.YPYFragment;

import unnamed.AppPrefs;
import unnamed.DataManager;
import unnamed.DeviceUtils;
import unnamed.IntentUtils;

public class FragmentInformationToy extends YPYFragment implements View.OnClickListener {

    private ToyMainActivity activity;
    @Nullable
    @BindView(R.id.tv_email_us)
    TextView mTvEmailUs;
    @BindView(R.id.tv_sub_info)
    TextView mTvSubInfo;

    public FragmentInformationToy() {}

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfigureModel config = DataManager.getInstance().getConfigureModel();
        // A tab style of 2 selects fragment_info2; a missing config or any other value selects
        // fragment_info1.
        int layoutId = config != null && config.getUiTab2() == 2? R.layout.fragment_info2 : R.layout.fragment_info1;
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void setupViews() {
        activity = (ToyMainActivity) getActivity();

        String versionName = DeviceUtils.getVersionName(activity);
        mTvSubInfo.setText(String.format(activity.getString(R.string.format_version), versionName));
        // The email view exists only in some layouts, so it may be null.
        if (mTvEmailUs != null) {
            mTvEmailUs.setText("contact@toyapp.example");
        }
    }

    @Override
    @Optional
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_rate_me:
                // Builds the store page link from the package name, opens it, and records the app
                // as rated even if the user never rates it.
                String storeUrl = String.format("https://play.google.com/store/apps/details?id=%1$s", activity.getPackageName());
                IntentUtils.openUrl(activity, storeUrl);
                AppPrefs.setRated(activity,true);
                break;
            case R.id.btn_contact_us:
                IntentUtils.sendEmail(activity, "contact@toyapp.example", "", "");
                break;

            // Clicks on any other view are ignored.
            default:

        }
    }
}
