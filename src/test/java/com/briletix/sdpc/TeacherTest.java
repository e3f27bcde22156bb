/*
 * Robolectric tests that drive the teacher side of the app, each starting with AppRun.backend() in
 * setUp. Every test begins at home(token), which logs in with one of three teacher tokens and
 * asserts that the next screen is TeacherActivity. Views are then driven through click and
 * clickItem, each followed by AppRun.idle. Results are read through helpers that look inside
 * pull-to-refresh lists, the latest popup window and whichever fragment tab is not hidden. The
 * tests cover which tab each account type opens, report lists and their filters, account and
 * subject switching, and the account tab's profile, password, avatar, identity switch, logout and
 * phone call.
 */
package com.briletix.sdpc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.sdpc.module.activity.common.SelectIdentityV5Activity;
import com.briletix.sdpc.module.activity.other.ChangePwdOneActivity;
import com.briletix.sdpc.module.activity.other.ChangePwdTwoActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.teacher.logininfo.TeacherActivity;
import com.briletix.sdpc.module.activity.teacher.logininfo.TeacherUserInfoActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.ClassReportListActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.GradeReportActivity;
import com.briletix.sdpc.module.fragment.teacher.TeacherAccountFragment;
import com.briletix.sdpc.module.fragment.teacher.TeacherTab1Fragment;
import com.briletix.sdpc.module.fragment.teacher.TeacherTab2Fragment;
import com.briletix.sdpc.utils.ACache;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher home by account type, its test lists, class and subject switch, the account tab. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    /**
     * Each constant is the login token of one teacher. The tests rely on GRADE opening a
     * grade-level home with TeacherTab1Fragment, and on HEAD and SUBJECT opening a head-teacher
     * home and a subject-teacher home, both with TeacherTab2Fragment.
     */
    private static final String GRADE = "token-teacher-30001";
    private static final String HEAD = "token-teacher-30002";
    private static final String SUBJECT = "token-teacher-30003";

    /**
     * Runs before every test, so each test starts from a fresh AppRun.backend() call rather than
     * from state left by an earlier test, such as a changed password or a switched account.
     */
    @Before
    public void setUp() {
        AppRun.backend();
    }

    /**
     * Identity "3" is the value the backend's teacher checks (Accounts.teacher) accept. The helper
     * launches the app, takes the activity started after launch and fails the test at once if it
     * is not the teacher home.
     */
    private Activity home(String token) {
        AppRun.loggedIn(token, "3");
        Activity home = AppRun.next(AppRun.launch());
        assertTrue(home instanceof TeacherActivity);
        return home;
    }

    /**
     * Every interaction is followed by half a second of AppRun.idle, so the assertions after a
     * click see what the click caused.
     */
    private static void click(View view) {
        view.performClick();
        AppRun.idle(Duration.ofMillis(500));
    }

    /**
     * The item listener receives a null view and an id equal to the position. This only works for
     * listeners that act on the position alone.
     */
    private static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        AppRun.idle(Duration.ofMillis(500));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The report lists are PullToRefreshListView wrappers; assertions and item clicks go to the
     * inner ListView they wrap.
     */
    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The rows of a report list (without its refresh header and load-more footer). */
    private static int rows(ListView list) {
        // ListView.getCount includes header and footer views. For example, a count of 6 with one
        // header and one footer gives 4 report rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Builds the row straight from the adapter instead of reading visible children. On a ListView
     * the position counts header views, which is why the tests read and click row 1 for the first
     * test and row 0 on the grid views.
     */
    private static String rowText(AdapterView<?> list, int position, int id) {
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list view of the popup window shown last. */
    private static ListView popupList() {
        // Reads the popup that Robolectric recorded last for the application. It is only
        // meaningful right after a click that opened a popup, since an older popup would otherwise
        // be returned.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_subject);
    }

    /**
     * Takes the first fragment in the manager's list that is not hidden. If every fragment is
     * hidden, the test fails with "no tab shown" instead of returning null.
     */
    private static Fragment shownTab(Activity home) {
        List<Fragment> fragments = ((AppCompatActivity) home).getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The duty the account tab shows (the home's first-run guide has a view of the same id). */
    private static String duty(Activity home) {
        // Searches only inside the shown tab's view. A lookup on the activity could instead return
        // the guide's view, which has the same id.
        return ((TextView) shownTab(home).getView().findViewById(R.id.identity_tv)).getText().toString();
    }

    // Each account type opens its own tab; the account list is cached.
    @Test
    public void eachAccountTypeOpensItsOwnTab() {
        Activity grade = home(GRADE);
        assertTrue(shownTab(grade) instanceof TeacherTab1Fragment);
        // With no grade filter chosen, the grade-level home lists four tests.
        assertEquals(4, rows(list(grade, R.id.report_lv)));

        Activity head = home(HEAD);
        assertTrue(shownTab(head) instanceof TeacherTab2Fragment);
        assertEquals("初一(1)班", text(head, R.id.class_name_tv));
        assertEquals(View.VISIBLE, head.findViewById(R.id.subject_tv).getVisibility());
        // The head teacher's account list is cached under "teacherIdentityList" with two entries.
        // These are the same two accounts the switch popup lists later.
        assertEquals(2, ((List<?>) ACache.get(head).getAsObject("teacherIdentityList")).size());

        Activity subject = home(SUBJECT);
        assertTrue(shownTab(subject) instanceof TeacherTab2Fragment);
        assertEquals("初一(1)班英语", text(subject, R.id.class_name_tv));
        // For the subject account the heading already carries the subject ("初一(1)班英语"), and the
        // subject selector is gone.
        assertEquals(View.GONE, subject.findViewById(R.id.subject_tv).getVisibility());
        assertEquals(1, rows(list(subject, R.id.report_lv)));
    }

    // A grade-level teacher filters the group tests by grade, opens a test's grade report, then a class.
    @Test
    public void gradeTeacherOpensAGradeReportAndAClass() {
        Activity home = home(GRADE);
        // Picking the grid entry at position 2 narrows the four tests to one, "八年级月考".
        clickItem((AdapterView<?>) home.findViewById(R.id.grade_gv), 2);
        ListView tests = list(home, R.id.report_lv);
        assertEquals(1, rows(tests));
        assertEquals("八年级月考", rowText(tests, 1, R.id.title));

        clickItem(tests, 1);
        Activity report = AppRun.next(home);
        assertTrue(report instanceof GradeReportActivity);
        AdapterView<?> classes = report.findViewById(R.id.grade_report_gv);
        // The grade report lists the classes of that test. Here only "1班" is listed, and clicking
        // it opens that class's report list.
        assertEquals(1, classes.getCount());
        assertEquals("1班", rowText(classes, 0, R.id.text_tv));

        clickItem(classes, 0);
        Activity classList = AppRun.next(report);
        assertTrue(classList instanceof ClassReportListActivity);
        assertEquals(1, ((AdapterView<?>) classList.findViewById(R.id.personal_report_gv)).getCount());
    }

    // A head teacher opens a class test with the class's students; the instant tests list too.
    @Test
    public void headTeacherOpensAClassTestWithItsStudents() {
        Activity home = home(HEAD);
        ListView tests = list(home, R.id.report_lv);
        // The head teacher's class list has three tests. Row 1 is the first of them because of the
        // refresh header.
        assertEquals(3, rows(tests));
        clickItem(tests, 1);
        Activity classList = AppRun.next(home);
        assertTrue(classList instanceof ClassReportListActivity);
        AdapterView<?> students = classList.findViewById(R.id.personal_report_gv);
        assertEquals(2, students.getCount());
        assertEquals("王小明", rowText(students, 0, R.id.text_tv));

        // The second child of segmentView switches to instant tests. That list lives in its own
        // container (relay_jishi) and ListView (report_lv_jishi).
        click(((ViewGroup) home.findViewById(R.id.segmentView)).getChildAt(1));
        ListView instant = list(home, R.id.report_lv_jishi);
        assertEquals(View.VISIBLE, home.findViewById(R.id.relay_jishi).getVisibility());
        assertEquals(1, rows(instant));
        assertEquals("数学即时测", rowText(instant, 1, R.id.title));
    }

    // Switching to another class account moves the lists and the account tab along.
    @Test
    public void switchingClassAccountMovesTheListsAndTheAccountTab() {
        Activity home = home(HEAD);
        // Tapping the avatar inside the shown tab opens the account popup, and lv_subject in that
        // popup lists the accounts.
        click(shownTab(home).getView().findViewById(R.id.head_sdv));
        ListView accounts = popupList();
        assertEquals(2, accounts.getCount());
        // Choosing the second account (a maths class) changes the heading, hides the subject
        // selector and reloads the list. It also updates the duty shown on the account tab.
        clickItem(accounts, 1);

        assertEquals("初一(2)班数学", text(home, R.id.class_name_tv));
        assertEquals(View.GONE, home.findViewById(R.id.subject_tv).getVisibility());
        assertEquals(1, rows(list(home, R.id.report_lv)));
        click(home.findViewById(R.id.menu_2));
        assertEquals("初一(2)班数学老师", duty(home));
    }

    // A subject with no tests empties the list and says so.
    @Test
    public void subjectWithNoTestsShowsNoReports() {
        Activity home = home(HEAD);
        click(home.findViewById(R.id.subject_tv));
        ListView subjects = popupList();
        // Position 4 of the subject popup is expected to be "物理", a subject with no tests. The
        // empty list must then show the no-data block with tips_23.
        clickItem(subjects, 4);
        assertEquals("物理", text(home, R.id.subject_tv));
        assertEquals(0, rows(list(home, R.id.report_lv)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_data_ll).getVisibility());
        assertEquals(home.getString(R.string.tips_23), text(home, R.id.no_data_tv));
    }

    /**
     * Opens the second bottom menu (menu_2) and checks that the account fragment is the tab now
     * shown. Every account-tab test builds on this.
     */
    private Activity accountTab(String token) {
        Activity home = home(token);
        click(home.findViewById(R.id.menu_2));
        assertTrue(shownTab(home) instanceof TeacherAccountFragment);
        return home;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Account tab → change password (old password) → new password twice → submit. */
    private Activity changePassword(String oldPwd, String newPwd) {
        // Always runs as HEAD. The flow is the account tab, the old-password screen, then the new
        // password typed twice and submitted. It returns the second screen so callers can check
        // the toast and whether that screen is finishing.
        Activity home = accountTab(HEAD);
        click(home.findViewById(R.id.ll_3));
        Activity one = AppRun.next(home);
        assertTrue(one instanceof ChangePwdOneActivity);
        type(one, R.id.pwd_et, oldPwd);
        click(one.findViewById(R.id.nextStep));
        Activity two = AppRun.next(one);
        assertTrue(two instanceof ChangePwdTwoActivity);
        type(two, R.id.newPwd_et, newPwd);
        type(two, R.id.newPwdAgain_et, newPwd);
        click(two.findViewById(R.id.submit));
        return two;
    }

    // The account tab shows the teacher and the duty; the profile shows the phone.
    @Test
    public void accountTabShowsTheTeacherAndOpensTheProfile() {
        Activity home = accountTab(HEAD);
        assertEquals("张老师", text(home, R.id.nickName));
        assertEquals("初一(1)班班主任", duty(home));
        click(home.findViewById(R.id.ll_1));
        Activity info = AppRun.next(home);
        assertTrue(info instanceof TeacherUserInfoActivity);
        assertEquals("张老师", text(info, R.id.nickName_tv));
        assertEquals("13800000032", text(info, R.id.phone_tv));
    }

    // The password changes with the right old one.
    @Test
    public void passwordChangesWithTheOldOne() {
        Activity two = changePassword("123456", "654321");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(two.isFinishing());
        // Asking teacher/index/changePwd again with 654321 as the old password, and expecting
        // status "0", shows that the new password is now the stored one.
        assertEquals("0", AppRun.standIn("teacher/index/changePwd", "oldPwd", "654321", "newPwd", "654321",
                "token", HEAD).getString("status"));
    }

    // A wrong old password is refused and the password stays.
    @Test
    public void wrongOldPasswordIsRefused() {
        Activity two = changePassword("000000", "654321");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // On a refused change the second screen stays open, and the check below with 123456 as the
        // old password shows the password did not change.
        assertFalse(two.isFinishing());
        assertEquals("0", AppRun.standIn("teacher/index/changePwd", "oldPwd", "123456", "newPwd", "123456",
                "token", HEAD).getString("status"));
    }

    // A new avatar from the album is cropped, uploaded and kept.
    @Test
    public void newAvatarFromTheAlbumIsUploadedAndKept() throws Exception {
        Activity home = accountTab(HEAD);
        click(home.findViewById(R.id.head));
        Activity info = AppRun.next(home);
        click(info.findViewById(R.id.ll_1));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pick_photo));
        // Choosing "pick photo" in the popup must start an ACTION_GET_CONTENT request. Its result
        // is fed back by hand below because no real album exists under Robolectric.
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The crop screen writes its picture where the app asked (the cache's default.jpg).
        File picture = new File(info.getExternalCacheDir(), "default.jpg");
        // Writes a 40×40 PNG into default.jpg in the external cache. This gives the app's later
        // steps a readable picture file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the album result with the file's Uri makes the app start its crop request
        // next. That request is then answered RESULT_OK with no data.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // One second of idle leaves room for the upload and the profile change before the toast is
        // read.
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        // The profile's image_url must contain "/uploads/", which is the path the upload host's
        // reply builds its url from.
        assertTrue(AppRun.standIn("teacher/index/teacherInfo", "token", HEAD).getJSONObject("data")
                .getString("image_url").contains("/uploads/"));
    }

    // Switching identity uses the student's saved token.
    @Test
    public void switchIdentityWithASavedStudentLoginOpensTheStudentHome() {
        // The student token is stored, using synchronous commit, before the home is launched. This
        // way the identity switch finds a saved student login and goes straight to the student
        // MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.LoginType.KEY, Context.MODE_PRIVATE).edit()
                .putString(Constants.LoginType.STUDENT_TOKEN, "token-student-10001").commit();
        Activity home = accountTab(HEAD);
        click(home.findViewById(R.id.txt_change_account));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_choose_student));
        assertTrue(AppRun.next(home) instanceof MainActivity);
    }

    // Logging out clears the login and opens the identity choice.
    @Test
    public void logOutOpensTheIdentityChoice() {
        Activity home = accountTab(HEAD);
        click(home.findViewById(R.id.logoff));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action));
        assertTrue(AppRun.next(home) instanceof SelectIdentityV5Activity);
        // After logout the "user" preferences hold no token. Because the default passed is "", a
        // removed key passes this check as well as an emptied one.
        assertEquals("", home.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", ""));
    }

    // Customer service calls (the phone permission given).
    @Test
    public void customerServiceCalls() {
        Activity home = accountTab(HEAD);
        // The CALL_PHONE permission is granted before the click, so confirming the dialog starts
        // an ACTION_CALL intent directly.
        shadowOf(home).grantPermissions(Manifest.permission.CALL_PHONE);
        click(home.findViewById(R.id.txt_call));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action));
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
    }
}
