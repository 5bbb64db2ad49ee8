/*
 * Read-only screen for one team space, built entirely in initView from a TeamSpaceInfo passed in
 * the "data" extra. It shows the name, member limit, current member count, capacity quota and used
 * capacity. For the member limit and the quota, -1 means no limit and is shown with the unlimited
 * string. The back view closes the screen.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.BaseActivity;

public class TeamSpaceDetailsActivity extends BaseActivity {

    private TextView tv_team_space_name;//团队空间名称
    private TextView tv_maximum_members;//最大成员数
    private TextView tv_members_count;//当前成员数
    private TextView tv_maximum_capacity;//团队空间容量
    private TextView tv_used_capacity;//使用容量
    private View back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_space_details);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.ll_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen directly rather than going through onBackPressed.
                finish();
            }
        });
        tv_team_space_name = (TextView) findViewById(R.id.tv_team_space_name);
        tv_maximum_members = (TextView) findViewById(R.id.tv_maximum_members);
        tv_members_count = (TextView) findViewById(R.id.tv_members_count);
        tv_maximum_capacity = (TextView) findViewById(R.id.tv_maximum_capacity);
        tv_used_capacity = (TextView) findViewById(R.id.tv_used_capacity);

        // Precondition: the starting intent carries a TeamSpaceInfo under "data", and its getters
        // are called directly.
        TeamSpaceInfo teamSpaceInfo = (TeamSpaceInfo) getIntent().getSerializableExtra("data");
        tv_team_space_name.setText(teamSpaceInfo.getName());
        // Only -1 counts as unlimited; any other value, including 0, is printed as a number, e.g.
        // 20 shows "20".
        if (teamSpaceInfo.getMaxMembers() == -1) {
            tv_maximum_members.setText(getResources().getText(R.string.unlimited));
        } else {
            tv_maximum_members.setText(String.valueOf(teamSpaceInfo.getMaxMembers()));
        }
        tv_members_count.setText(String.valueOf(teamSpaceInfo.getCurNumbers()));
        // Same -1 rule for the quota; any other value is turned into a Long and formatted by
        // PublicTools.formatFileLength.
        if (teamSpaceInfo.getSpaceQuota() == -1) {
            tv_maximum_capacity.setText(getResources().getText(R.string.unlimited));
        } else {
            tv_maximum_capacity.setText(PublicTools.formatFileLength(Long.valueOf(teamSpaceInfo.getSpaceQuota())));
        }
        // Used capacity has no -1 case; it is always formatted.
        tv_used_capacity.setText(PublicTools.formatFileLength(Long.valueOf(teamSpaceInfo.getSpaceUsed())));
    }


}
