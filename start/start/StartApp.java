/*
 * Starts the app the way a launcher would and prints what its first screen shows. Host.setUp
 * installs the SMS provider, the alarm sound and the coordinate proxy. The launcher activity is
 * then found through the package manager, built and run, and the looper is drained. The title, the
 * tab labels, the home list's row count and whether a dialog is showing are written to standard
 * output; nothing is asserted.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the launcher activity named in the manifest in Robolectric, with the SMS inbox
 * and the coordinate server from stubs/, and prints what its first screen shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Runs before the activity is built, so the inbox provider and the proxy settings exist
		// when the activity starts.
		Host.setUp();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		// Running posted main-looper work lets lists and dialogs settle before they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		StringBuilder out = new StringBuilder("\n== " + main.getName() + " ==\n");
		out.append("title: ").append(text(activity.findViewById(com.pelnelio.oem.R.id.tab_title))).append('\n');
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
		out.append("tabs:");
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
			out.append(" [").append(text(tabs.getTabWidget().getChildTabViewAt(i))).append(']');
		}
		out.append('\n');
		// The current tab is the home tab, whose content holds the host list.
		ListView hosts = (ListView) tabs.getCurrentView().findViewById(com.pelnelio.oem.R.id.list_view);
		out.append("hosts on the home tab: ").append(hosts.getAdapter().getCount()).append('\n');
		// No dialog shown means null, so the null check comes first.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			out.append("login dialog: shown\n");
		}
		System.out.println(out);
	}

	// All the text a view shows, its children's included.
	private static String text(View view) {
		// A TextView returns its own text, and children are not searched; any other non-group view
		// gives the empty string.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are joined depth-first with no separator, so a tab showing "A" and "B"
				// reads "AB".
				all.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
}
