/*
 * Robolectric tests that log in as a head teacher from a saved token, open the homework tab of
 * TeacherActivity and walk its screens by clicking views and taking each newly started activity
 * from AppRun.next. setUp leaves the home activity and the tab's root view in fields that every
 * test starts from, and shownTab finds the tab on screen as the first fragment that is not hidden.
 * open and openRow chain screens together: each click is followed by an idle period so the app's
 * posted work runs before the next activity is taken. The tests check counts, titles and
 * visibility on the screens reached, and which screens finish when a flow ends.
 */
package com.briletix.sdpc;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.briletix.sdpc.module.activity.teacher.homework.AssignmentChosseActivity;
import com.briletix.sdpc.module.activity.teacher.homework.AutoCombinationActivity;
import com.briletix.sdpc.module.activity.teacher.homework.ChooseStudentActivity;
import com.briletix.sdpc.module.activity.teacher.homework.ExamAfterAnalysisActivity;
import com.briletix.sdpc.module.activity.teacher.homework.ExamPreAnalysisActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeWorkChooseSubjectActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeworkByZhishiDianActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeworkFourDimentionClassReportListActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeworkListActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeworkOneDimensionClassReportDetailActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeworkOneDimentionClassReportListActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeworkPreviewActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeworkPreviewDetailActivity;
import com.briletix.sdpc.module.activity.teacher.homework.ManualCombinationActivity;
import com.briletix.sdpc.module.activity.teacher.homework.PiYueActivity;
import com.briletix.sdpc.module.activity.teacher.homework.PiYueShuoMingActivity;
import com.briletix.sdpc.module.activity.teacher.homework.ReleaseHomeworkActivity;
import com.briletix.sdpc.module.activity.teacher.homework.ScoreDetailActivity;
import com.briletix.sdpc.module.activity.teacher.homework.StudentAnswerResultActivity;
import com.briletix.sdpc.module.activity.teacher.homework.StudentAnswerResultDetailObjectActivity;
import com.briletix.sdpc.module.activity.teacher.homework.StudentAnswerResultDetailSubjectActivity;
import com.briletix.sdpc.module.activity.teacher.logininfo.TeacherActivity;
import com.briletix.sdpc.module.fragment.teacher.TeacherAccountFragment;
import com.briletix.sdpc.module.fragment.teacher.TeacherRoleHomeWorkFragment;
import com.briletix.sdpc.module.fragment.teacher.TeacherTab2Fragment;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's homework tab, from the home's 作业; assigning, reports, marking. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeworkTest {

    /**
     * Launched home screen; every other screen in these tests is reached from it, so it must exist
     * before any helper runs.
     */
    private Activity home;
    /**
     * Root view of the homework fragment, kept so later tests can compare it by identity after the
     * bottom tabs are switched.
     */
    private View tab;

    @Before
    public void setUp() {
        // The backend has to be ready before the launch, because the home and tab screens load
        // their data at start.
        AppRun.backend();
        // The head teacher (two class accounts) from a saved login, then the toolbar's 作业.
        AppRun.loggedIn("token-teacher-30002", "3");
        home = AppRun.next(AppRun.launch());
        assertTrue(home instanceof TeacherActivity);
        // txt_homework_change is the toolbar entry for the homework tab, and the wait below lets
        // the fragment transaction finish before shownTab looks.
        click(home.findViewById(R.id.txt_homework_change));
        AppRun.idle(Duration.ofMillis(500));
        assertTrue(shownTab() instanceof TeacherRoleHomeWorkFragment);
        tab = shownTab().getView();
    }

    /**
     * Returns the first fragment in the manager's list that is not hidden, so it depends on the
     * other tabs being hidden rather than removed. It fails the test when every fragment is
     * hidden.
     */
    private Fragment shownTab() {
        for (Fragment each : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (!each.isHidden()) {
                return each;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /**
     * Clicks the view, then idles for 300 ms so any listener work posted to the looper has run
     * before the caller checks anything.
     */
    private static void click(View view) {
        view.performClick();
        AppRun.idle(Duration.ofMillis(300));
    }

    /** Clicks a view of an activity and starts the activity it opens. */
    private static Activity open(Activity from, int id) {
        click(from.findViewById(id));
        // The activity returned is taken as the one started from the screen that was clicked. A
        // chain of calls therefore follows one path, each screen opened from the previous one.
        return AppRun.next(from);
    }

    /** Clicks a view of row {@code position} of a list or grid and starts the activity it opens. */
    private static Activity openRow(Activity from, AdapterView<?> list, int position, int id) {
        // Header rows come before the data rows in a ListView's adapter, so the data position is
        // shifted by their count. For example, with one header, position 0 is read as adapter
        // index 1. Other adapter views have no header offset.
        int header = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        // A row is built fresh from the adapter, with no view to reuse, instead of being looked up
        // on screen, so rows outside the visible area can be clicked too.
        View row = list.getAdapter().getView(header + position, null, (ViewGroup) list);
        // An id of 0 means the whole row is clicked; any other id clicks that child view of the
        // row.
        click(id == 0 ? row : row.findViewById(id));
        return AppRun.next(from);
    }

    private static AdapterView<?> grid(Activity activity, int id) {
        return (AdapterView<?>) activity.findViewById(id);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    private ListView homeworkList() {
        // The homework rows live in the inner ListView of the pull-to-refresh wrapper, so header
        // and footer counts apply to that list.
        return ((PullToRefreshListView) tab.findViewById(R.id.refreshlist_homework)).getRefreshableView();
    }

    private Activity openHomeworkRow(int position) {
        return openRow(home, homeworkList(), position, 0);
    }

    // Assigning homework, the smart and the manual way, down to the preview, release and students.
    @Test
    public void assignHomeworkFromTheTab() {
        ListView list = homeworkList();
        // Subtracting the header and footer views leaves only the homework rows, which should
        // number eight for this login.
        assertEquals(8, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        click(tab.findViewById(R.id.img_assignment));
        Activity assign = AppRun.next(home);
        assertTrue(assign instanceof AssignmentChosseActivity);
        assertEquals("布置作业", title(assign));
        // 时间筛选 offers the days from today on.
        click(assign.findViewById(R.id.rl_time_choose));
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // The picker's minimum date must fall within the last minute, so no day before today can
        // be picked.
        assertTrue(picker.getMinDate() > System.currentTimeMillis() - 60000);
        assertTrue(picker.getMaxDate() >= picker.getMinDate());

        Activity auto = open(assign, R.id.rl_zhineng);
        assertTrue(auto instanceof AutoCombinationActivity);
        Activity points = open(auto, R.id.rl_zhishidian);
        assertTrue(points instanceof HomeworkByZhishiDianActivity);
        ListView tree = (ListView) points.findViewById(R.id.list_zhishidian);
        // Reads the first row of the knowledge-point tree through its adapter and checks the name
        // shown on it.
        assertEquals("知识点00", ((TextView) tree.getAdapter().getView(0, null, tree).findViewById(R.id.txt_name)).getText().toString());

        Activity preview = open(auto, R.id.txt_preveiw);
        assertTrue(preview instanceof HomeworkPreviewActivity);
        // The preview's first question is opened by its line_next view, not by a click on the
        // whole row.
        Activity question = openRow(preview, (ListView) preview.findViewById(R.id.list_ti), 0, R.id.line_next);
        assertTrue(question instanceof HomeworkPreviewDetailActivity);
        assertEquals("题目详情", title(question));
        Activity release = open(preview, R.id.txt_preveiw);
        assertTrue(release instanceof ReleaseHomeworkActivity);
        Activity students = open(release, R.id.rl_xuanzexuesheng);
        assertTrue(students instanceof ChooseStudentActivity);
        // The student grid holds eight students for this class.
        assertEquals(8, grid(students, R.id.grid_student).getCount());

        // The manual path starts again from the assigning screen, which is still open after the
        // smart path above.
        Activity manual = open(assign, R.id.rl_shoudong);
        assertTrue(manual instanceof ManualCombinationActivity);
        Activity choose = open(manual, R.id.txt_preveiw);
        assertTrue(choose instanceof HomeWorkChooseSubjectActivity);
        assertEquals("选择题目", title(choose));
        assertTrue(open(choose, R.id.txt_preveiw) instanceof HomeworkPreviewActivity);
    }

    // The class switch in the tab's header goes through the stand-in; the bottom tabs bring their tabs back.
    @Test
    public void switchingClassInTheTabHeaderThenTheBottomTabs() {
        // txt_class shows the current account of the two; it reads "1" before the switch.
        assertEquals("1", ((TextView) tab.findViewById(R.id.txt_class)).getText().toString());
        click(tab.findViewById(R.id.rl_head));
        ListView accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_subject);
        assertEquals(2, accounts.getCount());
        // Item position 1 is the second account. Passing a null view is enough for
        // performItemClick to reach the list's item listener.
        accounts.performItemClick(null, 1, 1);
        AppRun.idle(Duration.ofMillis(500));

        // After the switch, the header shows "2", and the account list read back for this token
        // marks the second entry, zhang_math72, as current with "1".
        assertEquals("2", ((TextView) tab.findViewById(R.id.txt_class)).getText().toString());
        JSONArray list = AppRun.standIn("teacher/index/accountList", "token", "token-teacher-30002").getJSONArray("data");
        assertEquals("zhang_math72", list.getJSONObject(1).getString("username"));
        assertEquals("1", list.getJSONObject(1).getString("current"));

        click(home.findViewById(R.id.menu_1));
        assertTrue(shownTab() instanceof TeacherTab2Fragment);
        click(home.findViewById(R.id.txt_homework_change));
        // Getting back the same view instance shows that the homework fragment was shown again,
        // not rebuilt, when its tab was picked a second time.
        assertEquals(tab, shownTab().getView());
        click(home.findViewById(R.id.menu_2));
        assertTrue(shownTab() instanceof TeacherAccountFragment);
    }

    // The tab's rows open the marking, the one-dimension and the four-dimension reports, and what these reach.
    @Test
    public void homeworkReportsAndMarking() {
        // Rows 0, 1 and 2 of the homework list open different screens: marking, the one-dimension
        // report and the four-dimension report.
        Activity marking = openHomeworkRow(0);
        assertTrue(marking instanceof PiYueActivity);
        Activity instructions = open(marking, R.id.txt_shuoming);
        assertTrue(instructions instanceof PiYueShuoMingActivity);
        ListView subjects = (ListView) instructions.findViewById(R.id.list_shuoming);
        // Each instructions row holds its own inner list, list_sub, so the inner list is taken
        // from the first row's view.
        ListView subs = (ListView) subjects.getAdapter().getView(0, null, subjects).findViewById(R.id.list_sub);
        assertTrue(openRow(instructions, subs, 0, R.id.item_parent) instanceof HomeworkPreviewDetailActivity);
        Activity score = openRow(marking, grid(marking, R.id.grid_student), 0, R.id.item_parent);
        assertTrue(score instanceof ScoreDetailActivity);
        assertTrue(openRow(score, grid(score, R.id.grid_subject), 0, R.id.item_parent) instanceof StudentAnswerResultDetailSubjectActivity);

        Activity one = openHomeworkRow(1);
        assertTrue(one instanceof HomeworkOneDimentionClassReportListActivity);
        Activity classReport = open(one, R.id.ll_classreport);
        assertTrue(classReport instanceof HomeworkOneDimensionClassReportDetailActivity);
        // The class report detail holds seven entries for this homework.
        assertEquals(7, grid(classReport, R.id.list_detail).getCount());
        assertTrue(openRow(one, grid(one, R.id.grid_personal_report), 0, R.id.item_parent) instanceof ScoreDetailActivity);

        Activity four = openHomeworkRow(2);
        assertTrue(four instanceof HomeworkFourDimentionClassReportListActivity);
        assertTrue(open(four, R.id.rl_jiegoufenxi) instanceof ExamPreAnalysisActivity);
        assertTrue(open(four, R.id.rl_jiegoufenxi_after) instanceof ExamAfterAnalysisActivity);
        // All three analysis and detail entries are opened from the same four-dimension screen,
        // one after another.
        assertTrue(open(four, R.id.rl_xiangqing) instanceof HomeworkListActivity);
        Activity answers = openRow(four, grid(four, R.id.grid_personal_report), 0, R.id.item_parent);
        assertTrue(answers instanceof StudentAnswerResultActivity);
        assertTrue(openRow(answers, grid(answers, R.id.grid_object), 0, R.id.item_parent) instanceof StudentAnswerResultDetailObjectActivity);
    }

    // The answer card, closed by a tap on its background, opens again with one tap.
    @Test
    public void answerCardOpensAgainAfterItsBackgroundClosesIt() {
        Activity four = openHomeworkRow(2);
        Activity answers = openRow(four, grid(four, R.id.grid_personal_report), 0, R.id.item_parent);
        Activity detail = openRow(answers, grid(answers, R.id.grid_object), 0, R.id.item_parent);
        // rl_pop is the answer card's layer: ll_answercard shows it, and a tap on rl_pop itself
        // hides it.
        View card = detail.findViewById(R.id.rl_pop);
        click(detail.findViewById(R.id.ll_answercard));
        assertEquals(View.VISIBLE, card.getVisibility());
        click(card);
        assertEquals(View.GONE, card.getVisibility());
        // A second tap on ll_answercard must show the card again after the background tap hid it.
        click(detail.findViewById(R.id.ll_answercard));
        assertEquals(View.VISIBLE, card.getVisibility());
    }

    // Releasing with no student chosen: the screen has no check; 完成 closes the whole assigning flow.
    @Test
    public void releasingWithNoStudentChosenClosesTheFlow() {
        click(tab.findViewById(R.id.img_assignment));
        Activity assign = AppRun.next(home);
        Activity auto = open(assign, R.id.rl_zhineng);
        Activity preview = open(auto, R.id.txt_preveiw);
        Activity release = open(preview, R.id.txt_preveiw);
        // The placeholder text proves that no student was chosen before 完成 is clicked.
        assertEquals("请选择学生", ((TextView) release.findViewById(R.id.et_xuanzexuesheng)).getText().toString());
        click(release.findViewById(R.id.txt_preveiw));
        // The screen's class name is the failure message, so an assertion points at the screen
        // that stayed open.
        for (Activity screen : new Activity[]{release, preview, auto, assign}) {
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        // The flow's screens finish but the home activity stays open.
        assertTrue(!home.isFinishing());
    }
}
