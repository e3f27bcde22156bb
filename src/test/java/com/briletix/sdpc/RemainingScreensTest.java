/*
 * Opens screens that the app's navigation never reaches, one at a time by an explicit Intent,
 * after a login has been saved and the splash has run. The screens cover a student's schools and
 * info, a parent's children, the per-dimension report and the avatar page. Each test logs in
 * through open() or asStudent() and then drives the screen with click() and type(). Lists are read
 * through row() and rows(), which ask the adapter directly instead of the laid-out children.
 * standIn() posts a form to the backend at the sdpc.backend property to check what was stored. The
 * QR-code test first renders the child's code on the child's own login, then replays it as a
 * camera frame to the parent's capture screen. The avatar test needs a custom ImageDecoder shadow
 * to load picked files.
 */
package com.briletix.sdpc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.module.activity.other.AbilityActivity;
import com.briletix.sdpc.module.activity.other.AddSchoolActivity;
import com.briletix.sdpc.module.activity.other.InstitutionActivity;
import com.briletix.sdpc.module.activity.other.KnowledgeActivity;
import com.briletix.sdpc.module.activity.other.MineChildActivity;
import com.briletix.sdpc.module.activity.other.MyCodeActivity;
import com.briletix.sdpc.module.activity.other.ReportActivity;
import com.briletix.sdpc.module.activity.other.SchoolListActivity;
import com.briletix.sdpc.module.activity.other.SkillActivity;
import com.briletix.sdpc.module.activity.other.StudentInfoActivity;
import com.briletix.sdpc.module.activity.other.SummaryActivity;
import com.briletix.sdpc.module.activity.other.ThinkingActivity;
import com.briletix.sdpc.module.activity.other.UserImgActivity;
import com.briletix.sdpc.module.activity.other.UserInfoActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older-style screens nothing opens, each from an explicit Intent after a saved login. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    @Before
    public void setUp() {
        // The backend is started for each test before any login or request.
        AppRun.backend();
    }

    /** The app started with a saved login (splash, then the home of its identity), then a screen by an explicit Intent. */
    private static Activity open(String token, String identity, Class<? extends Activity> screen, String... extras) {
        // The splash must run, and AppRun.next take the home it opens, before the target screen
        // starts. The screen then opens on top of a fully logged-in app.
        AppRun.loggedIn(token, identity);
        AppRun.next(AppRun.launch());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read as name/value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // at extras[i + 1], and every value is put as a String.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return AppRun.start(intent);
    }

    private static Activity asStudent(Class<? extends Activity> screen, String... extras) {
        return open("token-student-10001", "1", screen, extras);
    }

    private static void click(View view) {
        // Unlike PracticeTest's click, the performClick result is not asserted, so a view without
        // a listener passes silently.
        view.performClick();
        AppRun.idle(Duration.ofMillis(300));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Looking the id up from the decor view also finds views in the window outside the content
        // layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Row {@code position} of a list, as it is drawn. */
    private static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // A row is built with a null convertView, so it reflects the adapter's current data even
        // when the list has not been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static int rows(Activity activity, int listId) {
        // When the list has headers or footers, getAdapter returns the wrapping adapter, whose
        // count includes them.
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    /** Asks the stand-in with a form POST, as the app does, to read what its data holds. */
    private static JSONObject standIn(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The base URL is the sdpc.backend system property. The path is appended after a slash and
        // the fields are sent as a form POST.
        Request request = new Request.Builder().url(System.getProperty("sdpc.backend") + "/" + path).post(form.build()).build();
        // try-with-resources closes the response after the body has been read whole into a string
        // and parsed.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    // My schools

    @Test
    public void addASchoolByStudentNumberThenSeeTheNumber() {
        Activity schools = asStudent(SchoolListActivity.class);
        assertEquals(1, rows(schools, R.id.school_lv));
        assertEquals("第一实验中学", text(row(schools, R.id.school_lv, 0), R.id.txt_school_name));
        click(schools.findViewById(R.id.right_icon));
        // The right icon opens a popup window. Its first entry, rl_1, leads to the add-school
        // screen.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_1));
        Activity add = AppRun.next(schools);
        assertTrue(add instanceof AddSchoolActivity);
        type(add, R.id.schoolId_et, "100003");
        type(add, R.id.studentCode_et, "P0001");
        click(add.findViewById(R.id.search));
        Dialog found = ShadowDialog.getLatestDialog();
        assertTrue(found.isShowing());
        // A positive height shows the result list in the dialog was sized to hold the found
        // student, rather than left empty.
        assertTrue(found.findViewById(R.id.school_result_lv).getLayoutParams().height > 0);
        click(found.findViewById(R.id.confirm_action));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Activity code = AppRun.next(add);
        assertTrue(code instanceof MyCodeActivity);
        assertEquals("育才培训学校", text(code, R.id.schoolName_tv));
        assertEquals("P0001", text(row(code, R.id.code_lv, 0), R.id.text_tv));
        // Once binding succeeds the school list underneath holds the new school as a second row.
        assertEquals(2, rows(schools, R.id.school_lv));
        assertEquals("育才培训学校", text(row(schools, R.id.school_lv, 1), R.id.txt_school_name));
    }

    @Test
    public void unknownStudentNumberShowsNoResult() {
        Activity add = asStudent(AddSchoolActivity.class);
        type(add, R.id.schoolId_et, "100001");
        type(add, R.id.studentCode_et, "20189999");
        click(add.findViewById(R.id.search));
        assertEquals("未查询到该学籍号，请核对学校编号和学籍号", ShadowToast.getTextOfLatestToast());
        // The dialog check passes both when no dialog was ever shown and when one was shown but is
        // closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void instantTestSchoolBecomesCurrentAndAnUnboundSchoolLeavesTheList() {
        Activity schools = asStudent(SchoolListActivity.class);
        // Choosing the instant-test option selects it and deselects the ordinary choice. It also
        // sets the school's current field to "2" on the backend.
        click(row(schools, R.id.school_lv, 0).findViewById(R.id.relay_choose_jishi));
        View first = row(schools, R.id.school_lv, 0);
        assertTrue(first.findViewById(R.id.relay_choose_jishi).isSelected());
        assertFalse(first.findViewById(R.id.relay_choose).isSelected());
        assertEquals("2", standIn("student/user/newSchoolList", "token", "token-student-10001")
                .getJSONArray("data").getJSONObject(0).getString("current"));
        // A long click on the row's info area asks to unbind, and confirming the dialog removes
        // the only school.
        row(schools, R.id.school_lv, 0).findViewById(R.id.relay_perfect_info).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(schools, R.id.school_lv));
        assertEquals("你还没有添加学校，赶紧添加吧~~", text(schools, R.id.no_data_tv));
    }

    @Test
    public void studentInfoIsSavedOnceAndShownLocked() {
        Activity info = asStudent(StudentInfoActivity.class, "schoolId", "100001", "schoolName", "第一实验中学", "from", "2");
        type(info, R.id.et_1, "王小明");
        click(info.findViewById(R.id.submit));
        // Only the student's name has been typed, so the parent-name check refuses the submit
        // before any request is sent.
        assertEquals("请输入家长姓名", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_2, "王爸爸");
        type(info, R.id.et_3, "13800000002");
        click(info.findViewById(R.id.submit));
        AppRun.idle(Duration.ofMillis(500));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Once saved, the submit button is hidden but still takes up its space (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, info.findViewById(R.id.submit).getVisibility());
        // Reopening the same school shows the saved parent name. The phone field is disabled, so
        // the info can be changed only once.
        Activity again = asStudent(StudentInfoActivity.class, "schoolId", "100001", "schoolName", "第一实验中学", "from", "2");
        assertEquals("王爸爸", text(again, R.id.et_2));
        assertFalse(again.findViewById(R.id.et_3).isEnabled());
    }

    // A parent's children

    @Test
    public void parentBindsAChildByItsQrCodeAndMakesItCurrent() throws Exception {
        // The QR frame is built first, on the second child's login, because open() then replaces
        // that login with the parent's.
        byte[] frame = childQrCodeFrame("token-student-10002");
        Activity children = open("token-parent-20001", "2", MineChildActivity.class);
        assertEquals(1, rows(children, R.id.student_lv));
        assertEquals("当前孩子", text(row(children, R.id.student_lv, 0), R.id.default_tv));
        click(children.findViewById(R.id.right_menu));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity capture = AppRun.next(children);
        assertTrue(capture instanceof CaptureActivity);
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        // Each surfaceCreated callback the capture screen registered is called by hand on the
        // preview holder, so it starts its camera as if the surface existed.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera's preview size is set to FRAME by FRAME. The capture screen then reads the
        // bytes of frame as a 300 x 300 image.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(FRAME, FRAME);
        camera.setParameters(parameters);
        ((Camera.PreviewCallback) capture).onPreviewFrame(frame, camera);
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());
        assertEquals(2, rows(children, R.id.student_lv));
        View second = row(children, R.id.student_lv, 1);
        assertEquals("王小红", text(second, R.id.studentName));
        click(second.findViewById(R.id.default_ll));
        assertEquals("当前孩子", text(row(children, R.id.student_lv, 1), R.id.default_tv));
        assertEquals("设为当前", text(row(children, R.id.student_lv, 0), R.id.default_tv));
        // The newly bound child, element 1 on the backend, is now the default ("1").
        assertEquals("1", standIn("parent/user/getChildList", "token", "token-parent-20001")
                .getJSONArray("data").getJSONObject(1).getString("is_default"));
    }

    /**
     * Side of the square fake camera frame in pixels. It is used both when building the frame and
     * when setting the preview size.
     */
    private static final int FRAME = 300;

    /** The child's "my QR code", shown on its own phone, as the parent's camera sees it (NV21 luminance). */
    private static byte[] childQrCodeFrame(String childToken) {
        Activity info = open(childToken, "1", UserInfoActivity.class);
        click(info.findViewById(R.id.ll_4));
        // The child's QR code is taken as a bitmap from the dialog that ll_4 opens on the
        // user-info screen.
        Bitmap qr = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
        // An NV21 frame is a luminance byte per pixel followed by half as many chroma bytes: 300 *
        // 300 * 3 / 2 = 135000 bytes, the first 90000 of them luminance.
        byte[] frame = new byte[FRAME * FRAME * 3 / 2];
        // Every byte starts at 255, so the luminance plane is white and only the code's pixels are
        // darkened.
        Arrays.fill(frame, (byte) 255);
        // The code is centred: a 200-pixel-wide bitmap gives (300 - 200) / 2 = 50 pixels of white
        // margin on each side.
        int offset = (FRAME - qr.getWidth()) / 2;
        for (int y = 0; y < qr.getHeight() && y + offset < FRAME; y++) {
            for (int x = 0; x < qr.getWidth() && x + offset < FRAME; x++) {
                // Only pixels that are exactly Color.BLACK become dark. Any other colour stays
                // white.
                if (qr.getPixel(x, y) == Color.BLACK) {
                    // The luminance index is row * FRAME + column. For example, bitmap pixel (0,
                    // 0) with offset 50 lands at 50 * 300 + 50 = 15050.
                    frame[(y + offset) * FRAME + x + offset] = 0;
                }
            }
        }
        // The QR dialog is dismissed before the parent's session is opened.
        ShadowDialog.getLatestDialog().dismiss();
        return frame;
    }

    @Test
    public void unbindingTheCurrentChildMakesTheOtherCurrent() {
        Activity children = open("token-parent-20002", "2", MineChildActivity.class);
        assertEquals(2, rows(children, R.id.student_lv));
        // For this parent the second child, row 1, is the current one before unbinding.
        assertEquals("当前孩子", text(row(children, R.id.student_lv, 1), R.id.default_tv));
        click(row(children, R.id.student_lv, 1).findViewById(R.id.unbind_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action));
        AppRun.idle(Duration.ofMillis(500));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(children, R.id.student_lv));
        View left = row(children, R.id.student_lv, 0);
        assertEquals("王小明", text(left, R.id.studentName));
        // After the current child is unbound, the one remaining child is shown as current.
        assertEquals("当前孩子", text(left, R.id.default_tv));
    }

    // The report by dimension

    @Test
    public void paidTestCardOpensTheReportItsDimensionsAndSummary() {
        Activity cards = asStudent(InstitutionActivity.class, "id", "100001", "school_name", "第一实验中学");
        // The first test card is paid, so its button offers to view the report.
        assertEquals("查看报告", text(cards, R.id.submit));
        click(cards.findViewById(R.id.submit));
        Activity report = AppRun.next(cards);
        assertTrue(report instanceof ReportActivity);
        assertEquals("王小明", text(report, R.id.name_tv));
        assertEquals("96", text(report, R.id.score_3_tv));
        // entries and pages are parallel arrays: clicking entries[i] on the report must open
        // exactly pages[i]. The class is compared with equals, not instanceof.
        int[] entries = {R.id.ll_7, R.id.ll_8, R.id.ll_9, R.id.ll_10};
        Class<?>[] pages = {KnowledgeActivity.class, SkillActivity.class, AbilityActivity.class, ThinkingActivity.class};
        Activity knowledge = null;
        for (int i = 0; i < entries.length; i++) {
            click(report.findViewById(entries[i]));
            Activity page = AppRun.next(report);
            assertEquals(pages[i], page.getClass());
            assertEquals(View.VISIBLE, page.findViewById(R.id.sv).getVisibility());
            if (i == 0) {
                // The knowledge page is kept so its bottom button can open the summary after the
                // loop.
                knowledge = page;
            }
        }
        click(knowledge.findViewById(R.id.bottom_tv));
        Activity summary = AppRun.next(knowledge);
        assertTrue(summary instanceof SummaryActivity);
        assertEquals("几何作图步骤不够规范", text(row(summary, R.id.yy_lv, 0), R.id.content_tv));
    }

    @Test
    public void twoIndicatorBarChartsNameEachGroupAfterItsOwnIndicator() {
        Activity cards = asStudent(InstitutionActivity.class, "id", "100001", "school_name", "第一实验中学");
        click(cards.findViewById(R.id.submit));
        Activity report = AppRun.next(cards);
        // Only the skill and thinking entries are checked. Each has two indicators, whose names go
        // to the groups centred at x = 1.5 and x = 2.5.
        int[] entries = {R.id.ll_8, R.id.ll_10};
        String[][] names = {{"运算技能", "作图技能"}, {"抽象思维", "逻辑思维"}};
        for (int i = 0; i < entries.length; i++) {
            click(report.findViewById(entries[i]));
            BarChart chart = (BarChart) AppRun.next(report).findViewById(R.id.barchart);
            // The groups start at x = 1: the first is centred at 1.5, the second at 2.5.
            assertEquals(names[i][0], chart.getXAxis().getFormattedLabel(1.5f));
            assertEquals(names[i][1], chart.getXAxis().getFormattedLabel(2.5f));
        }
    }

    @Test
    public void unpaidTestCardAsksTheSchoolForAuthorisation() {
        Activity cards = asStudent(InstitutionActivity.class, "id", "100001", "school_name", "第一实验中学");
        ((ViewPager) cards.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("生成报告", text(cards, R.id.submit));
        click(cards.findViewById(R.id.submit));
        AppRun.idle(Duration.ofMillis(500));
        ViewPager pager = (ViewPager) cards.findViewById(R.id.viewPager);
        // After asking for authorisation the pager is back at the first card. The second card is
        // selected again to read its new state.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals("授权中", text(cards, R.id.submit));
        JSONArray stored = standIn("student/test/getTestList", "token", "token-student-10001").getJSONArray("data");
        // The unpaid card, element 1 of the stored test list, is now marked is_pay "2" on the
        // backend, matching the authorising label.
        assertEquals("2", stored.getJSONObject(1).getString("is_pay"));
    }

    // The stand-alone avatar page

    /**
     * Robolectric's legacy ImageDecoder shadow lacks API 35's nCreate(FileDescriptor, long, boolean,
     * Source), which ImageView.setImageURI reaches for a file: it reads the file as a stream instead.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
                throws java.io.IOException {
            // The descriptor is wrapped in a FileInputStream and passed to the shadow's stream
            // overload with an 8192-byte buffer. The length argument is unused.
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void avatarFromTheAlbumIsCroppedUploadedAndKept() throws Exception {
        Activity avatar = asStudent(UserImgActivity.class, "imgUrl", "");
        click(avatar.findViewById(R.id.head));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo));
        // Picking from the album starts an ACTION_GET_CONTENT request for a result. The test
        // answers it itself instead of opening another app.
        ShadowActivity.IntentForResult album = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // A blank 40 x 40 PNG in the external cache dir plays the picked photo and is returned as
        // a file Uri.
        File picked = new File(avatar.getExternalCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the picked Uri with RESULT_OK makes the app start the crop request, which is
        // read next.
        shadowOf(avatar).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop screen writes its result where the app asked (the cache's default.jpg).
        try (FileOutputStream out = new FileOutputStream(new File(avatar.getExternalCacheDir(), "default.jpg"))) {
            // The cropped image is written as PNG bytes under the .jpg name. It is decoded by its
            // content, not by its file extension.
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result carries no data, so the app must read the cropped file from where it
        // asked for it.
        shadowOf(avatar).receiveResult(crop.intent, Activity.RESULT_OK, null);
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        // The uploaded avatar is stored on the backend under an uploads path. This shows the
        // upload reached it and did not only change the screen.
        assertTrue(standIn("student/user/getUserInfo", "token", "token-student-10001")
                .getJSONObject("data").getString("avatar").contains("/uploads/"));
    }
}
