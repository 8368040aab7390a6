/*
 * Shows the home dashboard of a store-statistics app. The screen combines native summary figures
 * with an embedded H5 page loaded through AgentWeb. On setup the fragment starts several requests
 * at once: a version check, the account balance, and the summary for either a chain or a branch.
 * It also builds the H5 URL. Every request is tagged with a request code, and onResponse and
 * onFailure route each reply by that code. The same class also handles the APK download and
 * install flow, and the back key for the embedded web page.
 */
package com.belnerel.buss.hbd.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.BusinessVolumeActivity;
import com.belnerel.buss.hbd.base.ConsumptionPerActivity;
import com.belnerel.buss.hbd.base.DataFromActivity;
import com.belnerel.buss.hbd.base.DateActivity;
import com.belnerel.buss.hbd.base.FoodRankNewActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.MultipleShopActivity;
import com.belnerel.buss.hbd.base.OrderStatisticsActivity;
import com.belnerel.buss.hbd.base.PassengerFlowActivity;
import com.belnerel.buss.hbd.base.PayStatisticsActivity;
import com.belnerel.buss.hbd.base.PurchaseServicesActivity;
import com.belnerel.buss.hbd.base.SettingActivity;
import com.belnerel.buss.hbd.base.TableTurnoverRateActivity;
import com.belnerel.buss.hbd.bean.Home;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.bean.PurchaseAccountBean;
import com.belnerel.buss.hbd.bean.ShareShopData;
import com.belnerel.buss.hbd.bean.VersionCodeList;
import com.belnerel.buss.hbd.bean.VersionResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.biz.VersionBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.down.HttpDownloadUtils;
import com.belnerel.buss.hbd.down.HttpDwonloadListener;
import com.belnerel.buss.hbd.frame.util.LocalStore;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.Html5LinkUtil;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.util.ShareUtils;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.VersionUpdateCommon;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.belnerel.buss.hbd.widget.SmartRefreshWebLayout;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IWebLayout;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.APPUtils;
import com.kanguo.library.utils.SDCardUtil;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshBase;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshScrollView;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the listener for several sources at once: scroll pull-to-refresh, view clicks, HTTP
 * replies, the upgrade dialog, download progress and back-key forwarding from MainActivity. The
 * host activity must therefore be a MainActivity.
 */
@SuppressLint("CutPasteId")
public class HomeFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener, OnHttpListener,
        VersionUpdateCommon.OnUpgradeListener, HttpDwonloadListener,
        MainActivity.FragmentBackListener {
    private LinearLayout branch_home_pay_statistics_ly;// 支付统计分店独立
    private LinearLayout branch_user_appraise_ly;// 评价列表

    /**
     * Request code for the native summary request; onResponse and onFailure use it to recognise
     * that reply.
     */
    private final int HTTP_CODE_HOME = 111;
    private PullToRefreshScrollView svTables;
    private View view;
    /**
     * Set to the newest instance in onCreateView and never cleared, so it keeps pointing at the
     * last fragment that was created.
     */
    public static HomeFragment instance;
    public static final int ACTIVITY_CODE_DATE = 112;
    public static final int ACTIVITY_CODE_DATA_FROM = 113;

    private TextView tvTitle;
    private LinearLayout settingLy;
    private HeaderLayout headerLl;
    private LinearLayout home_per_person_ly;
    private LinearLayout home_pay_statistics_ly;
    private LinearLayout home_menu_ly;
    private TextView paybillAmountTx;
    private TextView bookAmountTx;
    private TextView monthNumTx;
    private TextView dayAmountTx;
    private TextView dayNumTx;
    private TextView paybillNumTx;
    private TextView monthAmountTx;
    private TextView toshopAmountTx;
    private TextView takeoutAmountTx;
    private TextView bookNumTx;
    private TextView toshopNumTx;
    private TextView takeoutNumTx;
    private OrderBiz orderBiz;
    private LinearLayout turnover_ll;
    private TextView mTvSurplus;
    private RelativeLayout mRlPayServices;
    private LinearLayout home_user_appraise_ly;


    private HttpDownloadUtils mDownloadUtils;
    private ProgressDialog mProgressDialog;
    /**
     * Request code for the version check; it is also matched in onResponse.
     */
    public static final int DOWNLOAD_FROM_MORE = 1002;
    private VersionBiz mVersionBiz;
    VersionResponse mVersionResp;
    private VersionUpdateCommon mVersionUpdateCommon;
    private TextView paybillTx;

    private LinearLayout main_tore;//门店数量
    private LinearLayout branch_store;//营业额独立
    private LinearLayout turnover;// 营业额
    private LinearLayout footfall;// 客流
    private LinearLayout orders_statistics;// 订单统计


    private TextView closedAccountTx;
    private TextView noAccountTx;
    private TextView dateTx;
    private Home home;
    private TextView people_number_tv;// 用餐人数
    private TextView tv_update_time;// 更新时间
    private TextView dayNum_tv;// 当日账单笔数
    private TextView shop_number_tx;// 门店数量
    private TextView table_turnover_tv;// 翻台率
    private TextView paying_tv;// 当日应收
    private RelativeLayout shop_number;// 门店数量
    private ImageView chain_statistics_iv;//多店统计
    private LinearLayout table_turnover_rate;
    private LinearLayout branch_store_all;//门店全部
    private LinearLayout branch_store_down;//门店下半部分
    private TextView orders_selecttime_tx;//订单当前日期

    private LinearLayout mContentLL;
    public PullToRefreshWebView webview;
    private PullToRefreshWebView mWebviewPull;
    private NoNetworkView noNetworkView;
    private Home_two mHome_two;
    private ImageView home_data_from;
    private String start_time;
    private String end_time;
    private String from;
    private String id;
    private String type;
    private String show_type;
    private String shop_name;
    private String shop_id;
    private VersionCodeList versionList;

    private ImageView dateIv;// 日期
    private RelativeLayout dayLy;
    private ImageView takeoutIv;
    private ImageView toshopIv;
    private TextView home_dayAmount_tx;
    private ImageView bookIv;
    private ImageView home_data_share;
    private ImageView home_date_iv;
    /**
     * Sent as the "type" or "shop_type" extra when the boss type is "2", so detail screens query a
     * single branch.
     */
    private String shop = "shop";//分店
    /**
     * Sent as the "type" or "shop_type" extra when the boss type is "1", so detail screens query
     * the whole chain.
     */
    private String chain = "chain";//总店
    private PullToRefreshScrollView pullWebView;
    private Boolean isRefresh = false;
    private AgentWeb mAgentWeb;
    /**
     * Holds the last H5 URL built by request(). It starts empty, so the first AgentWeb go() loads
     * an empty address until request() replaces it.
     */
    private String mShareurl = "";
    private MainActivity activity;
    /**
     * Returns the static instance. It stays null until onCreateView has run at least once.
     */
    public static HomeFragment getInstance() {
        return instance;
    }
    /**
     * One-shot flag read by reLoadUrl. onActivityResult clears it after loading a new URL, so the
     * next reLoadUrl call skips one web view reload instead of reloading on top of the fresh load.
     */
    private boolean is_reload = true;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        // Inflates with a null parent, so layout params from the container are not applied to the
        // root view.
        view = inflater.inflate(R.layout.home, null);
        // Publishes this fragment to getInstance before any view lookup happens.
        instance = this;

        return view;
    }

    private SmartRefreshWebLayout mSmartRefreshWebLayout = null;

    /**
     * Creates the SmartRefreshWebLayout lazily and caches it. findView and the AgentWeb builder
     * must receive the same instance so the refresh listener attaches to the layout that actually
     * hosts the page.
     */
    protected IWebLayout getWebLayout() {
        if (mSmartRefreshWebLayout == null) {
            mSmartRefreshWebLayout = new SmartRefreshWebLayout(getActivity());
        }
        return mSmartRefreshWebLayout;
    }

    @Override
    protected void findView() {
        // 实现毛玻璃效果的顶部部分
        IMGUtils.rsBlur(view.findViewById(R.id.root_view), getActivity(),
                R.drawable.dark_home_bg);
        // From here on, each summary tile is bound and given this fragment as its click listener,
        // so onClick can dispatch on the view id.
        mRlPayServices = (RelativeLayout) findViewById(R.id.rl_pay_service);
        mTvSurplus = (TextView) findViewById(R.id.tv_surplus);
        mRlPayServices.setOnClickListener(this);

        // 分店数据有显示不同所以重新添加--分店 所有数据统计
        branch_store_all = (LinearLayout) view
                .findViewById(R.id.branch_store_all);
        // 分店 未开始 数据 统计
        branch_store_down = (LinearLayout) view
                .findViewById(R.id.branch_store_down);

        branch_home_pay_statistics_ly = (LinearLayout) view
                .findViewById(R.id.branch_home_pay_statistics_ly);// 支付统计
        branch_home_pay_statistics_ly.setOnClickListener(this);
        // The branch pay tile, the turnover tile and the order tile are wired to onClick but
        // disabled, so taps on them do nothing in the shown code.
        branch_home_pay_statistics_ly.setEnabled(false);


        paybillAmountTx = (TextView) view
                .findViewById(R.id.home_paybillAmount_tx);

        home_menu_ly = (LinearLayout) view.findViewById(R.id.home_menu_ly);//菜品统计
        home_menu_ly.setOnClickListener(this);

        bookAmountTx = (TextView) view.findViewById(R.id.home_bookAmount_tx);

        home_per_person_ly = (LinearLayout) view
                .findViewById(R.id.home_per_person_ly);// 人均
        home_per_person_ly.setOnClickListener(this);

        monthNumTx = (TextView) view.findViewById(R.id.home_monthNum_tx);
        dayAmountTx = (TextView) view.findViewById(R.id.home_dayAmount_tx);// 当日营业额



        home_pay_statistics_ly = (LinearLayout) view
                .findViewById(R.id.home_pay_statistics_ly);// 支付统计
        home_pay_statistics_ly.setOnClickListener(this);

        paybillTx = (TextView) view.findViewById(R.id.home_paybill_tx);
        dayNumTx = (TextView) view.findViewById(R.id.home_dayNum_tx);
        paybillNumTx = (TextView) view.findViewById(R.id.home_paybillNum_tx);

        toshopIv = (ImageView) view.findViewById(R.id.home_toshop_iv);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        monthAmountTx = (TextView) view.findViewById(R.id.home_monthAmount_tx);
        toshopAmountTx = (TextView) view.findViewById(R.id.home_toshopAmount_tx);
        takeoutIv = (ImageView) view.findViewById(R.id.home_takeout_iv);
        svTables = (PullToRefreshScrollView) view.findViewById(R.id.sv_tables);
        takeoutAmountTx = (TextView) view.findViewById(R.id.home_takeoutAmount_tx);
        bookNumTx = (TextView) view.findViewById(R.id.home_bookNum_tx);
        headerLl = (HeaderLayout) view.findViewById(R.id.header_ll);


        takeoutNumTx = (TextView) view.findViewById(R.id.home_takeoutNum_tx);
        toshopNumTx = (TextView) view.findViewById(R.id.home_toshopNum_tx);

        settingLy = (LinearLayout) view.findViewById(R.id.home_setting_ly);
        settingLy.setOnClickListener(this);
        // The settings entry is hidden, although its click case in onClick still exists.
        settingLy.setVisibility(View.GONE);

        dateIv = (ImageView) view.findViewById(R.id.home_date_iv);// 日期选择
        dateIv.setOnClickListener(this);

        home_data_from = (ImageView) view.findViewById(R.id.home_data_from);// 数据来源
        home_data_from.setOnClickListener(this);

        home_data_share = (ImageView) view.findViewById(R.id.home_data_share);// 分享按钮
        home_data_share.setOnClickListener(this);

        dayLy = (RelativeLayout) view.findViewById(R.id.home_day_rl);// 当日
        dateTx = (TextView) view.findViewById(R.id.home_date_tx);// 日期
        tv_update_time = (TextView) view.findViewById(R.id.tv_update_time);// 更新时间
        chain_statistics_iv = (ImageView) view
                .findViewById(R.id.chain_statistics_iv);// 点击图标跳转
        // The multi-store icon stays hidden until initialize or a pull refresh sees boss type "1".
        chain_statistics_iv.setVisibility(View.GONE);
        chain_statistics_iv.setOnClickListener(this);

        //日期IV
        home_date_iv = (ImageView) view.findViewById(R.id.home_date_iv);// 日期选择
        //总店门店
        main_tore = (LinearLayout) view.findViewById(R.id.main_tore);
        //分店营业额独立
        branch_store = (LinearLayout) view.findViewById(R.id.branch_store);
        turnover = (LinearLayout) view.findViewById(R.id.turnover);
        turnover.setOnClickListener(this);
        turnover.setEnabled(false);
        footfall = (LinearLayout) view.findViewById(R.id.footfall);
        footfall.setOnClickListener(this);
        orders_statistics = (LinearLayout) view.findViewById(R.id.orders_statistics);
        orders_statistics.setOnClickListener(this);
        orders_statistics.setEnabled(false);

        // 分店当日营业额
        home_dayAmount_tx = (TextView) view.findViewById(R.id.home_dayAmount_tx);
        // 用餐人数
        people_number_tv = (TextView) view.findViewById(R.id.people_number_tv);
        // 当日账单
        dayNum_tv = (TextView) view.findViewById(R.id.dayNum_tv);
        // 门店数量
        shop_number_tx = (TextView) view.findViewById(R.id.shop_number_tx);

        // 当日应收
        paying_tv = (TextView) view.findViewById(R.id.paying_tv);
        shop_number = (RelativeLayout) view.findViewById(R.id.shop_number);

        // 翻台率

        table_turnover_rate = (LinearLayout) view.findViewById(R.id.table_turnover_rate);
        table_turnover_rate.setOnClickListener(this);

        // 翻台率tv
        table_turnover_tv = (TextView) view.findViewById(R.id.table_turnover_tv);

        //改变时间tv
        orders_selecttime_tx = (TextView) findViewById(R.id.orders_selecttime_tx);


        // This pull-to-refresh web view is separate from the AgentWeb page. reLoadUrl,
        // onBackForward and onDestroy operate on it.
        webview = (PullToRefreshWebView) findViewById(R.id.food_rank_new_webview);
        pullWebView = (PullToRefreshScrollView) findViewById(R.id.pull_WebView);

        // Disables the overscroll glow and bounce on the outer scroll container.
        pullWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mContentLL = (LinearLayout) findViewById(R.id.content_ll);

        // Makes sure mSmartRefreshWebLayout exists before getLayout is called on the next line.
        getWebLayout();//初始化

        final SmartRefreshLayout mSmartRefreshLayout = mSmartRefreshWebLayout.getLayout();
        mSmartRefreshWebLayout.getWebView();
        // WebView Pull To Refresh
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mAgentWeb.getUrlLoader().reload();
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSmartRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        // Starts a refresh animation before mAgentWeb is assigned below. The listener above reads
        // mAgentWeb only when it runs.
        mSmartRefreshLayout.autoRefresh();
        // Builds AgentWeb inside mContentLL using match_parent (-1) in both directions. It uses
        // the shared web layout, asks the user before opening other apps, and shows a custom error
        // page whose tap reloads. The initial URL is mShareurl, which is still empty at this
        // point.
        mAgentWeb = AgentWeb.with(this)//设置Activity
                .setAgentWebParent(mContentLL, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 2) // 2px, 默认Progress 颜色
                .setWebLayout(getWebLayout())//设置WebLayout
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) // 高安全模式
                .interceptUnkownUrl() // 拦截找不到相关页面的Scheme
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用 AlertDialog ！
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//自定义错误页，-1代表点击后刷新
                .createAgentWeb()
                .ready()
                .go(mShareurl);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initialize() {
        // Shows the stored app name as the title only when it is non-empty, and keeps the layout
        // default otherwise.
        if (!TextUtils.isEmpty(AppInfo.getName())) {
            tvTitle.setText(AppInfo.getName() + "");
        }
        svTables.setOnRefreshListener(this);

        // The version client is created only once. It is reused on later initialize calls, with
        // this fragment as its listener.
        if (mVersionBiz == null) {
            mVersionBiz = new VersionBiz(getActivity());
            mVersionBiz.setHttpListener(this);
        }
        // Tags the next version request so that its VersionCodeList reply reaches the
        // DOWNLOAD_FROM_MORE case in onResponse.
        mVersionBiz.addRequestCode(DOWNLOAD_FROM_MORE);
        mVersionBiz.getNewestVersion();
        mVersionBiz.unReceiverBroadcast();// 释放广播注册器
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Registers this fragment as the download listener, which drives onInit, onDownload,
        // onError and onComplete.
        mDownloadUtils = HttpDownloadUtils.getInstance(getActivity());
        mDownloadUtils.setListener(this);
        // The loading dialog is closed by the HTTP_CODE_HOME reply or by any failure.
        showLoadingProgressDialog();
        // Requests the purchase account balance under code 8005. The reply fills mTvSurplus in
        // onResponse.
        orderBiz = OrderBiz.getNewBiz(getActivity(), this);
        orderBiz.addRequestCode(8005);
        orderBiz.getAccountInfo(AppInfo.getUserId());
        // Boss type "1" loads chain totals and hides the branch-only parts. Boss type "2" shows
        // the branch sections and loads that shop. Any other value, or null, starts no summary
        // request, yet request() still runs below.
        if (AppInfo.getBossType() != null) {
            if (AppInfo.getBossType().equals("1")) {// 总店
                //多店统计按钮
                chain_statistics_iv.setVisibility(View.VISIBLE);
                // 门店 隐藏
                shop_number.setVisibility(View.GONE);
                // 门店数量
                main_tore.setVisibility(View.GONE);

                branch_store_down.setVisibility(View.GONE);
                home_data_from.setVisibility(View.GONE);
                // For a chain, shop_id becomes the chain store id, so share and date actions later
                // send the chain id.
                shop_id = AppInfo.getChainStoreId();
                orderBiz.addRequestCode(HTTP_CODE_HOME);
                // start_time and end_time are still null on the first call unless refresh() ran
                // earlier, so the first summary is requested without a date range.
                orderBiz.chainindex(start_time, end_time);

            } else if (AppInfo.getBossType().equals("2")) {// 分店

                branch_store_all.setVisibility(View.VISIBLE);
                branch_store_down.setVisibility(View.VISIBLE);

                // Keeps a shop_id picked earlier, for example through the data-source screen, and
                // falls back to the current user id only when none is set.
                if (TextUtils.isEmpty(shop_id)) {
                    shop_id = MainApplication.getCurrentUserId();
                }
                orderBiz.addRequestCode(HTTP_CODE_HOME);
                orderBiz.shopNumber(shop_id, start_time, end_time);
            }
        }

        id = shop_id;
        // Builds and loads the H5 URL for the same boss type and date range as the native summary.
        request();
    }

    @Override
    public void onClick(View v) {
        // Most cases fill this bundle with "id" and "type" plus the current date range. A chain
        // passes the chain store id with "chain"; a branch passes shop_id with "shop". If the boss
        // type is null, only the times are sent.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.home_menu_ly:
                bundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {// 总店
                        bundle.putString("id", MainApplication.getChainStoreId());
                        bundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        bundle.putString("id", shop_id);
                        bundle.putString("type", shop);

                    }
                }
                bundle.putString("start_time", start_time);
                bundle.putString("end_time", end_time);
                startIntent(FoodRankNewActivity.class, bundle);
                break;


            // Requests share data under code 115. The share sheet opens only after the reply
            // arrives in onResponse.
            case R.id.home_data_share:// 分享

                orderBiz.addRequestCode(115);
                orderBiz.shareData(shop_id, start_time, end_time);
                break;
            // Passes "home" as the source to the date picker. The picker's result is not returned
            // through onActivityResult; the shown code receives new dates only through refresh().
            case R.id.home_date_iv:// 时间选择
                bundle = new Bundle();
                bundle.putString("from", "home");
                bundle.putString("shop_id", shop_id);
                startIntent(DateActivity.class, bundle);
                break;

            // Starts the picker with request code 1 and the current ids. onActivityResult reads
            // the chosen "ids" back into shop_id.
            case R.id.home_data_from:// 数据来源
                Intent intent2 = new Intent(getActivity(), DataFromActivity.class);
                intent2.putExtra("ids", shop_id);
                startActivityForResult(intent2, 1);
                break;
            case R.id.home_setting_ly:// 设置
                startIntent(SettingActivity.class);
                break;
            case R.id.branch_home_pay_statistics_ly:// 支付统计
                bundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {// 总店
                        bundle.putString("id", MainApplication.getChainStoreId());
                        bundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        bundle.putString("id", shop_id);
                        bundle.putString("type", shop);

                    }
                }
                bundle.putString("start_time", start_time);
                bundle.putString("end_time", end_time);
                startIntent(PayStatisticsActivity.class, bundle);
                break;
            case R.id.home_pay_statistics_ly:// 支付统计
                bundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {// 总店
                        bundle.putString("id", MainApplication.getChainStoreId());
                        bundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        bundle.putString("id", shop_id);
                        bundle.putString("type", shop);

                    }
                }
                bundle.putString("start_time", start_time);
                bundle.putString("end_time", end_time);
                startIntent(PayStatisticsActivity.class, bundle);
                break;
            case R.id.home_per_person_ly:// 人均
                bundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {// 总店
                        bundle.putString("id", MainApplication.getChainStoreId());
                        bundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        bundle.putString("id", shop_id);
                        bundle.putString("type", shop);

                    }
                }
                bundle.putString("start_time", start_time);
                bundle.putString("end_time", end_time);
                startIntent(ConsumptionPerActivity.class, bundle);
                break;
            case R.id.turnover:// 营业额
                // Turnover, footfall and table turnover use the key "shop_type" instead of "type".
                // For a branch they send the current user id rather than shop_id, so a shop picked
                // through the data-source screen is not passed to them.
                Bundle bundle1 = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {// 总店
                        bundle1.putString("id",
                                MainApplication.getChainStoreId());
                        bundle1.putString("shop_type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        bundle1.putString("id", MainApplication.getCurrentUserId());
                        bundle1.putString("shop_type", shop);

                    }
                }
                bundle1.putString("start_time", start_time);
                bundle1.putString("end_time", end_time);
                startIntent(BusinessVolumeActivity.class, bundle1);
                break;

            case R.id.footfall:// 客流
                Bundle bundle2 = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {// 总店
                        bundle2.putString("id", MainApplication.getChainStoreId());
                        bundle2.putString("shop_type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        bundle2.putString("id", MainApplication.getCurrentUserId());
                        bundle2.putString("shop_type", shop);
                    }
                }
                bundle2.putString("start_time", start_time);
                bundle2.putString("end_time", end_time);
                startIntent(PassengerFlowActivity.class, bundle2);
                break;


            case R.id.table_turnover_rate:// 翻台率
                Bundle bundle3 = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {// 总店
                        bundle3.putString("id", MainApplication.getChainStoreId());
                        bundle3.putString("shop_type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        bundle3.putString("id", MainApplication.getCurrentUserId());
                        bundle3.putString("shop_type", shop);
                    }
                }
                // Only the table turnover screen also receives "from" = "home".
                bundle3.putString("from", "home");
                bundle3.putString("start_time", start_time);
                bundle3.putString("end_time", end_time);
                startIntent(TableTurnoverRateActivity.class, bundle3);
                break;

            case R.id.chain_statistics_iv://多店统计

                bundle = new Bundle();
                // The multi-store screen always gets the current user id and the marker "first",
                // whatever the boss type.
                bundle.putString("id", MainApplication.getCurrentUserId());
                bundle.putString("where", "first");
                startIntent(MultipleShopActivity.class, bundle);
                break;
            case R.id.orders_statistics://订单统计
                bundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {// 总店
                        bundle.putString("id", MainApplication.getChainStoreId());
                        bundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        bundle.putString("id", shop_id);
                        bundle.putString("type", shop);
                    }
                }
                // The order statistics screen gets no date range, unlike the other detail screens.
                startIntent(OrderStatisticsActivity.class, bundle);
                break;
            case R.id.rl_pay_service:
                startIntent(PurchaseServicesActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Each pull creates a fresh OrderBiz with HTTP_CODE_HOME, so the reply ends the pull
        // animation through onResponse or onFailure. This path refreshes only the native numbers
        // and does not rebuild the H5 URL.
        orderBiz = OrderBiz.getNewBiz(getActivity(), this);
        orderBiz.addRequestCode(HTTP_CODE_HOME);
        if (AppInfo.getBossType() != null) {
            if (AppInfo.getBossType().equals("1")) {// 总店
                chain_statistics_iv.setVisibility(View.VISIBLE);
                main_tore.setVisibility(View.GONE);
                branch_store_down.setVisibility(View.GONE);
                orderBiz.chainindex(start_time, end_time);

            } else if (AppInfo.getBossType().equals("2")) {// 分店

                branch_store_all.setVisibility(View.VISIBLE);
                orderBiz.shopNumber(shop_id, start_time, end_time);
            }
        }

    }

    /**
     * Only pull-down triggers work. Pull-up is ignored.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1://数据来源
                // Takes the shop ids chosen in the data-source screen. It assumes the result
                // intent carries extras; a result without them would throw here.
                shop_id = data.getExtras().getString("ids");
                request();
                // Cleared after the new URL starts loading, so the next reLoadUrl call only resets
                // the flag and does not reload the web view.
                is_reload = false;
                break;
            default:
                break;
        }
    }

    // 更新数据
    void refurbish() {
        // Does nothing until a Home_two summary has arrived. After that it stamps the update time
        // and fills the tiles according to the boss type.
        if (mHome_two != null) {
            tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
            if (AppInfo.getBossType() != null) {
                // An empty table rate defaults to "0". Both boss-type branches below then write
                // the raw value again, which replaces that default.
                if (TextUtils.isEmpty(mHome_two.getTable_use_rate()) != true) {
                    table_turnover_tv.setText(mHome_two.getTable_use_rate());
                } else {
                    table_turnover_tv.setText("0");
                }
                if (AppInfo.getBossType().equals("1")) {
                    // A chain shows total figures, and both turnover and receivable use
                    // getTotalAmount. For example, a total of 1200.5 with 35 bills shows "￥1200.5"
                    // twice and "35单".
                    home_dayAmount_tx.setText("￥" + mHome_two.getTotalAmount());// 当日营业额
                    people_number_tv.setText(mHome_two.getPeople_number() + "");// 用餐人数
                    dayNum_tv.setText(mHome_two.getTotalNum() + "单");// 当日账单
                    paying_tv.setText("￥" + mHome_two.getTotalAmount());// 当日应收
                    shop_number_tx.setText(mHome_two.getChain_store_num() + "");// 门店数量
                    table_turnover_tv.setText(mHome_two.getTable_use_rate());// 翻台率
                } else if (AppInfo.getBossType().equals("2")) {
                    // A branch uses the daily fields instead. It has no store-count tile, so
                    // shop_number_tx is left unchanged.
                    home_dayAmount_tx.setText("￥" + mHome_two.getDayAmount());// 当日营业额
                    people_number_tv.setText(mHome_two.getPeople_number() + "");// 用餐人数
                    dayNum_tv.setText(mHome_two.getDayNum() + "单");// 当日账单
                    paying_tv.setText("￥" + mHome_two.getDayAmount());// 当日应收
                    table_turnover_tv.setText(mHome_two.getTable_use_rate());// 翻台率
                }
            }
        }
    }

    @Override
    public void onResponse(Object object, int requestCode) {
        switch (requestCode) {
            // Handles the version list. list.get(0) is treated as the offered version. The loop
            // first looks for any entry newer than the installed build that is marked forced
            // ("1"). For example, with build 10 installed and entries [12 optional, 11 forced],
            // entry 11 triggers an immediate download of entry 0's URL, which is version 12, and
            // the method returns without a dialog.
            case DOWNLOAD_FROM_MORE:// 下载新版本
                if (object instanceof VersionCodeList) {
                    versionList = (VersionCodeList) object;
                    if (versionList != null) {
                        if (versionList.getList().size() > 0) {
                            List<VersionResponse> list = versionList.getList();
                            mVersionResp = list.get(0);
                            for (int i = 0; i < versionList.getList().size(); i++) {
                                VersionResponse versions = versionList.getList().get(i);
                                if (APPUtils.getAppVersionCode(getActivity()) < versions.getVersion_code()) {
                                    if (versions.getIs_force().equals("1")) {
                                        mDownloadUtils.sendDownloadRequest(mVersionResp.getUrl(),
                                                "/com.bossbuss.hbd/download/", "bossbusshbd.apk");
                                        return;
                                    }
                                }
                            }
                            // With no forced update, the dialog appears only if entry 0 is newer
                            // than the installed build and is not the version the user already
                            // skipped, which onUpgradel stores under "version_code".
                            if ((APPUtils.getAppVersionCode(getActivity()) < mVersionResp.getVersion_code()) &&
                                    (LocalStore.getInt("version_code") != mVersionResp.getVersion_code()))
                                showVersionUpdate(mVersionResp);
                        }
                    }
                }
                break;
            case HTTP_CODE_HOME:// 首页
                // The summary reply ends both the pull animation and the loading dialog before the
                // payload type is checked, so a reply of an unexpected type still clears the UI
                // state.
                svTables.onRefreshComplete();
                dismissProgressDialog();

                if (object instanceof Home_two) {

                    mHome_two = (Home_two) object;//数据集合
                    refurbish();
                }
                break;
            case 8005:
                // Stores the account id in AppInfo for other screens and shows the balance with a
                // currency prefix.
                if (object instanceof PurchaseAccountBean.DataBean) {
                    PurchaseAccountBean.DataBean mAccountBean = (PurchaseAccountBean.DataBean)object;
                    AppInfo.setAccountId(mAccountBean.getId());
                    mTvSurplus.setText("余额:" + "￥" + mAccountBean.getMoney());
                }

                break;
            case 115: //分享
                if (object instanceof ShareShopData) {
                    ShareUtils.shareData(getActivity(), (ShareShopData) object);
                }
                break;
        }
    }

    @Override
    public void onFailure(String failMsg, int httpCode, int requestCode) {
        // Any failed request ends the pull animation, closes the loading dialog and shows the
        // server message, whatever its request code.
        svTables.onRefreshComplete();
        dismissProgressDialog();
        ToastUtils.showLongTost(getActivity(), failMsg);
        if (requestCode == HTTP_CODE_HOME) {
            svTables.onRefreshComplete();
        }
    }


    private void showVersionUpdate(VersionResponse mVersionResp) {
        // The dialog is built once with the first response it receives. Later calls reuse that
        // dialog and the version it was built for.
        if (mVersionUpdateCommon == null) {
            mVersionUpdateCommon = new VersionUpdateCommon(getActivity(),
                    mVersionResp, this);
        }
        mVersionUpdateCommon.showDialog();
    }

    @Override
    public void onUpgradel(int which) {
        mVersionUpdateCommon.dismiss();
        switch (which) {
            case 0:
                LocalStore.putInt("version_code", mVersionResp.getVersion_code());
                break;
            case 1:
                // Uses the same directory and file name that onComplete rebuilds to find the APK.
                mDownloadUtils.sendDownloadRequest(mVersionResp.getUrl(),
                        "/com.bossbuss.hbd/download/", "bossbusshbd.apk");
                break;

            default:
                break;
        }
    }

    @Override
    public void onComplete() {
        // 关闭进度条对话框
        mProgressDialog.dismiss();
        ToastUtils.showLongTost(getActivity(), R.string.success_download);
        // 安装APK
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String cacheDir = SDCardUtil.getSDCardPath(getActivity());
        String apkPath = cacheDir + "/com.bossbuss.hbd/download/bossbusshbd.apk";
        intent.setDataAndType(Uri.parse("file://" + apkPath),
                "application/vnd.android.package-archive");
        startActivity(intent);
        // 杀掉当前进程
        android.os.Process.killProcess(android.os.Process.myPid()); // 杀掉当前进程(PId)
    }

    @Override
    public void onInit(int max) {
        // 显示进度条
        mProgressDialog.setTitle(R.string.pd_title_download);
        mProgressDialog.setMax(max);
        // Touches outside the dialog do not close it during the download. Only onComplete and the
        // known onError codes dismiss it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    public void onDownload(int progress) {
        mProgressDialog.setProgress(progress);
    }

    @Override
    public void onError(int what) {
        // Each known error code closes the progress dialog and shows its matching message. For any
        // other code the dialog stays open.
        switch (what) {
            case 2:
                mProgressDialog.dismiss();
                ToastUtils.showLongTost(getActivity(), R.string.msg_download_error);
                break;
            case -1:
                mProgressDialog.dismiss();
                ToastUtils.showLongTost(getActivity(), R.string.hint_no_network);
                break;
            case -2:
                mProgressDialog.dismiss();
                ToastUtils.showLongTost(getActivity(), R.string.SDCard_not_exists);
                break;

            case -3:
                mProgressDialog.dismiss();
                ToastUtils.showLongTost(getActivity(), R.string.SDCard_not_volume);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only the pull-to-refresh web view. The AgentWeb instance is not released here.
        if (webview != null) {
            webview.destroy();
        }
    }

    //首页选择日期
    public void refresh(String start_time1, String end_time1) {
        start_time = start_time1;
        end_time = end_time1;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void request() {

        List<NameValuePair> nvps1 = new ArrayList<NameValuePair>();
        Html5LinkUtil html5LinkUtil = new Html5LinkUtil();
        if (AppInfo.getBossType().equals("2")) {
            html5LinkUtil.setHtmlLink("/boss/h5/indexNumber");
            // String.replace returns a new string and the result is not assigned, so shop_id is
            // sent unchanged.
            shop_id.replace(",","%27");
            nvps1.add(new BasicNameValuePair("shop_id", shop_id));
        }else{
            html5LinkUtil.setHtmlLink("/boss/h5/chainindex");
            nvps1.add(new BasicNameValuePair("chain_store_id",AppInfo.getChainStoreId()));
        }

        // The end time is added only together with the start time, so a range with just an end is
        // never sent.
        if (start_time != null) {
            nvps1.add(new BasicNameValuePair("start_time", start_time));
            nvps1.add(new BasicNameValuePair("end_time", end_time));
        }
        //show_type 选择时间
        if (show_type != null) {
            nvps1.add(new BasicNameValuePair("show_type", show_type));
        }
        // doHtml combines the link set above with the parameters. The result is also kept in
        // mShareurl.
        mShareurl = html5LinkUtil.doHtml(nvps1);

        mAgentWeb.getUrlLoader().loadUrl(mShareurl);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the H5 page is rebuilt with the current
        // ids and dates.
        if (!hidden) {
            request();
        }
    }

    //重新加载url
    public void reLoadUrl() {
        // Consumes the flag set by onActivityResult. A skipped call re-arms it, so only one reload
        // is ever suppressed.
        if (is_reload == false) {
            is_reload = true;
        } else {
            webview.reload();

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting requires the host to be MainActivity; any other activity throws here. The
        // fragment registers itself so the activity forwards back presses to onBackForward.
        this.activity = (MainActivity) activity;
        this.activity.setBackListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters so the activity stops forwarding back presses to a detached fragment.
        this.activity.setBackListener(null);
    }

    //返回键事件
    @Override
    public void onBackForward() {

        // Checks history on the AgentWeb-hosted web view, but reads the loading state from the
        // separate pull-to-refresh view.
        if (webview != null && mSmartRefreshWebLayout.getWebView().canGoBack()) {
            PullToRefreshWebView.LoadingState loadingState = webview.getLoadingState();
            //返回时优先使用缓存，缓存不可用时再从网络加载
            mSmartRefreshWebLayout.getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            if (loadingState == PullToRefreshWebView.LoadingState.LOADING) {
                //这里用于拦截动画，正在刷新时自能返回
                webview.setIsSkip();
            }
            //返回H5上一页面
            mSmartRefreshWebLayout.getWebView().goBack();
            // Tells the activity the back press was consumed by web history.
            // setInterception(false) in the else branch lets the activity handle it instead.
            activity.setInterception(true);

        } else {
            activity.setInterception(false);
        }
    }

    @Override
    protected void onReceiveBroadcast(int action, Bundle bundle) {
        super.onReceiveBroadcast(action, bundle);
        switch (action) {
            // This broadcast refreshes the balance with a new OrderBiz under code 8005, in the
            // same way as initialize.
            case 708:
                orderBiz = OrderBiz.getNewBiz(getActivity(), this);
                orderBiz.addRequestCode(8005);
                orderBiz.getAccountInfo(AppInfo.getUserId());
                break;
            default:
                break;
        }
    }
}
