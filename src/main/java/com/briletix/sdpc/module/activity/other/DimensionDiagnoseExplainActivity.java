/*
 * Shows an explanation page for the four-dimension diagnosis. start() sets the title and stores
 * the "appReportId" extra, which replaces the empty default with null when the intent lacks that
 * extra.
 */
package com.briletix.sdpc.module.activity.other;

import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;

//四维诊断说明
public class DimensionDiagnoseExplainActivity extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    private String appReportId="";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dimension_diagnose_explain;
    }

    @Override
    protected void start() {
        title.setText("四维诊断说明");
        appReportId=getIntent().getStringExtra("appReportId");
    }
}
