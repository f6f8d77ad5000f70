/*
 * Stand-in for the video player library, which no package registry serves: it plays nothing,
 * and keeps what the app sets up so that the app's screens run.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class JCVideoPlayer extends FrameLayout {
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public String url;
    public int currentScreen;
    public Object[] objects;
    public boolean loop;
    public Map<String, String> headData;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        return true;
    }

    /** Nothing plays, so there is nothing to release. */
    public static void releaseAllVideos() {
    }

    /** No progress is saved. */
    public static void clearSavedProgress(Context context, String url) {
    }

    /** No full-screen player to leave: the back key is not taken. */
    public static boolean backPress() {
        return false;
    }
}
