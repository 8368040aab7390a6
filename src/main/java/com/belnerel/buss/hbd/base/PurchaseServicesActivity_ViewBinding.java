/*
 * Binds the RecyclerView, the confirm button and the two icons of PurchaseServicesActivity to its
 * layout, and clears them on unbind. Each id must exist with the matching view type or binding
 * throws, and a second unbind call throws IllegalStateException.
 */
package com.belnerel.buss.hbd.base;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnerel.buss.hbd.R;

public class PurchaseServicesActivity_ViewBinding<T extends PurchaseServicesActivity> implements Unbinder {
  protected T target;

  public PurchaseServicesActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRlPurchase = finder.findRequiredViewAsType(source, R.id.rl_purchase, "field 'mRlPurchase'", RecyclerView.class);
    target.mBtnEnsure = finder.findRequiredViewAsType(source, R.id.btn_ensure, "field 'mBtnEnsure'", Button.class);
    target.mIvOrderList = finder.findRequiredViewAsType(source, R.id.iv_order_list, "field 'mIvOrderList'", ImageView.class);
    target.mIvCostDetail = finder.findRequiredViewAsType(source, R.id.iv_cost_detail, "field 'mIvCostDetail'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlPurchase = null;
    target.mBtnEnsure = null;
    target.mIvOrderList = null;
    target.mIvCostDetail = null;

    this.target = null;
  }
}
