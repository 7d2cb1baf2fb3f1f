/*
 * Stand-in for a rule of the Android host: an app built for targetSdkVersion 8, as this one is,
 * may start a service with an implicit intent (Android before 5.0 only warns about it), while
 * Robolectric's ContextImpl refuses every implicit service intent. With this shadow the host
 * records the intent as Android does for such an app.
 */
package host;

import android.content.Intent;
import android.util.Log;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowContextImplForTarget8 extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		// Only warns; Android throws here for apps targeting 5.0 or later.
		if (service.getComponent() == null && service.getPackage() == null) {
			Log.w("ContextImpl", "Implicit intents with startService are not safe: " + service);
		}
	}
}
