/*
 * Hosts the boss app's main screen: a side drawer with shop details and three menu entries, and a
 * content frame that shows one tab fragment at a time. onCreate starts the Getui push SDK, and
 * findView wires the views. initialize stores the JPush registration id, opens the home tab and
 * may hand a pushed "info" extra on to VoiceSpeechActivity. Menu taps go through replaceView,
 * which creates each tab fragment once and then switches by hiding and showing, never by
 * replacing. The back key is either handed to a registered FragmentBackListener or needs a second
 * press within three seconds to exit.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.ShareShopData;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.fragment.ChainShopFragment;
import com.belnerel.buss.hbd.fragment.HomeFragment;
import com.belnerel.buss.hbd.fragment.PersonalFragment;
import com.belnerel.buss.hbd.getui.BossIntentService;
import com.belnerel.buss.hbd.getui.BossPushService;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.util.ShareUtils;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.kanguo.library.activity.BaseFragmentActivity;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	// ////////////////////////////////
	// 主界面UI
	// ////////////////////////////////
	private CircleImageView icon_logo;// 店铺头像
	private TextView shop_name;// 店面名称
	private TextView shop_phone;// 联系方式
	private DrawerLayout mDrawerLayout;
	private LinearLayout left_drawer;
	private TextView mShopLoginName;// 当前用户名称

	private TextView menu_home;// 首页按钮
	private TextView menu_shop;// 店面
	private TextView menu_my;// 我的
	private ImageView home_menu;

	private View leftDrawerView;

	// ////////////////////////////////
	// fragment
	// ////////////////////////////////
	private FragmentTransaction transaction;

	/**
	 * Each tab fragment is created on first use and then reused, so its state survives later tab
	 * switches.
	 */
	private HomeFragment homeFragment;
	private ChainShopFragment chainShopFragment;
	private PersonalFragment personalFragment;

	/**
	 * When true, a back press that was passed to backListener counts as handled by the fragment
	 * and does not arm the exit prompt; a fragment clears it through setInterception when it has
	 * nothing left to consume.
	 */
	private boolean isInterception = true;

	private String info;

	/**
	 * Tab fragment chosen by the last replaceView call; comparing a tab against it shows whether
	 * the user tapped the tab already on screen.
	 */
	private Fragment fragment = null;

	/**
	 * Starts as a blank Fragment that is never added; switchFragment replaces it with the first
	 * real tab.
	 */
	private Fragment currentFragment = new Fragment();

	/**
	 * Getui is started on the application context, so the push service registration is not tied to
	 * this activity instance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState, String time) {
		setContentView(R.layout.activity_main);
		// 注册 SDK
		PushManager.getInstance().initialize(this.getApplicationContext(),
				BossPushService.class);
		// 注册接收推送数据的 IntentService
		PushManager.getInstance().registerPushIntentService(
				this.getApplicationContext(), BossIntentService.class);
	}

	@Override
	protected void findView() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		left_drawer = (LinearLayout) findViewById(R.id.left_drawer);
		icon_logo = (CircleImageView) findViewById(R.id.icon_logo);
		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_phone = (TextView) findViewById(R.id.shop_phone);
		mShopLoginName = (TextView) findViewById(R.id.shop_login_name);

		home_menu = (ImageView) findViewById(R.id.home_menu);

		// ////////////////////////////////
		// 菜单listener
		// ////////////////////////////////
		menu_home = (TextView) findViewById(R.id.menu_home);
		menu_shop = (TextView) findViewById(R.id.menu_shop);
		menu_my = (TextView) findViewById(R.id.menu_my);

		// All four clickable views go to the single onClick below, which tells them apart by view
		// id.
		home_menu.setOnClickListener(this);
		menu_home.setOnClickListener(this);
		menu_shop.setOnClickListener(this);
		menu_my.setOnClickListener(this);

		// 将左边侧栏界面进行高斯模糊
		leftDrawerView = findViewById(R.id.left_drawer);
		IMGUtils.rsBlur(leftDrawerView, this, R.drawable.dark_menu_bg);
	}

	/**
	 * Runs after findView, so every view field used here is already bound.
	 */
	@Override
	protected void initialize() {
		String rId = JPushInterface.getRegistrationID(this);
		if (!TextUtils.isEmpty(rId)){
			AppInfo.setDeviceId(rId);
		}


		// Opening the home tab first makes homeFragment the current fragment before any menu tap
		// can arrive.
		replaceView(R.id.menu_home);

		// 根据老板类型显示或隐藏店面菜单
		if (AppInfo.getBossType().equals("1")) {
			// Any boss type other than "1" or "2" leaves the shop menu at its layout default.
			menu_shop.setVisibility(View.VISIBLE);
		} else if (AppInfo.getBossType().equals("2")) {
			menu_shop.setVisibility(View.GONE);
		}

		shop_name.setText(AppInfo.getName());
		shop_phone.setText(AppInfo.getMobile());

		// 设置左边当前用户名称
		if (!TextUtils.isEmpty(AppInfo.getLoginUserName())) {
			mShopLoginName.setVisibility(View.VISIBLE);
			mShopLoginName.setText(AppInfo.getLoginUserName());
		} else {
			mShopLoginName.setVisibility(View.GONE);
		}

		Glide.with(this).load(AppInfo.getShopLogo())
				.error(R.drawable.shop_logo_default).into(icon_logo);

		// Without an "info" extra the method returns here; a present but empty value is kept in
		// info, but no activity is started.
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("info") ) {
			info = extras.getString("info");
		}else{
			return;
		}

		if (!TextUtils.isEmpty(info)) {
			Bundle bundle = new Bundle();
			bundle.putString("info", info);
			Intent intent = new Intent(this, VoiceSpeechActivity.class);
            // The whole incoming extras bundle is forwarded, so VoiceSpeechActivity gets "info"
            // together with any other push keys.
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
		}
	}

	/**
	 * Clears every menu highlight and sets only the tapped one. A new tab is shown and the drawer
	 * is closed. Tapping the tab already on screen only toggles the drawer, and for home it also
	 * calls request() again.
	 */
	private synchronized void replaceView(int id) {
		transaction = getSupportFragmentManager().beginTransaction();

		if (fragment != null) {
			transaction.hide(fragment);
		}

		menu_home.setSelected(false);
		menu_shop.setSelected(false);
		menu_my.setSelected(false);

		switch (id) {
		// ////////////////////////////////
		// 首页
		// ////////////////////////////////
		case R.id.menu_home:
			menu_home.setSelected(true);
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
			}

			// Early returns skip the commit and the closeDrawer below, so the toggle in
			// switchDrawble is the only drawer change.
			if (fragment == homeFragment) {
				homeFragment.request();
                switchDrawble();
				return;
			}
			fragment = homeFragment;
			break;
		// ////////////////////////////////
		// 我的
		// ////////////////////////////////
		case R.id.menu_my:
			menu_my.setSelected(true);
			
			if (personalFragment == null) {
				personalFragment = new PersonalFragment();
			}
			
			if (fragment == personalFragment) {
                switchDrawble();
				return;
			}
			fragment = personalFragment;
			break;
		case R.id.menu_shop:
			menu_shop.setSelected(true);

			if (chainShopFragment == null) {
				chainShopFragment = new ChainShopFragment();
			}
			if (fragment == chainShopFragment) {
                switchDrawble();
				return;
			}
			fragment = chainShopFragment;
			break;
		
		}
		// switchFragment only builds the transaction; it is committed here.
		if (fragment != null) {
			switchFragment(fragment).commit();
		}
        mDrawerLayout.closeDrawer(left_drawer);
	}

    /**
     * Flips the left drawer: it closes if open and opens if closed, which is why both the header
     * button and a repeat tab tap use it.
     */
    public void switchDrawble(){
        if (mDrawerLayout.isDrawerOpen(left_drawer)) {
            mDrawerLayout.closeDrawer(left_drawer);
        } else {
            mDrawerLayout.openDrawer(left_drawer);
        }
    }

	/**
	 * A fragment not yet attached is added to content_frame under its class name as tag and the
	 * current one hidden; an attached fragment is shown and the current one hidden.
	 * currentFragment is updated before the caller commits.
	 */
	private FragmentTransaction switchFragment(Fragment toFragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (!toFragment.isAdded()) {
			if (currentFragment != null) {
				transaction.hide(currentFragment);
			}
			transaction.add(R.id.content_frame, toFragment, toFragment
					.getClass().getName());
		} else {
			transaction.hide(currentFragment).show(toFragment);
		}
		currentFragment = toFragment;

		return transaction;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_home:
			replaceView(v.getId());
			break;
		case R.id.menu_my:
			replaceView(v.getId());
			break;
		
		case R.id.menu_shop:
			replaceView(v.getId());
			break;
		
		case R.id.home_menu:
			switchDrawble();
			break;
		}
	}

	/**
	 * Set by the first back press and reset by a 3-second CountDownTimer; a back press while it is
	 * true exits.
	 */
	private boolean isExit = false;

	/**
	 * Example without a listener: a press at 0 s shows the exit toast, and a press at 2 s calls
	 * requestExit. A press at 4 s finds isExit reset and starts over. Returning true consumes
	 * every back press; other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				if (backListener != null) {
					backListener.onBackForward();
					// With interception off the press also arms the exit toast. With it on, isExit
					// goes back to false at once, so the next press is again passed to the
					// fragment.
					if(!isInterception){
						Toast.makeText(this, getString(R.string.sys_exit),
								Toast.LENGTH_SHORT).show();
						new CountDownTimer(3 * 1000, 1000) {

							@Override
							public void onTick(long millisUntilFinished) {
							}

							@Override
							public void onFinish() {
								isExit = false;
							}
						}.start();
					}else{
						isExit = false;
					}
				} else {
					Toast.makeText(this, getString(R.string.sys_exit),
							Toast.LENGTH_SHORT).show();
				}

				// This timer starts on every first press, even when isExit was already reset
				// above.
				new CountDownTimer(3 * 1000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						isExit = false;
					}
				}.start();
			}else{
				requestExit();
			}
			return true;
		}
		return false;
	}

	/**
	 * Results are passed on to the UMeng share SDK so it can finish share callbacks started from
	 * this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	public void shareData(ShareShopData data) {
		ShareUtils.shareData(this, data);
	}
	
	/**
	 * Lets the current fragment react to the back key before the activity arms its exit prompt.
	 */
	public interface FragmentBackListener{
		public void onBackForward();
	}
	
	private FragmentBackListener backListener;

	public FragmentBackListener getBackListener() {
		return backListener;
	}

	public void setBackListener(FragmentBackListener backListener) {
		this.backListener = backListener;
	}

	public boolean isInterception() {
		return isInterception;
	}

	public void setInterception(boolean isInterception) {
		this.isInterception = isInterception;
	}
	/**
	 * Each return from the background sends broadcast code 708 through the base activity's
	 * sendBroadcast.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		sendBroadcast(708);
	}
}
