/*
 * Shows the user's purchase orders in a ListView, or a no-data panel when there are none.
 * initialize attaches a PurchaseOrderListAdapter and starts one RxJava request through
 * RetrofitService.getOrderList. The Observer keeps the Disposable from onSubscribe so onDestroy
 * can cancel a request that is still running. On a 200 reply the shared pageList is replaced with
 * the new data and pushed to the adapter, while other codes only show the server message.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.PurchaseOrderListAdapter;
import com.belnerel.buss.hbd.bean.PurchaseOrderListBean;
import com.belnerel.buss.hbd.constant.RetrofitService;
import com.belnerel.buss.hbd.util.NoNullUtils;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 服务购买--订单列表
 */

public class PurchaseOrderListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;

    private PurchaseOrderListAdapter adapter;
    /**
     * Reused across loads: it is cleared and refilled but never replaced, so the adapter always
     * receives the same list object.
     */
    private List<PurchaseOrderListBean.DataBean> pageList = new ArrayList<>();
    /** The running order list request, disposed when the screen closes. */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {

        setContentView(R.layout.activity_purchase_order_list);

    }

    @Override
    protected void findView() {

        ButterKnife.bind(this);

    }

    @Override
    protected void initialize() {

        adapter = new PurchaseOrderListAdapter(this);
        mListView.setAdapter(adapter);

        getOrderList();

    }

    /**
     * true hides the no-data panel and false shows it; the ListView itself is never toggled.
     */
    private void findData(boolean isShow) {
        if (isShow) {
            mRlNoData.setVisibility(View.GONE);
        } else {
            mRlNoData.setVisibility(View.VISIBLE);
        }
    }

    private void getOrderList() {

        RetrofitService.getOrderList()
                .subscribe(new Observer<PurchaseOrderListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog opens at subscribe time, so it is visible before any reply
                        // arrives.
                        mDisposable = d;
                        showMyProgressDialog();
                    }

                    @Override
                    public void onNext(PurchaseOrderListBean bean) {

                        // On a non-200 code the list and the no-data panel stay as they were.
                        if (bean.getCode() == 200) {//成功

                            List<PurchaseOrderListBean.DataBean> datas = bean.getData();

                            if (!NoNullUtils.isCollectionEmpty(datas)) {//有数据
                                findData(true);
                                pageList.clear();
                                pageList.addAll(datas);
                            }else{
                                findData(false);
                                // Cleared so that an empty reply also empties a list filled by an
                                // earlier load.
                                pageList.clear();
                            }

                            // adapter is set in initialize; this check covers a reply arriving
                            // while it is still null.
                            if(adapter != null){
                                adapter.update(pageList);
                            }

                        } else {//失败
                            ToastUtils.showShorTost(PurchaseOrderListActivity.this, bean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the dialog, and no message is shown.
                        dismissMyProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissMyProgressDialog();
                    }
                });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Stays null if the request never subscribed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }


}
