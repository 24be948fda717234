/*
 * Launches the app as the launcher icon would, then checks that startAct finishes itself and hands
 * mainAct the single config entry parsed from the shipped resource.
 */
package moon.alocat.summertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActTest {

    @Test
    public void launcherOpensMenuWithShippedConfig() {
        Activity launcher = Host.launch();
        assertTrue(launcher instanceof startAct);
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(mainAct.class.getName(), next.getComponent().getClassName());
        List<main> config = (List<main>) next.getExtras().getSerializable("version");
        assertEquals(1, config.size());
        assertEquals("http://127.0.0.1:8765/bgmain.png", config.get(0).getBgmain());
        // The off field holds the offers base URL in Base64; sume appends the device id to the
        // decoded value.
        assertEquals("http://127.0.0.1:8765/offers/", new String(Base64.decode(config.get(0).getOff(), Base64.DEFAULT)));
    }
}
