/*
 * Offers a list of team roles plus cancel, and sends the pressed choice to a listener together
 * with the member it applies to. show(teamRole, data) records that member. It also hides the
 * tv_author entry and v_line unless the caller's role is "admin". Callers must use this overload
 * to give the clicks a member.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;

public class ChangeRoleDialog extends CloudDriveDialog {

	private ChangeRoleDialogClickListener listener;
	/**
	 * Set by show(String, TeamSpaceMemberInfo) and passed unchanged to every role callback; it
	 * stays null until then.
	 */
	private TeamSpaceMemberInfo memberInfo;

	public ChangeRoleDialog(Context context, ChangeRoleDialogClickListener l) {
		super(context, R.style.dialog_normal, R.layout.dialog_change_role);
		listener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog();
	}

	/**
	 * Each handler reads memberInfo when the click happens, not when it is set up, so it reports
	 * the member from the latest show call.
	 */
	private void initDialog() {

		findViewById(R.id.tv_author).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onAuthorClick(v,memberInfo);
			}
		});
		findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onEditorClick(v,memberInfo);
			}
		});
		findViewById(R.id.tv_previewer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onPreviewerClick(v,memberInfo);
			}
		});
		findViewById(R.id.tv_uploadAndView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onUploadAndViewClick(v,memberInfo);
				
			}
		});
		findViewById(R.id.tv_uploader).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onUploaderClick(v,memberInfo);
			}
		});
		findViewById(R.id.tv_viewer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onViewerClick(v,memberInfo);
			}
		});
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onCancelClick(v);
			}
		});
	}

	public void show(String teamRole,TeamSpaceMemberInfo data) {
		super.show();
		memberInfo = data;
		// This is an exact, case-sensitive match on "admin", so a value such as "Admin" takes the
		// else branch. teamRole must not be null, or equals throws.
		if (teamRole.equals("admin")) {
			findViewById(R.id.tv_author).setVisibility(View.VISIBLE);
			findViewById(R.id.v_line).setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden entry and line take up no space in the
			// layout.
			findViewById(R.id.tv_author).setVisibility(View.GONE);
			findViewById(R.id.v_line).setVisibility(View.GONE);
		}
	}

	public interface ChangeRoleDialogClickListener {

		public void onAuthorClick(View v, TeamSpaceMemberInfo memberInfo);

		public void onEditorClick(View v, TeamSpaceMemberInfo memberInfo);

		public void onPreviewerClick(View v, TeamSpaceMemberInfo memberInfo);

		public void onUploadAndViewClick(View v, TeamSpaceMemberInfo memberInfo);

		public void onUploaderClick(View v, TeamSpaceMemberInfo memberInfo);

		public void onViewerClick(View v, TeamSpaceMemberInfo memberInfo);

		public void onCancelClick(View v);
	}

}
