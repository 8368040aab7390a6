/*
 * Collects a start and end date, each with an optional hour and minute, checks them and opens
 * NewSearchHomeActivity with the range. Each picker dialog writes its text to its button and
 * stores the digits as a number, with dashes or colons removed, for the confirm button to compare.
 * Confirm requires both dates, rejects an end before the start and a span over 365 days, then
 * sends the button texts along with the from, shop and branch values read in initialize.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.wheel.HourTimeDialog;
import com.belnerel.buss.hbd.wheel.SelectDataListener;
import com.belnerel.buss.hbd.wheel.TimeDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateActivity extends BaseActivity {

	private Button starttimeBtn, endtimeBtn,startHourBtn,endHourBtn,
			confirmBtn;
	private boolean is_branch = false;
	private String shop_id;
	private String shop_name;
	private String from;
	/**
	 * These hold numeric forms of the picked values. A date text loses its dashes, and a time such
	 * as 09:30 loses its colon and becomes 930. totalStart and totalEnd are the values compared on
	 * confirm.
	 */
	private long end;
	private long totalEnd;
	private long start;
	private long totalStart;
	private long startHour;
	private long endHour;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String titleName) {
		setContentView(R.layout.base_date);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), DateActivity.this, R.drawable.dark_data_select_bg);
		endtimeBtn = (Button) findViewById(R.id.date_endtime_btn);
		endHourBtn = (Button) findViewById(R.id.date_endHour_btn);
		starttimeBtn = (Button) findViewById(R.id.date_starttime_btn);
		startHourBtn = (Button) findViewById(R.id.date_startHour_btn);
		confirmBtn = (Button) findViewById(R.id.date_confirm_btn);

		// 开始时间
		starttimeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				TimeDialog dateDlg = new TimeDialog(DateActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
				dateDlg.setSelectDataListener(new SelectDataListener() {
					@Override
					public void returnData(String date, int delayTime) {
						starttimeBtn.setText(date);
						// Only dashes are removed, so the rest of the picked text must be digits
						// for Long.valueOf to parse it.
						start = Long.valueOf(date.replace("-", ""));
					}
				});
				dateDlg.show();
			}
		});

		// 开始时间 时分
				startHourBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Calendar c = Calendar.getInstance();
						HourTimeDialog timeDlg = new HourTimeDialog(DateActivity.this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
						timeDlg.setSelectDataListener(new SelectDataListener() {
							@Override
							public void returnData(String date, int delayTime) {
								startHourBtn.setText(date);
								startHour = Long.valueOf(date.replace(":", ""));
							}
						});
						timeDlg.show();
					}
				});
				
		// 结束时间
		endtimeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				TimeDialog dateDlg = new TimeDialog(DateActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
				dateDlg.setSelectDataListener(new SelectDataListener() {
					@Override
					public void returnData(String date, int delayTime) {
						endtimeBtn.setText(date);
						end = Long.valueOf(date.replace("-", ""));
					}
				});
				dateDlg.show();
			}
		});
		
		// 结束时间 时分
				endHourBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Calendar c = Calendar.getInstance();
						HourTimeDialog timeDlg = new HourTimeDialog(DateActivity.this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
						timeDlg.setSelectDataListener(new SelectDataListener() {
							@Override
							public void returnData(String date, int delayTime) {
								endHourBtn.setText(date);
								endHour = Long.valueOf(date.replace(":", ""));
							}
						});
						timeDlg.show();
					}
				});
				
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (starttimeBtn.getText().toString().equals("")) {
					ToastUtil.show(DateActivity.this, "请选择起始日期");
					return;
				}
				if (endtimeBtn.getText().toString().equals("")) {
					ToastUtil.show(DateActivity.this, "请选择结束日期");
					return;
				}
				
				//当起始时间和结束时间都选的时候.
				if(!TextUtils.isEmpty(startHourBtn.getText().toString())&&!TextUtils.isEmpty(endHourBtn.getText().toString())){
					// The hour values are added only when both hours are set and both dates are
					// equal. When the dates differ, the date numbers alone decide the order.
					if(start==end){
						totalStart = startHour+start;
						totalEnd = endHour+end; 
					}else{
						totalStart = start;
						totalEnd = end;
					}
				}else{
					totalStart = start;
					totalEnd = end;
				}
				
				// Equal totals pass, so a single-day range is allowed.
				if (totalEnd < totalStart) {
					ToastUtil.show(DateActivity.this, "结束日期须大于等于起始日期");
					return;
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				long days = 0;
				try {
					// diff is end minus start in milliseconds.
					Date endDate = sdf.parse(endtimeBtn.getText().toString());
					Date startDate = sdf.parse(starttimeBtn.getText().toString());
					long diff = endDate.getTime() - startDate.getTime();
					// Counts whole days by integer division by 86,400,000 ms. A span of 366 days
					// gives 366 and is rejected below, while 365 passes.
					days = diff / (1000 * 60 * 60 * 24);
				} catch (ParseException e) {
					// If parsing fails, days stays 0 and the one-year check passes.
					e.printStackTrace();
				}
				if (days > 365) {
					ToastUtil.show(DateActivity.this, "抱歉，您只能选择近1年内的时间点");
					return;
				}
				Bundle bundle = new Bundle();
				// A time text is appended after a space only when its hour was picked. Otherwise
				// the bare date is sent.
				if(TextUtils.isEmpty(startHourBtn.getText().toString())){
					bundle.putString("start_time", starttimeBtn.getText().toString());
				}else{
					bundle.putString("start_time", starttimeBtn.getText().toString()+" "+startHourBtn.getText().toString());
				}
				
				if(TextUtils.isEmpty(endHourBtn.getText().toString())){
					bundle.putString("end_time", endtimeBtn.getText().toString());
				}else{
					
				bundle.putString("end_time", endtimeBtn.getText().toString()+" "+endHourBtn.getText().toString());
				}
				bundle.putString("from", from);
				bundle.putString("shop_id", shop_id);
				bundle.putBoolean("is_branch", is_branch);
				bundle.putString("shop_name", shop_name);
				// The chosen range and the caller's values are forwarded, and this screen then
				// closes.
				startIntent(NewSearchHomeActivity.class, bundle);
				finish();
			}
		});
	}

	@Override
	protected void initialize() {
		Bundle extra = getIntent().getExtras();
		// Without extras, from, shop_id and shop_name stay null and is_branch stays false, and
		// these values are forwarded unchanged.
		if (extra == null) {
			return;
		}
		from = extra.getString("from");
		is_branch = extra.getBoolean("is_branch");
		shop_id = extra.getString("shop_id");
		shop_name = extra.getString("shop_name");
	}
}
