package cn.alvovia.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.alvovia.AppTestSupport;

import org.robolectric.Robolectric;

/** Runs a picker screen the app started for a result and hands its result back, as the system would. */
final class TravelScreens {
	static Intent request;

	private TravelScreens() {
	}

	/** Opens the screen last started (for a result) and keeps its intent for {@link #returnTo}. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open() throws Exception {
		request = AppTestSupport.nextStarted();
		Class<T> type = (Class<T>) Class.forName(request.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, request).setup().get();
		AppTestSupport.settle();
		return activity;
	}

	static void returnTo(Activity caller, Activity picker) throws Exception {
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AppTestSupport.settle();
	}
}
