/*
 * Shows a full-screen, swipeable welcome guide of three fragment pages, with a row of indicator
 * images below it. onCreate sets up the window, then calls initView, then initData. initData must
 * come after initView because it hands the adapter to the pager and adds indicators to the layout
 * that initView finds. The page listener keeps the indicator row in step with the swiped page, and
 * pageID records which indicator was last highlighted.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.view.fragment.WelcomePageA;
import com.welravio.csi_ecs.mvp.view.fragment.WelcomePageB;
import com.welravio.csi_ecs.mvp.view.fragment.WelcomePageC;
import com.welravio.csi_ecs.mvp.view.fragment.WelcomePageNew;

import java.util.ArrayList;

public class GuideActivity extends FragmentActivity {
    /**
     * Result code the caller receives when this activity finishes, because onCreate sets it before
     * any user action.
     */
    public static int RESULT_CODE = 65535;
    private ViewPager viewPager;    //选项卡内容
    private LinearLayout pageLayout;    //引导页标记
    private WelcomePageA wPageA;    //引导页A
    private WelcomePageB wPageB;    //引导页B
    private WelcomePageC wPageC;    //引导页C
    private WelcomePageNew newPage;    //新引导页
    private ArrayList<Fragment> fragmentList = null;    //页面内容
    /**
     * Index of the highlighted indicator. It starts at 0 to match initPageView, which draws the
     * first indicator highlighted.
     */
    private int pageID = 0; //当前页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题栏和全屏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        // The window feature and flags are set before setContentView, since Android rejects
        // requestWindowFeature once content has been added.
        setContentView(R.layout.activity_guide);
        setResult(RESULT_CODE);
        //控件初始化
        initView();
        //初始化数据
        initData();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.welcome_viewpage);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        pageLayout = (LinearLayout) findViewById(R.id.welcome_page_layout);
    }

    /**
     * Builds the page list in display order A, B, C. The adapter's count and the number of
     * indicators both come from this list, so a page added here also gets an indicator.
     */
    private void initData() {
        fragmentList = new ArrayList<Fragment>();
        wPageA = new WelcomePageA();
        fragmentList.add(wPageA);
        wPageB = new WelcomePageB();
        fragmentList.add(wPageB);
        wPageC = new WelcomePageC();
        fragmentList.add(wPageC);
        //构建Adapter
        viewPager.setAdapter(new WelcomeViewPageAdapter(getSupportFragmentManager(), fragmentList));
        // Runs only after the list is filled, so one indicator is created per page.
        initPageView();
    }

    private void initPageView() {
        // 加引导页背景
        for (int i = 0; i < fragmentList.size(); i++) {
            ImageView page = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so neighbouring indicators end up 16 px apart.
            layoutParams.setMargins(8, 0, 8, 0);
            page.setLayoutParams(layoutParams);
            // Indicator 0 gets the highlighted image because the pager starts on page 0. Every
            // other indicator gets the plain image.
            if (i == 0) {
                page.setBackgroundResource(R.mipmap.welcome_page_a);
            } else {
                page.setBackgroundResource(R.mipmap.welcome_page_b);
            }
            pageLayout.addView(page);
        }
    }

    // 主页面内容Adapter
    private class WelcomeViewPageAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragmentsList;

        public WelcomeViewPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            fragmentsList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the fragment instances created in initData rather than new ones.
            return fragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

    }

    // 主页面事件监听器
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Highlights the newly selected indicator first, then resets the one stored in pageID.
            // For example, a swipe from page 0 to page 1 highlights child 1, resets child 0, and
            // then stores 1.
            pageLayout.getChildAt(position).setBackgroundResource(R.mipmap.welcome_page_a);
            pageLayout.getChildAt(pageID).setBackgroundResource(R.mipmap.welcome_page_b);
            pageID = position;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

}
