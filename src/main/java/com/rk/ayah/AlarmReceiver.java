/*
 * On each broadcast, picks a random chapter from 1 to 114 and a random verse in it. It then posts
 * a notification with the chapter name, verse number and text, and tapping it opens
 * AyahMainActivity on that verse.
 */
package com.rk.ayah;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.evmetec.orthography.Chapter;
import org.evmetec.orthography.Document;

public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Sets the org.xml.sax.driver system property to the xmlpull SAX2 driver before Document
		// is used.
		System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver"); 
		int chapterNumber = 0;
		int verseNumber = 0;
		Chapter chapter = null;
		String verseText = null;
		
		try {
			chapterNumber = Util.Random(1, 114);
			chapter = Document.getChapter(chapterNumber);
			verseNumber = Util.Random(1, chapter.getVerseCount());
			verseText = chapter.getVerse(verseNumber).toUnicode();
		} catch (Exception e) {
		}

		Intent ayahIntent = new Intent(context, AyahMainActivity.class);
		// The numbers go in as strings because AyahMainActivity reads them back with getString and
		// parseInt.
		ayahIntent.putExtra("chapterNumber", chapterNumber + "");
		ayahIntent.putExtra("verseNumber", verseNumber + "");
		String ayah = chapter.getName() + " (" + verseNumber + ")"+ verseText;
 		NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, "", System.currentTimeMillis());
		Util.trace(context, "Alarm: chapterNumber:" + chapterNumber + "  verseNumber:" + verseNumber);
		// FLAG_UPDATE_CURRENT with request code 0 makes a pending intent that is still held
		// refresh its extras, so a tap opens the newest verse.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, ayahIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, context.getText(R.string.app_name), ayah, contentIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The fixed id replaces any earlier notification from this receiver, and FLAG_AUTO_CANCEL
		// removes it once tapped.
		mNM.notify(R.string.getNotification, notification);
	}
}
