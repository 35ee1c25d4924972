package start;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the platform's own ActivityGroup run its LocalActivityManager. */
@Implements(ActivityGroup.class)
public class ShadowActivityGroup extends ShadowActivity {
}
