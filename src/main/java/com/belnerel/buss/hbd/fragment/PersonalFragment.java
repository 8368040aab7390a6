/*
 * Drives the personal settings screen: it shows the current user's name, mobile number, login name
 * and shop logo, and routes each settings row to its activity or web page. Row visibility depends
 * on the stored boss type. Logout goes confirm dialog, then a logout request tagged 9527, then
 * onResponse, then userExit. The version check goes click, then VersionBiz, then onResponse
 * compares version codes, then the update dialog, then onUpgradel starts the download. The
 * download listener callbacks (onInit, onDownload, onComplete, onError) drive one shared
 * ProgressDialog. initialize uses the views that findView stores, so it relies on findView running
 * first.
 */
package com.belnerel.buss.hbd.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.AboutUsActivity;
import com.belnerel.buss.hbd.base.ClerkManageActivity;
import com.belnerel.buss.hbd.base.H5Activity;
import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.ModifyPasswordActivity;
import com.belnerel.buss.hbd.base.SettingVoiceActivity;
import com.belnerel.buss.hbd.base.ShopManage;
import com.belnerel.buss.hbd.base.WithdrawCashActivity;
import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.bean.VersionCodeList;
import com.belnerel.buss.hbd.bean.VersionResponse;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.biz.VersionBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.down.HttpDownloadUtils;
import com.belnerel.buss.hbd.down.HttpDwonloadListener;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.VersionUpdateCommon;
import com.bumptech.glide.Glide;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.APPUtils;
import com.kanguo.library.utils.SDCardUtil;
import com.kanguo.library.utils.SystemIntentUtil;
import com.kanguo.library.utils.ToastUtil;
import com.kanguo.library.widget.SimpleCustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 *  个人界面
 * 
 * @ClassName: PersonalFragment
 * @Description: 个人界面
 *
 */
public class PersonalFragment extends BaseFragment  implements View.OnClickListener, OnHttpListener, VersionUpdateCommon.OnUpgradeListener, HttpDwonloadListener {
    /** 版本更新-从更多界面过来 */
    public static final int DOWNLOAD_FROM_MORE = 1002;
    
	/**
	 * Views looked up in findView; several are shown or hidden according to AppInfo.getBossType().
	 */
	private View about_us, clerk_withdraw_rllayout;
	private RelativeLayout conne_cusRL;
	private RelativeLayout alter_passwordRL;
	private RelativeLayout ver_updateRL;
	private RelativeLayout clerk_manegeRL;
	private ImageView musManageLine;
	private ImageView mushopLine;
	private  TextView work_name,worke_role,mLoginName;
	private  Button  outBtn;
	private RelativeLayout shop_setRL;
	private RelativeLayout shop_set_rllayout;
	private  User  mUser;
	private RelativeLayout mRlSet;
	private CircleImageView icon_logo;
	
	 private UserBiz mUserBiz;
	 /** 版本更新 */
    private VersionUpdateCommon mVersionUpdateCommon;
    /** 版本 */
    private VersionBiz mVersionBiz;
    /** 下载工具 */
    private HttpDownloadUtils mDownloadUtils;
    /** 下载进度对话框 */
    private ProgressDialog mProgressDialog = null;
    
    /**
     * Newest version entry, stored by onResponse and read by onUpgradel for the download URL; it
     * stays null until a version check returns a VersionCodeList.
     */
    VersionResponse mVersionResp;
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
		// Inflating with a null parent means the root layout params of the setting layout are not
		// applied against a container.
		return inflater.inflate(R.layout.setting, null);
	}

	@Override
	protected void findView() {
		about_us = findViewById(R.id.rl_about_us);
		about_us.setOnClickListener(this);
		clerk_withdraw_rllayout = findViewById(R.id.clerk_withdraw_rllayout);
		// The withdraw row and its divider are shown and clickable only when the boss type is "2";
		// for any other value both are gone and no click listener is attached.
		if(AppInfo.getBossType().equals("2")){
			clerk_withdraw_rllayout.setOnClickListener(this);
			findViewById(R.id.musManageline_withdraw).setVisibility(View.VISIBLE);
			clerk_withdraw_rllayout.setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.musManageline_withdraw).setVisibility(View.GONE);
			clerk_withdraw_rllayout.setVisibility(View.GONE);
		}
	  
		mRlSet = (RelativeLayout) findViewById(R.id.rl_set);
	    mRlSet.setOnClickListener(this);
	    icon_logo = (CircleImageView) findViewById(R.id.icon_logo);
		work_name = (TextView) findViewById(R.id.work_name);
		worke_role = (TextView) findViewById(R.id.worke_role);
		mLoginName = (TextView) findViewById(R.id.login_name);
		outBtn = (Button) findViewById(R.id.setting_out_btn);
		outBtn.setOnClickListener(this);
		shop_setRL =  (RelativeLayout) findViewById(R.id.shop_set_rllayout);
		shop_setRL.setOnClickListener(this);
		mushopLine = (ImageView) findViewById(R.id.musline);
		// The shop divider is hidden unconditionally, whatever the boss type.
		mushopLine.setVisibility(View.GONE);
		
		clerk_manegeRL =  (RelativeLayout) findViewById(R.id.clerk_manage_rllayout);
		clerk_manegeRL.setOnClickListener(this);
		musManageLine = (ImageView) findViewById(R.id.musManageline);
		alter_passwordRL =  (RelativeLayout) findViewById(R.id.alter_password_rllayout);
		alter_passwordRL.setOnClickListener(this);
		// This looks up the same id as shop_setRL, so both fields hold the same view and the
		// listener is simply set again.
		shop_set_rllayout =  (RelativeLayout) findViewById(R.id.shop_set_rllayout);
		shop_set_rllayout.setOnClickListener(this);
		conne_cusRL =  (RelativeLayout) findViewById(R.id.connection_customer_rllayout);
		conne_cusRL.setOnClickListener(this);
		ver_updateRL =  (RelativeLayout) findViewById(R.id.version_update_rllayout);
		ver_updateRL.setOnClickListener(this);
		findViewById(R.id.rl_user_agreement).setOnClickListener(this);
        findViewById(R.id.rl_private_policy).setOnClickListener(this);
		 // Boss type "1" hides the clerk management row and its divider, "2" shows the row; any
		 // other value leaves the layout's own visibility.
		 if(AppInfo.getBossType().equals("1")){
			 clerk_manegeRL.setVisibility(View.GONE);
			 musManageLine.setVisibility(View.GONE);
		     }else if(AppInfo.getBossType().equals("2")){
		    	 clerk_manegeRL.setVisibility(View.VISIBLE);
		     }
		 IMGUtils.rsBlur(findViewById(R.id.root_view), getActivity(), R.drawable.dark_me_bg, 20);
	}

	@Override
	protected void initialize() {
		// Reads the static MainApplication.user populated elsewhere. The login name row is hidden
		// when the stored name is null or empty, since TextUtils.isEmpty treats both as empty.
		work_name.setText(MainApplication.user.getName());
		worke_role.setText(MainApplication.user.getMobile());
		if (!TextUtils.isEmpty(AppInfo.getLoginUserName())) {
		    mLoginName.setVisibility(View.VISIBLE);
            mLoginName.setText(AppInfo.getLoginUserName());
		} else {
		    mLoginName.setVisibility(View.GONE);
		}
		// One dialog is created here and reused by every download callback; the horizontal style
		// is what makes setMax and setProgress render as a bar.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 下载工具
		mDownloadUtils = HttpDownloadUtils.getInstance(getActivity());
		// Registers this fragment so the shared download utility reports progress, completion and
		// errors to the callbacks below.
		mDownloadUtils.setListener(this);
		// Logout results from this biz arrive in onResponse and onFailure of this fragment.
		mUserBiz = UserBiz.getNewBiz(getActivity(), this);
		mUserBiz.unReceiverBroadcast(true);
		
		// If the stored logo fails to load, Glide shows the default shop logo instead.
		Glide.with(getActivity()).load(AppInfo.getShopLogo())
        .error(R.drawable.shop_logo_default)
        .into(icon_logo);
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle is built on every click, but only the two web page cases fill it.
		Bundle mBundle = new Bundle();
		switch (v.getId()) {
		case R.id.rl_about_us:
			startIntent(AboutUsActivity.class);
			break;
		// 提现
		case R.id.clerk_withdraw_rllayout:
			startIntent(WithdrawCashActivity.class);
			break;
		case R.id.rl_set:
			// 设置
			startIntent(SettingVoiceActivity.class);
			break;
		
		case R.id.alter_password_rllayout:
			startIntent(ModifyPasswordActivity.class);
			break;
		case R.id.connection_customer_rllayout:
			SystemIntentUtil.gotoDailUI(getActivity(), "4000-00-0000");
			break;
		case R.id.setting_out_btn:
			exitDialog();
			break;
		case R.id.shop_set_rllayout:
			startIntent(ShopManage.class);
			break;
		case R.id.clerk_manage_rllayout:
			startIntent(ClerkManageActivity.class);
			break;
		case R.id.version_update_rllayout:
            // The VersionBiz is created lazily on the first check and reused, so the listener is
            // attached only once.
            if (mVersionBiz == null) {
                mVersionBiz = new VersionBiz(getActivity());
                mVersionBiz.setHttpListener(this);
            }
            // The request code is set, but onResponse recognises the version result by its type,
            // not by this code.
            mVersionBiz.addRequestCode(DOWNLOAD_FROM_MORE);
            mVersionBiz.getNewestVersion();
            break;
		case R.id.rl_user_agreement:
	        // With an empty local shop URL the fixed default host is used; otherwise the path is
	        // appended, e.g. "X" becomes "X/h5/boss-fuwu.html".
	        String userServerUrl = TextUtils.isEmpty(AppInfo.getLocalShopUrl()) ? "http://www.shop.example//h5/boss-fuwu.html" : AppInfo.getLocalShopUrl() + "/h5/boss-fuwu.html";
	        // The page title and address travel to H5Activity under the keys "title" and "url".
	        mBundle.putString("title", "用户协议");
	        mBundle.putString("url", userServerUrl);
	        startIntent(H5Activity.class, mBundle);
	        break;
	    case R.id.rl_private_policy:
	        String privacyUrl = TextUtils.isEmpty(AppInfo.getLocalShopUrl()) ? "http://www.shop.example//h5/boss-yinsi.html" : AppInfo.getLocalShopUrl() + "/h5/boss-yinsi.html";
	        mBundle.putString("title", "隐私政策");
	        mBundle.putString("url", privacyUrl);
	        startIntent(H5Activity.class, mBundle);
	        break;
		}
	}
	
	/**
	 * @Description: 退出应用dialog
	 */
	private void exitDialog() {
		// Confirming does not exit directly; it sends a logout request, and the exit happens only
		// when a response with code 9527 arrives.
		SimpleCustomDialog mDialog=new SimpleCustomDialog(getActivity());
		mDialog.setMessageTxText("是否退出");
		mDialog.setConfirmClickListener( new SimpleCustomDialog.MyOnClickListener() {
			
		    @Override
		    public void onClick(View v) {
		        mUserBiz.addRequestCode(9527);
		        mUserBiz.logout(MainApplication.user.getMobile());
		    }
		});
		mDialog.show();
	}
	
    /**
     * @Description: 用户退出
     */
    private void userExit() {
        // Clears the static user and the stored user id before requestExit and opening the login
        // screen; later reads of MainApplication.user see null.
        MainApplication.user=null;
        AppInfo.setUserId(null);
        requestExit();
        startIntent(LoginActivity.class);
    }
    
    @Override
    public void onResponse(Object response, int requestCode) {
        
        // Checked first, so any response tagged 9527 logs out whatever its content.
        if (9527 == requestCode) {
            userExit();
            return;
        }
        if (response instanceof VersionCodeList) {
            // The first list entry is taken as the newest version, so the list must hold at least
            // one entry.
            mVersionResp = ((VersionCodeList) response).getList().get(0);
            //获取版本号
            int version = APPUtils.getAppVersionCode(getActivity());
            // For example, installed code 12 against server code 13 opens the update dialog, while
            // a server code of 12 or lower shows the up-to-date toast.
            if (version < mVersionResp.getVersion_code()) {
                showVersionUpdate(mVersionResp);
            } else {
                ToastUtil.show(getActivity(), "已是最新版本");
            }
        }
    }

    @Override
    public void onFailure(String desc, int httpCode, int requestCode) {
       // Every failure, for a version check or a logout, only shows the description; a failed
       // logout leaves the user signed in.
       ToastUtil.show(getActivity(), desc);
        
    }
    
    /**
     * 显示版本更新
     *
     */
    private void showVersionUpdate(VersionResponse response) {
        // 版本更新
        if (mVersionUpdateCommon == null) {
            // The dialog is built once from the first response and only shown again later, so it
            // keeps the data of that first response.
            mVersionUpdateCommon = new VersionUpdateCommon(getActivity(), response, this);
        }
        mVersionUpdateCommon.showDialog();
    }
    /**
     * @Description: 升级
     * @param select 选择（1：下载）
     */
    @Override
    public void onUpgradel(int select) {
        // The dialog is always dismissed first; only select 1 starts a download, and any other
        // value just closes it.
        mVersionUpdateCommon.dismiss();
        switch (select) {
            case 1: // 1：下载
                // 1. 开始下载
                mDownloadUtils.sendDownloadRequest(mVersionResp.getUrl(), "/com.bossbuss.hbd/download/", "bossbusshbd.apk");
                break;
            default:
                break;
        }
    }
    /**
     * @Description: 下载完成-打开文件
     */
    @Override
    public void onComplete() {
        mProgressDialog.dismiss();
        ToastUtil.show(getActivity(), R.string.success_download);
        
        // 打开下载的安装包
        Intent intent = new Intent("android.intent.action.VIEW");
        // Rebuilds the saved APK path from the SD card root plus the same directory and file name
        // passed to sendDownloadRequest.
        String mFilePath = SDCardUtil.getSDCardPath(getActivity()) + "/com.bossbuss.hbd/download/bossbusshbd.apk";
        intent.setDataAndType(Uri.parse("file://" + mFilePath), "application/vnd.android.package-archive");
        startActivity(intent);
        
        // Ends this app's own process right after launching the installer, so nothing after this
        // call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * @Description: 下载失败
     * @param errorCode: -1：网络异常；-2：SD卡不存在；-3：SD卡空间容量不足；2：链接异常或者其他异常
     */
    @Override
    public void onError(int errorCode) {
        // Each known code dismisses the progress dialog and shows its matching message; an unknown
        // code leaves the dialog on screen.
        switch (errorCode) {
            case -1: // -1：网络异常
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.hint_no_network);
                break;
            case -2: // -2：SD卡不存在
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.SDCard_not_exists);
                break;
            case -3: // -3：SD卡空间容量不足
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.SDCard_not_volume);
                break;
            case 2: // 2：链接异常或者其他异常
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.msg_download_error);
                break;

            default:
                break;
        }
    }

    /**
     * The percent value is applied against the maximum set in onInit, so onInit must come first
     * for the bar to scale correctly.
     */
    @Override
    public void onDownload(int percent) {
        // 设置进度条位置
        mProgressDialog.setProgress(percent);
    }

    @Override
    public void onInit(int max) {
        // 初始化进度条
        mProgressDialog.setTitle(R.string.pd_title_download);
        // The dialog cannot be closed by touching outside it; it is dismissed only in onComplete
        // or onError.
        mProgressDialog.setMax(max);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }
}
