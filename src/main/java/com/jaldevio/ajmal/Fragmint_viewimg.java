/*
 * A screen that shows a single image post fetched from the server by its id, with its title,
 * description, visit, like and comment counts, author and comments. Each load, refresh, like or
 * new comment starts a fresh LongOperation request to the same endpoint, and its onPostExecute
 * rebuilds every view and re-attaches every listener from the reply. The static fields of
 * TypeFragment carry the category id and name out of this fragment, and the toolbar back button
 * reads them later. Download saves the displayed bitmap to the public Pictures folder through
 * galleryAddPic and ImageFilePath, while share writes it to private app storage and hands it out
 * through a FileProvider.
 */
package com.jaldevio.ajmal;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs arguments holding "id", "idcat" and "namecat" before it is shown; membre_id stays null
 * until the first reply with a post has been parsed.
 */
public class Fragmint_viewimg extends Fragment {

    /**
     * View references are bound once in onCreateView and then updated by every LongOperation
     * reply.
     */
    ImageView  img_view,img_like_view,membre_img;
    TextView text_tittle,textdescrib,text_visit_count,text_comment_count,text_like_count,comment_text_count_tittle,membre_name;
    Button btn_addcomment;
    EditText editText_addcomment;
    /**
     * Id of the post on show, taken from the arguments and appended to every request URL.
     */
    String id;
    ListView listcomment;
    LinearLayout ly_commrnt;
    public static Context contextOfApplication;
    ArrayList<imgrul> arr;
    /**
     * Rebuilt from the "imagecomment" array on each reply that has at least one comment, then
     * handed to the list adapter.
     */
    ArrayList<Comment> ArrComment;
    SwipeRefreshLayout swipeContainer;
    /**
     * Replaced by the "idcat" argument in onCreateView, so the "1" only stands until then.
     */
    String idcat="1";
    String membre_id;
    /**
     * Returns the static field, which is shared by every instance of this fragment.
     */
    public static Context getContextOfApplication()
    {
        return contextOfApplication;
    }
    /**
     * Binds the views, starts the first request and sets up the profile link and pull-to-refresh;
     * the post itself appears only when the request finishes.
     */
    @Nullable
    @Override


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragmint_viewimg, container, false);
        text_tittle = v.findViewById(R.id.text_tittle);
        img_view = v.findViewById(R.id.img_view);
        textdescrib = v.findViewById(R.id.textdescrib);
        text_visit_count = v.findViewById(R.id.text_visit_count);
        text_comment_count = v.findViewById(R.id.text_comment_count);
        text_like_count = v.findViewById(R.id.text_like_count);
        comment_text_count_tittle=v.findViewById(R.id.comment_text_count_tittle);
        ly_commrnt=v.findViewById(R.id.ly_commrnt);
        editText_addcomment=v.findViewById(R.id.editText_addcomment);
        btn_addcomment=v.findViewById(R.id.btn_addcomment);
        img_like_view =v.findViewById(R.id.img_like_view);
        listcomment=v.findViewById(R.id.listView_comment);
        membre_img=v.findViewById(R.id.membre_img);
        membre_name=v.findViewById(R.id.membre_name);

        LinearLayout ly_addby = v.findViewById(R.id.ly_addby);

        // Opens the author's profile with the author id and the current post id, replacing
        // whatever is in the context_fr container.
        ly_addby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragmint_profile = new Fragmint_profile();
                Bundle bundle = new Bundle();
                // Holds null if tapped before the first successful reply has set membre_id.
                bundle.putString("membre_id", membre_id);

                bundle.putString("id",id);
                fragmint_profile.setArguments(bundle);
                transaction.replace(R.id.context_fr, fragmint_profile);
                transaction.commit();
            }
        });


        // getArguments returns null when the fragment was created without arguments, and the next
        // line would then fail.
        Bundle bundle = this.getArguments();
        id = bundle.getString("id");
        idcat = bundle.getString("idcat");
        TypeFragment.namecat= bundle.getString("namecat");
        // The first GET request for the post; the reply is handled in LongOperation.onPostExecute.
        String serverURL = "http://www.imgshare.example/ads/appsimgbyid.php?id="+id;
        try {
            new LongOperation().execute(serverURL);
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().finish();
        }

        // Writes the same idcat back into the arguments bundle it was read from.
        bundle.putString("idcat", idcat);
        // Publishes shared state to TypeFragment; the back button set up in onPostExecute reads
        // idcatg and namecat to choose where to return.
        TypeFragment.typefragment=3;
        TypeFragment.idcatg=idcat;
        swipeContainer = v.findViewById(R.id.swipeContainer);
        // A refresh starts a new request, and onPostExecute redraws the whole screen when it
        // finishes.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String serverURL = "http://www.imgshare.example/ads/appsimgbyid.php?id="+ id;
                new LongOperation().execute(serverURL);


                // Stops the spinner at once, right after the request starts, not when its reply
                // arrives.
                fetchTimelineAsync(0);
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);



        return v;
    }

    /**
     * Only clears the refreshing indicator; page does not affect the result.
     */
    public void fetchTimelineAsync(int page) {

        swipeContainer.setRefreshing(false);
    }



    /**
     * Does one request to the given URL and renders the reply; being an inner class, it reads and
     * writes the fragment's views and fields directly.
     */
    private class LongOperation extends AsyncTask<String, Void, Void> {

        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        /**
         * Built from getActivity() when the task is constructed, so the fragment must be attached
         * at that moment.
         */
        private ProgressDialog Dialog = new ProgressDialog(getActivity());
        /**
         * Request body sent with every call; onPreExecute sets it to "&data=".
         */
        String data = "";
        int sizeData = 0;

        /**
         * URL-encoding "data" leaves it unchanged, so the body becomes the literal "&data=".
         */
        protected void onPreExecute() {
            try {
                data += "&" + URLEncoder.encode("data", "UTF-8") + "=";

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


        /**
         * Sends the body, reads the whole reply into Content and records any exception message in
         * Error; it always returns null.
         */
        protected Void doInBackground(String... urls) {


            BufferedReader reader = null;

            try {
                URL url = new URL(urls[0]);

                URLConnection conn = url.openConnection();

                // Setting output turns the connection into a POST, so the query string stays in
                // the URL while data goes in the body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();
                wr.close();

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Joins lines with a space and leaves a trailing one; a reply of "{" and "}" on
                // two lines becomes "{ } ", which still parses as JSON.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + " ");
                }
                Content = sb.toString();
            } catch (Exception ex) {
                // Content is left unset on failure, and onPostExecute uses Error to pick the
                // failure path.
                Error = ex.getMessage();
            } finally {
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        /**
         * Runs on the UI thread; it shows only the first post of "imagepost" and treats
         * "imagecomment" as optional.
         */
        protected void onPostExecute(Void unused) {
            Dialog.dismiss();
            // the screen was left before the reply came
            if (getActivity() == null) {
                return;
            }

            // Error holds a message only when doInBackground caught an exception.
            if (Error == null) {

                JSONObject jsonResponse;
                try {

                    /****** Creates a new JSONObject with name/value mappings from the JSON string. ********/
                    jsonResponse = new JSONObject(Content);

                    // optJSONArray returns null instead of throwing when a key is absent or not an
                    // array.
                    JSONArray jsonMainNode = jsonResponse.optJSONArray("imagepost");
                    JSONArray jsonMainNodeComment = jsonResponse.optJSONArray("imagecomment");

                    /*********** Process each JSON Node ************/

                    if (jsonMainNode == null || jsonMainNode.length() == 0) {
                        // Thrown on purpose so a missing or empty post list reaches the same catch
                        // and toast as malformed JSON.
                        throw new JSONException("no post " + id);
                    }
                    int lengthJsonArr = jsonMainNode.length();
                     // This local list hides the fragment's field of the same name, so the
                     // listeners below read the posts parsed in this reply.
                     ArrayList<imgview> arr = new ArrayList<imgview>();
                    for (int i = 0; i < lengthJsonArr; i++) {

                        /****** Get Object for each JSON node.***********/
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                        /******* Fetch node values **********/
                        String id = jsonChildNode.optString("id").toString();
                        String tittle = jsonChildNode.optString("tittle").toString();
                        String img = jsonChildNode.optString("img").toString();
                        String info = jsonChildNode.optString("info").toString();
                        String visit = jsonChildNode.optString("visit").toString();
                        String countlike = jsonChildNode.optString("countlike").toString();
                        String membre = jsonChildNode.optString("membre").toString();
                        String membreimg = jsonChildNode.optString("membreimg").toString();
                        String membreid = jsonChildNode.optString("membreid").toString();

                        String countcomment = jsonChildNode.optString("countcomment").toString();
                        // Inside this loop the local id is the post's own id; after the loop id
                        // again means the fragment's id.
                        arr.add(new imgview(id, tittle, img,info, visit,countlike,countcomment,membre,membreimg,membreid));

                    }

                    // Appending "" turns a null getter result into the text "null" instead of
                    // passing null to setText.
                    text_tittle.setText(arr.get(0).getTittle()+"");
                    textdescrib.setText(arr.get(0).getInfo()+"");
                    text_visit_count.setText(arr.get(0).getVisit()+"");
                    // The author picture is scaled to 35 by 35 and center-cropped so it fills the
                    // square.
                    Picasso.with(getActivity()).load(arr.get(0).getMembreimg()).resize(35, 35).centerCrop().into(membre_img);
                    membre_name.setText(arr.get(0).getMembre()+"");

                    text_comment_count.setText(arr.get(0).getCountcomment()+"");
                    text_like_count.setText(arr.get(0).getCountlike()+"");



                    Picasso.with(getActivity()).load(arr.get(0).getImg()).into(img_view);

                    // The font is loaded from assets again on each reply and applied to all the
                    // text views below.
                    Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DroidSansArabic.ttf");
                    text_tittle.setTypeface(myTypeface);
                    textdescrib.setTypeface(myTypeface);
                    text_visit_count.setTypeface(myTypeface);
                    text_comment_count.setTypeface(myTypeface);
                    text_like_count.setTypeface(myTypeface);
                    membre_name.setTypeface(myTypeface);
                    // Stored on the fragment so the author link set in onCreateView can pass it to
                    // the profile screen.
                    membre_id=arr.get(0).getMembreid().toString();



                    // The toolbar icon belongs to the activity, so it is looked up there and
                    // turned into a back button.
                    ImageView img_back_toolbar = getActivity().findViewById(R.id.img_setting_bar);
                    img_back_toolbar.setImageResource(R.drawable.back);
                    img_back_toolbar.setOnClickListener(new View.OnClickListener() {



                        @Override
                        public void onClick(View v) {

                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            Bundle bundle = new Bundle();

                            // A null category id sends the user home; otherwise the category
                            // screen reopens with the saved id and name.
                            String idcatg = TypeFragment.idcatg;
                            if (idcatg == null) {
                                transaction.replace(R.id.context_fr, new Fragmint_home());
                                transaction.commit();
                            } else {
                                Fragment fragmint_catimgview = new Fragmint_imgcat();
                                bundle.putString("id",idcatg);
                                bundle.putString("namecat", TypeFragment.namecat);
                                fragmint_catimgview.setArguments(bundle);
                                transaction.replace(R.id.context_fr, fragmint_catimgview);
                                transaction.commit();
                            }
                        }
                    });

                    // With no comments the list and its height are left as they were, and only the
                    // title shows the empty label.
                    if(jsonMainNodeComment!=null && jsonMainNodeComment.length()>0) {
                        int lengthJsonArrComment = jsonMainNodeComment.length();
                        if(lengthJsonArrComment>0) {
                           ArrComment = new ArrayList<Comment>();
                        for (int i = 0; i < lengthJsonArrComment; i++) {
                            JSONObject jsonChildNodecomment = jsonMainNodeComment.getJSONObject(i);
                            String comment = jsonChildNodecomment.optString("comment").toString();
                            String nameuser = jsonChildNodecomment.optString("nameuser").toString();
                            String imguser = jsonChildNodecomment.optString("imguser").toString();
                            ArrComment.add(new Comment(comment, nameuser, imguser));

                        }

                        // Height grows with the comment count: 3 comments give (3 + 1) * 100 + 100
                        // = 500 pixels.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT, (lengthJsonArrComment + 1) * 100 + 100,1.0f
                        );
                        ly_commrnt.setLayoutParams(param);

                        // Each row is inflated from row_comment_item by CommentAdapter.
                        listcomment.setAdapter(new CommentAdapter(getActivity(), R.layout.row_comment_item, ArrComment));

                            comment_text_count_tittle.setText("التعليقات ("+lengthJsonArrComment + ")");
                        }

                    }else{
                        // The trailing spaces are part of the displayed text.
                        comment_text_count_tittle.setText("التعليقات ( لا يوجد )    ");
                    }
                        comment_text_count_tittle.setTypeface(myTypeface);



                    // One like per tap; the view is disabled after the tap so it cannot be pressed
                    // again.
                    img_like_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                         // Expects the like count view to hold a plain integer, as set from
                         // "countlike" above; Integer.parseInt throws on any other text.
                         int countlike =Integer.parseInt(text_like_count.getText().toString());

                                countlike = countlike+1;
                                String heart="&heart=1";

                                img_like_view.setImageResource(R.drawable.hearton);
                                // The same endpoint with "&heart=1" records the like, and its
                                // reply redraws the screen through onPostExecute.
                                String serverURL = "http://www.imgshare.example/ads/appsimgbyid.php?id="+ id+heart;
                                new LongOperation().execute(serverURL);
                                text_like_count.setText(countlike+"");
                            // v is img_like_view itself, so this disables the heart that was
                            // tapped.
                            v.setEnabled(false);
                            YoYo.with(Techniques.ZoomIn).duration(700).playOn(img_like_view);
                        }
                    });

                    //addcomment
                    editText_addcomment.setTypeface(myTypeface);
                    btn_addcomment.setTypeface(myTypeface);

                    // ly_cat is hidden while typing and shown again after the send button is
                    // pressed.
                    final LinearLayout ly_cat = getActivity().findViewById(R.id.ly_cat);

                    editText_addcomment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ly_cat.setVisibility(View.GONE);
                        }
                    });




                    btn_addcomment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String comment = editText_addcomment.getText().toString();
                            // Blank input only shows a toast; no request is sent.
                            if(comment.isEmpty()){
                                Toast.makeText(getActivity(), "قم بكتابة تعليق !" ,Toast.LENGTH_SHORT).show();
                            }else{
                                // Fallback text used only if encoding throws, which does not
                                // happen for UTF-8 since every Java platform must support it.
                                String query="اضافة تعليق جديد";
                                try {
                                    query = URLEncoder.encode(comment, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The encoded comment is sent wrapped in single quotes, and its
                                // reply redraws the screen including the new comment list.
                                String serverURL = "http://www.imgshare.example/ads/appsimgbyid.php?id="+ id+"&comment='"+query+"'" ;
                                new LongOperation().execute(serverURL);
                                editText_addcomment.setText("");
                                Toast.makeText(getActivity(), "   . . .   " ,Toast.LENGTH_SHORT).show();
                            }
                            // Runs after both branches, so the category bar comes back even when
                            // the comment was empty.
                            ly_cat.setVisibility(View.VISIBLE);
                        }
                    });

                    // Copies what img_view currently shows, so the saved image is the scaled view
                    // content, not the original file.
                    final ImageView img_downlode =getActivity().findViewById(R.id.img_downlode);
                    img_downlode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The drawing cache must be enabled before getDrawingCache returns a
                            // bitmap; createBitmap copies it so disabling the cache below leaves
                            // the copy intact.
                            img_view.setDrawingCacheEnabled(true);
                            Bitmap btm = null;
                            try{
                                btm =Bitmap.createBitmap(img_view.getDrawingCache());
                            }catch (Exception e){
                                Toast.makeText(getActivity(), "لا يمكن تحميل هذه الصورة !", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                            img_view.setDrawingCacheEnabled(false);
                            if (btm == null) {
                                return;
                            }

                            try{
                            // Writing the file, scanning it and showing the success toast all
                            // happen inside galleryAddPic.
                            galleryAddPic(btm);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            YoYo.with(Techniques.StandUp).duration(700).playOn(img_downlode);

                            // Broadcasts the title and a fixed image path string under the app's
                            // IMG_ACTION action for any receiver registered for it.
                            Intent intent = new Intent();
                            intent.setAction("com.jaldevio.ajmal.service.IMG_ACTION");
                            intent.putExtra("tittle", arr.get(0).getTittle());
                            intent.putExtra("img", "sss"+"/"+"sss"+"/"+"sss.jpg");
                            getActivity().sendBroadcast(intent);
                        }
                    });

                    // Saves the shown image to private storage and offers it to other apps through
                    // a send chooser.
                    final ImageView img_share=getActivity().findViewById(R.id.img_share);
                    img_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            img_view.setDrawingCacheEnabled(true);
                            Bitmap btm = null;
                            try{
                                btm =Bitmap.createBitmap(img_view.getDrawingCache());
                            }catch (Exception e){
                                Toast.makeText(getActivity(), "لا يمكن مشاركة هذه الصورة !", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                            img_view.setDrawingCacheEnabled(false);
                            if (btm == null) {
                                return;
                            }

                            try {
                                // MODE_PRIVATE overwrites the same image.jpg on each share, so
                                // only the latest shared image is kept.
                                FileOutputStream ostream = getActivity().openFileOutput("image.jpg", Context.MODE_PRIVATE);
                                btm.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                                ostream.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/*");
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_TEXT, ""+arr.get(0).getTittle());
                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Grants the receiving app read access to the content URI; without it
                            // the private file cannot be opened.
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The authority must match the FileProvider declared for the app, or
                            // getUriForFile throws IllegalArgumentException.
                            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.jaldevio.ajmal.fileprovider", getActivity().getFileStreamPath("image.jpg")));
                            startActivity(share);
                            YoYo.with(Techniques.RollIn).duration(700).playOn(img_share);
                        }
                    });


                    // hashtags built from the title words
                    ArrayList<imgCat> hashtag = new ArrayList<>();
                    // Each whitespace-separated word of the title becomes a hashtag if it has at
                    // least 3 characters.
                    String tittletext = arr.get(0).getTittle().toString();
                    // With "a big  sunset" the split on runs of whitespace gives "a", "big",
                    // "sunset", and the length check keeps "big" and "sunset".
                    String[] splited =tittletext.split("\\s+");
                    for(int x=0;x<splited.length;x++){
                        if(splited[x].length()>=3)
                        hashtag.add(new imgCat(id, splited[x]));
                    }
                    // The hashtag list lives in the activity's layout, not in this fragment's
                    // view.
                    RecyclerView MyRecyclerView = getActivity().findViewById(R.id.hashtag);
                    // The last argument reverses the layout, so the first hashtag sits at the end
                    // of the horizontal row.
                    MyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, true));
                    MyRecyclerView.setAdapter(new MyResycelViewAdapterHashtag(getActivity().getApplicationContext(), hashtag,getActivity()));

                } catch (JSONException e) {

                    // Covers malformed JSON and the missing-post case thrown above; the views keep
                    // whatever they showed before.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "لا يمكن عرض هذه الصورة !", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached when the request itself failed and Error holds its message.
                Toast.makeText(getActivity(), "لا يمكن الاتصال بالخادم !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Creates an empty timestamped JPEG file in the public Pictures folder and returns its path
    private String ImageFilePath() {
        // The pattern yields a 15-character stamp; two saves in the same second get the same name,
        // and the later one overwrites the earlier.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The folder sits inside the public Pictures directory, so the file stays after the app is
        // removed.
        String StorageDirPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Ajaml";

        File storageDir = new File(StorageDirPath);
        // mkdir creates only the last folder and returns false, without failing, when it already
        // exists.
        storageDir.mkdir();

        String imageFileName = "Ajmal_" + timeStamp + ".jpg";
        StorageDirPath = StorageDirPath+"/"+imageFileName;
        File imageFile = new File(StorageDirPath);

        try {
            // createNewFile returns false when the file is already there, and the path is returned
            // either way.
            imageFile.createNewFile();
        }catch (Exception ex ){
            ex.printStackTrace();
        }
        final String mCurrentPhotoPath = imageFile.getAbsolutePath();
        Log.e("file created", "" + mCurrentPhotoPath);
        return mCurrentPhotoPath ;
    }

    private void galleryAddPic(Bitmap finalBitmap) {
        // Writes the bitmap as full-quality JPEG to a new file from ImageFilePath, then asks the
        // media scanner to index it.
        File file = new File(ImageFilePath());
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // let the media scanner add the saved file to the gallery
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            // Only logs whether the file exists; the steps below run in both cases.
            if(file.exists()){
                Log.e("1","1");
            }
            else{
                Log.e("2","2");
            }

            // A file URI is used here because the broadcast goes to the media scanner, not to
            // another app.
            Uri UriImagePath = Uri.fromFile(file);
            mediaScanIntent.setData(UriImagePath);
            getActivity().sendBroadcast(mediaScanIntent);
            Toast.makeText(getActivity().getApplicationContext(), "تم حفظ الصورة بنجاح",Toast.LENGTH_LONG).show();
        }catch (Exception ex ){
            // Any failure while writing or broadcasting is only logged, and the success toast is
            // skipped.
            ex.printStackTrace();

        }

    }
}
