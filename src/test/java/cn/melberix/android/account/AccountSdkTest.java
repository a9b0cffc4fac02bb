/*
 * Runs the account SDK's sign-in, captcha and token flows under Robolectric against a local
 * server, started once for the class and reset before each test. Before each test, HttpControl's
 * static instance is cleared through reflection, and then PlatformConfig sets the context, client
 * and pid. Asynchronous callbacks write into one-element arrays or lists that await polls. The
 * main looper is pumped until a condition holds or ten seconds pass.
 */
package cn.melberix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;

import cn.melberix.android.account.bean.AccountLoginResultVO;
import cn.melberix.android.account.bean.CaptchaCodeVO;
import cn.melberix.android.account.bean.CaptchaInfo;
import cn.melberix.android.account.bean.CodeLoginResultVO;
import cn.melberix.android.account.bean.TokenRenewalVO;
import cn.melberix.android.account.net.AccountRequest;
import cn.melberix.android.account.net.HttpControl;
import cn.melberix.android.account.util.PlatformConfig;
import cn.melberix.android.account.util.TimeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The account SDK as the app sets it up (context, HTTP control) against the local sign-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkTest {
    /**
     * The phone number every test signs in with or asks codes for; PASSWORD is the one expected to
     * succeed.
     */
    static final String MOBILE = "13800000001";
    static final String PASSWORD = "abc12345";

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void initPlatform() throws ReflectiveOperationException {
        LocalServer.reset();
        // each test has a new application: start the SDK's client afresh, as at app start
        Field client = HttpControl.class.getDeclaredField("mInstance");
        // mInstance is private, so it is made accessible; passing null as the target works because
        // the field is static.
        client.setAccessible(true);
        client.set(null, null);
        PlatformConfig.setContext(RuntimeEnvironment.getApplication());
        PlatformConfig.initHttpControl();
        PlatformConfig.setPid("nctcontest");
    }

    /**
     * Polls the condition every 10 ms and fails after 10 s.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            // Idling each round lets callbacks posted to the paused main looper run between
            // checks; without it they would never fire.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static AccountLoginResultVO signIn(String password) {
        AccountLoginResultVO[] result = new AccountLoginResultVO[1];
        boolean[] failed = new boolean[1];
        // Either callback ends the wait; a refusal leaves result[0] null, which the caller reads
        // as a failed sign-in.
        AccountRequest.loginByPassword(null, null, null, MOBILE, password, r -> result[0] = r,
                (code, message) -> failed[0] = true);
        await(() -> result[0] != null || failed[0]);
        return result[0];
    }

    @Test
    public void signInKeepsTokenUserPhoneAndCookieUntilTheCacheIsCleared() {
        // A refused password returns null and leaves the SDK signed out.
        assertNull(signIn("wrong-password"));
        assertFalse(MelbeRixAccount.isLogin());

        AccountLoginResultVO result = signIn(PASSWORD);
        assertTrue(MelbeRixAccount.isLogin());
        // The stored token carries a "Bearer " prefix, while the cookie below holds the raw token
        // after "authorization=".
        assertEquals("Bearer " + result.getAuth().getToken(), MelbeRixAccount.getAccountToken());
        assertEquals(MOBILE, MelbeRixAccount.getPhoneNumber());
        assertNotNull(MelbeRixAccount.getCachedUserInfo());
        assertTrue(MelbeRixAccount.getCookies().get(0).startsWith("authorization=" + result.getAuth().getToken()));

        // One clear removes the sign-in state, token, cached user and every cookie.
        MelbeRixAccount.clearAccountCache();
        assertFalse(MelbeRixAccount.isLogin());
        assertNull(MelbeRixAccount.getAccountToken());
        assertNull(MelbeRixAccount.getCachedUserInfo());
        assertTrue(MelbeRixAccount.getCookies().isEmpty());
    }

    @Test
    public void clearedSessionSendsNoOldCookie() {
        signIn(PASSWORD);
        MelbeRixAccount.clearAccountCache();
        String[] profile = new String[1];
        // The error callback shows the request went out without the old session's cookie.
        AccountRequest.getUserInfoProfile(r -> profile[0] = "signed in", (code, message) -> profile[0] = "refused");
        await(() -> profile[0] != null);
        assertEquals("refused", profile[0]);
    }

    static CaptchaCodeVO phone() {
        CaptchaCodeVO phone = new CaptchaCodeVO();
        phone.setPhone_number(MOBILE);
        return phone;
    }

    /**
     * Fails unless the newest dialog is showing. It takes the first child of the dialog's content
     * view as the check button, which the cast requires to be a Button.
     */
    static Button checkButton() {
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        return (Button) ((ViewGroup) captcha.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void serverRuleShowsTheTencentCheckThenSendsTheCodeThatSignsIn() {
        // A started activity hosts the captcha dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] sent = new String[1];
        MelbeRixAccount.captchaRule(activity, "LOGIN", MOBILE, r -> sent[0] = "sent", null,
                (code, message) -> sent[0] = "failed", MelbeRixAccount.LOGIN);
        await(() -> ShadowDialog.getLatestDialog() != null);
        checkButton().performClick();
        await(() -> sent[0] != null);
        assertEquals("sent", sent[0]);

        CodeLoginResultVO[] login = new CodeLoginResultVO[1];
        // The test expects the local server to accept "123456" for this number once the code was
        // sent.
        AccountRequest.loginByCode(MOBILE, "123456", Collections.emptyList(), r -> login[0] = r, null);
        await(() -> login[0] != null);
        assertTrue(MelbeRixAccount.isLogin());
    }

    @Test
    public void geetestRuleRegistersTheChallengeAndVerifiesTheCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] sent = new String[1];
        MelbeRixAccount.switchCaptchaRule(phone(), "{\"rule\":\"GEETEST\",\"appid\":\"gt-app\"}", activity,
                MelbeRixAccount.RESET_PASSWORD, r -> sent[0] = "sent", null, (code, message) -> sent[0] = "failed");
        await(() -> ShadowDialog.getLatestDialog() != null);
        checkButton().performClick();
        await(() -> sent[0] != null);
        assertEquals("sent", sent[0]);
        // A passed check also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MelbeRixAccount.onDestroy();
    }

    @Test
    public void captchaRulesWithoutDialog() {
        List<String> sent = new ArrayList<>();
        // the vendor checks without a dialog of their own trade their result for a ticket, then send
        MelbeRixAccount.switchCaptchaRule(phone(), "{\"rule\":\"NETEASE\",\"appid\":\"ne\"}", null,
                MelbeRixAccount.LOGIN, r -> sent.add("netease"), null, (code, message) -> sent.add("failed"));
        // Each rule is awaited before the next starts, so the list keeps request order.
        await(() -> sent.size() == 1);
        MelbeRixAccount.switchCaptchaRule(phone(), "{\"rule\":\"NEXTDATA\",\"appid\":\"nd\"}", null,
                MelbeRixAccount.SILENT_LOGIN, r -> sent.add("nextdata"), null, (code, message) -> sent.add("failed"));
        await(() -> sent.size() == 2);
        // another rule: the server's ticket goes straight into the code request (refused: registered already)
        MelbeRixAccount.switchCaptchaRule(phone(), "{\"rule\":\"NONE\",\"appid\":\"a\",\"ticket\":\"t\"}", null,
                MelbeRixAccount.REGISTER, r -> sent.add("register"), null, (code, message) -> sent.add("failed"));
        await(() -> sent.size() == 3);
        // a broken answer still sends the code, with an empty ticket
        MelbeRixAccount.switchCaptchaRule(phone(), "not json", null, MelbeRixAccount.LOGIN,
                r -> sent.add("login"), null, (code, message) -> sent.add("failed"));
        await(() -> sent.size() == 4);
        // REGISTER lands in the error callback, while the unreadable answer still reaches the
        // success callback.
        assertEquals(Arrays.asList("netease", "nextdata", "failed", "login"), sent);

        // password sign-in only takes the ticket and app id
        CaptchaInfo[] info = new CaptchaInfo[1];
        MelbeRixAccount.switchCaptchaRule(phone(), "{\"rule\":\"NONE\",\"appid\":\"a\",\"ticket\":\"t\"}", null,
                MelbeRixAccount.LOGIN_PWD, r -> sent.add("code"), r -> info[0] = r, null);
        // No await comes before these checks, so the ticket callback must run before
        // switchCaptchaRule returns; the size check shows the code callback did not run.
        assertEquals("t", info[0].getTicket());
        assertEquals("a", info[0].getAppId());
        assertEquals(4, sent.size());
    }

    @Test
    public void tokenRenewalRules() {
        // renewal without a session is refused by the server
        String[] refusal = new String[1];
        AccountRequest.tokenRenewal(r -> refusal[0] = "renewed", (code, message) -> refusal[0] = "refused");
        await(() -> refusal[0] != null);
        assertEquals("refused", refusal[0]);

        signIn(PASSWORD);
        TokenRenewalVO renewal = PlatformConfig.getTokenInfo();
        // A fresh sign-in stores an expiry later than now.
        assertTrue(renewal.getExpired_at() > TimeUtil.getCurrentTime());
        assertFalse(PlatformConfig.isTokenPassed());

        // a token past its expiry ends the session
        renewal.setExpired_at(TimeUtil.getCurrentTime() - 1);
        // Storing token info one unit before now makes isTokenPassed true and the account token
        // null.
        PlatformConfig.setTokenInfo(renewal);
        assertTrue(PlatformConfig.isTokenPassed());
        assertNull(MelbeRixAccount.getAccountToken());
    }
}
