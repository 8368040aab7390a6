/*
 * Binds a PayPurchaseServicesActivity's views by returning a new
 * PayPurchaseServicesActivity_ViewBinding, which does the lookups and later clears them.
 */
package com.belnerel.buss.hbd.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayPurchaseServicesActivity_ViewBinder implements ViewBinder<PayPurchaseServicesActivity> {
  @Override
  public Unbinder bind(Finder finder, PayPurchaseServicesActivity target, Object source) {
    return new PayPurchaseServicesActivity_ViewBinding<>(target, finder, source);
  }
}
