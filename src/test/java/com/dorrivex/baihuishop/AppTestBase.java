package com.dorrivex.baihuishop;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.baihuishop.dialog.LoadDialog;
import com.dorrivex.baihuishop.dialog.ToastDialog;

import com.dorrivex.baihuishop.helper.HttpHelper;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.MainPagerFactory;
import com.dorrivex.baihuishop.utils.OrderPagerFactory;
import com.dorrivex.baihuishop.view.user.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop server replacement on a free loopback port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ShopServer server;

	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port.
		server = ShopServer.start(0);
		// BASE_URL is static, so each test points it at its own server before any request.
		HttpHelper.BASE_URL = server.getBaseUrl();
		// Clears a user signed in by an earlier test in the same process.
		GlobalParams.currUser = null;
		// the pages are cached for the process: each test starts like a fresh process
		for (Class<?> factory : new Class<?>[]{MainPagerFactory.class, OrderPagerFactory.class}) {
			// mCaches is a private static map, so reflection reaches it. The field name must match
			// both factories.
			Field caches = factory.getDeclaredField("mCaches");
			caches.setAccessible(true);
			((Map<?, ?>) caches.get(null)).clear();
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (where Volley answers) until the condition holds, for ten seconds at most. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// 1000 rounds with a 10ms sleep give the ten-second limit, plus the time spent idling.
		for (int i = 0; i < 1000; i++) {
			// Runs queued main-looper work first, so callbacks delivered there land before the
			// check.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Lets the main looper's clock run, e.g. past the splash's delay or a toast's auto-close. */
	protected void idleFor(long millis) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The next activity the app started, checked by class, then created and shown. */
	protected <T extends Activity> T next(Class<T> type) throws Exception {
		final Intent[] intent = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each call sees the next start
		// in order.
		waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		// setup() takes the activity through create, start and resume.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent[0]).setup();
		started.add(controller);
		return controller.get();
	}

	/** Destroys the started activities that finished, as the system does. */
	protected void destroyFinished() {
		for (ActivityController<?> controller : started) {
			// Only finishing activities not yet destroyed, so repeated calls leave done ones
			// alone.
			if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The message of the ToastDialog that shows next; lets it close before returning. */
	protected String toast(FragmentActivity activity) throws Exception {
		final String[] message = new String[1];
		waitFor(() -> {
			List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
			for (int i = 0; fragments != null && i < fragments.size(); i++) {
				if (fragments.get(i) instanceof ToastDialog && fragments.get(i).getView() != null) {
					message[0] = text(fragments.get(i).getView(), R.id.text_content);
				}
			}
			return message[0] != null;
		});
		// Two seconds on the looper clock let the dialog close itself before the next step.
		idleFor(2000);
		return message[0];
	}

	/** A loading dialog shows: a request is under way. */
	protected static boolean busy(FragmentActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof LoadDialog && f.isAdded()) {
				return true;
			}
		}
		return false;
	}

	/** A finger pulls the list down from its top and lets go. */
	protected void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		// All events share one time. The finger moves from y 10 to 600 in 20px steps.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 600; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** Another screen covers the activity (or the screen goes off) and it comes back. */
	protected void leaveAndComeBack(Activity activity) {
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnStop(activity);
		instrumentation.callActivityOnRestart(activity);
		instrumentation.callActivityOnStart(activity);
		instrumentation.callActivityOnResume(activity);
	}

	/** The network goes away (requests meet a closed port) or comes back. */
	protected void network(boolean up) throws IOException {
		// The socket binds a free port and closes when the block ends, so nothing listens there
		// and requests are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			HttpHelper.BASE_URL = up ? server.getBaseUrl() : "http://localhost:" + closed.getLocalPort();
		}
	}

	/** A pull-down while the network is away: the spinner ends when the request fails. */
	protected void pullDownOffline(PullToRefreshBase<?> list) throws Exception {
		network(false);
		pullDown(list);
		// The refresh must start at once, before the request fails.
		assertTrue(list.isRefreshing());
		waitFor(() -> !list.isRefreshing());
		// Restored so later steps reach the server again.
		network(true);
	}

	/** The device turns: the activity is made again from its saved state. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T turn(T activity) {
		for (ActivityController<?> controller : started) {
			if (controller.get() == activity) {
				// The controller now holds the new instance, so later lookups in started find it.
				return (T) controller.recreate().get();
			}
		}
		throw new AssertionError("not started here: " + activity);
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	/** Signs in with the seeded account through LoginActivity and returns the main screen. */
	protected NewMainActivity signIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The account seeded on the server. The user name is in phone format: 1 followed by ten
		// digits.
		type(login, R.id.login_uname_ed, "13800000000");
		type(login, R.id.login_pwd_ed, "123456");
		click(login, R.id.login_btn);
		return next(NewMainActivity.class);
	}
}
