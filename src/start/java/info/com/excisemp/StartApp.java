/*
 * Runs under Robolectric as a JUnit test that boots the app against a local InspectionServer
 * seeded from a JSON file. It sets the server property first, resolves the launcher activity from
 * the package manager and drives it through setup. It then draws the decor view into a bitmap
 * saved as PNG and walks the view tree, printing the visible texts.
 */
package info.com.excisemp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on its host: starts the stand-in server on 127.0.0.1, points the app's server
 * setting at it, launches the manifest's launcher activity under Robolectric, writes a picture of
 * that first screen to the file named by -Dstart.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick any free port, which is read back from its bound address.
        int port = server.InspectionServer.start(0, "stubs/server/seed.json").getAddress().getPort();
        // ApiClient reads this property once into a static final field, so it must be set before
        // any code loads ApiClient.
        System.setProperty("excise.server", "http://127.0.0.1:" + port + "/");

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible, so the decor view
        // has its size before the drawing below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        String file = System.getProperty("start.png", "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + " against " + System.getProperty("excise.server")
                + "; picture of the screen: " + file + "\nTexts on the screen:");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // A hidden or gone view ends the walk for that branch, so none of its descendants are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint in brackets, while other views print their text;
            // empty results are skipped below.
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString()
                    : "[" + text.getHint() + "]";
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
