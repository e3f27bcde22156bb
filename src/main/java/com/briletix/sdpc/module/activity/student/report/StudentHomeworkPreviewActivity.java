/*
 * Shows a student's homework as a list of questions grouped by question type. start() reads
 * homeworkId from the Intent, sets the title, binds an adapter over quesDetails and calls
 * initData, which posts the homework id to the question-info endpoint. When the response status is
 * "1", the msg field is parsed into an AllQuesInfo whose summary fills the header views. Each
 * type's questions are appended to quesDetails, and the list index where each type starts goes
 * into quesTitleIndexs. render() uses those start indexes to show a type header above each type's
 * first question, and taps lead to AnswerStudentActivity with the homework id.
 */
package com.briletix.sdpc.module.activity.student.report;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.student.AllQuesDetail;
import com.briletix.sdpc.bean.entity.homework.student.AllQuesInfo;
import com.briletix.sdpc.bean.entity.homework.student.AllQuesTitle;
import com.briletix.sdpc.bean.entity.homework.teacher.HomeworkPreviewModel;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.other.AnswerStudentActivity;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

/**
 * 作业详情页面
 * 作业单科详情
 */
public class StudentHomeworkPreviewActivity extends BaseActivity {
    /**
     * Intent key for the exam number passed to AnswerStudentActivity.
     */
    public static String EXAM_NO = "examNo";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_menu)
    TextView rightMenu;
    @BindView(R.id.right_icon)
    ImageView rightIcon;

    @BindView(R.id.img_jiantou)
    View imgJiantou;

    @BindView(R.id.ll_tii)
    LinearLayout llTii;
    @BindView(R.id.txt_gong)
    TextView txtGong;
    @BindView(R.id.txt_zhongtixing)
    TextView txtZhongtixing;
    @BindView(R.id.line_next)
    RelativeLayout lineNext;


    @BindView(R.id.ll_ti)
    LinearLayout llTi;
    @BindView(R.id.txt_total_type)
    TextView txtTotalType;
    @BindView(R.id.txt_total_num)
    TextView txtTotalNum;
    @BindView(R.id.txt_total_score)
    TextView txtTotalScore;
    @BindView(R.id.txt_end_time)
    TextView txtEndTime;

    @BindView(R.id.lv_project)
    ListView lvProject;


    private BasicAdapter adapter;
    private String homeworkId;
    /**
     * Holds the parsed response; render reads type names and counts from it, so it is set before
     * the adapter is notified.
     */
    private AllQuesInfo allQuestion;

    List<HomeworkPreviewModel> datas = new ArrayList<>();

    //储存有题型标题的索引
    List<Integer> quesTitleIndexs = new ArrayList<>();
    //储存所有的题目详情
    public List<AllQuesDetail> quesDetails = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_preview_student_single;
    }

    @Override
    protected void start() {

        // homeworkId is sent in the request and put on every Intent to the answer page.
        homeworkId = getIntent().getStringExtra("homeworkId");

        initTitle();
        // The adapter must exist before initData, which calls adapter.notifyDataSetChanged
        // straight away.
        initAdapter();
        initData();


    }

    public void initTitle() {
        title.setText("三年级(1) 班语文最后一课");
    }

    public void initData() {
        String url = "http://192.168.1.22:8091/student/homework/getAllQuesInfo";
        RequestParams params = new RequestParams(this);
        // Sends subject as the fixed value "1".
        params.addFormDataPart("subject", "1");
        params.addFormDataPart("hid", homeworkId);
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(Headers headers, JSONObject jsonObject) {
                super.onSuccess(headers, jsonObject);
                // If the status is not "1" or msg is absent, the list stays empty.
                if (jsonObject.getString("status").equals("1")) {
                    if (jsonObject.containsKey("msg")) {
                        String msg = jsonObject.getString("msg");
                        allQuestion = JsonUtils.getParser().fromJson(msg, AllQuesInfo.class);
                        // A null parse result leaves the header views and the list unchanged.
                        if (allQuestion == null) {
                            return;
                        }
                        txtTotalType.setText("" + allQuestion.getTotalType());
                        txtTotalNum.setText("" + allQuestion.getTotalNum());
                        txtEndTime.setText(allQuestion.getEndTime());
                        // The first type always starts at index 0.
                        quesTitleIndexs.add(0);
                        //加载数据
                        if (allQuestion != null && allQuestion.getData().size() != 0) {
                            for (int i = 0; i < allQuestion.getData().size(); i++) {
                                if (allQuestion.getData().get(i).getQues() != null) {
                                    quesDetails.addAll(allQuestion.getData().get(i).getQues());
                                }
                                // The start index of type i is the sum of getTypeQuesNum over
                                // types 0 to i-1. For example, counts 3, 0 and 2 give [0, 3, 3].
                                // Headers stay aligned with their questions only if each type's
                                // ques list holds getTypeQuesNum entries.
                                int num = 0;
                                if (i > 0) {
                                    for (int n = 0; n < i; n++) {
                                        num += allQuestion.getData().get(n).getTypeQuesNum();
                                    }
                                    quesTitleIndexs.add(num);
                                }
                            }
                        }
                        // Refreshes the list once quesDetails and quesTitleIndexs are filled.
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });

        // This runs right after the request is queued, before any response, so it redraws the list
        // as it stands then.
        adapter.notifyDataSetChanged();
    }


    public void initAdapter() {
        // The adapter is given quesDetails itself, so entries added to that list appear after a
        // notify.
        adapter = new BasicAdapter<AllQuesDetail>(activity, quesDetails, R.layout.item_homework_previewe2) {
            @Override
            protected void render(ViewHolder holder, AllQuesDetail item, int position) {
                LinearLayout relaListType = holder.getSubView(R.id.line_list_type);
                TextView subView = holder.getSubView(R.id.txt_list_num);
                WebView webTitle = holder.getSubView(R.id.web_subject_main_text2);

                // Each question title is HTML, loaded into a WebView with no base URL.
                webTitle.loadDataWithBaseURL(null, item.getTitle(), "text/html", "UTF-8", null);


                // A row at a type's start position shows that type's header, and lastIndexOf maps
                // the position back to the type. If a type has zero questions, two starts coincide
                // and lastIndexOf returns the later type, the one whose questions start there.
                if (quesTitleIndexs.contains(position)) {
                    relaListType.setVisibility(View.VISIBLE);
                    int i = quesTitleIndexs.lastIndexOf(position);
                    holder.setText(R.id.txt_list_num, "(共" + allQuestion.getData().get(i).getTypeQuesNum() + "题)");
                    holder.setText(R.id.txt_list_type, allQuestion.getData().get(i).getTypeName());
                } else {
                    relaListType.setVisibility(View.GONE);
                }

                // Holds the x of the last ACTION_DOWN; it is an array so the anonymous listener
                // can write to it.
                final float[] x0 = {0};

                // The listener goes on the toolbar title, not on the row, and each render replaces
                // the previously set listener.
                title.setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            //当手指按下的时候
                            x0[0] = event.getX();

                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            //当手指离开的时候
                            float x1 = event.getX();
                            // Opens the answer page when the finger moved less than 10 px in
                            // either direction between down and up.
                            if (Math.abs(x1 - x0[0]) < 10) {
                                //未明显向右滑动时进入答题页
                                Intent intent = new Intent(activity, AnswerStudentActivity.class);
                                intent.putExtra("homeworkId", homeworkId);
                                startActivity(intent);
                            }

                        }
                        // Returning false lets the title view handle the event as usual.
                        return false;
                    }
                });

                // Each row's line_next2 opens the answer page with EXAM_NO and the homeworkId set.
                holder.getSubView(R.id.line_next2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(StudentHomeworkPreviewActivity.this, AnswerStudentActivity.class);
                        // Passes a fixed string as the exam number.
                        intent.putExtra(EXAM_NO, "examskdfksd");
                        intent.putExtra("homeworkId", homeworkId);
                        startActivity(intent);
                    }
                });
            }
        };
        lvProject.setAdapter(adapter);
    }
}
