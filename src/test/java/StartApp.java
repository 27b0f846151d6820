/*
 * Starts the app's launcher activity under Robolectric with native graphics and a fixed 360dp by
 * 640dp xhdpi screen, draws its window into a PNG and prints every visible text. The decor view is
 * measured and laid out by hand before drawing, so the bitmap and the layout have exactly the same
 * size.
 */
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.Launcher;

/**
 * The start command (mvn -q test -Dtest=StartApp): starts the app from its launcher under
 * Robolectric, saves the screen to target/start-screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = Launcher.launch().get();
		View root = activity.getWindow().getDecorView();
		// 720 by 1280 pixels is 360dp by 640dp at the xhdpi scale of 2, matching the configured
		// qualifiers.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		OutputStream out = new FileOutputStream("target/start-screen.png");
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// Closed in finally so the file is released even if compress throws.
			out.close();
		}
		System.out.println("Started " + activity.getClass().getName() + "; screen saved to target/start-screen.png");
		printTexts(root);
	}

	/**
	 * Walks the view tree depth first, printing a TextView's text or, when that is empty, its hint
	 * in parentheses. Only the view's own visibility is checked, so text inside a hidden parent
	 * still prints.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() == null ? "" : "(" + text.getHint() + ")";
			if (!shown.isEmpty()) {
				System.out.println("  " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
