package start;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The platform's LocalActivityManager asks this; no intent here is for the SDK sandbox. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
		isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
