/*
 * Lists verses in a ListView and opens AyahMainActivity for the one tapped. A LoadDataAsync task
 * takes a serializable ayat list from the extras. When that list is absent or empty, it builds one
 * for every verse of the chapter named by the chapterID extra, and onPostExecute then binds the
 * list through ListAdapter. Each row shows the verse text in the app font, and a click passes the
 * row's chapter and verse numbers as strings.
 */
package com.rk.ayah;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.evmetec.orthography.Chapter;
import org.evmetec.orthography.Document;

public class AyatActivity extends SuperActivity {

	private XPathParser xpath;
	private ArrayList<Ayah> ayat;
	private int  arraySize;
	private ListView swrList;
	private Chapter chapter;
	private String chapterNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
		setContentView(R.layout.ayat_list);
		init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ayah_main, menu);
		return true;
	}

	private void init() {
		swrList = (ListView) findViewById(R.id.swrList);
		LoadDataAsync task = new LoadDataAsync(this) {
			private List<Chapter> chapters;
			@Override
			protected String doInBackground(String... params) {
				try{
					// Unchecked cast; a missing extra or wrong type is swallowed and ayat keeps
					// its earlier value.
					ayat = (ArrayList<Ayah>) getIntent().getExtras()
							.getSerializable("ayat");
				}catch (Exception e) {
					
				}
				// A null ayat throws here and is counted as size 0, which routes to the chapter
				// fallback below.
				try {
					arraySize = ayat.size();
				} catch (Exception e) {
					arraySize = 0;
				}
				if(arraySize == 0){
					ayat = new ArrayList<Ayah>();
					// chapterID must be a decimal string, or parseInt throws on the background
					// thread.
					chapterNumber = getIntent().getExtras().getString("chapterID");
					chapter = Document.getChapter(Integer.parseInt(chapterNumber));
					int size = chapter.getVerseCount();
					// Verses are numbered from 1 up to the count inclusive; a chapter of 7 verses
					// yields beans numbered "1" to "7".
					for (int i=1 ; i<=size ; i++) {
						Ayah bean = new Ayah();
						bean.setChapterNo(chapterNumber);
						bean.setAyahText(chapter.getVerse(i).toUnicode());
						bean.setAyahNo(""+i);
						ayat.add(bean);
					}
				}
				return super.doInBackground(params);
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				// Built on the UI thread after the task finishes, since views may only be touched
				// there.
				ListAdapter adapter = new ListAdapter(AyatActivity.this, R.layout.aya_list_item, R.id.textItem, ayat);
				swrList.setAdapter(adapter);
			}
		};
		task.execute("");

	}

	/**
	 * Adapter over the Ayah list that also keeps its own reference to that list for getView and
	 * the click handler.
	 */
	class ListAdapter extends ArrayAdapter<Ayah> {
		private LayoutInflater mInflater;
		private ArrayList<Ayah> result;
		private Context myActivity;

		public ListAdapter(Context context, int resource, int textViewResourceId, ArrayList<Ayah> ayat) {
			super(context, resource, textViewResourceId, ayat);
			this.myActivity = context;
			this.result = ayat;
			notifyDataSetChanged();
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			mInflater = (LayoutInflater) myActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			notifyDataSetChanged();
			// Only fresh rows get a ViewHolder; recycled rows reuse the one stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.aya_list_item, null);
				ViewHolder holder = new ViewHolder(convertView);
				convertView.setTag(holder);
				notifyDataSetChanged();
			}
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			String  verseText = result.get(position).getAyahText();
			TextView nameText = holder.getName();
			Util.setFont(nameText, myActivity);
			holder.getLinear();
			nameText.setText(verseText);
			// The listener is set again on every bind, so a recycled row opens the verse now at
			// its position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(result.get(position).getAyahNo());
					goToActivity(myActivity, AyahMainActivity.class, "chapterNumber", result.get(position).getChapterNo(), "verseNumber", pos + "");
				}
			});
			return convertView;
		}
		/**
		 * Caches each row's child views after the first findViewById lookup.
		 */
		private class ViewHolder {
			private TextView nameText = null;
			private LinearLayout linearLayout;
			private View mRow;

			public ViewHolder(View row) {
				mRow = row;
				notifyDataSetChanged();
			}
			public TextView getName() {
				if (nameText == null) {
					nameText = (TextView) mRow.findViewById(R.id.textItem);
					notifyDataSetChanged();
				}
				return nameText;
			}
			public LinearLayout getLinear() {
				if (linearLayout == null) {
					linearLayout = (LinearLayout) mRow.findViewById(R.id.LinearLayoutlist);
					notifyDataSetChanged();
				}
				return linearLayout;
			}
		}
	}

}
