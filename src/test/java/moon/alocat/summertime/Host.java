package moon.alocat.summertime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part that Robolectric leaves out, and time on the main looper while background work ends. */
class Host {

    static void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "moon.alocat.summertime.com.squareup.picasso");
    }

    /** Starts what the launcher icon starts. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that the given one asked for last. */
    static Activity next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Resolves the intent's component by class name and drives it through create, start and
     * resume; a class that can't be found fails the test.
     */
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void runUntil(BooleanSupplier done) {
        // Checks up to 300 times, with 100 ms of looper time between checks, so about 30 s; the
        // final assert makes a timeout fail the test instead of passing silently.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            runFor(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static void runFor(long millis) {
        // Each 50 ms step sleeps 20 ms of real time so worker threads can deliver results, then
        // idles the main looper by 50 ms so posted and delayed messages run; runFor(100) is two
        // such steps.
        for (long run = 0; run < millis; run += 50) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
