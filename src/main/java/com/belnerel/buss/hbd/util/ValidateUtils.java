/*
 * Parses the rule JSON once and looks up rules by page and widget name. validateWidgetRules turns
 * a max_length into an input filter for a field. validatePageRules checks the texts typed on a
 * page against regex and max_length and stops at the first rule broken.
 */
package com.belnerel.buss.hbd.util;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.ValidateBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Input rules per page and widget, from the stored JSON
 * {"page": {"widget": {"regex": "...", "max_length": 11, "message": "..."}}}.
 */
public class ValidateUtils {
	private final JSONObject rules;

	public ValidateUtils(String json) {
		try {
			rules = new JSONObject(json);
		} catch (JSONException e) {
			// Bad JSON fails at construction rather than at each lookup.
			throw new IllegalArgumentException(e);
		}
	}

	private JSONObject rule(String page, String widget) {
		JSONObject p = rules.optJSONObject(page);
		return p == null ? null : p.optJSONObject(widget);
	}

	public List<InputFilter> validateWidgetRules(String page, String widget) {
		List<InputFilter> filters = new ArrayList<InputFilter>();
		JSONObject r = rule(page, widget);
		// optInt gives 0 for a missing max_length, so no filter is added; the regex becomes no
		// filter and is checked only by validatePageRules.
		if (r != null && r.optInt("max_length") > 0) {
			filters.add(new InputFilter.LengthFilter(r.optInt("max_length")));
		}
		return filters;
	}

	/** Returns true when a field breaks its rule (the rule's message is shown). */
	public boolean validatePageRules(List<ValidateBean> list, String page) {
		for (ValidateBean bean : list) {
			JSONObject r = rule(page, bean.getWidget());
			if (r == null) continue;
			String content = bean.getContent();
			String regex = r.optString("regex");
			int max = r.optInt("max_length");
			// matches() needs the whole text to fit the regex, and content must not be null. With
			// regex \d+ and max_length 11, a 12-digit number passes the regex but fails the
			// length, so the message shows and true is returned.
			if ((!TextUtils.isEmpty(regex) && !Pattern.compile(regex).matcher(content).matches())
					|| (max > 0 && content.length() > max)) {
				Toast.makeText(MainApplication.getInstance(), r.optString("message", "输入格式错误"), Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return false;
	}
}
