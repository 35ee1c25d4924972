package start;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets the platform's own TabActivity find the layout's TabHost. */
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivityGroup {
}
