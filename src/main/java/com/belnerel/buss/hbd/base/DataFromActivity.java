/*
 * Lets the user pick shops as data sources from the shop list stored in AppInfo, and returns the
 * choice as a comma-separated id string. initialize marks each shop whose id appears in the "ids"
 * extra. Tapping a row flips its mark, and the save button collects the marked ids and finishes
 * with RESULT_OK. When no shops are stored, the list and save button are hidden and an empty-state
 * layout is shown.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.SelectShopAdapter;
import com.belnerel.buss.hbd.bean.Shop;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * 添加数据源
 */
public class DataFromActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private SelectShopAdapter adapter;
	private List<Shop> mDataSource;
	private Button add_save_btn;
	private ListView data_from_list;
	private RelativeLayout msl_no_lv; // EmptyLayout的容器
	@Override
	protected void onCreate(Bundle savedInstanceState, String titleName) {
		setContentView(R.layout.activity_data_from);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), DataFromActivity.this, R.drawable.dark_data_source_bg);
		msl_no_lv = (RelativeLayout) findViewById(R.id.msl_no_lv);
		data_from_list = (ListView) findViewById(R.id.data_from_list);
		add_save_btn = (Button) findViewById(R.id.add_save_btn);
		add_save_btn.setOnClickListener(this);
		data_from_list.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		// The incoming ids are split on commas and matched against each shop's id. For example,
		// "3,7" marks the shops with ids 3 and 7.
		String shopIds = getIntent().getStringExtra("ids");
		adapter = new SelectShopAdapter(this);
		data_from_list.setAdapter(adapter);
		mDataSource = AppInfo.getShopList();
		List<String> list = Arrays.asList(shopIds.split(","));
		if (!Utils.isCollectionEmpty(mDataSource)) {
			for (int i = 0; i < mDataSource.size(); i++) {
				if (list.contains(mDataSource.get(i).getId())) {
					mDataSource.get(i).setClick(true);
				}
			}
			adapter.update(mDataSource);
			msl_no_lv.setVisibility(View.GONE);
		} else {
			msl_no_lv.setVisibility(View.VISIBLE);
			data_from_list.setVisibility(View.GONE);
			add_save_btn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_save_btn:
			if (!Utils.isCollectionEmpty(mDataSource)) {
				StringBuffer ids = new StringBuffer();
				for (int i = 0; i < mDataSource.size(); i++) {
					if (mDataSource.get(i).isClick()) {
						ids.append(mDataSource.get(i).getId() + ",");
					}
				}
				String shopIds = ids.toString();
				if (!TextUtils.isEmpty(shopIds)) {
					// Drops the trailing comma: marked ids 3 and 7 build "3,7," and become "3,7".
					shopIds = shopIds.substring(0, shopIds.length() - 1);
					Intent intent = new Intent();
					intent.putExtra("ids", shopIds);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// When nothing is marked, the screen stays open and shows a prompt.
					ToastUtils.showLongTost(DataFromActivity.this, "请选择增加的数据源");
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Flips the row's mark in the shared list, then refreshes the adapter so the change shows.
		if (mDataSource.get(position).isClick()) {
			mDataSource.get(position).setClick(false);
		} else {
			mDataSource.get(position).setClick(true);
		}
		adapter.update(mDataSource);
	}

}
