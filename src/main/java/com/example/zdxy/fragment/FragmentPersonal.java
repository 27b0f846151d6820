/*
 * Builds the personal-center screen from the personal_main layout and binds its views. It fills
 * the school and name fields from the user's first resume fetched from the server, and starts a
 * background thread that loads user info for the name kept in shared preferences. The portrait is
 * changed through a chain of activity results: a camera or gallery result leads to a crop request,
 * and the crop's bitmap is shown in the portrait. Taps on the menu rows go through one onClick
 * switch that opens other screens, places a call, checks for updates or confirms logout. getuser
 * runs again in onResume, so changes made in other screens show when the user comes back.
 */
package com.example.zdxy.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.LoginActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.Resume;
import com.example.zdxy.entity.User_info;
import com.example.zdxy.ui.Change_Password;
import com.example.zdxy.ui.CollectActivity;
import com.example.zdxy.ui.LookHistoryActivity;
import com.example.zdxy.ui.MessageActivity;
import com.example.zdxy.ui.OpinionActivity;
import com.example.zdxy.ui.ResumeActivity;
import com.example.zdxy.ui.SettingActivity;
import com.example.zdxy.ui.WorkExperienceActivity;
import com.example.zdxy.util.SendPost;
import com.google.gson.Gson;
import com.umeng.update.UmengUpdateAgent;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener for every menu row; the portrait alone gets a separate
 * anonymous listener in getcramer.
 */
public class FragmentPersonal extends Fragment implements OnClickListener {

	private LinearLayout include;
	private RelativeLayout head_portrait_lan;
	private TextView info_school;
	private TextView user_name_pr;
	private ImageView portrait;
	private LinearLayout personal_work_background;
	private TextView tv_work_background;
	private LinearLayout personal_look_history;
	private LinearLayout person_change;
	private TextView tv_look_history;
	private LinearLayout personal_resume;
	private TextView tv_my_resume;
	private LinearLayout personal_collect;
	private TextView tv_collection;
	private LinearLayout personal_counsel;
	private TextView tv_counsel;
	private LinearLayout personal_advice;
	private TextView tv_advice;
	private LinearLayout clear_cash;
	private TextView tv_clear_cash;
	private LinearLayout check_update;
	private TextView tv_check_update;
	private LinearLayout my_message;
	private TextView exit;
	/**
	 * Set in onCreateView from a package context; InitData reads shared preferences through it,
	 * and if the lookup fails the exception is only printed and this stays null.
	 */
	private Context context = null;

	/**
	 * info2 is written by the loader thread in InitData; info1 receives the same object on the
	 * handler's thread through the Message.
	 */
	private User_info info1;
	private User_info info2;
	/**
	 * Sent as currentPage and pageSize to person/findResume.do; with both at 1 the request asks
	 * for a first page of size one, and the callback reads only element 0.
	 */
	private Integer currentpage = 1;
	private Integer pagesize = 1;

	/**
	 * Fixed name in the external storage root; the camera writes the photo here and the camera
	 * branch of onActivityResult reads it back by the same path.
	 */
	private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
	/**
	 * The three request codes are 160, 161 and 162, distinct from RESUME_CODE 169, so
	 * onActivityResult can tell each result apart.
	 */
	private static final int CODE_GALLERY_REQUEST = 0xa0;
	private static final int CODE_CAMERA_REQUEST = 0xa1;
	private static final int CODE_RESULT_REQUEST = 0xa2;
	/**
	 * Same value, 0, as Activity.RESULT_CANCELED, which the picker, camera and crop screens return
	 * when the user backs out.
	 */
	private static final int RESULT_CANCELED = 0;
	// 裁剪图片的宽高
	private static int output_X = 480;
	private static int output_Y = 480;

	private ZDBApplication app;
	private byte[] mContent;
	private Bitmap myBitmap;
	// 设置简历自定义常量
	public final static int RESUME_CODE = 169;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try {
			context = getActivity().createPackageContext("com.example.zdxy",
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		app = ZDBApplication.getInstance();
		View view = inflater.inflate(R.layout.personal_main, null);
		// Must run before getcramer and getuser, which use the portrait and text views this
		// assigns.
		bindViews(view);
		getcramer();
		getuser();
		InitData();// 初始化个人信息

		personal_resume.setOnClickListener(this);
		personal_collect.setOnClickListener(this);
		personal_work_background.setOnClickListener(this);
		personal_look_history.setOnClickListener(this);
		personal_counsel.setOnClickListener(this);
		personal_advice.setOnClickListener(this);
		clear_cash.setOnClickListener(this);
		check_update.setOnClickListener(this);
		my_message.setOnClickListener(this);
		person_change.setOnClickListener(this);
		exit.setOnClickListener(this);

		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		getuser();
	}

	/**
	 * Calls person/findResume.do through the host BaseActivity's JSON service with its progress
	 * dialog, so the host must be a BaseActivity; results arrive in the handler callbacks below.
	 */
	private void getuser() {

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("user_id", app.getLoginUser().getUserId());
		parms.put("currentPage", currentpage);
		parms.put("pageSize", pagesize);
		try {
			((BaseActivity) getActivity())
					.getJsonHttpService(((BaseActivity) getActivity())
							.getProgressDiaglog())
					.callGetService("person/findResume.do", parms,
					NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception exception) {
							Toast.makeText(getActivity(), "访问服务器出错！", Toast.LENGTH_LONG)
									.show();
						}

						@Override
						public void onServiceFinished(NoteResult res) {
							// A null data field means no resume payload; the toast is the only
							// effect and the labels keep their current text.
							if (res.getData() == null) {
								Toast.makeText(getActivity(), "暂无数据~", Toast.LENGTH_LONG)
										.show();
							} else {
								Gson gs = new Gson();
								// The data object is turned back into JSON text by toString and
								// parsed a second time by Gson into Common to reach the resume
								// list.
								Common cm = gs.fromJson(res.getData()
										.toString(), Common.class);
								List<Resume> rll = cm.getResumeList();
								if (rll != null && rll.size() != 0) {
									// Only the first resume is used; a null or empty university or
									// name leaves that label as it was rather than blanking it.
									Resume r = rll.get(0);
									if (r.getUniversity() != null
											&& !r.getUniversity().toString()
													.equals("")) {
										info_school.setText(r.getUniversity()
												.toString() + "");
									}
									if (r.getName() != null
											&& !r.getName().toString()
													.equals("")) {
										user_name_pr.setText(r.getName()
												.toString() + "");
									}
								} else {
									Toast.makeText(getActivity(), "您暂未填写简历！", Toast.LENGTH_LONG)
											.show();

								}
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only wires the portrait's click; the chooser dialog is built fresh on each tap.
	 */
	private void getcramer() {
		portrait.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final CharSequence[] items = { "拍照", "相册" };
				// 创建对话框构建器
				AlertDialog dlg = new AlertDialog.Builder(getActivity())
						.setTitle("选择图片")
						// 设置选项
						.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							// 响应事件
							public void onClick(DialogInterface dialog,
									int item) {

								// 通过判断item的值来响应事件
								if (item == 1) {
									choseHeadImageFromGallery();
								} else {
									choseHeadImageFromCameraCapture();
								}
							}
						}).create();
				dlg.show();
			}
		});

	}

	private void choseHeadImageFromGallery() {

		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*"); // 设置文件类型
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);

		startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);

	}

	private void choseHeadImageFromCameraCapture() {
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSdcard()) {
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
		}
		startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any cancelled request, including the crop, returns here before the switch, so the
		// portrait is left unchanged.
		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(getActivity(), "取消", Toast.LENGTH_LONG).show();
			return;
		}
		switch (requestCode) {
		case CODE_GALLERY_REQUEST:
			cropRawPhoto(data.getData());
			break;

		case CODE_CAMERA_REQUEST:
			// The photo is read from the fixed temp file, not from the returned intent, which is
			// why the same mount check is repeated here.
			if (hasSdcard()) {
				File tempFile = new File(
						Environment.getExternalStorageDirectory(),
						IMAGE_FILE_NAME);
				cropRawPhoto(Uri.fromFile(tempFile));
			} else {
				Toast.makeText(getActivity(), "没有SDCard!", Toast.LENGTH_LONG).show();
			}

			break;

		case CODE_RESULT_REQUEST:
			// A crop result may carry no intent; then the portrait is not touched.
			if (data != null) {
				setImageToHeadView(data);
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks the system crop screen for a square area (aspect 1:1) scaled to 480 by 480; return-data
	 * true makes it send the bitmap back in the result extras under "data", read by
	 * setImageToHeadView.
	 */
	public void cropRawPhoto(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		// 设置裁剪
		intent.putExtra("crop", "true");

		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY : 裁剪图片宽高
		intent.putExtra("outputX", output_X);
		intent.putExtra("outputY", output_Y);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, CODE_RESULT_REQUEST);
	}

	private void setImageToHeadView(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// The cropped bitmap is only shown in the image view; nothing here writes it to a file
			// or sends it anywhere.
			Bitmap bitmap = extras.getParcelable("data");
			portrait.setImageBitmap(bitmap);
		}
	}

	/**
	 * Mounted means external storage is present and writable; any other state, such as read-only
	 * or removed, returns false.
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {

			return false;
		}
	}

	/**
	 * Reads the stored login name ("" if none) and fetches user info off the main thread, since
	 * SendPost.ps_info runs on this worker thread; the result goes back through the handler.
	 */
	public void InitData() {
		new Thread(new Runnable() {
			public void run() {
				SharedPreferences prefs = context.getSharedPreferences(
						"pe_username_lg", Context.MODE_PRIVATE);
				String plname = prefs.getString("lgPeName", "");
				SendPost sp = new SendPost();
				info2 = sp.ps_info(plname);

				// A Message posted to the handler carries info2 back to the thread that owns the
				// handler.
				Message msg = new Message();
				msg.obj = info2;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * handleMessage runs on that thread and not on the loader thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			info1 = (User_info) msg.obj;
		};
	};

	/**
	 * Dispatches by view id; each case starts one screen or action, and ids not listed fall to
	 * default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_work_background:
			Intent intent = new Intent(getActivity(),
					WorkExperienceActivity.class);
			startActivity(intent);
			break;
		case R.id.personal_look_history:
			Intent intent1 = new Intent(getActivity(),
					LookHistoryActivity.class);
			startActivity(intent1);
			break;
		case R.id.personal_resume:
			Intent intent2 = new Intent(getActivity(), ResumeActivity.class);
			// Started for a result under RESUME_CODE; see that constant for how the result is
			// handled.
			startActivityForResult(intent2, RESUME_CODE);
			break;
		case R.id.personal_collect:
			Intent intent3 = new Intent(getActivity(), CollectActivity.class);
			startActivity(intent3);
			break;
		case R.id.my_message:
			Intent intent4 = new Intent(getActivity(), MessageActivity.class);
			startActivity(intent4);
			break;
		case R.id.person_change:
			Intent intent5 = new Intent(getActivity(), Change_Password.class);
			startActivity(intent5);
			break;
		case R.id.personal_counsel:
			// ACTION_CALL places the call directly, unlike ACTION_DIAL, which only opens the
			// dialer with the number filled in.
			Intent phoneIntent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:4000000000"));

			startActivity(phoneIntent);
			break;
		case R.id.personal_advice:
			Intent intent6 = new Intent(getActivity(), OpinionActivity.class);
			startActivity(intent6);
			break;
		case R.id.clear_cash:
			Toast.makeText(getContext(), "清除完毕", Toast.LENGTH_SHORT).show();
			break;
		case R.id.check_update:
			
			// The Umeng agent runs the version check; the toast is shown straight after the call
			// returns.
			UmengUpdateAgent.forceUpdate(getContext());
			Toast.makeText(getContext(), "正在查询最新版本...", Toast.LENGTH_SHORT).show();
			
			break;
		case R.id.exit:
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("注销账户");
			builder.setMessage("确认退出当前用户吗？");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Opens the login screen with the extra "count" and finishes the host
					// activity, so Back does not return to the logged-in screens.
					Intent login = new Intent(getActivity(), LoginActivity.class);
					login.putExtra("count", "zhuangtai");
					startActivity(login);
					getActivity().finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					Toast.makeText(getActivity(), "取消成功", 2000).show();
				}
			});

			builder.show();
			break;
		default:
			break;
		}
	}

	/**
	 * The school label is bound to the view id TextView01; the remaining views use ids that match
	 * their field names.
	 */
	private void bindViews(View view) {
		include = (LinearLayout) view.findViewById(R.id.include);
		head_portrait_lan = (RelativeLayout) view
				.findViewById(R.id.head_portrait_lan);
		info_school = (TextView) view.findViewById(R.id.TextView01);
		user_name_pr = (TextView) view.findViewById(R.id.user_name_pr);
		portrait = (ImageView) view.findViewById(R.id.portrait);
		personal_work_background = (LinearLayout) view
				.findViewById(R.id.personal_work_background);
		tv_work_background = (TextView) view
				.findViewById(R.id.tv_work_background);
		personal_look_history = (LinearLayout) view
				.findViewById(R.id.personal_look_history);
		person_change = (LinearLayout) view.findViewById(R.id.person_change);
		tv_look_history = (TextView) view.findViewById(R.id.tv_look_history);
		personal_resume = (LinearLayout) view.findViewById(R.id.personal_resume);
		tv_my_resume = (TextView) view.findViewById(R.id.tv_my_resume);
		personal_collect = (LinearLayout) view
				.findViewById(R.id.personal_collect);
		tv_collection = (TextView) view.findViewById(R.id.tv_collection);

		personal_counsel = (LinearLayout) view
				.findViewById(R.id.personal_counsel);
		tv_counsel = (TextView) view.findViewById(R.id.tv_counsel);
		personal_advice = (LinearLayout) view.findViewById(R.id.personal_advice);
		tv_advice = (TextView) view.findViewById(R.id.tv_advice);
		clear_cash = (LinearLayout) view.findViewById(R.id.clear_cash);
		tv_clear_cash = (TextView) view.findViewById(R.id.tv_clear_cash);
		check_update = (LinearLayout) view.findViewById(R.id.check_update);
		tv_check_update = (TextView) view.findViewById(R.id.tv_check_update);
		my_message = (LinearLayout) view.findViewById(R.id.my_message);
		exit = (TextView) view.findViewById(R.id.exit);
	}

	/**
	 * Posts flag "2" to version.do: a null result shows the no-update toast, status 1 shows the
	 * update toast and opens SettingActivity, and any other status shows nothing.
	 */
	private void getUpdate() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flag", "2");
		
		try {
			((BaseActivity) getActivity())
					.getJsonHttpService(((BaseActivity) getActivity())
							.getProgressDiaglog())
					.callPostService("version.do", params, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceFinished(NoteResult result) {
							if (result == null) {
								Toast.makeText(getActivity(), "无更新版本", Toast.LENGTH_SHORT)
										.show();
							}else 
							if (result.getStatus() == 1) {
								Toast.makeText(getActivity(), "有更新版本", Toast.LENGTH_SHORT).show();
								
								
								Intent intent = new Intent(getActivity(),
										SettingActivity.class);
								startActivity(intent);
								 
							}

						}

						@Override
						public void onServiceError(Exception exception) {
							Toast.makeText(getActivity(), "访问服务器出错~", Toast.LENGTH_SHORT).show();
						}

					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
	}

}
