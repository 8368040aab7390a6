/*
 * Wires a KeyboardView from the activity's layout to one EditText. Each key inserts its character
 * at the cursor, and delete removes the character before it. showKeyboard hides the system input
 * method first, so only this keyboard is on screen.
 */
package com.belnerel.buss.hbd.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belnerel.buss.hbd.R;

/**
 * The on-screen digit keyboard (0-9, '.', ':', delete) of the network setting screen.
 */
public class KeyboardUtil {
	private final Activity activity;
	private final EditText editText;
	private final KeyboardView keyboardView;

	public KeyboardUtil(Activity activity, Context context, EditText editText) {
		this.activity = activity;
		this.editText = editText;
		// The activity's layout must contain keyboard_view, and the keys come from the
		// keyboard_number XML; the activity finds the view, while the context loads the keyboard.
		keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(new Keyboard(context, R.xml.keyboard_number));
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				Editable text = KeyboardUtil.this.editText.getText();
				// getSelectionStart is -1 when the field has no cursor, so it is clamped to 0 and
				// typing then starts at the front.
				int start = Math.max(0, KeyboardUtil.this.editText.getSelectionStart());
				if (primaryCode == Keyboard.KEYCODE_DELETE) {
					// At position 0 there is nothing before the cursor, so delete does nothing.
					if (start > 0) text.delete(start - 1, start);
				} else {
					// Each key code is cast straight to a char and inserted, so the XML must use
					// character codes; only the selection start is used.
					text.insert(start, Character.toString((char) primaryCode));
				}
			}

			@Override
			public void onPress(int primaryCode) {}
			@Override
			public void onRelease(int primaryCode) {}
			@Override
			public void onText(CharSequence text) {}
			@Override
			public void swipeLeft() {}
			@Override
			public void swipeRight() {}
			@Override
			public void swipeDown() {}
			@Override
			public void swipeUp() {}
		});
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		keyboardView.setEnabled(true);
		keyboardView.setVisibility(View.VISIBLE);
	}
}
