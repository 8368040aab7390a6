/*
 * Shows a branch shop's food ranking by hosting a FoodRankFragment, which is fed the shop id,
 * branch flag and time range from the launching intent. The date row opens DateActivity to pick
 * another period. Without extras the activity closes at once.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.fragment.FoodRankFragment;
import com.kanguo.library.activity.BaseFragmentActivity;

public class NewBranchHomeActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView tvTitle;
	private FoodRankFragment mFragment;
	private Bundle mbundle;
	private String shop_id,start_time,end_time;
	private String shop_name;
	private boolean is_branch = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.new_branch_home);
	}

	@Override
	protected void findView() {
		tvTitle=(TextView) findViewById(R.id.tvTitle);
	    findViewById(R.id.home_date_ly).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		// No extras means no shop to show, so the screen closes.
		if(bundle == null){
			finish();
			return;
		}
		shop_id = bundle.getString("shop_id");
		shop_name = bundle.getString("shop_name");
		if(!TextUtils.isEmpty(shop_name)){
			tvTitle.setText(""+ shop_name);
		}
		start_time = bundle.getString("start_time");
		end_time = bundle.getString("end_time");
		is_branch = bundle.getBoolean("is_branch");
		shop_id = bundle.getString("shop_id");
		mFragment=new FoodRankFragment();
		// commit() only schedules the transaction, so the fragment is not yet attached when
		// setArguments runs below.
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		beginTransaction.add(R.id.ft_statics, mFragment);
		beginTransaction.commit();
		mbundle = new Bundle();
		mbundle.putString("shop_id", shop_id);
		mbundle.putBoolean("is_branch", is_branch);
		mbundle.putString("start_time", start_time);
		mbundle.putString("end_time", end_time);
		mFragment.setArguments(mbundle);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.home_date_ly){
			Bundle bundle = new Bundle();
			// The from value names this screen to DateActivity, alongside the shop id, name and
			// branch flag.
			bundle.putString("from", "branch_home");
			bundle.putString("shop_id", shop_id);
			bundle.putString("shop_name",shop_name);
			bundle.putBoolean("is_branch",is_branch);
			startIntent(DateActivity.class, bundle);
		}
	}
	
}
