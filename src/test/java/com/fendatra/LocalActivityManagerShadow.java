package com.fendatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * LocalActivityManager for tests (@Config(shadows = ...)): Robolectric's ActivityThread cannot launch an embedded
 * activity, so this creates and resumes it with Robolectric, its parent set, and hands back its window (not shown
 * on its own: the ActivityGroup adds the window's view into its layout).
 */
@Implements(LocalActivityManager.class)
public class LocalActivityManagerShadow {
	@RealObject
	private LocalActivityManager realManager;
	private final Map<String, Activity> activities = new HashMap<String, Activity>();

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		shadowOf(controller.get()).setParent((Activity) ReflectionHelpers.getField(realManager, "mParent"));
		controller.create().start().postCreate(null).resume();
		activities.put(id, controller.get());
		return controller.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return activities.get(id);
	}
}
