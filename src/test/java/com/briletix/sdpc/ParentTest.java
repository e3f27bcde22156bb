/*
 * Checks the parent's side of the app under Robolectric: the report tab of the current child,
 * binding children by name and phone or by student number, choosing, renaming and unbinding a
 * child, and the parent's profile. home() logs in with a given token and role "2" and returns the
 * parent home. The tests then work its two tabs: menu_1 lists reports and menu_2 lists children.
 * Rows are read by building them from the adapters. Changes are also checked on the backend
 * through AppRun.standIn, which confirms that the screens sent them.
 */
package com.briletix.sdpc;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.module.activity.other.UserInfoActivity;
import com.briletix.sdpc.module.activity.patriarch.ChangeInSchoolNamePatriachActivity;
import com.briletix.sdpc.module.activity.patriarch.PatriarchHomeActivity;
import com.briletix.sdpc.module.activity.student.newcount.NewAccountActivity;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent home and the parent's profile, from a saved parent login. */
@RunWith(RobolectricTestRunner.class)
public class ParentTest {

    @Before
    public void setUp() {
        // Called before every test, ahead of any login or launch the test makes.
        AppRun.backend();
    }

    /** Splash → the parent home (its report tab), for a saved parent login. */
    private static Activity home(String token) {
        // Role "2" leads from the splash to the parent home; the instanceof check stops any test
        // that lands elsewhere.
        AppRun.loggedIn(token, "2");
        Activity home = AppRun.next(AppRun.launch());
        assertTrue(home instanceof PatriarchHomeActivity);
        return home;
    }

    private static void click(View view) {
        // A missing id fails here with a clear assertion instead of a NullPointerException inside
        // performClick.
        assertNotNull(view);
        view.performClick();
        AppRun.idle(Duration.ofMillis(300));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no focus or key events.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static View root(Activity activity) {
        // Gives the View-based helpers a root for activities, covering the whole window, content
        // included.
        return activity.getWindow().getDecorView();
    }

    private static ListView reportList(Activity home) {
        return ((PullToRefreshListView) home.findViewById(R.id.report_lv)).getRefreshableView();
    }

    /** The report names the report tab lists. */
    private static List<String> reports(Activity home) {
        ListView list = reportList(home);
        List<String> names = new ArrayList<>();
        // getCount includes header and footer views, and the adapter's positions count headers
        // too. With one header, three reports and one footer, the count is 5 and i runs from 1 to
        // 3.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.title));
        }
        return names;
    }

    /** Taps segment {@code index} (0 group tests, 1 instant tests); the list reloads two seconds later. */
    private static void segment(Activity home, int index) {
        click(((ViewGroup) home.findViewById(R.id.segmentView)).getChildAt(index));
        // This extra idle, on top of click's, gives the reload time to reach the list before
        // reports() reads it.
        AppRun.idle(Duration.ofMillis(800));
    }

    /** Child {@code position} of the account tab's list, as it is shown. */
    private static View child(Activity home, int position) {
        ListView list = (ListView) home.findViewById(R.id.list_child);
        // The row is built fresh with no convert view, so its state comes from the adapter's data
        // and not from a row on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static int children(Activity home) {
        return ((ListView) home.findViewById(R.id.list_child)).getAdapter().getCount();
    }

    /** School {@code position} listed under a child (shown once the child is tapped open). */
    private static View school(View child, int position) {
        // The school list is nested inside a child's row, so the child must be tapped open before
        // its schools are read.
        ListView list = (ListView) child.findViewById(R.id.list_school);
        return list.getAdapter().getView(position, null, list);
    }

    /** The parent's children as the stand-in holds them. */
    private static JSONObject standInChildren(String token) {
        // Reads data.list of the user-info response for the token, as the backend holds it after
        // any change made by the test.
        return AppRun.standIn("student/user/getUserInfo", "token", token).getJSONObject("data").getJSONObject("list");
    }

    @Test
    public void currentChildsReportsByKindOpenAsTheParentsReport() {
        Activity home = home("token-parent-20002");
        assertEquals(Arrays.asList("八年级数学期中测试"), reports(home));
        segment(home, 1);
        // Segment 1 lists the instant tests, and segment 0 restores the group tests before the tap
        // below.
        assertEquals(Arrays.asList("语文即时测"), reports(home));
        segment(home, 0);
        // The position skips the header views, so this is the first report row.
        reportList(home).performItemClick(null, reportList(home).getHeaderViewsCount(), 0);
        Activity report = AppRun.next(home);
        assertTrue(report instanceof StudentReportActivity);
        assertEquals("王小红", text(root(report), R.id.name_tv));
        assertEquals("第二中学", text(root(report), R.id.text_personal_info_school_name));
        // The offer of a period package to a child with no school yet binds the parent's child.
        click(report.findViewById(R.id.txt_buy));
        // The offer opens in a popup window rather than a dialog, so it is reached through the
        // application shadow's latest popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_time_buy));
        Activity bind = AppRun.next(report);
        assertTrue(bind instanceof NewAccountActivity);
        assertTrue(text(root(bind), R.id.txt_bind_school).startsWith("如果您孩子的学校"));
    }

    @Test
    public void firstRunPopupBindsAChildByNameAndPhone() {
        Activity home = home("token-parent-20001");
        // For this parent a binding popup is already showing as the home opens.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The dialog's views are reached through the root of one of its own views.
        View view = popup.findViewById(R.id.txt_commit).getRootView();
        type(view, R.id.et_student_name, "王小红");
        type(view, R.id.et_student_connect, "13800000003");
        // The code is requested before AppRun.smsCode reads it, since the helper returns the code
        // sent to that number.
        click(view.findViewById(R.id.et_varify_code_click));
        type(view, R.id.et_varify_code, AppRun.smsCode("13800000003"));
        click(view.findViewById(R.id.txt_commit));
        // After commit the popup lists the school found for the child, and its first row is
        // checked.
        ListView found = (ListView) view.findViewById(R.id.list_school);
        assertEquals("所在学校：第二中学", text(found.getAdapter().getView(0, null, found), R.id.txt_school_name));
        click(view.findViewById(R.id.ll_go_to_main_page));
        assertFalse(popup.isShowing());
        click(home.findViewById(R.id.menu_2));
        // After binding, the account tab lists two children, with the new one in row 1.
        assertEquals(2, children(home));
        assertEquals("王小红", text(child(home, 1), R.id.txt_name));
    }

    @Test
    public void addChildByStudentNumberFromTheAccountTab() {
        Activity home = home("token-parent-20001");
        // The binding popup is dismissed first so that this test can take the account tab's own
        // route instead.
        ShadowDialog.getLatestDialog().dismiss();
        click(home.findViewById(R.id.menu_2));
        click(home.findViewById(R.id.txt_add_child));
        Activity bind = AppRun.next(home);
        assertTrue(bind instanceof NewAccountActivity);
        // Switches the form to the student-number path, whose fields are filled below.
        click(bind.findViewById(R.id.txt_choose_schoolno));
        type(root(bind), R.id.et_school_no, "P0001");
        type(root(bind), R.id.et_student_name_xueji, "王小明");
        type(root(bind), R.id.et_school_unique_no, "100003");
        click(bind.findViewById(R.id.txt_commit));
        // A confirmation dialog follows the first commit; after it the phone field holds the
        // number found for the student.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit_action));
        assertEquals("13800000001", text(root(bind), R.id.et_student_connect));
        click(bind.findViewById(R.id.et_varify_code_click));
        type(root(bind), R.id.et_varify_code, AppRun.smsCode("13800000001"));
        click(bind.findViewById(R.id.txt_commit));
        ListView found = (ListView) bind.findViewById(R.id.list_school);
        assertEquals("所在学校：育才培训学校", text(found.getAdapter().getView(0, null, found), R.id.txt_school_name));
        // The extra idle lets the home's child list refresh after the binding page has finished.
        AppRun.idle(Duration.ofMillis(500));
        // A child known to the school only: its one school is the row itself, editable there.
        assertEquals(2, children(home));
        View added = child(home, 1);
        assertEquals("王小明", text(added, R.id.txt_name));
        // A child known only to the school is shown as its own editable row, so the edit icon is
        // visible and the flag is hidden.
        assertEquals(View.VISIBLE, added.findViewById(R.id.img_edit).getVisibility());
        assertEquals(View.GONE, added.findViewById(R.id.img_flag).getVisibility());
    }

    @Test
    public void choosingAnotherChildChangesTheReportsListed() {
        Activity home = home("token-parent-20002");
        assertEquals(Arrays.asList("八年级数学期中测试"), reports(home));
        click(home.findViewById(R.id.menu_2));
        // Tapping the child opens its schools. The first school starts out unselected, and
        // selecting it makes that child current.
        click(child(home, 0).findViewById(R.id.item_parent));
        assertFalse(school(child(home, 0), 0).findViewById(R.id.img_select_school).isSelected());
        click(school(child(home, 0), 0).findViewById(R.id.item_parent));
        AppRun.idle(Duration.ofMillis(500));
        assertTrue(school(child(home, 0), 0).findViewById(R.id.img_select_school).isSelected());
        click(home.findViewById(R.id.menu_1));
        List<String> listed = reports(home);
        // After the switch the report tab lists 20 reports, with a different first title.
        assertEquals(20, listed.size());
        assertEquals("七年级上学期期中测试", listed.get(0));
    }

    @Test
    public void editingTheChildsInSchoolNameNeedsTheCodeSentToThatPhone() {
        Activity home = home("token-parent-20001");
        click(home.findViewById(R.id.menu_2));
        click(child(home, 0).findViewById(R.id.item_parent));
        click(school(child(home, 0), 0).findViewById(R.id.img_edit));
        Activity edit = AppRun.next(home);
        assertTrue(edit instanceof ChangeInSchoolNamePatriachActivity);
        assertEquals("第一实验中学", text(root(edit), R.id.schoolName_tv));
        type(root(edit), R.id.et_name, "王晓明");
        click(edit.findViewById(R.id.et_varify_code_click));
        // The first submit uses a code the backend rejects, so a toast appears and the page stays
        // open. Only the code sent to the phone closes it.
        type(root(edit), R.id.et_varify_code, "000000");
        click(edit.findViewById(R.id.txt_submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        type(root(edit), R.id.et_varify_code, AppRun.smsCode("13800000001"));
        click(edit.findViewById(R.id.txt_submit));
        assertTrue(edit.isFinishing());
        // The new name is read back from the backend at list, then the first child's list, then
        // that entry's name field.
        assertEquals("王晓明", standInChildren("token-parent-20001").getJSONArray("list")
                .getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("name"));
    }

    @Test
    public void unbindingTheCurrentChildMakesTheOtherOneCurrent() {
        Activity home = home("token-parent-20002");
        click(home.findViewById(R.id.menu_2));
        // The unbinding dialog is reached by a long press on the row, not a tap.
        child(home, 1).findViewById(R.id.item_parent).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action));
        AppRun.idle(Duration.ofMillis(500));
        assertEquals(1, children(home));
        assertEquals("王小明", text(child(home, 0), R.id.txt_name));
        // After unbinding, the backend's default child is the one that remains, and the report tab
        // lists that child's reports.
        assertEquals("10001", standInChildren("token-parent-20002").getString("defaultStudentUser"));
        click(home.findViewById(R.id.menu_1));
        assertEquals("七年级上学期期中测试", reports(home).get(0));
    }

    @Test
    public void parentsProfileHidesTheRealName() {
        Activity home = home("token-parent-20001");
        click(home.findViewById(R.id.menu_2));
        assertEquals("王爸爸", text(root(home), R.id.nickName));
        click(home.findViewById(R.id.head));
        Activity profile = AppRun.next(home);
        assertTrue(profile instanceof UserInfoActivity);
        // The profile reached from the head image hides the real-name row for a parent.
        assertEquals(View.GONE, profile.findViewById(R.id.ll_true_name).getVisibility());
    }
}
