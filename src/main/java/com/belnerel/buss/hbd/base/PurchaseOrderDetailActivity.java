/*
 * Loads one purchase order by the id passed in the launching Intent and fills a read-only detail
 * screen from it. initialize builds an OrderBiz with this activity as its listener, tags the
 * request with code 9002 and shows a progress dialog. The result comes back through onResponse or
 * onFailure, and both close the dialog only for that code. onResponse hands a
 * PurchaseOrderDetailBean.DataBean to initData, which picks which sections to show and what to
 * write from the order kind and the pay status. initData writes to views bound in findView, so
 * binding must happen before initialize runs.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PurchaseOrderDetailBean;
import com.belnerel.buss.hbd.bean.PurchaseServicesBean;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

/**
 * desc: 服务购买--订单详情界面
 */

public class PurchaseOrderDetailActivity extends BaseActivity implements
        View.OnClickListener, OnHttpListener {


    /**
     * The fields below are filled by ButterKnife.bind in findView, and each id must exist in
     * activity_purchase_order_detail or binding fails.
     */
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;//服务名称
    @BindView(R.id.tv_service_info)
    TextView mTvServiceInfo;//服务简介
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;//订单号
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;//订单创建时间
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;//手机号
    @BindView(R.id.tv_service_price)
    TextView mTvServicePrice;//服务价格
    @BindView(R.id.tv_surplus_deduct)
    TextView mTvSurplusDeduct;//余额抵扣
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;//付款时间
    @BindView(R.id.tv_pay_method)
    TextView mTvPayMethod;//付款方式
    @BindView(R.id.tv_logistics_num)
    TextView mTvLogisticsNum;//物流单号
    @BindView(R.id.tv_logistics_status)
    TextView mTvLogisticsStatus;//物流状态
    @BindView(R.id.tv_logistics_remark)
    TextView mTvLogisticsRemark;//物流说明
    @BindView(R.id.tv_logistics_time)
    TextView mTvLogisticsTime;//发货时间
    /**
     * Row wrappers toggled as a whole: shown for service orders, hidden for top-up orders.
     */
    @BindView(R.id.rl_phone_num)
    RelativeLayout mRlPhoneNum;
    @BindView(R.id.rl_surplus_deduct)
    RelativeLayout mRlSurplusDeduct;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    /**
     * These sections appear only for service orders, and the ship section also needs a paid order.
     */
    @BindView(R.id.ll_meal)
    LinearLayout mLlMeal;
    @BindView(R.id.ll_ship)
    LinearLayout mLlShip;


    private OrderBiz orderBiz;
    private String order_id;
    /**
     * Display strings built in initData and kept between calls, so a code that matches no case
     * leaves the earlier text in place.
     */
    private String payMethod;
    private String shipNum;
    private String shipRemark;
    private String shipStatus;
    private String shipTime;

    public PurchaseServicesBean.DataBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_purchase_order_detail);
    }

    @Override
    protected void findView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initialize() {
        // The activity is both the context and the OnHttpListener, so replies arrive in onResponse
        // and onFailure below.
        orderBiz = OrderBiz.getNewBiz(this, this);

        // Key "order_id" matches the extra that PurchaseServicesActivity puts in its Bundle; the
        // value goes unchanged to getOrderDetail.
        order_id = getIntent().getExtras().getString("order_id");

        // Code 9002 is registered before the call so the reply carries it back and onResponse can
        // match it.
        orderBiz.addRequestCode(9002);
        showMyProgressDialog();
        orderBiz.getOrderDetail(order_id);

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onResponse(Object obj, int requestCode) {

        if (requestCode == 9002) {
            dismissMyProgressDialog();
            // Any other object type is ignored, so the dialog closes and the fields stay empty.
            if (obj instanceof PurchaseOrderDetailBean.DataBean) {

                PurchaseOrderDetailBean.DataBean bean = (PurchaseOrderDetailBean.DataBean) obj;
                initData(bean);

            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initData(PurchaseOrderDetailBean.DataBean bean) {

        // Kind "0" is a service order and "1" is a top-up; any other value leaves every view as
        // the layout defines it.
        if (bean.getKind().equals("0")) {//服务

            // Only the first product entry is shown, and get(0) needs at least one entry.
            mTvServiceName.setText(bean.getProduct_info().get(0).getProduct_name());
            mTvServiceInfo.setText(bean.getProduct_info().get(0).getProduct_info());

            // The label changes with kind, so the same row reads as service price here and as
            // top-up amount in the branch below.
            mTvPrice.setText("服务价格");
            mRlSurplusDeduct.setVisibility(View.VISIBLE);
            mRlPhoneNum.setVisibility(View.VISIBLE);

            if (bean.getPay_status().equals("1")) { //PAY_STATUS (1成功)

                mLlMeal.setVisibility(View.VISIBLE);
                mLlShip.setVisibility(View.VISIBLE);

                // Adds the amount only for single-channel payments. For example, type "0" with
                // online_money "12.5" gives "微信(￥12.5)", type "2" uses cash_money instead, and
                // types "3" and "4" show no amount.
                switch (bean.getType()) {//付款方式[0微信 1支付宝  2现金 3余额  4混合]
                    case "0":
                        payMethod = "微信(￥" + bean.getOnline_money() + ")";
                        break;
                    case "1":
                        payMethod = "支付宝(￥" + bean.getOnline_money() + ")";
                        break;
                    case "2":
                        payMethod = "现金(￥" + bean.getCash_money() + ")";
                        break;
                    case "3":
                        payMethod = "余额";
                        break;
                    case "4":
                        payMethod = "混合";
                        break;
                }

                switch (bean.getShipping_status()) {//发货状态[0未发货 1已发货]
                    case "0":
                        shipStatus = "未发货";
                        break;
                    case "1":
                        shipStatus = "已发货";
                        break;
                }

                // Missing shipping fields show "暂无" instead of passing null to setText.
                if (bean.getShipping_num() == null) {
                    shipNum = "暂无";
                } else {
                    shipNum = bean.getShipping_num();
                }

                if (bean.getShipping_remark() == null) {
                    shipRemark = "暂无";
                } else {
                    shipRemark = bean.getShipping_remark();
                }
                if (bean.getShipping_time() == null) {
                    shipTime = "暂无";
                } else {
                    shipTime = bean.getShipping_time();
                }

                mTvOrderNum.setText(bean.getOrder_id());
                mTvCreateTime.setText(bean.getCreate_time());
                mTvPhoneNum.setText(bean.getMobile());
                // Amounts are the server string after a yuan sign; for example, order_amount "30"
                // shows "￥30".
                mTvServicePrice.setText("￥" + bean.getOrder_amount());
                mTvSurplusDeduct.setText("￥" + bean.getAccount_money());
                mTvPayTime.setText(bean.getPay_time());
                mTvPayMethod.setText(payMethod);
                mTvLogisticsNum.setText(shipNum);
                mTvLogisticsStatus.setText(shipStatus);
                mTvLogisticsRemark.setText(shipRemark);
                mTvLogisticsTime.setText(shipTime);

            } else {

                // Unpaid service orders keep the package section but hide shipping, and pay time
                // and method read "无".
                mLlMeal.setVisibility(View.VISIBLE);
                mLlShip.setVisibility(View.GONE);

                mTvOrderNum.setText(bean.getOrder_id());
                mTvCreateTime.setText(bean.getCreate_time());
                mTvPhoneNum.setText(bean.getMobile());
                mTvServicePrice.setText("￥" + bean.getOrder_amount());
                mTvSurplusDeduct.setText("￥" + bean.getAccount_money());
                mTvPayTime.setText("无");
                mTvPayMethod.setText("无");

            }

        } else if (bean.getKind().equals("1")) {//充值

            // Top-up orders hide both sections and the phone and balance rows, leaving only order
            // number, time, amount and payment.
            mLlMeal.setVisibility(View.GONE);
            mLlShip.setVisibility(View.GONE);

            mRlSurplusDeduct.setVisibility(View.GONE);
            mRlPhoneNum.setVisibility(View.GONE);

            mTvPrice.setText("充值金额");

            if (bean.getPay_status().equals("1")) { //PAY_STATUS (1成功)


                // Only the WeChat and Alipay codes are mapped here, and no amount is added.
                switch (bean.getType()) {//付款方式[0微信 1支付宝]
                    case "0":
                        payMethod = "微信";
                        break;
                    case "1":
                        payMethod = "支付宝";
                        break;
                }


                mTvOrderNum.setText(bean.getOrder_id());
                mTvCreateTime.setText(bean.getCreate_time());
                mTvServicePrice.setText("￥" + bean.getOrder_amount());
                mTvPayTime.setText(bean.getPay_time());
                mTvPayMethod.setText(payMethod);


            } else {

                mTvOrderNum.setText(bean.getOrder_id());
                mTvCreateTime.setText(bean.getCreate_time());
                mTvServicePrice.setText("￥" + bean.getOrder_amount());
                mTvPayTime.setText("无");
                mTvPayMethod.setText("无");

            }


        }

    }

    /**
     * The progress dialog closes only for the detail request, but the error toast appears for any
     * request code.
     */
    @Override
    public void onFailure(String error, int httpCode, int requestCode) {

        if (requestCode == 9002) {

            dismissMyProgressDialog();

        }

        ToastUtils.showShorTost(this, error);
    }

}
