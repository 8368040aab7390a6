/*
 * Lets a user reset a password by phone. One button requests an SMS code and starts a 60-second
 * countdown; the other sends the phone number, six-digit code, new password and the boss_type
 * extra to UserBiz.reSetPwd. Each request is tagged through addRequestCode so onResponse and
 * onFailure can tell the two apart. The countdown writes the remaining milliseconds into a shared
 * field and posts a message, and the handler turns that field into button text. A value of 0 means
 * the countdown is over and the button may be pressed again.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtil;
import com.kanguo.library.utils.Utils;

/**
 * 找回密码
 */
@SuppressLint("HandlerLeak")
public class BackPasswordActivity extends BaseActivity implements View.OnClickListener,OnHttpListener {

	private EditText mMobileEt;
	private EditText verificationCodeEt;
	private EditText mPasswordEt;
	private Button mSubmitBtn;
	private UserBiz mUserBiz;
	private Button mSendAuthCodeBtn;
	
	private static final int HTTP_REQUEST_CODE_SEND = 1;//发送验证码
	private static final int HTTP_REQUEST_CODE_MODIFY = 2;//修改密码
	private static final int SECURITY_CODE_AULTPWD_TYPE = 2;
	private static final long COUNT_DOWN_INTERVAL = 1 * 1000;
	private static final long MAX_TYR_AGAIN_TIME = 60 * 1 * 1000;
	private static final int HANDLER_CODE_TIMING = 1;//计时消息

	private CountDownTimer mCountDownTimer;
	private String pattern = "%s秒后重发";
	/**
	 * Remaining time written by each tick and read by the handler; 0 tells the handler that the
	 * countdown has ended.
	 */
	private long milliseconds = MAX_TYR_AGAIN_TIME;
	/**
	 * False while a countdown runs; during that time the send button's click does nothing, until
	 * endCountdown sets it back to true.
	 */
	private boolean isTryAgain = true;
	
	private String bossType;
	@Override
	protected void onCreate(Bundle savedInstanceState,String tag) {
		setContentView(R.layout.back_password);
	}

	@Override
	protected void findView() {
		mMobileEt = (EditText)findViewById(R.id.mobile_et);
		verificationCodeEt=(EditText)findViewById(R.id.verificationCode_et);
		mPasswordEt = (EditText)findViewById(R.id.password_et);
		mSubmitBtn = (Button)findViewById(R.id.submit_btn);
		mSubmitBtn.setOnClickListener(this);
		mSendAuthCodeBtn = (Button)findViewById(R.id.send_auth_code_btn);
		mSendAuthCodeBtn.setOnClickListener(this);
	}
	/**
	 * 倒计时
	 */
	private void startCountdown() {
		// Cleared before the timer starts, so a second tap during the 60 seconds sends no new
		// code.
		isTryAgain = false;
		mCountDownTimer = new CountDownTimer(MAX_TYR_AGAIN_TIME,
				COUNT_DOWN_INTERVAL) {
			@Override
			public void onFinish() {
				endCountdown();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// The tick only stores the value and posts a message; the handler is what changes
				// the button text.
				milliseconds = millisUntilFinished;
				handler.sendEmptyMessage(HANDLER_CODE_TIMING);
			}

		}.start();
	}
	/**
	 * 结束计时
	 */
	private void endCountdown() {
		mSendAuthCodeBtn.setEnabled(true);
		// Zero selects the handler's reset branch, which restores the button text, re-enables the
		// button and sets its background colour.
		milliseconds = 0;
		isTryAgain = true;
		handler.sendEmptyMessage(HANDLER_CODE_TIMING);
	}
	
	@Override
	protected void initialize() {
		mUserBiz = UserBiz.getNewBiz(this,this);
		// boss_type is read from the launching intent and only forwarded to reSetPwd; the log
		// appends "==" so that a null value still shows up.
		bossType = getIntent().getExtras().getString("boss_type");
		Log.e("bossType",bossType+"==");
	}
	
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == HANDLER_CODE_TIMING) {
				if (milliseconds != 0) {
					// Whole seconds left, truncated: a tick at 45,300 ms shows "45秒后重发".
					mSendAuthCodeBtn.setText(String.format(pattern,
							String.valueOf(milliseconds / 1000)));
					
				} else {
					mSendAuthCodeBtn.setText("重新获取验证码");
					
					mSendAuthCodeBtn.setEnabled(isTryAgain);
					mSendAuthCodeBtn.setBackgroundColor(Color
							.parseColor("#F2CF66"));
				}
			}
			super.dispatchMessage(msg);
		};
	};
	
	@Override
	public void onClick(View v) {

		// The phone number is checked before either branch, so neither an SMS code nor a reset is
		// requested with an empty or malformed number.
		String mobileText=mMobileEt.getText().toString();
		if (TextUtils.isEmpty(mobileText)) {
			ToastUtil.show(this, R.string.faild_register_empty_phone);
			return;
		}
		if (!Utils.isTel(mobileText)) {
			ToastUtil.show(this, R.string.faild_register_pattern_phone);
			return;
		}
		
		switch (v.getId()) {
		case R.id.submit_btn:
			
			String verificationCodeText = verificationCodeEt.getText().toString().trim();
			
			// The code must be exactly six digits: "123456" passes, while "12345" or "12a456"
			// shows the hint and sends nothing.
			if (TextUtils.isEmpty(verificationCodeText) || !Utils.isNumeric(verificationCodeText)|| verificationCodeText.length() != 6) {
				ToastUtil.show(this, R.string.hint_register_verificationCode);
				return;
			}
			
			String passwordText=mPasswordEt.getText().toString();
			if (TextUtils.isEmpty(passwordText)) {
				ToastUtil.show(this, R.string.hint_register_password);
				return;
			}
			// Passwords of 6 to 12 characters inclusive pass; 5 or 13 characters get the same hint
			// as an empty one.
			if (passwordText.length()<6||passwordText.length()>12) {
				ToastUtil.show(this, R.string.hint_register_password);
				return;
			}
			
			showLoadingProgressDialog();
			mUserBiz.addRequestCode(HTTP_REQUEST_CODE_MODIFY);
			mUserBiz.reSetPwd(mobileText, verificationCodeText, passwordText, bossType);
			
			// Disabled so the request cannot be sent twice while it is pending; both onResponse
			// and onFailure enable it again.
			mSubmitBtn.setEnabled(false);
			
			
			break;
		case R.id.send_auth_code_btn:
			if(isTryAgain){
				mUserBiz.addRequestCode(HTTP_REQUEST_CODE_SEND);
				mUserBiz.sendMessage(mobileText);
				startCountdown();
				// isTryAgain is false at this point, so this disables the button for the length of
				// the countdown.
				mSendAuthCodeBtn.setEnabled(isTryAgain);
				
				
			}
			break;
		}
	}
	@Override
	public void onResponse(Object result, int requestCode) {
		switch (requestCode) {
		case HTTP_REQUEST_CODE_SEND:
			// A successful send only reapplies isTryAgain, which keeps the button disabled while
			// the countdown is still running.
			mSendAuthCodeBtn.setEnabled(isTryAgain);
			
			break;
		case HTTP_REQUEST_CODE_MODIFY:
			dismissProgressDialog();
			mSubmitBtn.setEnabled(true);
			// Only a Boolean result is acted on. True reports success and closes the screen, and
			// false keeps the user here to retry. Any other type only hides the dialog and
			// re-enables submit.
			if(result instanceof Boolean){
				if ((Boolean) result) {
					ToastUtil.show(this, R.string.success_modify_password);
					finish();
				}else{
					ToastUtil.show(this, R.string.faild_modify_password);
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onFailure(String strMsg, int httpCode, int requestCode) {
		switch (requestCode) {
		case HTTP_REQUEST_CODE_SEND:
			// A failed send ends the wait at once, so the user can ask for a new code without
			// waiting out the 60 seconds; the timer is cancelled so it stops ticking.
			endCountdown();
			mCountDownTimer.cancel();
			break;
		case HTTP_REQUEST_CODE_MODIFY:
			dismissProgressDialog();
			mSubmitBtn.setEnabled(true);
			break;
		default:
			break;
		}
		ToastUtil.show(this, strMsg);
		
	}

	@Override
	protected void onDestroy() {
		// The countdown ends with the screen, so no tick reaches its views afterwards.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDestroy();
	}

}
