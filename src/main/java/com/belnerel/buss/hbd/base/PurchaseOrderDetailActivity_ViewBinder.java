/*
 * Factory that creates a PurchaseOrderDetailActivity_ViewBinding for the given activity, passing
 * finder and source through unchanged.
 */
package com.belnerel.buss.hbd.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PurchaseOrderDetailActivity_ViewBinder implements ViewBinder<PurchaseOrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, PurchaseOrderDetailActivity target, Object source) {
    return new PurchaseOrderDetailActivity_ViewBinding<>(target, finder, source);
  }
}
