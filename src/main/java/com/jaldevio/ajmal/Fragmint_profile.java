/*
 * Shows one member's profile, fetched by the id in its membre_id argument. onCreateView looks up
 * every view and then starts LongOperation, which fetches with Fragmint_home.read on a worker
 * thread. On the main thread it reads the first element of the reply's user array into a user and
 * writes its fields to the views, the three counts each after a fixed label. Picasso fetches the
 * picture.
 */
package com.jaldevio.ajmal;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's profile (argument membre_id): picture, name, country, about, and the counts of posts, visits and likes.
 */
public class Fragmint_profile extends Fragment {

    ImageView img_user;
    /**
     * Set in onCreateView before the request starts; onPostExecute writes into them.
     */
    TextView text_nameuser, text_countryuser, text_generaluser, text_senduser, text_visituser, text_receiveuser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragmint_profile, container, false);
        img_user = v.findViewById(R.id.img_user);
        text_nameuser = v.findViewById(R.id.text_nameuser);
        text_countryuser = v.findViewById(R.id.text_countryuser);
        text_generaluser = v.findViewById(R.id.text_generaluser);
        text_senduser = v.findViewById(R.id.text_senduser);
        text_visituser = v.findViewById(R.id.text_visituser);
        text_receiveuser = v.findViewById(R.id.text_receiveuser);
        // This needs arguments; a missing membre_id key makes the URL end in "null".
        new LongOperation().execute("http://www.imgshare.example/ads/appsuserbyid.php?id=" + getArguments().getString("membre_id"));
        return v;
    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {
            return Fragmint_home.read(urls[0]);
        }

        protected void onPostExecute(String Content) {
            // no reply, or the screen was left before it came
            if (Content == null || getActivity() == null) {
                return;
            }
            try {
                // An empty user array throws JSONException at getJSONObject(0), which is caught
                // below, and the views stay empty.
                JSONObject jsonChildNode = new JSONObject(Content).getJSONArray("user").getJSONObject(0);
                // optString fills a missing key with "".
                user membre = new user(jsonChildNode.optString("nameuser"), jsonChildNode.optString("countryuser"),
                        jsonChildNode.optString("imguser"), jsonChildNode.optString("generaluser"),
                        jsonChildNode.optString("senduser"), jsonChildNode.optString("visituser"), jsonChildNode.optString("receiveuser"));
                text_nameuser.setText(membre.getNameuser());
                text_countryuser.setText(membre.getCountryuser());
                text_generaluser.setText(membre.getGeneraluser());
                // The counts are shown as sent, not parsed: senduser "2" appears as "2" after the
                // label.
                text_senduser.setText("الصور: " + membre.getSenduser());
                text_visituser.setText("الزيارات: " + membre.getVisituser());
                text_receiveuser.setText("الإعجابات: " + membre.getReceiveuser());
                // Loads asynchronously into img_user, resized to 100 by 100 and centre-cropped.
                Picasso.with(getActivity()).load(membre.getImguser()).resize(100, 100).centerCrop().into(img_user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
