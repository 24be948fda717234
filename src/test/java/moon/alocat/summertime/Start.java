package moon.alocat.summertime;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import offerwall.OfferWall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: starts the offer wall stand-in on the config's port, launches the app in
 * Robolectric as a user would, runs the main looper until the menu is in, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        OfferWall wall = new OfferWall(8765,
                new String(Files.readAllBytes(Paths.get("stubs/offerwall/offers.json")), StandardCharsets.UTF_8));
        Host.setUp();
        mainAct menu = (mainAct) Host.next(Host.launch());
        Host.runUntil(() -> menu.quit.getVisibility() == View.VISIBLE);
        Host.runFor(2000);
        System.out.println("Screen: " + menu.getClass().getName());
        print(menu.getWindow().getDecorView());
        System.out.println("Offer wall stand-in served: " + wall.requests);
        wall.stop();
    }

    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            System.out.println("  ImageView " + id + ": " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
