package com.example.quotesmaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.example.quotesmaker.Activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The device's part of running the app under Robolectric: it grants the permissions, creates the
 * manifest's content providers as a device does at start, launches SplashActivity, lets the clock
 * run and opens each activity of the app that the shown one starts.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    public AppHost(boolean grantPermissions) throws Exception {
        // A device starts the app in a new process: no FileProvider roots kept from an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        if (grantPermissions) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        }
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /** Launches the app as its launcher icon does and runs it for the given time. */
    public Activity start(long millis) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        open(launch);
        return run(millis);
    }

    /** Lets the clock run in steps of 100 ms, opening each activity of the app that is started. */
    public Activity run(long millis) throws Exception {
        return runUntil(null, millis);
    }

    /**
     * Like run, but returns as soon as an activity of the given type has been created, before the
     * tasks that its creation posted have run; null if none was within the time.
     */
    public Activity runUntil(Class<? extends Activity> type, long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    Activity opened = open(next);
                    if (opened.getClass() == type) {
                        return opened;
                    }
                }
            }
        }
        return type == null ? current() : null;
    }

    /** Runs the clock until the condition holds (work on other threads included), at most 20 s. */
    public void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            run(100);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The activity on top that is not finishing, or null. */
    public Activity current() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> screen : screens) {
                screen.get().finish();
            }
        }
        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isDestroyed()) {
                if (screen.get().isFinishing()) {
                    screen.pause().stop().destroy();
                }
            }
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }
}
