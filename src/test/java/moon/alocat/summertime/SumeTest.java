/*
 * Robolectric tests of sume, the offers screen opened with the config list. open builds on
 * MainActTest's config, adds the fields sume reads (interstitial unit, clad, offNum, offMsg and
 * the Base64 offers URL), and serves the given offers JSON from a new OfferWall. The tests cover
 * the header text, fetching offers for the device's ANDROID_ID, the list rows and their pictures,
 * each row's dialog and link intent, interstitials limited by clad, and empty or failed fetches.
 * tearDown stops the wall that open created last, so each test opens at least once.
 */
package moon.alocat.summertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import offerwall.OfferWall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SumeTest {
    static final String OFFERS = "{\"offers\":["
            + "{\"name_short\":\"Sun &amp; Sand\",\"adcopy\":\"Reach level 5\",\"picture\":\"https://127.0.0.1:1/a.png\","
            + "\"payout\":120,\"link\":\"http://offers.test/sun\"},"
            + "{\"name_short\":\"Beach Quiz\",\"adcopy\":\"Answer ten questions\",\"picture\":\"https://127.0.0.1:1/b.png\","
            + "\"payout\":40,\"link\":\"http://offers.test/quiz\"},"
            + "{\"name_short\":\"Ice Cream Run\",\"adcopy\":\"Play for a minute\",\"picture\":\"https://127.0.0.1:1/c.png\","
            + "\"payout\":75,\"link\":\"http://offers.test/run\"}]}";

    OfferWall wall;

    @Before
    public void setUp() {
        Host.setUp();
        // Fixes ANDROID_ID so that the offers request path is predictable: /offers/device42.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device42");
    }

    @After
    public void tearDown() {
        wall.stop();
    }

    sume open(String offers, String clad) throws Exception {
        wall = new OfferWall(0, offers);
        ArrayList<main> list = MainActTest.config(wall.url());
        main first = list.get(0);
        // clad sets how many row clicks get an interstitial; a value that isn't a number breaks
        // onCreate, as the last test shows.
        first.setMyinter("summer interstitial");
        first.setClad(clad);
        first.setOffNum("3");
        // The <...> token is cut out of the shown message, and its URL becomes the get-it image,
        // which the header test checks.
        first.setOffMsg("Win your coins <" + wall.url() + "getit.png> today");
        // sume decodes this to the offers base and appends the device id, which gives the request
        // path /offers/device42.
        first.setOff(Base64.encodeToString((wall.url() + "offers/").getBytes("UTF-8"), Base64.DEFAULT));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sume.class).putExtra("version", list);
        return Robolectric.buildActivity(sume.class, intent).setup().get();
    }

    sume openAndList(String clad) throws Exception {
        sume offers = open(OFFERS, clad);
        // Three rows mean that every offer in OFFERS was fetched, parsed and bound.
        Host.runUntil(() -> offers.lsApps.getChildCount() == 3);
        return offers;
    }

    static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsCompletedAndMessageLessItsImageToken() throws Exception {
        sume offers = open(OFFERS, "0");
        // The header shows offNum after "Completed: ".
        assertEquals("Completed: 3", offers.completed.getText().toString());
        // Removing the token leaves the two spaces that surrounded it.
        assertEquals("Win your coins  today", offers.content.getText().toString());
        assertEquals(wall.url() + "getit.png", offers.btnFree);
        // sume also requests the config's anonfirst image.
        Host.runUntil(() -> wall.requests.contains("/anonfirst.png"));
    }

    @Test
    public void offersAreFetchedForTheDeviceAndListedWithTheirPictures() throws Exception {
        // A second server with an empty offers body serves a.png and c.png, so picture requests
        // are kept apart from the config images requested from wall.
        OfferWall pictures = new OfferWall(0, "");
        // A raw socket with a backlog of 1 stands in for the https host: it accepts one connection
        // and reports the first byte it receives.
        ServerSocket secure = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        CompletableFuture<Integer> firstByte = CompletableFuture.supplyAsync(() -> {
            try (Socket picture = secure.accept()) {
                return picture.getInputStream().read();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Points every picture at the plain-http server, then moves b back to https on the raw
        // socket's port.
        sume offers = open(OFFERS.replace("https://127.0.0.1:1/", pictures.url())
                .replace(pictures.url() + "b", "https://127.0.0.1:" + secure.getLocalPort() + "/b"), "0");
        Host.runUntil(() -> offers.lsApps.getChildCount() == 3);
        // The offers URL is the decoded off value plus the ANDROID_ID set in setUp.
        assertTrue(wall.requests.contains("/offers/device42"));
        // The &amp; entity is shown decoded, so names pass through HTML decoding before display.
        assertEquals("Sun & Sand", text(offers.lsApps.getChildAt(0), R.id.ttl));
        assertEquals("Reach level 5", text(offers.lsApps.getChildAt(0), R.id.dev));
        assertEquals("Ice Cream Run", text(offers.lsApps.getChildAt(2), R.id.ttl));
        Host.runUntil(() -> wall.requests.contains("/anonsecond.png") && firstByte.isDone()
                && pictures.requests.containsAll(Arrays.asList("/a.png", "/c.png")));
        // An https picture starts with a TLS handshake record, not a plain "GET".
        assertEquals(0x16, (int) firstByte.get());
        // The test closes the socket and the second server itself, because tearDown stops only
        // wall.
        secure.close();
        pictures.stop();
    }

    @Test
    public void rowOpensItsDialogAndGetItOpensItsLink() throws Exception {
        sume offers = openAndList("0");
        // Row 1 is Beach Quiz, so the dialog must show its adcopy and open its link.
        offers.lsApps.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Answer ten questions", text(dialog.getWindow().getDecorView(), R.id.shortdes));
        // The dialog loads the get-it image taken from offMsg and the config's anonyeah image.
        Host.runUntil(() -> wall.requests.containsAll(Arrays.asList("/getit.png", "/anonyeah.png")));
        dialog.findViewById(R.id.getit).performClick();
        Intent link = shadowOf(offers).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("http://offers.test/quiz"), link.getData());
        // The link opens without staying in history, as its own document in a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, link.getFlags());
        // Makes Robolectric resolve intents against installed activities; none handles the http
        // link, so the second click takes the no-handler path and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.getit).performClick();
        assertEquals("No app can open this offer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrolledRowOpensTheLinkOfTheOfferItShows() throws Exception {
        // Thirty offers whose links end in their index, so the opened link proves which position
        // was clicked.
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            many.append(",{\"name_short\":\"Offer\",\"adcopy\":\"Task\",\"picture\":\"https://127.0.0.1:1/p.png\","
                    + "\"payout\":1,\"link\":\"http://offers.test/").append(i).append("\"}");
        }
        sume offers = open("{\"offers\":[" + many.substring(1) + "]}", "0");
        Host.runUntil(() -> offers.lsApps.getChildCount() > 0);
        // Four half-height scrolls move far enough that row views are reused for later positions.
        for (int i = 0; i < 4; i++) {
            offers.lsApps.scrollListBy(offers.lsApps.getHeight() / 2);
        }
        // A first visible position larger than the child count means every row view now shows an
        // offer further down the list.
        assertTrue(offers.lsApps.getFirstVisiblePosition() > offers.lsApps.getChildCount());
        offers.lsApps.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.getit).performClick();
        // Child 0 shows the first visible position, so its link must end in that index and not in
        // 0.
        assertEquals(Uri.parse("http://offers.test/" + offers.lsApps.getFirstVisiblePosition()),
                shadowOf(offers).getNextStartedActivity().getData());
    }

    static long ads(String what) {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.startsWith(what)).count();
    }

    @Test
    public void interstitialsShowForTheFirstCladClicksOnly() throws Exception {
        // With clad 2 and three clicks, the first two clicks each load and show an ad and the
        // third does neither.
        sume offers = openAndList("2");
        for (int i = 0; i < 3; i++) {
            offers.lsApps.getChildAt(i).performClick();
            Host.runFor(100);
        }
        // The unit id is logged with its space removed: "summer interstitial" becomes
        // "summerinterstitial".
        assertEquals(2, ads("load summerinterstitial"));
        assertEquals(2, ads("show"));
        // Stops the first wall before open replaces it, since tearDown stops only the last one.
        wall.stop();
        ShadowLog.clear();
        offers = openAndList("0");
        offers.lsApps.getChildAt(0).performClick();
        Host.runFor(100);
        // With clad 0 no ad is even loaded.
        assertEquals(0, ads("load"));
    }

    @Test
    public void failedFetchOrAnswerWithoutOffersLeavesAnEmptyList() throws Exception {
        // A JSON object with no offers array still gets an adapter, but with no rows.
        sume noOffers = open("{\"error\":\"no offers\"}", "0");
        Host.runUntil(() -> noOffers.lsApps.getAdapter() != null);
        assertEquals(0, noOffers.lsApps.getAdapter().getCount());
        wall.stop();
        sume noServer = open(OFFERS, "0");
        // Stopping the wall straight away makes the fetch fail; the list still gets an empty
        // adapter.
        wall.stop();
        Host.runUntil(() -> noServer.lsApps.getAdapter() != null);
        assertEquals(0, noServer.lsApps.getAdapter().getCount());
    }

    @Test
    public void configThatBreaksOnCreateShowsInternetProblem() throws Exception {
        // A clad that isn't a number makes onCreate end in the same toast that a missing config
        // gives.
        open(OFFERS, "not a number");
        assertEquals("Internet Problem, Try again", ShadowToast.getTextOfLatestToast());
    }
}
