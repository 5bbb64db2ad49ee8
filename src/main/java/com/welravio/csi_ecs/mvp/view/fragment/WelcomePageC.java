/*
 * Builds the third welcome screen. onCreateView keeps the inflater, initialize inflates the layout
 * and wires the start button, and initData picks a Chinese or English background from the default
 * locale. Tapping the button records the login type, opens the login screen and closes the hosting
 * activity.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.presenter.PreparePresenter;
import com.welravio.csi_ecs.mvp.view.activity.LoginActivity;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;

import java.util.Locale;

/**
 * 欢迎界面C
 */
public class WelcomePageC extends Fragment implements View.OnClickListener {

    private RelativeLayout pageLayout;
    private LayoutInflater layoutInflater;
    private View image;
    private Button startButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        initialize();
        return pageLayout;
    }

    private void initialize() {
        // The layout is inflated with a null parent, so the view is returned unattached and the
        // fragment manager places it in the container.
        pageLayout = (RelativeLayout) layoutInflater.inflate(R.layout.welcome_page_c_layout, null);
        image = pageLayout.findViewById(R.id.welcome_page_image_c);
        startButton = (Button) pageLayout.findViewById(R.id.welcome_page_button_c);
        startButton.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The Chinese background is used only when the language code is exactly "zh". Any other
        // language, such as "en" or "fr", gets the _en image.
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            image.setBackgroundResource(R.mipmap.welcome_page_bg_c);
        } else {
            image.setBackgroundResource(R.mipmap.welcome_page_bg_c_en);
        }
    }

    @Override
    public void onClick(View v) {
        // The steps run in order: store LOGIN as the login type, start LoginActivity, then finish
        // the host activity. Finishing means back from the login screen does not return to the
        // welcome pages.
        SharedPreferencesUtil.setLoginType(PreparePresenter.LOGIN_TYPE.LOGIN);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
}
