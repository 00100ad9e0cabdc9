package com.example.cbapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn test -Dtest=Start): the API stand-in, then the launcher YinDaoYe under
 * Robolectric; prints the stand-in's address and the texts on screen and saves the screen to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		System.out.println("API stand-in at " + Api.start().address());
		YinDaoYe guide = Robolectric.buildActivity(YinDaoYe.class).setup().get();
		Api.until(() -> true);
		View screen = guide.getWindow().getDecorView();
		System.out.println("On screen: " + guide.getClass().getSimpleName() + texts(screen));
		// NATIVE graphics mode is needed for draw to put real pixels in this bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist, else FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/start.png");
	}

	/**
	 * Depth first. A shown TextView, Buttons included, gives " [text]" and its children are not
	 * read. A hidden one gives "".
	 */
	private static String texts(View view) {
		if (view instanceof TextView && view.isShown()) {
			return " [" + ((TextView) view).getText() + "]";
		}
		String texts = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts += texts(((ViewGroup) view).getChildAt(i));
			}
		}
		return texts;
	}
}
