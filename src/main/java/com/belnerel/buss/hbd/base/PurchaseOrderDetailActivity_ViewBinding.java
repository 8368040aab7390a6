/*
 * Connects each annotated view field of PurchaseOrderDetailActivity to its view in the inflated
 * layout and clears them again later. The constructor resolves all eighteen views at once. unbind
 * nulls them and then drops the target, so it can succeed only once.
 */
package com.belnerel.buss.hbd.base;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnerel.buss.hbd.R;

/**
 * The bound type is generic, so subclasses of the activity can reuse these bindings.
 */
public class PurchaseOrderDetailActivity_ViewBinding<T extends PurchaseOrderDetailActivity> implements Unbinder {
  /**
   * Held until unbind, where null marks the bindings as cleared.
   */
  protected T target;

  public PurchaseOrderDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so every id listed here must be in the layout.
    target.mTvServiceName = finder.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvServiceInfo = finder.findRequiredViewAsType(source, R.id.tv_service_info, "field 'mTvServiceInfo'", TextView.class);
    target.mTvOrderNum = finder.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvCreateTime = finder.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvPhoneNum = finder.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mTvServicePrice = finder.findRequiredViewAsType(source, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
    target.mTvSurplusDeduct = finder.findRequiredViewAsType(source, R.id.tv_surplus_deduct, "field 'mTvSurplusDeduct'", TextView.class);
    target.mTvPayTime = finder.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mTvPayMethod = finder.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'mTvPayMethod'", TextView.class);
    target.mTvLogisticsNum = finder.findRequiredViewAsType(source, R.id.tv_logistics_num, "field 'mTvLogisticsNum'", TextView.class);
    target.mTvLogisticsStatus = finder.findRequiredViewAsType(source, R.id.tv_logistics_status, "field 'mTvLogisticsStatus'", TextView.class);
    target.mTvLogisticsRemark = finder.findRequiredViewAsType(source, R.id.tv_logistics_remark, "field 'mTvLogisticsRemark'", TextView.class);
    target.mTvLogisticsTime = finder.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'mTvLogisticsTime'", TextView.class);
    target.mRlPhoneNum = finder.findRequiredViewAsType(source, R.id.rl_phone_num, "field 'mRlPhoneNum'", RelativeLayout.class);
    target.mRlSurplusDeduct = finder.findRequiredViewAsType(source, R.id.rl_surplus_deduct, "field 'mRlSurplusDeduct'", RelativeLayout.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mLlMeal = finder.findRequiredViewAsType(source, R.id.ll_meal, "field 'mLlMeal'", LinearLayout.class);
    target.mLlShip = finder.findRequiredViewAsType(source, R.id.ll_ship, "field 'mLlShip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the views even while the activity object stays alive.
    target.mTvServiceName = null;
    target.mTvServiceInfo = null;
    target.mTvOrderNum = null;
    target.mTvCreateTime = null;
    target.mTvPhoneNum = null;
    target.mTvServicePrice = null;
    target.mTvSurplusDeduct = null;
    target.mTvPayTime = null;
    target.mTvPayMethod = null;
    target.mTvLogisticsNum = null;
    target.mTvLogisticsStatus = null;
    target.mTvLogisticsRemark = null;
    target.mTvLogisticsTime = null;
    target.mRlPhoneNum = null;
    target.mRlSurplusDeduct = null;
    target.mTvPrice = null;
    target.mLlMeal = null;
    target.mLlShip = null;

    // With the target dropped, any later unbind call stops at the check above.
    this.target = null;
  }
}
