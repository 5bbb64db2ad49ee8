/*
 * Shows a centered action menu for one team space, with entries that depend on the user's role in
 * that team. Callers build it with a listener and then call show(TeamSpaceInfo). onCreate wires
 * every entry to the listener once, and show decides which entries and separator views are
 * visible. Each click passes the listener the TeamSpaceInfo from the most recent show call; the
 * field is read when the click happens, not when the handler is wired.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;

public class ManageTeamSpaceDialog extends CloudDriveDialog {

	/**
	 * Receives every click and is called without a null check, so it must be non-null before any
	 * entry is tapped.
	 */
	private ManageTeamDialogClickListener listener;
	/**
	 * Written by show(TeamSpaceInfo) and read by the click handlers; it stays null until show has
	 * been called with data.
	 */
	private TeamSpaceInfo teamSpaceInfo;

	public ManageTeamSpaceDialog(Context context,  int width, ManageTeamDialogClickListener listener) {
		super(context, R.style.dialog_normal, R.layout.dialog_manage_team_space);
		this.listener = listener;
		setWidth(width);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initDialog();
	}

	/**
	 * Each entry forwards the clicked view plus the current teamSpaceInfo, while cancel forwards
	 * only the view. show never changes the visibility of the check-details entry, so it is
	 * offered to every role.
	 */
	private void initDialog() {
		findViewById(R.id.tv_manage_members).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onManageMembersClick(v, teamSpaceInfo);
			}
		});
		findViewById(R.id.tv_change_admin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onChangeAdminClick(v, teamSpaceInfo);
			}
		});
		findViewById(R.id.tv_check_details).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onCheckDetailsClick(v, teamSpaceInfo);
			}
		});
		findViewById(R.id.tv_dissolve_team).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onDissolveTeamClick(v, teamSpaceInfo);
			}
		});
		findViewById(R.id.tv_exit_team).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onExitTeamClick(v, teamSpaceInfo);
			}
		});
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onCancelClick(v);
			}
		});
	}

	/**
	 * super.show() comes first because the view lookups below rely on the layout created when the
	 * dialog is first shown. data and its team role must be non-null, since getTeamRole() is
	 * dereferenced through equals.
	 */
	public void show(TeamSpaceInfo data) {
		super.show();

		this.teamSpaceInfo = data;
		
		String teamRole = this.teamSpaceInfo.getTeamRole();
		// For "admin", manage members, change admin and dissolve are shown and exit is hidden;
		// v_line1 to v_line3 are visible and v_line4 is gone.
		if (teamRole.equals("admin")) {
			findViewById(R.id.tv_manage_members).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_change_admin).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_dissolve_team).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_exit_team).setVisibility(View.GONE);
			findViewById(R.id.v_line1).setVisibility(View.VISIBLE);
			findViewById(R.id.v_line2).setVisibility(View.VISIBLE);
			findViewById(R.id.v_line3).setVisibility(View.VISIBLE);
			findViewById(R.id.v_line4).setVisibility(View.GONE);
		} else if(teamRole.equals("manager")) {
			findViewById(R.id.tv_manage_members).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_change_admin).setVisibility(View.GONE);
			findViewById(R.id.tv_dissolve_team).setVisibility(View.GONE);
			findViewById(R.id.tv_exit_team).setVisibility(View.VISIBLE);
			findViewById(R.id.v_line1).setVisibility(View.VISIBLE);
			findViewById(R.id.v_line2).setVisibility(View.GONE);
			findViewById(R.id.v_line3).setVisibility(View.GONE);
			findViewById(R.id.v_line4).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_manage_members).setVisibility(View.GONE);
			findViewById(R.id.tv_change_admin).setVisibility(View.GONE);
			findViewById(R.id.tv_dissolve_team).setVisibility(View.GONE);
			findViewById(R.id.tv_exit_team).setVisibility(View.VISIBLE);
			findViewById(R.id.v_line1).setVisibility(View.GONE);
			findViewById(R.id.v_line2).setVisibility(View.GONE);
			findViewById(R.id.v_line3).setVisibility(View.GONE);
			findViewById(R.id.v_line4).setVisibility(View.VISIBLE);
		}
	}

	public interface ManageTeamDialogClickListener {
		void onManageMembersClick(View view, TeamSpaceInfo teamSpaceInfo);
		void onChangeAdminClick(View view, TeamSpaceInfo teamSpaceInfo);
		void onCheckDetailsClick(View view, TeamSpaceInfo teamSpaceInfo);
		void onDissolveTeamClick(View view, TeamSpaceInfo teamSpaceInfo);
		void onExitTeamClick(View view, TeamSpaceInfo teamSpaceInfo);
		void onCancelClick(View view);
	}
}
