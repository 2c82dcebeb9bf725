// Start example for the Robolectric host (the app's host here): starts the backend stand-in, gives the device a
// position and an address, starts the launcher activity that the manifest names, and leaves a screenshot (PNG) and
// the visible texts of each screen it passes. With -Dphone=<11 digits> it signs in first (code from the stand-in's
// SMS console line). Run: see README.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostGeocoder.class, qualifiers = "w400dp-h780dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        try {
            System.setProperty("server_url", "http://localhost:" + server.getPort());
            Application app = RuntimeEnvironment.getApplication();
            Device.grantAll(app);
            Device.place(app, 39.9087, 116.3975, "北京市东城区东长安街", "天安门广场");
            String phone = System.getProperty("phone");
            if (phone != null) {
                Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
                ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
                login.findViewById(R.id.tv_getCode).performClick();
                settle(1500);
                ((EditText) login.findViewById(R.id.et_code)).setText(server.store().smsCode(phone));
                ((CheckBox) login.findViewById(R.id.mCheckBox)).setChecked(true);
                login.findViewById(R.id.super_login).performClick();
                settle(1500);
            }
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
            settle(3000);
            show(main, "first");
            Dialog agreement = ShadowDialog.getLatestDialog();
            if (agreement != null && agreement.isShowing()) {
                clickText(agreement.getWindow().getDecorView(), "同意");
                settle(3000);
                show(main, "main");
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the device's clock run with the real one, so replies arriving on other threads and timers get handled. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Writes target/start/NAME.png of the activity (with a showing dialog on top) and prints its visible texts. */
    private static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        decor.draw(canvas);
        StringBuilder texts = new StringBuilder();
        collect(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawARGB(100, 0, 0, 0);
            canvas.translate((b.getWidth() - d.getWidth()) / 2f, (b.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            texts.append("-- dialog --\n");
            collect(d, texts);
        }
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + file.getPath() + "\n" + texts);
    }

    private static void collect(View v, StringBuilder texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
