/*
 * Exercises the student home from a saved student login: the dashboard's school header, test count
 * and report list, the bind and help popups, and the switch to instant tests. It also covers
 * scanning a school's QR code, the paper library with its filters and search, personal exam
 * reports, and an online test that is answered, submitted and scored. Tests reach their screen by
 * chaining helpers, home then switchToInstantTests then tapSchool then library then paper. Each
 * step idles the main looper for a fixed time so delayed reloads and page turns finish before the
 * next assertion. home also stores the started screen in the field home, which later steps read.
 */
package com.briletix.sdpc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briletix.sdpc.module.activity.other.AnswerActivity;
import com.briletix.sdpc.module.activity.other.OrganizationDetailActivity;
import com.briletix.sdpc.module.activity.other.SearchActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.student.newcharge.ExamChargeListActivity;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.view.BarChartView;
import com.briletix.sdpc.view.ForceSubmitDialog;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student home, from a saved student login. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** The student home, from the start with a saved student login. */
    private Activity home;

    /**
     * Both assigns the field and returns the screen; the online test reads the dashboard through
     * this field after the answer screen has finished.
     */
    private Activity home() {
        AppRun.loggedIn("token-student-10001", "1");
        home = AppRun.next(AppRun.launch());
        assertTrue(home instanceof MainActivity);
        return home;
    }

    /**
     * Fails the test when the view has no click listener, since performClick then returns false,
     * and gives posted work 300 ms of looper time.
     */
    private static void tap(View view) {
        assertTrue(view.performClick());
        AppRun.idle(Duration.ofMillis(300));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The pull-to-refresh widget wraps the real ListView, and the header rows, such as the school
     * header, belong to that inner list.
     */
    private static ListView reportList(Activity home) {
        return ((PullToRefreshListView) home.findViewById(R.id.report_lv)).getRefreshableView();
    }

    /** The report rows of the dashboard (without its header rows). */
    private static int reportRows(Activity home) {
        // Counts only data rows: an adapter count of 5 with 3 headers and no footer gives 2 report
        // rows.
        ListView list = reportList(home);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the school header at the top of the dashboard's list. */
    private static void tapSchool(Activity home) {
        tap(reportList(home).findViewById(R.id.top_1_rl));
    }

    @Test
    public void dashboardShowsTheSchoolItsTestsAndRecentReports() {
        home();
        assertEquals("第一实验中学", text(home, R.id.school_name_1_tv));
        assertEquals("2", text(home, R.id.test_num_1_tv));
        assertEquals(2, reportRows(home));
        // The bind popup is open with the dashboard without any tap; submitting it with this code
        // gets the 验证码错误 toast.
        Dialog bindPopup = ShadowDialog.getLatestDialog();
        assertTrue(bindPopup.isShowing());
        ((EditText) bindPopup.findViewById(R.id.et_student_name)).setText("李明");
        ((EditText) bindPopup.findViewById(R.id.et_student_connect)).setText("13800000001");
        ((EditText) bindPopup.findViewById(R.id.et_varify_code)).setText("000000");
        tap(bindPopup.findViewById(R.id.txt_commit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        tap(home.findViewById(R.id.relay_head));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertNotNull(help.findViewById(R.id.txt_submit));

        // Position 3 counts the list's header rows, and the intent it starts must carry report id
        // 3001.
        reportList(home).performItemClick(null, 3, 0);
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(StudentReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("3001", report.getStringExtra("reportId"));
    }

    /** 13800000003 keeps no answers, practice or recent tests: empty lists, the first-run bind popup, no error. */
    @Test
    public void studentWithoutStoredDataGetsEmptyListsAndTheBindPopup() {
        // A second student account; its dashboard is read through school_name_tv and test_num_tv
        // rather than the _1 views the first student's dashboard uses.
        AppRun.loggedIn("token-student-10002", "1");
        home = AppRun.next(AppRun.launch());
        assertEquals("第二中学", text(home, R.id.school_name_tv));
        assertEquals("已测次数0次", text(home, R.id.test_num_tv));
        assertEquals(0, reportRows(home));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txt_commit));
        // After menu_3 and a second of idling, no toast may have been shown.
        tap(home.findViewById(R.id.menu_3));
        AppRun.idle(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Taps 即时测 and waits for the dashboard to reload (it reloads 2 s after the switch). */
    private static void switchToInstantTests(Activity home) {
        // Child 1 of the segment view is the second segment.
        tap(((ViewGroup) home.findViewById(R.id.segmentView)).getChildAt(1));
        AppRun.idle(Duration.ofMillis(2500));
    }

    @Test
    public void switchingToInstantTestsReloadsTheDashboard() {
        home();
        switchToInstantTests(home);
        assertEquals("1", text(home, R.id.test_num_1_tv));
        assertEquals(1, reportRows(home));

        tapSchool(home);
        Intent library = shadowOf(home).getNextStartedActivity();
        assertEquals(OrganizationDetailActivity.class.getName(), library.getComponent().getClassName());
        // In instant-test mode the school header opens the organization screen with pageType 2; in
        // the default mode personalExamsOpenTheirSubjectReports shows it opening the exam list.
        assertEquals(2, library.getIntExtra("pageType", 0));
    }

    /** Opens the scanner from the home and lets its camera see a QR code of the text. */
    private static Activity scan(Activity home, String code) throws Exception {
        tap(home.findViewById(R.id.img_right));
        Activity scanner = AppRun.next(home);
        assertTrue(scanner instanceof CaptureActivity);
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric's fake holder does not create a surface by itself, so each registered
        // callback is told the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The scanner keeps its camera in a field named camera, read by reflection so the frame
        // can match the preview size.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // One frame goes through the shadow camera's preview callback, and 500 ms of idling lets
        // the scan result take effect.
        shadowOf(camera).invokePreviewCallback(nv21(code, size.width, size.height));
        AppRun.idle(Duration.ofMillis(500));
        return scanner;
    }

    /** A preview frame (NV21: the luminance plane, then grey chroma) showing the QR code of a text. */
    private static byte[] nv21(String text, int width, int height) throws Exception {
        // The code is drawn square in the top-left corner: for a 640 by 480 preview, side is 480
        // and columns 480 to 639 stay white.
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luminance bytes and then half as many chroma bytes: 640 by 480
        // gives 307200 plus 153600, 460800 in all. Filling with 128 makes every chroma byte
        // neutral grey, and the loop then overwrites the luminance plane.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become 0 and everything else 255; x and y are checked against side
                // first, so code.get is only read inside the matrix.
                frame[y * width + x] = x < side && y < side && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    @Test
    public void scanningASchoolCodeBindsTheSchool() throws Exception {
        // The camera permission is granted before the home starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home();
        Activity scanner = scan(home, "{\"schoolId\":\"100003\"}");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());

        // A second scan of the same school must show 已绑定该学校 and leave the scanner open, whereas
        // the first scan finishes it.
        scanner = scan(home, "{\"schoolId\":\"100003\"}");
        assertEquals("已绑定该学校", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }

    /** The paper library of the current school, opened from the dashboard in instant-test mode. */
    private Activity library() {
        home();
        switchToInstantTests(home);
        tapSchool(home);
        Activity library = AppRun.next(home);
        assertTrue(library instanceof OrganizationDetailActivity);
        return library;
    }

    /** The rows of the library list shown now (without its header and footer). */
    private static ListView papers(Activity library) {
        // The container's first child is the page now shown and the list sits inside it, so this
        // lookup is repeated after each segment change.
        return (ListView) ((ViewGroup) library.findViewById(R.id.container)).getChildAt(0).findViewById(R.id.exam_lv);
    }

    private static String paperTitles(ListView papers) {
        StringBuilder titles = new StringBuilder();
        // Renders each data row through the adapter and appends its title with a ';' after it, so
        // an empty list gives the empty string.
        for (int i = papers.getHeaderViewsCount(); i < papers.getAdapter().getCount() - papers.getFooterViewsCount(); i++) {
            View row = papers.getAdapter().getView(i, null, papers);
            titles.append(((TextView) row.findViewById(R.id.title)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void paperLibraryListsPapersAndFiltersThem() {
        Activity library = library();
        ListView platform = papers(library);
        assertEquals("七年级语文·字词基础;八年级英语·词汇测试;七年级数学·有理数单元测试;", paperTitles(platform));
        // The list's viewPager has three pages.
        assertEquals(3, ((ViewPager) platform.findViewById(R.id.viewPager)).getAdapter().getCount());
        ViewGroup segments = (ViewGroup) library.findViewById(R.id.segmentView);
        // The second segment lists another set of papers; tapping the first segment again returns
        // to the platform list before filtering.
        tap(segments.getChildAt(1));
        assertEquals("七年级数学·期中模拟;", paperTitles(papers(library)));
        tap(segments.getChildAt(0));

        // Opening the filter, picking the first subject and submitting narrows the platform list
        // to its 语文 paper.
        tap(library.findViewById(R.id.right_icon_1));
        tap(library.findViewById(R.id.subject_1_tv));
        tap(library.findViewById(R.id.submit_tv));
        assertEquals("七年级语文·字词基础;", paperTitles(papers(library)));
    }

    @Test
    public void searchFindsPapersByKeyword() {
        Activity library = library();
        tap(papers(library).findViewById(R.id.search_iv));
        Activity search = AppRun.next(library);
        assertTrue(search instanceof SearchActivity);
        ListView found = (ListView) search.findViewById(R.id.exam_lv);

        ((EditText) search.findViewById(R.id.search_et)).setText("数学");
        tap(search.findViewById(R.id.submit));
        assertEquals("七年级数学·有理数单元测试;", paperTitles(found));

        ((EditText) search.findViewById(R.id.search_et)).setText("物理");
        // A keyword with no match empties the list and shows the 暂无试卷 toast.
        tap(search.findViewById(R.id.submit));
        assertEquals("", paperTitles(found));
        assertEquals("暂无试卷", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheLibrarysCardRowOrFooterOpensNoPaper() {
        Activity library = library();
        ListView papers = papers(library);
        // Drains the activity starts already queued, so the final null check sees only what the
        // two clicks start.
        while (shadowOf(library).getNextStartedActivity() != null) {
            // the permission request the library makes on its own
        }
        // Position 0 is the first header row and getCount() - 1 the last footer row; neither may
        // open a paper.
        papers.performItemClick(null, 0, 0);
        papers.performItemClick(null, papers.getCount() - 1, 0);
        AppRun.idle(Duration.ofMillis(300));
        assertNull(shadowOf(library).getNextStartedActivity());
    }

    @Test
    public void personalExamsOpenTheirSubjectReports() {
        home();
        tapSchool(home);
        Activity exams = AppRun.next(home);
        assertTrue(exams instanceof ExamChargeListActivity);
        ListView list = ((PullToRefreshListView) exams.findViewById(R.id.pull_to_refresh_exam)).getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        while (shadowOf(exams).getNextStartedActivity() != null) {
            // the screen's own permission request is no part of this test
        }
        // getChildAt counts only attached children from the first visible position, so this turns
        // the first data row into a child index: with 1 header and the list at position 0, it is
        // child 1.
        int first = list.getHeaderViewsCount() - list.getFirstVisiblePosition();
        // 6001, one subject: the row opens its report.
        tap(list.getChildAt(first).findViewById(R.id.item_parent));
        Intent report = shadowOf(exams).getNextStartedActivity();
        assertEquals(StudentReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("3001", report.getStringExtra("reportId"));
        // 6002, a combined exam: a button per subject report, the second its 英语 report.
        RecyclerView buttons = (RecyclerView) list.getChildAt(first + 1).findViewById(R.id.list_report);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals(2, buttons.getAdapter().getItemCount());
        // A RecyclerView binds holders only for laid-out items, so the list is scrolled to item 1
        // and idled before its holder is looked up.
        buttons.scrollToPosition(1);
        AppRun.idle(Duration.ofMillis(300));
        TextView english = (TextView) buttons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_report);
        assertEquals("英语报告", english.getText().toString());
        tap(english);
        assertEquals("3004", shadowOf(exams).getNextStartedActivity().getStringExtra("reportId"));
    }

    /** Opens 七年级数学·有理数单元测试 (four questions: single, multiple, true/false, two-part), the platform library's third paper. */
    private Activity paper() {
        Activity library = library();
        ListView papers = papers(library);
        // Adding the header count turns data index 2, the third paper, into a list position.
        papers.performItemClick(null, papers.getHeaderViewsCount() + 2, 0);
        Activity answer = AppRun.next(library);
        assertTrue(answer instanceof AnswerActivity);
        return answer;
    }

    /** Draws the screen (twice: the page turns end in a frame after their last step), as the display would. */
    private static void drawFrames(Activity activity) {
        // The bitmap only gives the draw pass somewhere to draw and is never checked.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        screen.draw(new Canvas(bitmap));
        AppRun.idle(Duration.ofMillis(100));
    }

    /** The page of the pager that is on screen now. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page is on screen when its left edge equals the pager's scroll: with 480-pixel
            // pages, scrollX 960 picks the page whose left is 960, the third.
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** Taps the option of the options grid on screen (in the question's own pager for multi-part questions). */
    private static void choose(Activity answer, int option) {
        View page = currentPage((ViewPager) answer.findViewById(R.id.viewpager));
        // When bottom_4_ll is visible the options are on the page itself; otherwise they are on
        // the current page of the nested answer_2_pager.
        View options = page.findViewById(R.id.bottom_4_ll).getVisibility() == View.VISIBLE ? page
                : currentPage((ViewPager) page.findViewById(R.id.answer_2_pager));
        AdapterView<?> grid = (AdapterView<?>) options.findViewById(R.id.single_options_gv);
        // The option's child view, its position and an id equal to that position are passed.
        grid.performItemClick(grid.getChildAt(option), option, option);
        // A chosen single option turns the page after 400 ms, in 500 ms of drawn frames.
        AppRun.idle(Duration.ofMillis(1200));
        drawFrames(answer);
    }

    private static String sheetCells(AdapterView<?> sheet) {
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
            View cell = sheet.getAdapter().getView(i, null, sheet).findViewById(R.id.num_tv);
            // Each cell gives its number, then + when the cell view is selected and - otherwise,
            // as in "01+ 02-".
            cells.append(((TextView) cell).getText()).append(cell.isSelected() ? "+" : "-").append(' ');
        }
        return cells.toString().trim();
    }

    @Test
    public void onlineTestIsAnsweredSubmittedAndReported() {
        Activity answer = paper();
        // After three picks only cells 01 and 02 are marked, so the sheet's third cell is then
        // used to reach question 3.
        choose(answer, 1);
        choose(answer, 0);
        choose(answer, 2);
        tap(answer.findViewById(R.id.answer_sheet_tv));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> sheet = (AdapterView<?>) popup.getContentView().findViewById(R.id.answer_sheet_gv);
        assertEquals("01+ 02+ 03- 04-", sheetCells(sheet));
        // Cell position 2 moves the test to question 3, shown as 3/4, and closes the sheet popup.
        sheet.performItemClick(null, 2, 2);
        AppRun.idle(Duration.ofMillis(300));
        drawFrames(answer);
        assertEquals("3/4", text(answer, R.id.answer_sheet_tv));
        assertFalse(popup.isShowing());
        // These picks mark the remaining cells: all four are + on the last page.
        choose(answer, 0);
        choose(answer, 3);
        choose(answer, 1);

        View submitPage = currentPage((ViewPager) answer.findViewById(R.id.viewpager));
        assertEquals("01+ 02+ 03+ 04+", sheetCells((AdapterView<?>) submitPage.findViewById(R.id.answer_sheet_gv)));
        // With every cell marked, submit asks for confirmation with the all-done wording, and
        // confirm starts the report and finishes the answer screen.
        tap(submitPage.findViewById(R.id.submit_tv));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("已完成全部题目，确定提交答案吗？", ((TextView) prompt.findViewById(R.id.content_tv)).getText().toString());
        tap(prompt.findViewById(R.id.confirm_action));
        Intent report = shadowOf(answer).getNextStartedActivity();
        assertEquals(StudentReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(answer.isFinishing());

        // Back on the home, 2.5 s lets the dashboard reload; the row at position 3 must now open
        // the report that was just created.
        AppRun.idle(Duration.ofMillis(2500));
        assertEquals("2", text(home, R.id.test_num_1_tv));
        assertEquals(2, reportRows(home));
        reportList(home).performItemClick(null, 3, 0);
        assertEquals(report.getStringExtra("reportId"), shadowOf(home).getNextStartedActivity().getStringExtra("reportId"));
        // The report intent is started directly, and its date must be today's in yyyy-MM-dd form.
        Activity shown = AppRun.start(report);
        assertEquals("王小明", text(shown, R.id.name_tv));
        assertEquals("数学", text(shown, R.id.subject_tv));
        assertEquals("七年级数学·有理数单元测试", text(shown, R.id.text_personal_info_test_name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(shown, R.id.text_personal_info_test_date));
        // Questions 2 and 3 right, 1 and the first part of 4 wrong.
        assertEquals("60.0 of 120.0", score(shown));
    }

    /** The score the report's bar chart marks as the student's, and the full score, its last bar. */
    private static String score(Activity report) {
        // itemList is a field of the chart, read by reflection.
        List<BarChartView.Item> bars = ReflectionHelpers.getField(report.findViewById(R.id.bcv_compare_with_class), "itemList");
        String marked = "";
        for (BarChartView.Item bar : bars) {
            // Joins the scores of all marked bars, so one marked bar at 60.0 gives "60.0" and no
            // marked bar gives "".
            marked += bar.isMark() ? bar.getScore() : "";
        }
        // The last bar gives the full score; an empty list would throw here.
        return marked + " of " + bars.get(bars.size() - 1).getScore();
    }

    @Test
    public void unansweredOrTimedOutTestsAskBeforeSubmitting() {
        Activity answer = paper();
        // Submitting with nothing answered gets the unanswered wording, and cancel closes the
        // prompt.
        tap(answer.findViewById(R.id.submit));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("还有题目未作答，确定提交答案吗？", ((TextView) prompt.findViewById(R.id.content_tv)).getText().toString());
        tap(prompt.findViewById(R.id.cancel_action));
        assertFalse(prompt.isShowing());

        tap(answer.findViewById(R.id.rl_guide));
        tap(answer.findViewById(R.id.rl_guide_1));
        // Runs the looper 25 minutes ahead so the countdown shows zero and ForceSubmitDialog
        // opens; confirming it submits with no answers, which scores 0.0 of 120.0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25));
        assertEquals("剩余00:00s", text(answer, R.id.time_tv));
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertTrue(timeUp instanceof ForceSubmitDialog && timeUp.isShowing());
        tap(timeUp.findViewById(R.id.confirm_action));
        AppRun.idle(Duration.ofMillis(500));
        Intent report = shadowOf(answer).getNextStartedActivity();
        assertEquals(StudentReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("0.0 of 120.0", score(AppRun.start(report)));
    }
}
