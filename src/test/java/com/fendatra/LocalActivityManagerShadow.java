package com.fendatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * LocalActivityManager for tests: Robolectric cannot run the framework's, so this starts each embedded activity (a tab
 * or an ActivityGroup's page) with Robolectric, its parent set, and hands back its window, which the TabHost or
 * ActivityGroup adds into its layout. As the framework's, it moves the activity shown to its parent's state: one
 * started while the parent is being created is not resumed until the parent resumes (dispatchResume); switching pages
 * pauses the one shown before, and the parent's pause (dispatchPause) pauses the one shown. Robolectric's own TabHost
 * and TabActivity shadows start no tab activity: with Host, Spec, Group and Tabs in the @Config too the framework's
 * code runs instead.
 */
@Implements(LocalActivityManager.class)
public class LocalActivityManagerShadow {
	@RealObject
	private LocalActivityManager manager;
	private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
	private ActivityController<? extends Activity> current;
	private boolean resumed;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws Exception {
		ActivityController<? extends Activity> activity = activities.get(id);
		if (activity == null) {
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			shadowOf(activity.get()).setParent((Activity) ReflectionHelpers.getField(manager, "mParent"));
			activities.put(id, activity.create().start().postCreate(null));
		}
		if (activity != current) {
			if (current != null && resumed) {
				current.pause();
			}
			current = resumed ? activity.resume() : activity;
		}
		return activity.get().getWindow();
	}

	@Implementation
	protected void dispatchResume() {
		resumed = true;
		if (current != null) {
			current.resume();
		}
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		resumed = false;
		if (current != null) {
			current.pause();
		}
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : current.get();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return activities.containsKey(id) ? activities.get(id).get() : null;
	}

	/** The framework's TabHost, TabSpec, ActivityGroup and TabActivity, unshadowed. */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends Group {
	}
}
