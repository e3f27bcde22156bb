/*
 * Shows a list of subjects in which each row holds its own nested list of sub-items, and tapping
 * any sub-item opens the homework preview detail screen. start sets the title, builds the outer
 * adapter over the shared datas list, then fills that list with placeholder models and asks the
 * adapter to refresh. Each time an outer row is rendered, initSubAdapter builds an inner adapter
 * for that row's sub-list and attaches it to the row's nested list view.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.teacher.HomeworkSubSubjectModel;
import com.briletix.sdpc.bean.entity.homework.teacher.HomeworkSubjectModel;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PiYueShuoMingActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list_shuoming)
    ListView listShuoming;
    List<HomeworkSubjectModel> datas = new ArrayList<>();
    private BasicAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pi_yue_shuo_ming;
    }

    @Override
    protected void start() {
        title.setText("批阅说明");
        // The adapter has to exist before initData runs, because initData ends by calling
        // notifyDataSetChanged on it; swapping these two calls would throw a NullPointerException.
        initAdapter();
        initData();
    }

    public void initData() {
        HomeworkSubjectModel subject = new HomeworkSubjectModel();
        List<HomeworkSubSubjectModel> subs = new ArrayList<>();
        subs.add(new HomeworkSubSubjectModel());
        subs.add(new HomeworkSubSubjectModel());
        subs.add(new HomeworkSubSubjectModel());
        subs.add(new HomeworkSubSubjectModel());
        subs.add(new HomeworkSubSubjectModel());
        subject.setSubs(subs);
        // One model instance is added three times, so all three outer rows render the same
        // five-entry sub-list.
        datas.add(subject);
        datas.add(subject);
        datas.add(subject);
        adapter.notifyDataSetChanged();
    }

    public void initAdapter() {
        adapter = new BasicAdapter<HomeworkSubjectModel>(activity, datas, R.layout.item_piyue_subject) {
            @Override
            protected void render(ViewHolder holder, HomeworkSubjectModel item, int position) {
                // The row's own holder is passed on so the inner adapter lands in this row's
                // nested list rather than another row's.
                initSubAdapter(item.getSubs(), holder, position);
            }
        };
        listShuoming.setAdapter(adapter);
    }

    public void initSubAdapter(List<HomeworkSubSubjectModel> subs, ViewHolder holder, int position) {
        BasicAdapter<HomeworkSubSubjectModel> subAdapter = new BasicAdapter<HomeworkSubSubjectModel>(activity, subs, R.layout.item_piyue_subject_sub) {
            @Override
            protected void render(ViewHolder holder, HomeworkSubSubjectModel item, int position) {
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, HomeworkPreviewDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        ((MyListView) holder.getSubView(R.id.list_sub)).setAdapter(subAdapter);
    }
}
