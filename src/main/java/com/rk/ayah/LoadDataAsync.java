/*
 * Base AsyncTask that shows a CustomProgressDialog before work starts and dismisses it afterwards;
 * subclasses override doInBackground and onPostExecute, calling super in the latter so the dialog
 * closes.
 */
package com.rk.ayah;

import android.content.Context;
import android.os.AsyncTask;

public class LoadDataAsync extends AsyncTask<String, Void, String> {

	private CustomProgressDialog dialog;

	private Context myActivity;

	public LoadDataAsync(Context context) {
		this.myActivity = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new CustomProgressDialog(myActivity);
		try {
			dialog.show();
		} catch (Exception e) {

		}
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		dialog.dismiss();
	}

}
