/*
 * Date-set callback that writes the chosen day to a TextView twice. It sets readable
 * year-month-day text, and puts a "yyyy-MM-dd HH:mm:ss" string in the tag that showDatePicker
 * reads back to reopen on that day.
 */
package cn.alvovia.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
 * DateListener类
 * 监听DatePicker的改变，将日期显示在控件上    
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener{
	 private final TextView textView; 
	 
	 DateSetListener(TextView button) { 
		 this.textView = button; 
	 } 	 
	 @Override  
	 public final void onDateSet(DatePicker view, int year, int month, int day) { 	         		 
		 // 	 	 display the date selected
		 textView.setText(new StringBuilder().append(year).append("年").append(month + 1).append("月").append(day).append("日").toString());
		 //转化成yyyy-MM-dd HH:mm:ss形式,存放在tag里面
		 Calendar calendar = Calendar.getInstance(); 
		 // Only the date fields are replaced, so the time part of the tag is the clock time at
		 // selection. The month stays zero-based here, unlike the +1 used in the text.
		 calendar.set(Calendar.YEAR, year);
		 calendar.set(Calendar.MONTH, month);
		 calendar.set(Calendar.DAY_OF_MONTH, day);
		 SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 textView.setTag(sdFormat.format(calendar.getTime()));	 
	 }
}
