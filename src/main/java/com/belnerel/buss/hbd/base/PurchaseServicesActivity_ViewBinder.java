/*
 * Creates the PurchaseServicesActivity_ViewBinding for this activity, passing target, finder and
 * source through unchanged.
 */
package com.belnerel.buss.hbd.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PurchaseServicesActivity_ViewBinder implements ViewBinder<PurchaseServicesActivity> {
  @Override
  public Unbinder bind(Finder finder, PurchaseServicesActivity target, Object source) {
    return new PurchaseServicesActivity_ViewBinding<>(target, finder, source);
  }
}
