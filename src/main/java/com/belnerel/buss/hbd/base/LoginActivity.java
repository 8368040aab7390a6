/*
 * Login screen with two account tabs, boss type "1" (chain-store rule set) and "2" (shop rule
 * set), that validates the typed credentials, sends them through UserBiz and, on a User response,
 * saves the session in AppInfo and opens MainActivity. onCreate loads the layout and handles
 * launch extras, findView binds views and input filters, and initialize picks the starting tab
 * from the stored boss type; initialize reads views bound in findView, so findView must run first.
 * boss_type, phone and password are shared by the click handler, the HTTP callbacks and the
 * dialog, so a retry resends exactly what was last submitted. One SimpleCustomDialog serves both
 * the forced-exit notice and the re-login prompt, told apart by the msg field.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.bean.ValidateBean;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtil;
import com.kanguo.library.utils.Utils;
import com.kanguo.library.widget.SimpleCustomDialog;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
    private EditText mPhoneEt;
    private EditText mPasswordEt;
    private Button mLoginBtn;
    private TextView modifiy_password_btn;
    private UserBiz mUserBiz;
    private SimpleCustomDialog mCustomDialog;
    private FrameLayout chainStoreLy;
    private FrameLayout chainStoreNoLy;

    private ImageView chainStoreImg;
    private ImageView chainStoreNoImg;

    private TextView chainStoreTV;
    private TextView chainStoreNoTV;

    private TextView line1;
    private TextView line2;
    /**
     * Selects the tab, the login rule set and the value passed to UserBiz.login; it only ever
     * holds "1" or "2".
     */
    private String boss_type = "1";// use for login !

    /**
     * Captured on each login click rather than read from the fields later, so onResponse stores
     * and the dialog retry resends the values that were actually submitted.
     */
    private String phone;
    private String password;

    /**
     * Remembers the text typed on the other tab so switching tabs can restore it; starts empty so
     * the first switch leaves the field blank.
     */
    private String mBranchAccount = ""; //连锁账号
    private String mMainAccount = ""; //总店账号

    /**
     * 是否提示该帐号已登录
     */
    private String forceExitMsg = "该帐号已在其它设备登录，当前设备已退出。";
    /**
     * Shown after a 201 failure; when msg holds this text, the dialog's confirm button resends the
     * login.
     */
    private String relistMsg = "该帐号已在其它设备登录，是否继续登录？";
    private boolean mRelist = false;

    /**
     * Read by the dialog's confirm listener when it is clicked, not when it is built, so a later
     * change here changes what confirm does.
     */
    private String msg = "";
    /**
     * Reused for every login click; it is rebuilt to hold exactly the username entry followed by
     * the password entry.
     */
    private List<ValidateBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String reUse) {
        setContentView(R.layout.login);
        Bundle bundle = this.getIntent().getExtras();
        // With the "relist" extra, the dialog opens with the forced-exit text and no cancel
        // button; since msg is not relistMsg, confirm only dismisses it.
        if (bundle != null) {
            if (this.getIntent().getExtras().containsKey("relist")) {
                mRelist = this.getIntent().getExtras().getBoolean("relist");
                msg = forceExitMsg;
                initDialog(msg);
                mCustomDialog.setCancelBtnVisiable(false);
                mCustomDialog.show();
            }
            if (bundle.containsKey("show")){
                // Runs only when "show" is false, so the argument is always true;
                // moveTaskToBack(true) sends the task to the background even if this activity is
                // not the task root.
                if (!bundle.getBoolean("show")) this.moveTaskToBack(!bundle.getBoolean("show"));
            }
        }

        displayBriefMemory();

    }

    /**
     * Logs memory figures only and changes no state.
     */
    private void displayBriefMemory() {
        ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Shifting right by 10 turns bytes into KiB, e.g. 2,097,152 bytes logs as 2048k.
        Log.e("BaseActivity","系统剩余内存:" + (info.availMem >> 10) + "k");
        Log.e("BaseActivity","系统是否处于低内存运行：" + info.lowMemory);
        Log.e("BaseActivity","当系统剩余内存低于" + info.threshold + "时就看成低内存运行");
        // The heap limit in MiB; for example, 268,435,456 bytes prints 256.
        Log.e("BaseActivity", Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_login_bg);

        mLoginBtn = (Button) findViewById(R.id.btnLogin);
        mLoginBtn.setOnClickListener(this);

        mPhoneEt = (EditText) findViewById(R.id.etPhone);
        mPasswordEt = (EditText) findViewById(R.id.etPassword);
        // Without validateUtils no filters are set and any input is accepted. Boss type "1" or
        // none stored picks the chain-store rule set, anything else the shop rule set; this
        // matches the default tab that initialize selects.
        if (MainApplication.getInstance().validateUtils != null) {
            if (AppInfo.getBossType() != null) {
                if (AppInfo.getBossType().equals("1")) {
                    List<InputFilter> filters = MainApplication.getInstance().validateUtils.validateWidgetRules("app-chainstore-login", "username");
                    // Each array is sized from its list so toArray fills it in place; an empty
                    // list gives an empty array, which leaves the field unfiltered.
                    InputFilter[] emojiFilters = new InputFilter[filters.size()];
                    filters.toArray(emojiFilters);
                    mPhoneEt.setFilters(emojiFilters);

                    List<InputFilter> filters1 = MainApplication.getInstance().validateUtils.validateWidgetRules("app-chainstore-login", "password");
                    InputFilter[] emojiFilters1 = new InputFilter[filters1.size()];
                    filters1.toArray(emojiFilters1);
                    mPasswordEt.setFilters(emojiFilters1);
                } else {
                    List<InputFilter> filters = MainApplication.getInstance().validateUtils.validateWidgetRules("app-shop-login", "username");
                    InputFilter[] emojiFilters = new InputFilter[filters.size()];
                    filters.toArray(emojiFilters);
                    mPhoneEt.setFilters(emojiFilters);

                    List<InputFilter> filters1 = MainApplication.getInstance().validateUtils.validateWidgetRules("app-shop-login", "password");
                    InputFilter[] emojiFilters1 = new InputFilter[filters1.size()];
                    filters1.toArray(emojiFilters1);
                    mPasswordEt.setFilters(emojiFilters1);
                }
            } else {
                List<InputFilter> filters = MainApplication.getInstance().validateUtils.validateWidgetRules("app-chainstore-login", "username");
                InputFilter[] emojiFilters = new InputFilter[filters.size()];
                filters.toArray(emojiFilters);
                mPhoneEt.setFilters(emojiFilters);

                List<InputFilter> filters1 = MainApplication.getInstance().validateUtils.validateWidgetRules("app-chainstore-login", "password");
                InputFilter[] emojiFilters1 = new InputFilter[filters1.size()];
                filters1.toArray(emojiFilters1);
                mPasswordEt.setFilters(emojiFilters1);
            }
        }


        modifiy_password_btn = (TextView) findViewById(R.id.modifiy_password_btn);
        modifiy_password_btn.setOnClickListener(this);

        findViewById(R.id.net_setting_tx).setOnClickListener(this);
        chainStoreLy = (FrameLayout) findViewById(R.id.login_chainstore_ly);
        chainStoreLy.setOnClickListener(this);
        chainStoreNoLy = (FrameLayout) findViewById(R.id.login_chainstoreno_ly);
        chainStoreNoLy.setOnClickListener(this);
        chainStoreTV = (TextView) findViewById(R.id.chainstoreTV);
        chainStoreNoTV = (TextView) findViewById(R.id.chainstorenoTV);

        line1 = (TextView) findViewById(R.id.login_line1);
        line2 = (TextView) findViewById(R.id.login_line2);
        // Sets the underlines before initialize runs so the first tab is marked even if nothing
        // else changes them.
        initTab(true, false);

    }

    /**
     * isTrue marks the first tab by drawing line1 dark and line2 white, and false does the
     * reverse; both lines are made visible each time.
     */
    public void initTab(boolean isTrue, boolean isChange) {

        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        if (isTrue) {
            line1.setBackgroundColor(getResources().getColor(R.color.color_333));
            line2.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            line2.setBackgroundColor(getResources().getColor(R.color.color_333));
            line1.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    protected void initialize() {
        // The activity is passed as the listener, so login results come back through onResponse
        // and onFailure.
        mUserBiz = UserBiz.getNewBiz(this, this);
        // The stored boss type picks the starting tab and pre-fills the saved login name, with the
        // cursor placed at its end; with nothing stored the first tab opens with empty fields. The
        // password field is always cleared.
        if (AppInfo.getBossType() != null) {
            if (AppInfo.getBossType().equals("1")) {
                boss_type = "1";
                chainStoreTV.setTextColor(getResources().getColor(R.color.white));
                chainStoreNoTV.setTextColor(getResources().getColor(R.color.color_333));
                mPhoneEt.setText(AppInfo.getLoginName());
                if (!TextUtils.isEmpty(AppInfo.getLoginName())) {
                    mPhoneEt.setSelection(AppInfo.getLoginName().length());
                }
                mPasswordEt.setText("");

                initTab(true, false);


            } else {
                boss_type = "2";
                chainStoreTV.setTextColor(getResources().getColor(R.color.color_333));
                chainStoreNoTV.setTextColor(getResources().getColor(R.color.white));
                mPhoneEt.setText(AppInfo.getLoginName());
                if (!TextUtils.isEmpty(AppInfo.getLoginName())) {
                    mPhoneEt.setSelection(AppInfo.getLoginName().length());
                }
                mPasswordEt.setText("");

                initTab(false, false);
            }
        } else {

            boss_type = "1";
            chainStoreTV.setTextColor(getResources().getColor(R.color.white));
            chainStoreNoTV.setTextColor(getResources().getColor(R.color.color_333));
            mPhoneEt.setText("");
            mPasswordEt.setText("");

            initTab(true, false);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:// 登录
                phone = mPhoneEt.getText().toString();
                password = mPasswordEt.getText().toString();

                // Validation is skipped entirely without validateUtils, and the request is sent
                // with the raw text.
                if (MainApplication.getInstance().validateUtils != null) {
                    ValidateBean validateBeanPhone = new ValidateBean();
                    validateBeanPhone.setWidget("username");
                    validateBeanPhone.setContent(phone);

                    ValidateBean validateBeanPassword = new ValidateBean();
                    validateBeanPassword.setWidget("password");
                    validateBeanPassword.setContent(password);

                    // Both branches end with the list holding the two new entries, username first,
                    // whatever the previous click left.
                    if (null != list && list.size() > 0) {
                        list.clear();
                        list.add(validateBeanPhone);
                        list.add(validateBeanPassword);
                    } else {
                        list.add(validateBeanPhone);
                        list.add(validateBeanPassword);
                    }

                    // The rule set follows the active tab, so the same text can pass on one tab
                    // and fail on the other; a true result stops here before any request is sent.
                    if (boss_type.equals("1")) {
                        if (MainApplication.getInstance().validateUtils.validatePageRules(list, "app-chainstore-login"))
                            return;
                    } else {
                        if (MainApplication.getInstance().validateUtils.validatePageRules(list, "app-shop-login"))
                            return;
                    }
                }

                // Disabling the button prevents a second request while one is pending; both
                // onResponse and onFailure enable it again.
                mLoginBtn.setEnabled(false);
                showLoadingProgressDialog();

                mUserBiz.login(phone, password, boss_type, true);// 跟进boss_type去请求相应的login接口
                break;
            case R.id.login_chainstore_ly:

                // Clicking the tab that is already active saves the current text; coming from tab
                // "2" saves that text as the branch account and restores the main account instead.
                if (boss_type.equals("1")) {
                    mMainAccount = mPhoneEt.getText().toString().trim(); //保存总店账号
                } else {
                    mBranchAccount = mPhoneEt.getText().toString().trim(); //保存连锁账号
                    mPhoneEt.setText(mMainAccount);
                    if (!TextUtils.isEmpty(mMainAccount)) {
                        mPhoneEt.setSelection(mMainAccount.length());
                    }
                }

                boss_type = "1";

                // A stored boss type overrides the restored text: tab "1" then shows the saved
                // login name if the stored type is "1", and is otherwise blanked. Example: stored
                // type "2", main account "abc" typed earlier, so switching back to tab "1" leaves
                // the field empty.
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        mPhoneEt.setText(AppInfo.getLoginName());
                        if (!TextUtils.isEmpty(AppInfo.getLoginName())) {
                            mPhoneEt.setSelection(AppInfo.getLoginName().length());
                        }
                    } else {
                        mPhoneEt.setText("");
                    }
                }

                chainStoreTV.setTextColor(getResources().getColor(R.color.white));
                chainStoreNoTV.setTextColor(getResources().getColor(R.color.color_333));
                mPasswordEt.setText("");

                initTab(true, false);//处理tab背景色
                break;
            case R.id.login_chainstoreno_ly:
                // Mirrors the chain-store tab: the text is saved as the branch or main account
                // depending on which tab was active, and a stored boss type again overrides the
                // restored value.
                if (boss_type.equals("2")) {
                    mBranchAccount = mPhoneEt.getText().toString().trim(); //保存连锁账号
                } else {
                    mMainAccount = mPhoneEt.getText().toString().trim(); //保存总店账号
                    mPhoneEt.setText(mBranchAccount);
                    if (!TextUtils.isEmpty(mBranchAccount)) {
                        mPhoneEt.setSelection(mBranchAccount.length());
                    }
                }

                boss_type = "2";

                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("2")) {
                        mPhoneEt.setText(AppInfo.getLoginName());
                        if (!TextUtils.isEmpty(AppInfo.getLoginName())) {
                            mPhoneEt.setSelection(AppInfo.getLoginName().length());
                        }
                    } else {
                        mPhoneEt.setText("");
                    }
                }
                chainStoreTV.setTextColor(getResources().getColor(R.color.color_333));
                chainStoreNoTV.setTextColor(getResources().getColor(R.color.white));
                mPasswordEt.setText("");

                initTab(false, false);
                break;
            case R.id.modifiy_password_btn:// 忘记密码
                Bundle bundle = new Bundle();
                // Passes the active tab's boss type so the next screen knows which account kind
                // the reset is for.
                bundle.putString("boss_type", boss_type);
                startIntent(BackPasswordActivity.class, bundle);
                break;
            case R.id.net_setting_tx:
                startIntent(NetworkSettingActivity.class);
                break;
        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        dismissProgressDialog();
        mLoginBtn.setEnabled(true);
        // Only a User result is handled; any other result just closes the progress dialog and
        // re-enables the button.
        if (result instanceof User) {
            final User user = (User) result;
            AppInfo.setPwd(password);
            AppInfo.setToken(user.getToken());
            AppInfo.setUserId(user.getId());
            AppInfo.setLoginTime(user.getLogin_time());
            AppInfo.setMobile(user.getMobile());
            AppInfo.setLoginUserName(user.getLogin_name());
            // The login name saved is the text typed in the field, which initialize and the tab
            // switch later show again.
            AppInfo.setLoginName(phone);
            AppInfo.setName(user.getName());
            // The boss type comes from the server's User, and it decides the starting tab the next
            // time this screen opens.
            AppInfo.setBossType(user.getBoss_type());
            AppInfo.setChainStoreId(user.getChain_store_id());
            AppInfo.setPutShopList(user.getShop_list());
            AppInfo.setShopLogo(user.getLogo());
            MainApplication.user = user;
            ToastUtil.show(this, R.string.success_login);
            JPushInterface.resumePush(getApplicationContext());
            startIntent(MainActivity.class);
            // Finishing after MainActivity starts keeps Back from returning to the login screen.
            finish();
        }
    }

    @Override
    public void onFailure(String message, int httpCode, int requestCode) {
        dismissProgressDialog();
        mLoginBtn.setEnabled(true);
        // A 201 code shows the re-login prompt with its cancel button; every other failure shows
        // the server message as a toast.
        if (httpCode == 201) {
            // The dialog is built only once; after that, only its text and cancel button change.
            if (mCustomDialog == null) {
                initDialog(msg);
            }
            // Set before the message text so both the dialog and the confirm check see the
            // re-login prompt.
            msg = relistMsg;
            mCustomDialog.setMessageTxText(msg);
            mCustomDialog.setCancelBtnVisiable(true);
            mCustomDialog.show();
        } else {
            Utils.showToast(this, message);
        }

    }

    /**
     * The msg parameter only sets the starting text; the listener tests the field
     * LoginActivity.this.msg.
     */
    private void initDialog(String msg) {
        mCustomDialog = new SimpleCustomDialog(this);
        mCustomDialog.setMessageTxText(msg);
        mCustomDialog.setConfirmClickListener(new SimpleCustomDialog.MyOnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginActivity.this.msg.equals(relistMsg)) {
                    // Resends the last submitted phone, password and boss_type, with the final
                    // flag false where the button click passes true.
                    mUserBiz.login(phone, password, boss_type, false);
                }
                mCustomDialog.dismiss();
            }
        });
    }
}
