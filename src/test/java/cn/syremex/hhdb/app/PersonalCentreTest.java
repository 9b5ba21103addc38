/*
 * End-to-end tests of the personal centre against the mall server. They check the logged-out
 * header and where each entry leads, a login through the real login screen that fills the header,
 * the wrong-password and rejected-session paths, and the share chooser. Logged-in tests go through
 * loggedIn, which clicks login, types a test account, then pauses and resumes the main screen and
 * waits until the username shows.
 */
package cn.syremex.hhdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syremex.hhdb.app.activity.user.LoginActivity;
import cn.syremex.hhdb.app.activity.user.SetItemActivity;
import cn.syremex.hhdb.app.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonalCentreTest extends AppTestSupport {

    private static final String LOGIN = LoginActivity.class.getName();
    private static final String SETTINGS = SetItemActivity.class.getName();
    /**
     * The package prefix shared by the screens that AppIntent opens by name.
     */
    private static final String SCREENS = "cn.syremex.hhdb.app.activity.user.";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Prints the texts that the screen shows, as a person would read them. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the non-empty texts of visible views print; a hidden view's whole branch is
        // skipped.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The loop condition also tests the type, so a view that is not a group runs no rounds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Logs in from the personal centre's login button, then comes back to the personal centre. */
    private static Activity loggedIn(ActivityController<MainActivity> main) throws InterruptedException {
        main.get().findViewById(R.id.user_login).performClick();
        // The login screen gets exactly the intent that the click started.
        logIn(nextStarted(), "13800000001", "abc123");
        // Pausing and resuming imitates coming back from the login screen; the wait then holds
        // until the server's username appears.
        main.pause().resume();
        waitFor(() -> "小明".equals(text(main.get(), R.id.user_username)));
        return main.get();
    }

    @Test
    public void startShowsTheLoggedOutPersonalCentre() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        System.out.println("The personal centre shows:");
        print(main.getWindow().getDecorView());
        float density = main.getResources().getDisplayMetrics().density;
        // Logged out, the header is 175dp tall; at density 1.0 that is 175.5, which truncates to
        // 175 pixels.
        assertEquals((int) (175 * density + 0.5f), main.findViewById(R.id.layout_top).getLayoutParams().height);
        ImageView head = main.findViewById(R.id.user_head_icon);
        assertEquals(R.drawable.icon_head, shadowOf(head.getDrawable()).getCreatedFromResId());
        assertEquals("马上登录", text(main, R.id.user_login));
        // Logged out, the name and balance are gone, the score count keeps its space, the sign-on
        // label shows, and tv_perfect is hidden.
        assertEquals(View.GONE, visibility(main, R.id.user_username));
        assertEquals(View.GONE, visibility(main, R.id.user_money));
        assertEquals(View.INVISIBLE, visibility(main, R.id.TextView_row_score_num));
        assertEquals(View.VISIBLE, visibility(main, R.id.TextView_row_sign_on));
        assertEquals(View.INVISIBLE, visibility(main, R.id.tv_perfect));
    }

    @Test
    public void loggedOutEntriesOpenLoginAndSettingsOpenSettings() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, every entry that needs a session must open the login screen; each
        // assertion also takes that intent off the queue before the next click.
        int[] needLogin = {R.id.user_share, R.id.user_login, R.id.ll_my_score, R.id.user_tab_redbag, R.id.user_tab_address,
                R.id.user_tab_search, R.id.user_tab_prize, R.id.user_tab_list, R.id.user_tab_recharge, R.id.user_tab_expand,
                R.id.user_tab_share, R.id.layout_share};
        for (int id : needLogin) {
            main.findViewById(id).performClick();
            assertEquals(LOGIN, nextStartedClass());
        }
        // The settings entries open without a login.
        for (int id : new int[] {R.id.user_function, R.id.user_tab_setting, R.id.layout_settings}) {
            main.findViewById(id).performClick();
            assertEquals(SETTINGS, nextStartedClass());
        }
        // When logged out, the head icon toasts instead of navigating and starts nothing.
        main.findViewById(R.id.user_head_icon).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void loginThroughTheLoginScreenFillsTheHeader() throws Exception {
        Activity main = loggedIn(Robolectric.buildActivity(MainActivity.class).setup());
        // The uid comes from the server's reply for the test account, and the session code is
        // checked against the saved value rather than a fixed one.
        assertEquals("1001", MyApp.uid);
        assertEquals(MyApp.code, SharedPreferencesUtil.read(main, "CODE"));
        assertEquals("1001", SharedPreferencesUtil.read(main, "UID"));
        float density = main.getResources().getDisplayMetrics().density;
        // Logged in, the header grows to 190dp.
        assertEquals((int) (190 * density + 0.5f), main.findViewById(R.id.layout_top).getLayoutParams().height);
        assertEquals("余额：120夺宝币", text(main, R.id.user_money));
        assertEquals("(35)", text(main, R.id.TextView_row_score_num));
        assertEquals("充值", text(main, R.id.user_login));
        assertEquals(View.VISIBLE, visibility(main, R.id.tv_perfect));
    }

    @Test
    public void wrongPasswordToastsTheServersMessageAndStaysLoggedOut() throws Exception {
        // An empty intent is enough, because LoginActivity reads no extras.
        LoginActivity login = logIn(new Intent(), "13800000001", "wrong");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(MyApp.uid);
    }

    @Test
    public void expiredSessionClearsTheLoginAndOpensLogin() throws Exception {
        // Seeds a saved session that the server rejects. Starting the main screen sends it, and
        // the checks below match what BaseFragment.loginAgain does.
        MyApp.uid = "1001";
        MyApp.code = "expired";
        SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "UID", "1001");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> MyApp.uid == null);
        assertEquals(LOGIN, nextStartedClass());
        assertNull(MyApp.code);
        assertNull(SharedPreferencesUtil.read(RuntimeEnvironment.getApplication(), "UID"));
    }

    @Test
    public void loggedInEntriesOpenTheirScreens() throws Exception {
        Activity main = loggedIn(Robolectric.buildActivity(MainActivity.class).setup());
        // Discards any intent still queued after logging in, so each click below reads its own.
        nextStarted();
        // Each pair is an entry and the screen it opens by name; null marks the entries that open
        // the settings screen by class.
        Object[][] entries = {{R.id.user_head_icon, "PersonalInfoActivity"}, {R.id.user_login, "RechargeActivity"},
                {R.id.ll_my_score, "MyScoreActivity"}, {R.id.user_tab_address, "AddressManagerActivity"},
                {R.id.user_tab_search, "IndianaRecordActivity"}, {R.id.user_tab_prize, "WinningRecordActivity"},
                {R.id.user_tab_list, "MyBaskListActivity"}, {R.id.user_tab_recharge, "WinningRecordActivity"},
                {R.id.user_tab_expand, "GeneralizeActivity"}, {R.id.user_function, null},
                {R.id.user_tab_setting, null}, {R.id.layout_settings, null}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            assertEquals(entry[1] == null ? SETTINGS : SCREENS + entry[1], nextStartedClass());
        }
        // The red-packet entry is checked separately because its intent also carries the
        // "Alert_Dialog" extra, here "0".
        main.findViewById(R.id.user_tab_redbag).performClick();
        Intent redPackets = nextStarted();
        assertEquals(SCREENS + "MyRedPacketActivity", redPackets.getComponent().getClassName());
        assertEquals("0", redPackets.getStringExtra("Alert_Dialog"));
    }

    @Test
    public void shareEntriesOpenTheShareMenuWithTheUsersInvite() throws Exception {
        Activity main = loggedIn(Robolectric.buildActivity(MainActivity.class).setup());
        nextStarted();
        // All three share entries run the same flow: a loading dialog while the share content is
        // fetched, then a system chooser.
        for (int id : new int[] {R.id.user_share, R.id.user_tab_share, R.id.layout_share}) {
            main.findViewById(id).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            Intent[] chooser = new Intent[1];
            // The chooser is looked for only after the dialog closes; the one-slot array lets the
            // lambda hand the intent back out.
            waitFor(() -> !loading.isShowing() && (chooser[0] = nextStarted()) != null);
            assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
            Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("一起来夺宝", send.getStringExtra(Intent.EXTRA_SUBJECT));
            // The shared text must end with the invite address carrying the user's uid, 1001.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.mall.example/?/invite/1001"));
        }
    }
}
