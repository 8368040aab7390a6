/*
 * Gives the picker no listener at first and sets its own right after; that listener forwards the
 * date once a SelectDataListener has been set.
 */
package com.belnerel.buss.hbd.wheel;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Date picker; confirm returns "yyyy-MM-dd" to the SelectDataListener.
 */
public class TimeDialog extends DatePickerDialog {
	private SelectDataListener listener;

	public TimeDialog(Context context, int year, int month, int day) {
		super(context, null, year, month, day);
		setOnDateSetListener(new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				if (listener != null) {
					// The picker's month is 0-based, hence m + 1: year 2024, month 4, day 1 gives
					// "2024-05-01".
					listener.returnData(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d), 0);
				}
			}
		});
	}

	public void setSelectDataListener(SelectDataListener listener) {
		this.listener = listener;
	}
}
