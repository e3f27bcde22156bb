/*
 * Drives the app from its launcher activity past the splash screen and checks where each start
 * ends. A saved token with identity code "1", "2" or "3" leads to the student, parent or teacher
 * home. A token the backend refuses leads to identity choice, and a first run goes through the
 * guide. setUp starts the backend before each test, and any saved login is stored before launch so
 * it is in place when the splash runs.
 */
package com.briletix.sdpc;

import android.app.Activity;

import com.briletix.sdpc.module.activity.common.SelectIdentityV5Activity;
import com.briletix.sdpc.module.activity.common.SplashActivity;
import com.briletix.sdpc.module.activity.other.GuideActivity;
import com.briletix.sdpc.module.activity.other.LoginActivity;
import com.briletix.sdpc.module.activity.patriarch.PatriarchHomeActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.teacher.logininfo.TeacherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /**
     * Stores the login, asserts that the launcher screen is the splash, and returns the screen
     * that AppRun.next gives after it.
     */
    private Activity homeAfterSplash(String token, String identity) {
        AppRun.loggedIn(token, identity);
        Activity splash = AppRun.launch();
        assertTrue(splash instanceof SplashActivity);
        return AppRun.next(splash);
    }

    @Test
    public void savedStudentTokenOpensTheStudentHome() {
        assertTrue(homeAfterSplash("token-student-10001", "1") instanceof MainActivity);
    }

    @Test
    public void savedParentTokenOpensTheParentHome() {
        assertTrue(homeAfterSplash("token-parent-20001", "2") instanceof PatriarchHomeActivity);
    }

    @Test
    public void savedTeacherTokenOpensTheTeacherHome() {
        assertTrue(homeAfterSplash("token-teacher-30001", "3") instanceof TeacherActivity);
    }

    @Test
    public void refusedTokenLandsOnIdentityChoice() {
        assertTrue(homeAfterSplash("token-unknown", "1") instanceof SelectIdentityV5Activity);
    }

    @Test
    public void firstRunShowsTheGuideThenIdentityChoice() {
        // No login is stored here, and the screen after the splash must be the guide; its start
        // button then leads to identity choice.
        Activity guide = AppRun.next(AppRun.launch());
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.start_tv).performClick();
        assertTrue(AppRun.next(guide) instanceof SelectIdentityV5Activity);
    }

    @Test
    public void choosingParentOpensLoginAsParent() {
        AppRun.loggedIn("", "");
        Activity choice = AppRun.next(AppRun.launch());
        choice.findViewById(R.id.ll_patriarch).performClick();
        assertTrue(AppRun.next(choice) instanceof LoginActivity);
        // The parent choice must also record PATRIARCH as the identity on the global user before
        // login opens.
        assertEquals(Constants.LoginType.PATRIARCH, Global.user.getIdentity());
    }
}
