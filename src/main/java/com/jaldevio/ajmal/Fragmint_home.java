/*
 * Lists rows fetched from a JSON endpoint and opens a further screen for the tapped row.
 * onCreateView starts LongOperation, which calls the static read with serverURL on a worker
 * thread. Back on the main thread it takes the array under the key held in node and turns each
 * element into a menucat, using the key held in name for the label. Those rows go to a
 * menuAdapter, and open is called for whichever row is tapped. Fragmint_imgcat reuses all of this
 * by changing serverURL, node and name before this onCreateView runs, and by overriding open;
 * Fragmint_profile and the tests also call read.
 */
package com.jaldevio.ajmal;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: the categories, one row each; tapping one opens its images.
 */
public class Fragmint_home extends Fragment {

    ListView listView_menu;
    /**
     * These three are read only when onCreateView starts the task, so a subclass must set them
     * before it calls super.onCreateView.
     */
    String serverURL = "http://www.imgshare.example/ads/appscat.php";
    String node = "cat";
    String name = "name";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragmint_home, container, false);
        listView_menu = v.findViewById(R.id.listView_menu);
        // A new request goes out each time the view is created.
        new LongOperation().execute(serverURL);
        return v;
    }

    // The screen that a tapped row opens
    Fragment open(menucat row) {
        Fragment fragmint_catimgview = new Fragmint_imgcat();
        Bundle bundle = new Bundle();
        // Fragmint_imgcat reads both keys back from its arguments, using id to build its request
        // URL.
        bundle.putString("id", row.getId());
        bundle.putString("namecat", row.getName());
        fragmint_catimgview.setArguments(bundle);
        return fragmint_catimgview;
    }

    // The server's whole reply, or null when it can't be read
    static String read(String serverURL) {
        try {
            // InputStreamReader without a charset decodes with the platform default.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(serverURL).openStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks become single spaces: the lines "{" and "}" give "{ } ", which JSON
                // parsing ignores.
                sb.append(line + " ");
            }
            reader.close();
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {
            return read(urls[0]);
        }

        protected void onPostExecute(String Content) {
            // no reply, or the screen was left before it came
            if (Content == null || getActivity() == null) {
                return;
            }
            try {
                // A reply that is not JSON, or lacks the node key, throws JSONException, which is
                // caught below, so the list keeps no adapter.
                JSONArray jsonMainNode = new JSONObject(Content).getJSONArray(node);
                final ArrayList<menucat> arr = new ArrayList<menucat>();
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    // optString gives "" for a missing key instead of throwing.
                    arr.add(new menucat(jsonChildNode.optString("id"), jsonChildNode.optString(name), jsonChildNode.optString("img")));
                }
                listView_menu.setAdapter(new menuAdapter(getActivity(), R.layout.row_menu_item, arr));
                listView_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // open is virtual, so in Fragmint_imgcat a tap opens a post screen; arr is
                        // the list the adapter was built from, so position picks the same row.
                        getFragmentManager().beginTransaction().replace(R.id.context_fr, open(arr.get(position))).commit();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
