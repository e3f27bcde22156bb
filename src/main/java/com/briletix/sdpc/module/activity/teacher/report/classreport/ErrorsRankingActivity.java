/*
 * Lists the questions of a class test in two rankings, high and low, switched by a segment
 * control. start reads the test parameters from the Intent, wires the segment listener and the
 * list click handler, and attaches an ErrorsAdapter that begins on highList. getData then posts
 * the parameters and fills both lists from the response's high and low arrays. resetData swaps
 * which list the adapter shows. A tap opens ErrorsDetailActivity with the test parameters plus the
 * tapped question's scores, read from the list that matches the selected segment. The adapter and
 * the click handler share both lists, so a tap position indexes whichever list is currently shown.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.ErrorsEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.ErrorsAdapter;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * @ 功能：错题排行
 */
public class ErrorsRankingActivity extends BaseActivity {
  /**
   * getData appends entries to these same list objects, which are handed to the adapter in start
   * and resetData.
   */
  private List<ErrorsEntity> highList = new ArrayList<>();
  private List<ErrorsEntity> lowList = new ArrayList<>();
  @BindView(R.id.segmentControlView)
  SegmentControlView segmentControlView;
  @BindView(R.id.errors_lv)
  ListView errorsLv;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.internet_error_ll)
  LinearLayout internet_error_ll;
  private ErrorsAdapter adapter;
  /**
   * unionTestId is held as a string even though it arrives as an int extra, because it is sent on
   * as a form field and as a string extra.
   */
  private String testId, gread, subject, class_number,unionTestId;
  @Override
  protected int getLayoutResId() {
    return R.layout.activity_errors_ranking;
  }

  @Override
  protected void start() {
    title.setText("错题排行");
    Intent intent = getIntent();
    testId = intent.getStringExtra("testId");
    gread = intent.getStringExtra("gread");
    subject = intent.getStringExtra("subject");
    class_number = intent.getStringExtra("class_number");
    // The extra is read as an int; when it is absent, the default -1 becomes the string "-1",
    // which is both sent in the request and forwarded to the detail screen.
    unionTestId = String.valueOf(intent.getIntExtra("unionTestId", -1));
    // Segment index 0 shows highList and index 1 shows lowList; see resetData.
    segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
      @Override
      public void onSegmentChanged(int newSelectedIndex) {
        resetData(newSelectedIndex);
      }
    });
    // The adapter starts on highList, the same list that segment index 0 selects.
    adapter = new ErrorsAdapter(this, highList);
    // The adapter receives the same string form of unionTestId, including "-1" when the extra was
    // missing.
    adapter.setUnionTestId(unionTestId);
    errorsLv.setAdapter(adapter);
    errorsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ErrorsRankingActivity.this, ErrorsDetailActivity.class);
        intent.putExtra("testId", testId);
        intent.putExtra("gread", gread);
        intent.putExtra("subject", subject);
        intent.putExtra("class_number", class_number);
        intent.putExtra("unionTestId", unionTestId);
        // The position is resolved against the list of the selected segment, which must be the
        // list the adapter is showing; for example, with segment 1 selected, tapping the third row
        // reads lowList.get(2).
        if (segmentControlView.getSelectedIndex() == 0) {
          intent.putExtra("questionId", highList.get(position).getQuestion_id());
          intent.putExtra("full_score", highList.get(position).getFull_score());
          intent.putExtra("avg_score_rate", highList.get(position).getAvg_score_rate());
          intent.putExtra("gread_avg_score_rate", highList.get(position).getGread_avg_score_rate());
          intent.putExtra("gread_score_rate", highList.get(position).getGread_score_rate());
          intent.putExtra("score_rate", highList.get(position).getScore_rate());
          // isLow tells the detail screen which ranking the question came from: false here, true
          // for segment 1.
          intent.putExtra("isLow", false);
        }else if (segmentControlView.getSelectedIndex() == 1){
          intent.putExtra("isLow", true);
          intent.putExtra("questionId", lowList.get(position).getQuestion_id());
          intent.putExtra("full_score", lowList.get(position).getFull_score());
          intent.putExtra("avg_score_rate", lowList.get(position).getAvg_score_rate());
          intent.putExtra("gread_avg_score_rate", lowList.get(position).getGread_avg_score_rate());
          intent.putExtra("gread_score_rate", lowList.get(position).getGread_score_rate());
          intent.putExtra("score_rate",lowList.get(position).getScore_rate());
        }
        // If another index is selected, the Intent carries only the shared test parameters.
        startActivity(intent);
      }
    });
    // The request runs after the adapter and listeners are in place, so its results can refresh
    // the list as soon as they arrive.
    getData();
  }

  private void getData() {
    showLoadDialog();
    String url = "https://app.api.exam-platform.example/teacher/classreport/AppendixD";
    OkHttpClient.Builder builder = BuilderProvider.getBuilder();
    RequestParams params = new RequestParams(this);
    params.addFormDataPart("testId", testId);
    params.addFormDataPart("subject", subject);
    params.addFormDataPart("gread", gread);
    // As in the form the diagnosis screen builds, the class number is sent under the key "class".
    params.addFormDataPart("class", class_number);
    params.addFormDataPart("unionTestId", unionTestId);
    params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
    HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
      @Override
      protected void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        // Status "0" is success; any other value hides the list, shows the error layout and toasts
        // msg.
        if (jsonObject.getString("status").equals("0")) {
          JSONObject obj = jsonObject.getJSONObject("data");
          JSONArray array_1 = obj.getJSONArray("high");
          JSONArray array_2 = obj.getJSONArray("low");
          // Each high entry copies the same eight string fields as the low loop and is flagged
          // isHighScore true; low entries are flagged false.
          for (int i = 0; i < array_1.size(); i++) {
            JSONObject obj_1 = array_1.getJSONObject(i);
            ErrorsEntity entity = new ErrorsEntity();
            entity.setFull_score(obj_1.getString("full_score"));
            entity.setAvg_score_rate(obj_1.getString("avg_score_rate"));
            entity.setGread_avg_score_rate(obj_1.getString("gread_avg_score_rate"));
            entity.setGread_score_rate(obj_1.getString("gread_score_rate"));
            entity.setqNo(obj_1.getString("qNo"));
            entity.setTypes(obj_1.getString("types"));
            entity.setQuestion_id(obj_1.getString("question_id"));
            entity.setScore_rate(obj_1.getString("score_rate"));
            entity.setIsHighScore(true);
            highList.add(entity);
          }
          for (int i = 0; i < array_2.size(); i++) {
            JSONObject obj_1 = array_2.getJSONObject(i);
            ErrorsEntity entity = new ErrorsEntity();
            entity.setFull_score(obj_1.getString("full_score"));
            entity.setAvg_score_rate(obj_1.getString("avg_score_rate"));
            entity.setGread_avg_score_rate(obj_1.getString("gread_avg_score_rate"));
            entity.setGread_score_rate(obj_1.getString("gread_score_rate"));
            entity.setqNo(obj_1.getString("qNo"));
            entity.setTypes(obj_1.getString("types"));
            entity.setQuestion_id(obj_1.getString("question_id"));
            entity.setScore_rate(obj_1.getString("score_rate"));
            entity.setIsHighScore(false);
            lowList.add(entity);
          }
          // A single refresh after both loops; the view shows highList unless the segment was
          // switched while the request was running.
          adapter.notifyDataSetChanged();
          errorsLv.setVisibility(View.VISIBLE);
          // The error layout is hidden explicitly so that success always leaves only the list
          // visible.
          internet_error_ll.setVisibility(View.GONE);
        } else {
          errorsLv.setVisibility(View.GONE);
          internet_error_ll.setVisibility(View.VISIBLE);
          Toast.makeText(ErrorsRankingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
        }
        cancelLoadDialog();
      }

      @Override
      public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        // A network failure hides the list and shows the error layout, without a toast.
        errorsLv.setVisibility(View.GONE);
        internet_error_ll.setVisibility(View.VISIBLE);
        cancelLoadDialog();
      }
    });
  }

  /**
   * Only indexes 0 and 1 change the adapter's list; any other value just scrolls.
   */
  private void resetData(int type) {
    if(type==0){
      adapter.setList(highList);
    }else if(type==1){
      adapter.setList(lowList);
    }
    // Jumps back to the first row so the new list is not shown at the old scroll position.
    errorsLv.setSelection(0);
  }
}
