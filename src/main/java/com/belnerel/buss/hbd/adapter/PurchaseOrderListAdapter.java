package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PurchaseOrderListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务购买订单列表：名称、金额、订单号、时间、支付状态
 */
public class PurchaseOrderListAdapter extends BaseAdapter {

	private final Context context;
	private List<PurchaseOrderListBean.DataBean> list = new ArrayList<PurchaseOrderListBean.DataBean>();

	public PurchaseOrderListAdapter(Context context) {
		this.context = context;
	}

	public void update(List<PurchaseOrderListBean.DataBean> data) {
		list = data == null ? new ArrayList<PurchaseOrderListBean.DataBean>() : new ArrayList<PurchaseOrderListBean.DataBean>(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PurchaseOrderListBean.DataBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_order_list, parent, false);
		}
		PurchaseOrderListBean.DataBean bean = list.get(position);
		String name = "1".equals(bean.getKind()) ? "账户充值" : bean.getProduct_name();
		((TextView) convertView.findViewById(R.id.item_purchase_name)).setText(name);
		((TextView) convertView.findViewById(R.id.item_purchase_amount)).setText("￥" + bean.getOrder_amount());
		((TextView) convertView.findViewById(R.id.item_purchase_order_id)).setText("订单号：" + bean.getOrder_id());
		((TextView) convertView.findViewById(R.id.item_purchase_time)).setText(bean.getCreate_time());
		((TextView) convertView.findViewById(R.id.item_purchase_status)).setText("1".equals(bean.getPay_status()) ? "已支付" : "未支付");
		return convertView;
	}
}
