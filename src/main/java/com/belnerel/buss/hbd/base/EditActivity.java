/*
 * Edits an existing clerk. It loads the shop's powers (request 110) and the clerk's record
 * (request 299), ticks the clerk's powers in a grid, and on save validates the form and sends an
 * update (request 101). The two loads may arrive at onResponse in either order. Each handler
 * matches the clerk's ids in list against the powers in mList, so whichever arrives second applies
 * the ticks. The row of service TextViews only toggles backgrounds and serviceTypes; the saved
 * value comes from the checked grid powers.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.ClerkManageAdapter;
import com.belnerel.buss.hbd.adapter.PowerAdapter;
import com.belnerel.buss.hbd.bean.ClerkList;
import com.belnerel.buss.hbd.bean.Power;
import com.belnerel.buss.hbd.bean.PowerList;
import com.belnerel.buss.hbd.biz.ClerkBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.GridViewEx;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtil;
import com.kanguo.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 修改人员
 */

public class EditActivity extends BaseActivity implements OnHttpListener, View.OnClickListener {

	private EditText accountEdit;

	private Button mSaveButton;

	private ClerkList mClerkList;

	private List<ClerkList> mDataSource = new ArrayList<ClerkList>();

	private ClerkManageAdapter adapter;

	private TextView shopOrderTV, payTV, orderDinnerTV, takeOutTV, waitPayTV, favorableTV;

	/**
	 * Comma-joined power ids built at save time, for example "3,7". The toggle handlers also
	 * overwrite it with their single id, but save resets it to "" before rebuilding.
	 */
	private String serviceType = "";

	/**
	 * Ids of the service TextViews currently drawn red. A tap toggles an id in or out, and the 299
	 * response fills it from the clerk's ids.
	 */
	private List<String> serviceTypes = new ArrayList<String>();

	private EditText nameEdit;
	private EditText passwordEdit;
	private String account;
	private String name;
	private String password;
	private boolean isPhone;
	private TextView clerkTV;
	/**
	 * Powers from the 110 response. Grid taps flip is_checked, the clerk's ids set it, and the
	 * checked ones become serviceType on save. It starts as an empty list in initialize, so
	 * matching against it before 110 arrives finds nothing.
	 */
	protected List<Power> mList = null;

	protected PowerAdapter powerAdapter;

	protected GridViewEx gv_power;

	private boolean isFirstPasswordEdit = true;
	private String shop_name;
	/**
	 * Clerk id from the launching extras; it is used both to load the clerk and as the target of
	 * update.
	 */
	private String waiter_id;

	protected ClerkBiz mClerkBiz;

	/**
	 * The clerk's power ids as strings, split from the comma list in the 299 response; it is null
	 * until that response arrives.
	 */
	private List<String> list;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.edit);
	}

	@SuppressLint("CutPasteId")
	@Override
	protected void findView() {
		gv_power = (GridViewEx) super.findViewById(R.id.gv_power);
		gv_power.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Flips is_checked on the power at the tapped position of mList, then redraws the
				// grid.
				mList.get(index).is_checked = !mList.get(index).is_checked;
				powerAdapter.notifyDataSetChanged();

			}
		});
		mSaveButton = (Button) super.findViewById(R.id.add_save_btn);
		mSaveButton.setVisibility(View.VISIBLE);
		mSaveButton.setOnClickListener(this);
		accountEdit = (EditText) super.findViewById(R.id.account);
		nameEdit = (EditText) super.findViewById(R.id.clerk_name);
		passwordEdit = (EditText) super.findViewById(R.id.password);
		clerkTV = (TextView) super.findViewById(R.id.clerk);
		clerkTV.setOnClickListener(this);
		shopOrderTV = (TextView) super.findViewById(R.id.shop_order);
		shopOrderTV.setOnClickListener(this);
		payTV = (TextView) super.findViewById(R.id.pay);
		payTV.setOnClickListener(this);
		orderDinnerTV = (TextView) super.findViewById(R.id.order_dinner);
		orderDinnerTV.setOnClickListener(this);
		takeOutTV = (TextView) super.findViewById(R.id.take_out);
		takeOutTV.setOnClickListener(this);
		waitPayTV = (TextView) super.findViewById(R.id.wait_pay);
		waitPayTV.setOnClickListener(this);
		favorableTV = (TextView) super.findViewById(R.id.favorable);
		favorableTV.setOnClickListener(this);
		IMGUtils.rsBlur(super.findViewById(R.id.root_view), this, R.drawable.dark_menu_bg, 20);
	}

	@Override
	protected void initialize() {
		powerAdapter = new PowerAdapter(this);
		gv_power.setAdapter(powerAdapter);

		mList = new ArrayList<Power>();
		// This first biz carries request code 110 and fetches the shop powers; one loading dialog
		// covers both loads.
		mClerkBiz = ClerkBiz.getNewBiz(this, this);
		mClerkBiz.addRequestCode(110);
		mClerkBiz.getShopPower("");
		showLoadingProgressDialog();
		Bundle extras = getIntent().getExtras();
		// The power request has already been sent at this point; without extras the screen
		// finishes anyway.
		if (extras == null) {
			finish();
			return;
		}
		waiter_id = extras.getString("waiter_id");
		// A second biz is created for the 299 load and replaces mClerkBiz, so the later update on
		// save also goes through this one, with code 101 added to it.
		mClerkBiz = ClerkBiz.getNewBiz(this, this);
		mClerkBiz.addRequestCode(299);
		mClerkBiz.edit(waiter_id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_save_btn:
			account = accountEdit.getText().toString().trim();
			name = nameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			// Checks run in a fixed order and stop at the first failure: empty account, name and
			// password, then phone format, checked powers and password length.
			if (TextUtils.isEmpty(account)) {
				ToastUtil.show(this, R.string.hint_login_phone);
				return;
			}
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(this, R.string.hint_add_name);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show(this, R.string.password);
				return;
			}
			if (!account.equals(null)) {
				isPhone = Utils.isTel(account);
			}

			// The account must pass Utils.isTel and be exactly 11 characters long; an account that
			// fails isTel stops with add_phone_error.
			if (isPhone == true) {
				if (account.length() != 11) {
					ToastUtil.show(this, R.string.password_number);
					return;
				}
			} else {
				ToastUtil.show(this, R.string.add_phone_error);
				return;
			}
			// Builds a string with a leading comma from the checked powers: ids 3 and 7 give
			// ",3,7", and the substring(1) below turns it into "3,7".
			serviceType = "";
			for (Power power : mList) {
				if (power.is_checked) {
					serviceType += "," + power.power_id;
				}
			}
			if (serviceType.length() < 1) {
				ToastUtil.show(this, R.string.serverType);
				return;
			}
			serviceType = serviceType.substring(1, serviceType.length());
			// Length is checked on the trimmed text; the six-character placeholder "******" passes
			// when the field is left untouched.
			if (password.length() < 6 || password.length() > 12) {
				ToastUtil.show(this, R.string.password_number);
				return;
			}
			if (TextUtils.isEmpty(serviceType)) {
				ToastUtil.show(this, R.string.serverType);
				return;
			} else {
				// Disabled so a second tap cannot send another update while one is pending.
				// Any reply or failure enables it again.
				mSaveButton.setEnabled(false);
				showLoadingProgressDialog();
				mClerkBiz.addRequestCode(101);
				mClerkBiz.update(waiter_id, account, name,password, serviceType);
			}
			break;
		// Each service tap sets serviceType to its own id and toggles that id in serviceTypes,
		// drawing the view red when the id is added and gray when it is removed. The save path
		// does not read serviceTypes.
		case R.id.shop_order:
			serviceType = "3";
			if (serviceTypes.contains("3")) {
				serviceTypes.remove("3");
				shopOrderTV.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("3");
				shopOrderTV.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.pay:
			serviceType = "7";
			if (serviceTypes.contains("7")) {
				serviceTypes.remove("7");
				payTV.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("7");
				payTV.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.order_dinner:
			serviceType = "6";
			if (serviceTypes.contains("6")) {
				serviceTypes.remove("6");
				orderDinnerTV.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("6");
				orderDinnerTV.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.take_out:
			serviceType = "1";
			if (serviceTypes.contains("1")) {
				serviceTypes.remove("1");
				takeOutTV.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("1");
				takeOutTV.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.wait_pay:
			serviceType = "21";
			if (serviceTypes.contains("21")) {
				serviceTypes.remove("21");
				waitPayTV.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("21");
				waitPayTV.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.favorable:
			serviceType = "22";
			if (serviceTypes.contains("22")) {
				serviceTypes.remove("22");
				favorableTV.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("22");
				favorableTV.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.clerk:
			serviceType = "20";
			if (serviceTypes.contains("20")) {
				serviceTypes.remove("20");
				clerkTV.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("20");
				clerkTV.setBackgroundResource(R.drawable.server_red);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(Object object, int requestCode) {
		switch (requestCode) {
		// Update reply. Only a true Boolean closes the screen with RESULT_OK; false or any other
		// type just leaves the form editable again.
		case 101:
			dismissProgressDialog();
			mSaveButton.setEnabled(true);
			if (object instanceof Boolean) {
				if ((Boolean) object) {
					setResult(Activity.RESULT_OK);
					ToastUtil.show(this, R.string.add_save);
					finish();
				}
			}
			break;
		case 110:
			if (object instanceof PowerList) {
				// Replaces mList with the server's list. If the clerk's ids are not known yet, it
				// stops before updating the grid, and the 299 handler later ticks the powers and
				// pushes the list to the adapter.
				mList = ((PowerList) object).power;
				if (Utils.isCollectionEmpty(list) || Utils.isCollectionEmpty(mList)) {
					break;
				}
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < mList.size(); j++) {
						// Compares numerically: the entry "3" ticks the power whose power_id is 3.
						// Empty entries are skipped; all others go through Integer.parseInt.
						if (!TextUtils.isEmpty(list.get(i)) && Integer.parseInt(list.get(i)) == mList.get(j).power_id) {
							mList.get(j).is_checked = true;
						}
					}
				}
				powerAdapter.update(mList);

			}
			break;
		case 299:
			dismissProgressDialog();
			if (object instanceof ClerkList) {
				ClerkList clerk = (ClerkList) object;
				nameEdit.setText(clerk.getName());
				accountEdit.setText(clerk.getMobile());
				// The stored password is not shown. The watcher is attached after this setText, so
				// the placeholder itself does not count as the first edit.
				passwordEdit.setText("******");
				passwordEdit.addTextChangedListener(textWatcher);
				String power_id = clerk.getPower_id();
				// Example: "3,7,20" splits into ["3","7","20"]. That ticks powers 3, 7 and 20 and
				// turns clerkTV, shopOrderTV and payTV red.
				String[] power_ids = power_id.split(",");
				list = Arrays.asList(power_ids);
				if (list == null)
					break;
				// Ticks only if 110 has already filled mList; otherwise the 110 handler does it
				// with this list.
				if (!Utils.isCollectionEmpty(list) && !Utils.isCollectionEmpty(mList)) {
					for (int i = 0; i < list.size(); i++) {
						for (int j = 0; j < mList.size(); j++) {
							if (!TextUtils.isEmpty(list.get(i)) && Integer.parseInt(list.get(i)) == mList.get(j).power_id) {
								mList.get(j).is_checked = true;
							}
						}
					}
					powerAdapter.update(mList);
				}
				if (list.contains("20")) {
					serviceTypes.add("20");
					clerkTV.setBackgroundResource(R.drawable.server_red);
				} else {
					clerkTV.setBackgroundResource(R.drawable.server_gray);
				}
				if (list.contains("3")) {
					serviceTypes.add("3");
					shopOrderTV.setBackgroundResource(R.drawable.server_red);
				} else {
					shopOrderTV.setBackgroundResource(R.drawable.server_gray);
				}
				if (list.contains("7")) {
					serviceTypes.add("7");
					payTV.setBackgroundResource(R.drawable.server_red);
				} else {
					payTV.setBackgroundResource(R.drawable.server_gray);
				}
				if (list.contains("6")) {
					serviceTypes.add("6");
					orderDinnerTV.setBackgroundResource(R.drawable.server_red);
				} else {
					orderDinnerTV.setBackgroundResource(R.drawable.server_gray);
				}
				if (list.contains("1")) {
					serviceTypes.add("1");
					takeOutTV.setBackgroundResource(R.drawable.server_red);
				} else {
					takeOutTV.setBackgroundResource(R.drawable.server_gray);
				}
				if (list.contains("21")) {
					serviceTypes.add("21");
					waitPayTV.setBackgroundResource(R.drawable.server_red);
				} else {
					waitPayTV.setBackgroundResource(R.drawable.server_gray);
				}
				if (list.contains("22")) {
					serviceTypes.add("22");
					favorableTV.setBackgroundResource(R.drawable.server_red);
				} else {
					favorableTV.setBackgroundResource(R.drawable.server_gray);
				}
			}
			break;
		default:
			break;
		}

	}

	private void clearDistanceAdapter() {
		mDataSource.clear();
		adapter.update(mDataSource);
	}

	@Override
	public void onFailure(String msg, int httpCode, int requestCode) {
		// Every request's failure is handled the same way; re-enabling save undoes the disable
		// made before update.
		dismissProgressDialog();
		mSaveButton.setEnabled(true);
		ToastUtil.show(this,msg);

	}

	/**
	 * 首次编辑密码时去掉占位的星号
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// On the first change, every asterisk is removed and the cursor moves to the end.
			// Example: typing "a" after "******" leaves "a"; deleting one asterisk leaves "". The
			// setText call re-enters this method while isFirstPasswordEdit is still true, and the
			// cleared text no longer starts with "*".
			if (isFirstPasswordEdit) {
				if (passwordEdit.getText().toString().startsWith("*")) {

					String password = passwordEdit.getText().toString();
					passwordEdit.setText(password.replace("*", ""));
				}
				passwordEdit.setSelection(passwordEdit.getText().toString().length());
				isFirstPasswordEdit = false;
			}
		}
	};

}
