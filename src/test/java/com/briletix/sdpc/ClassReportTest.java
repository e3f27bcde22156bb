/*
 * Checks, under Robolectric, that a teacher's class report and the pages opened from it show the
 * expected data. report() logs in with HEAD, walks from the splash to the report and returns it,
 * and every test starts from there or from an intent built by hand. Taps go through click,
 * clickItem or segment, which let AppRun.idle advance time afterwards. Pages are read only after
 * loaded() has waited out their loading dialog. standIn reads the JSON that AppRun.standIn returns
 * for a path, so the student table can be checked against the data behind it rather than against
 * fixed values.
 */
package com.briletix.sdpc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.module.activity.other.ClassDataComparisonActivity;
import com.briletix.sdpc.module.activity.other.DistributionStatisticsActivity;
import com.briletix.sdpc.module.activity.other.LevelAnnotationActivity;
import com.briletix.sdpc.module.activity.other.PrefaceActivity;
import com.briletix.sdpc.module.activity.other.StudentGradeTableActivity;
import com.briletix.sdpc.module.activity.other.TermInterpretationActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.ClassFourDimensionsActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.ClassReportActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.ClassReportListActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.DiagnosisResultActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.ErrorsDetailActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.ErrorsRankingActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.ThinkingItemizedComparativeActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.ThreeComparisonActivity;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A teacher's class diagnostic report of a test and its detail pages. */
@RunWith(RobolectricTestRunner.class)
public class ClassReportTest {

    /**
     * One token serves both for the login in report() and as the token pair in standIn, so the
     * JSON read there belongs to the same teacher as the screens under test.
     */
    private static final String HEAD = "token-teacher-30002";

    @Before
    public void setUp() {
        // Called before every test, ahead of any login or launch the test makes.
        AppRun.backend();
    }

    /** Splash → teacher home → the class's first test → its class list → the class report. */
    private static Activity report() {
        // The second argument decides which home the splash leads to. Here it is "3", the same
        // value PayTest's teacher test uses; ParentTest passes "2" for its home and PayTest's
        // student tests pass "1".
        AppRun.loggedIn(HEAD, "3");
        Activity home = AppRun.next(AppRun.launch());
        ListView tests = ((PullToRefreshListView) home.findViewById(R.id.report_lv)).getRefreshableView();
        // The position is in the ListView's own numbering, header views included, and clickItem
        // passes it as the row id too.
        clickItem(tests, 1);
        Activity classList = AppRun.next(home);
        assertTrue(classList instanceof ClassReportListActivity);
        click(classList.findViewById(R.id.ll_2));
        // Wrapping next() in loaded() keeps the report's assertions from reading views before its
        // request has answered.
        Activity report = loaded(AppRun.next(classList));
        assertTrue(report instanceof ClassReportActivity);
        return report;
    }

    /** Taps a view of the report and returns the page it opens, once its data is in. */
    private static Activity open(Activity from, int id) {
        click(from.findViewById(id));
        // AppRun.next(from) is handed the page that did the tapping, so several pages can be
        // opened in turn from the same report.
        return loaded(AppRun.next(from));
    }

    /** Waits (five seconds at most) while a page's loading dialog shows, i.e. until its request has come back. */
    private static Activity loaded(Activity page) {
        // Each pass idles for 100 ms, so 50 passes cap the wait at five seconds. The loop stops
        // early once no dialog exists or the latest one is hidden. If a dialog stays up, the page
        // is returned anyway after the cap, and the assertions that follow fail instead of the
        // wait.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            AppRun.idle(Duration.ofMillis(100));
        }
        return page;
    }

    private static void click(View view) {
        view.performClick();
        // The 300 ms idle lets work posted by the click handler run before the caller reads
        // anything.
        AppRun.idle(Duration.ofMillis(300));
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // No row view is passed, and the position doubles as the id, which is enough for listeners
        // that read only the position.
        list.performItemClick(null, position, position);
        AppRun.idle(Duration.ofMillis(300));
    }

    /** Taps segment {@code index} of a segment control (and waits for what it loads). */
    private static void segment(Activity activity, int index) {
        // Segments are read as direct children of the segment control, so index 0 is the leftmost
        // one.
        click(((ViewGroup) activity.findViewById(R.id.segmentControlView)).getChildAt(index));
        // The page itself is passed here, because switching a segment reloads the same page rather
        // than starting a new one.
        loaded(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int id) {
        return ((AdapterView<?>) activity.findViewById(id)).getCount();
    }

    private static String rowText(Activity activity, int listId, int position, int id) {
        AdapterView<?> list = activity.findViewById(listId);
        // The row is built fresh from the adapter with no convert view, so any position can be
        // read even when the list has laid out no children.
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The result holds the fixed key/value pairs token, testId, subject and class, followed by the
     * caller's own pairs. With no fields, all has 8 entries; with ("x","y") it has 10. Only the
     * response's "data" object is returned.
     */
    private static JSONObject standIn(String path, String... fields) {
        String[] all = new String[fields.length + 8];
        System.arraycopy(new String[]{"token", HEAD, "testId", "6001", "subject", "2", "class", "1"}, 0, all, 0, 8);
        System.arraycopy(fields, 0, all, 8, fields.length);
        return AppRun.standIn(path, all).getJSONObject("data");
    }

    // The report shows the class against the grade, by dimension, with its charts.
    @Test
    public void reportShowsTheClassAgainstTheGrade() {
        Activity report = report();
        assertEquals("七年级(1)班", text(report, R.id.text_base_info_class_name));
        assertEquals("学校：第一实验中学", text(report, R.id.text_base_info_school_name));
        assertEquals("知识维度：班级整体良好", text(report, R.id.text_summarize_item_knowledge_dimension));
        assertEquals("2人", text(report, R.id.text_test_info_class_real_headcount));
        assertEquals("3人", text(report, R.id.text_test_info_grade_real_headcount));
        // Both averages are shown with two decimals, so the class's 77 appears as "77.00".
        assertEquals("77.00", text(report, R.id.txt_class_avg));
        assertEquals("76.00", text(report, R.id.txt_gread_avg));
        // Average score: the class's beside the grade's.
        assertEquals("77.00", rowText(report, R.id.class_expression_lv, 2, R.id.text_left_progress_label));
        assertEquals("76.00", rowText(report, R.id.class_expression_lv, 2, R.id.text_right_progress_label));
        PieChart levels = report.findViewById(R.id.pie_chart);
        assertEquals(2, levels.getData().getEntryCount());
        assertEquals("E：1人", levels.getData().getDataSetByIndex(0).getFormattedValue(1, 0));
        // Three knowledge points draw a radar, two skills a bar chart; each pair class then grade.
        RadarChart knowledge = report.findViewById(R.id.radarChart_1);
        assertEquals(View.VISIBLE, knowledge.getVisibility());
        // Data set 0 holds the class and data set 1 the grade. Entry 0 is the first knowledge
        // point, and the 0.01 tolerance absorbs float rounding.
        assertEquals(79.6f, knowledge.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        assertEquals(78.8f, knowledge.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.01f);
        // Only the first radar is used for this report, so the second stays hidden.
        assertEquals(View.GONE, report.findViewById(R.id.radarChart_2).getVisibility());
        BarChart skills = report.findViewById(R.id.bar_chart_skill_dimension);
        assertEquals(View.VISIBLE, skills.getVisibility());
        assertEquals(78.8f, skills.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        // The three-rates list has one row per dimension shown. Row 1 is the skill dimension, and
        // dimensionPagesOpenWithTheirData opens it.
        assertEquals(2, count(report, R.id.three_comparison_lv));
        assertEquals("技能维度", rowText(report, R.id.three_comparison_lv, 1, R.id.name_tv));
    }

    // The overview pages: preface, level notes, score-band ranks, diagnosis, classes compared, glossary.
    @Test
    public void overviewPagesOpenWithTheirData() {
        Activity report = report();
        Activity preface = open(report, R.id.ll_1);
        assertTrue(preface instanceof PrefaceActivity);
        // contains() is used because the preface text runs on past the quoted sentence.
        assertTrue(text(preface, R.id.tv_2).contains("2020年9月17日，您教授的七年级(1)班参加了七年级上学期期中测试（数学）"));
        // Each open() starts again from the same report, so the order of these taps does not
        // matter to the pages they check.
        assertTrue(open(report, R.id.tips_iv) instanceof LevelAnnotationActivity);

        Activity ranks = open(report, R.id.tv_3);
        assertTrue(ranks instanceof DistributionStatisticsActivity);
        assertEquals("王小明、李小红", text(ranks, R.id.name_tv_2));
        assertEquals("共2名", text(ranks, R.id.number_tv_3));

        Activity diagnosis = open(report, R.id.ll_2);
        assertTrue(diagnosis instanceof DiagnosisResultActivity);
        assertTrue(text(diagnosis, R.id.tv_1).contains("年级最高分96分，班级最高分96分"));
        assertTrue(text(diagnosis, R.id.tv_3).contains("低于年级平均水平：推理能力"));

        Activity classes = open(report, R.id.ll_4);
        assertTrue(classes instanceof ClassDataComparisonActivity);
        // Four rows are expected, and position 2 is the row of this report's class.
        assertEquals(4, count(classes, R.id.class_data_lv));
        assertEquals("(1)班", rowText(classes, R.id.class_data_lv, 2, R.id.class_name_tv));
        assertEquals("77.0", rowText(classes, R.id.class_data_lv, 2, R.id.median_data_tv));

        Activity glossary = open(report, R.id.ll_7);
        assertTrue(glossary instanceof TermInterpretationActivity);
        // The glossary keeps skill terms and thinking terms in separate lists, each read by its
        // own id.
        assertEquals(2, count(glossary, R.id.skill_term_lv));
        assertEquals("逻辑思维", rowText(glossary, R.id.thinking_term_lv, 1, R.id.name_tv));
    }

    // The pages of each dimension: itemised comparisons, thinking, four-dimension table, three rates.
    @Test
    public void dimensionPagesOpenWithTheirData() {
        Activity report = report();
        Activity knowledge = open(report, R.id.tv_4);
        // The knowledge tap and the skill tap below lead to the same page type, filled with
        // different data.
        assertTrue(knowledge instanceof ErrorsDetailActivity.ItemizedComparativeActivity);
        assertEquals("知识维度总分40分", text(knowledge, R.id.full_score_tv));
        assertEquals(3, count(knowledge, R.id.knowledge_point_gv));
        Activity skills = open(report, R.id.tv_6);
        assertEquals("技能维度总分30分", text(skills, R.id.full_score_tv));
        assertEquals("推理能力", rowText(skills, R.id.knowledge_point_gv, 1, R.id.name_tv));

        Activity thinking = open(report, R.id.tv_8);
        assertTrue(thinking instanceof ThinkingItemizedComparativeActivity);
        assertEquals("逻辑思维", text(thinking, R.id.tv_2));
        assertEquals("班级平均分：14.5分（满分值：20分）", text(thinking, R.id.tv_5));

        Activity table = open(report, R.id.ll_3);
        assertTrue(table instanceof ClassFourDimensionsActivity);
        assertEquals(4, count(table, R.id.four_dimensions_lv));
        assertEquals("79.6%", rowText(table, R.id.four_dimensions_lv, 0, R.id.txt_class_rate));
        // Segment 1 switches the same table from the knowledge rows (4) to the skill rows (3);
        // declare_tv changes with it.
        segment(table, 1);
        assertEquals("班级在本次考试中技能维度的表现情况", text(table, R.id.declare_tv));
        assertEquals(3, count(table, R.id.four_dimensions_lv));
        assertEquals("70.5%", rowText(table, R.id.four_dimensions_lv, 1, R.id.txt_class_rate));

        ListView rates = report.findViewById(R.id.three_comparison_lv);
        // The button comes from a freshly built row that is not attached to the list, yet tapping
        // it still starts a page from the report, which next() then reads.
        click(rates.getAdapter().getView(1, null, rates).findViewById(R.id.button_tv));
        Activity threeRates = loaded(AppRun.next(report));
        assertTrue(threeRates instanceof ThreeComparisonActivity);
        assertEquals("技能维度各指标三率对比详情", text(threeRates, R.id.title));
        assertEquals(2, count(threeRates, R.id.indicator_lv));
        assertEquals("推理能力", rowText(threeRates, R.id.indicator_lv, 1, R.id.name_tv));
        assertTrue(text(threeRates, R.id.tv_3).contains("推理能力的不及格率高于年级"));
    }

    // The skill page's summaries name the skill dimension, not the knowledge one.
    @Test
    public void skillPageSummariesNameTheSkillDimension() {
        Activity skills = open(report(), R.id.tv_6);
        // The summaries are checked only at their start and for one phrase, so the rest of their
        // wording may change freely.
        assertTrue(text(skills, R.id.txt_class_info).startsWith("技能维度共涉及"));
        assertTrue(text(skills, R.id.txt_info_read).contains("总体上技能维度的班级平均水平"));
    }

    // A dimension with no items opens empty, and the four-dimension table keeps only its total.
    @Test
    public void dimensionWithNoItemsShowsNone() {
        Activity report = report();
        // The ability chart is present even though the dimension opened below has no items.
        assertEquals(View.VISIBLE, report.findViewById(R.id.bar_chart_ability_tendency).getVisibility());
        Activity ability = open(report, R.id.tv_7);
        assertEquals("能力倾向分项比较诊断结果", text(ability, R.id.title));
        // With no items the total is 0 points and the grid is empty, while the scroll view stays
        // visible rather than being swapped for an empty state.
        assertEquals("能力倾向总分0分", text(ability, R.id.full_score_tv));
        assertEquals(0, count(ability, R.id.knowledge_point_gv));
        assertEquals(View.VISIBLE, ability.findViewById(R.id.sv).getVisibility());

        Activity table = open(report, R.id.ll_3);
        segment(table, 2);
        // Segment 2, the empty dimension, leaves the table with its total row only.
        assertEquals(1, count(table, R.id.four_dimensions_lv));
        assertEquals("总分", rowText(table, R.id.four_dimensions_lv, 0, R.id.txt_name));
    }

    // The students' table lists each group in the order of the stand-in's scores.
    @Test
    public void studentGradeTableRanksEachGroupByScore() {
        Activity table = open(report(), R.id.ll_5);
        assertTrue(table instanceof StudentGradeTableActivity);
        // Only the fixed parameters are sent, so this is the appendix data for the same test,
        // subject and class as the report.
        JSONObject groups = standIn("teacher/classreport/AppendixC");
        String[] keys = {"high", "mid", "low"};
        // The order of keys matches the segment indices 0, 1 and 2, so each pass checks the list
        // shown by the segment it has just tapped.
        for (int group = 0; group < keys.length; group++) {
            segment(table, group);
            List<JSONObject> students = new ArrayList<>();
            JSONArray array = groups.getJSONArray(keys[group]);
            for (int i = 0; i < array.size(); i++) {
                students.add(array.getJSONObject(i));
            }
            // Sorts by score from highest to lowest, since b is compared with a. For example, 80
            // and 92 end up as 92 then 80. Collections.sort is stable, so equal scores keep their
            // JSON order.
            Collections.sort(students, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(b.getDoubleValue("score"), a.getDoubleValue("score"));
                }
            });
            // The size is checked first, so a missing or extra row fails here rather than at a row
            // lookup.
            assertEquals(students.size(), count(table, R.id.student_grade_lv));
            for (int i = 0; i < students.size(); i++) {
                assertEquals(students.get(i).getString("sName"), rowText(table, R.id.student_grade_lv, i, R.id.name_tv));
                // The score is compared in its JSON string form, so the row must show the number
                // exactly as it appears in the data.
                assertEquals(students.get(i).getString("score"), rowText(table, R.id.student_grade_lv, i, R.id.score_tv));
            }
        }
    }

    // The error ranking's low group opens its question with the low group's rates.
    @Test
    public void errorsRankingOpensAQuestionOfTheLowGroup() {
        Activity ranking = open(report(), R.id.ll_6);
        assertTrue(ranking instanceof ErrorsRankingActivity);
        assertEquals(2, count(ranking, R.id.errors_lv));
        // Segment 1 switches to the low group. It has two rows as well, and question 8 heads it.
        segment(ranking, 1);
        assertEquals(2, count(ranking, R.id.errors_lv));
        assertEquals("题号：8", rowText(ranking, R.id.errors_lv, 0, R.id.question_number_tv));
        // Tapping the first low-group row opens the question with that group's rates. This is why
        // the label reads as the low group's and the rate is 0.0%.
        clickItem((AdapterView<?>) ranking.findViewById(R.id.errors_lv), 0);
        Activity question = loaded(AppRun.next(ranking));
        assertTrue(question instanceof ErrorsDetailActivity);
        assertEquals("低分组平均得分率", text(question, R.id.txt_is_high_score));
        assertEquals("0.0%", text(question, R.id.high_class_scoring_average_tv));
        assertEquals("4分", text(question, R.id.full_mark_tv));
        assertEquals("A", text(question, R.id.answer_tv));
        assertEquals("有理数（掌握度50.0%）", text(question, R.id.knowledge_tv));
    }

    // Each class of the test has its own report, of its own roster; a class the stand-in has no report of says so.
    @Test
    public void eachClassHasItsOwnReportAndAnotherSaysSo() {
        AppRun.loggedIn(HEAD, "3");
        // Only the splash-to-home step is run, so the app is logged in as the teacher before the
        // report is started directly.
        AppRun.next(AppRun.launch());
        // Builds by hand the same extras a report receives: testId, gread, subject and
        // class_number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassReportActivity.class)
                .putExtra("testId", "6001").putExtra("gread", "7").putExtra("subject", "2").putExtra("class_number", "2");
        // Class 2's report shows its own name and a headcount of 1, which differs from class 1's
        // headcount of 2.
        Activity second = loaded(AppRun.start(intent));
        assertEquals("七年级(2)班", text(second, R.id.text_base_info_class_name));
        assertEquals("1人", text(second, R.id.text_test_info_class_real_headcount));
        // putExtra replaces class_number on the same intent, so only the class changes. The page
        // started is not read, only the toast it raises.
        AppRun.start(intent.putExtra("class_number", "3"));
        assertEquals("暂无报告数据", ShadowToast.getTextOfLatestToast());
    }
}
