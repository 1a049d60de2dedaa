/*
 * Shows one verse chosen by the chapterNumber and verseNumber string extras. The verse text and
 * title come straight from Document, while a LoadDataAsync task looks up the tafseer in
 * ar.muyassar.xml and the translation in en.hilali.xml with the same XPath expression, then closes
 * both streams and fills the views on the UI thread. The asset streams, the chapter and the
 * XPathParser are fields fetched through getters that reuse any value already set, so the tafseer
 * stream must be opened before getXpath builds its parser over it. The share button joins the
 * shown texts with the translation.
 */
package com.rk.ayah;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.evmetec.orthography.Chapter;
import org.evmetec.orthography.Document;

public class AyahMainActivity extends SuperActivity {
	private TextView soraTitle;
	private TextView tafseerTitle;
	private TextView verseTextView;
	private TextView tafseerText;
	private TextView transText;
	private XPathParser xpath;
	private InputStream tafseerInputStream;
	private InputStream transInputStream;
	private Chapter chapter;
	private int chapterNumber;
	private int verseNumber;
	private String verseText = "";
	private String chapterVsAya;
	protected String tafseerString;
	protected String transString;
	protected String verseString;
	Button share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ayah_main);

		this.context = this;
		System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");

		Intent intent = getIntent();
		// Both extras must be decimal strings; a missing or non-numeric one makes parseInt throw
		// and the activity fails to start.
		int chapterNumber = Integer.parseInt(intent.getExtras().getString(
				"chapterNumber"));
		int verseNumber = Integer.parseInt(intent.getExtras().getString(
				"verseNumber"));
		Util.trace(context, "chapterNumber:" + chapterNumber + "  verseNumber:"
				+ verseNumber);

		init(chapterNumber, verseNumber);
	}

	/**
	 * Random-verse variant: the chapter and verse are drawn here, but the verse text and title are
	 * built inside the background task.
	 */
	private void init() {
		initLayout();
		try {

			chapterNumber = Util.Random(1, 114);
			chapter = getChapter(chapterNumber);
			verseNumber = Util.Random(1, chapter.getVerseCount());

			LoadDataAsync task = new LoadDataAsync(context) {
				@Override
				protected String doInBackground(String... params) {
					verseText = "\"" + chapter.getVerse(verseNumber).toUnicode() + "\"";
					verseString = getString(R.string.verse) + " " + verseNumber + " - "
							+ getString(R.string.soraTitle) + " " + chapter.getName();

					Util.trace(context, "init() chapterNumber:" + chapterNumber
							+ "  verseNumber:" + verseNumber);
					tafseerInputStream = getTafseerInputStream();
					// getXpath builds a parser over the tafseer stream fetched just before, and
					// the assignment below replaces it with one over the translation stream, so
					// the order of these lines decides which file each string comes from.
					xpath = getXpath();
					tafseerString = xpath.parseXmlString(getExpression(chapterNumber, verseNumber));
					transInputStream = getTransInputStream();
					xpath = new XPathParser(transInputStream);
					transString = xpath.parseXmlString(getExpression(chapterNumber, verseNumber));
					return super.doInBackground(params);
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// close streams
					try {
						transInputStream.close();
						tafseerInputStream.close();
					} catch (Exception e) {
					} finally {
						try {
							tafseerInputStream.close();
							transInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					fillData(verseString, verseText, tafseerString);
				}
			};
			task.execute("");
		} catch (Exception e1) {
			Util.trace(context, e1.getMessage());
		}
	}

	/**
	 * The verse text and title are built on the UI thread, and only the two XML lookups run in the
	 * background. Any exception here, such as an unknown chapter, is swallowed and the views stay
	 * empty.
	 */
	private void init(final int chapterNumber, final int verseNumber) {
		initLayout();
		try {
			chapter = getChapter(chapterNumber);
			verseText = "\"" + chapter.getVerse(verseNumber).toUnicode() + "\"";
			final String verseString = getString(R.string.verse) + " " + verseNumber + " - "
					+ getString(R.string.soraTitle) + " " + chapter.getName();

			Util.trace(context, "init(int chapterNumber, int verseNumber)  chapterNumber:"
					+ chapterNumber + "  verseNumber:" + verseNumber);

			LoadDataAsync task = new LoadDataAsync(this) {
				@Override
				protected String doInBackground(String... params) {
					tafseerInputStream = getTafseerInputStream();
					xpath = getXpath();
					tafseerString = xpath.parseXmlString(getExpression(chapterNumber, verseNumber));
					transInputStream = getTransInputStream();
					xpath = new XPathParser(transInputStream);
					transString = xpath.parseXmlString(getExpression(chapterNumber, verseNumber));
					Util.trace(context, tafseerString);
					return super.doInBackground(params);
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// close streams
					try {
						tafseerInputStream.close();
						transInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					fillData(verseString, verseText, tafseerString);
				}
			};
			task.execute("");
		} catch (Exception e) {
		}
	}

	private void initLayout() {

		verseTextView = (TextView) findViewById(R.id.verseTextView);
		tafseerText = (TextView) findViewById(R.id.TafseerText);
		soraTitle = (TextView) findViewById(R.id.soraTitle);
		tafseerTitle = (TextView) findViewById(R.id.tafseerTitle);
		transText = (TextView) findViewById(R.id.TransText);

		share = (Button) findViewById(R.id.share);
		 share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// transString is read at click time, so it holds whatever the background task has
				// set by then.
				Util.shareData(context, getString(R.string.shareTitle), soraTitle.getText() + "\n" + verseTextView.getText() + "\n\n" + tafseerText.getText() + "\n\n" + transString);
			}
		});
	}

	private void fillData(String verseString, String verseText, String tafseerString) {

		verseTextView.setText(verseText);
		Util.setFont(verseTextView, context);
		tafseerText.setText(tafseerString);
		Util.setFont(tafseerText, context);
		Util.setFont(soraTitle, context);
		Util.setFont(tafseerTitle, context);
		soraTitle.setText(verseString);
		// Uses append, not setText, so the translation follows any text the layout already gives
		// TransText.
		transText.append(transString);
		Util.setFont(transText, context);
	}

	private String getExpression(int chapterNumber, int verseNumber) {
		return "quran/sura[@index=" + chapterNumber + "]/aya[@index="
				+ verseNumber + "]/@text";
	}

	/**
	 * Cached: once chapter is set, the argument is ignored.
	 */
	public Chapter getChapter(int chapterNumber) {
		return this.chapter == null ? Document.getChapter(chapterNumber)
				: this.chapter;
	}

	/**
	 * Returns the stored stream if present, else opens the asset through Util; the caller stores
	 * the result in the field.
	 */
	public InputStream getTafseerInputStream() {
		return this.tafseerInputStream == null ? Util
				.inputStreamFromAssets(context, "ar.muyassar.xml")
				: this.tafseerInputStream;
	}

	public InputStream getTransInputStream() {
		return this.transInputStream == null ? Util
				.inputStreamFromAssets(context, "en.hilali.xml")
				: this.transInputStream;
	}

	public XPathParser getXpath() {
		return this.xpath == null ? new XPathParser(getTafseerInputStream())
				: this.xpath;
	}
	
}
