/*
 * Shows a searchable list of the document's chapters and opens AyatActivity either for one chapter
 * or for a list of search hits. init wires the search button and starts a LoadDataAsync task: its
 * doInBackground copies every chapter into a list, and its onPostExecute gives that list to
 * ListAdapter. A button click hands non-empty text to search. search runs a TokenSearch in its own
 * task, turns each result row into an Ayah bean, then either opens AyatActivity with the beans or
 * shows a dialog when nothing matched.
 */
package com.rk.ayah;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.evmetec.analysis.AnalysisTable;
import org.evmetec.arabic.encoding.EncodingType;
import org.evmetec.orthography.Chapter;
import org.evmetec.orthography.Document;
import org.evmetec.search.SearchOptions;
import org.evmetec.search.TokenSearch;

public class SwrActivity extends SuperActivity implements View.OnClickListener {

	private EditText searchEdit;
	private Button searchBtn;
	private ListView swrList;
	private int chapterNumber;
	private Chapter chapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Points SAX at the XmlPull SAX2 driver class before any chapter loading starts, for code
		// that reads the org.xml.sax.driver property.
		System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");

		setContentView(R.layout.swr_list);
		init();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ayah_main, menu);
		return true;
	}

	private void init() {
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);

		swrList = (ListView) findViewById(R.id.swrList);

		Util.setFont(searchEdit, this.context);

		LoadDataAsync l = new LoadDataAsync(this) {
			private List<Chapter> chapters;

			@Override
			protected String doInBackground(String... params) {
				Iterable<Chapter> iterChapters = Document.getChapters();
				// The chapters come as an Iterable, but ArrayAdapter needs a List it can index by
				// position, so they are copied here.
				chapters = makeCollection(iterChapters);
				return super.doInBackground(params);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// The adapter is built in onPostExecute because chapters is only filled once
				// doInBackground has returned.
				ListAdapter adapter = new ListAdapter(SwrActivity.this,
						R.layout.swr_list_item, R.id.textItem, chapters);
				swrList.setAdapter(adapter);
			}

		};
		l.execute("");
	}

	/**
	 * Copies the items in iteration order; an empty iterable gives an empty list, not null.
	 */
	public List<Chapter> makeCollection(Iterable<Chapter> iter) {
		List<Chapter> list = new ArrayList<Chapter>();
		for (Chapter item : iter) {
			list.add(item);
		}
		return list;
	}

	private void search(final String searchWord) {
		LoadDataAsync l = new LoadDataAsync(this) {

			ArrayList<Ayah> ayat;

			@Override
			protected String doInBackground(String... params) {
				// Diacritics are removed under the RemoveDiacritics option, and both token matches
				// and substring matches are collected into one result table.
				TokenSearch search = new TokenSearch(EncodingType.Unicode,
						SearchOptions.RemoveDiacritics);
				// Find all tokens containing the search text.
				search.findToken(searchWord);

				// Find all tokens where the character sequence occurs within the
				// token.
				search.findSubstring(searchWord);
				// Get the analysis table of the matching ayat.
				AnalysisTable table = search.getResults();
				
				// Display the results (if any).
				System.out.println(table);
				System.out.println("Matches: " + table.getRowCount());
				
				ayat = new ArrayList<Ayah>();
				
				// Each row holds the chapter number in column 0 and the verse number in column 1,
				// as strings. For example, the row ("2", "255") reads verse 255 of chapter 2 as
				// Unicode and stores a bean with ayahNo "255" and chapterNo "2".
				for(int i=0 ;i< table.getRowCount(); i++){
					chapterNumber = Integer.parseInt(table.getString(i, 0));
					chapter = Document.getChapter(chapterNumber);
					String text = chapter.getVerse(
							Integer.parseInt(table.getString(i, 1)))
							.toUnicode();
					Ayah bean = new Ayah();
					bean.setAyahNo(table.getString(i, 1));
					bean.setChapterNo(""+chapterNumber);
					bean.setAyahText(text);
					ayat.add(bean);
				}
				
				
				return super.doInBackground(params);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// With zero matches the user stays on this screen and sees the empty-message
				// dialog instead.
				if(ayat.size()>0)
					goToActivity(SwrActivity.this, AyatActivity.class, ayat);
				else
					Util.showDialog(SwrActivity.this, getString(R.string.empty));
			
			}

		};
		l.execute("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:

			String searchText = searchEdit.getText().toString();
			// Only a zero-length entry is rejected, with an error on the field; text made only of
			// spaces still goes to search.
			if (searchText.length() == 0) {
				searchEdit.setError(getString(R.string.empty));
			} else {
				search(searchText);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Keeps its own reference to the chapter list so getView can fetch the Chapter at each
	 * position.
	 */
	class ListAdapter extends ArrayAdapter<Chapter> {
		private Context myActivity;
		private LayoutInflater mInflater;
		private List<Chapter> result;

		public ListAdapter(Context context, int resource, int textViewResourceId, List<Chapter> objects) {
			super(context, resource, textViewResourceId, objects);		
			this.myActivity = context;
			this.result = objects;
			this.notifyDataSetChanged();
		}

		/**
		 * Caches a row's child views so findViewById runs only once for each inflated row view.
		 */
		private class ViewHolder {

			private View mRow;
			private TextView nameText = null;
			private LinearLayout linearLayout;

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
					linearLayout = (LinearLayout) mRow
							.findViewById(R.id.LinearLayoutlist);
					notifyDataSetChanged();
				}
				return linearLayout;
			}

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = (LayoutInflater) this.myActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.notifyDataSetChanged();
			ViewHolder holder;
			// A row layout is inflated only when there is no recycled view to reuse. The holder is
			// stored as the view's tag so that later reuse skips the lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.swr_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
				this.notifyDataSetChanged();
			}
			holder = (ViewHolder) convertView.getTag();

			final Chapter chapterItem = result.get(position);

			TextView nameText = holder.getName();

			Util.setFont(nameText, this.myActivity);

			holder.getLinear();
			nameText.setText(chapterItem.getName());

			// The listener is set again on every bind, so a recycled row opens the chapter now
			// shown in it. The chapter number is passed as a string under "chapterID".
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goToActivity(ListAdapter.this.myActivity, AyatActivity.class,"chapterID", ""+chapterItem.getChapterNumber());
				}
			});

			return convertView;
		}
	}
}
