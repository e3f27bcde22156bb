/*
 * Shows a grade-level report for one test. Header text comes from intent extras. A POST to the
 * test-info endpoint returns the test's subjects and, for each subject, its class ids, which fill
 * a grid with one cell per class. start wires the listeners and issues the single request that
 * fills subjectSelectList and subjectList; both are appended in the same loop, so index k of one
 * matches index k of the other. A popup list on the right menu switches subject by swapping the
 * grid's contents, and tapping a class opens ClassReportListActivity with the current report
 * context.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.ClassReportEntity;
import com.briletix.sdpc.bean.entity.SubjectEntity;
import com.briletix.sdpc.bean.entity.SubjectSelectEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.ClassReportAdapter;
import com.briletix.sdpc.module.adapter.SubjectAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.PopupWindowUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.UIUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.GrapeGridview;

import java.util.ArrayList;
import java.util.List;

public class GradeReportActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_menu)
    TextView right_menu;

    @BindView(R.id.subject_tv)
    TextView subject_tv;
    @BindView(R.id.report_name_tv)
    TextView report_name_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.gridTitle_tv)
    TextView gridTitle_tv;
    @BindView(R.id.grade_report_gv)
    GrapeGridview grade_report_gv;
    private ClassReportAdapter adapter;
    private String gread;
    private String report_name;
    private String time;
    private String subject;
    private String testId;
    /**
     * Holds one entry per subject in response order, each with that subject's classes; filled once
     * by getClassList and read by position when a subject is picked in the popup.
     */
    private List<SubjectSelectEntity> subjectSelectList = new ArrayList<>();

    /**
     * Backs the grid; it is changed in place with clear/addAll, and every change is followed by
     * notifyDataSetChanged on the adapter.
     */
    private List<ClassReportEntity> classReportlist = new ArrayList<>();

    private boolean isFirst = true;
    @BindView(R.id.guide_mask_ll)
    LinearLayout guide_mask_ll;
    private String zhks;
    private PopupWindow popWindow;
    
    /**
     * Popup width in pixels, read from R.dimen.dp120 when the view binding runs.
     */
    @BindDimen(R.dimen.dp120) int popWindowWidth;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_grade_report;
    }

    /**
     * Lists the subject choices shown in the popup, parallel to subjectSelectList; the selected
     * flag marks the subject whose classes the grid shows.
     */
    ArrayList<SubjectEntity> subjectList = new ArrayList<>();
    SubjectAdapter subjectAdapter = new SubjectAdapter(subjectList);
    private String subjectOne = "0";
    private int reportType;

    @Override
    protected void start() {
        title.setText("年级报告");
        // The guide overlay appears only on first use; the preference key is flipped at once so
        // later launches skip it, and tapping the overlay hides it.
        if (SharePreferenceUtils.getIsFirst(this, "grade_report_guide_first")) {
            guide_mask_ll.setVisibility(View.VISIBLE);
            SharePreferenceUtils.changeToSecond(this, "grade_report_guide_first");
        }
        testId = getIntent().getStringExtra("id");
        gread = getIntent().getStringExtra("gread");
        subject = getIntent().getStringExtra("subject");
        report_name = getIntent().getStringExtra("report_name");
        time = getIntent().getStringExtra("time");
        zhks = getIntent().getStringExtra("zhks");
        // Defaults to 1 when the extra is absent; it is only passed on to ClassReportListActivity.
        reportType = getIntent().getIntExtra("reportType", 1);
        // The zhks extra must be present, since it is dereferenced here; "0" hides the subject
        // menu, "1" shows it, and any other value keeps the layout's visibility.
        if (zhks.equals("0")) {
            right_menu.setVisibility(View.GONE);
        } else if (zhks.equals("1")) {
            right_menu.setVisibility(View.VISIBLE);
        }
        
        right_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap, after the request may already have filled
                // subjectList, and is reused afterwards; a tap while it is shown closes it.
                if (popWindow == null) {
                    initSubjectSelectPop();
                }
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    // Opening turns the arrow up and dims the activity to 0.7; the dismiss
                    // listener in initSubjectSelectPop restores both, so every way of closing
                    // resets them.
                    ResourcesUtils.setDrawable(right_menu, 0, 0, R.drawable.ic_subject_select_arrow_up, 0);
                    PopupWindowUtils.show(popWindow, right_menu, 0);
                    UIUtils.dimBackground(activity, 0.7f);
                }
            }
        });

        subject_tv.setText(FormatUtils.formatGrade(gread) + FormatUtils.formatSubject(subject));
        time_tv.setText(time);
        report_name_tv.setText(report_name);
        gridTitle_tv.setText(FormatUtils.formatGrade(gread) + FormatUtils.formatSubject(subject) + " 各班报告");
        guide_mask_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide_mask_ll.setVisibility(View.GONE);
            }
        });
        adapter = new ClassReportAdapter(this, classReportlist);
        grade_report_gv.setAdapter(adapter);
        grade_report_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ClassReportListActivity.class);
                intent.putExtra("gread", gread);
                intent.putExtra("subject", subject);
                intent.putExtra("report_name", report_name);
                intent.putExtra("time", time);
                intent.putExtra("testId", testId);
                intent.putExtra("zhks", zhks);
                // position indexes classReportlist, which holds only the classes of the currently
                // selected subject, so the class id sent matches the tapped cell.
                intent.putExtra("class_number", classReportlist.get(position).getClassId());
                intent.putExtra("reportType", reportType);
                startActivity(intent);
            }
        });
        getClassList();
    }

    private void getClassList() {
        showLoadDialog();
        String url = "https://api.app.example/teacher/test/testInfo";
        RequestParams params = new RequestParams(this);
        // Sends the test id and the saved token as form fields; the loading dialog shown above is
        // closed in both onSuccess and onFailure.
        params.addFormDataPart("testId", testId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, BuilderProvider.getBuilder(), new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject resposeJson) {
                super.onSuccess(resposeJson);
                // Status "0" means success; any other status shows the server's msg as a toast and
                // leaves the grid unchanged.
                if (resposeJson.getString("status").equals("0")) {
                    JSONObject jsonObject = resposeJson.getJSONObject("data");
                    // data.class maps each subject id to an array of class ids, and data.subject
                    // lists the subject ids in display order.
                    JSONObject classObject = jsonObject.getJSONObject("class");
                    JSONArray subjectArray = jsonObject.getJSONArray("subject");
                    // With no subjects nothing is added, and the grid is refreshed while still
                    // empty.
                    if (subjectArray == null || subjectArray.size() == 0) {
                        //没加载出科目
                    } else {
                        // A single subject leaves nothing to choose, so the arrow is removed and
                        // the menu ignores taps.
                        if (subjectArray.size() == 1) {
                            //如果只有一个科目
                            ResourcesUtils.setDrawable(right_menu, 0, 0, 0, 0);
                            right_menu.setClickable(false);
                        } else {
                            ResourcesUtils.setDrawable(right_menu, 0, 0, R.drawable.ic_subject_select_arrow_down, 0);
                        }
                        // Example: subject ["2","5"] and class {"2":["1","3"],"5":["4"]} give two
                        // SubjectSelectEntity entries, holding 1班,3班 and 4班, and two SubjectEntity
                        // entries with ids 2 and 5.
                        for (int i = 0; i < subjectArray.size(); i++) {
                            String subjectSub = subjectArray.getString(i);
                            SubjectSelectEntity subjectSelectEntity = new SubjectSelectEntity();
                            subjectSelectEntity.setSubjectId(subjectSub);
                            JSONArray classArray = classObject.getJSONArray(subjectSub);
                            List<ClassReportEntity> list = new ArrayList<ClassReportEntity>();
                            for (int j = 0; j < classArray.size(); j++) {
                                ClassReportEntity entity = new ClassReportEntity();
                                entity.setClassId(classArray.getString(j));
                                entity.setClassName(classArray.getString(j)+"班");
                                list.add(entity);
                            }
                            subjectSelectEntity.setList(list);
                            subjectSelectList.add(subjectSelectEntity);
                            SubjectEntity subjectEntity = new SubjectEntity();
                            subjectEntity.setId(subjectSub);
                            subjectEntity.setName(FormatUtils.formatSubject(subjectSub));
                            // A subject of "0" from the intent is replaced by the first subject of
                            // the response, which then becomes the preselected entry shown on
                            // right_menu.
                            if (subject.equals("0")) {
                                subject = subjectArray.getString(0);
                            }
                            right_menu.setText(FormatUtils.formatSubject(subject));
                            if (subject.equals(subjectEntity.getId())) {
                                subjectEntity.setSelected(true);
                            }
                            subjectList.add(subjectEntity);
                        }
                        // The grid is first filled with the classes of the selected subject, or of
                        // the first subject in the response when none is selected.
                        if (subjectSelectList.size() > 0) {
                            // Takes the last selected entry, defaulting to 0; with subject "5" in
                            // the example above, index 1 is chosen and the grid shows 4班.
                            int selectedIndex = 0;
                            for (int k = 0; k < subjectList.size(); k++) {
                                if (subjectList.get(k).isSelected()) {
                                    selectedIndex = k;
                                }
                            }
                            classReportlist.addAll(subjectSelectList.get(selectedIndex).getList());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(GradeReportActivity.this, resposeJson.getString("msg"), Toast.LENGTH_SHORT).show();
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

    private void initSubjectSelectPop() {
        View menuView = LayoutInflater.from(activity).inflate(R.layout.layout_select_subject, null);
        // The width is fixed by popWindowWidth and the height wraps the subject list.
        popWindow = new PopupWindow(menuView, popWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set and outside touch enabled, a tap outside dismisses the popup,
        // which runs the listener below.
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ResourcesUtils.setDrawable(right_menu, 0, 0, R.drawable.ic_subject_select_arrow_down, 0);
                UIUtils.dimBackground(activity, 1.0f);
            }
        });

        ListView lvSubject = (ListView) menuView.findViewById(R.id.lv_subject);
        lvSubject.setAdapter(subjectAdapter);
        lvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped subject as selected and clears the flag on all others;
                // tapping the subject that is already selected only closes the popup.
                for (int i = 0; i < subjectList.size(); i++) {
                    SubjectEntity entity = subjectList.get(i);
                    if (i == position) {
                        if (!entity.isSelected()) {
                            entity.setSelected(true);
                            subjectAdapter.notifyDataSetChanged();
                            String subjectId = entity.getId();
                            subjectOne = subjectId;
                            subject = subjectId;
                            if (subjectSelectList.size() > 0) {
                                // show only the classes of the newly selected subject
                                classReportlist.clear();
                                // position indexes subjectSelectList as well, because both lists
                                // were built in the same order.
                                classReportlist.addAll(subjectSelectList.get(position).getList());
                                adapter.notifyDataSetChanged();
                            }
                            right_menu.setText(entity.getName());
                            // The header and grid title are rebuilt with the new subject so that
                            // they match the grid.
                            subject_tv.setText(FormatUtils.formatGrade(gread) + FormatUtils.formatSubject(subject));
                            gridTitle_tv.setText(FormatUtils.formatGrade(gread) + FormatUtils.formatSubject(subject) + " 各班报告");
                            subjectAdapter.notifyDataSetChanged();
                        }
                    } else {
                        entity.setSelected(false);
                    }
                }
                // Dismissing also runs the dismiss listener, which restores the down arrow and
                // undims the screen.
                popWindow.dismiss();
            }
        });
    }
}
