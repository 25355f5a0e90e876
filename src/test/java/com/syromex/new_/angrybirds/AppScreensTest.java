/*
 * Exercises the app's activities, dialogs, home-screen widget and HTTP reporting under
 * Robolectric, each test starting from TestSupport.reset(). Small helpers read the next started
 * intent, read a dialog's message, and press dialog buttons followed by an idle so the posted
 * click handling finishes before asserting. openMain marks the prompt dismissed and reinitialises
 * AppState before building Main, since a fresh state makes Main forward to Prompt and finish. Two
 * tests run a local HttpServer that logs each request's method, URI, body and two custom headers.
 * They then compare that log with exact expected strings.
 */
package com.syromex.new_.angrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private Context context;

    @Before
    public void setUp() {
        // Runs before every test because the tests write static AppState fields directly. The
        // returned context is used for string and preference lookups.
        context = TestSupport.reset();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls read two different
        // launches. If nothing was started it is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents are named by class; implicit ones by action and data, e.g. "app.ACTION
        // null" when no data was set.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks can post work such as starting or finishing an activity. The idle lets that run
     * before the caller asserts.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        TestSupport.idle(10);
    }

    private Main openMain() {
        // Without this flag Main forwards to Prompt and finishes, as the first test shows.
        AppState.promptDismissed = true;
        AppState.init(context);
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void mainOpensThePromptUntilItIsDismissed() {
        // The prompt is not dismissed yet, so Main is expected to finish and start Prompt.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(Prompt.class.getName(), started(main));

        main = openMain();
        assertFalse(main.isFinishing());
        // Under Robolectric the live wallpaper chooser is expected to be reported missing, with
        // the eng_condition text in the latest dialog.
        assertTrue(AppState.chooserMissing);
        assertEquals(context.getString(R.string.eng_condition), message(ShadowDialog.getLatestDialog()));
        // Only checks that selecting the first tab does not throw.
        main.selectTab(0);
    }

    @Test
    public void restartStartsMainInANewTaskAndEndsTheProcess() {
        Main main = openMain();
        // A null dialog is passed, so the listener is expected to use only the button index.
        new RestartClickListener(main).onClick(null, DialogInterface.BUTTON_POSITIVE);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(Main.class.getName(), restart.getComponent().getClassName());
        // With FLAG_ACTIVITY_CLEAR_TASK the restarted Main replaces the old task instead of
        // stacking on it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // ShadowProcess records the kill instead of ending the test JVM, so it can be asserted.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void promptSetsTheWallpaperThenAsksUntilItIsActive() throws Exception {
        Prompt prompt = Robolectric.buildActivity(Prompt.class).setup().get();
        prompt.findViewById(R.id.button_set).performClick();
        Intent chooser = shadowOf(prompt).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // Waits until the latest dialog is no longer a ProgressDialog, that is, until the question
        // has replaced the progress shown after the click.
        TestSupport.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.setup_text), message(ask));
        assertFalse(prompt.isFinishing());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prompt.isFinishing());
        // flush pushes buffered events into MobclickAgent.events so the OPEN record can be
        // searched for.
        Analytics.flush();
        assertTrue(MobclickAgent.events.contains("LWP_USAGE:OPEN:prompt:0"));
    }

    @Test
    public void promptOpensSettingsAndItsDialogOpensMainForGood() {
        Prompt prompt = Robolectric.buildActivity(Prompt.class).setup().get();
        prompt.findViewById(R.id.button_settings).performClick();
        assertEquals(Settings.class.getName(), started(prompt));
        prompt.findViewById(R.id.button_menu).performClick();
        // Stands for context-menu item 1 from the menu button; its confirmation dialog is accepted
        // next.
        prompt.onContextItemSelected(new RoboMenuItem(1));
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent main = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertTrue(prompt.isFinishing());
        // The Main opened from the dialog is expected to stay open rather than forward again.
        assertFalse(Robolectric.buildActivity(Main.class, main).setup().get().isFinishing());
        // A new run still leaves the prompt out.
        AppState.promptDismissed = false;
        // Clearing the static flag and re-running init shows that showPrompt is derived from a
        // stored value, not from the field alone.
        AppState.init(context);
        assertFalse(AppState.showPrompt);
    }

    @Test
    public void serverMessagesShowOncePerNumberAndLaunchTheirActions() {
        Main main = openMain();
        // Dialogs shown so far; used later to prove the repeated message number added only one.
        int shown = ShadowDialog.getShownDialogs().size();
        ActionLauncher launcher = new ActionLauncher();
        // Each button string is a label, a semicolon, a letter and a target. As the asserts below
        // expect, "i" starts its target as an action and "w" opens it with VIEW. 5 is the message
        // number.
        launcher.update("Hello", "OK;iapp.ACTION", "Later;whttp://lwp.example/", 5, 0);
        TestSupport.idle(10);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hello", message(dialog));
        assertEquals(context.getString(R.string.message_title), shadowOf(dialog).getTitle());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("app.ACTION null", started(main));
        // A new launcher with the same number 5 is expected not to show again, so exactly one
        // dialog was added overall.
        new ActionLauncher().update("Hello", "OK", null, 5, 0);
        TestSupport.idle(10);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // Number 5 with last argument 1 is expected to show again. A text starting "*News*" should
        // split into the title "News" and the message "Read this".
        launcher.update("*News*Read this", "OK", "Later;whttp://lwp.example/", 5, 1);
        TestSupport.idle(10);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("News", shadowOf(dialog).getTitle());
        assertEquals("Read this", message(dialog));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("android.intent.action.VIEW http://lwp.example/", started(main));
    }

    @Test
    public void widgetStartsThePreviewOfTheWallpaper() {
        // Only the sample's setup is needed; the returned object is released at once.
        TestSupport.runningSample(context).release();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(Widget.class, R.layout.widget_layout);
        // The click fires the widget's PendingIntent, which Robolectric records as a start on the
        // application.
        shadowOf(manager).getViewFor(id).findViewById(R.id.widget_start).performClick();
        Intent start = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Start.class.getName(), start.getComponent().getClassName());
        // Android 12 refuses it for a target of 31 or more unless it says whether it may change.
        int flags = shadowOf(PendingIntent.getActivity(context, 0, start, PendingIntent.FLAG_NO_CREATE)).getFlags();
        // Targets below 31 pass without checking the mutability flags.
        assertTrue(context.getApplicationInfo().targetSdkVersion < 31 || (flags & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
        Start activity = Robolectric.buildActivity(Start.class, start).setup().get();
        assertTrue(activity.isFinishing());
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Preview.class.getName(), preview.getComponent().getClassName());
        assertEquals("sample.lwp", preview.getStringExtra("lwp"));
        // The widget is expected to open the sample in view mode, "0".
        assertEquals("0", preview.getStringExtra("edit"));
    }

    @Test
    public void openFinishesOnAKeyOrOnTheStartAppPathATouch() {
        Open open;
        // A fresh Open can finish during creation, so instances are built until one stays open for
        // the touch and key checks.
        do {
            open = Robolectric.buildActivity(Open.class).setup().get();
        } while (open.isFinishing());
        // An ACTION_UP touch at 10,10 is expected to finish it.
        open.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(open.isFinishing());
        do {
            open = Robolectric.buildActivity(Open.class).setup().get();
        } while (open.isFinishing());
        open.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(open.isFinishing());
    }

    /**
     * A report server on this machine: 200 with "ok" on /ok and the reports, 404 elsewhere. A port
     * that another run on this machine holds is waited for.
     */
    private static HttpServer server(int port, List<String> seen) throws Exception {
        HttpServer server = null;
        // Retries every 50 ms while the port is held. After 401 attempts, about 20 seconds of
        // waiting, the BindException is rethrown.
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (i == 400) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes());
            // The log line is method, URI, body, then the X-LWP-VERSION and X-LWP-WIDTH header
            // values. A GET has an empty body, hence the double space in the expected strings.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body + " "
                    + exchange.getRequestHeaders().getFirst("X-LWP-VERSION") + " " + exchange.getRequestHeaders().getFirst("X-LWP-WIDTH"));
            boolean found = !exchange.getRequestURI().getPath().equals("/missing");
            // The length 2 matches the "ok" body written below, which is sent even with a 404.
            exchange.sendResponseHeaders(found ? 200 : 404, 2);
            OutputStream out = exchange.getResponseBody();
            out.write("ok".getBytes());
            out.close();
        });
        server.start();
        return server;
    }

    @Test
    public void httpRequestsCarryTheHeadersAndGiveTheResponseOnlyOn200() throws Exception {
        // The server handler adds entries from its own thread, so a synchronized Vector is used.
        List<String> seen = new Vector<String>();
        // Port 0 lets the system pick a free port, read back below, so parallel runs do not clash.
        HttpServer server = server(0, seen);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            HttpResponse response = new HttpRequestTask(base + "/ok").execute();
            assertEquals("ok", EntityUtils.toString(response.getEntity()));
            // A 404 is expected to give null rather than a response.
            assertNull(new HttpRequestTask(base + "/missing").execute());
            // Passing name-value pairs makes the request a POST with the form body "a=1".
            response = new HttpRequestTask(base + "/form").execute(Arrays.asList(new BasicNameValuePair("a", "1")));
            assertEquals(200, response.getStatusLine().getStatusCode());
        } finally {
            server.stop(0);
        }
        assertEquals(Arrays.asList("GET /ok  2.5.3 480", "GET /missing  2.5.3 480", "POST /form a=1 2.5.3 480"), seen);
    }

    @Test
    public void installAndUninstallReportToTheServerAndAnalytics() throws Exception {
        List<String> seen = new Vector<String>();
        // The tasks are given no address, so the server listens on port 80, where their requests
        // are expected to arrive.
        HttpServer server = server(80, seen);
        try {
            // run() is called on this thread so both requests finish before the server stops.
            new InstallTask("k1").run();
            new UninstallTask("k1").run();
        } finally {
            server.stop(0);
        }
        // "k1" is expected as the k query parameter, install first and uninstall second.
        assertEquals("GET /lwp_phone_install.jsp?k=k1  2.5.3 480", seen.get(0));
        assertEquals("GET /lwp_phone_uninstall.jsp?k=k1  2.5.3 480", seen.get(1));
        assertTrue(MobclickAgent.events.contains("LWP_USAGE:INSTALL:k1:0"));
        assertTrue(MobclickAgent.events.contains("LWP_USAGE:UNINSTALL:k1:0"));
    }
}
