/*
 * Lets the user pick a date and a 24-hour time no earlier than the moment the view is built, and
 * shows the chosen moment as text above the pickers. The picker callbacks keep year, month, day,
 * hour and minute in fields. Each change rebuilds a string from those fields, parses it with
 * PublicTools.stringToData and formats it for display. Sure sends the parsed time in milliseconds
 * to the listener, and clean asks the listener to clear the setting.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.util.PublicTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataTimerPickerDialog extends CloudDriveDialog implements  View.OnClickListener ,TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener{

	private DataDialogSettingListen settingListen;
	private TextView timePickerTimeTv;
	private static final String TAG = "DataTimerPickerDialog";
	/**
	 * Parts of the current choice. month is stored counting from 1, unlike Calendar and
	 * DatePicker, which count months from 0.
	 */
	private int year;
	private int month;
	private int day;
	private int hourOfDay;
	private int minute;
	
	public DataTimerPickerDialog(Context context,DataDialogSettingListen settingListen) {
		super(context, R.style.dialog_normal,R.layout.data_timer_picker_dialog);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
		setWidth(MyApplication.windowWidth);
		this.settingListen = settingListen;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView(){
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0 for January, so adding 1 gives 1; the DatePicker init below
		// subtracts it again.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hourOfDay = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		
		long currentTime = System.currentTimeMillis();
		timePickerTimeTv = (TextView) findViewById(R.id.timePicker_time_tv);
		timePickerTimeTv.setText(PublicTools.formatData("yyyy/MM/dd  HH:mm", currentTime));
		
		//日期选择
		DatePicker timePickerDataPicker = (DatePicker) findViewById(R.id.timerPicker_dataPicker);
		// The date picker cannot go to any date before the moment the view is built.
		timePickerDataPicker.setMinDate(currentTime);
		// Blocking focus to the inner fields stops values from being typed, so they change only by
		// scrolling.
		timePickerDataPicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS); //设置成不可编辑
		timePickerDataPicker.init(year, month - 1, day, this);
		
		//时间选择
		TimePicker timePickerTimePicker = (TimePicker) findViewById(R.id.timerPicker_timePicker);
		timePickerTimePicker.setIs24HourView(true);
		timePickerTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);//设置成不可编辑
		timePickerTimePicker.setOnTimeChangedListener(this);
		findViewById(R.id.timerPicker_clean_tv).setOnClickListener(this);
		findViewById(R.id.timerPicker_sure_tv).setOnClickListener(this);
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		this.year = year;
		month = monthOfYear + 1;
		day = dayOfMonth;
		
		// The parts are joined without zero padding, so a month of 3 and a minute of 7 appear as 3
		// and 7, not 03 and 07.
		String dataString = this.year+"/"+month+"/"+day+" "+hourOfDay+":"+minute;
		Date d = PublicTools.stringToData(null, dataString);
		Log.e(TAG, dataString);
		// If parsing returns null, the text shows a formatted 0 millis instead of failing.
		timePickerTimeTv.setText(PublicTools.formatData(null, d!=null?d.getTime():0));
	}
	
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		this.hourOfDay = hourOfDay;
		this.minute = minute;
		// Same rebuild as in onDateChanged, so the text always combines the picker that changed
		// last with the values stored from the other one.
		Date d = PublicTools.stringToData(null, year+"/"+month+"/"+day+" "+hourOfDay+":"+minute);
		timePickerTimeTv.setText(PublicTools.formatData(null, d!=null?d.getTime():0));
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.timerPicker_clean_tv:
			settingListen.dataPickerDialogCleanDataTime();
			break;
		case R.id.timerPicker_sure_tv:
			Date d = PublicTools.stringToData(null, year+"/"+month+"/"+day+" "+hourOfDay+":"+minute);
			// Sends a boxed Long; a failed parse sends 0, not null.
			settingListen.dataPickerDialogSettingDataTime(d!=null?d.getTime():0);
			break;

		default:
			break;
		}
	}
	
	/*
	 * 时间选择监听
	 */
	public interface DataDialogSettingListen{
		/*
		 * 确定选择
		 */
		public void dataPickerDialogSettingDataTime(Long time);
		/*
		 * 清除选择
		 */
		public void dataPickerDialogCleanDataTime();
	}
	
	/**
	 * Package-private way to replace the listener set in the constructor.
	 */
	void setTimeListen(DataDialogSettingListen settingListen){
		this.settingListen = settingListen;
	}
	
	/*
	 * 重置TimePicker 的大小
	 */
    private void resizePikcer(FrameLayout tp){
    	List<NumberPicker> npList = findNumberPicker(tp);
    	for (NumberPicker numberPicker : npList) {
    		resizeNumberPicker(numberPicker);
		}
    }
	/**
	 * Collects NumberPicker children of the group. On reaching a LinearLayout it searches that
	 * branch, and if the branch holds any pickers it returns that list at once. This drops pickers
	 * gathered so far and skips later siblings. A null group gives an empty list.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
	    List<NumberPicker> npList = new ArrayList<NumberPicker>();
	    View child = null;
	    if(null!=viewGroup){
	        for(int i = 0;i<viewGroup.getChildCount();i++){
	            child = viewGroup.getChildAt(i);
	            if(child instanceof NumberPicker){
	                npList.add((NumberPicker)child);
	            }
	            else if(child instanceof LinearLayout){
	                List<NumberPicker> result = findNumberPicker((ViewGroup)child);
	                if(result.size()>0){
	                    return result;
	                }
	            }
	        }
	    }
	    return npList;
	}
	
	private void resizeNumberPicker(NumberPicker np){
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                                LinearLayout.LayoutParams.MATCH_PARENT,
	                                LinearLayout.LayoutParams.WRAP_CONTENT);
	    // Margins are in pixels: 10 on the left and right, none on top and bottom, with the width
	    // filling the parent.
	    params.setMargins(10, 0, 10, 0);
	    np.setLayoutParams(params);
	}
}
