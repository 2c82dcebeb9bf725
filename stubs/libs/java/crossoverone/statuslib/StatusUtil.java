// Stand-in for the status bar helper library (crossoverone.statuslib), written from this app's calls.
package crossoverone.statuslib;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and look of an activity's window.
 */
public class StatusUtil {

    /** Paints the status bar in the given colour (ARGB; a transparent colour shows the content). */
    public static void setUseStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Sets the system UI flags of the status bar.
     *
     * @param isTransparent the content is laid out under the status bar
     * @param isBlack       the status bar icons and text are dark (for a light background)
     */
    public static void setSystemStatus(Activity activity, boolean isTransparent, boolean isBlack) {
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (isTransparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (isBlack) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
