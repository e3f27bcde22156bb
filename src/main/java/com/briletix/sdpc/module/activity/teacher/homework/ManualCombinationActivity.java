/*
 * Screen with two source rows (rl_zhishidian, rl_jiaocai), five level rows from no limit to hard,
 * and a list of added entries that can be deleted. start puts the five level check images into
 * nandianlist, seeds four placeholder entries and attaches the delete-enabled adapter. Clicks
 * reach onViewClicked, which updates isZhishiDian or nandianIndex and the matching views. These
 * public fields and the static instance reference are what other code can read.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ManualCombinationActivity extends BaseActivity {
    /**
     * Points at the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy when it still points at the instance being destroyed.
     */
    public static ManualCombinationActivity manualCombinationActivity = null;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_zhishidian_gou)
    ImageView imgZhishidianGou;
    @BindView(R.id.rl_zhishidian)
    RelativeLayout rlZhishidian;
    @BindView(R.id.img_jiaocaimulu_gou)
    ImageView imgJiaocaimuluGou;
    @BindView(R.id.rl_jiaocai)
    RelativeLayout rlJiaocai;
    @BindView(R.id.list_tianjia_kaodian)
    MyListView listTianjiaKaodian;
    @BindView(R.id.img_no_limit)
    ImageView imgNoLimit;
    @BindView(R.id.rl_no_limit)
    RelativeLayout rlNoLimit;
    @BindView(R.id.img_simple)
    ImageView imgSimple;
    @BindView(R.id.rl_simple)
    RelativeLayout rlSimple;
    @BindView(R.id.img_general)
    ImageView imgGeneral;
    @BindView(R.id.rl_general)
    RelativeLayout rlGeneral;
    @BindView(R.id.img_little_hard)
    ImageView imgLittleHard;
    @BindView(R.id.rl_little_hard)
    RelativeLayout rlLittleHard;
    @BindView(R.id.img_hard)
    ImageView imgHard;
    @BindView(R.id.rl_hard)
    RelativeLayout rlHard;
    @BindView(R.id.txt_preveiw)
    TextView txtPreveiw;
    @BindView(R.id.rl_preview)
    RelativeLayout rlPreview;

    /**
     * Entries shown by the adapter; each row's delete listener removes from this list by position.
     */
    public List<String> zhishidianlist = new ArrayList<>();
    public List<String> tixinglist = new ArrayList<>();
    private BasicAdapter kaodianAdapter;
    /**
     * Check images in index order 0 no limit, 1 simple, 2 general, 3 little hard, 4 hard;
     * initView's add order must match the index values onViewClicked assigns.
     */
    public List<ImageView> nandianlist = new ArrayList<>();
    /**
     * Set by the two source rows: true after rl_zhishidian, false after rl_jiaocai.
     */
    public boolean isZhishiDian = true;
    /**
     * Index into nandianlist of the chosen level; stays 0 until a level row is clicked.
     */
    public int nandianIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manualCombinationActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (manualCombinationActivity == this) {
            manualCombinationActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manual_combination;
    }

    @Override
    protected void start() {
        initTitle();
        initView();
        initData();
        initKaodianAdapter();
    }

    public void initTitle() {
        title.setText("智能组题");
    }

    public void initView() {
        nandianlist.add(imgNoLimit);
        nandianlist.add(imgSimple);
        nandianlist.add(imgGeneral);
        nandianlist.add(imgLittleHard);
        nandianlist.add(imgHard);
    }

    @OnClick({R.id.txt_preveiw, R.id.rl_zhishidian, R.id.rl_jiaocai, R.id.rl_simple, R.id.rl_general, R.id.rl_little_hard, R.id.rl_hard, R.id.rl_no_limit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The preview text opens the subject-choice screen without passing any selection made
            // here.
            case R.id.txt_preveiw:
                //预览
                Intent intentPreview = new Intent(this, HomeWorkChooseSubjectActivity.class);
                startActivity(intentPreview);
                break;
            case R.id.rl_zhishidian:
                // Each source row leaves exactly one check image visible and one row selected,
                // then opens the same activity with no extras, so the chosen mode is recorded only
                // in isZhishiDian.
                isZhishiDian = true;
                imgZhishidianGou.setVisibility(View.VISIBLE);
                imgJiaocaimuluGou.setVisibility(View.GONE);
                rlZhishidian.setSelected(true);
                rlJiaocai.setSelected(false);
                Intent intentZhishi = new Intent(this, HomeworkByZhishiDianActivity.class);
                startActivity(intentZhishi);
                break;
            case R.id.rl_jiaocai:
                isZhishiDian = false;
                imgZhishidianGou.setVisibility(View.GONE);
                imgJiaocaimuluGou.setVisibility(View.VISIBLE);
                rlZhishidian.setSelected(false);
                rlJiaocai.setSelected(true);
                Intent intentJiaoCai = new Intent(this, HomeworkByZhishiDianActivity.class);
                startActivity(intentJiaoCai);
                break;
            case R.id.rl_simple:
                // Each level row sets its index and then redraws all five check images.
                nandianIndex = 1;
                changeNandianState();
                break;
            case R.id.rl_general:
                nandianIndex = 2;
                changeNandianState();
                break;
            case R.id.rl_little_hard:
                nandianIndex = 3;
                changeNandianState();
                break;
            case R.id.rl_hard:
                nandianIndex = 4;
                changeNandianState();
                break;
            case R.id.rl_no_limit:
                nandianIndex = 0;
                changeNandianState();
                break;
            default:
                break;
        }

    }

    public void changeNandianState() {
        // Shows the image at nandianIndex and hides the rest with INVISIBLE, which keeps their
        // space so rows don't shift. Example: rl_general sets 2, so imgGeneral shows and the other
        // four hide. start never calls this, so the first state comes from the layout.
        for (int i = 0; i < nandianlist.size(); i++) {
            if (i == nandianIndex) {
                nandianlist.get(i).setVisibility(View.VISIBLE);
            } else {
                nandianlist.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    void initData() {
        zhishidianlist.add("知识点");
        zhishidianlist.add("知识点");
        zhishidianlist.add("知识点");
        zhishidianlist.add("知识点");
    }

    public void initKaodianAdapter() {
        // The adapter is built over String entries; each row only wires its delete control, and
        // the list already holds four entries from initData when it is attached.
        kaodianAdapter = new BasicAdapter<String>(activity, zhishidianlist, R.layout.item_zhishidianchoosedt) {
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder.onClick(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at render; the refresh re-renders the
                        // rows, so their listeners pick up new positions.
                        zhishidianlist.remove(position);
                        kaodianAdapter.notifyDataSetChanged();
                    }
                });

            }
        };
        listTianjiaKaodian.setAdapter(kaodianAdapter);
    }

}
