/*
 * Shows a teacher's per-class exam report screen: a header built from the grade, class number and
 * subject passed in the launching intent, and a grid of the class's students loaded from a server
 * request. Each student tile opens that student's report, and a separate row opens the class-wide
 * report. When the exam is marked "zhks" as "1" and the account type is not 3, a popup list lets
 * the user switch subject. Switching re-runs the same request with the new subject. The subject
 * list itself is filled only from the first non-empty response.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.StudentReportEntity;
import com.briletix.sdpc.bean.entity.SubjectEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.teacher.report.personalreport.TeacherRoleStudentReportActivity;
import com.briletix.sdpc.module.adapter.StudentReportAdapter;
import com.briletix.sdpc.module.adapter.SubjectAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.PopupWindowUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.UIUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.GrapeGridview;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * The bound views are filled by ClassReportListActivity_ViewBinding, so they can only be used once
 * the base activity has bound the layout returned by getLayoutResId.
 */
public class ClassReportListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subject_tv)
    TextView subject_tv;
    @BindView(R.id.report_name_tv)
    TextView report_name_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.gridTitle_tv)
    TextView gridTitle_tv;
    @BindView(R.id.personal_report_gv)
    GrapeGridview personal_report_gv;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.guide_mask_ll)
    LinearLayout guide_mask_ll;
    private StudentReportAdapter adapter;
    private String testId;
    private String gread;
    private String subject;
    private String report_name;
    private String class_number;
    private String time;
    private String zhks;
    private String isUnion;
    /**
     * This one list backs the grid adapter and is also indexed by the tile click handler, so
     * positions in the grid always match entries here. Each successful response clears and refills
     * it.
     */
    private List<StudentReportEntity> list = new ArrayList<>();
    /**
     * Stays true until a response carries a non-empty subject array, so the popup's subject list
     * is built once and is not appended again on later reloads.
     */
    private boolean isFirst = true;
    /**
     * Popup width in pixels, resolved from the dp120 dimension at bind time.
     */
    @BindDimen(R.dimen.dp120)
    int popWindowWidth;
    /**
     * Entries shown in the subject popup. At most one is flagged selected: the one whose id equals
     * the current subject.
     */
    ArrayList<SubjectEntity> subjectList = new ArrayList<>();
    SubjectAdapter subjectAdapter = new SubjectAdapter(subjectList);
    private String subjectOne = "0";
    @BindView(R.id.txt_change_subject)
    TextView txtChangeSubject;
    private PopupWindow popWindow;
  /**
   * Defaults to 1 when the launching intent has no "reportType" extra.
   */
  private int reportType;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_class_report_list;
    }

    @Override
    protected void start() {
        title.setText("班级报告");
        // The guide overlay appears only on the first visit. The flag is flipped right away, so
        // later visits skip it even if the overlay is never tapped.
        if(SharePreferenceUtils.getIsFirst(this,"class_report_guide_first")){
            guide_mask_ll.setVisibility(View.VISIBLE);
            SharePreferenceUtils.changeToSecond(this,"class_report_guide_first");
        }
        testId = getIntent().getStringExtra("testId");
        gread = getIntent().getStringExtra("gread");
        subject = getIntent().getStringExtra("subject");
        report_name = getIntent().getStringExtra("report_name");
        time = getIntent().getStringExtra("time");
        zhks=getIntent().getStringExtra("zhks");
        class_number=getIntent().getStringExtra("class_number");
        // The launching intent's keys are spelled "gread" and "isunion", and these must match for
        // the values to arrive.
        reportType=getIntent().getIntExtra("reportType",1);
        isUnion=getIntent().getStringExtra("isunion");
        // Header reads grade, class number in parentheses, then subject, each formatted by
        // FormatUtils. The same pattern is rebuilt whenever the subject changes.
        subject_tv.setText(FormatUtils.formatGrade(gread)+"("+class_number+")班"+FormatUtils.formatSubject(subject));
        time_tv.setText(time);
        report_name_tv.setText(report_name);
        gridTitle_tv.setText(FormatUtils.formatGrade(gread)+"("+class_number+")班"+FormatUtils.formatSubject(subject)+" 班级报告");
        guide_mask_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide_mask_ll.setVisibility(View.GONE);
            }
        });
        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,ClassReportActivity.class);
                intent.putExtra("gread",gread);
                intent.putExtra("subject",subject);
                intent.putExtra("report_name",report_name);
                intent.putExtra("class_number",class_number);
                intent.putExtra("testId",testId);
                startActivity(intent);
            }
        });
        adapter=new StudentReportAdapter(this,list);
        personal_report_gv.setAdapter(adapter);
        personal_report_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(activity,TeacherRoleStudentReportActivity.class);
                // The position indexes the shared list directly. The type is sent as a String, so
                // a default of 1 arrives as "1".
                intent.putExtra("reportId",list.get(position).getId());
                intent.putExtra("pageType",Global.user.getIdentity());
                intent.putExtra("reportSubject",subject);
                intent.putExtra("reportType",reportType+"");
                startActivity(intent);
            }
        });

        // The null check comes first, so a missing "zhks" extra hides the switcher rather than
        // throwing.
        if(zhks!=null&&zhks.equals("1")&&Global.user.getAccountType()!=3){
            txtChangeSubject.setVisibility(View.VISIBLE);
        }else{
            txtChangeSubject.setVisibility(View.GONE);
        }

        txtChangeSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created lazily on the first tap and reused after that, so each tap
                // toggles it.
                if(popWindow==null){
                    initSubjectSelectPop();
                }
                if(popWindow.isShowing()){
                    popWindow.dismiss();
                }else{
                    // The up arrow and the 0.7 dim are undone by the popup's dismiss listener,
                    // which restores the down arrow and full brightness.
                    ResourcesUtils.setDrawable(txtChangeSubject,0,0,R.drawable.ic_subject_select_arrow_up,0);
                    PopupWindowUtils.show(popWindow,txtChangeSubject,0);
                    UIUtils.dimBackground(activity,0.7f);
                }
            }
        });
        getStudentList();
    }
    /**
     * Posts testId, class, subject and the stored token as form fields. It then rebuilds the
     * student grid from the response's "student" array and, on the first usable response, the
     * subject popup entries. It uses the current value of subject, so callers set that field
     * before calling.
     */
    private void getStudentList() {
        showLoadDialog();
        String url="https://app.api.exam-service.example/teacher/test/testClassInfo";
        OkHttpClient.Builder builder= BuilderProvider.getBuilder();
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("testId",testId);
        params.addFormDataPart("class",class_number);
        params.addFormDataPart("subject",subject);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback(){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // The list is cleared before the status is checked. A non-"0" status therefore
                // empties the grid and shows the server's "msg" in a toast.
                list.clear();
                if(jsonObject.getString("status").equals("0")){
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray studentArray=data.getJSONArray("student");
                    for(int i=0;i<studentArray.size();i++){
                        JSONObject studentObject=studentArray.getJSONObject(i);
                        StudentReportEntity entity=new StudentReportEntity();
                        entity.setId(studentObject.getString("id"));
                        entity.setClassNumber(studentObject.getString("class"));
                        entity.setName(studentObject.getString("sName"));
                        list.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                    if(isFirst){
                        JSONArray array=data.getJSONArray("subject");
                        // If the subject array is missing or empty, isFirst stays true and the
                        // next response tries again.
                        if(array!=null&&array.size()!=0){
                            // With only one subject there is nothing to switch to, so the arrow is
                            // removed and the label ignores taps.
                            if (array.size() == 1) {
                                ResourcesUtils.setDrawable(txtChangeSubject, 0, 0, 0, 0);
                                txtChangeSubject.setClickable(false);
                            } else {
                                ResourcesUtils.setDrawable(
                                        txtChangeSubject,
                                        0,
                                        0,
                                        R.drawable.ic_subject_select_arrow_down,
                                        0
                                );
                            }
                            for (int i = 0; i < array.size(); i++) {
                                String subjectId=array.getString(i);
                                SubjectEntity subjectEntity = new SubjectEntity();
                                subjectEntity.setId(subjectId);
                                subjectEntity.setName(FormatUtils.formatSubject(subjectId));
                                // A subject of "0" means none was chosen, so the first server
                                // subject is adopted. For example, with subject "0" and array
                                // ["3","5"], subject becomes "3" on the first pass, and entry "3"
                                // is marked selected below.
                                if (subject.equals("0")) {
                                    subject = array.getString(0);
                                }
                               subject_tv.setText(FormatUtils.formatGrade(gread)+"("+class_number+")班"+FormatUtils.formatSubject(subject));
                                gridTitle_tv.setText(FormatUtils.formatGrade(gread)+"("+class_number+")班"+FormatUtils.formatSubject(subject)+" 班级报告");
                                txtChangeSubject.setText(FormatUtils.formatSubject(subject));
                                // Marks the entry matching the current subject, so the popup opens
                                // with that subject highlighted.
                                if (subjectEntity.getId().equals(subject)) {
                                    subjectEntity.setSelected(true);
                                }
                                subjectList.add(subjectEntity);
                            }
                            isFirst=false;
                        }
                    }
                }else{
                    adapter.notifyDataSetChanged();
                    Toast.makeText(activity,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Builds the subject popup around the shared subjectAdapter, so entries added later by
     * getStudentList show up without rebuilding the popup.
     */
    private void initSubjectSelectPop() {
        View menuView = LayoutInflater.from(activity).inflate(R.layout.layout_select_subject, null, false);
        popWindow = new PopupWindow(
                menuView,
                popWindowWidth,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        // A background drawable, even a transparent one, is set together with outside-touchable so
        // a tap outside the popup dismisses it.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ResourcesUtils.setDrawable(txtChangeSubject, 0, 0, R.drawable.ic_subject_select_arrow_down, 0);
                UIUtils.dimBackground(activity, 1.0f);
            }
        });
        ListView lvSubject = (ListView) menuView.findViewById(R.id.lv_subject);
        lvSubject.setAdapter(subjectAdapter);
        lvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped entry ends up selected and all others are cleared. Tapping the
                // subject that is already selected triggers no reload and just closes the popup.
                for (int i = 0; i < subjectList.size(); i++) {
                    SubjectEntity entity = subjectList.get(i);
                    if (i == position) {
                        if (!entity.isSelected()) {
                            entity.setSelected(true);
                            subjectAdapter.notifyDataSetChanged();
                            String subjectId = entity.getId();
                            subjectOne = subjectId;
                            subject=subjectId;
                            // The request is asynchronous, so the header and label updates below
                            // run before the new student list arrives.
                            getStudentList();
                            txtChangeSubject.setText(entity.getName());
                            subject_tv.setText(FormatUtils.formatGrade(gread)+"("+class_number+")班"+FormatUtils.formatSubject(subject));
                            gridTitle_tv.setText(FormatUtils.formatGrade(gread)+"("+class_number+")班"+FormatUtils.formatSubject(subject)+" 班级报告");
                            subjectAdapter.notifyDataSetChanged();
                        }
                    } else {
                        entity.setSelected(false);
                    }
                }
                // Dismissing fires the dismiss listener, which restores the arrow and background
                // brightness after every selection.
                popWindow.dismiss();
            }
        });
    }
}
