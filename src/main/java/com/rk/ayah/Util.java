/*
 * Gathers stateless static helpers for the Android app: scheduling the alarm broadcast, picking
 * random numbers, logging, opening assets, applying the asset font, sharing text and showing a
 * one-button dialog. Each one needs a Context from its caller. The alarm and share helpers work
 * through system services, or through activities started from that context.
 */
package com.rk.ayah;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Helpers shared by the activities and the alarm receiver.
 */
public class Util {

	/** The app's typeface, a font file in assets. */
	private static final String FONT = "DejaVuSans.ttf";

	/**
	 * Schedules AlarmReceiver at the calendar's time.
	 */
	public static void setAlarm(Calendar calendar, Context context) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		// Request code RQS_1 with flags 0 means a later call builds an equal PendingIntent, so
		// AlarmManager.set replaces the earlier alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, AlarmActivity.RQS_1, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device when the alarm
		// fires.
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}

	/**
	 * Returns an int from min to max, both included.
	 */
	public static int Random(int min, int max) {
		// Math.random() is in [0, 1). For min 1 and max 7 it is scaled to [0, 7), truncated to
		// 0..6, then shifted to 1..7.
		return min + (int) (Math.random() * (max - min + 1));
	}

	public static void trace(Context context, String message) {
		// String.valueOf turns a null message into the text null.
		Log.d(context.getClass().getSimpleName(), String.valueOf(message));
	}

	public static InputStream inputStreamFromAssets(Context context, String fileName) {
		try {
			return context.getAssets().open(fileName);
		} catch (IOException e) {
			// A missing or unreadable asset surfaces as an unchecked RuntimeException that wraps
			// the IOException.
			throw new RuntimeException(e);
		}
	}

	public static void setFont(TextView view, Context context) {
		view.setTypeface(Typeface.createFromAsset(context.getAssets(), FONT));
	}

	/**
	 * Hands the text to the system share chooser under the title.
	 */
	public static void shareData(Context context, String title, String text) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(share, title));
	}

	public static void showDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null).show();
	}
}
