package moon.alocat.summertime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's part that Robolectric leaves out, and time on the main looper while background work ends. */
class Host {

    static void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "moon.alocat.summertime.com.squareup.picasso");
    }

    static void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            runFor(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static void runFor(long millis) {
        for (long run = 0; run < millis; run += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
