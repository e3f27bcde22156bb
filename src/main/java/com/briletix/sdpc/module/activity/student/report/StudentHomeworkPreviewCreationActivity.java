/*
 * Shows a student's homework preview: posts the homework id from the launching intent to a server
 * and fills summary texts and a list of questions grouped by type. start runs initTitle,
 * initAdapter and initData in that order, because the network callback calls notifyDataSetChanged
 * on the adapter. The callback appends every type's questions to quesDetails, the list handed to
 * the adapter. It also records in quesTitleIndexs the list positions where each type's header row
 * appears. Tapping a question's web view with little sideways movement opens AnswerStudentActivity
 * with the homework id and nums.
 */
package com.briletix.sdpc.module.activity.student.report;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.other.AnswerStudentActivity;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

public class StudentHomeworkPreviewCreationActivity extends BaseActivity {

    /**
     * The bound views have package visibility so the generated binding class can assign them.
     */
    @BindView(R.id.title)
    TextView title;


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


    //适配器
    private BasicAdapter adapter;
    //试题info
    private AllQuesInfo allQuestion;


    /**
     * Sent as the form field hid and passed on to the answer page; it is null when the intent
     * carries no such extra.
     */
    private String homeworkId;
    /**
     * Stays 0 unless the response holds at least two question types.
     */
    private int nums ;
    /**
     * One entry per list row, with the questions of all types flattened in type order.
     */
    public List<AllQuesDetail> quesDetails = new ArrayList<>();
    /**
     * Entry k is the list position of the header for type k in getData.
     */
    List<Integer> quesTitleIndexs = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_preview_student;
    }

    @Override
    protected void start() {
        homeworkId = getIntent().getStringExtra("homeworkId");

        initTitle();

        initAdapter();

        // Runs last because the response callback refreshes the adapter that initAdapter creates.
        initData();
    }

    public void initTitle(){
        title.setText("三年级(1) 班语文最后一课");
    }

    public void initData(){

        String url = "http://192.168.1.22:8091/student/homework/getAllQuesInfo";
        RequestParams param = new RequestParams(this);
        // The subject field is always sent as "1".
        param.addFormDataPart("subject", "1");
        param.addFormDataPart("hid", homeworkId);

        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        HttpRequest.post(url, param, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(Headers headers, JSONObject jsonObject) {
                // Any status other than "1", or a response without "msg", leaves the list empty.
                if(jsonObject.getString("status").equals("1")){
                    if(jsonObject.containsKey("msg")){
                        String msg = jsonObject.getString("msg");
                        // The msg field holds a JSON text that is parsed a second time into
                        // AllQuesInfo.
                        allQuestion = JsonUtils.getParser().fromJson(msg, AllQuesInfo.class);
                        if(allQuestion==null){
                            return;
                        }


                        // Concatenating with an empty string turns the values into text before
                        // they are shown.
                        txtTotalType.setText(""+allQuestion.getTotalType());
                        txtTotalNum.setText(""+allQuestion.getTotalNum());
                        txtEndTime.setText(allQuestion.getEndTime());

                        //第0项 题目类型标题
                        quesTitleIndexs.add(0);
                        //遍历
                        if(allQuestion.getData()!=null&&allQuestion.getData().size()!=0){
                            // Position 0 was recorded above for the first type, even when getData
                            // is null or empty, so this loop only adds headers for i greater than
                            // 0.
                            for(int i=0;i<allQuestion.getData().size();i++){
                                // A type with a null question list adds no rows, but header
                                // positions below are computed from getTypeQuesNum rather than
                                // from the rows actually added.
                                if(allQuestion.getData().get(i).getQues()!=null){
                                    quesDetails.addAll(allQuestion.getData().get(i).getQues());
                                }
                                // The header position for type i is the question count of all
                                // earlier types. For counts 3, 2, 4 the headers fall on 0, 3 and
                                // 5.
                                int num = 0;
                                if(i>0){
                                    // The prefix sum is rebuilt from zero for each i instead of
                                    // being carried over from the previous type.
                                    for(int j=0;j<i;j++){
                                        // nums keeps its last value after the loops and is later
                                        // sent to the answer page. For counts 3, 2, 4 it ends as
                                        // 5.
                                        nums = num + allQuestion.getData().get(j).getTypeQuesNum();
                                        num = nums;
                                    }
                                    //当前题目类型标题的index
                                    quesTitleIndexs.add(num);
                                }
                            }
                        }

                        // Called only after all rows and header positions are in place, so the
                        // adapter renders rows and headers that match.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public void initAdapter(){
        // Each row renders one AllQuesDetail from quesDetails using the item layout given here.
        adapter = new BasicAdapter<AllQuesDetail>(this,quesDetails,R.layout.item_homework_previewe_zuti) {
            @Override
            protected void render(ViewHolder holder, AllQuesDetail item, int position) {
                LinearLayout relaListType = (LinearLayout) holder.getSubView(R.id.line_list_type);
                TextView subView = (TextView) holder.getSubView(R.id.txt_list_num);

                WebView webTitle  = ( WebView)holder.getSubView(R.id.web_subject_main_text);
                // The question title is HTML and is loaded with no base URL.
                webTitle.loadDataWithBaseURL(null,item.getTitle(),"text/html","UTF-8", null);


                // quesTitleIndexs is in type order, so the last index of this position in it is
                // also the index into getData for the header text.
                if(quesTitleIndexs.contains(position)){
                    relaListType.setVisibility(View.VISIBLE);
                    //第几个题目类型
                    int indexOfData = quesTitleIndexs.lastIndexOf(position);
                    // With counts 3, 2 and 4, position 3 is found at index 1, so this row shows
                    // the second type's name and a count of 2.
                    holder.setText(R.id.txt_list_num,"(共"+allQuestion.getData().get(indexOfData).getTypeQuesNum()+"题)");
                    holder.setText(R.id.txt_list_type,allQuestion.getData().get(indexOfData).getTypeName());
                }else{
                    // Rows whose position is not a recorded header hide the type header block.
                    relaListType.setVisibility(View.GONE);
                }

                // A one-element array lets the anonymous listener store the x value from the down
                // event, because captured locals cannot be reassigned.
                final float [] x0 = {0};
                webTitle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //按下时记录横坐标
                        if (event.getAction()==(MotionEvent.ACTION_DOWN)){
                            x0[0] =  event.getX();
                        }
                        //松开时横向位移小于10则打开答题页
                        if (event.getAction()==(MotionEvent.ACTION_UP)){
                            float x =event.getX();
                            // The horizontal change is tested in either direction, so only a
                            // short move opens the answer page.
                            if (Math.abs(x-x0[0]) < 10 ){
                                Intent intent = new Intent(StudentHomeworkPreviewCreationActivity.this,AnswerStudentActivity.class);
                                // Every row sends the same nums value, and the tapped position is
                                // not passed; the answer page reads it as a String.
                                intent.putExtra("nums",String.valueOf(nums));
                                intent.putExtra("homeworkId", homeworkId);
                                startActivity(intent);
                            }
                        }
                        // Returning false leaves the event to the WebView, so it still handles
                        // scrolling and its own touches.
                        return false;
                    }
                });

            }
        };
        // The adapter is attached here, before initData, so the later refresh reaches this list.
        lvProject.setAdapter(adapter);
    }
}
