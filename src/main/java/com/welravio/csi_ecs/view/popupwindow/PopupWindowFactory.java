/*
 * Builds the app's drop-down menus as PopupWindow objects. Each public builder inflates one menu
 * layout, finds its rows by id and attaches one shared click handler that turns a row's id into a
 * numbered callback on the caller's listener. It then hands the window to settingPopupWindow for
 * the common touch and background setup. The listener interfaces nest, so a listener with more
 * callbacks also fits the builders that need fewer. The builders only create and configure the
 * window; showing it, and dismissing it after a callback, are left to the caller.
 */
package com.welravio.csi_ecs.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welravio.csi_ecs.R;

public class PopupWindowFactory {

	/**
	 * Callback for a menu with a single row.
	 */
	public interface OneItemClickListener {
		public void firstItemClick(View v);
	}

	/**
	 * A tap on rl_clean_all passes the tapped view to firstItemClick. The listener is captured
	 * without a null check, so a null listener fails only when the row is tapped.
	 */
	public static PopupWindow getTransportEdMenuPopupWindow(Context context, final OneItemClickListener listener) {
		// Inflating with a null parent means the layout's root params are not resolved against any
		// parent. The window's WRAP_CONTENT size, set below, decides the window's size.
		View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_transfered_menu, null);
		View firstView = contentView.findViewById(R.id.rl_clean_all);
		firstView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.firstItemClick(v);
			}
		});

		// The last argument, true, makes the window focusable, so it takes key events such as Back
		// while it is shown.
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		settingPopupWindow(context, popupWindow);
		return popupWindow;
	}

	/**
	 * Callbacks are numbered by position. Each builder's switch decides which row maps to which
	 * number, and that order need not match the order of the rows in the layout.
	 */
	public interface ThreeItemClickListener {
		public void firstItemClick(View v);

		public void secondItemClick(View v);

		public void thirdItemClick(View v);
	}

	/**
	 * Because these interfaces extend each other, one FiveItemClickListener can also be passed to
	 * a three-row builder. In that case fourthItemClick and fifthItemClick are simply never
	 * called.
	 */
	public interface FourItemClickListener extends ThreeItemClickListener {
		public void fourthItemClick(View v);
	}

	public interface FiveItemClickListener extends FourItemClickListener {
		public void fifthItemClick(View v);
	}

	public static PopupWindow getTransferIngMenuPopupWindow(Context context, final ThreeItemClickListener listener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_transfering_menu, null);
		// 实例化popupwindow 中的 控件
		View firstView = contentView.findViewById(R.id.rl_stop_all);
		View secondView = contentView.findViewById(R.id.rl_start_all);
		View thirdView = contentView.findViewById(R.id.rl_delete_all);
		/**
		 * 为控件添加事件
		 */
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three rows share this handler, and it tells them apart only by view id. A
				// click from a view whose id has no case does nothing.
				switch (v.getId()) {
					case R.id.rl_stop_all:
						listener.firstItemClick(v);
						break;
					case R.id.rl_start_all:
						listener.secondItemClick(v);
						break;
					case R.id.rl_delete_all:
						listener.thirdItemClick(v);
						break;
				}
			}
		};
		firstView.setOnClickListener(onClickListener);
		secondView.setOnClickListener(onClickListener);
		thirdView.setOnClickListener(onClickListener);

		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		settingPopupWindow(context, popupWindow);
		return popupWindow;
	}

	/**
	 * Main-screen menu: backup album maps to first, transport task to second and settings to
	 * third.
	 */
	public static PopupWindow getMainActivityPopupWindow(Context context, final ThreeItemClickListener listener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_main_activity_menu, null);
		// 实例化popupwindow 中的 控件
		View firstView = contentView.findViewById(R.id.rl_backup_album);
		View secondView = contentView.findViewById(R.id.rl_transport_task);
		View thirdView = contentView.findViewById(R.id.rl_setting);
		/**
		 * 为控件添加事件
		 */
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.rl_backup_album:
						listener.firstItemClick(v);
						break;
					case R.id.rl_transport_task:
						listener.secondItemClick(v);
						break;
					case R.id.rl_setting:
						listener.thirdItemClick(v);
						break;
				}
			}
		};
		firstView.setOnClickListener(onClickListener);
		secondView.setOnClickListener(onClickListener);
		thirdView.setOnClickListener(onClickListener);

		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		settingPopupWindow(context, popupWindow);
		return popupWindow;
	}

	/**
	 * 主界面 菜单 增加： 新建文件夹，多选，按名称排序，按时间排序，按大小排序，
	 */
	public static PopupWindow getFileFragmentPopupWindow(Context context, final FiveItemClickListener listener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_file_fragment_menu, null);
		// 实例化popupwindow 中的 控件
		View firstView = contentView.findViewById(R.id.rl_create_folder);
		View secondView = contentView.findViewById(R.id.rl_multi_select);
		View thirdView = contentView.findViewById(R.id.rl_sort_by_name);
		View fourthView = contentView.findViewById(R.id.rl_sort_by_time);
		View fifthView = contentView.findViewById(R.id.rl_sort_by_size);
		/**
		 * 为控件添加事件
		 */
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cases are not in row order, but dispatch goes by id. Create folder calls
				// first, multi-select second, sort by name third, by time fourth and by size
				// fifth.
				switch (v.getId()) {
					case R.id.rl_multi_select:
						listener.secondItemClick(v);
						break;
					case R.id.rl_create_folder:
						listener.firstItemClick(v);
						break;
					case R.id.rl_sort_by_name:
						listener.thirdItemClick(v);
						break;
					case R.id.rl_sort_by_time:
						listener.fourthItemClick(v);
						break;
					case R.id.rl_sort_by_size:
						listener.fifthItemClick(v);
						break;
				}
			}
		};
		firstView.setOnClickListener(onClickListener);
		secondView.setOnClickListener(onClickListener);
		thirdView.setOnClickListener(onClickListener);
		fourthView.setOnClickListener(onClickListener);
		fifthView.setOnClickListener(onClickListener);

		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		settingPopupWindow(context, popupWindow);
		return popupWindow;
	}

	/**
	 * 菜单：新建文件夹，按名称排序、按时间排序、按大小排序，
	 */
	public static PopupWindow getTeamSpaceFragmentPopupWindow(Context context, final FourItemClickListener listener) {
		// This menu is the file menu without multi-select, so each sort row moves down one number.
		// Name is second, time is third and size is fourth, while create folder stays first.
		View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_team_space_fragment_menu, null);
		// 实例化popupwindow 中的 控件
		View firstView = contentView.findViewById(R.id.rl_create_folder);
		View secondView = contentView.findViewById(R.id.rl_sort_by_name);
		View thirdView = contentView.findViewById(R.id.rl_sort_by_time);
		View fourthView = contentView.findViewById(R.id.rl_sort_by_size);

		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.rl_create_folder:
						listener.firstItemClick(v);
						break;
					case R.id.rl_sort_by_name:
						listener.secondItemClick(v);
						break;
					case R.id.rl_sort_by_time:
						listener.thirdItemClick(v);
						break;
					case R.id.rl_sort_by_size:
						listener.fourthItemClick(v);
						break;
				}
			}
		};
		firstView.setOnClickListener(onClickListener);
		secondView.setOnClickListener(onClickListener);
		thirdView.setOnClickListener(onClickListener);
		fourthView.setOnClickListener(onClickListener);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		settingPopupWindow(context, popupWindow);
		return popupWindow;
	}
	/**
	 * sourceId goes to TextView.setText(int), which treats it as a string resource id, not as
	 * text, so it must name an existing string resource. isVisible decides whether the version row
	 * is laid out at all.
	 */
	public static PopupWindow getfileFragmentMultiOperationPopupWindow(Context context,int sourceId,boolean isVisible,final FourItemClickListener listener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_file_fragment_multioperation, null);
		// 实例化popupwindow 中的 控件
		View archiveView = contentView.findViewById(R.id.rl_archived_to_team_space);
		View moveView = contentView.findViewById(R.id.rl_move);
		View renameView = contentView.findViewById(R.id.rl_rename);
		View versionView = contentView.findViewById(R.id.rl_view_the_version);
		// GONE, unlike INVISIBLE, removes the row from layout, so the WRAP_CONTENT window shrinks
		// to three rows.
		if(isVisible){
			versionView.setVisibility(View.VISIBLE);
		}else {
			versionView.setVisibility(View.GONE);
		}
		// Only the label of the first row varies per call; the other row labels come from the
		// layout.
		TextView firstTv = (TextView) contentView.findViewById(R.id.first_item_tv);
		firstTv.setText(sourceId);
		/**
		 * 为控件添加事件
		 */
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Callbacks follow this switch: move fires second, rename third, and
				// view-the-version fourth, even when that row is hidden.
				switch (v.getId()) {
					case R.id.rl_archived_to_team_space:
						listener.firstItemClick(v);
						break;
					case R.id.rl_move:
						listener.secondItemClick(v);
						break;
					case R.id.rl_rename:
						listener.thirdItemClick(v);
						break;
					case R.id.rl_view_the_version:
						listener.fourthItemClick(v);
						break;
				}
			}
		};
		// The order of these calls does not matter, because the handler dispatches by id and not
		// by which view was wired first.
		archiveView.setOnClickListener(onClickListener);
		versionView.setOnClickListener(onClickListener);
		moveView.setOnClickListener(onClickListener);
		renameView.setOnClickListener(onClickListener);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		settingPopupWindow(context, popupWindow);
		return popupWindow;
	}

	/**
	 * Share list menu with three sort options: name maps to first, time to second and sharer to
	 * third.
	 */
	public static PopupWindow getShareFileFragmentPopupWindow(Context context, final ThreeItemClickListener listener){
		View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_share_fragment_menu, null);
		// 实例化popupwindow 中的 控件
		View firstView = contentView.findViewById(R.id.share_rl_sort_by_name);
		View secondView  = contentView.findViewById(R.id.share_rl_sort_by_time);
		View thirdView  = contentView.findViewById(R.id.share_sort_by_sharer);
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()){
					case R.id.share_rl_sort_by_name:
						listener.firstItemClick(view);
						break;
					case R.id.share_rl_sort_by_time:
						listener.secondItemClick(view);
						break;
					case R.id.share_sort_by_sharer:
						listener.thirdItemClick(view);
						break;
				}
			}
		};
		firstView.setOnClickListener(onClickListener);
		secondView.setOnClickListener(onClickListener);
		thirdView.setOnClickListener(onClickListener);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		settingPopupWindow(context, popupWindow);
		return popupWindow;
	}

	/**
	 * 单击空白地方消失
	 */
	private static void settingPopupWindow(Context context, final PopupWindow popupWindow) {
		// Shared final step for every builder, run after the content and focusable flag are fixed
		// in the constructor.
		popupWindow.setTouchable(true);
		// Returning false means the interceptor never consumes a touch. Every event continues to
		// the window's normal handling, including the outside-touch handling that dismisses it.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// The color has alpha 0, so it is fully transparent and does not hide the menu layout's
		// own look. A non-null background is what lets PopupWindow handle outside touches and Back
		// by dismissing on many platform versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
