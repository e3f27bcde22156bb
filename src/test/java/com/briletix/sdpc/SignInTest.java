/*
 * Exercises the sign-in screens from the identity choice onward under Robolectric: password, QQ
 * and WeChat login, registration with an SMS code, and the forgotten-password reset, each with its
 * refusals. Each test starts with the backend prepared and no stored session, and loginAs walks
 * from the launch through the identity choice to the login screen. Because replies arrive
 * asynchronously, toastOf and codeFor poll with until, idling up to a time limit rather than
 * trusting one fixed delay. QQ credentials go through system properties that tearDown clears, and
 * a WeChat reply is delivered to WXEntryActivity in the SDK's own message form.
 */
package com.briletix.sdpc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.briletix.sdpc.module.activity.common.SelectIdentityActivity;
import com.briletix.sdpc.module.activity.other.ForgetPwdOneActivity;
import com.briletix.sdpc.module.activity.other.ForgetPwdTwoActivity;
import com.briletix.sdpc.module.activity.other.LoginActivity;
import com.briletix.sdpc.module.activity.other.RegisterActivity;
import com.briletix.sdpc.module.activity.other.SetPwdActivity;
import com.briletix.sdpc.module.activity.patriarch.PatriarchHomeActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, registration and the forgotten password, from the identity choice. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The seed's registered student number, used wherever an existing student account is needed.
     */
    private static final String STUDENT_TEL = "13800000001";

    @Before
    public void setUp() {
        AppRun.backend();
        // Empty values leave no stored session, so the launch goes to the identity choice, which
        // loginAs relies on.
        AppRun.loggedIn("", "");
    }

    @After
    public void tearDown() {
        // The QQ tests set these properties, and clearing them keeps one test's QQ account from
        // carrying over into the next test in the same JVM.
        System.clearProperty("sdpc.qq.openid");
        System.clearProperty("sdpc.qq.token");
    }

    /** Splash → identity choice → the login screen, as the chosen identity (R.id.ll_student or R.id.ll_patriarch). */
    private static Activity loginAs(int identity) {
        // The launch passes through the splash, and the screen after it is the identity choice.
        Activity choice = AppRun.next(AppRun.launch());
        click(choice, identity);
        Activity login = AppRun.next(choice);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRun.idle(Duration.ofMillis(300));
    }

    /** Idles until the condition holds (the backend's reply arrived), for at most ten seconds. */
    private static void until(BooleanSupplier condition) {
        // The condition is checked before each 100 ms idle, so a condition that already holds
        // costs no idle; after 100 rounds the final assertion fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppRun.idle(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks and returns the text of the toast the click leads to. */
    private static String toastOf(Activity activity, int id) {
        // The toast count before the click is kept so the wait ends on a new toast, not one left
        // from an earlier step; e.g. with 2 toasts already shown it waits for a third.
        final int shown = ShadowToast.shownToastCount();
        click(activity, id);
        until(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills in the login form; click R.id.login next. */
    private static void fill(Activity login, String tel, String pwd) {
        type(login, R.id.phone_et, tel);
        type(login, R.id.pwd_et, pwd);
    }

    private static String savedToken() {
        // Reads the token the app stored in the "user" preferences, with an empty string when none
        // was saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
    }

    @Test
    public void studentLogsInWithPhoneAndPassword() {
        Activity login = loginAs(R.id.ll_student);
        fill(login, STUDENT_TEL, "123456");
        click(login, R.id.login);
        // The login must both open the student home and store the account's token.
        assertTrue(AppRun.next(login) instanceof MainActivity);
        assertEquals("token-student-10001", savedToken());
    }

    @Test
    public void passwordLoginRefusals() {
        Activity login = loginAs(R.id.ll_student);
        fill(login, "", "123456");
        assertEquals("请输入11位手机号", toastOf(login, R.id.login));
        fill(login, STUDENT_TEL, "654321");
        assertEquals("手机号或密码错误", toastOf(login, R.id.login));
        // A wrong password toasts its refusal and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // A parent's account under the student identity: refused, and the screen closes.
        fill(login, "13800000002", "123456");
        assertEquals("该账号不是所选身份，请重新选择身份后登录", toastOf(login, R.id.login));
        // Unlike the other refusals, this one also finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void parentLogsInWithQq() {
        // The QQ openid and token are set before the login screen starts; the parent home that
        // opens shows this openid belongs to a parent account.
        System.setProperty("sdpc.qq.openid", "qq-openid-20001");
        System.setProperty("sdpc.qq.token", "qq-token-20001");
        Activity login = loginAs(R.id.ll_patriarch);
        click(login, R.id.qq_ll);
        assertTrue(AppRun.next(login) instanceof PatriarchHomeActivity);
        assertEquals("token-parent-20001", savedToken());
    }

    @Test
    public void qqAccountNotBoundIsRefused() {
        // Only the openid is set; an unknown one is refused with a toast, and no screen starts.
        System.setProperty("sdpc.qq.openid", "qq-openid-unknown");
        Activity login = loginAs(R.id.ll_patriarch);
        assertEquals("该QQ账号尚未绑定，请先用手机号登录", toastOf(login, R.id.qq_ll));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Plays the WeChat app: its authorisation reply to the app's WXEntryActivity, sent as the SDK sends it. */
    private static Activity weChatReplies(String code) {
        // Builds a successful SendAuth reply that carries the given code, then writes it into a
        // bundle.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle and the send arguments carry the same message token value, addressed to the
        // app's own WXEntryActivity.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        Context app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        // The send must report success, or the test stops here.
        assertTrue(MMessageActV2.send(app, args));
        // The started intent is taken from the application, since the reply was sent through it
        // and not through the login screen, and AppRun.start runs the entry activity.
        return AppRun.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void studentLogsInWithWeChat() {
        Activity login = loginAs(R.id.ll_student);
        click(login, R.id.wx_ll);
        weChatReplies("wx-code-10001");
        assertTrue(AppRun.next(login) instanceof MainActivity);
        // This code's account is the seed student, so the same token as the password login is
        // stored.
        assertEquals("token-student-10001", savedToken());
    }

    @Test
    public void weChatCodeTheServerRefusesFailsTheLogin() {
        Activity login = loginAs(R.id.ll_student);
        click(login, R.id.wx_ll);
        final Activity entry = weChatReplies("wx-code-forged");
        // The entry activity finishes once the server has refused the code, and waiting on that
        // replaces a fixed delay.
        until(() -> entry.isFinishing());
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newParentRegistersThenLogsIn() {
        // An unregistered number; it is registered from the student login screen but logs in under
        // the parent identity at the end.
        String tel = "13900000009";
        Activity login = loginAs(R.id.ll_student);
        click(login, R.id.register);
        Activity register = AppRun.next(login);
        assertTrue(register instanceof RegisterActivity);
        // bottom_ll opens the user agreement, whose web view must have loaded the protocol page.
        click(register, R.id.bottom_ll);
        Activity agreement = AppRun.next(register);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("other/other/appProtocol"));

        type(register, R.id.phone_et, tel);
        assertEquals("验证码已发送至您的手机", toastOf(register, R.id.getCode));
        // AppRun.smsCode gives the code the backend issued for this number.
        type(register, R.id.code_et, AppRun.smsCode(tel));
        click(register, R.id.nextStep);
        Activity setPwd = AppRun.next(register);
        assertTrue(setPwd instanceof SetPwdActivity);
        type(setPwd, R.id.pwd_1, "abc123");
        type(setPwd, R.id.pwd_2, "abc123");
        click(setPwd, R.id.submit);
        Activity identity = AppRun.next(setPwd);
        assertTrue(identity instanceof SelectIdentityActivity);
        // Choosing the parent identity after registering toasts the success and opens the login
        // screen.
        assertEquals("注册成功，请登录", toastOf(identity, R.id.ll_patriarch));
        Activity loginAgain = AppRun.next(identity);
        assertTrue(loginAgain instanceof LoginActivity);

        fill(loginAgain, tel, "abc123");
        click(loginAgain, R.id.login);
        assertTrue(AppRun.next(loginAgain) instanceof PatriarchHomeActivity);
    }

    @Test
    public void registrationRefusals() {
        Activity login = loginAs(R.id.ll_student);
        click(login, R.id.register);
        Activity register = AppRun.next(login);
        type(register, R.id.phone_et, STUDENT_TEL);
        // An already registered number is refused before any code is sent.
        assertEquals("该手机号已注册", toastOf(register, R.id.getCode));

        String tel = "13900000008";
        type(register, R.id.phone_et, tel);
        assertEquals("请输入验证码", toastOf(register, R.id.nextStep));
        toastOf(register, R.id.getCode);
        String code = AppRun.smsCode(tel);
        // Types whichever of two codes differs from the real one, so the wrong-code case holds
        // whatever code was issued.
        type(register, R.id.code_et, code.equals("111111") ? "222222" : "111111");
        assertEquals("验证码错误", toastOf(register, R.id.nextStep));
        type(register, R.id.code_et, code);
        click(register, R.id.nextStep);
        Activity setPwd = AppRun.next(register);
        type(setPwd, R.id.pwd_1, "abc123");
        type(setPwd, R.id.pwd_2, "abc124");
        assertEquals("两次密码输入不一致", toastOf(setPwd, R.id.submit));
        type(setPwd, R.id.pwd_1, "");
        assertEquals("请输入密码", toastOf(setPwd, R.id.submit));
        // Neither password refusal opens a screen.
        assertNull(shadowOf(setPwd).getNextStartedActivity());
    }

    /** The forgotten-password screen's code request; its countdown starts once the SMS is sent. */
    private static String codeFor(final Activity one, String tel) {
        type(one, R.id.phone_et, tel);
        click(one, R.id.getCode);
        // Waiting on the button's resend text makes sure smsCode is read only after the backend
        // has issued a code for this number.
        until(() -> ((TextView) one.findViewById(R.id.getCode)).getText().toString().startsWith("重新发送"));
        return AppRun.smsCode(tel);
    }

    @Test
    public void forgottenPasswordIsReset() {
        Activity login = loginAs(R.id.ll_student);
        click(login, R.id.forget_pwd_btn);
        Activity one = AppRun.next(login);
        assertTrue(one instanceof ForgetPwdOneActivity);
        type(one, R.id.yzm_et, codeFor(one, STUDENT_TEL));
        click(one, R.id.nextStep);
        Activity two = AppRun.next(one);
        assertTrue(two instanceof ForgetPwdTwoActivity);
        type(two, R.id.pwd_1_tv, "newpass");
        type(two, R.id.pwd_2_tv, "newpass");
        // A successful reset toasts and closes both reset screens, leaving the original login
        // screen to reuse.
        assertEquals("密码重置成功", toastOf(two, R.id.submit));
        assertTrue(two.isFinishing() && one.isFinishing());

        // The old password is now refused, and the new one logs in.
        fill(login, STUDENT_TEL, "123456");
        assertEquals("手机号或密码错误", toastOf(login, R.id.login));
        fill(login, STUDENT_TEL, "newpass");
        click(login, R.id.login);
        assertTrue(AppRun.next(login) instanceof MainActivity);
    }

    @Test
    public void passwordResetRefusals() {
        Activity login = loginAs(R.id.ll_student);
        click(login, R.id.forget_pwd_btn);
        Activity one = AppRun.next(login);
        type(one, R.id.phone_et, "13900000007");
        // An unregistered number is refused at the code request.
        assertEquals("该手机号未注册", toastOf(one, R.id.getCode));
        String code = codeFor(one, STUDENT_TEL);
        type(one, R.id.yzm_et, code.equals("111111") ? "222222" : "111111");
        assertEquals("验证码错误", toastOf(one, R.id.nextStep));
        type(one, R.id.yzm_et, code);
        click(one, R.id.nextStep);
        Activity two = AppRun.next(one);
        type(two, R.id.pwd_1_tv, "newpass");
        type(two, R.id.pwd_2_tv, "newpasx");
        assertEquals("两次密码输入不一致", toastOf(two, R.id.submit));
        // A password mismatch keeps the second screen open so both fields can be typed again.
        assertFalse(two.isFinishing());
    }
}
