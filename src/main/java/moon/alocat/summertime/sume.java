/*
 * Shows a list of offers fetched from a remote JSON feed and shows interstitial ads on row clicks.
 * onCreate reads a serialized list from the intent extra "version" and uses its first element as
 * settings: ad unit id, ad click limit, images, message text and a Base64 offer base URL. A chain
 * of delayed callbacks (firstcall, then callbar, then callJson) fades in images and panels and
 * then starts JSONTask. JSONTask downloads and parses the offers off the main thread and sets an
 * AppsAdapter on the list. Each row click runs getint, which may load an ad, and opens a dialog
 * whose button launches that offer's link.
 */
package moon.alocat.summertime;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//this activity is to handle offers
public class sume extends AppCompatActivity {


    /**
     * this class shows the offers loaded from json
     */


    public List<main> main;


    /**
     * Background image whose Picasso load, on success or on error, starts the delayed startup
     * chain.
     */
    ImageView bgame;
    /**
     * Fades in after the background load, and is loaded again with a second image once the offer
     * fetch finishes.
     */
    ImageView anon;

    public ListView lsApps;
    LinearLayout bar;
    LinearLayout LinearTable;
    /**
     * Built near the end of onCreate. It stays null if any earlier step there throws, and it is
     * passed to JSONTask either way.
     */
    String offerLink;
    ProgressBar progressBar;
    LinearLayout progressing;
    TextView completed;
    TextView content;
    Dialog myDialog;


    /**
     * How many row clicks may request an interstitial, as counted in getint. Zero turns the ads
     * off.
     */
    int clad;


    private InterstitialAd interstitialAd;
    String btnFree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_before);

        completed = findViewById(R.id.completed);
        content = findViewById(R.id.content);


        anon = findViewById(R.id.anon);
        bar = findViewById(R.id.bar);
        bgame = findViewById(R.id.bgame);
        LinearTable = findViewById(R.id.LinearTable);
        lsApps = findViewById(R.id.walltable);


        myDialog = new Dialog(this);

        try {
            //data passed from the previous activity

            main = (List<main>) getIntent().getExtras().getSerializable("version");

            // A non-numeric value makes Integer.valueOf throw NumberFormatException. The catch
            // then skips every later setup step, including firstcall, so the list never loads.
            clad = Integer.valueOf(main.get(0).getClad());


            interstitialAd = new InterstitialAd(this);

            String coma = main.get(0).getMyinter();


            // Spaces anywhere in the ad unit id are removed, so "ab cd" becomes "abcd".
            coma = coma.replace(" ", "");

            interstitialAd.setAdUnitId(coma);


            completed.setText("Completed: " + main.get(0).getOffNum());


            Picasso.get().load(main.get(0).getAnonfirst()).error(R.drawable.ic_launcher).into(anon);
            // Starts the animation chain. A failure after this point, in the message parsing
            // below, still lets the chain run, but with offerLink left null.
            firstcall();


            // The message carries one tag in angle brackets. For "Tap <img> now", the first
            // substring keeps "img> now" and the second cuts at ">", leaving "img" as btnFree.
            // coma is then reused to rebuild "<img>".
            btnFree = main.get(0).getOffMsg();


            //you will get string like <free> to get btnfree
            btnFree = btnFree.substring(btnFree.indexOf("<") + 1);
            // With no "<", indexOf gives -1, so the first substring keeps the whole text. With no
            // ">", substring(0, -1) throws, and the catch ends setup.
            btnFree = btnFree.substring(0, btnFree.indexOf(">"));
            coma = "<" + btnFree + ">";

            // Removes every copy of the tag, so "Tap <img> now" is shown as "Tap  now" with both
            // spaces kept.
            String word = main.get(0).getOffMsg().replace(coma, "");


            content.setText(word);


            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The offer URL is the Base64-decoded base followed by the ANDROID_ID. Bad Base64
            // throws and is caught below, leaving offerLink null.
            String offerBase = new String(Base64.decode(main.get(0).getOff(), Base64.DEFAULT));

            //offer link is the decoded base url followed by the device id
            offerLink = offerBase + androidId;


        } catch (Exception e) {
            e.printStackTrace();

            // Any exception during setup ends here with this same message, not only network
            // failures.
            Toast toast = Toast.makeText(sume.this, "Internet Problem, Try again", Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    /**
     * Success and error run the same code, so a missing background image does not stop the offers
     * from loading.
     */
    public void firstcall() {
        Picasso.get().load(main.get(0).getBgame()).error(R.drawable.ic_launcher).into(bgame, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

                // One second after the background settles, the image fades in over two seconds and
                // callbar is scheduled.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        anon.animate().alpha(1f).setDuration(2000);
                        callbar();
                    }
                }, 1000);
            }

            @Override
            public void onError(Exception e) {

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        anon.animate().alpha(1f).setDuration(2000);
                        callbar();
                    }
                }, 1000);

            }
        });
    }


    /**
     * One second later, fades the bar fully in over 3 s and the table to 0.9 alpha over 5 s, then
     * calls callJson. These animations keep running while callJson's delay counts down.
     */
    public void callbar() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                bar.animate().alpha(1f).setDuration(3000);
                LinearTable.animate().alpha(0.9f).setDuration(5000);
                callJson();
            }
        }, 1000);

    }


    /**
     * The fetch starts 3 s after this call, which is about 5 s after the background image load
     * finishes: 1 s in firstcall, 1 s in callbar and 3 s here.
     */
    public void callJson() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // offerLink is read when the Runnable runs, not when callJson is called.
                new JSONTask().execute(offerLink);
            }
        }, 3000);
    }

    int whenLook = 1;


    //toggles whenLook between 1 and 2 every 3 seconds
    private void loocker() {



        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (whenLook==1) {
                    whenLook=2;
                }else if (whenLook==2){
                    whenLook=1;
                }
            }
        }, 0, 3000);
    }






    private void loading() {
        progressBar.setVisibility(View.VISIBLE);
        new CountDownTimer(10000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time as a percentage. With 2500 ms left, (10000 - 2500) / 10000 * 100
                // gives 75.
                progressBar.setProgress((int) (((10000 - millisUntilFinished) / (float) 10000) * 100.0));
            }

            @Override
            public void onFinish() {
                progressing.setVisibility(View.GONE);

                Toast toast = Toast.makeText(sume.this, "ck", Toast.LENGTH_SHORT);
                toast.show();

            }
        }.start();
    }


    /**
     * Counts clicks made while clad is nonzero. The shown code only increments it, so it keeps
     * rising past the limit for the life of this activity.
     */
    int cladClicks=0;

    /**
     * Each row click counts up cladClicks while clad is nonzero. Ads load only while
     * clad > cladClicks, which is the first clad clicks. With clad = 2, clicks one and two
     * request an ad and the third does not. A negative clad never shows one.
     */
    public void getint() {


        //shows an interstitial for the first clad clicks
        if (clad!=0) {

            // Each allowed click builds a fresh request and sets a new listener in place of the
            // last one. The listener shows the ad as soon as it loads, which is after the dialog
            // opened by the same click.
            if (clad > cladClicks) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            Log.d("MyApp", "No ads");
                        }
                    }
                });

            }

            cladClicks++;

        }


    }




    /**
     * Binds each Offer to a row: its short name as the title, its ad copy as the second line and
     * its picture as the image. Rows open the offer dialog when clicked. A null list counts as
     * zero rows.
     */
    public class AppsAdapter extends ArrayAdapter {
        private List<Offer> appsList;

        private LayoutInflater inflater;
        private int resource;

        private Context context;


        public AppsAdapter(@NonNull Context context, int resource, @NonNull List<Offer> walls) {
            super(context, resource, walls);
            appsList = walls;
            this.resource = resource;

            // Uses the enclosing activity's getSystemService, not the context passed in.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.context = context;
        }


        /**
         * Returns the Offer at that position straight from the list the adapter was built with.
         */
        public Object getItem(int position) {
            return appsList.get(position);
        }

        @Override
        public int getCount() {
            // A null list, which onPostExecute passes in after a failed fetch, counts as zero
            // rows.
            if (appsList == null) {
                return 0;
            } else {
                return appsList.size();
            }
        }

        /**
         * Shared by every getView call, so they hold only the data of the row bound last.
         */
        public String shortName;
        public String adCopy;
        public String pictureUrl;


        @Override
        public View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {
            final viewHolder finalHolder;
            if (view == null) {
                //create the el and save it
                finalHolder = new viewHolder();
                // The click listener is attached only when a row is first inflated. Recycled rows
                // reuse the holder stored in the tag, and getView sets its position each time.
                view = inflater.inflate(resource, null);
                finalHolder.title = view.findViewById(R.id.ttl);
                finalHolder.dev = view.findViewById(R.id.dev);

                finalHolder.img = view.findViewById(R.id.img);
                view.setTag(finalHolder);


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        getint();


                        // One Dialog is reused for every click. setContentView replaces its
                        // layout, so the lookups and listeners below work on new views each time.
                        myDialog.setContentView(R.layout.hoverwall);


                        TextView shortDes= myDialog.findViewById(R.id.shortdes);

                        final ImageView getIt= myDialog.findViewById(R.id.getit);


                        ImageView anonImage = myDialog.findViewById(R.id.imganon);

                        Picasso.get().load(main.get(0).getAnonyeah()).error(R.drawable.ic_launcher).into(anonImage);

                        // btnFree, the tag text cut from the message in onCreate, is loaded as an
                        // image address. If the load fails, the freein drawable is shown.
                        Picasso.get().load(btnFree).error(R.drawable.freein).into(getIt);


                        // The dialog text is copied from the clicked row's second line, which
                        // holds that offer's ad copy.
                        shortDes.setText(finalHolder.dev.getText().toString());



                        //to go to the offer
                        getIt.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View arg0)
                            {

                                // finalHolder.position is read at click time, so a recycled row
                                // opens the offer it currently shows, not the one it was built
                                // for.
                                Uri uri = Uri.parse(appsList.get(finalHolder.position).getLink());
                                Intent intent = new Intent(Intent.ACTION_VIEW,uri);

                                // NO_HISTORY keeps the opened screen out of the back stack, and
                                // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                                try {
                                    startActivity(intent);

                                } catch (ActivityNotFoundException e) {
                                    // Retries the same URI with a plain VIEW intent without the
                                    // flags. If no app handles that either, a toast is shown
                                    // instead of crashing.
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(appsList.get(finalHolder.position).getLink())));
                                    } catch (ActivityNotFoundException notFound) {
                                        Toast.makeText(getApplicationContext(), "No app can open this offer", Toast.LENGTH_LONG).show();
                                    }



                                }
                            }
                        });

                        //this to clear background







                        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        myDialog.show();

                    }
                });


            } else {

                finalHolder = (viewHolder) view.getTag();
            }
            finalHolder.position = position;

            String webPath = appsList.get(position).getPicture();
            String pre_path = webPath.replace("//", "/");
            pictureUrl = pre_path.replaceFirst("^(https?):/", "$1://");


            // The callbacks are empty. On failure, the ic_launcher mipmap set through error() is
            // shown.
            Picasso.get().load(pictureUrl).error(R.mipmap.ic_launcher).into(finalHolder.img, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }

            });
            shortName = appsList.get(position).getName_short().toString();
            adCopy = appsList.get(position).getAdcopy().toString();


            appsList.get(position).getPayout().toString();

            // Replaces the cleaned URL with the raw picture value after the image request above
            // has already used the cleaned one.
            pictureUrl = appsList.get(position).getPicture();
            appsList.get(position).getLink().toString();


            // This unescapes "&amp;" in the short name before display.
            shortName = shortName.replaceAll("&amp;", "&");


            finalHolder.title.setText(shortName);
            finalHolder.dev.setText(adCopy);


            return view;

        }

        /**
         * Holds the row's views and the position bound last. It is stored as the row's tag, so
         * clicks and later binds share it.
         */
        class viewHolder {
            private TextView title;
            private TextView dev;
            private ImageView img;
            private int position;
        }

    }



    /**
     * loads the offers list from the offer link
     */

    public class JSONTask extends AsyncTask<String, String, List<Offer>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on a background thread. It reads the whole response, takes the "offers" array and
         * maps each element to an Offer. A malformed URL, an I/O error or a JSON error makes it
         * return null instead of a list.
         */
        @Override
        protected List<Offer> doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // A null offerLink makes new URL throw MalformedURLException, which is caught
                // below, so the task returns null.
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                // HttpURLConnection throws an IOException here for HTTP error statuses, so those
                // responses also end in null.
                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                // readLine drops the line breaks. The lines can still be joined with no separator,
                // because JSON text outside strings does not depend on them.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String finalJson = buffer.toString();

                JSONObject parentObject = new JSONObject(finalJson);


                // A body with no "offers" array throws JSONException, which also ends in null.
                JSONArray parentArray = parentObject.getJSONArray("offers");


                List<Offer> offers = new ArrayList<>();


                Gson gson = new Gson();


                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);

                    // Each offer object is mapped to Offer by Gson field names.
                    Offer offer = gson.fromJson(finalObject.toString(), Offer.class);
                    offers.add(offer);


                }


                return offers;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Also runs after the successful return, so the connection and reader are closed
                // in every case.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(final List<Offer> result) {
            super.onPostExecute(result);
            try {

                // The adapter is set even for a null result, which shows an empty list because
                // getCount returns 0.
                AppsAdapter adapter = new AppsAdapter(getApplicationContext(), R.layout.wallsingle, result);
                lsApps.setAdapter(adapter);
                // A failed fetch lists nothing, and says so.
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "check your connection", Toast.LENGTH_LONG).show();
                }


                // Runs whether or not the fetch worked. Glide shows a thumbnail at 1% of full size
                // before the full image.
                Glide.with(getApplicationContext()).load(main.get(0).getAnonsecond()).thumbnail(0.01f).into(anon);


            } catch (Exception a) {
                // Any failure while binding shows the same message as a null result.
                Toast toast = Toast.makeText(getApplicationContext(), "check your connection", Toast.LENGTH_LONG);
                toast.show();
                System.out.println("Error " + a.getMessage());
            }
        }
    }
}
