/*
 * Fills an exam analysis screen with fixed sample data: a four-row table with a three-slice pie
 * chart, and a five-row list of coloured progress bars. start() sets the title and then runs each
 * section in the same order: it first creates an adapter over an empty field list, then appends
 * items to that list and calls notifyDataSetChanged to redraw it. The data methods call notify on
 * the adapter field, so the adapter must exist before they run. Each pie chart collects its
 * entries, applies styling, resolves a colour list, and finally binds entries and colours together
 * in setPieChartData.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.teacher.KaoqianZhishidianModel;
import com.briletix.sdpc.bean.entity.homework.teacher.ZhishidianjiegouProgressModel;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExamPreAnalysisActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pie_chart_zhengti)
    PieChart pieChartZhengti;
    @BindView(R.id.list_zhengti)
    MyListView listZhengti;
    @BindView(R.id.pie_chart_zhishi)
    PieChart pieChartZhishi;
    @BindView(R.id.txt_defendian_goucheng)
    TextView txtDefendianGoucheng;
    @BindView(R.id.txt_defendian_zhanbi)
    TextView txtDefendianZhanbi;
    @BindView(R.id.list_zhishi)
    MyListView listZhishi;
    @BindView(R.id.pie_chart_jineng)
    PieChart pieChartJineng;
    @BindView(R.id.txt_defendian_goucheng_jineng)
    TextView txtDefendianGouchengJineng;
    @BindView(R.id.txt_defendian_zhanbi_jineng)
    TextView txtDefendianZhanbiJineng;
    @BindView(R.id.list_jineng)
    MyListView listJineng;
    @BindView(R.id.pie_chart_nengli)
    PieChart pieChartNengli;
    @BindView(R.id.txt_defendian_goucheng_nengli)
    TextView txtDefendianGouchengNengli;
    @BindView(R.id.txt_defendian_zhanbi_nengli)
    TextView txtDefendianZhanbiNengli;
    @BindView(R.id.list_nengli)
    MyListView listNengli;
    @BindView(R.id.list_zhishidian_jiegoufenxi)
    MyListView listZhishidianJiegoufenxi;
    @BindView(R.id.txt_zhishidianjiegou_timushuliang)
    TextView txtZhishidianjiegouTimushuliang;
    @BindView(R.id.txt_zhishidianjiegou_shijuanmanfen)
    TextView txtZhishidianjiegouShijuanmanfen;
    @BindView(R.id.list_zhishidian_ruxia)
    MyListView listZhishidianRuxia;
    @BindView(R.id.txt_nandu_qufendu_rate)
    TextView txtNanduQufenduRate;
    @BindView(R.id.txt_nandu_qufendu_zhengti)
    TextView txtNanduQufenduZhengti;
    @BindView(R.id.txt_nandu_qufendu_zhengti_num)
    TextView txtNanduQufenduZhengtiNum;
    @BindView(R.id.txt_nandu_detail)
    TextView txtNanduDetail;
    @BindView(R.id.txt_qufendu_detail)
    TextView txtQufenduDetail;
    @BindView(R.id.list_nanduqufendu)
    MyListView listNanduqufendu;

    /**
     * Raw-typed adapter that renders zhengtiList. It holds the same list instance, so items added
     * to zhengtiList appear after notifyDataSetChanged.
     */
    private BasicAdapter zhengtiAdapter;
    private BasicAdapter zjiegoufenxiProgressAdapter;
    /**
     * Colour ints in the same order as entriesZhengti. setColors pairs the first colour with the
     * first slice, so red_db colours the 29 slice.
     */
    public List<Integer> colorsZhengti = new ArrayList<>();
    List<PieEntry> entriesZhengti = new ArrayList<>();
    List<KaoqianZhishidianModel> zhengtiList = new ArrayList<>();
    /**
     * Backing list for zjiegoufenxiProgressAdapter. The adapter is built over this instance while
     * it is still empty, and initZhishiJiegoufenxiData fills it afterwards.
     */
    List<ZhishidianjiegouProgressModel> jiegoufenxiProgressList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exam_pre_analysis;
    }

    /**
     * initAdapter must come before initZhengti. initZhengtiData calls
     * zhengtiAdapter.notifyDataSetChanged(), and that adapter is only assigned in
     * initZhengtiAdapter.
     */
    @Override
    protected void start() {
        title.setText("考前结构分析");
        initAdapter();
        initZhengti();
        initZhishiJiegoufenxi();
    }

    /**
     * The adapter is created before the data is added, for the same reason as in start: the data
     * step ends by notifying that adapter.
     */
    private void initZhishiJiegoufenxi() {
        initZhishiJiegoufenxiAdapter();
        initZhishiJiegoufenxiData();
    }

    private void initZhishiJiegoufenxiAdapter() {
        // Each row shows a rate with a "%" suffix, a type label, and a progress bar whose drawable
        // depends on the row position.
        zjiegoufenxiProgressAdapter = new BasicAdapter<ZhishidianjiegouProgressModel>(activity, jiegoufenxiProgressList, R.layout.item_zhishidian_jiegoufenxi_progress) {
            private ProgressBar proRate;

            @Override
            protected void render(ViewHolder holder, ZhishidianjiegouProgressModel item, int position) {
                holder.setText(R.id.txt_rate, item.getRate() + "%");
                holder.setText(R.id.txt_type, item.getType());
                ProgressBar proRate = (ProgressBar) holder.getSubView(R.id.progress_rate);
                // The drawable cycles with position % 5. Positions 0 to 4 get five different
                // drawables, and position 5 gets the blue one again. Setting the drawable on every
                // render matters because list rows are recycled and would otherwise keep another
                // row's colour.
                if (position % 5 == 0) {
                    proRate.setProgressDrawable(ResourcesUtils.getDrawable(activity, R.drawable.progress_hori_bg_blue));
                } else if (position % 5 == 1) {
                    proRate.setProgressDrawable(ResourcesUtils.getDrawable(activity, R.drawable.progress_hori_bg_color_deepblue));
                } else if (position % 5 == 2) {
                    proRate.setProgressDrawable(ResourcesUtils.getDrawable(activity, R.drawable.progress_hori_bg_color_6));
                } else if (position % 5 == 3) {
                    proRate.setProgressDrawable(ResourcesUtils.getDrawable(activity, R.drawable.progress_hori_bg_color_8));
                } else if (position % 5 == 4) {
                    proRate.setProgressDrawable(ResourcesUtils.getDrawable(activity, R.drawable.progress_hori_bg_color_9));
                }
                // The rate is cast to int for setProgress. How full the bar looks depends on the
                // bar's maximum set in the row layout.
                proRate.setProgress((int) item.getRate());
            }
        };
        listZhishidianJiegoufenxi.setAdapter(zjiegoufenxiProgressAdapter);
    }

    /**
     * Fixed sample rows. Their order sets each row's colour through the mod-5 cycle, so the fifth
     * row (position 4) gets color_9.
     */
    private void initZhishiJiegoufenxiData() {
        jiegoufenxiProgressList.add(new ZhishidianjiegouProgressModel("选择题", 10));
        jiegoufenxiProgressList.add(new ZhishidianjiegouProgressModel("填空题", 20));
        jiegoufenxiProgressList.add(new ZhishidianjiegouProgressModel("大题", 30));
        jiegoufenxiProgressList.add(new ZhishidianjiegouProgressModel("作文题", 50));
        jiegoufenxiProgressList.add(new ZhishidianjiegouProgressModel("作文题", 80));
        // Needed because the adapter was attached while the list was empty. Without it the list
        // stays blank until something else triggers a redraw.
        zjiegoufenxiProgressAdapter.notifyDataSetChanged();
    }

    public void initAdapter() {
        initZhengtiAdapter();
    }

    public void initZhengti() {
        initZhengtiData();
        initZhengtiPie();
    }

    /**
     * Appends four models built with no arguments. Each row's text comes entirely from these
     * models' getters.
     */
    public void initZhengtiData() {
        zhengtiList.add(new KaoqianZhishidianModel());
        zhengtiList.add(new KaoqianZhishidianModel());
        zhengtiList.add(new KaoqianZhishidianModel());
        zhengtiList.add(new KaoqianZhishidianModel());
        zhengtiAdapter.notifyDataSetChanged();
    }

    public void initZhengtiAdapter() {
        // Maps four getters of each model to four text columns. It also shows a divider line under
        // every row except the last.
        zhengtiAdapter = new BasicAdapter<KaoqianZhishidianModel>(activity, zhengtiList, R.layout.item_kaoqian_fenxi) {
            @Override
            protected void render(ViewHolder holder, KaoqianZhishidianModel item, int position) {
                // With four rows, only position 3 hides v_line. The visible branch is needed
                // because a recycled view may have been the last row before.
                if (position == zhengtiList.size() - 1) {
                    holder.invisible(R.id.v_line);
                } else {
                    holder.visible(R.id.v_line);
                }
                holder.setText(R.id.txt_col_1, item.getTitle());
                holder.setText(R.id.txt_col_2, item.getSubject());
                holder.setText(R.id.txt_col_3, item.getObject());
                holder.setText(R.id.txt_col_4, item.getScorePoints());
            }
        };
        listZhengti.setAdapter(zhengtiAdapter);
    }

    public void initZhengtiPie() {
        // The values 29, 57 and 33 sum to 119, and each label carries that slice's share: 29/119 =
        // 24.37%, 57/119 = 47.9%, 33/119 = 27.73%. The chart uses raw values
        // (setUsePercentValues(false)), so the percentages come only from these label strings.
        addPieEnrtrysData(entriesZhengti, 29, "(24.37%)");
        addPieEnrtrysData(entriesZhengti, 57, "(47.9%)");
        addPieEnrtrysData(entriesZhengti, 33, "(27.73%)");
        initPieChart(pieChartZhengti);
        // Resolves three colour resources in slice order. This must run before setPieChartData,
        // which hands this list to the data set.
        initColors(colorsZhengti, R.color.red_db, R.color.blue, R.color.orange_xu);
        setPieChartData(entriesZhengti, pieChartZhengti, colorsZhengti);
    }


    /**
     * Creates a slice whose value sets its share of the circle and whose label is printed by the
     * value formatter in setPieChartData.
     */
    public void addPieEnrtrysData(List<PieEntry> entries, int value, String label) {
        entries.add(new PieEntry(value, label));
    }

    /**
     * Resolves each colour resource id through ResourcesUtils and appends the resulting ints to
     * the given list in argument order. Existing entries are kept, so calling it twice on one list
     * doubles the colours.
     */
    public void initColors(List<Integer> colors, int... args) {
        if (colors == null) {
            colors = new ArrayList<>();
        }
        for (int i = 0; i < args.length; i++) {
            colors.add(ResourcesUtils.getColor(activity, args[i]));
        }
    }

    /**
     * Applies shared styling to a pie chart. Several settings here are later overridden within the
     * same method, so the last call of each setter is the one that takes effect.
     */
    private void initPieChart(PieChart pieChart) {
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        // entry label styling
        pieChart.setDrawEntryLabels(false);
        // Replaces the earlier rotation angle of 0, so the first slice begins at the top of the
        // circle instead of the right.
        pieChart.setRotationAngle(-90);
        // With touch disabled, the rotation and tap-highlight settings above do not react to
        // gestures.
        pieChart.setTouchEnabled(false);
        // The slices grow in over 1400 ms with ease-in-out easing each time this method runs.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // Turns the legend off, so the alignment and orientation settings above are only seen if
        // it is enabled again.
        l.setEnabled(false);
    }

    /**
     * Builds a data set from the entries and colours, sets line-style value labels outside the
     * slices, attaches the data to the chart, replaces the value formatter, clears highlights, and
     * redraws.
     */
    private void setPieChartData(final List<PieEntry> entries, PieChart pieChart, List<Integer> colors) {
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(true);

        dataSet.setValueLinePart1OffsetPercentage(30.f);

        dataSet.setColors(colors);
        // This second call replaces the 30% offset set above. The value line starts 80% of the way
        // out along the slice and then runs through two segments of 0.4 and 0.7.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.7f);
        dataSet.setValueLineColor(ResourcesUtils.getColor(activity, R.color.gray_999));

        // Values are drawn outside the slices, joined by the value lines. This is why the extra
        // offsets in initPieChart leave a margin around the circle.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setSliceSpace(1f);
        // Overrides the earlier shift of 5, so a highlighted slice moves out by 3.
        dataSet.setSelectionShift(3f);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(ResourcesUtils.getColor(activity, R.color.gray_999));
        pieChart.setData(data);

        // The formatter is attached after setData, one for each data set the chart now holds. It
        // prints the entry value and label on two lines; the entry 29 with label "(24.37%)"
        // becomes "29.0" and "(24.37%)", because getValue returns a float.
        final List<IPieDataSet> dataSets = ((PieData) pieChart.getData()).getDataSets();
        for (IPieDataSet set : dataSets) {
            set.setValueFormatter(new IValueFormatter() {

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    PieEntry pieEntry = (PieEntry) entry;
                    return pieEntry.getValue() + "\n" + pieEntry.getLabel();
                }
            });
        }

        // undo all highlights
        pieChart.highlightValues(null);

        // Asks the view to redraw with the new data and formatter.
        pieChart.invalidate();
    }

    /**
     * Receives clicks from the six text views wired in the binding class. The switch selects a
     * case by the clicked view's id.
     */
    @OnClick({R.id.txt_defendian_goucheng, R.id.txt_defendian_zhanbi, R.id.txt_defendian_goucheng_jineng, R.id.txt_defendian_zhanbi_jineng, R.id.txt_defendian_goucheng_nengli, R.id.txt_defendian_zhanbi_nengli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_defendian_goucheng:
                break;
            case R.id.txt_defendian_zhanbi:
                break;
            case R.id.txt_defendian_goucheng_jineng:
                break;
            case R.id.txt_defendian_zhanbi_jineng:
                break;
            case R.id.txt_defendian_goucheng_nengli:
                break;
            case R.id.txt_defendian_zhanbi_nengli:
                break;
        }
    }
}
