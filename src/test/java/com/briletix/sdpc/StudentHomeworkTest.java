/*
 * Exercises the student's homework tab from a saved student login: the month's homework list, the
 * preview each kind of homework opens, answering with the answer card, submitting, filtering by
 * month, and the report and answer-detail screens. Every test except the last reaches the home on
 * the homework tab through homeworkTab. That home keeps the login in place for screens the tests
 * start directly through open. Rows are read through rows, which renders them from the adapter.
 * Each tap is followed by 300 ms of idling so that posted work finishes before the assertions.
 */
package com.briletix.sdpc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briletix.sdpc.module.activity.other.AnswerStudentActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.student.homeworksdt.HomeworkFourDimensionClassReportStudentActivity;
import com.briletix.sdpc.module.activity.student.homeworksdt.HomeworkOneDimensionClassReportStudentActivity;
import com.briletix.sdpc.module.activity.student.homeworksdt.ScoreDetailStudentActivity;
import com.briletix.sdpc.module.activity.student.homeworksdt.StudentAnswerDetailFourActivity;
import com.briletix.sdpc.module.activity.student.homeworksdt.StudentAnswerDetailObjectiveFourActivity;
import com.briletix.sdpc.module.activity.student.homeworksdt.StudentAnswerDetailSingleActivity;
import com.briletix.sdpc.module.activity.student.homeworksdt.StudentAnswerDetailSingleObjectiveActivity;
import com.briletix.sdpc.module.activity.student.homeworksdt.StudentNewReportActivity;
import com.briletix.sdpc.module.activity.student.report.StudentHomeworkPreviewActivity;
import com.briletix.sdpc.module.activity.student.report.StudentHomeworkPreviewCreationActivity;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's homework tab, its previews and answering, and the homework report screens. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeworkTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    private Activity homeworkTab() {
        AppRun.loggedIn("token-student-10001", "1");
        Activity home = AppRun.next(AppRun.launch());
        assertTrue(home instanceof MainActivity);
        tap(home.findViewById(R.id.menu_5));
        return home;
    }

    /**
     * Ignores performClick's result, so a view without a click listener passes silently.
     */
    private static void tap(View view) {
        view.performClick();
        AppRun.idle(Duration.ofMillis(300));
    }

    /** The rows a list or grid shows (a list's header and footer left out), each as its adapter renders it. */
    private static List<View> rows(View view) {
        // Asks the adapter for each view with no view to reuse, so the rows need not be the ones
        // on screen. Headers and footers are skipped by position only for a ListView: a count of 5
        // with 1 header and 1 footer gives positions 1 to 3.
        AdapterView<?> list = (AdapterView<?>) view;
        Adapter adapter = list.getAdapter();
        int first = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int last = adapter.getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
        List<View> rows = new ArrayList<>();
        for (int i = first; i < last; i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /**
     * Searches depth first, checking a view's own text before its children, and stops at the first
     * exact match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<View> homework(Activity home) {
        return rows(((PullToRefreshListView) home.findViewById(R.id.refreshlist_homework)).getRefreshableView());
    }

    /** Taps a label in the popup a filter opened. */
    private static void pick(String label) {
        // Takes the application's latest popup window, so pick must follow the tap that opened the
        // popup; it fails when no row shows the label.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (View row : rows(popup.getContentView().findViewById(R.id.lv_subject))) {
            if (label.equals(text(row, R.id.txt_time))) {
                tap(row.findViewById(R.id.item_parent));
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    private static void pull(Activity home) {
        ((PullToRefreshListView) home.findViewById(R.id.refreshlist_homework)).setRefreshing();
        AppRun.idle(Duration.ofMillis(2500));
    }

    private static Activity open(Class<? extends Activity> screen) {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void homeworkTabListsTheMonthThenPreviewAnswerAndSubmit() {
        Activity home = homeworkTab();
        List<View> list = homework(home);
        // The current month lists three homeworks, and the first is undone and of the 四维诊断类 kind.
        assertEquals(3, list.size());
        assertEquals("第一单元练习", text(list.get(0), R.id.tv_name));
        assertEquals("做作业", text(list.get(0), R.id.btn_bottom));
        assertEquals("四维诊断类", text(list.get(0), R.id.tv_single));

        tap(list.get(0).findViewById(R.id.ll_mpage));
        Activity preview = AppRun.next(home);
        assertTrue(preview instanceof StudentHomeworkPreviewActivity);
        // The preview counts two question types and three questions.
        assertEquals("2", ((TextView) preview.findViewById(R.id.txt_total_type)).getText().toString());
        assertEquals("3", ((TextView) preview.findViewById(R.id.txt_total_num)).getText().toString());
        List<View> questions = rows(preview.findViewById(R.id.lv_project));
        assertEquals(3, questions.size());
        assertEquals("判断题", text(questions.get(2), R.id.txt_list_type));

        // 去作答: the homework's questions on the pager, the answer card from the same list.
        tap(questions.get(2).findViewById(R.id.line_next2));
        Activity answer = AppRun.next(preview);
        assertTrue(answer instanceof AnswerStudentActivity);
        // The answer screen opens on question 1 of 3, with one card cell per question and the card
        // hidden.
        assertEquals("1/3", ((TextView) answer.findViewById(R.id.answer_sheet_tv2)).getText().toString());
        assertEquals(3, rows(answer.findViewById(R.id.grid_pop_num)).size());
        assertEquals(View.GONE, answer.findViewById(R.id.rl_pop).getVisibility());
        // The progress bar opens the answer card, rl_pop.
        tap(answer.findViewById(R.id.progressBar));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.rl_pop).getVisibility());
        ViewPager pager = (ViewPager) answer.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        ((AdapterView<?>) pager.getChildAt(0).findViewById(R.id.single_options_gv)).performItemClick(null, 1, 1);
        // A number on the card moves the pager to its question and closes the card (after the
        // pick has moved on to the second).
        AppRun.idle(Duration.ofMillis(500));
        // The card is read again after the pick, and its third cell, 03, is tapped.
        View third = rows(answer.findViewById(R.id.grid_pop_num)).get(2);
        assertEquals("03", text(third, R.id.num_tv));
        tap(third);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", ((TextView) answer.findViewById(R.id.answer_sheet_tv2)).getText().toString());
        assertEquals(View.GONE, answer.findViewById(R.id.rl_pop).getVisibility());

        tap(answer.findViewById(R.id.submit));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("还有题目未作答，确定提交答案吗？", ((TextView) prompt.findViewById(R.id.content_tv)).getText().toString());
        // Confirming submits despite unanswered questions; after a pull refresh the first row's
        // button reads 作业已提交.
        tap(prompt.findViewById(R.id.confirm_action));
        AppRun.idle(Duration.ofMillis(500));
        assertTrue(answer.isFinishing());
        pull(home);
        assertEquals("作业已提交", text(homework(home).get(0), R.id.btn_bottom));
    }

    @Test
    public void homeworkRowsNameTheirSubject() {
        List<View> list = homework(homeworkTab());
        assertEquals("语文", text(list.get(0), R.id.txt_subject));
        assertEquals("数学", text(list.get(1), R.id.txt_subject));
    }

    @Test
    public void oneDimensionHomeworkOpensTheCreationPreviewWithEachTypeOnItsFirstQuestion() {
        Activity home = homeworkTab();
        // Row 1 opens the creation preview instead of the regular one.
        tap(homework(home).get(1).findViewById(R.id.ll_mpage));
        Activity preview = AppRun.next(home);
        assertTrue(preview instanceof StudentHomeworkPreviewCreationActivity);
        List<View> questions = rows(preview.findViewById(R.id.lv_project));
        // The type header shows only on the first question of each type: rows 0 and 2 start a
        // type, and row 1 continues the first.
        assertEquals(View.VISIBLE, questions.get(0).findViewById(R.id.line_list_type).getVisibility());
        assertEquals(View.GONE, questions.get(1).findViewById(R.id.line_list_type).getVisibility());
        assertEquals(View.VISIBLE, questions.get(2).findViewById(R.id.line_list_type).getVisibility());
        assertEquals("(共2题)", text(questions.get(2), R.id.txt_list_num));

        // A tap on a question opens the answer page on this homework's four questions.
        View question = questions.get(0).findViewById(R.id.web_subject_main_text);
        // The question text gets a raw down and up at (10, 10) rather than performClick, so the
        // tap goes through its touch handling.
        question.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        question.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity answer = AppRun.next(preview);
        assertTrue(answer instanceof AnswerStudentActivity);
        // The answer screen gets nums "2" and shows 1/4, the homework's four questions.
        assertEquals("2", answer.getIntent().getStringExtra("nums"));
        assertEquals("1/4", ((TextView) answer.findViewById(R.id.answer_sheet_tv2)).getText().toString());
    }

    @Test
    public void pickedMonthListsItsHomeworkAndAMonthWithoutAnyListsNone() {
        Activity home = homeworkTab();
        tap(home.findViewById(R.id.ll_time));
        // The pick itself reloads the list, after the refresh's two seconds.
        pick("2017年11月");
        AppRun.idle(Duration.ofMillis(2500));
        List<View> list = homework(home);
        assertEquals(1, list.size());
        assertEquals("古诗背诵", text(list.get(0), R.id.tv_name));

        tap(home.findViewById(R.id.ll_time));
        // A month without homework must leave the list empty.
        pick("2018年01月");
        AppRun.idle(Duration.ofMillis(2500));
        assertEquals(0, homework(home).size());
    }

    @Test
    public void reportButtonOpensTheRowsReportThenTheReportScreens() {
        Activity home = homeworkTab();
        List<View> list = homework(home);
        Class<?>[] screens = {HomeworkOneDimensionClassReportStudentActivity.class, HomeworkFourDimensionClassReportStudentActivity.class};
        // Rows 1 and 2 each show a report button: row 1 opens the one-dimension screen and row 2
        // the four-dimension one. Both carry the title 班级一维统计报告 and seven detail rows.
        for (int row = 1; row <= 2; row++) {
            assertEquals(View.VISIBLE, list.get(row).findViewById(R.id.btn_report).getVisibility());
            tap(list.get(row).findViewById(R.id.btn_report));
            Activity report = AppRun.next(home);
            assertEquals(screens[row - 1], report.getClass());
            assertEquals("班级一维统计报告", ((TextView) report.findViewById(R.id.title)).getText().toString());
            assertEquals(7, rows(report.findViewById(R.id.list_detail)).size());
        }
        // The score detail screen is started directly; its subject grid has nine cells, and the
        // first opens the objective four-dimension detail.
        Activity scores = open(ScoreDetailStudentActivity.class);
        assertEquals(9, rows(scores.findViewById(R.id.grid_subject)).size());
        tap(rows(scores.findViewById(R.id.grid_subject)).get(0));
        assertTrue(AppRun.next(scores) instanceof StudentAnswerDetailObjectiveFourActivity);
        // The first objective cell opens the single detail, whose card opens from ll_answercard
        // and closes when a number is tapped.
        tap(rows(scores.findViewById(R.id.grid_object)).get(0));
        Activity detail = AppRun.next(scores);
        assertTrue(detail instanceof StudentAnswerDetailSingleActivity);
        assertEquals(9, rows(detail.findViewById(R.id.grid_pop_num)).size());
        tap(detail.findViewById(R.id.ll_answercard));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_pop).getVisibility());
        tap(rows(detail.findViewById(R.id.grid_pop_num)).get(0));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_pop).getVisibility());

        // These two screens are only checked for the 学生作答详情 text somewhere in their content.
        for (Class<? extends Activity> screen : new Class[]{StudentAnswerDetailFourActivity.class,
                StudentAnswerDetailSingleObjectiveActivity.class}) {
            assertTrue(shows(open(screen).findViewById(android.R.id.content), "学生作答详情"));
        }
    }

    @Test
    public void answerCardClosedByAQuestionOrItsBackgroundOpensAgainAtOneTap() {
        // Called only to log in and start the home.
        homeworkTab();
        Activity scores = open(ScoreDetailStudentActivity.class);
        tap(rows(scores.findViewById(R.id.grid_object)).get(0));
        Activity detail = AppRun.next(scores);
        View card = detail.findViewById(R.id.ll_answercard);
        View pop = detail.findViewById(R.id.rl_pop);
        // The card is closed once by a number and once by its background, and after each close a
        // single tap on ll_answercard must open it again.
        tap(card);
        tap(rows(detail.findViewById(R.id.grid_pop_num)).get(0));
        assertEquals(View.GONE, pop.getVisibility());
        tap(card);
        assertEquals(View.VISIBLE, pop.getVisibility());
        tap(pop);
        assertEquals(View.GONE, pop.getVisibility());
        tap(card);
        assertEquals(View.VISIBLE, pop.getVisibility());
    }

    @Test
    public void newReportScreenShowsTheReportItIsOpenedFor() {
        AppRun.loggedIn("token-student-10001", "1");
        // Goes past the splash so the student home has started before the report screen opens with
        // its extras.
        AppRun.next(AppRun.launch());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentNewReportActivity.class);
        intent.putExtra("reportId", "3001");
        intent.putExtra("reportGread", "7");
        intent.putExtra("reportSubject", "2");
        Activity report = AppRun.start(intent);
        assertEquals("王小明", ((TextView) report.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("数学", ((TextView) report.findViewById(R.id.subject_tv)).getText().toString());
    }
}
