/*
 * Shows what is still owed on a purchase order after the user's account balance is taken off, and
 * starts payment by WeChat, Alipay, offline transfer, or by balance alone. On start it asks
 * OrderBiz for the company's transfer accounts and for the account balance. The balance response
 * then sends the order-detail request, so initData always runs with the balance already stored,
 * and it enables the confirm button. Each request is tagged with a code just before it is sent,
 * and onResponse routes each result by that code. When a payment succeeds, whether the server, the
 * Alipay result or a broadcast reports it, the order detail screen opens and both this screen and
 * PurchaseServicesActivity are finished.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PayResult;
import com.belnerel.buss.hbd.bean.PurchaseAccountBean;
import com.belnerel.buss.hbd.bean.PurchaseCompanyInfoBean;
import com.belnerel.buss.hbd.bean.PurchaseOnlinePay2Bean;
import com.belnerel.buss.hbd.bean.PurchaseOnlinePayBean;
import com.belnerel.buss.hbd.bean.PurchaseOrderDetailBean;
import com.belnerel.buss.hbd.bean.PurchaseRechargeBean;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.DecimalFormatUtils;
import com.belnerel.buss.hbd.widget.ExitDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayPurchaseServicesActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.cb_zfb)
    CheckBox mCbZfb;
    @BindView(R.id.cb_cash)
    CheckBox mCbCash;
    @BindView(R.id.cb_wx)
    CheckBox mCbWx;
    @BindView(R.id.btn_ensure)
    Button mBtnEnsure;
    /**
     * Read from the intent extras only when the balance response arrives, then used by every
     * payment request and passed on to the detail screen.
     */
    private String order_id;
    /**
     * Account balance as the server's string; initData parses it into cost.
     */
    private String money;
    /**
     * "0" for the WeChat row, "1" for Alipay, "2" for offline transfer; set by the row clicks and
     * defaulted to "0" in initialize.
     */
    private String paymentType;
    private OrderBiz orderBiz;
    private double order_amount;
    /**
     * The parsed balance, compared with order_amount to choose between balance-only payment and
     * paying the rest.
     */
    private double cost;
    private String product_name;
    /**
     * How much balance is deducted, as a string; it is sent with every payment request.
     */
    private String surplus;
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "支付成功");
                        Intent intent = new Intent(PayPurchaseServicesActivity.this, PurchaseOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", order_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishes the purchasing screen as well as this one, so the order detail
                        // screen is left on top.
                        PurchaseServicesActivity.getInstance().finish();
                        finish();
                    } else {
                        ToastUtils.showShorTost(PayPurchaseServicesActivity.this, payResult.getMemo());
                    }
                    break;
                }
            }
        }
    };
    @BindView(R.id.rl_wx)
    RelativeLayout mRlWx;
    @BindView(R.id.rl_zfb)
    RelativeLayout mRlZfb;
    @BindView(R.id.rl_cash)
    RelativeLayout mRlCash;

    @SuppressLint("StaticFieldLeak")
    public static PayPurchaseServicesActivity instance;

    public static PayPurchaseServicesActivity getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:
                // Payment starts only from this dialog's yes button.
                final ExitDialog exitDialog = new ExitDialog(this);
                exitDialog.setMessage("确定发起支付?");
                exitDialog.show();
                exitDialog.setYesOnclickListener("确定", new ExitDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        exitDialog.dismiss();
                        // Drops the leading ￥ from the shown amount, so "￥70.00" is sent as
                        // "70.00"; online and offline payments use this text, not a recomputed
                        // value.
                        String amountDue = mTvCost.getText().toString().trim().substring(1);
                        // The balance covers the order, so it is paid entirely from the balance
                        // with type "3". With balance 100 and order 100, initData shows ￥0.00 and
                        // this branch is taken.
                        if (cost >= order_amount) {
                            orderBiz.addRequestCode(5001);
                            orderBiz.otherPay(AppInfo.getUserId(), order_id, String.valueOf(order_amount), "0.0", surplus, "3", "0.0");
                        } else {
                            if (!TextUtils.isEmpty(paymentType)) {
                                if (paymentType.equals("0")) {
                                    orderBiz.addRequestCode(6001);
                                    // The 6001 response carries the prepay fields that are handed
                                    // to payWx.
                                    orderBiz.onLinePayWx(order_id, amountDue, surplus, product_name, paymentType);
                                }
                                if (paymentType.equals("1")) {
                                    orderBiz.addRequestCode(6002);
                                    // The 6002 response carries the order string that is handed to
                                    // payZfb.
                                    orderBiz.onLinePay(order_id, amountDue, surplus, product_name, paymentType);
                                }
                                if (paymentType.equals("2")) {
                                    orderBiz.addRequestCode(5002);
                                    // The 5002 response is handled together with 5001 in
                                    // onResponse.
                                    orderBiz.otherPay(AppInfo.getUserId(), order_id, String.valueOf(order_amount), "0.0", surplus, paymentType, amountDue);
                                }
                            } else {
                                ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "请选择支付方式");
                                return;
                            }
                        }
                    }
                });
                exitDialog.setNoOnclickListener("取消", new ExitDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        exitDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_wx:
                // The three rows act as one choice: checking one unchecks the other two.
                mCbWx.setChecked(true);
                mCbCash.setChecked(false);
                mCbZfb.setChecked(false);
                paymentType = "0";
                break;
            case R.id.rl_zfb:
                mCbWx.setChecked(false);
                mCbCash.setChecked(false);
                mCbZfb.setChecked(true);
                paymentType = "1";
                break;
            case R.id.rl_cash:
                mCbWx.setChecked(false);
                mCbCash.setChecked(true);
                mCbZfb.setChecked(false);
                paymentType = "2";
                // Shows the transfer accounts stored from the 8018 response; if that has not
                // arrived yet, the dialog shows whatever AppInfo already holds.
                showCompanyInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_pay_purchase_services);
        instance = this;
    }

    @Override
    protected void findView() {
        ButterKnife.bind(this);
        mBtnEnsure.setOnClickListener(this);
        // Enabled by initData, once the order and the balance it is paid with are known.
        mBtnEnsure.setEnabled(false);
        mRlWx.setOnClickListener(this);
        mRlZfb.setOnClickListener(this);
        mRlCash.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initialize() {
        orderBiz = OrderBiz.getNewBiz(this, this);
        // Each addRequestCode tags the next call, and its result reaches onResponse or onFailure
        // under that code.
        orderBiz.addRequestCode(8018);
        orderBiz.getCompanyInfo();
        orderBiz.addRequestCode(3003);
        orderBiz.getAccountInfo(AppInfo.getUserId());
        // WeChat is preselected, matching paymentType "0".
        mCbWx.setChecked(true);
        mCbCash.setChecked(false);
        mCbZfb.setChecked(false);
        paymentType = "0";
    }

    @SuppressLint("SetTextI18n")
    private void initData(PurchaseOrderDetailBean.DataBean data) {
        // A non-numeric amount or balance makes parseDouble throw, which leaves the confirm button
        // disabled.
        order_amount = Double.parseDouble(data.getOrder_amount());
        cost = Double.parseDouble(money);
        mTvName.setText("应付金额");
        // Only the first product's name is sent with online payments; the list must not be empty.
        product_name = data.getProduct_info().get(0).getProduct_name();
        // Balance no greater than the order: the whole balance is deducted and the rest is shown
        // as due.
        if (cost <= order_amount) {
            mTvDetail.setText("订单编号:" + data.getOrder_id() + "\n创建时间:" + data.getCreate_time() + "\n联系电话:" + data.getMobile() + "\n服务价格:￥" + data.getOrder_amount() + "\n余额抵扣:（余额:￥" + money + "）-￥" + money);
            // For order 100 and balance 30, the due amount is 70, formatted by get2Decimal.
            mTvCost.setText("￥" + DecimalFormatUtils.get2Decimal(order_amount - cost));
            surplus = money;
        } else {
            mTvDetail.setText("订单编号:" + data.getOrder_id() + "\n创建时间:" + data.getCreate_time() + "\n联系电话:" + data.getMobile() + "\n服务价格:￥" + data.getOrder_amount() + "\n余额抵扣:（余额:￥" + money + "）-￥" + data.getOrder_amount());
            mTvCost.setText("￥0.00");
            // Balance greater than the order: only the order amount is deducted, so balance 150
            // and order 100 give surplus "100".
            surplus = data.getOrder_amount();
        }
        mBtnEnsure.setEnabled(true);
    }

    public void payZfb(final String string) {
        // payV2 runs on a new thread, and its result goes back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayPurchaseServicesActivity.this);
                Map<String, String> result = alipay.payV2(string, true);
                Log.e("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payWx(PurchaseOnlinePayBean.DataBean dataBean) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(PayPurchaseServicesActivity.this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // The request is sent only when the WeChat app is installed; the payment result does not
        // return to this method.
        if (msgApi.isWXAppInstalled()) {
            PayReq req = new PayReq();
            req.appId = dataBean.getConfig_info().getAppId();
            req.partnerId = dataBean.getConfig_info().getPartnerId();
            req.prepayId = dataBean.getConfig_info().getPrepayId();
            req.packageValue = dataBean.getConfig_info().getPackageX();
            req.nonceStr = dataBean.getConfig_info().getNonceStr();
            req.timeStamp = dataBean.getConfig_info().getTimeStamp();
            req.sign = dataBean.getConfig_info().getSign();
            msgApi.sendReq(req);
        } else {
            ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "请先下载安装微信客户端");
        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // Closes the progress dialog that was opened when the order detail was requested.
        if (requestCode == 2002) {
            dismissMyProgressDialog();
            if (result instanceof PurchaseOrderDetailBean.DataBean) {
                initData((PurchaseOrderDetailBean.DataBean) result);
            }
        }
        if (requestCode == 7001) {
            if (result instanceof PurchaseRechargeBean.DataBean) {
                // A non-empty shop_id counts as success.
                if (!TextUtils.isEmpty(((PurchaseRechargeBean.DataBean) result).getShop_id())) {
                    ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "账户变动成功");
                    PurchaseServicesActivity.getInstance().finish();
                    finish();
                }
            }
        }
        if (requestCode == 3003) {
            if (result instanceof PurchaseAccountBean.DataBean) {
                money = ((PurchaseAccountBean.DataBean) result).getMoney();
                // The intent must carry extras, or this line throws.
                order_id = getIntent().getExtras().getString("order_id");
                // Requesting the order detail only after the balance arrives is what makes money
                // non-null when initData parses it.
                orderBiz.addRequestCode(2002);
                showMyProgressDialog();
                orderBiz.getOrderDetail(order_id);
            }
        }
        if (requestCode == 5001 || requestCode == 5002) {
            if (result instanceof String) {
                // The server answers "1" on success for both balance-only and offline payments.
                if (((String) result).equals("1")) {
                    ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "支付成功");
                    Intent intent = new Intent(PayPurchaseServicesActivity.this, PurchaseOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", order_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    PurchaseServicesActivity.getInstance().finish();
                    finish();
                } else {
                    ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "支付失败");
                }
            }
        }
        if (requestCode == 6001) {
            if (result instanceof PurchaseOnlinePayBean.DataBean) {
                payWx((PurchaseOnlinePayBean.DataBean) result);
            }
        }
        if (requestCode == 6002) {
            if (result instanceof PurchaseOnlinePay2Bean.DataBean) {
                payZfb(((PurchaseOnlinePay2Bean.DataBean) result).getConfig_info());
            }
        }

        if (requestCode == 8018) {
            if (result instanceof PurchaseCompanyInfoBean.DataBean) {
                PurchaseCompanyInfoBean.DataBean dataBean = (PurchaseCompanyInfoBean.DataBean) result;
                // Stored in AppInfo so that showCompanyInfo can read them later.
                AppInfo.setWxAccount(dataBean.getWx_account());
                AppInfo.setZfbAccount(dataBean.getAli_account());
                AppInfo.setBankAccount(dataBean.getBank_account());
            }
        }
    }

    private void showCompanyInfo() {
        final ExitDialog cashDialog = new ExitDialog(this);
        cashDialog.setTitle("请转账到如下账号");
        cashDialog.setMessage("微信: " + AppInfo.getWxAccount() + "\n" + "支付宝: " + AppInfo.getZfbAccount() + "\n" + "银行卡: " + AppInfo.getBankAccount());
        cashDialog.show();
        cashDialog.setYesOnclickListener("确定", new ExitDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                cashDialog.dismiss();
            }
        });
        cashDialog.setNoOnclickListener("取消", new ExitDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                cashDialog.dismiss();
            }
        });
    }


    @Override
    public void onFailure(String message, int httpCode, int requestCode) {
        // Only the order-detail request opened a progress dialog, so only its failure closes one;
        // every failure shows the server message.
        if (requestCode == 2002) {
            dismissMyProgressDialog();
        }
        ToastUtils.showShorTost(this, message);
    }

    @Override
    protected void onReceiveBroadcast(int intExtra) {
        super.onReceiveBroadcast(intExtra);
        // On broadcast 993 the detail screen opens after 500 ms, and both payment screens are
        // finished.
        if (intExtra == 993) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(PayPurchaseServicesActivity.this, PurchaseOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", order_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    PurchaseServicesActivity.getInstance().finish();
                    finish();
                }
            }, 500);
        }
    }
}
