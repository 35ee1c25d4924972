package start;

import android.content.Context;
import android.media.MediaPlayer;

import com.pelnelio.oem.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.CoordinateServer;
import stubs.SmsInbox;

/**
 * What the phone gives the app in Robolectric: the SMS inbox and the coordinate server from
 * stubs/, and the alarm sound known to the phone's media player. The start and the tests call it.
 */
public class Host {

	public static void setUp() throws Exception {
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		Context context = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"android.resource://" + context.getPackageName() + "/" + R.raw.sos),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		CoordinateServer.startAsProxy();
	}
}
