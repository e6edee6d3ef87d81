/*
 * Runs the app from its launch intent with DealsServer as the HTTP proxy, following each screen
 * that finishes on to the intent it started, until one screen stays open. For that screen it waits
 * about three seconds, prints the visible views with an id or text, and draws the window into a
 * PNG under target/. If that screen is MainActivity, it then does the same for each tab, selected
 * by its radio button. The @Config shadows replace Robolectric's own for the tab host, tab spec,
 * tab activity and activity group classes, and native graphics mode makes the drawing produce real
 * pixels.
 */
package com.ixmerex.tdz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.stubs.DealsServer;
import com.ixmerex.tdz.shadows.NoSdkSandboxFlags;
import com.ixmerex.tdz.shadows.RealActivityGroup;
import com.ixmerex.tdz.shadows.RealTabActivity;
import com.ixmerex.tdz.shadows.RealTabHost;
import com.ixmerex.tdz.shadows.RealTabSpec;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its users do, under Robolectric: the launcher that the manifest names,
 * with the stand-in deals server up as the http proxy. It prints what the screen shows and saves
 * a picture of it under target/ (start-*.png), then does the same for each of the four tabs.
 * Not one of the tests: run it with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class,
		NoSdkSandboxFlags.class })
public class StartApp {

	@Test
	public void start() throws Exception {
		// The finally block stops the server even if a launch or a drawing throws.
		DealsServer server = DealsServer.startAsProxy();
		try {
			Context app = RuntimeEnvironment.getApplication();
			// This is the intent the manifest's launcher entry names, as the home screen would use
			// it.
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity screen = launch(intent);
			// the launcher hands on to the next screen and closes
			while (screen.isFinishing() && (intent = shadowOf(screen).getNextStartedActivity()) != null) {
				screen = launch(intent);
			}
			show(screen, "start");
			// Names and radio ids pair by index, so the two arrays must stay in the same order.
			String[] tabs = { "chaozhigou", "jkj", "wode", "shouye" };
			int[] radios = { R.id.radio_chaozhigou, R.id.radio_jkj, R.id.radio_wode, R.id.radio_shouye };
			// If the chain ends anywhere other than MainActivity, no tabs are clicked.
			for (int i = 0; i < tabs.length && screen instanceof MainActivity; i++) {
				screen.findViewById(radios[i]).performClick();
				show(screen, "tab-" + tabs[i]);
			}
		} finally {
			server.stop();
		}
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// Turns the started intent's component class name into a class; it throws if the class is
		// missing or is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("== starts " + cls.getName());
		// setup() takes the screen through create, start and resume, as the system would.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Lets the screen's loads come in, then prints its views and draws it into target/NAME.png. */
	private static void show(Activity screen, String name) throws Exception {
		// Thirty rounds of 100 ms real sleep plus 100 ms of looper time give background loads
		// about three seconds to post, and their results time to run.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// For an ActivityGroup the printed name is that of the child activity currently shown, not
		// the group's.
		Activity shown = screen instanceof ActivityGroup ? ((ActivityGroup) screen).getCurrentActivity() : screen;
		System.out.println("== " + name + ": " + shown.getClass().getName());
		print(screen.getWindow().getDecorView(), "");
		View decor = screen.getWindow().getDecorView();
		// The bitmap takes the decor's size from its last layout.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		String file = "target/start-" + name + ".png";
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + file);
	}

	/** The shown views with an id or a text, and how many rows each list has. */
	private static void print(View v, String indent) {
		// Views that are not visible are skipped together with all their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids in the app's 0x7f package range are looked up by name; framework and unset ids
		// print with no name.
		String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
		String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			// For a list, the row count replaces any text.
			text = ((AdapterView<?>) v).getAdapter().getCount() + " rows";
		}
		boolean named = !id.isEmpty() || !text.isEmpty();
		if (named) {
			System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
					+ (text.isEmpty() ? "" : " \"" + text + "\""));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				// Children of an unnamed view keep its indent, so the printout nests only under
				// views that were printed.
				print(g.getChildAt(i), named ? indent + "  " : indent);
			}
		}
	}
}
