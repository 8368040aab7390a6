/*
 * Hosts a FoodRankFragment inside the new_branch_home layout and titles the screen "自助提现".
 * findView hides the date row and blurs the root view's background using the dark_cash drawable.
 * initialize then adds the fragment to ft_statics with a withdraw_cash argument of true.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.fragment.FoodRankFragment;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.kanguo.library.activity.BaseFragmentActivity;

public class WithdrawCashActivity extends BaseFragmentActivity {

	private TextView tvTitle;
	private FoodRankFragment mFragment;
	private Bundle mbundle;
	private boolean is_branch = false;
	private String shop_id;
	private String shop_name;

	@Override
	protected void onCreate(Bundle savedInstanceState, String s) {
		setContentView(R.layout.new_branch_home);
	}

	@Override
	protected void findView() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.home_date_ly).setVisibility(View.GONE);
		IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_cash);
	}

	/**
	 * The arguments Bundle is attached before the fragment is added, because Android rejects
	 * setArguments on a fragment whose state has already been saved. Each call adds a new fragment
	 * under the tag "cash".
	 */
	@Override
	protected void initialize() {
		tvTitle.setText("自助提现");
		mFragment = new FoodRankFragment();
		mbundle = new Bundle();
		mbundle.putBoolean("withdraw_cash",true);
		mFragment.setArguments(mbundle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.ft_statics, mFragment, "cash");
		fragmentTransaction.commit();
	}
}
