/*
 * Application subclass that stores itself in a static field. It then runs the AndroidKit and
 * Source startup hooks, creates the location service and fetches the vibrator service. onTerminate
 * runs the matching teardown hooks.
 */
package ui;

import android.app.Service;
import android.os.Handler;
import android.os.Vibrator;
import android.support.multidex.MultiDexApplication;

import data.source.Source;

import util.AndroidKit;
import util.baidu.LocationService;

public class App extends MultiDexApplication {
    private static App instance;

    private LocationService locationService;
    private Vibrator mVibrator;
    private final Handler resetHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the startup hooks run, so getInstance returns this from inside them;
        // before onCreate it returns null.
        instance = this;

        AndroidKit.onApplicationCreate(this);
        Source.onApplicationCreate();

        locationService = new LocationService(getApplicationContext());
        initVibrator();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AndroidKit.onApplicationTerminate();
        Source.onApplicationTerminate();
    }

    public static App getInstance() {
        return instance;
    }

    private void initVibrator() {
        mVibrator = (Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
    }

    public void reset() {
    }
}
