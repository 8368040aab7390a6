/*
 * RecyclerView adapter for the services on sale. The chosen service is not kept here but in the
 * bean field of the PurchaseServicesActivity instance; every bind reads that field and every row
 * click writes it. After a click all rows are redrawn, so only the new choice shows as checked.
 * The detail link passes its bean to the listener set through setShowDetailListener.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.PurchaseServicesActivity;
import com.belnerel.buss.hbd.bean.PurchaseServicesBean;

import java.util.List;

/**
 * 可购买的服务列表：点击一行即选中该服务（写入 PurchaseServicesActivity.bean），“详情”弹出说明
 */
public class PurchaseServicesAdapter extends RecyclerView.Adapter<PurchaseServicesAdapter.Holder> {

	public interface OnShowDetailListener {
		void getShowDetail(PurchaseServicesBean.DataBean bean);
	}

	/**
	 * Held by reference, not copied, so changes the caller makes show only after a notify call.
	 */
	private final List<PurchaseServicesBean.DataBean> list;
	private final Context context;
	private OnShowDetailListener showDetailListener;

	public PurchaseServicesAdapter(List<PurchaseServicesBean.DataBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setShowDetailListener(OnShowDetailListener listener) {
		this.showDetailListener = listener;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_purchase_services, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final PurchaseServicesBean.DataBean bean = list.get(position);
		holder.name.setText(bean.getProduct_name());
		holder.price.setText("￥" + bean.getTotal_price());
		// Compared by identity, so the choice matches only the exact bean object from this list.
		boolean chosen = bean == PurchaseServicesActivity.getInstance().bean;
		holder.check.setChecked(chosen);
		holder.itemView.setSelected(chosen);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PurchaseServicesActivity.getInstance().bean = bean;
				// Every row rebinds, so the row chosen before loses its check.
				notifyDataSetChanged();
			}
		});
		holder.detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetailListener.getShowDetail(bean);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Caches the row's four views so that binding needs no lookups.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		final CheckBox check;
		final TextView name;
		final TextView price;
		final TextView detail;

		Holder(View view) {
			super(view);
			check = (CheckBox) view.findViewById(R.id.item_service_cb);
			name = (TextView) view.findViewById(R.id.item_service_name);
			price = (TextView) view.findViewById(R.id.item_service_price);
			detail = (TextView) view.findViewById(R.id.item_service_detail);
		}
	}
}
