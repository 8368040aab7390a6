/*
 * Shows the shop's clerks in a list and lets the user add, edit and delete them. Each server call
 * goes through a ClerkBiz, and its reply comes back to onResponse tagged with the request code set
 * just before the call. Code 102 fills the list, and code 22 confirms a delete and starts a fresh
 * 102 fetch. Adding and editing happen in AddActivity and EditActivity, started with codes 99 and
 * 199, and an OK result from either reloads the list. With no connection the no-network view is
 * shown instead, and its refresh action repeats the load.
 */
package com.belnerel.buss.hbd.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.ClerkManageAdapter;
import com.belnerel.buss.hbd.bean.ClerkList;
import com.belnerel.buss.hbd.biz.ClerkBiz;
import com.belnerel.buss.hbd.biz.VersionBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.CustomDialog;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.NetworkUtils;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 管理员管理,店员管理
 */
public class ClerkManageActivity extends BaseActivity implements
		OnHttpListener, View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private ClerkBiz mClerkBiz;
	private TextView addTextView;
	private ProgressDialog mProgressDialog = null;
	/**
	 * Rows currently shown. Tap positions are used directly as indexes into this list, and it is
	 * the list handed to the adapter on every update.
	 */
	private List<ClerkList> mDataSource = new ArrayList<>();
	private ClerkManageAdapter adapter;
	private ListView listView;
	/**
	 * Options for the long-press dialog. It holds a single delete entry, so picking any item in
	 * that dialog deletes the row.
	 */
	private List<String> mDilogList;// 弹出框列表
	NoNetworkView noNetworkView;
	public final static int DOWNLOAD_FROM_MORE = 1002;
	/**
	 * Shop id sent with every list request. It is set from AppInfo and stays null when AppInfo has
	 * no shop id.
	 */
	private String boss_id;
	private String waiter_id;
	private VersionBiz mVersionBiz;
	private int itemposition;
	@Override
	protected void onCreate(Bundle savedInstanceState, String titleName) {
		setContentView(R.layout.clerk_manage);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_vieww), this, R.drawable.dark_waiter_list_bg);
		addTextView = (TextView) findViewById(R.id.boss_clerk_manage_add);
		addTextView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.boss_clerk_manage_lv);
		listView.setOnItemClickListener(this);
		// The no-network view is built here because initialize shows it when offline, so findView
		// has to run before initialize.
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
			@Override
			public void onRefurbishClick() {
				if (NetworkUtils.isConectionReady(ClerkManageActivity.this)) {
					showLoadingProgressDialog();
					// The old biz has its listener cleared and is dropped, and a new biz bound to
					// this activity is created before the 102 list request is sent.
					if (mClerkBiz != null) {
						mClerkBiz.setHttpListener(null);
						mClerkBiz = null;
					}
					mClerkBiz = ClerkBiz.getNewBiz(ClerkManageActivity.this,
							ClerkManageActivity.this);
					showLoadingProgressDialog();
					mClerkBiz.addRequestCode(102);
					mClerkBiz.clerkList(boss_id);
				} else {
					noNetworkView.show();
				}
			}
		});
	}

	@Override
	protected void initialize() {
		// boss_id is set only when AppInfo holds a non-empty shop id.
		if (!TextUtils.isEmpty(AppInfo.getShopId())) {
			boss_id = AppInfo.getShopId();
		}
		if (NetworkUtils.isConectionReady(ClerkManageActivity.this)) {
			showLoadingProgressDialog();
			// This is the same rebuild-and-fetch sequence as the refresh action and the
			// activity-result branches.
			if (mClerkBiz != null) {
				mClerkBiz.setHttpListener(null);
				mClerkBiz = null;
			}
			mClerkBiz = ClerkBiz.getNewBiz(ClerkManageActivity.this,
					ClerkManageActivity.this);
			showLoadingProgressDialog();
			mClerkBiz.addRequestCode(102);
			mClerkBiz.clerkList(boss_id);
		} else {
			noNetworkView.show();
		}
		mDilogList = new ArrayList<String>();
		mDilogList.add("删除");
		// 管理员
		adapter = new ClerkManageAdapter(ClerkManageActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 新增管理员
		case R.id.boss_clerk_manage_add:
			startActivityForResult(AddActivity.class, 99);
			break;
		}
	}

	/**
	 * 长按删除
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// position is captured as final so the dialog handler deletes the row that was
		// long-pressed. The dialog's own index is ignored because its list has one entry.
		final CustomDialog dialog = new CustomDialog(this, "提示", mDilogList);
		dialog.show();
		// 长按删除店员
		dialog.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {
			@Override
			public void itemOnClick(int index) {
				// Code 22 routes the reply to the branch that loads the list again.
				mClerkBiz.addRequestCode(22);
				mClerkBiz.delete(mDataSource.get(position).getId());
				Log.i("------delete-----", mDataSource.get(position).getId());
				dialog.cancel();
			}
		});
		// Returning true consumes the long press, so it is not also handled as a normal item
		// click.
		return true;
	}

	/**
	 * 点击修改
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		waiter_id = mDataSource.get(index).getId();
		Log.i("--------edit-----", mDataSource.get(index).getId());
		Intent intent = new Intent(this, EditActivity.class);
		itemposition = index;
		Bundle bundle = new Bundle();
		// EditActivity receives the row's id, name, mobile as "account", power id as "type" and
		// password. Its OK result is handled under code 199.
		bundle.putString("waiter_id", mDataSource.get(index).getId());
		bundle.putString("name", mDataSource.get(index).getName());
		bundle.putString("account", mDataSource.get(index).getMobile());
		bundle.putString("type", mDataSource.get(index).getPower_id());
		bundle.putString("password", mDataSource.get(index).getPassword());
		intent.putExtras(bundle);
		startActivityForResult(intent, 199);
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		switch (requestCode) {
		// 管理员列表显示
		case 102:
			dismissProgressDialog();
			// A reply that is not a ClerkList array, or is an empty one, clears the list instead
			// of keeping old rows. The empty case returns early.
			if (result instanceof ClerkList[]) {
				ClerkList[] temps = (ClerkList[]) result;
				if (Utils.isArrayEmpty(temps)) {
					clearDistanceAdapter();
					return;
				}
				mDataSource.clear();
				mDataSource.addAll(Arrays.asList(temps));
				adapter.update(mDataSource);
			} else {
				clearDistanceAdapter();
			}
			dismissProgressDialog();
			break;
		// 删除
		case 22:
			// Once the server confirms the delete, the list is loaded again, so the rows are the
			// clerks the server still holds, however many deletes were pending.
			mClerkBiz.addRequestCode(102);
			mClerkBiz.clerkList(boss_id);
			break;
		}
	}

	@Override
	public void onFailure(String message, int httpCode, int requestCode) {
		// A failed request only shows the server message and hides the dialog. Rows already shown
		// stay as they are.
		ToastUtils.showShorTost(ClerkManageActivity.this, message);
		dismissProgressDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 添加管理员返回刷新列表
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 99:
				if (NetworkUtils.isConectionReady(this)) {
					showLoadingProgressDialog();
					if (mClerkBiz != null) {
						mClerkBiz.setHttpListener(null);
						mClerkBiz = null;
					}
					mClerkBiz = ClerkBiz.getNewBiz(this, this);
					showLoadingProgressDialog();
					mClerkBiz.addRequestCode(102);
					mClerkBiz.clerkList(boss_id);
				} else {
					noNetworkView.show();
				}
				break;
				// 编辑店员返回，刷新列表
			case 199:
				if (NetworkUtils.isConectionReady(ClerkManageActivity.this)) {
					showLoadingProgressDialog();
					if (mClerkBiz != null) {
						mClerkBiz.setHttpListener(null);
						mClerkBiz = null;
					}
					mClerkBiz = ClerkBiz.getNewBiz(ClerkManageActivity.this,
							ClerkManageActivity.this);
					showLoadingProgressDialog();
					mClerkBiz.addRequestCode(102);
					mClerkBiz.clerkList(boss_id);
				} else {
					noNetworkView.show();
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 清空数据配置
	 */
	private void clearDistanceAdapter() {
		// Both the backing list and the adapter are emptied, so the list and the tap indexes stay
		// in step.
		mDataSource.clear();
		adapter.update(mDataSource);
	}
}
