/*
 * Robolectric tests that drive the student's account tab and profile screens against a local test
 * backend, checking both what the screens show and what the backend then holds. Every test starts
 * from setUp, which resets the backend and stores a saved student login before any screen is
 * launched. The helpers accountTab and profile reach a screen through real clicks, and AppRun.next
 * waits until a screen starts another before returning it. After each click, click lets the main
 * looper run so that posted handlers and backend replies take effect. standIn, userInfo and login
 * post straight to the backend, so a test can confirm a change really reached the server and did
 * not only appear on screen.
 */
package com.briletix.sdpc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.module.activity.common.SelectIdentityV5Activity;
import com.briletix.sdpc.module.activity.other.AboutUsActivity;
import com.briletix.sdpc.module.activity.other.ChangeNickNameActivity;
import com.briletix.sdpc.module.activity.other.ChangePhoneActivity;
import com.briletix.sdpc.module.activity.other.ChangePwdTwoActivity;
import com.briletix.sdpc.module.activity.other.SettingActivity;
import com.briletix.sdpc.module.activity.other.UserInfoActivity;
import com.briletix.sdpc.module.activity.patriarch.PatriarchHomeActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.student.newcount.ChangeInSchoolNameActivity;
import com.briletix.sdpc.module.activity.student.newcount.MianzeActivity;
import com.briletix.sdpc.module.activity.student.newcount.NewAccountActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's account tab and the profile screens, from a saved student login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The key under which the permission request's started intent carries the requested names;
     * answerPermissions reads the names from it and echoes them back in the reply.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * The key under which the reply carries one result per requested name, in the same order as
     * the names.
     */
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /**
     * The order matters: backend() must run before loggedIn. It resets the server's seed data and
     * drops the EventBus and ImageLoader singletons. Tests such as wrongOldPasswordIsRefused
     * expect the seed password to be unchanged, so a password or nickname changed by an earlier
     * test must not survive into the next one.
     */
    @Before
    public void setUp() {
        AppRun.backend();
        // Identity "1" together with this token makes the launcher treat the run as a returning
        // student's. Tests that need another user call loggedIn again, which overwrites these
        // values.
        AppRun.loggedIn("token-student-10001", "1");
    }

    /** Splash → student home → the account tab (menu_4). */
    private static Activity accountTab() {
        // launch() builds the launcher screen, and next() polls it for up to a hundred rounds of
        // 100 ms until it starts the student home.
        Activity home = AppRun.next(AppRun.launch());
        click(home.findViewById(R.id.menu_4));
        return home;
    }

    private static void click(View view) {
        // performClick only posts work; the idle lets those posts and any quick backend reply run,
        // so the line after a click sees the new state.
        view.performClick();
        AppRun.idle(Duration.ofMillis(300));
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if the layout has no such id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This overload serves rows built by an adapter, which are views that are not attached to any
     * activity.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * This only sets the field's text and runs nothing, so no validation happens until a later
     * click submits the form.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The account tab → the profile (UserInfoActivity) through the avatar. */
    private static Activity profile(Activity home) {
        // Tapping the avatar is the way from the account tab to the profile; the assertion stops a
        // test early if this leads somewhere else.
        click(home.findViewById(R.id.head));
        Activity info = AppRun.next(home);
        assertTrue(info instanceof UserInfoActivity);
        return info;
    }

    /** Row {@code position} of the account tab's school list, as it is shown. */
    private static View schoolRow(Activity home, int position) {
        ListView list = (ListView) home.findViewById(R.id.list_myschool);
        // A null convertView makes the adapter build a new row on every call. After any change, a
        // test therefore asks for the row again to read the fresh state, as the school tests do.
        return list.getAdapter().getView(position, null, list);
    }

    private static int schoolCount(Activity home) {
        return ((ListView) home.findViewById(R.id.list_myschool)).getAdapter().getCount();
    }

    /** A screen opened with an explicit Intent, after a saved student login. */
    private static Activity open(Class<? extends Activity> screen, Intent extras) {
        // setClass changes the given intent and returns it, so the intent passed in also ends up
        // naming the screen.
        return AppRun.start(extras.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    /** Asks the stand-in with a form POST, as the app does, to read what its data holds. */
    private static JSONObject standIn(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // fields holds name and value pairs; for example ("token", "t") adds a single field
        // token=t. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The base URL comes from the sdpc.backend system property; if that property is unset, the
        // URL starts with "null/".
        Request request = new Request.Builder().url(System.getProperty("sdpc.backend") + "/" + path).post(form.build()).build();
        // try-with-resources closes the response, and with it the connection, even when parsing
        // throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (java.io.IOException e) {
            // Wrapping the exception as AssertionError turns a network failure into a test failure
            // instead of a checked exception in every caller.
            throw new AssertionError(e);
        }
    }

    private static JSONObject userInfo() {
        // Reads the live "data" object of the backend's reply for the token of the seeded student
        // 10001.
        return standIn("student/user/getUserInfo", "token", "token-student-10001").getJSONObject("data");
    }

    private static String login(String pwd) {
        // The tests read status "0" as accepted and "1" as refused; this uses the seeded phone
        // number 13800000001 with whatever password is passed.
        return standIn("login/login/login", "login", "pwd", "tel", "13800000001", "pwd", pwd).getString("status");
    }

    @Test
    public void switchIdentityUsesTheStoredTokenElseIdentityChoice() {
        // Only a parent token is stored, so the two choices below take different paths: teacher
        // has no token and falls back to the identity choice, while parent has one and goes
        // straight to its home.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.LoginType.KEY, Context.MODE_PRIVATE).edit()
                .putString(Constants.LoginType.PATRIARCH_TOKEN, "token-parent-20001").commit();
        Activity home = accountTab();
        click(home.findViewById(R.id.txt_change_account));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_choose_teacher));
        assertTrue(AppRun.next(home) instanceof SelectIdentityV5Activity);
        // The dialog closes after the first choice, so it is opened again before the second one.
        click(home.findViewById(R.id.txt_change_account));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_choose_patriarch));
        assertTrue(AppRun.next(home) instanceof PatriarchHomeActivity);
    }

    @Test
    public void logOutClearsTheLoginAndOpensIdentityChoice() {
        Activity home = accountTab();
        click(home.findViewById(R.id.logoff));
        // The confirm button of the exit dialog; the home must both start the identity choice and
        // finish itself.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action));
        assertTrue(AppRun.next(home) instanceof SelectIdentityV5Activity);
        assertTrue(home.isFinishing());
        // The stored token is set to "" and not removed; the null default would make a removed key
        // fail this assertion too.
        assertEquals("", home.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        // The session has ended: a start that still holds the old token lands on the identity choice,
        // and logging in again gives a new one.
        AppRun.loggedIn("token-student-10001", "1");
        Activity choice = AppRun.next(AppRun.launch());
        assertTrue(choice instanceof SelectIdentityV5Activity);
        click(choice.findViewById(R.id.ll_student));
        Activity login = AppRun.next(choice);
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.pwd_et, "123456");
        click(login.findViewById(R.id.login));
        assertTrue(AppRun.next(login) instanceof MainActivity);
        // A new login yields a token with the prefix "token-10001-", unlike the old
        // "token-student-10001", which shows the server issued a fresh session.
        String token = login.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
        assertTrue(token, token.startsWith("token-10001-"));
    }

    @Test
    public void settingsOpenAboutUs() {
        Activity home = accountTab();
        // The entry the settings screen is reached from on the account tab.
        click(home.findViewById(R.id.ll_7));
        Activity settings = AppRun.next(home);
        assertTrue(settings instanceof SettingActivity);
        click(settings.findViewById(R.id.ll_1));
        Activity about = AppRun.next(settings);
        assertTrue(about instanceof AboutUsActivity);
        // Checks the version string the about screen shows.
        assertEquals("v1.3.0", text(about, R.id.version_tv));
    }

    /** Answers the activity's next permission request as a person does in the system's dialog. */
    private static void answerPermissions(Activity activity, boolean grant) {
        // Robolectric records the permission request as a started activity for result. This takes
        // the oldest pending one and throws NullPointerException if none is pending.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        // A new int array is all zeros, and zero equals PERMISSION_GRANTED, so granting needs no
        // fill; refusing fills every slot with PERMISSION_DENIED, which is -1.
        int[] results = new int[names.length];
        if (grant) {
            // Granting also updates the shadow application, so later permission checks by the app
            // pass without a second request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Delivering the reply as the request's result lets the activity handle it like a real
        // answer, and the idle lets its callback run.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
        AppRun.idle(Duration.ofMillis(300));
    }

    @Test
    public void callCustomerServiceOnceThePermissionIsGranted() {
        Activity home = accountTab();
        // Requests are taken in the order they were made, so the home's start-up request must be
        // answered first for the next answer to reach the call request.
        answerPermissions(home, false); // the home's own request at its start: camera and storage
        click(home.findViewById(R.id.txt_call));
        answerPermissions(home, true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action));
        // After the grant and the confirm, the app must have started a dial intent with a tel:
        // URI.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }

    @Test
    public void profileShowsNicknamePhoneRealNameAndAvatar() {
        Activity info = profile(accountTab());
        // The profile loads its fields and avatar from the backend; a second of looper time lets
        // those replies arrive.
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals("小明", text(info, R.id.nickName_tv));
        assertEquals("13800000001", text(info, R.id.phone_tv));
        assertEquals("王小明", text(info, R.id.txt_true_name));
        assertEquals("已设置", text(info, R.id.pwd_tips_tv));
        // A BitmapDrawable in the avatar means a downloaded picture was set into the view.
        assertTrue(((ImageView) info.findViewById(R.id.head)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void newAvatarFromTheCameraIsCroppedUploadedAndKept() throws Exception {
        Activity info = profile(accountTab());
        // The camera permission is granted beforehand, so the take-photo button starts the camera
        // at once and no permission request comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(info.findViewById(R.id.ll_1));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        // The first pending result intent must be the camera capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera, then the crop screen, write their picture where the app asked (the cache's default.jpg).
        File picture = new File(info.getExternalCacheDir(), "default.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file must exist before the camera result arrives, because the app reads it next.
            // This writes a 40 by 40 PNG, and PNG ignores the quality value of 100.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Ending the crop with RESULT_OK and no data leads the app to upload the file from the
        // cache.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        // Checks the backend, not only the toast: the saved avatar URL must point into the uploads
        // path.
        assertTrue(userInfo().getString("avatar").contains("/uploads/"));
    }

    @Test
    public void nicknameChangeShowsOnProfileAndAccount() {
        Activity home = accountTab();
        Activity info = profile(home);
        click(info.findViewById(R.id.nickName_ll));
        Activity change = AppRun.next(info);
        type(change, R.id.nickName_et, "明明");
        click(change.findViewById(R.id.submit));
        // The change screen finishes on success; the profile below it and the account tab must
        // both show the new name.
        assertTrue(change.isFinishing());
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals("明明", text(info, R.id.nickName_tv));
        assertEquals("明明", text(home, R.id.nickName));
    }

    @Test
    public void emptyNicknameIsRefusedByTheScreen() {
        Activity change = open(ChangeNickNameActivity.class, new Intent());
        // Two spaces and no other characters: the screen must refuse this as empty, so blank input
        // is checked after trimming and not only by length.
        type(change, R.id.nickName_et, "  ");
        click(change.findViewById(R.id.submit));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        // The backend still holds the seeded nickname, so nothing was sent.
        assertEquals("小明", userInfo().getString("nickname"));
    }

    /** From the profile, 手机号 → a telephone and the code the stand-in sent to it → 提交; the phone screen. */
    private static Activity submitPhone(Activity info, String telephone) {
        click(info.findViewById(R.id.ll_2));
        Activity phone = AppRun.next(info);
        type(phone, R.id.phone_et, telephone);
        click(phone.findViewById(R.id.getCode));
        // Reads the code the backend recorded for this number after getCode; if no code was sent
        // this is null.
        type(phone, R.id.yzm_et, AppRun.smsCode(telephone));
        click(phone.findViewById(R.id.submit));
        return phone;
    }

    @Test
    public void phoneChangeWithTheSmsCode() {
        Activity info = profile(accountTab());
        Activity phone = submitPhone(info, "13800000009");
        assertTrue(phone.isFinishing());
        AppRun.idle(Duration.ofSeconds(1));
        // After the phone screen finishes, the profile shows the new number once the reply has
        // arrived.
        assertEquals("13800000009", text(info, R.id.phone_tv));
    }

    /** The QQ-only student (no phone, no password) binds a phone with a first-time code, then sets a first password. */
    @Test
    public void qqUserBindsAPhoneThenSetsAFirstPassword() {
        // Replaces the setUp login with student 10003, who has neither a phone nor a password.
        AppRun.loggedIn("token-student-10003", "1");
        Activity info = profile(accountTab());
        AppRun.idle(Duration.ofSeconds(1));
        // With no phone on record, the field shows a prompt instead of a number.
        assertEquals("绑定手机号", text(info, R.id.phone_tv));
        Activity phone = submitPhone(info, "13800000008");
        // A user without a password is sent straight on to the new-password screen after binding a
        // phone.
        Activity first = AppRun.next(phone);
        assertTrue(first instanceof ChangePwdTwoActivity);
        type(first, R.id.newPwd_et, "654321");
        type(first, R.id.newPwdAgain_et, "654321");
        click(first.findViewById(R.id.submit));
        assertTrue(first.isFinishing());
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals("13800000008", text(info, R.id.phone_tv));
        assertEquals("已设置", text(info, R.id.pwd_tips_tv));
        // The new phone and password are accepted by a real login request, status "0".
        assertEquals("0", standIn("login/login/login", "login", "pwd", "tel", "13800000008", "pwd", "654321").getString("status"));
    }

    @Test
    public void wrongSmsCodeLeavesThePhone() {
        // pwd_status "1" marks the user as already having a password, so a success would simply
        // finish this screen.
        Activity phone = open(ChangePhoneActivity.class, new Intent().putExtra("pwd_status", "1"));
        type(phone, R.id.phone_et, "13800000009");
        click(phone.findViewById(R.id.getCode));
        // Picks a code that cannot match: if the sent code is 111111 it types 222222, and
        // otherwise it types 111111.
        type(phone, R.id.yzm_et, AppRun.smsCode("13800000009").equals("111111") ? "222222" : "111111");
        click(phone.findViewById(R.id.submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        // The backend still holds the seeded phone number.
        assertEquals("13800000001", userInfo().getString("tel"));
    }

    @Test
    public void passwordChangeChecksTheOldOneThenTheNewOneLogsIn() {
        Activity info = profile(accountTab());
        AppRun.idle(Duration.ofSeconds(1));
        click(info.findViewById(R.id.ll_3));
        Activity one = AppRun.next(info);
        type(one, R.id.pwd_et, "123456");
        // The first screen checks the old password and passes it on to the second screen.
        click(one.findViewById(R.id.nextStep));
        Activity two = AppRun.next(one);
        type(two, R.id.newPwd_et, "654321");
        type(two, R.id.newPwdAgain_et, "654321");
        click(two.findViewById(R.id.submit));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Both screens finish, so the user returns to the profile.
        assertTrue(one.isFinishing() && two.isFinishing());
        assertEquals("0", login("654321"));
        // Afterwards the new password logs in and the old one is refused.
        assertEquals("1", login("123456"));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        // Opened with a wrong old password in the extras; the refusal must come from the backend's
        // check when the form is submitted.
        Activity two = open(ChangePwdTwoActivity.class, new Intent().putExtra("oldPwd", "111111"));
        type(two, R.id.newPwd_et, "654321");
        type(two, R.id.newPwdAgain_et, "654321");
        click(two.findViewById(R.id.submit));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(two.isFinishing());
        // The seeded password still works, so no change was made.
        assertEquals("0", login("123456"));
    }

    @Test
    public void myQrCodeEncodesTheUser() throws Exception {
        Activity info = profile(accountTab());
        AppRun.idle(Duration.ofSeconds(1));
        click(info.findViewById(R.id.ll_4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
        // getPixels fills a row-major ARGB array of width times height, which is the form
        // RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // decode throws NotFoundException when no QR code is found, which fails the test.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        JSONObject code = JSON.parseObject(content);
        // The code's text is JSON naming the user type, id and display name.
        assertEquals("3", code.getString("type"));
        assertEquals("10001", code.getString("userId"));
        assertEquals("小明", code.getString("name"));
    }

    @Test
    public void bindSchoolByNameAndPhone() {
        Activity home = accountTab();
        // The seeded student starts with one bound school.
        assertEquals(1, schoolCount(home));
        click(home.findViewById(R.id.txt_add_school));
        Activity bind = AppRun.next(home);
        assertTrue(bind instanceof NewAccountActivity);
        click(bind.findViewById(R.id.txt_mianzeshengming));
        // Opening the disclaimer does not clear the form; the test keeps filling the bind screen
        // beneath it.
        assertTrue(AppRun.next(bind) instanceof MianzeActivity);
        type(bind, R.id.et_student_name, "王小明");
        type(bind, R.id.et_student_connect, "13800000001");
        click(bind.findViewById(R.id.et_varify_code_click));
        type(bind, R.id.et_varify_code, AppRun.smsCode("13800000001"));
        click(bind.findViewById(R.id.txt_commit));
        ListView found = (ListView) bind.findViewById(R.id.list_school);
        // The result list on the bind screen shows the school the backend found for this name and
        // phone.
        assertEquals("所在学校：育才培训学校", text(found.getAdapter().getView(0, null, found), R.id.txt_school_name));
        AppRun.idle(Duration.ofSeconds(1));
        // Once the binding reply arrives, the account tab lists two schools, with the new one at
        // position 1.
        assertEquals(2, schoolCount(home));
        assertEquals("学校名称：育才培训学校", text(schoolRow(home, 1), R.id.txt_platform_name));
    }

    @Test
    public void bindSchoolByPhoneWaitsForTheDisclaimer() {
        Activity home = accountTab();
        click(home.findViewById(R.id.txt_add_school));
        Activity bind = AppRun.next(home);
        // Tapping the checkbox image toggles the agreement off, so the commit below must be
        // refused.
        click(bind.findViewById(R.id.img_mianzeshengming));
        type(bind, R.id.et_student_name, "王小明");
        type(bind, R.id.et_student_connect, "13800000001");
        click(bind.findViewById(R.id.et_varify_code_click));
        type(bind, R.id.et_varify_code, AppRun.smsCode("13800000001"));
        click(bind.findViewById(R.id.txt_commit));
        assertEquals("请同意免责声明！", ShadowToast.getTextOfLatestToast());
        AppRun.idle(Duration.ofSeconds(1));
        // The school count stays at 1, so no binding reached the backend.
        assertEquals(1, schoolCount(home));
    }

    @Test
    public void firstRunPopupBindsByStudentNumber() {
        Activity home = AppRun.next(AppRun.launch());
        Dialog popup = null;
        // Keeps the last dialog that is still showing and has the student-number option; if there
        // is none, popup stays null and the next click throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.txt_choose_schoolno) != null) {
                popup = dialog;
            }
        }
        click(popup.findViewById(R.id.txt_choose_schoolno));
        ((EditText) popup.findViewById(R.id.et_school_no)).setText("20190007");
        ((EditText) popup.findViewById(R.id.et_student_name_xueji)).setText("王小明");
        ((EditText) popup.findViewById(R.id.et_school_unique_no)).setText("100004");
        click(popup.findViewById(R.id.txt_commit));
        // Confirms the lookup in the dialog that opens on top of the popup.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit_action));
        EditText tel = (EditText) popup.findViewById(R.id.et_student_connect);
        // The lookup fills in the phone number the backend holds for that student number.
        assertEquals("13900000007", tel.getText().toString());
        click(popup.findViewById(R.id.et_varify_code_click));
        ((EditText) popup.findViewById(R.id.et_varify_code)).setText(AppRun.smsCode("13900000007"));
        click(popup.findViewById(R.id.txt_commit));
        ListView found = (ListView) popup.findViewById(R.id.list_school);
        assertEquals("所在学校：第二中学", text(found.getAdapter().getView(0, null, found), R.id.txt_school_name));
        click(home.findViewById(R.id.menu_4));
        // The first-run binding also shows on the account tab, as a second school.
        assertEquals("学校名称：第二中学", text(schoolRow(home, 1), R.id.txt_platform_name));
    }

    @Test
    public void chooseTheCurrentSchoolAndEditItsInSchoolName() {
        Activity home = accountTab();
        assertFalse(home.findViewById(R.id.img_select_school).isSelected());
        // Choosing the platform header selects it and clears the selection of school row 0, so
        // only one is current at a time.
        click(home.findViewById(R.id.rl_select_school));
        assertTrue(home.findViewById(R.id.img_select_school).isSelected());
        assertFalse(schoolRow(home, 0).findViewById(R.id.img_select_school).isSelected());
        click(schoolRow(home, 0).findViewById(R.id.img_edit));
        Activity edit = AppRun.next(home);
        assertTrue(edit instanceof ChangeInSchoolNameActivity);
        type(edit, R.id.et_name, "王晓明");
        click(edit.findViewById(R.id.et_varify_code_click));
        // The edit screen sends its code to the account's own phone number.
        type(edit, R.id.et_varify_code, AppRun.smsCode("13800000001"));
        click(edit.findViewById(R.id.txt_submit));
        assertTrue(edit.isFinishing());
        AppRun.idle(Duration.ofSeconds(1));
        // The row is built again here, so it shows the in-school name that was saved.
        assertEquals("学生姓名：王晓明", text(schoolRow(home, 0), R.id.txt_student_name));
    }

    @Test
    public void unbindingTheCurrentSchoolMakesThePlatformCurrent() {
        Activity home = accountTab();
        assertTrue(schoolRow(home, 0).findViewById(R.id.img_select_school).isSelected());
        // A long press on the row opens the unbind confirmation.
        schoolRow(home, 0).findViewById(R.id.item_parent).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action));
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals(0, schoolCount(home));
        // With the only school gone, the platform header becomes the current selection.
        assertTrue(home.findViewById(R.id.img_select_school).isSelected());
    }
}
