/*
 * Shows a screen with a fixed title and a list holding a hard-coded four-level tree of
 * ZhishidianTreeModel nodes. start sets the title, then initData builds the tree and installs the
 * root adapter. Each row's adapter builds a nested adapter for that node's children. Tapping a
 * row's icon flips that node's isOpened flag and invalidates the root adapter, so the whole tree
 * re-renders from the flags on the model objects.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.teacher.ZhishidianTreeModel;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeworkByZhishiDianActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list_zhishidian)
    ListView listZhishidian;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    /**
     * Layout id given to BaseActivity; it must contain the title, list_zhishidian, btn_cancel and
     * btn_ok ids bound above.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_by_zhishi_dian;
    }

    @Override
    protected void start() {
        initTitle();
        initData();
    }

    public void initTitle() {
        title.setText("按知识点结构添加考点");
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                break;
            case R.id.btn_ok:
                break;
        }
    }

    /**
     * Builds a fixed sample tree with levels 0 to 3 and shows it in the list.
     */
    public void initData() {
        // Leaves get empty, non-null lists, which render treats the same as having no children.
        ZhishidianTreeModel model30 = new ZhishidianTreeModel(3, "知识点30", new ArrayList<ZhishidianTreeModel>());
        ZhishidianTreeModel model31 = new ZhishidianTreeModel(3, "知识点31", new ArrayList<ZhishidianTreeModel>());
        ZhishidianTreeModel model32 = new ZhishidianTreeModel(3, "知识点32", new ArrayList<ZhishidianTreeModel>());
        ZhishidianTreeModel model33 = new ZhishidianTreeModel(3, "知识点33", new ArrayList<ZhishidianTreeModel>());
        List<ZhishidianTreeModel> model3s = new ArrayList<ZhishidianTreeModel>();
        model3s.add(model30);
        model3s.add(model31);
        model3s.add(model32);
        model3s.add(model33);

        // All three level-2 nodes share the same model3s list and the same four child objects, and
        // levels 1 and 0 repeat this with model2s and model1s. A child's isOpened flag is
        // therefore one value seen under every parent: opening 知识点20 under 知识点10 also shows it
        // open under 知识点11.
        ZhishidianTreeModel model20 = new ZhishidianTreeModel(2, "知识点20", model3s);
        ZhishidianTreeModel model21 = new ZhishidianTreeModel(2, "知识点21", model3s);
        ZhishidianTreeModel model22 = new ZhishidianTreeModel(2, "知识点22", model3s);
        List<ZhishidianTreeModel> model2s = new ArrayList<ZhishidianTreeModel>();
        model2s.add(model20);
        model2s.add(model21);
        model2s.add(model22);

        ZhishidianTreeModel model10 = new ZhishidianTreeModel(1, "知识点10", model2s);
        ZhishidianTreeModel model11 = new ZhishidianTreeModel(1, "知识点11", model2s);
        ZhishidianTreeModel model12 = new ZhishidianTreeModel(1, "知识点12", model2s);
        List<ZhishidianTreeModel> model1s = new ArrayList<ZhishidianTreeModel>();
        model1s.add(model10);
        model1s.add(model11);
        model1s.add(model12);

        ZhishidianTreeModel model00 = new ZhishidianTreeModel(0, "知识点00", model1s);
        ZhishidianTreeModel model01 = new ZhishidianTreeModel(0, "知识点01", model1s);
        List<ZhishidianTreeModel> models = new ArrayList<ZhishidianTreeModel>();
        models.add(model00);
        models.add(model01);

        // Kept in adpter0 because every row's click listener, at any depth, invalidates this root
        // adapter.
        adpter0 = getAdapter(models);
        // The footer is added before setAdapter, as ListView requires on older platform versions.
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_listbottom2, null);
        listZhishidian.addFooterView(v);
        listZhishidian.setAdapter(adpter0);
    }

    /**
     * Raw-typed root adapter; it is null until initData runs.
     */
    private BasicAdapter adpter0;

    /**
     * Recursive: each row render calls getAdapter again for that node's children, so nesting
     * follows the data, four levels deep here. A new child adapter is created on every render of a
     * node that has children, whether the node is open or not.
     */
    public BasicAdapter<ZhishidianTreeModel> getAdapter(List<ZhishidianTreeModel> paraModels) {
        BasicAdapter<ZhishidianTreeModel> adapter = new BasicAdapter<ZhishidianTreeModel>(activity, paraModels, R.layout.item_tree) {

            @Override
            protected void render(ViewHolder holder, final ZhishidianTreeModel item, int position) {
                final TextView txtName = (TextView) holder.getSubView(R.id.txt_name);
                final ImageView imgOpen = (ImageView) holder.getSubView(R.id.img_open);
                final MyListView mListview = (MyListView) holder.getSubView(R.id.mList_zhishidian);
                txtName.setText(item.getName());
                // A null or empty child list marks a leaf, which hides the nested list and shows
                // the leaf icon. The leaf icon still receives the toggle listener below.
                if (item.getSubList() == null || item.getSubList().size() == 0) {
                    mListview.setVisibility(View.GONE);
                    imgOpen.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.tree_expand_img_2));
                } else {
                    mListview.setAdapter(getAdapter(item.getSubList()));
                    // A closed node shows the open drawable and hides its nested list; an opened
                    // node shows the close drawable and the list.
                    if (!item.isOpened) {
                        imgOpen.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.open));
                        mListview.setVisibility(View.GONE);
                    } else {
                        imgOpen.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.close));
                        mListview.setVisibility(View.VISIBLE);
                    }

                }
                // The state lives on the model item, not on the row view, so it survives row reuse
                // and the next render reads it back.
                imgOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (item.isOpened) {
                            item.isOpened = false;
                        } else {
                            item.isOpened = true;
                        }
                        // The root adapter is invalidated rather than this level's adapter, so the
                        // top list redraws. That re-renders every level and rebuilds the nested
                        // adapters from the flags.
                        adpter0.notifyDataSetInvalidated();
                    }
                });
            }
        };
        return adapter;
    }
}
