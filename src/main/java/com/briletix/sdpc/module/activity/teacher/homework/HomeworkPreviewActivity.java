/*
 * Shows a list of homework questions for preview, each row rendering its question body in a
 * WebView with delete, tap-to-open and next controls. start runs four steps in a fixed order: set
 * the title, add the list footer, build the adapter over datas, then fill datas and notify.
 * initData must come after initAdapter because it calls adapter.notifyDataSetChanged, which would
 * throw on a null adapter. Row listeners change datas and refresh the same adapter. A static field
 * exposes the live instance between onCreate and onDestroy.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.teacher.HomeworkPreviewModel;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeworkPreviewActivity extends BaseActivity {
    @BindView(R.id.internet_error_ll)
    LinearLayout internetErrorLl;

    @BindView(R.id.list_ti)
    ListView listTi;
    @BindView(R.id.txt_tixing_num)
    TextView txtTixingNum;
    @BindView(R.id.txt_ti_num)
    TextView txtTiNum;

    private BasicAdapter<HomeworkPreviewModel> adapter;
    /**
     * Rows of the list; the adapter is built over this list and each row's delete listener removes
     * from it by position.
     */
    List<HomeworkPreviewModel> datas = new ArrayList<>();

    /**
     * Points at the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy when it still points at this instance.
     */
    public static HomeworkPreviewActivity homeworkPreviewActivity = null;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeworkPreviewActivity = this;
    }

    @Override
    protected void onDestroy() {
        // An older instance destroyed after a newer one was created leaves the newer reference in
        // place.
        if (homeworkPreviewActivity == this) {
            homeworkPreviewActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_preview;
    }

    @Override
    protected void start() {
        initTitle();
        initView();
        initAdapter();
        initData();
    }

    public void initTitle() {
        title.setText("预览作业");
    }

    public void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_listbottom, null);
        // The footer is added here, before initAdapter calls setAdapter, since older platform
        // versions reject addFooterView once an adapter is set.
        listTi.addFooterView(view);
    }

    public void initData() {
        // Eight fresh models give eight rows; nothing sets their fields here, so each row shows
        // whatever getTitle returns for a new model.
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
        adapter = new BasicAdapter<HomeworkPreviewModel>(activity, datas, R.layout.item_homework_previewe) {
            @Override
            protected void render(ViewHolder holder, HomeworkPreviewModel item, int position) {

                // Only the first row shows the type header block, and every later row hides it
                // with GONE so it takes no space. Both branches set visibility so the result never
                // depends on the row view's earlier state.
                if (position != 0) {
                    holder.getSubView(R.id.rela_list_type).setVisibility(View.GONE);
                } else {
                    holder.getSubView(R.id.rela_list_type).setVisibility(View.VISIBLE);
                }
                WebView title = holder.getSubView(R.id.web_subject_main_text);
                // A null base URL with text/html and UTF-8 loads the title as an HTML document;
                // datas.get(position) is the same element as item.
                title.loadDataWithBaseURL(null, datas.get(position).getTitle(), "text/html", "UTF-8", null);
                holder.onClick(R.id.txt_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this row was rendered; the refresh
                        // re-renders the rows, so each listener is rebuilt with its new position.
                        datas.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });

                // One-element arrays let the anonymous listener keep the down X and Y between events.
                // Each render creates fresh arrays, so this state belongs to the current binding.
                final float[] fStartX = {0};
                final float[] fStartY = {0};
                title.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            fStartX[0] = event.getX();
                            fStartY[0] = event.getY();
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            float fEndX = event.getX();
                            // Counts as a tap when the finger moved less than 10 px in either
                            // direction, both horizontally and vertically.
                            // Example: down at 100 and up at 105 gives 5, which opens the detail;
                            // up at 130 gives 30, which does not.
                            if (Math.abs(fEndX - fStartX[0]) < 10
                                    && Math.abs(event.getY() - fStartY[0]) < 10) {
                                Intent intent = new Intent(activity, HomeworkPreviewDetailActivity.class);
                                startActivity(intent);
                            }
                        }
                        // Returning false leaves every event unconsumed, so the WebView keeps its
                        // own touch handling alongside this tap check.
                        return false;
                    }
                });
                // The next control opens the same detail screen as a tap; neither intent carries
                // extras, so the detail screen is not told which row was chosen.
                holder.getSubView(R.id.line_next).setOnClickListener(new View.OnClickListener() {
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

    @OnClick(R.id.txt_preveiw)
    public void onViewClicked() {
        Intent intent = new Intent(activity, ReleaseHomeworkActivity.class);
        startActivity(intent);
    }
}
