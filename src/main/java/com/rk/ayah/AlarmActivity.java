/*
 * Lets the user pick a time of day on a TimePicker that starts at the current hour and minute. On
 * the button press it builds a calendar for that time on the creation date and hands it to
 * Util.setAlarm, then closes, or shows a toast if the time is not in the future.
 */
package com.rk.ayah;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class AlarmActivity extends Activity {
	
	static final int RQS_1 = 1;	
	Button Setalarm;
	TimePicker timePicker;
	TimePickerDialog timePickerDialog ;
	Context context = this;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		 timePicker = (TimePicker) findViewById(R.id.timePicker1);
		final Calendar now = Calendar.getInstance();
		timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(now.get(Calendar.MINUTE));
		Setalarm = (Button) findViewById(R.id.Setalarm);
		Setalarm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Calendar current = Calendar.getInstance();
				Calendar cal = Calendar.getInstance();
				// The date comes from now, captured in onCreate, and seconds are zeroed; at
				// 14:30:20, picking 14:30 gives 14:30:00, which compares at or below current and
				// is rejected.
				cal.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
				if (cal.compareTo(current) <= 0) {          
					Toast.makeText(getApplicationContext(),"Invalid Date/Time",Toast.LENGTH_LONG).show();
				} else {
					Util.setAlarm(cal, context);
					AlarmActivity.this.finish();
				}
			}
		});
	}
}
