package moon.alocat.summertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import offerwall.OfferWall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {
    OfferWall wall;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // Port 0 lets the system pick a free port, which url() reports, so tests never share a
        // fixed port.
        wall = new OfferWall(0, "{\"offers\":[]}");
    }

    @After
    public void tearDown() {
        wall.stop();
    }

    static ArrayList<main> config(String images) {
        main first = new main();
        first.setBgmain(images + "bgmain.png");
        first.setAnonyeah(images + "anonyeah.png");
        first.setBgame(images + "bgame.png");
        first.setAnonfirst(images + "anonfirst.png");
        first.setAnonsecond(images + "anonsecond.png");
        first.setOnPlay("Ready for summer?");
        ArrayList<main> list = new ArrayList<>();
        list.add(first);
        return list;
    }

    mainAct start(ArrayList<main> list) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mainAct.class);
        // A null list leaves the extra out entirely, which is how the no-config case is reached.
        if (list != null) {
            intent.putExtra("version", list);
        }
        return Robolectric.buildActivity(mainAct.class, intent).setup().get();
    }

    @Test
    public void menuRevealsButtonsAfterBackgroundAndPreloadsImagesInTurn() {
        mainAct menu = start(config(wall.url()));
        // The buttons start hidden and appear only once the background image load has ended.
        assertEquals(View.GONE, menu.play.getVisibility());
        // Waits on quit and on the last image of the chain, so both the reveal and the whole
        // preload have finished.
        Host.runUntil(() -> menu.quit.getVisibility() == View.VISIBLE
                && wall.requests.contains("/anonsecond.png"));
        assertEquals(View.VISIBLE, menu.play.getVisibility());
        assertEquals(View.VISIBLE, menu.option.getVisibility());
        assertTrue(wall.requests.contains("/bgmain.png"));
        // Glide asks for anonsecond twice, its thumbnail and the full image.
        List<String> preload = new ArrayList<>(new LinkedHashSet<>(wall.requests));
        // What is left after removing the background is the preload order: LinkedHashSet keeps
        // first-seen order and drops the duplicate request.
        preload.remove("/bgmain.png");
        assertEquals(Arrays.asList("/anonyeah.png", "/bgame.png", "/anonfirst.png", "/anonsecond.png"), preload);
    }

    @Test
    public void failedBackgroundShowsIconAndStillRevealsButtons() {
        // The missing/ prefix makes every image answer 404, so the background load fails.
        mainAct menu = start(config(wall.url() + "missing/"));
        Host.runUntil(() -> menu.play.getVisibility() == View.VISIBLE);
        // On failure the background view gets the iconapp resource; the shadow reports which
        // resource id created the drawable.
        assertEquals(R.drawable.iconapp, shadowOf(menu.imagemain.getDrawable()).getCreatedFromResId());
        // Extra looper time gives a chain that didn't stop the chance to request more, so the
        // exact set of requests proves it stopped.
        Host.runFor(2000);
        // The preload chain stops at its first failure.
        assertEquals(new HashSet<>(Arrays.asList("/missing/bgmain.png", "/missing/anonyeah.png")),
                new HashSet<>(wall.requests));
    }

    @Test
    public void quitClosesMenu() {
        mainAct menu = start(config(wall.url()));
        menu.quit.performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void optionShowsToast() {
        mainAct menu = start(config(wall.url()));
        menu.option.performClick();
        assertEquals("No Options Available at the moment", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks play and checks that the SweetAlert dialog has the fixed title and the config's
     * onPlay text as its content, then returns the dialog for the button tests.
     */
    SweetAlertDialog play(mainAct menu) {
        menu.play.performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Play!!", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText());
        assertEquals("Ready for summer?",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText());
        return dialog;
    }

    @Test
    public void playConfirmOpensOffersWithSameListAndClosesMenu() {
        ArrayList<main> list = config(wall.url());
        mainAct menu = start(list);
        play(menu).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(sume.class.getName(), next.getComponent().getClassName());
        // The list comes back through Serializable extras, so it is compared by field values and
        // not by identity.
        List<main> handed = (List<main>) next.getExtras().getSerializable("version");
        assertEquals(list.get(0).getOnPlay(), handed.get(0).getOnPlay());
        assertEquals(list.get(0).getBgmain(), handed.get(0).getBgmain());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void playCancelOnlyDismisses() {
        mainAct menu = start(config(wall.url()));
        SweetAlertDialog dialog = play(menu);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Gives the dismissal time to finish on the looper before isShowing is checked.
        Host.runFor(1000);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void menuWithoutConfigShowsInternetProblem() {
        // Without a "version" extra, mainAct still starts and shows the connection-problem toast.
        start(null);
        assertEquals("Internet Problem, Try again", ShadowToast.getTextOfLatestToast());
    }
}
