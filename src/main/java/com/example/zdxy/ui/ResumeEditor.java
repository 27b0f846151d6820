/*
 * Lets the logged-in user edit a resume and send it to the server. getview fills the form from
 * string extras of the launching Intent. The gender radio group keeps the field need in step with
 * the chosen button. Tapping title_top_empty runs go, which checks the fields in a fixed order and
 * stops at the first one that fails, showing a toast. When every check passes, go builds a Resume,
 * posts it, and closes the screen only on a status-0 reply. getview must run before the click
 * listeners are attached, because it is what assigns title_top_empty and the gender views.
 */
package com.example.zdxy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.Resume;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;

public class ResumeEditor extends  BaseActivity{

    private EditText rs_editor_my;
    /**
     * Gender sent with the resume, either "男" or "女". getview sets it from the Intent, and the
     * radio group listener updates it after each tap.
     */
    private String need;

    private ZDBApplication app;
    private TextView mTitle_top_bar;
    private ImageView mBack;
    private TextView mTitle_top_empty;
    private LinearLayout mTitle_top_oc;
    private TextView mRs_editor_;
    private EditText mRs_editor_name;
    private  RadioButton mPs_rs_gender_man,mPs_rs_gender_woman;
    private RadioGroup mPs_rs_gender ;
    private EditText mRs_editor_to_live;
    private EditText rs_work;
    private EditText mRs_editor_area;
    private EditText mRs_editor_birthday;
    private EditText mRs_editor_phone;
    private EditText mRs_editor_email;
    private EditText mRs_editor_school;
    private TextView title_top_empty;
    private Context name = null;
    private   ScrollView mScro1;
    private TableLayout mRs_show_table;
    private Button mRs_editor_add_education;
    private EditText mRs_editor_school_year;
    private EditText mRs_editor_professional;
    private CheckBox  mRs_editor_night_one,mRs_editor_night_two,mRs_editor_night_three,mRs_editor_night_four,
    mRs_editor_night_five,mRs_editor_night_six,mRs_editor_night_seven;

    private CheckBox   mRs_editor_noon_one,mRs_editor_noon_two,mRs_editor_noon_three,mRs_editor_noon_four,
            mRs_editor_noon_five,mRs_editor_noon_six,mRs_editor_noon_seven;
    private CheckBox  mRs_editor_morning_one,mRs_editor_morning_two,mRs_editor_morning_three,mRs_editor_morning_four,
            mRs_editor_morning_five,mRs_editor_morning_six,mRs_editor_morning_seven;

    /**
     * Accepted phone format: exactly eleven digits, starting with 1, with 3, 5, 7 or 8 as the
     * second digit. Because matches() must cover the whole string, "13800000000" passes, while
     * "12800000000" and a twelve-digit number both fail.
     */
    private String phoneRegex = "[1][3578]\\d{9}";
    private String emailRegex ="^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_resume_editor);
        // Must come before the setOnClickListener on title_top_empty, because that view is only
        // looked up inside getview.
        getview();
        app= ZDBApplication.getInstance();

        mBack =(ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(onclickListener);
        title_top_empty.setOnClickListener(onclickListener);
        // getview has already set need with the gender it checked; a tap changes it.
        mPs_rs_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获取变更后的选中项的ID
                if (checkedId == mPs_rs_gender_man.getId()) {

                    need = "男";
                } else if (checkedId == mPs_rs_gender_woman.getId()) {

                    need = "女";
                }
            }
        });
    }


    /**
     * Looks up the form views and pre-fills them from the Intent extras. The keys cross over:
     * extra "area" fills mRs_editor_to_live, which go later sends as area, while extra "live"
     * fills mRs_editor_area, which go sends as expect_sal.
     */
    private  void  getview(){
        Intent intent = getIntent();
        mScro1 = (ScrollView) findViewById(R.id.scro1);
        mRs_editor_ = (TextView) findViewById(R.id.rs_editor_);
        mRs_editor_name = (EditText) findViewById(R.id.rs_editor_name);
        mRs_editor_name.setText(intent.getStringExtra("name"));
        mPs_rs_gender = (RadioGroup) findViewById(R.id.ps_rs_gender);
        mPs_rs_gender_man = (RadioButton) findViewById(R.id.ps_rs_gender_man);
        mPs_rs_gender_woman = (RadioButton) findViewById(R.id.ps_rs_gender_woman);
        // Only an exact "女" selects the woman button. Any other value, including a missing extra,
        // checks the man button, so need always holds a value once getview returns.
        if("女".equals(intent.getStringExtra("gender"))){
            mPs_rs_gender_woman.setChecked(true);
            need = "女";
        }else{
            mPs_rs_gender_man.setChecked(true);
            need = "男";
        }

        mRs_editor_to_live = (EditText) findViewById(R.id.rs_editor_to_live);
        mRs_editor_to_live.setText(intent.getStringExtra("area"));
        rs_work = (EditText) findViewById(R.id.rs_work);
        rs_work.setText(intent.getStringExtra("expect_job"));
        mRs_editor_area = (EditText) findViewById(R.id.rs_editor_area);
        mRs_editor_area.setText(intent.getStringExtra("live"));

        mRs_editor_birthday = (EditText) findViewById(R.id.rs_editor_birthday);
        mRs_editor_birthday.setText(intent.getStringExtra("birthday"));
        mRs_editor_phone = (EditText) findViewById(R.id.rs_editor_phone);
        mRs_editor_phone.setText(intent.getStringExtra("phone"));
        mRs_editor_email = (EditText) findViewById(R.id.rs_editor_email);
        mRs_editor_email.setText(intent.getStringExtra("email"));
        mRs_editor_school = (EditText) findViewById(R.id.rs_editor_school);
        mRs_editor_school.setText(intent.getStringExtra("school"));

        title_top_empty = (TextView) findViewById(R.id.title_top_empty);
        rs_editor_my = (EditText) findViewById(R.id.rs_editor_my);
        rs_editor_my.setText(intent.getStringExtra("my"));

    }



    /**
     * Shared by the back image and the title_top_empty view, and dispatched on the clicked view's
     * id.
     */
    View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.back:
                    finish();
                    break;
                case R.id.title_top_empty:
                    go();
                    break;


                default:
                    break;
            }
        }
    };


    /**
     * Works as one else-if chain, so a single tap shows at most one toast, for the first failing
     * field. The order is name, birthday, to_live, area, work, phone, school, then introduction.
     * The resume is built and posted only when every earlier branch is skipped.
     */
    private  void  go(){
        if (mRs_editor_name.getText().toString()==null||mRs_editor_name.getText().toString().equals("")){
            Toast.makeText(this,"输入名字哦~",Toast.LENGTH_SHORT).show();
        }else
        if (mRs_editor_birthday.getText().toString()==null||mRs_editor_birthday.getText().toString().equals("")){
            Toast.makeText(this,"输入生日哦~",Toast.LENGTH_SHORT).show();
        }else
        if (mRs_editor_to_live.getText().toString()==null||mRs_editor_to_live.getText().toString().equals("")){
            Toast.makeText(this,"输入曾做过的兼职哦~",Toast.LENGTH_SHORT).show();
        }else
            if (mRs_editor_area.getText().toString()==null||mRs_editor_area.getText().toString().equals("")){
                Toast.makeText(this,"输入期望工资哦~",Toast.LENGTH_SHORT).show();
            }else
                if (rs_work.getText().toString()==null||rs_work.getText().toString().equals("")){
                    Toast.makeText(this,"输入期望工作区域哦~",Toast.LENGTH_SHORT).show();
                }else
        if(!mRs_editor_phone.getText().toString().matches(phoneRegex)){
            Toast.makeText(this,"请输入正确的联系方式",Toast.LENGTH_SHORT).show();
        }else
        if (mRs_editor_school.getText().toString()==null||mRs_editor_school.getText().toString().equals("")){
            Toast.makeText(this,"输入学校哦~",Toast.LENGTH_SHORT).show();
        }else
            if (rs_editor_my.getText().toString()==null||rs_editor_my.getText().toString().equals("")){
                Toast.makeText(this,"介绍下自己吧",Toast.LENGTH_SHORT).show();
            }else
                if (need==null || need.equals("")){
                    need = "男";
                }else
                {
                    // user_id and telNo come from the logged-in user held by the application,
                    // while the phone typed in the form goes separately into telephone.
                    Resume resume = new Resume();
                    resume.setUser_id(app.getLoginUser().getUserId());
                    resume.setTelNo(app.getLoginUser().getTelNo());
                    resume.setName(mRs_editor_name.getText().toString());
                    resume.setGender(need);
                    resume.setExpect_job(rs_work.getText().toString());
                    resume.setBirthday(mRs_editor_birthday.getText().toString());
                    resume.setArea(mRs_editor_to_live.getText().toString());
                    resume.setExpect_sal(mRs_editor_area.getText().toString());
                    resume.setTelephone(mRs_editor_phone.getText().toString());
                    resume.setE_mail(mRs_editor_email.getText().toString());
                    resume.setUniversity(mRs_editor_school.getText().toString());
                    resume.setSelf_introduction(rs_editor_my.getText().toString());

                    try {
                        // Posts resume to person/modify_resume.do and reads the reply as a
                        // NoteResult.
                        getJsonHttpService(getProgressDiaglog()).callPostService("person/modify_resume.do", resume,
                                NoteResult.class,
                                new JsonHttpServiceHandler<NoteResult>() {
                                    @Override
                                    public void onServiceError(Exception error) {
                                        // On a connection error only a toast is shown and the
                                        // screen stays open, so the user can tap again with the
                                        // same input.
                                        Toast.makeText( ResumeEditor.this,"服务器连接异常",Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onServiceFinished(NoteResult res) {
                                        // Status 1 keeps the editor open for another try, and
                                        // status 0 closes it after the success toast. Any other
                                        // status shows nothing and leaves the screen as it is.
                                        if (res.getStatus() == 1){
                                            Toast.makeText(ResumeEditor.this, "修改失败！", Toast.LENGTH_SHORT).show();
                                        }else if (res.getStatus()==0){
                                            Toast.makeText(ResumeEditor.this, "修改成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }

                                    }
                                });

                    } catch (UnsupportedEncodingException e) {
                        // An encoding failure is only printed to the log; the user gets no toast.
                        e.printStackTrace();
                    }

                }


    }
}
