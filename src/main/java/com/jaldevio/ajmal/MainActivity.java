package com.jaldevio.ajmal;

import android.app.Activity;
import android.os.Bundle;

/**
 * The start: the toolbar (back/settings, download, share, hashtags) above context_fr, which opens on the home screen.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Fragmint_viewimg.contextOfApplication = getApplicationContext();
        getFragmentManager().beginTransaction().replace(R.id.context_fr, new Fragmint_home()).commit();
    }
}
