/*
 * Form for naming a new team space. When commit is tapped, the presenter reads the trimmed name
 * through getUserInput. It can disable the commit button with setCommitTvClickStatus, and on
 * success it calls returnLastActivity, which reports RESULT_SUCCESS to the caller with no data. A
 * counter below the field shows the current length out of 64.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.presenter.CreateTeamSpacePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ICreateTeamSpaceView;
import com.welravio.netModules.BaseActivity;
import com.welravio.csi_ecs.constant.IntentConstant;

public class CreateTeamSpaceActivity extends BaseActivity implements ICreateTeamSpaceView, View.OnClickListener {

    private EditText et_team_space_name;
    private CreateTeamSpacePresenter presenter;
    private TextView commitCreateTeam;
    private TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_space);
        presenter = new CreateTeamSpacePresenter(this);
        presenter.registerEventBus();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterEventBus();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void returnLastActivity() {
        // Only the result code is returned; the caller gets no data intent.
        setResult(IntentConstant.RESULT_SUCCESS);
        finish();
    }

    @Override
    public String getUserInput() {
        // Leading and trailing spaces are removed, so "  ab " reaches the presenter as "ab", and
        // an all-blank entry arrives as an empty string.
        return et_team_space_name.getText().toString().trim();
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this, getResources().getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setCommitTvClickStatus(boolean status) {
        // Only clickability changes; the button's appearance stays as it is.
        commitCreateTeam.setClickable(status);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                presenter.onBackClick();
                break;
            case R.id.tv_ok:
                // The clicked view is passed on to the presenter. Ids other than back and OK are
                // ignored.
                presenter.onCommitClick(view);
                break;
        }
    }

    private void initView() {
        et_team_space_name = (EditText) findViewById(R.id.et_team_space_name);
        findViewById(R.id.ll_back).setOnClickListener(this);
        commitCreateTeam = (TextView) findViewById(R.id.tv_ok);
        commitCreateTeam.setOnClickListener(this);
        tvTips = (TextView) findViewById(R.id.tv_team_tips);
        // Sets the counter for the empty field, since the watcher only updates it once the text
        // changes.
        tvTips.setText("0/64");

        et_team_space_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw, untrimmed characters, so the counter can differ from getUserInput: "
                // ab " shows 5/64 while only 2 characters are submitted.
                tvTips.setText(s.length() + "/64");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
