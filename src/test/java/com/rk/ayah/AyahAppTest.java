/*
 * Runs the Android app under Robolectric through the activities its manifest declares: the chapter
 * list, a chapter's verses, one verse with its tafsir and translation, search, the options menu,
 * the alarm screen, the alarm receiver and the tafsir parser. Background AsyncTask work is held in
 * a paused executor, so any step that loads data must go through loaded() before it inspects the
 * screen. Screens are driven through their real views, and started activities are read back from
 * the shadows instead of being launched.
 */
package com.rk.ayah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.evmetec.orthography.Document;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The app as its manifest joins it, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class AyahAppTest {
    /**
     * The application that Robolectric builds from the manifest; system services are taken from
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds submitted tasks until runAll, so loading happens only when a test asks for it.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void holdBackgroundWork() {
        // Sends every AsyncTask to the paused executor before each test, which lets loaded()
        // decide when loading happens.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the LoadDataAsync tasks, then their onPostExecute. */
    private <T extends Activity> T loaded(T activity) {
        // runAll runs the background work, and idling the main looper then delivers onPostExecute,
        // which is posted to that looper.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(app, type);
        // Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the activity through create, start and resume before its loading tasks
        // run.
        return loaded(Robolectric.buildActivity(type, intent).setup().get());
    }

    private SwrActivity launch() throws Exception {
        // Taken from the manifest's launcher entry, so the cast below also checks that the
        // launcher is SwrActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (SwrActivity) loaded(Robolectric.buildActivity(type, launch).setup().get());
    }

    private static Intent tapRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.swrList);
        // Builds the row view from the adapter with no recycled view and clicks it, then returns
        // the intent that the click started, or null if it started none.
        list.getAdapter().getView(position, null, list).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String alertMessage() {
        // Reads the message of the last dialog shown anywhere in the app.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void theLauncherListsTheChaptersAndOpensOne() throws Exception {
        SwrActivity activity = launch();
        // The list has one row per chapter.
        assertEquals(114, ((ListView) activity.findViewById(R.id.swrList)).getAdapter().getCount());
        // Positions start at 0, so row 1 is chapter 2; the number travels as a string extra.
        Intent next = tapRow(activity, 1);
        assertEquals(AyatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("chapterID"));
    }

    @Test
    public void aChapterListsItsVersesAndOpensOne() {
        AyatActivity activity = start(AyatActivity.class, "chapterID", "2");
        assertEquals(286, ((ListView) activity.findViewById(R.id.swrList)).getAdapter().getCount());
        // Row 254 is verse 255.
        Intent next = tapRow(activity, 254);
        assertEquals(AyahMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("chapterNumber"));
        assertEquals("255", next.getStringExtra("verseNumber"));
    }

    @Test
    public void theVerseViewShowsTheVerseTafsirAndTranslationAndSharesThem() {
        AyahMainActivity activity = start(AyahMainActivity.class, "chapterNumber", "2", "verseNumber", "255");
        // The verse view shows the text wrapped in double quotes.
        String verse = "\"" + Document.getVerse(2, 255).toUnicode() + "\"";
        assertEquals(verse, ((TextView) activity.findViewById(R.id.verseTextView)).getText().toString());
        assertEquals("Verse 255 - Chapter البقرة", ((TextView) activity.findViewById(R.id.soraTitle)).getText().toString());
        // Only the start of the tafsir and of the translation is checked.
        assertTrue(((TextView) activity.findViewById(R.id.TafseerText)).getText().toString().startsWith("Placeholder tafsir"));
        String translation = ((TextView) activity.findViewById(R.id.TransText)).getText().toString();
        assertTrue(translation.startsWith("Allah - there is no deity except Him"));
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT. The shared text contains the quoted
        // verse and ends with the translation.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains(verse) && shared.endsWith(translation));
    }

    @Test
    public void searchOpensTheVersesHoldingTheWordOrSaysWhy() throws Exception {
        SwrActivity activity = launch();
        EditText field = activity.findViewById(R.id.searchEdit);
        // An empty field is refused at once, with an error set on the field itself.
        activity.findViewById(R.id.searchBtn).performClick();
        assertEquals("Nothing found", field.getError().toString());
        // A word the text never holds is answered with a dialog, but only after the background
        // search has run.
        field.setText("كمبيوتر");
        activity.findViewById(R.id.searchBtn).performClick();
        loaded(activity);
        assertEquals("Nothing found", alertMessage());
        field.setText("الرحمن");
        activity.findViewById(R.id.searchBtn).performClick();
        // A word that occurs starts AyatActivity with the matching verses, 48 of them, passed as a
        // serializable list.
        Intent found = shadowOf(loaded(activity)).getNextStartedActivity();
        assertEquals(48, ((ArrayList<?>) found.getSerializableExtra("ayat")).size());
        // The verse list built from that intent shows the same 48 rows.
        AyatActivity verses = loaded(Robolectric.buildActivity(AyatActivity.class, found).setup().get());
        assertEquals(48, ((ListView) verses.findViewById(R.id.swrList)).getAdapter().getCount());
    }

    @Test
    public void theMenuShowsInfoARandomVerseAndTheAlarm() throws Exception {
        SwrActivity activity = launch();
        RoboMenu menu = new RoboMenu(activity);
        // RoboMenu lets the test count the three items the activity inflates.
        activity.onCreateOptionsMenu(menu);
        assertEquals(3, menu.size());
        shadowOf(activity).clickMenuItem(R.id.info);
        assertEquals(activity.getString(R.string.info), alertMessage());
        shadowOf(activity).clickMenuItem(R.id.randomAya);
        Intent random = shadowOf(activity).getNextStartedActivity();
        assertEquals(AyahMainActivity.class.getName(), random.getComponent().getClassName());
        int chapter = Integer.parseInt(random.getStringExtra("chapterNumber"));
        int verse = Integer.parseInt(random.getStringExtra("verseNumber"));
        // The random verse must lie within its chapter's range.
        assertTrue(verse >= 1 && verse <= Document.getChapter(chapter).getVerseCount());
        // back from the verse it opened, info shows its dialog on the list, not on the closed verse
        Robolectric.buildActivity(AyahMainActivity.class, random).setup().pause().stop().destroy();
        shadowOf(activity).clickMenuItem(R.id.info);
        // The dialog's context wraps the list activity, so the dialog was built from that activity
        // and not from the destroyed one.
        assertSame(activity, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // The settings item opens the alarm screen.
        assertEquals(AlarmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static AlarmActivity pickTime(int hour, int minute) {
        // Sets the picker's hour and minute, then taps Set alarm, just as a user would.
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        TimePicker picker = activity.findViewById(R.id.timePicker1);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        activity.findViewById(R.id.Setalarm).performClick();
        return activity;
    }

    private ShadowAlarmManager alarms() {
        // The shadow records the alarms it is given instead of scheduling them.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theAlarmIsScheduledForALaterTime() {
        // a zone where it is midday now, so that 23:59 is later today
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 12 minus the UTC hour, so at 07:00 UTC the zone is GMT+5 and local time is
        // 12:00. The offsets range from -11 to +12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
        AlarmActivity activity = pickTime(23, 59);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Compares minutes of the day, read in the same default zone; 23 * 60 + 59 is 1439.
        assertEquals(23 * 60 + 59, when.get(Calendar.HOUR_OF_DAY) * 60 + when.get(Calendar.MINUTE));
        // The alarm's PendingIntent wraps an intent aimed at AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The screen closes after a successful set.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAlarmRefusesATimeAtOrBeforeNow() {
        // 0:00 today is never later than now, so the time is refused.
        AlarmActivity activity = pickTime(0, 0);
        assertEquals("Invalid Date/Time", ShadowToast.getTextOfLatestToast());
        // Nothing is scheduled, and the screen stays open for another try.
        assertNull(alarms().getNextScheduledAlarm());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theFiredAlarmNotifiesAVerseThatItsTapOpens() throws Exception {
        // An explicit broadcast to the receiver; idling the main looper then runs its onReceive.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the id R.string.getNotification.
        Notification notification = shadowOf(manager).getNotification(R.string.getNotification);
        // Sending the content intent starts an activity, which the application's shadow records.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AyahMainActivity.class.getName(), opened.getComponent().getClassName());
        int chapter = Integer.parseInt(opened.getStringExtra("chapterNumber"));
        int verse = Integer.parseInt(opened.getStringExtra("verseNumber"));
        // The text is the chapter name, then the verse number in parentheses, then the verse text,
        // with no space before the verse text.
        assertEquals(Document.getChapter(chapter).getName() + " (" + verse + ")" + Document.getVerse(chapter, verse).toUnicode(),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theTafsirOfAVerseThatIsNotThereIsEmpty() throws Exception {
        // The asset holds no node for this query, and parseXmlString then returns the empty string
        // rather than null.
        XPathParser parser = new XPathParser(app.getAssets().open("ar.muyassar.xml"));
        assertEquals("", parser.parseXmlString("quran/sura[@index=1]/aya[@index=1]/@text"));
    }
}
