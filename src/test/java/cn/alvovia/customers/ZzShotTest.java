package cn.alvovia.customers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.account.CompanyListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzShotTest {
	static void shot(View v, String name) throws Exception {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream("/tmp/cust/shot/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void shots() throws Exception {
		AppTestSupport.startServer();
		int teamId = AppTestSupport.createAccount(AppTestSupport.MOBILE, AppTestSupport.PASSWORD).getInt("teamId");
		CustomerData.seed(teamId);
		Activity main = AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		main.findViewById(R.id.customer).performClick();
		AppTestSupport.settle();
		ExpandableListView list = CompanyListView.expandableListView;
		list.expandGroup(0);
		AppTestSupport.settle();
		shot((View) main.findViewById(R.id.search).getParent(), "tab500");
		list.performItemClick(new View(main), list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Activity info = AppTestSupport.startNext();
		shot(info.getWindow().getDecorView(), "info");
		info.findViewById(R.id.pereditorBtn).performClick();
		Activity edit = AppTestSupport.startNext();
		shot(edit.getWindow().getDecorView(), "edit");
		edit.findViewById(R.id.addcompanyBtn).performClick();
		Activity pick = AppTestSupport.startNext();
		shot(pick.getWindow().getDecorView(), "pick");
		AppTestSupport.stopServer();
	}
}
