/*
 * Sets up a homework screen where the teacher picks a source mode, one of four difficulty levels
 * and question-type rows, and can move on to other screens. start builds the UI in a fixed order:
 * the title, then the four difficulty images gathered into nandianlist and a footer on
 * listPeizhiTixing, then fixed strings for both lists, then one adapter per list. onViewClicked
 * handles clicks on all seven bound rows. The two mode rows flip isZhishiDian and their check
 * marks before opening HomeworkByZhishiDianActivity. The difficulty rows store an index that
 * changeNandianState uses to show a single image. The static autoCombinationActivity exposes the
 * live instance to other code.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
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

/**
 *  智能组题
 */
public class AutoCombinationActivity extends BaseActivity{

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
    @BindView(R.id.list_peizhi_tixing)
    MyListView listPeizhiTixing;
    @BindView(R.id.txt_preveiw)
    TextView txtPreveiw;
    @BindView(R.id.rl_preview)
    RelativeLayout rlPreview;

    /**
     * Kept as a field, unlike the question-type adapter, because the delete listener built in
     * initKaodianAdapter calls notifyDataSetChanged on it.
     */
    private BasicAdapter kaodianAdapter;
    public List<String> zhishidianlist = new ArrayList<String>();
    public List<String> tixinglist = new ArrayList<String>();
    /**
     * initView fills this in the order simple, general, little hard, hard, so an index from 0 to 3
     * in nandianIndex picks the matching image.
     */
    public List<ImageView> nandianlist = new ArrayList<ImageView>();
    /**
     * Set to the instance being created in onCreate, so it holds the most recently created one,
     * and cleared again when that instance is destroyed.
     */
    public static AutoCombinationActivity autoCombinationActivity = null;
    /**
     * Starts true before any click; it is set to false only when the jiaocai row is clicked.
     */
    public boolean isZhishiDian = true;
    /**
     * Index into nandianlist of the one difficulty image to show; it starts at 0, but
     * changeNandianState runs only after a difficulty row is clicked.
     */
    public int nandianIndex = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoCombinationActivity = this;
    }

    @Override
    protected void onDestroy() {
        // The comparison with this keeps an older instance that is destroyed after a newer one was
        // created from clearing the newer reference.
        if (autoCombinationActivity == this) {
            autoCombinationActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auto_combination;
    }

    /**
     * initView runs first, so the footer is attached to listPeizhiTixing before initTixingAdapter
     * sets that list's adapter. initData runs before both adapters are built, so each adapter
     * starts with its filled list.
     */
    @Override
    protected void start() {
        initTitle();
        initView();
        initData();
        initKaodianAdapter();
        initTixingAdapter();
    }

    public void initTitle() {
        title.setText("智能组题");
    }

    public void initView(){
        nandianlist.add(imgSimple);
        nandianlist.add(imgGeneral);
        nandianlist.add(imgLittleHard);
        nandianlist.add(imgHard);
        // Inflated with a null parent, so the view is not attached anywhere until addFooterView
        // places it under the question-type rows.
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_listbottom,null);
        listPeizhiTixing.addFooterView(v);
    }

    @OnClick({R.id.rl_zhishidian, R.id.rl_jiaocai, R.id.rl_simple, R.id.rl_general, R.id.rl_little_hard, R.id.rl_hard,R.id.txt_preveiw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_zhishidian:
                // Each mode branch sets the flag, swaps which check mark is visible and flips the
                // selected state of both rows, so only one row reads as chosen. It then opens the
                // next screen.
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
                Intent intentJiaoCai = new Intent(this,HomeworkByZhishiDianActivity.class);
                startActivity(intentJiaoCai);
                break;
            case R.id.rl_simple:
                // Each difficulty case only sets the index; changeNandianState then redraws all
                // four images from it.
                nandianIndex = 0;
                changeNandianState();
                break;
            case R.id.rl_general:
                nandianIndex = 1;
                changeNandianState();
                break;
            case R.id.rl_little_hard:
                nandianIndex = 2;
                changeNandianState();
                break;
            case R.id.rl_hard:
                nandianIndex = 3;
                changeNandianState();
                break;
            case R.id.txt_preveiw:
              Intent intentPreview = new Intent(this, HomeworkPreviewActivity.class);
              startActivity(intentPreview);
              break;
        }
    }

    /**
     * Example: after a click on rl_little_hard, nandianIndex is 2, so imgLittleHard becomes
     * VISIBLE and the other three become INVISIBLE. INVISIBLE keeps their space, so the rows do
     * not shift. An index outside 0 to 3 would hide all four images.
     */
    public void changeNandianState(){
        for(int i = 0; i < nandianlist.size(); i++){
            if(i == nandianIndex){
                nandianlist.get(i).setVisibility(View.VISIBLE);
            }else {
                nandianlist.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills both lists with fixed strings: four identical entries for the zhishidian list and six
     * for the question-type list. These counts set how many rows each list shows at first.
     */
    void initData(){
        zhishidianlist.add("知识点");
        zhishidianlist.add("知识点");
        zhishidianlist.add("知识点");
        zhishidianlist.add("知识点");

        tixinglist.add("选择题");
        tixinglist.add("选择题");
        tixinglist.add("选择题");
        tixinglist.add("选择题");
        tixinglist.add("选择题");
        tixinglist.add("选择题");
    }

    public void initKaodianAdapter(){
        kaodianAdapter = new BasicAdapter<String>(activity, zhishidianlist, R.layout.item_zhishidianchoosedt) {
            @Override
            protected void render(ViewHolder holder, String item, final int position) {
                // The listener captures the position of this render pass. After a delete,
                // notifyDataSetChanged makes the list redraw, so the remaining rows get listeners
                // with their new positions. Example: deleting row 1 of four leaves three entries,
                // which are rendered again at positions 0 to 2.
                holder.onClick(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        zhishidianlist.remove(position);
                        kaodianAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        listTianjiaKaodian.setAdapter(kaodianAdapter);
    }

    public void initTixingAdapter(){
        BasicAdapter<String> tixingAdapter = new BasicAdapter<String>(activity, tixinglist, R.layout.item_tixing) {
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                // The selection lives only in the clicked view's selected state, not in tixinglist
                // or in any field, so each click toggles that view between selected and not
                // selected.
                holder.onClick(R.id.img_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if( view.isSelected()){
                            view.setSelected(false);
                        }else {
                            view.setSelected(true);
                        }
                    }
                });
            }
        };
        listPeizhiTixing.setAdapter(tixingAdapter);
    }
}
