/*
 * Reuses the home list for one category's images by pointing serverURL, node and name at the
 * category endpoint. A tapped image opens Fragmint_viewimg, and the category's id and name this
 * screen was given are forwarded along with the image id.
 */
package com.jaldevio.ajmal;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A category's images (arguments id and namecat), listed like the home screen's categories; tapping one opens it.
 */
public class Fragmint_imgcat extends Fragmint_home {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must run before super.onCreateView, which starts the request. The arguments must
        // hold "id": "1" gives ...appsimgbycat.php?id=1.
        serverURL = "http://www.imgshare.example/ads/appsimgbycat.php?id=" + getArguments().getString("id");
        node = "imagepost";
        name = "tittle";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    Fragment open(menucat row) {
        Fragment fragmint_viewimg = new Fragmint_viewimg();
        Bundle bundle = new Bundle();
        bundle.putString("id", row.getId());
        bundle.putString("idcat", getArguments().getString("id"));
        bundle.putString("namecat", getArguments().getString("namecat"));
        fragmint_viewimg.setArguments(bundle);
        return fragmint_viewimg;
    }
}
