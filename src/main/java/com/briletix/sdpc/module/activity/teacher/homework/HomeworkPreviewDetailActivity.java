/*
 * Shows one question's detail: start sets the title text and loads a fixed HTML body into the
 * WebView, and the other bound views keep what the layout gives them.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;

public class HomeworkPreviewDetailActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_subject_type)
    TextView txtSubjectType;
    @BindView(R.id.txt_subject_num)
    TextView txtSubjectNum;
    @BindView(R.id.web_subject_main_text)
    WebView webSubjectMainText;
    @BindView(R.id.txt_nandu)
    TextView txtNandu;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.txt_qufendu)
    TextView txtQufendu;
    @BindView(R.id.line_next)
    RelativeLayout lineNext;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.txt_right_answer)
    TextView txtRightAnswer;
    @BindView(R.id.txt_knowledge)
    TextView txtKnowledge;
    @BindView(R.id.txt_pubindex)
    TextView txtPubindex;
    @BindView(R.id.txt_score)
    TextView txtScore;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_preview_detail;
    }

    @Override
    protected void start() {
        initTitle();
        // The charset is given inside the MIME type so the escaped non-ASCII characters are read
        // as UTF-8; the null encoding argument means the data is not base64.
        webSubjectMainText.loadData("\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72", "text/html; charset=UTF-8", null);
    }

    public void initTitle() {
        title.setText("题目详情");
    }

}
