/*
 * Drives the student app through Robolectric, from the home screen into the practice tab,
 * favourites and a report's error collection and targeted practice. It checks what is shown and
 * also what the backend stored. Each test logs in through home() or report(), which open screens
 * in order with click() and tapRow(). AppRun.idle lets the app's work and the backend replies run
 * between steps. await() polls until a list has loaded. history() and favourites() read stored
 * answers and favourites straight from the backend, so assertions do not rely on the UI alone.
 */
package com.briletix.sdpc;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.bean.entity.ReportEntity;
import com.briletix.sdpc.module.activity.other.CollectActivity;
import com.briletix.sdpc.module.activity.other.ExerciseActivity;
import com.briletix.sdpc.module.activity.other.ExerciseListActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.student.report.ErrorCollectDetailActivity;
import com.briletix.sdpc.module.activity.student.report.ErrorCollectListActivity;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.module.fragment.student.AccountFragment;
import com.briletix.sdpc.module.fragment.student.ExerciseListFragment;
import com.briletix.sdpc.module.fragment.student.ReportListFragment;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice and a paid report's error collection and targeted practice. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * Every request here uses this token, so it must match a student the backend knows. The home()
     * login passes the identity "1" with it, and the backend calls pass the same token.
     */
    private static final String TOKEN = "token-student-10001";

    @Before
    public void setUp() {
        // Each test starts the backend afresh before any screen is opened, because home() and the
        // data helpers depend on it.
        AppRun.backend();
    }

    /** The student home after the splash, with what it started on its own already handled. */
    private static Activity home() {
        // The saved login must be in place before launch, so the splash goes on to MainActivity
        // instead of a login screen.
        AppRun.loggedIn(TOKEN, "1");
        Activity home = AppRun.next(AppRun.launch());
        assertTrue(home instanceof MainActivity);
        // getNextStartedActivity removes each queued start as it returns it. The empty body
        // therefore drains everything the home launched, until null. Later AppRun.next and
        // getNextStartedActivity calls then see only what a test itself opens.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opens by itself is no part of these tests
        }
        return home;
    }

    private static View tab(Activity home, int menu, Class<? extends Fragment> type) {
        // Selecting the bottom-menu item makes MainActivity show that tab's fragment. It is then
        // looked up by type among the fragments the manager holds, and the first match is taken.
        click(home.findViewById(menu));
        for (Fragment fragment : ((MainActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so a dead button fails
        // the test here. It does not fail silently later.
        assertTrue(view.performClick());
        AppRun.idle(Duration.ofMillis(500));
    }

    private static Activity tapRow(Activity screen, ListView list, int position) {
        // The row is clicked with a null view and with the position as its id. This works for
        // listeners that read only the position or the adapter item.
        list.performItemClick(null, position, position);
        return AppRun.next(screen);
    }

    /** Lets the app run (and the stand-in answer) until the condition holds, ten seconds at most. */
    private static void await(java.util.concurrent.Callable<Boolean> condition) {
        try {
            // The condition is checked before each 100 ms idle, for at most 100 rounds, which is
            // ten seconds of app time. A condition that still fails after that just returns, and
            // the following assertEquals reports the real count. An exception thrown by the
            // condition becomes an AssertionError.
            for (int i = 0; i < 100 && !condition.call(); i++) {
                AppRun.idle(Duration.ofMillis(100));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of a list, without its header and footer. */
    private static int rows(ListView list) {
        // Example: a pull-to-refresh list holding one header, ten questions and one loading footer
        // reports getCount 12, so this returns 12 - 1 - 1 = 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The practice tab's question list. */
    private static ListView questionList(View tab) {
        return ((PullToRefreshListView) tab.findViewById(R.id.report_lv)).getRefreshableView();
    }

    /** The question the practice tab lists first: 80001, whose right answer is B, answered once (A) long ago. */
    private static Activity firstQuestion(Activity home) {
        // The fragment's PullToRefreshListView wraps the real ListView. Rows, headers and item
        // clicks all go through getRefreshableView().
        ListView list = questionList(tab(home, R.id.menu_3, ExerciseListFragment.class));
        await(() -> rows(list) == 10);
        // The first question sits at the position just after the headers, not at 0.
        Activity exercise = tapRow(home, list, list.getHeaderViewsCount());
        assertTrue(exercise instanceof ExerciseActivity);
        return exercise;
    }

    private static void choose(Activity exercise, int option) {
        AdapterView<?> options = exercise.findViewById(R.id.single_options_gv);
        // The option index serves as the child view, the position and the id alike. This assumes
        // option n is the adapter's n-th child.
        options.performItemClick(options.getChildAt(option), option, option);
        AppRun.idle(Duration.ofMillis(300));
    }

    /** The answer history of a question as the stand-in keeps it, newest first. */
    private static JSONArray history(String qid) {
        JSONObject reply = AppRun.standIn("student/exercise/userAnswerDetail", "questionId", qid, "token", TOKEN);
        // The backend replies with a data array. Its first element's studentAnswer array is taken
        // as the whole history of the question.
        return reply.getJSONArray("data").getJSONObject(0).getJSONArray("studentAnswer");
    }

    private static JSONArray favourites(String subject) {
        return AppRun.standIn("student/user/collectionList", "subject", subject, "token", TOKEN).getJSONArray("data");
    }

    /** Opens a report of the report tab: 3001 and 2903 are paid, 3002 unpaid. */
    private static Activity report(String reportId) {
        Activity home = home();
        // The report tab uses the same report_lv pull-to-refresh list as the practice tab.
        ListView list = ((PullToRefreshListView) tab(home, R.id.menu_2, ReportListFragment.class)
                .findViewById(R.id.report_lv)).getRefreshableView();
        await(() -> rows(list) > 0);
        // Only data positions are scanned, between the headers and the footers. Each one is cast
        // to ReportEntity and compared by id, so a header or footer never reaches the cast.
        for (int position = list.getHeaderViewsCount(); position < list.getCount() - list.getFooterViewsCount(); position++) {
            if (reportId.equals(((ReportEntity) list.getItemAtPosition(position)).getId())) {
                Activity report = tapRow(home, list, position);
                assertTrue(report instanceof StudentReportActivity);
                // The report screen gets a second to load before its entries are clicked.
                AppRun.idle(Duration.ofMillis(1000));
                return report;
            }
        }
        throw new AssertionError("report " + reportId + " is not listed");
    }

    @Test
    public void practiceTabListsQuestionsPageByPageAndByKnowledgePoint() {
        Activity home = home();
        View tab = tab(home, R.id.menu_3, ExerciseListFragment.class);
        ListView list = questionList(tab);
        await(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        // Scrolling to the last position, the footer, makes the list load its next page. That page
        // adds a single question, so the count goes from 10 to 11.
        list.smoothScrollToPosition(list.getCount() - 1);
        await(() -> rows(list) == 11);
        assertEquals(11, rows(list));

        // The second segment switches the tab from the flat question list to the knowledge-point
        // tree.
        click(((android.view.ViewGroup) tab.findViewById(R.id.segmentView)).getChildAt(1));
        ExpandableListView tree = tab.findViewById(R.id.tree_view_simple);
        await(() -> tree.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals(3, tree.getExpandableListAdapter().getGroupCount());
        assertEquals("初中", text(home, R.id.grade_tv_6));
        // With a null convertView, the adapter builds a fresh view for group 2, the third group.
        // The test can read its title and click its icon without the tree being laid out.
        View literature = tree.getExpandableListAdapter().getGroupView(2, false, null, tree);
        assertEquals("文学文化", ((TextView) literature.findViewById(R.id.tv_1)).getText().toString());
        literature.findViewById(R.id.iv_2).performClick();
        Activity points = AppRun.next(home);
        assertTrue(points instanceof ExerciseListActivity);
        ListView pointList = points.findViewById(R.id.collect_lv);
        await(() -> rows(pointList) == 5);
        assertEquals(5, rows(pointList));
        assertTrue(tapRow(points, pointList, 0) instanceof ExerciseActivity);
    }

    @Test
    public void multipleChoiceAnswerIsMarkedAndKept() {
        Activity home = home();
        View tab = tab(home, R.id.menu_3, ExerciseListFragment.class);
        // The right icon opens a subject filter. Choosing the second subject and submitting
        // reloads the list with that subject's four questions.
        click(tab.findViewById(R.id.right_icon));
        click(tab.findViewById(R.id.subject_2_tv));
        click(tab.findViewById(R.id.submit_tv));
        ListView list = questionList(tab);
        await(() -> rows(list) == 4);
        assertEquals(4, rows(list));
        Activity exercise = tapRow(home, list, list.getHeaderViewsCount());
        // Options 0 and 2 both stay chosen, so this is a multiple-choice question. Indices 0 and 2
        // come out as the letters A and C in the shown answer.
        choose(exercise, 0);
        choose(exercise, 2);
        click(exercise.findViewById(R.id.submit));
        AppRun.idle(Duration.ofMillis(1000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.bottom_2_ll).getVisibility());
        assertEquals("A、C", text(exercise, R.id.your_answer_2_tv));
        assertEquals("（练习2次，答对1次）", text(exercise, R.id.exercise_history_2_tv));
        // history() lists the newest answer first, so element 0 is this submission, marked right
        // ("1").
        assertEquals("1", history("80101").getJSONObject(0).getString("answer_result"));
    }

    @Test
    public void answerWithoutAChoiceIsRefused() {
        Activity exercise = firstQuestion(home());
        click(exercise.findViewById(R.id.submit));
        AppRun.idle(Duration.ofMillis(1000));
        assertEquals("请先选择答案再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.bottom_4_ll).getVisibility());
        // A refused submission stores nothing: the question still has only its one earlier answer.
        assertEquals(1, history("80001").size());
    }

    @Test
    public void wrongAnswerShowsAsWrongInTheHistory() {
        Activity exercise = firstQuestion(home());
        choose(exercise, 0);
        click(exercise.findViewById(R.id.submit));
        AppRun.idle(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.bottom_1_ll).getVisibility());
        // Question 80001's right answer is B, so choosing option 0 (A) is wrong. Together with the
        // earlier A this makes two attempts and no right ones, so the accuracy shows 0%.
        assertEquals("B", text(exercise, R.id.correct_answer_1_tv));
        assertEquals("A", text(exercise, R.id.your_answer_1_tv));
        assertEquals("0%", text(exercise, R.id.accuracy_1_tv));
        assertEquals("（练习2次，答对0次）", text(exercise, R.id.exercise_history_1_tv));
        // Opening the history shows both attempts, the earlier one and the one just made.
        click(exercise.findViewById(R.id.zuoda_1_ll));
        ListView history = exercise.findViewById(R.id.history_1_lv);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("0", history("80001").getJSONObject(0).getString("answer_result"));
    }

    @Test
    public void favouritedQuestionIsInTheFavourites() {
        Activity home = home();
        Activity exercise = firstQuestion(home);
        click(exercise.findViewById(R.id.collect_rl));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // The favourites screen is reached from the account tab, not from the exercise screen, so
        // the list reflects what the backend now holds.
        click(tab(home, R.id.menu_4, AccountFragment.class).findViewById(R.id.ll_5));
        Activity favourites = AppRun.next(home);
        assertTrue(favourites instanceof CollectActivity);
        ListView list = favourites.findViewById(R.id.collect_lv);
        await(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        // Subject "1" is the subject of the practice tab's default list, where 80001 comes from.
        assertEquals("80001", favourites("1").getJSONObject(0).getString("qid"));
    }

    @Test
    public void cancellingAFavouriteRemovesItFromTheList() {
        Activity home = home();
        click(tab(home, R.id.menu_4, AccountFragment.class).findViewById(R.id.ll_5));
        Activity favourites = AppRun.next(home);
        ListView list = favourites.findViewById(R.id.collect_lv);
        await(() -> rows(list) == 1);
        // Row 0 is the first child as laid out. The favourites list has no header here, so the
        // child index matches the row.
        click(list.getChildAt(0).findViewById(R.id.collect_iv));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list));
        // The backend's favourites list is read again to confirm the cancel was stored, not only
        // removed from the screen.
        assertEquals(0, favourites("").size());
    }

    @Test
    public void paidReportOpensItsErrorCollectionAndFavouritesFromThere() {
        Activity report = report("3001");
        click(report.findViewById(R.id.ll_5));
        Activity errors = AppRun.next(report);
        assertTrue(errors instanceof ErrorCollectListActivity);
        ListView list = ((PullToRefreshListView) errors.findViewById(R.id.pull_to_refresh)).getRefreshableView();
        await(() -> rows(list) == 2);
        // Child index and list position agree only while the list is scrolled to the top, as it is
        // right after loading.
        View objective = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("错误分析 （客观题）", ((TextView) objective.findViewById(R.id.txt_list_type)).getText().toString());
        click(objective.findViewById(R.id.web_subject_main_text));
        Activity detail = AppRun.next(errors);
        assertTrue(detail instanceof ErrorCollectDetailActivity);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_student_answer).getVisibility());
        assertEquals("A", text(detail, R.id.txt_student_answer));
        // The right answer "AC" and the student's "A" are shown unseparated, unlike the "A、C" on
        // the practice screen.
        assertEquals("AC", text(detail, R.id.txt_right_answer));
        click(detail.findViewById(R.id.img_collect));
        assertTrue(detail.findViewById(R.id.img_collect).isSelected());
        assertEquals("80101", favourites("2").getJSONObject(0).getString("qid"));
        // The list row's own favourite icon is selected too, so favouriting in the detail screen
        // is carried back to the error list.
        assertTrue(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.img_collect).isSelected());
    }

    @Test
    public void anotherPaidReportOpensItsOwnErrorsAndPractice() {
        Activity report = report("2903");
        click(report.findViewById(R.id.ll_5));
        ListView errors = ((PullToRefreshListView) AppRun.next(report).findViewById(R.id.pull_to_refresh)).getRefreshableView();
        await(() -> rows(errors) == 1);
        assertEquals(1, rows(errors));
        click(report.findViewById(R.id.ll_6));
        // The targeted practice of report 2903 lists one question, against two for report 3001.
        // Each report opens its own set.
        ListView practice = AppRun.next(report).findViewById(R.id.collect_lv);
        await(() -> rows(practice) == 1);
        assertEquals(1, rows(practice));
    }

    @Test
    public void unpaidReportDoesNotOpenTheErrorCollection() {
        Activity report = report("3002");
        click(report.findViewById(R.id.ll_5));
        // Nothing starts for an unpaid report. A dialog explaining that the error collection must
        // be paid for is shown instead.
        assertNull(shadowOf(report).getNextStartedActivity());
        assertEquals("该报告为收费报告，报告内错题集部分需要付费查看。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void paidReportOpensItsTargetedPractice() {
        Activity report = report("3001");
        click(report.findViewById(R.id.ll_6));
        Activity practice = AppRun.next(report);
        assertTrue(practice instanceof ExerciseListActivity);
        assertEquals("针对性练习", text(practice, R.id.title));
        ListView list = practice.findViewById(R.id.collect_lv);
        await(() -> rows(list) == 2);
        Activity exercise = tapRow(practice, list, 0);
        assertTrue(exercise instanceof ExerciseActivity);
        // The exercise screen opens showing bottom_4_ll, the same panel a not-yet-answered
        // question shows.
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.bottom_4_ll).getVisibility());
    }
}
