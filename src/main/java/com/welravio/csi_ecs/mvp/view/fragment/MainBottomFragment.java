/*
 * Draws a three-tab bottom bar (file, share, team) and keeps one tab styled as selected. Tab
 * clicks go to MainBottomFragmentPresenter. initView also asks the presenter for the default file
 * selection as soon as the view is built. The view interface splits into two groups: the select*Ui
 * methods restyle all three tabs at once, and the select* methods notify the optional
 * MainBottomBtListen set through setBottomBtListen.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.presenter.MainBottomFragmentPresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IMainBottomFragmentView;

/**
 * 0、在此Fragment中，点击不同的按钮显示不同的状态（选中或未选中）；
 * 1、选中或者未选中时候，执行选中或者未选中的方法；
 * 2、初始选中文件。
 */


public class MainBottomFragment extends BaseFragment implements View.OnClickListener, IMainBottomFragmentView {
    /**
     * The three tab labels. Every select*Ui method rewrites the typeface, colour and top icon of
     * all three, so no stale styling survives a switch.
     */
    private TextView mainBottomFile;
    private TextView mainBottomShare;
    private TextView mainBottomTeam;
    private MainBottomFragmentPresenter presenter;
    /**
     * Null until setBottomBtListen is called. Any select notification made before then is silently
     * dropped.
     */
    private MainBottomBtListen bottomBtListen;

    /**
     * The presenter must exist before initView runs, because initView calls
     * presenter.selectedFile(). Swapping the two steps would throw a NullPointerException.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化该fragment
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_bottom_fragment, null);
        //创造本Fragment的逻辑处理类
        presenter = new MainBottomFragmentPresenter(this);
        //初始化界面
        initView(view);
        return view;
    }

    private void initView(View view) {
        mainBottomFile = (TextView) view.findViewById(R.id.main_bottom_file);
        //设置监听
        mainBottomFile.setOnClickListener(this);
        mainBottomShare = (TextView) view.findViewById(R.id.main_bottom_share);
        mainBottomShare.setOnClickListener(this);
        mainBottomTeam = (TextView) view.findViewById(R.id.main_bottom_team);
        mainBottomTeam.setOnClickListener(this);
        //设置默认选中文件
        presenter.selectedFile();
    }

    @Override
    public void onClick(View v) {
        // Each tap is forwarded to the presenter, even a tap on the tab already selected.
        switch (v.getId()) {
            case R.id.main_bottom_file:
                presenter.selectedFile();
                break;
            case R.id.main_bottom_share:
                presenter.selectedShare();
                break;
            case R.id.main_bottom_team:
                presenter.selectedTeam();
                break;
            default:
                break;
        }
    }

    //后退键处理
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(getContext(), getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void selectFileUi() {
        // Bolds the file tab and gives it the selected colour and select icon, then resets share
        // and team to the default style. setBounds is required because setCompoundDrawables draws
        // a drawable at its own bounds; without them the icon would have zero size.
        mainBottomFile.setTypeface(Typeface.DEFAULT_BOLD);
        mainBottomFile.setTextColor(getResources().getColor(R.color.color_main_bottom_tv_selected));
        Drawable drawAbleFile = getResources().getDrawable(R.mipmap.ic_nav_select_floder);
        drawAbleFile.setBounds(0, 0, drawAbleFile.getMinimumWidth(), drawAbleFile.getMinimumHeight());
        mainBottomFile.setCompoundDrawables(null, drawAbleFile, null, null);
        mainBottomShare.setTypeface(Typeface.DEFAULT);
        mainBottomShare.setTextColor(getResources().getColor(R.color.color_main_bottom_tv_unselected));
        Drawable drawAbleShare = getResources().getDrawable(R.mipmap.nav_share_icon);
        drawAbleShare.setBounds(0, 0, drawAbleShare.getMinimumWidth(), drawAbleShare.getMinimumHeight());
        mainBottomShare.setCompoundDrawables(null, drawAbleShare, null, null);
        mainBottomTeam.setTypeface(Typeface.DEFAULT);
        mainBottomTeam.setTextColor(getResources().getColor(R.color.color_main_bottom_tv_unselected));
        Drawable drawAbleTeam = getResources().getDrawable(R.mipmap.nav_team_space_icon);
        drawAbleTeam.setBounds(0, 0, drawAbleTeam.getMinimumWidth(), drawAbleTeam.getMinimumHeight());
        mainBottomTeam.setCompoundDrawables(null, drawAbleTeam, null, null);
    }

    @Override
    public void selectShareUi() {
        // Same pattern as selectFileUi, with share as the highlighted tab and file and team reset.
        mainBottomShare.setTypeface(Typeface.DEFAULT_BOLD);
        mainBottomShare.setTextColor(getResources().getColor(R.color.color_main_bottom_tv_selected));
        Drawable drawAble = getResources().getDrawable(R.mipmap.nav_share_select_icon);
        drawAble.setBounds(0, 0, drawAble.getMinimumWidth(), drawAble.getMinimumHeight());
        mainBottomShare.setCompoundDrawables(null, drawAble, null, null);
        mainBottomTeam.setTypeface(Typeface.DEFAULT);
        mainBottomTeam.setTextColor(getResources().getColor(R.color.color_main_bottom_tv_unselected));
        Drawable drawAbleTeam = getResources().getDrawable(R.mipmap.nav_team_space_icon);
        drawAbleTeam.setBounds(0, 0, drawAbleTeam.getMinimumWidth(), drawAbleTeam.getMinimumHeight());
        mainBottomTeam.setCompoundDrawables(null, drawAbleTeam, null, null);
        mainBottomFile.setTypeface(Typeface.DEFAULT);
        mainBottomFile.setTextColor(getResources().getColor(R.color.color_main_bottom_tv_unselected));
        Drawable drawAbleFile = getResources().getDrawable(R.mipmap.nav_folder_icon);
        drawAbleFile.setBounds(0, 0, drawAbleFile.getMinimumWidth(), drawAbleFile.getMinimumHeight());
        mainBottomFile.setCompoundDrawables(null, drawAbleFile, null, null);
    }

    @Override
    public void selectTeamUi() {
        // Same pattern again, with team highlighted and file and share reset to their plain icons.
        mainBottomTeam.setTypeface(Typeface.DEFAULT_BOLD);
        mainBottomTeam.setTextColor(getResources().getColor(R.color.color_main_bottom_tv_selected));
        Drawable drawAbleTeam = getResources().getDrawable(R.mipmap.nav_team_space_select__icon);
        drawAbleTeam.setBounds(0, 0, drawAbleTeam.getMinimumWidth(), drawAbleTeam.getMinimumHeight());
        mainBottomTeam.setCompoundDrawables(null, drawAbleTeam, null, null);
        mainBottomFile.setTypeface(Typeface.DEFAULT);
        mainBottomFile.setTextColor(getResources().getColor(R.color.color_main_bottom_tv_unselected));
        Drawable drawAbleFile = getResources().getDrawable(R.mipmap.nav_folder_icon);
        drawAbleFile.setBounds(0, 0, drawAbleFile.getMinimumWidth(), drawAbleFile.getMinimumHeight());
        mainBottomFile.setCompoundDrawables(null, drawAbleFile, null, null);
        mainBottomShare.setTypeface(Typeface.DEFAULT);
        mainBottomShare.setTextColor(getResources().getColor(R.color.color_main_bottom_tv_unselected));
        Drawable drawAbleShare = getResources().getDrawable(R.mipmap.nav_share_icon);
        drawAbleShare.setBounds(0, 0, drawAbleShare.getMinimumWidth(), drawAbleShare.getMinimumHeight());
        mainBottomShare.setCompoundDrawables(null, drawAbleShare, null, null);
    }

    @Override
    public void selectFile() {
        // Forwards to the listener only when one has been set.
        if (bottomBtListen != null) {
            bottomBtListen.selectedFile();
        }
    }

    @Override
    public void selectShare() {
        if (bottomBtListen != null) {
            bottomBtListen.selectedShare();
        }
    }

    @Override
    public void selectTeam() {
        if (bottomBtListen != null) {
            bottomBtListen.selectedTeam();
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications.
     */
    public void setBottomBtListen(MainBottomBtListen bottomBtListen) {
        this.bottomBtListen = bottomBtListen;
    }

    /**
     * Implemented by whoever hosts the bar, to learn which tab became selected.
     */
    public interface MainBottomBtListen {
        void selectedShare();

        void selectedFile();

        void selectedTeam();
    }
}
