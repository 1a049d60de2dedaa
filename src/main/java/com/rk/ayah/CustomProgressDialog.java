/*
 * Subclasses ProgressDialog without adding state or behaviour; its only constructor passes the
 * context straight to the parent.
 */
package com.rk.ayah;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The dialog shown while LoadDataAsync loads data.
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}
}
