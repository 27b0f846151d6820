/*
 * Shows the main screen as a bottom bar of four fragment tabs and turns the back key into
 * press-twice-to-exit. onCreate sets up the FragmentTabHost, then adds one tab per entry of four
 * parallel arrays, each with an inflated icon-and-label indicator.
 */
package com.example.zdxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.fragment.FragmentHome;
import com.example.zdxy.fragment.FragmentPartTime;
import com.example.zdxy.fragment.FragmentPersonal;
import com.example.zdxy.fragment.FragmentState;

public class BottomMainActivity extends BaseActivity{
	private FragmentTabHost tabhost;
	private long exitTime = 0;
	private Context context =this;
	private ZDBApplication app;
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;
	private EditText search_edittext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bottom_tab_main);
		
		search_edittext=(EditText)findViewById(R.id.search_edittext);
		tabhost=(FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup must run before any addTab. R.id.tab_page is the container the tab fragments are
		// placed in.
		tabhost.setup(this,getSupportFragmentManager(), R.id.tab_page);
		
		// Walks indexes 0–3 of the four arrays below, so they must keep the same length and order.
		for(int i=0;i<4;i++){
			InitData(tags[i], titles[i], fragmentArray[i], imgs[i]);
		}
	}
	/**
	 * Field initializers run at construction, before onCreate, so these arrays are already filled
	 * when the loop reads them.
	 */
	private Class[] fragmentArray={FragmentHome.class,FragmentPartTime.class,FragmentState.class,FragmentPersonal.class};
	private int[] imgs={R.drawable.main_button1,R.drawable.main_button2,R.drawable.main_button3,R.drawable.main_button4};
	private String[] tags={"1","2","3","4"};
	private String[] titles={"首页","兼职","状态","我的"};
	
	public void InitData(String tag,String title,Class clazz,int img){
		// Reads the stored user name but discards the result.
		context.getSharedPreferences("pe_username_lg", Context.MODE_PRIVATE).getString("lgPeName", "");
		View v=LayoutInflater.from(this).inflate(R.layout.home_icon, null);
		ImageView image=(ImageView)v.findViewById(R.id.img);
		image.setImageResource(img);
		TextView text=(TextView)v.findViewById(R.id.text);
		text.setText(title);
		text.setTextColor(this.getResources().getColorStateList(R.drawable.tabhost_colorlist));
		TabHost.TabSpec tab=tabhost.newTabSpec(tag);
		tab.setIndicator(v);
	
		tabhost.addTab(tab, clazz, null);
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			// Back is always routed to exit and never reaches the default handling that would
			// close the activity.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 
	 * 退出时提示
	 */
	public void exit() {
		
		// exitTime starts at 0, so the first press shows the toast and records the time. A second
		// press within 2000 ms finishes and ends the process; a later press starts the cycle
		// again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}
}
