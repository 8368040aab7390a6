/*
 * Wraps TimePickerDialog in 24-hour mode and forwards the chosen time as text through a static
 * Relay, which holds the listener set later.
 */
package com.belnerel.buss.hbd.wheel;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * 24-hour time picker; confirm returns "HH:mm" to the SelectDataListener.
 */
public class HourTimeDialog extends TimePickerDialog {
	private final Relay relay;

	public HourTimeDialog(Context context, int hourOfDay, int minute) {
		// The Relay must exist before super() runs and cannot be stored in a field until after it,
		// so it is made here and handed both to super and to the field through the private
		// constructor.
		this(context, new Relay(), hourOfDay, minute);
	}

	private HourTimeDialog(Context context, Relay relay, int hourOfDay, int minute) {
		super(context, relay, hourOfDay, minute, true);
		this.relay = relay;
	}

	public void setSelectDataListener(SelectDataListener listener) {
		relay.listener = listener;
	}

	private static class Relay implements OnTimeSetListener {
		SelectDataListener listener;

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (listener != null) {
				// Zero-padded with ASCII digits: 9:05 gives "09:05"; delayTime is always 0.
				listener.returnData(String.format(Locale.US, "%02d:%02d", hourOfDay, minute), 0);
			}
		}
	}
}
