package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.constant.RetrofitService;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.KeyboardUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.NetworkUtils;
import com.kanguo.library.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkSettingActivity extends BaseActivity implements View.OnClickListener,OnHttpListener{

	LinearLayout network_public_ly,network_nopublic_ly;
	ImageView network_public_img,network_nopublic_img;
	EditText network_nopublic_et;
	UserBiz userBiz;
	Button btnSubmit;
	/**
	 * View with the keyboard id; onClick hides it when the public option is chosen, along with the
	 * address field.
	 */
	private View keyboard_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.settings_network);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void findView() {
		keyboard_view = findViewById(R.id.keyboard_view);
		network_public_ly=(LinearLayout) findViewById(R.id.network_public_ly);
		network_nopublic_ly=(LinearLayout) findViewById(R.id.network_nopublic_ly);
		network_public_ly.setOnClickListener(this);
		network_nopublic_ly.setOnClickListener(this);
		network_public_img=(ImageView) findViewById(R.id.network_public_img);
		network_nopublic_img=(ImageView) findViewById(R.id.network_nopublic_img);
		network_nopublic_et=(EditText) findViewById(R.id.network_nopublic_et);
		btnSubmit=(Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		
		// Keeps the system soft keyboard from opening on focus, so typing goes through the
		// KeyboardUtil keyboard opened on each touch.
		hideSoftInputMethod(network_nopublic_et);
		network_nopublic_et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				new KeyboardUtil(NetworkSettingActivity.this, getApplication(), network_nopublic_et).showKeyboard();
				// Returning false lets the EditText still handle the touch itself, so it takes
				// focus and places the cursor.
				return false;
			}
		});
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void initialize() {
		// A non-empty stored URL means a LAN address was saved before, so the private option is
		// preselected.
		if(!TextUtils.isEmpty(AppInfo.getLocalShopUrl())){
			network_public_img.setVisibility(View.GONE);
			network_nopublic_img.setVisibility(View.VISIBLE);
			network_nopublic_et.setVisibility(View.VISIBLE);
			network_nopublic_et.setText(AppInfo.getLocalShopUrl().replace("http://", ""));
			isPublic = false;
			Editable etable = network_nopublic_et.getText();
			// Puts the cursor after the restored text.
			Selection.setSelection(etable, etable.length());
		}else{
			network_public_img.setVisibility(View.VISIBLE);
			network_nopublic_img.setVisibility(View.GONE);
			network_nopublic_et.setVisibility(View.GONE);
			isPublic = true;
		}
		// Passing this as listener routes the getShoplanurl result to onResponse or onFailure.
		userBiz = UserBiz.getNewBiz(NetworkSettingActivity.this, this);
	}
	/**
	 * True when the public option is selected; set by initialize and by the two option rows, read
	 * on submit.
	 */
	private boolean isPublic = false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.network_public_ly:
				keyboard_view.setVisibility(View.GONE);
				network_public_img.setVisibility(View.VISIBLE);
				network_nopublic_img.setVisibility(View.GONE);
				network_nopublic_et.setVisibility(View.GONE);
				// Any failure while hiding the system keyboard is ignored; the option change still
				// goes through.
				try{
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(network_nopublic_et.getWindowToken(), 0);
				}catch(Exception e){}
				isPublic=true;
				break;
			case R.id.network_nopublic_ly:
				network_public_img.setVisibility(View.GONE);
				network_nopublic_img.setVisibility(View.VISIBLE);
				network_nopublic_et.setVisibility(View.VISIBLE);
				isPublic=false;
				break;
			case R.id.btnSubmit:
				if(isPublic){
					// An empty stored URL is what initialize reads as the public option next time.
					AppInfo.setLocalShopUrl("");
					Utils.showToast(NetworkSettingActivity.this, "修改成功");
					finish();
				}else{
					if(TextUtils.isEmpty(network_nopublic_et.getText().toString())){
						Utils.showToast(NetworkSettingActivity.this, "访问地址不可为空");
						return;
					}
					if(!isIP(network_nopublic_et.getText().toString())){
						Utils.showToast(NetworkSettingActivity.this, "访问地址格式错误");
						return;
					}
					if(!NetworkUtils.isConnect2Wifi(this)){
						Utils.showToast(this, "请检查您的wifi是否连接");
						return;
					}
					// Stays disabled until onResponse or onFailure runs, so a second tap cannot
					// send another request meanwhile.
					btnSubmit.setEnabled(false);
					userBiz.getShoplanurl(network_nopublic_et.getText().toString());
				}
				break;
		}
	}
	/**
	 * 验证IP
	 */
	public boolean isIP(String addr) {
		if(addr.length() < 7 || addr.length() > 15 || "".equals(addr)){return false;}
		String rexp="([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
		Pattern pat = Pattern.compile(rexp);
		Matcher mat = pat.matcher(addr);
		return mat.find();
	}
	@Override
	public void onResponse(Object object, int requestCode) {
		btnSubmit.setEnabled(true);
		// Only a Boolean reply is acted on; any other object leaves the screen as it is apart from
		// the re-enabled button.
		if(object instanceof Boolean){
			if((boolean) object){
				AppInfo.setLocalShopUrl("http://"+network_nopublic_et.getText().toString());
				// Runs after the new URL is stored, so the Retrofit setup is redone with it in
				// place.
				RetrofitService.init();
				Utils.showToast(NetworkSettingActivity.this, "修改成功");
				try{
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(network_nopublic_et.getWindowToken(), 0);
				}catch(Exception e){}
				finish();
			}else{
				Utils.showToast(NetworkSettingActivity.this, "ip地址不存在");
			}
		}
	}
	//切换键盘
	public void hideSoftInputMethod(EditText ed){
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//SOFT_INPUT_STATE_ALWAYS_HIDDEN 这句代码限制系统自动弹出键盘
		// API 16 and later use setShowSoftInputOnFocus, API 14-15 the older name; below 14
		// methodName stays null.
		int currentVersion = Build.VERSION.SDK_INT;
		String methodName = null;
		if(currentVersion >= 16){
			// 4.1
			methodName = "setShowSoftInputOnFocus";
		 }
		 else if(currentVersion >= 14){ // 4.0
			methodName = "setSoftInputShownOnFocus";
		 }
		if(methodName == null){

		//4.0以下版本只能隐藏软键盘
			ed.setInputType(InputType.TYPE_NULL);
		}
		else{

		//利用java的反射机制隐藏软键盘，同时保持有光标
			Class<EditText> cls = EditText.class;

			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = cls.getMethod(methodName,boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(ed,false);
			} catch (NoSuchMethodException e){
				ed.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onFailure(String message, int httpCode, int requestCode) {
		// Re-enables submit so the user can retry.
		btnSubmit.setEnabled(true);
		Utils.showToast(this, "修改失败");
	}
	
	
}
