package start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the platform's own TabHost run, so each tab's activity is really created. */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {

	/** The platform's own tab spec, with its indicator and content. */
	@Implements(TabHost.TabSpec.class)
	public static class ShadowTabSpec {
	}
}
