/*
 * Shared Robolectric setup for the app tests. Each test starts logged out, and one mall server
 * answers the app's requests for the whole run. Helpers drive the login screen, wait for replies
 * that arrive asynchronously, and read which activity was started next.
 */
package cn.syremex.hhdb.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.syremex.hhdb.app.activity.user.LoginActivity;

import java.net.BindException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mall.MallServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app in Robolectric against the mall server replacement (stubs/mall) on port 80.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    private static MallServer mall;

    @Before
    public void startFresh() throws Exception {
        // MyApp's session fields are static and outlive each test, so they are reset here.
        MyApp.uid = null;
        MyApp.code = null;
        // Started once and kept in a static field, so later tests reuse the same server.
        if (mall == null) {
            try {
                mall = MallServer.start(80, 443);
            } catch (BindException e) {
                // one runs already (the README's start)
            }
        }
    }

    /** Runs the main looper until the condition holds; the server's replies arrive there. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean done = condition.getAsBoolean();
        // At most 500 rounds of about 10ms each, so the wait gives up after roughly five seconds.
        for (int i = 0; i < 500 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(10); // real time for the request threads
            done = condition.getAsBoolean();
        }
        assertTrue("timed out", done);
    }

    /** Logs in on a login screen opened by the given intent; it ends when the screen closes or toasts. */
    protected static LoginActivity logIn(Intent intent, String mobile, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Either outcome ends the wait: a finishing screen means the login succeeded, and a toast
        // means a server message or a failed request.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    protected static Intent nextStarted() {
        // Returns null when nothing new was started, and each call removes the intent it returns
        // from the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String nextStartedClass() {
        return nextStarted().getComponent().getClassName();
    }
}
