/*
 * Reads the bundled raw config resource as a JSON array of main entries with Gson, hands that list
 * to mainAct in a Bundle under "version", then finishes so the launcher leaves no screen of its
 * own behind.
 */
package moon.alocat.summertime;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: reads the config shipped in res/raw/config.json and opens mainAct with it under "version".
 */
public class startAct extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<main> main = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.config)),
                new TypeToken<ArrayList<main>>() {
                }.getType());
        Intent i = new Intent(startAct.this, mainAct.class);
        Bundle bundle = new Bundle();
        // The cast holds because Gson builds an ArrayList for the TypeToken given, and ArrayList
        // is Serializable.
        bundle.putSerializable("version", (Serializable) main);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }
}
