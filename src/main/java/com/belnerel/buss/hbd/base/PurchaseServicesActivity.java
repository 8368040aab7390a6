/*
 * Lists the services the user can buy and turns the chosen one into an order. initialize requests
 * the product list with code 2000, and onResponse fills a vertical RecyclerView with it and wires
 * a dialog that shows a service's details. The confirm button sends addOrder with code 3000 for
 * the service held in bean. Its reply opens PayPurchaseServicesActivity with the new order id. Two
 * icons open the order list and cost detail screens.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.PurchaseServicesAdapter;
import com.belnerel.buss.hbd.bean.PurchaseAddOrderBean;
import com.belnerel.buss.hbd.bean.PurchaseServicesBean;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.NoNullUtils;
import com.belnerel.buss.hbd.widget.ShowDetailDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * desc: 服务购买界面
 */

public class PurchaseServicesActivity extends BaseActivity implements
        View.OnClickListener, OnHttpListener{

    /**
     * Returns the last instance that ran onCreate, or null before any has.
     */
    public static PurchaseServicesActivity getInstance() {
        return instance;
    }

    /**
     * Set in onCreate and never cleared in this class.
     */
    @SuppressLint("StaticFieldLeak")
    public static PurchaseServicesActivity instance;

    @BindView(R.id.rl_purchase)
    RecyclerView mRlPurchase;
    @BindView(R.id.btn_ensure)
    Button mBtnEnsure;
    @BindView(R.id.iv_order_list)
    ImageView mIvOrderList;
    @BindView(R.id.iv_cost_detail)
    ImageView mIvCostDetail;


    private OrderBiz orderBiz;

    private PurchaseServicesAdapter adapter;
    /**
     * The selected service, which confirm refuses to order while it is null or has an empty
     * product id; it is public and not assigned in this class.
     */
    public PurchaseServicesBean.DataBean bean;
    private PurchaseServicesBean.DataBean newBean;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {

        setContentView(R.layout.activity_purchase_services);
        instance = this;

    }

    @Override
    protected void findView() {

        ButterKnife.bind(this);


        // All three clicks go to onClick, which tells them apart by view id.
        mBtnEnsure.setOnClickListener(this);
        mIvOrderList.setOnClickListener(this);
        mIvCostDetail.setOnClickListener(this);

    }

    @Override
    protected void initialize() {

        orderBiz = OrderBiz.getNewBiz(this, this);

        showMyProgressDialog();
        orderBiz.addRequestCode(2000);
        orderBiz.getProductData(AppInfo.getUserId());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_ensure://确定

                // Returns before any request is sent, so no dialog opens for an empty choice.
                if (bean == null || TextUtils.isEmpty(bean.getProduct_id())) {
                    ToastUtils.showShorTost(PurchaseServicesActivity.this, "请选择服务项");
                    return;
                }

                showMyProgressDialog();
                orderBiz.addRequestCode(3000);
                // Sends the user id, product id, the total price from the bean and the stored
                // mobile number.
                orderBiz.addOrder(AppInfo.getUserId(), bean.getProduct_id(), bean.getTotal_price(), AppInfo.getMobile());

                break;

            case R.id.iv_order_list://订单列表

                startIntent(PurchaseOrderListActivity.class);

                break;

            case R.id.iv_cost_detail:

                startIntent(PurchaseAccountDetailListActivity.class);


                break;
        }

    }


    @Override
    public void onResponse(Object obj, int requestCode) {

        // The dialog closes for every reply code, since both requests share it.
        dismissMyProgressDialog();
        if (requestCode == 2000) {
            // The product list arrives as an array, and any other type is ignored.
            if (obj instanceof PurchaseServicesBean.DataBean[]) {

                List<PurchaseServicesBean.DataBean> datas = Arrays.asList((PurchaseServicesBean.DataBean[]) obj);

                // An empty list leaves the RecyclerView without an adapter.
                if (!NoNullUtils.isCollectionEmpty(datas)) {//有可购买的服务项

                    // A new adapter and layout manager are built on each reply.
                    adapter = new PurchaseServicesAdapter(datas, PurchaseServicesActivity.this);
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    mRlPurchase.setLayoutManager(manager);
                    mRlPurchase.setAdapter(adapter);

                    adapter.setShowDetailListener(new PurchaseServicesAdapter.OnShowDetailListener() {
                        @Override
                        public void getShowDetail(PurchaseServicesBean.DataBean bean) {

                            ShowDetailDialog dialog = new ShowDetailDialog(PurchaseServicesActivity.this);
                            dialog.setTitle("服务内容:" + bean.getProduct_info());
                            // The extra note is added only when non-empty, while the service
                            // content always appears in the title.
                            if(!TextUtils.isEmpty(bean.getProduct_extra_info())){
                                dialog.setMessage("附加说明:" + bean.getProduct_extra_info());
                            }
                            dialog.show();

                        }
                    });

                }

            }
        }

        if (requestCode == 3000) {

            if (obj instanceof PurchaseAddOrderBean.DataBean) {
                PurchaseAddOrderBean.DataBean bean = (PurchaseAddOrderBean.DataBean) obj;

                Bundle bundle = new Bundle();
                // Uses the same "order_id" key that PurchaseOrderDetailActivity reads with
                // getString.
                bundle.putString("order_id", bean.getOrder_id());
                startIntent(PayPurchaseServicesActivity.class, bundle);

            }

        }

    }

    /**
     * Any failed request closes the dialog and shows the error text.
     */
    @Override
    public void onFailure(String error, int httpCode, int requestCode) {

        dismissMyProgressDialog();
        ToastUtils.showShorTost(PurchaseServicesActivity.this, error);
    }


}
