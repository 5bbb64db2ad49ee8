/*
 * Second welcome page, built the same way as the first: inflates its own layout and picks a
 * Chinese or English background for its ImageView from the default locale.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.content.Intent;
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
 * 描述：欢迎界面B继承Fragment.</br>
 */
public class WelcomePageB extends Fragment {

	private ImageView image;//ImageView
	

	private RelativeLayout pageLayout;//佈局
	
	private LayoutInflater layoutInflater;
	
	private Intent intent = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		initialize();
		return pageLayout;
	}
	/**
	 * 描述：初始化資料.</br>
	 */
	private void initialize(){
		// The inflated RelativeLayout, with no parent attached, is what onCreateView returns.
		pageLayout = (RelativeLayout)layoutInflater.inflate(R.layout.welcome_page_b_layout, null);
		image = (ImageView)pageLayout.findViewById(R.id.welcome_page_image_b);
        initData();
	}

    private void initData() {
        // Any locale whose language is zh, whatever its region, shows the Chinese image; every
        // other language falls back to the English one.
        if(Locale.getDefault().getLanguage().equals("zh"))
            image.setBackgroundResource(R.mipmap.welcome_page_bg_b);
        else
            image.setBackgroundResource(R.mipmap.welcome_page_bg_b_en);
    }
}
