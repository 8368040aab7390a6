/*
 * A single shared speaker. init builds the engine once, and speakText sends text through it. Texts
 * that arrive before the engine reports success wait in pending, and a failed start clears them
 * and sets tts back to null.
 */
package com.belnerel.buss.hbd.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks order alerts with the system TextToSpeech (Chinese); text given before the engine is
 * ready is spoken once it is.
 */
public class AudioUtils {
	private static AudioUtils instance;
	private TextToSpeech tts;
	private boolean ready;
	private final List<String> pending = new ArrayList<String>();

	public static synchronized AudioUtils getInstance() {
		if (instance == null) instance = new AudioUtils();
		return instance;
	}

	public void init(Context context) {
		// A second init is ignored, so the engine is only made once; the application context keeps
		// it from holding on to an activity.
		if (tts != null) return;
		tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.SUCCESS) {
					tts = null;
					pending.clear();
					return;
				}
				tts.setLanguage(Locale.CHINA);
				ready = true;
				for (String text : pending) speak(text);
				pending.clear();
			}
		});
	}

	public void speakText(String text) {
		// Before init, or after a failed start, tts is null and the text is dropped rather than
		// queued.
		if (text == null || tts == null) return;
		if (ready) speak(text);
		else pending.add(text);
	}

	private void speak(String text) {
		// QUEUE_ADD plays texts one after another instead of cutting off the one being spoken; the
		// text itself is the utterance id.
		tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
	}
}
