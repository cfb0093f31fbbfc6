/*
 * Drives a location picker screen that returns a chosen place name to its caller as a RESULT_OK
 * intent extra named "name". The user has three ways to choose. Saved history rows come from
 * appDataBaseHelper. A keyword search hands off to LbsDetailActivity and forwards its result. The
 * current-position row starts the shared MainActivity.mLocationClient and learns the outcome from
 * a "location" broadcast caught by MyLocationReciver. The auto-location switch writes straight to
 * SharedPrefHelper.
 */
package com.brameria.mall.addpackage.lbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.home.HomeActivity;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.switchbutton.SwitchButton;

import java.util.List;
import java.util.Map;

public class LbsActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	private ListView listView = null;
	private AutoCompleteTextView keyWorldsView = null;
	private ArrayAdapter<String> sugAdapter = null;
	private int load_Index = 0;
	private LbsKeyWordListAdapter adapter;
	private LinearLayout ll_currentpos;
	private Button btn_sure;
	private TextView tv_currentpos;
	private TextView tv_back;
	private String currentCity = "北京";
	private String currentName = "";
	
	/**
	 * Registered in onResume and unregistered in onPause, so location broadcasts only reach this
	 * screen while it is in the foreground.
	 */
	private MyLocationReciver reciver;
	private Button btn_clear;
	private View footView;
	/**
	 * History rows keyed by name, city, latitude and longitude; the same reference is handed to
	 * the adapter, so row positions match list indexes.
	 */
	List<Map<String, Object>> list;
	private boolean isAutoLocation;
	/**
	 * Set by an ok, nowifi or nogps broadcast; it decides whether tapping the current-position row
	 * returns a result or starts locating.
	 */
	private boolean isLocation = false;
	/**
	 * Every branch stops the shared location client. Only "ok" fills currentName. "nowifi" marks
	 * locating done with the name unchanged, so a later tap returns whatever currentName already
	 * holds. Any unrecognised state leaves isLocation false, so the next tap starts locating
	 * again.
	 */
	class MyLocationReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String state = intent.getStringExtra("state");
			if(state.equals("ok")){
				currentCity = intent.getStringExtra("city");
				currentName = intent.getStringExtra("name");
				tv_currentpos.setText(currentName);
				isLocation = true;
				MainActivity.mLocationClient.stop();
			}else if(state.equals("nowifi")){
				isLocation = true;
				MainActivity.mLocationClient.stop();
			}else if(state.equals("nogps")){
				isLocation = true;
				MainActivity.mLocationClient.stop();
				tv_currentpos.setText("定位不可用");
			}else{
				MainActivity.mLocationClient.stop();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 // A fresh receiver is made on each resume, and the same application context is used for
		 // both registering and unregistering, so onPause removes exactly this instance.
		 reciver = new MyLocationReciver();
		 IntentFilter myIntentFilter = new IntentFilter();
		 myIntentFilter.addAction("location");
		 getApplicationContext().registerReceiver(reciver, myIntentFilter);  
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 getApplicationContext().unregisterReceiver(reciver);
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_lbs);
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		keyWorldsView = (AutoCompleteTextView) findViewById(R.id.searchkey);
		ll_currentpos = (LinearLayout) findViewById(R.id.ll_currentpos);
		listView = (ListView) findViewById(R.id.listView);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		tv_currentpos = (TextView) findViewById(R.id.tv_currentpos);
		tv_back = (TextView) findViewById(R.id.tv_back);
		// The clear button lives in an inflated footer rather than the main layout, so it is
		// looked up on footView and its clicks reach onClickEvent.
		footView = View.inflate(this, R.layout.lbs_footer, null);
		btn_clear = (Button) footView.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		listView.setOnItemClickListener(this);
		ll_currentpos.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		sugAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
		keyWorldsView.setAdapter(sugAdapter);
		// The switch starts from the stored preference, and each toggle is written back at once.
		isAutoLocation = SharedPrefHelper.getInstance().isAutoLocation();
		SwitchButton switch_button = (SwitchButton) findViewById(R.id.switch_button);
		switch_button.setChecked(isAutoLocation);
		switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPrefHelper.getInstance().setAutoLocation(isChecked);
			}
		});
		// The footer is added before setAdapter, which older Android versions require for footers.
		listView.addFooterView(footView);
		// A default RESULT_OK with the current name is set here, so leaving through tv_back or the
		// system back still reports a result.
		Intent intent = new Intent(LbsActivity.this,HomeActivity.class);
		intent.putExtra("name", currentName);
		setResult(Activity.RESULT_OK, intent);
		adapter = new LbsKeyWordListAdapter();
		list = appDataBaseHelper.getLocationKeyWordList(db);
		adapter.setList(list);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		// The footer label shows whether any history exists; the long-press delete repeats this
		// check after removing a row.
		if(list != null && list.size() > 0){
			btn_clear.setText("清空历史记录");
		}else{
			btn_clear.setText("暂无历史记录");
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// An empty keyword does nothing. A search needs a network, and request code 0 is
			// matched in onActivityResult.
			if(!keyWorldsView.getText().toString().equals("")){
				if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
					showToast(R.string.network_is_not_available);
					return;
				}
				Intent intent = new Intent(this,LbsDetailActivity.class);
				intent.putExtra("keyword", keyWorldsView.getText().toString());
				this.startActivityForResult(intent,0);
			}
			
			
			break;
			
		case R.id.tv_back:
			finish();
			break;
			
		case R.id.ll_currentpos:
			// Once a broadcast has arrived, a tap returns currentName and closes the screen.
			// Otherwise a tap with a network starts the client and shows a progress text until
			// MyLocationReciver answers.
			if(isLocation){
				Intent intent = new Intent(LbsActivity.this,HomeActivity.class);
				intent.putExtra("name", currentName);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}else{
				if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
					tv_currentpos.setText(R.string.network_is_not_available);
					return;
				}
				MainActivity.mLocationClient.start();
				tv_currentpos.setText("正在定位中。。。");
			}
			break;
			
		case R.id.btn_clear:
			appDataBaseHelper.clearLocationKeyWord(db);
			// The list is cleared in place; the adapter shares this list, so after the database
			// rows are wiped, setList and notifyDataSetChanged redraw the empty history.
			list.clear();
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			btn_clear.setText("暂无历史记录");
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Latitude is passed before longitude, the same argument order LbsDetailActivity uses for
		// this call.
		SoftApplication.softApplication.setLonAndLatAndCityToSharedPref(
				String.valueOf(list.get(position).get("latitude")), 
				String.valueOf(list.get(position).get("longitude")),
				String.valueOf(list.get(position).get("city")),
				String.valueOf(list.get(position).get("name")));
		currentName = list.get(position).get("name").toString();
		Intent intent = new Intent(this,HomeActivity.class);
		intent.putExtra("name", currentName);
		setResult(Activity.RESULT_OK,intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the keyword search. LbsDetailActivity sets RESULT_OK only after a place is
		// tapped, so its name is forwarded as this screen's result and both screens close. A plain
		// back from the search leaves this screen open.
		switch (requestCode) {
		case 0://LBS
			if(resultCode == Activity.RESULT_OK){
				String name = data.getExtras().getString("name");
				currentName = name;
				Intent intent = new Intent(LbsActivity.this,HomeActivity.class);
				intent.putExtra("name", currentName);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A confirmed delete removes the database row by name, then drops the same position from the
	 * shared list and refreshes the footer label. Returning true consumes the long press, so no
	 * item click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		AlertDialog alertDialog = new AlertDialog.Builder(this)  
	     .setMessage("您确定删除吗？")  
	     .setTitle("删除提示")
	     .setNegativeButton("取消",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {  
	         public void onClick(DialogInterface dialog,int which) { 
	        	 appDataBaseHelper.deleteLocationKeyWord(db,list.get(position).get("name").toString());
	        	 list.remove(position);
	        	 adapter.setList(list);
	        	 adapter.notifyDataSetChanged();
	        	 dialog.dismiss();
	        	 if(list != null && list.size() > 0){
	     			btn_clear.setText("清空历史记录");
	     		}else{
	     			btn_clear.setText("暂无历史记录");
	     		}
	         }   
	     }).create();
		alertDialog.show();
		return true;
	}
}
