/*
 * Creates the PurchaseOrderListActivity_ViewBinding for this activity, passing target, finder and
 * source through unchanged.
 */
package com.belnerel.buss.hbd.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PurchaseOrderListActivity_ViewBinder implements ViewBinder<PurchaseOrderListActivity> {
  @Override
  public Unbinder bind(Finder finder, PurchaseOrderListActivity target, Object source) {
    return new PurchaseOrderListActivity_ViewBinding<>(target, finder, source);
  }
}
