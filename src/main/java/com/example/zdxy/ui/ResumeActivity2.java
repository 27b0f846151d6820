/*
 * Shows the user's resume, which it loads on a worker thread, and offers either creating a new
 * resume or amending the existing one. InitData reads the stored login name and calls
 * SendPost.ps_resume_send off the UI thread. It posts the result to handler, which stores it in
 * resume and fills the text views on the UI thread. The amend button needs resume to be set and
 * passes resume2 to AmendResumeMain. The create button opens NewResumeMain only while resume is
 * null.
 */
package com.example.zdxy.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.entity.Resume;
import com.example.zdxy.util.SendPost;

/**
 * 类名称：ResumeActivity2
 * 该界面是简历的编辑主界面
 */
public class ResumeActivity2 extends BaseActivity {

    private Button back;//退出
    private Button new_resume;//创建新简历
    private Button amend_resume;//修改当前简历
    private TextView re_datauls_name;
    private TextView re_datauls_phont;
    private TextView re_datauls_gender;
    private TextView re_datauls_email;
    private TextView re_datauls_school;
    private TextView re_datauls_job;
    private TextView re_datauls_salary;
    private TextView re_datauls_area;
    private TextView re_datauls_introduce;
    private TextView title_top_bar;
    private TextView re_time;

    /**
     * resume is assigned by handler on the UI thread and is what both buttons test; resume2 is
     * assigned by the worker thread and is what the amend button sends. Once the message is
     * handled, both refer to the same Resume.
     */
    private Resume resume;
    private Resume resume2;
    @SuppressWarnings("deprecation")
    private Context packageContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // 获取另一个共享用区域的context
            packageContext = this.createPackageContext("com.example.zdxy", // 指示想要创建的Context的程序包名
                    Context.CONTEXT_IGNORE_SECURITY); // 表示以
            // 可写的
            // 方式创建Context
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_my);
        back=(Button)findViewById(R.id.back);
        title_top_bar=(TextView)findViewById(R.id.title_top_bar);
        new_resume=(Button)findViewById(R.id.new_resume);
        amend_resume=(Button)findViewById(R.id.amend_resume);
        re_datauls_name=(TextView)findViewById(R.id.re_datauls_name);
        re_datauls_phont=(TextView)findViewById(R.id.re_datauls_phont);
        re_datauls_gender=(TextView)findViewById(R.id.re_datauls_gender);
        re_datauls_email=(TextView)findViewById(R.id.re_datauls_email);
        re_datauls_school=(TextView)findViewById(R.id.re_datauls_school);
        re_datauls_job=(TextView)findViewById(R.id.re_datauls_job);
        re_datauls_salary=(TextView)findViewById(R.id.re_datauls_salary);
        re_datauls_area=(TextView)findViewById(R.id.re_datauls_area);
        re_datauls_introduce=(TextView) findViewById(R.id.re_datauls_introduce);
        re_time=(TextView)findViewById(R.id.re_time);
        amend_resume.setOnClickListener(onclickListener);
        back.setOnClickListener(onclickListener);
        new_resume.setOnClickListener(onclickListener);
        title_top_bar.setText("我的简历");

        InitData();
    }
        /**
         * 点击事件
         */
        View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:// 点击返回
                    // Uses the normal back behaviour, so the activity finishes as if the system
                    // back key were pressed.
                    onBackPressed();
                    break;
                /**
                 *修改数据
                 */
                case R.id.amend_resume:
                    if(resume==null){
                    Toast.makeText(ResumeActivity2.this, "您还没有简历，请创建简历！",Toast.LENGTH_SHORT).show();
                    }else{
                    Intent intent = new Intent(ResumeActivity2.this, AmendResumeMain.class);
                        Bundle bundle=new Bundle();
                    // resume2 must hold a Serializable Resume for putSerializable; it is the same
                    // object handler stored in resume.
                    bundle.putSerializable("resume",resume2);//输入值
                        intent.putExtras(bundle);
                    startActivity(intent);
                    // Closes this screen once the amend screen is started, so it is not returned
                    // to afterwards.
                    finish();
                        }
                    break;
                /**
                 *创建新简历
                 */
                case R.id.new_resume:
                    // Creating is allowed only while no resume has been loaded; otherwise a toast
                    // points to the amend button.
                    if(resume==null){
                        Intent intent = new Intent(ResumeActivity2.this, NewResumeMain.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(ResumeActivity2.this, "已有简历请下方点击修改",Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                     break;
            }

        }
    };
    /**
     * 接收子线程查询到的简历并显示
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is null when ps_resume_send returns null, which leads to the "create a new
            // resume" prompt.
            resume=(Resume)msg.obj;
            if(resume==null){
                Toast.makeText(ResumeActivity2.this, "请创建新的简历",Toast.LENGTH_SHORT).show();
            }else{
                re_datauls_name.setText(resume.getName());
                re_datauls_phont.setText(resume.getTelephone());
                re_datauls_gender.setText(resume.getGender());
                re_datauls_email.setText(resume.getE_mail());
                re_datauls_school.setText(resume.getUniversity());
                re_datauls_job.setText(resume.getExpect_job());
                re_datauls_salary.setText(resume.getExpect_sal());
                re_datauls_area.setText(resume.getArea());
                re_datauls_introduce.setText(resume.getSelf_introduction());
                // Shows the resume's time as the string it already holds, without formatting it
                // here.
                re_time.setText(resume.getString_time());
            }
        }
    };
    //子线程查询简历后发送给主线程
    public void InitData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                //提交的数据
                String plname = packageContext.getSharedPreferences("pe_username_lg", // 从资源文件中获取相应的xml文件名字
                        Context.MODE_PRIVATE) // 以指定的方式访问
                        .getString("lgPeName", // xml 中参数名
                                ""); // 如果没找到该用户名，返回
                SendPost post=new SendPost();
                // Runs on the worker thread and must not touch views, so the result only goes out
                // through the message.
                resume2=post.ps_resume_send(plname);
                Message msg=new Message();//创建新的消息实例
                msg.obj=resume2;//将数据存贮
                // Queues the message for handler, which runs it later on the UI thread.
                handler.sendMessage(msg);//发送消息
            }
        }).start();//开启线程
    }

}
