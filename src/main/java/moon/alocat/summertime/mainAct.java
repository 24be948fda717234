/*
 * Shows the start screen, which takes a List of main passed in by the previous screen and loads a
 * background image from element 0. Once that load ends, whether it succeeds or fails, the play,
 * option and quit buttons slide in. A second chain of loads fills a smaller image view with four
 * images in sequence, each started only after the previous one succeeds. Play asks for
 * confirmation in a dialog, then forwards the same list to sume and closes this screen; quit
 * simply closes it.
 */
package moon.alocat.summertime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class mainAct extends AppCompatActivity {
    /**
     * Loaded once by Animateme before any callback can start them.
     */
    Animation fadein, fadeout, zoomin, zoomout, rotate, mixed_anim, sample_anim, righttoleft,
            lefttoright, blink_anim, bounce;
    Button play, quit, option;
    ImageView imagemain, imgload;
    /**
     * Set from the incoming extras. It stays null if reading them throws, and is reused by the
     * play listener and forwarded to sume.
     */
    public List<main> main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the Picasso callbacks below, which start fadein and would otherwise hit
        // a null animation.
        Animateme();

        play = findViewById(R.id.play);
        quit = findViewById(R.id.quit);
        option = findViewById(R.id.option);
        imagemain = findViewById(R.id.imagemain);
        imgload = findViewById(R.id.imgload);


        // Buttons start off-screen and slide in once the background image has been handled
        play.animate().translationY(1000).setDuration(2);
        // A 2 ms move of 1000 pixels down parks each button out of view almost at once, so the
        // later translationY(0) plays as a slide up.
        option.animate().translationY(1000).setDuration(2);
        quit.animate().translationY(1000).setDuration(2);
        // GONE as well, so the buttons take no input until the delayed reveal.
        play.setVisibility(View.GONE);
        option.setVisibility(View.GONE);
        quit.setVisibility(View.GONE);
        try {
            // Unchecked cast. Missing extras or a missing "version" key throws inside this try and
            // lands in the catch, which shows the toast instead.
            main = (List<main>) this.getIntent().getExtras().getSerializable("version");
            // Both callbacks run the same reveal, so the buttons appear whether the background
            // loaded or fell back to the icon; Picasso calls them on the main thread.
            Picasso.get().load(main.get(0).getBgmain()).error(R.drawable.iconapp).into(imagemain, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    imagemain.startAnimation(fadein);
                    // The one-second delay lets the fade-in play before the buttons move;
                    // Handler() binds to this thread's looper, which is the main one in onCreate.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            play.setVisibility(View.VISIBLE);
                            option.setVisibility(View.VISIBLE);
                            quit.setVisibility(View.VISIBLE);
                            // Staggered durations of 1000, 1200 and 1500 ms make the buttons land
                            // in the order play, option, quit.
                            play.animate().translationY(0).setDuration(1000);
                            option.animate().translationY(0).setDuration(1200);
                            quit.animate().translationY(0).setDuration(1500);
                        }
                    }, 1000);
                }

                @Override
                public void onError(Exception ex) {
                    imagemain.startAnimation(fadein);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            play.setVisibility(View.VISIBLE);
                            option.setVisibility(View.VISIBLE);
                            quit.setVisibility(View.VISIBLE);
                            play.animate().translationY(0).setDuration(1000);
                            option.animate().translationY(0).setDuration(1200);
                            quit.animate().translationY(0).setDuration(1500);
                        }
                    }, 1000);
                }
            });

            // Each image is loaded into imgload only after the previous one succeeded
            Picasso.get().load(main.get(0).getAnonyeah()).error(R.drawable.ic_launcher).into(imgload, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // Each nested load replaces the image in imgload, so after four successes the
                    // last one remains. An error at any step leaves the error drawable shown and
                    // ends the chain, since every onError is empty.
                    Picasso.get().load(main.get(0).getBgame()).error(R.drawable.ic_launcher).into(imgload, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Picasso.get().load(main.get(0).getAnonfirst()).error(R.drawable.ic_launcher).into(imgload, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    // thumbnail(0.01f) has Glide show a copy at 1% of full size
                                    // while the full image loads.
                                    Glide.with(getApplicationContext()).load(main.get(0).getAnonsecond())
                                            .thumbnail(0.01f)
                                            .into(imgload);
                                }

                                @Override
                                public void onError(Exception ex) {
                                }
                            });
                        }

                        @Override
                        public void onError(Exception ex) {
                        }
                    });
                }

                @Override
                public void onError(Exception ex) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mainAct.this, "Internet Problem, Try again", Toast.LENGTH_SHORT).show();
        }
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this activity without starting another screen.
                finish();

            }
        });


        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(mainAct.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Play!!")
                        .setContentText(main.get(0).getOnPlay())
                        .setConfirmText("Play")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                Intent i = new Intent(mainAct.this, sume.class);
                                Bundle bundle = new Bundle();
                                // The list is forwarded under the same "version" key it arrived
                                // with.
                                bundle.putSerializable("version", (Serializable) main);
                                i.putExtras(bundle);
                                startActivity(i);
                                // Finishing after startActivity removes this screen from the back
                                // stack, so pressing back from sume does not return here.
                                finish();
                            }
                        })
                        .showCancelButton(true)
                        .setCancelText("Cancel")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mainAct.this, "No Options Available at the moment", Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Loads each animation resource into its field; it is called once from onCreate before any of
     * them is started.
     */
    public void Animateme() {
        bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        blink_anim = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
        fadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
        fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        lefttoright = AnimationUtils.loadAnimation(this, R.anim.lefttoright);
        mixed_anim = AnimationUtils.loadAnimation(this, R.anim.mixed_anim);
        righttoleft = AnimationUtils.loadAnimation(this, R.anim.righttoleft);
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        sample_anim = AnimationUtils.loadAnimation(this, R.anim.sample_anim);
        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);

    }


}
