/*
 * Shows a settings menu of clickable rows under a title bar set to "设置". One listener handles the
 * back button and the rows, dispatching on view id. Tabs 1 and 2 only show a toast, and tab 3
 * opens OpinionActivity and closes this screen. Tab 5 asks for confirmation in a dialog;
 * confirming opens LoginActivity and closes settings.
 */
package com.example.zdxy.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.LoginActivity;
import com.example.zdxy.R;

public class SettingActivity extends BaseActivity {
	private Button back;
	private RelativeLayout setting_tab1;
	private RelativeLayout setting_tab2;
	private RelativeLayout setting_tab3;
	private RelativeLayout setting_tab4;
	private RelativeLayout setting_tab5;
	private TextView title_top_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		back = (Button) findViewById(R.id.back);
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);

		setting_tab1 = (RelativeLayout) findViewById(R.id.setting_tab1);
		setting_tab2 = (RelativeLayout) findViewById(R.id.setting_tab2);
		setting_tab3 = (RelativeLayout) findViewById(R.id.setting_tab3);
		setting_tab4 = (RelativeLayout) findViewById(R.id.setting_tab4);
		setting_tab5 = (RelativeLayout) findViewById(R.id.setting_tab5);

		back.setOnClickListener(onclickListener);
		title_top_bar.setText("设置");
		setting_tab1.setOnClickListener(onclickListener);
		setting_tab2.setOnClickListener(onclickListener);
		setting_tab3.setOnClickListener(onclickListener);
		setting_tab4.setOnClickListener(onclickListener);
		setting_tab5.setOnClickListener(onclickListener);
	}

	/**
	 * The back button goes through onBackPressed, so it behaves exactly like the device back key.
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back: {
				onBackPressed();
				break;
			}
			case R.id.setting_tab1: {
				Toast.makeText(SettingActivity.this, "清楚完毕", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			case R.id.setting_tab2: {
				Toast.makeText(SettingActivity.this, "已经是最新版本", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			case R.id.setting_tab3: {
				Intent intent = new Intent(SettingActivity.this,
						OpinionActivity.class);
				startActivity(intent);
				// Finishing right after starting OpinionActivity means that pressing back there
				// does not come back to this settings screen.
				finish();
				break;
			}
			case R.id.setting_tab5: {
				// The dialog is built fresh on each tap of tab 5. Nothing happens on logout until
				// the positive button is pressed.
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
				builder.setTitle("注销账户");
				builder.setMessage("确认退出当前用户吗？");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent intent = new Intent(
										SettingActivity.this,
										LoginActivity.class);
								// LoginActivity is started with the string extra under key
								// "count", and finish then closes the settings screen.
								intent.putExtra("count", "zhuangtai");
								startActivity(intent);
								finish();
							}
						});
				// Cancelling only dismisses the dialog and shows a toast; the user stays logged in
				// on this screen.
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(SettingActivity.this, "取消成功",
										2000).show();
							}
						});
				builder.show();
				break;
			}
			default:
				break;
			}
		}
	};
}
