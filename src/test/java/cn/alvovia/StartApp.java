package cn.alvovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.alvovia.activity.LoadPageActivity;
import cn.alvovia.config.AppConfig;
import cn.alvovia.server.AlvoviaServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would: LoadPageActivity under Robolectric, with the permissions the
 * manifest asks for granted, against the server at AppConfig.serverUrl (-Dalvovia.server=...; when
 * nothing answers there, a replacement server is started on a loopback port). It opens each screen
 * the app starts, then prints the visible texts of the screen reached and saves it as
 * target/screen.png.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		AlvoviaServer server = null;
		try {
			new URL(AppConfig.serverUrl).openConnection().getInputStream().close();
		} catch (IOException e) { // a server answers GET / with 404; no server refuses the connection
			if (!(e instanceof java.io.FileNotFoundException)) {
				server = new AlvoviaServer(0).start();
				AppConfig.serverUrl = server.getUrl();
			}
		}
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

		Activity screen = Robolectric.buildActivity(LoadPageActivity.class).setup().get();
		AppTestSupport.settle();
		while (shadowOf(app).peekNextStartedActivity() != null)
			screen = AppTestSupport.startNext();

		View root = screen.getWindow().getDecorView();
		System.out.println("Server: " + AppConfig.serverUrl + "\nScreen: " + screen.getClass().getSimpleName());
		for (String text : AppTestSupport.visibleTexts(root))
			System.out.println("  " + text);
		Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(png));
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		png.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("PNG: " + file.getAbsolutePath());
		if (server != null)
			server.stop();
	}
}
