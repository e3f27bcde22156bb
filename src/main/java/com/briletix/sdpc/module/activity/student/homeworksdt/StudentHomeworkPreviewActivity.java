/*
 * Shows a student's homework preview. start sets the title, builds a ListView adapter over the
 * questions list, then posts a form request for the question info. On a status "1" response, the
 * JSON in msg is parsed into quesInfo and the summary views are filled. Each type's non-null
 * question list is then appended to questions, and each type's starting position is recorded in
 * typeStartIndexes. Row rendering reads typeStartIndexes to decide which rows carry a type header,
 * and quesInfo is passed on to AnswerStudentActivity when a question is tapped.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

import android.content.Intent;
import android.os.Bundle;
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
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.student.AllQuesDetail;
import com.briletix.sdpc.bean.entity.homework.student.AllQuesInfo;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.other.AnswerStudentActivity;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class StudentHomeworkPreviewActivity extends BaseActivity {

    /**
     * Extra key under which the next-question button passes its value to AnswerStudentActivity.
     */
    public static String examNoKey = "examNo";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.right_menu)
    TextView rightMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txt_gong)
    TextView txtGong;
    @BindView(R.id.txt_total_type)
    TextView txtTotalType;
    @BindView(R.id.txt_zhongtixing)
    TextView txtZhongtixing;
    @BindView(R.id.ll_ti)
    LinearLayout llTi;
    @BindView(R.id.txt_total_num)
    TextView txtTotalNum;
    @BindView(R.id.ll_tii)
    LinearLayout llTii;
    @BindView(R.id.txt_total_score)
    TextView txtTotalScore;
    @BindView(R.id.txt_end_time)
    TextView txtEndTime;

    @BindView(R.id.img_jiantou)
    View imgJiantou;
    @BindView(R.id.line_next)
    RelativeLayout lineNext;
    @BindView(R.id.lv_project)
    ListView lvProject;
    private String homeworkId;    //作业ID

    private BasicAdapter adapter;
    /**
     * Entry k is the position in questions of the first question of type k, and lastIndexOf(position)
     * maps back to k. Example: types with 3, 2 and 4 questions give [0, 3, 5].
     */
    List<Integer> typeStartIndexes = new ArrayList<>();
    public List<AllQuesDetail> questions = new ArrayList<>();
    /**
     * Null until the first successful response; both the row renderer and the tap handler read it,
     * and rows exist only once questions has been filled from it.
     */
    private AllQuesInfo quesInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_preview_student_single;
    }

    @Override
    protected void start() {
        homeworkId = getIntent().getStringExtra("homeworkId");

        initTitle();
        // The adapter is created before the request is sent, because the response callback calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        loadQuesInfo();
    }

    public void initTitle() {
        title.setText("三年级(1) 班语文最后一课");
    }

    public void loadQuesInfo() {
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", "1");
        params.addFormDataPart("hid", "99");

        HttpRequest.post("http://192.168.1.22:8091/student/homework/getAllQuesInfo", params, BuilderProvider.getBuilder(), new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(Headers headers, JSONObject s) {
                handleResponse(headers, s);
            }

            /**
             * 请求题目信息
             */
            protected void handleResponse(Headers headers, JSONObject response) {
                super.onSuccess(headers, response);
                // Any other status, or a missing msg key, leaves the lists and the summary views
                // untouched.
                if (response.getString("status").equals("1") && response.containsKey("msg")) {
                    String msg = response.getString("msg");
                    quesInfo = JsonUtils.getInstance().fromJson(msg, AllQuesInfo.class);
                    //总题型数
                    txtTotalType.setText(quesInfo.getTotalType() + "");
                    //总题目数
                    txtTotalNum.setText(quesInfo.getTotalNum() + "");
                    txtEndTime.setText(quesInfo.getEndTime());

                    //构造从题型数据列表到题目数据列表的变化规则
                    typeStartIndexes.add(0);
                    // The 0 added just above is type 0's start; later starts are added inside the
                    // loop. Nothing clears questions or typeStartIndexes first, so each response
                    // appends to whatever earlier responses left.
                    if (quesInfo != null && quesInfo.getData() != null && quesInfo.getData().size() != 0) {
                        for (int i = 0; i < quesInfo.getData().size(); i++) {
                            if(quesInfo.getData().get(i).getQues() != null) {
                                // A type whose ques list is null contributes no rows but still
                                // gets a start entry below.
                                questions.addAll(quesInfo.getData().get(i).getQues());
                            }
                            if (i > 0) {//第一个题型不用计算
                                //累加求和前面各题型的题目数
                                int index = 0;
                                // The start of type i is the sum of getTypeQuesNum over types 0 to
                                // i-1, so headers line up only if each type's getTypeQuesNum
                                // equals the size of its ques list. Example: with counts 2, 1, 5
                                // and i = 2, j runs over 0 and 1, giving index = 2 + 1 = 3.
                                for (int j = 0; j < i; j++) {
                                    index += quesInfo.getData().get(j).getTypeQuesNum();
                                }
                                typeStartIndexes.add(index);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        });
        adapter.notifyDataSetChanged();
    }

    public void initAdapter() {
        adapter = new BasicAdapter(activity, questions, R.layout.item_homework_previewe2) {
            @Override
            protected void render(ViewHolder holder, Object item, int position) {
                AllQuesDetail aqd = (AllQuesDetail) item;
                renderItem(holder, aqd, position);
            }

            protected void renderItem(ViewHolder holder, AllQuesDetail item, int position) {
                //题型头
                LinearLayout lineListType = holder.getSubView(R.id.line_list_type);
                TextView txtListNum = holder.getSubView(R.id.txt_list_num);

                WebView webecview = holder.getSubView(R.id.web_subject_main_text2);
                // Each question title is rendered as HTML in a WebView, with no base URL.
                webecview.loadDataWithBaseURL(null, item.getTitle(), "text/html", "UTF-8", null);
                //如果当前位置是题型起始位置
                if (typeStartIndexes.contains(position)) {
                    lineListType.setVisibility(View.VISIBLE);
                    // lastIndexOf maps the position back to its type: with [0, 3, 5], position 3
                    // gives type 1, while position 4 fails the contains check above and gets no
                    // header.
                    int questionTypeIndex = typeStartIndexes.lastIndexOf(position);
                    //设置题型中题目的数量
                    holder.setText(R.id.txt_list_num, "(共" + quesInfo.getData().get(questionTypeIndex).getTypeQuesNum() + "题)");
                    //设置题型类名
                    holder.setText(R.id.txt_list_type, quesInfo.getData().get(questionTypeIndex).getTypeName());
                } else {
                    // Set in both branches because a reused row view could still carry the
                    // visibility from its last position.
                    lineListType.setVisibility(View.GONE);
                }
                //判断点击的是滑动还是点击
                final float[] xDown = {0};
                // xDown is a one-element array so this anonymous listener can update the down
                // position, since captured locals must be effectively final.
                webecview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            xDown[0] = event.getX();
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // An up event less than 10 px horizontally from the down point counts
                            // as a tap and opens AnswerStudentActivity with the whole quesInfo.
                            // For example, down at x 100 and up at 106 opens it, while up at 130
                            // does not; vertical movement is not checked.
                            if (Math.abs(event.getX() - xDown[0]) < 10) {
                                Intent intent = new Intent(activity, AnswerStudentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(AllQuesInfo.KEY, quesInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        // Returning false leaves the event to the WebView, so its own scrolling
                        // and touch handling still run.
                        return false;
                    }
                });
                //下一题
                View viewNext = holder.getSubView(R.id.line_next2);
                viewNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes a fixed value under examNoKey rather than anything taken from
                        // this row.
                        Intent intent = new Intent(StudentHomeworkPreviewActivity.this, AnswerStudentActivity.class);
                        intent.putExtra(examNoKey, "examskdfksd");
                        startActivity(intent);
                    }
                });
            }
        };
        lvProject.setAdapter(adapter);
    }
}
