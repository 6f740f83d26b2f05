// Stand-in for the device's back handling, which Robolectric's ShadowActivity reduces to finish():
// as on a device, back first pops the activity's fragment back stack and only then finishes it.
package com.lannovik.stubs;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class BackKeyShadow extends ShadowActivity {
	@RealObject
	private Activity activity;

	@Override
	@Implementation
	protected void onBackPressed() {
		if (!activity.getFragmentManager().popBackStackImmediate()) {
			activity.finish();
		}
	}
}
