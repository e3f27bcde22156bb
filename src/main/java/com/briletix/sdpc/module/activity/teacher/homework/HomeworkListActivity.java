/*
 * Shows homework details as a list in which each row renders HTML from its model's title in a
 * WebView. start makes the full-score row visible, attaches the adapter and then fills the datas
 * list that the adapter shares. Within each row, a tap on the WebView or a click on its line_next
 * view opens the preview detail screen. A tap is told apart from a swipe by how far the finger
 * moved horizontally. The view fields are assigned by HomeworkListActivity_ViewBinding before
 * start uses them.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.teacher.HomeworkPreviewModel;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情内容界面
 */
public class HomeworkListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_tixing_num)
    TextView txtTixingNum;
    @BindView(R.id.txt_ti_num)
    TextView txtTiNum;
    @BindView(R.id.txt_score_num)
    TextView txtScoreNum;
    @BindView(R.id.rl_full_score)
    RelativeLayout rlFullScore;
    @BindView(R.id.list_ti)
    ListView listTi;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internetErrorLl;
    /**
     * Created in initAdapter, so it is null until then. initData depends on it already existing.
     */
    private BasicAdapter<HomeworkPreviewModel> adapter;
    /**
     * This list is shared with the adapter, and render also reads it directly by position.
     */
    List<HomeworkPreviewModel> datas = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_list;
    }

    @Override
    protected void start() {
        title.setText("作业详情");
        initView();
        // initAdapter has to run before initData, because initData notifies the adapter after
        // filling the list.
        initAdapter();
        initData();
    }

    private void initView() {
        //作业下面的全屏问题详情按钮显示布局
        rlFullScore.setVisibility(View.VISIBLE);
    }

    /**
     * Eight HomeworkPreviewModel objects built with the default constructor are added, then the
     * list is announced to the adapter so the ListView shows eight rows.
     */
    public void initData() {
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        adapter.notifyDataSetChanged();
    }

    public void initAdapter() {
        // render runs for each row shown. It sets visibility, WebView content and listeners on
        // every call rather than only when the row is first created.
        adapter = new BasicAdapter<HomeworkPreviewModel>(activity, datas, R.layout.item_homework_four) {
            protected void render(ViewHolder holder, HomeworkPreviewModel item, int position) {
                // Only position 0 shows the rela_list_type header. Setting both states means a row
                // view reused at another position does not keep a stale visibility.
                if (position != 0) {
                    holder.getSubView(R.id.rela_list_type).setVisibility(View.GONE);
                } else {
                    holder.getSubView(R.id.rela_list_type).setVisibility(View.VISIBLE);
                }
                final WebView webView = (WebView) holder.getSubView(R.id.web_subject_main_text);
                // The HTML comes from datas by position rather than from item. These are the same
                // object as long as the adapter reads datas at that index.
                String s = datas.get(position).getTitle();
                // With a null base URL, the title string is loaded as an HTML document encoded in
                // UTF-8.
                webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
                // A one-element array lets the anonymous listener store the ACTION_DOWN x position
                // between events, since a captured local variable must be final.
                final float[] downX = {0};
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX[0] = event.getX();
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            final float upX = event.getX();
                            // The distance is unsigned. Down at 100 and up at 105 gives 5, which
                            // opens the detail. Up at 130 gives 30, which is ignored as a swipe.
                            // Up at 20 gives 80, which is ignored too.
                            if (Math.abs(upX - downX[0]) < 10) {
                                Intent intent = new Intent(activity, HomeworkPreviewDetailActivity.class);
                                startActivity(intent);
                            }
                        }
                        // Returning false leaves the event unconsumed, so the WebView still gets
                        // it and can scroll even when the detail screen is opened.
                        return false;
                    }
                });
                // The line_next view gives a plain click route to the same detail screen, with no
                // swipe test.
                View line = holder.getSubView(R.id.line_next);
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, HomeworkPreviewDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        listTi.setAdapter(adapter);
    }
}
