/*
 * Binds PurchaseOrderListActivity's list and its no-data layout. The constructor finds both views
 * in source and stores them in the target's fields. unbind clears them.
 */
package com.belnerel.buss.hbd.base;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belnerel.buss.hbd.R;

public class PurchaseOrderListActivity_ViewBinding<T extends PurchaseOrderListActivity> implements Unbinder {
  protected T target;

  public PurchaseOrderListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mRlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mRlNoData = null;

    this.target = null;
  }
}
