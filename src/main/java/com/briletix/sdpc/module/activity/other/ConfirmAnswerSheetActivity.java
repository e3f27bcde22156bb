/*
 * Shows an answer-sheet grid backed by a list that starts empty. start() builds an
 * AnswerSheetAdapter from this activity, that list and the value 1, and attaches it to the grid.
 * Neither title view is given any text in this class.
 */
package com.briletix.sdpc.module.activity.other;

import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.ScantronEntity;
import com.briletix.sdpc.module.adapter.AnswerSheetAdapter;
import com.briletix.sdpc.view.GrapeGridview;

import java.util.ArrayList;
import java.util.List;

public class ConfirmAnswerSheetActivity extends BaseActivity{
    @BindView(R.id.answer_sheet_gv)
    GrapeGridview answer_sheet_gv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_tv)
    TextView title_tv;

    private List<ScantronEntity> list=new ArrayList<>();
    private AnswerSheetAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comfirm_answer_sheet;
    }

    @Override
    protected void start() {
        adapter=new AnswerSheetAdapter(this,list,1);
        answer_sheet_gv.setAdapter(adapter);
    }
}
