/*
 * Looks up each of the activity's ten bound views by id, casts it to its field type and stores it
 * in the matching field, and on unbind sets all ten fields to null. The binding keeps the target
 * so that unbind knows which object to clear.
 */
package com.belnerel.buss.hbd.base;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnerel.buss.hbd.R;

public class PayPurchaseServicesActivity_ViewBinding<T extends PayPurchaseServicesActivity> implements Unbinder {
  protected T target;

  public PayPurchaseServicesActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDetail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mTvCost = finder.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    target.mCbZfb = finder.findRequiredViewAsType(source, R.id.cb_zfb, "field 'mCbZfb'", CheckBox.class);
    target.mCbCash = finder.findRequiredViewAsType(source, R.id.cb_cash, "field 'mCbCash'", CheckBox.class);
    target.mCbWx = finder.findRequiredViewAsType(source, R.id.cb_wx, "field 'mCbWx'", CheckBox.class);
    target.mBtnEnsure = finder.findRequiredViewAsType(source, R.id.btn_ensure, "field 'mBtnEnsure'", Button.class);
    target.mRlWx = finder.findRequiredViewAsType(source, R.id.rl_wx, "field 'mRlWx'", RelativeLayout.class);
    target.mRlZfb = finder.findRequiredViewAsType(source, R.id.rl_zfb, "field 'mRlZfb'", RelativeLayout.class);
    target.mRlCash = finder.findRequiredViewAsType(source, R.id.rl_cash, "field 'mRlCash'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvDetail = null;
    target.mTvCost = null;
    target.mCbZfb = null;
    target.mCbCash = null;
    target.mCbWx = null;
    target.mBtnEnsure = null;
    target.mRlWx = null;
    target.mRlZfb = null;
    target.mRlCash = null;

    // Dropping the reference releases the activity and marks this binding as used.
    this.target = null;
  }
}
