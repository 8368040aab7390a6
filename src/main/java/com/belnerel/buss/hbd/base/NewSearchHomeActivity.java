/*
 * Shows a FoodRankFragment for the shop and time range given in the intent extras. The title comes
 * from the shop name or, failing that, the stored AppInfo name. It stays open without extras,
 * leaving the fragment area empty.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.fragment.FoodRankFragment;
import com.kanguo.library.activity.BaseFragmentActivity;

public class NewSearchHomeActivity extends BaseFragmentActivity{
	private TextView tvTitle;
	private Bundle bundle;
	private FoodRankFragment mFragment;
	private Bundle mbundle;
	private String shop_id,start_time,end_time;
	private String shop_name;
	private boolean is_branch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.new_search_home);
	}

	@Override
	protected void findView() {
		tvTitle=(TextView) findViewById(R.id.tvTitle);
	}

	@Override
	protected void initialize() {
		bundle = getIntent().getExtras();
		// Missing extras leave the title and fragment area unset.
		if(bundle == null) return;
		// AppInfo's name is the fallback title; a non-empty shop_name below overrides it.
		if(!TextUtils.isEmpty(AppInfo.getName())){
			tvTitle.setText(""+ AppInfo.getName());
		}
		shop_name = bundle.getString("shop_name");
		if(!TextUtils.isEmpty(shop_name)){
			tvTitle.setText(""+ shop_name);
		}
		start_time = bundle.getString("start_time");
		end_time = bundle.getString("end_time");
		is_branch = bundle.getBoolean("is_branch");
		shop_id = bundle.getString("shop_id");
		mFragment=new FoodRankFragment();
		mbundle = new Bundle();
		mbundle.putString("shop_id", shop_id);
		mbundle.putString("start_time", start_time);
		mbundle.putBoolean("is_branch", is_branch);
		mbundle.putString("end_time", end_time);
		// Arguments are set before the add, so the fragment has them from the start.
		mFragment.setArguments(mbundle);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.ft, mFragment);
		transaction.show(mFragment);
		transaction.commit();
	}

}
