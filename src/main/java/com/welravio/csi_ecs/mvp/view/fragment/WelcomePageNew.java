/*
 * Builds the first welcome screen, which has no controls. onCreateView keeps the inflater,
 * initialize inflates the welcome_page_a layout and finds its image, and initData sets that
 * image's background from the default locale.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welravio.csi_ecs.R;

import java.util.Locale;

/**
 * 欢迎界面A
 */
public class WelcomePageNew extends Fragment {

    private LayoutInflater layoutInflater;
    private RelativeLayout pageLayout;
    private ImageView image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutInflater = inflater;
        initialize();
        return pageLayout;
    }

    private void initialize() {
        pageLayout = (RelativeLayout) layoutInflater.inflate(R.layout.welcome_page_a_layout, null);
        image = (ImageView) pageLayout.findViewById(R.id.welcome_page_image_a);
        initData();
    }

    private void initData() {
        // Only the language "zh" picks the Chinese art; every other language, for example "en",
        // falls back to the _en image. The picture is applied as the background, not as the
        // ImageView's source.
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            image.setBackgroundResource(R.mipmap.welcome_page_bg_a);
        } else {
            image.setBackgroundResource(R.mipmap.welcome_page_bg_a_en);
        }
    }
}
