/*
 * Robolectric tests that start from MainActivity and drive the app as a user would, against a
 * server run in a separate JVM from stubs/ImgShareServer.java. startServer picks a free port,
 * launches the server there and sets the HTTP proxy properties, so the app's fixed
 * imgshare.example URLs reach it. Replies arrive through AsyncTask and Picasso, so tests poll with
 * waitFor, which also advances the main looper. The server's data lasts for the whole class run,
 * so likes, visits and comments added by one test are seen by later ones. Such counts are
 * therefore read before acting and checked relative to that reading.
 */
package com.jaldevio.ajmal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the app does, each from the start, MainActivity, against the stand-in server in stubs/ (seeded from stubs/imgshare-seed.tsv).
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * One server process serves every test of the class; startServer starts it and stopServer
     * destroys it.
     */
    static Process server;
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, and the socket is closed before the child
        // starts so that the child can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Runs the server source file directly with this JDK's java launcher. The relative path
        // means the tests must run with the project root as the working directory.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ImgShareServer.java", "" + port).inheritIO().start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        // Tries to connect every 100 ms. After 301 failed attempts, about 30 seconds, the last
        // connect error is rethrown and the class fails.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (i == 300) throw e;
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * Runs up to 200 rounds. Each round advances the main looper by 100 ms, which runs posted
     * onPostExecute callbacks, then sleeps 50 ms of real time for worker threads. It gives up
     * after about 10 seconds, and the final assert then fails the test.
     */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    void start() {
        // setup() carries the activity through create, start and resume, so the home fragment's
        // transaction has been committed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.context_fr);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The home or category list once it has loaded
    ListView list() throws InterruptedException {
        // The adapter is set only in onPostExecute, after the reply is parsed, so a non-null
        // adapter means the list has loaded.
        waitFor(() -> shown().getView() != null && ((ListView) shown().getView().findViewById(R.id.listView_menu)).getAdapter() != null);
        return shown().getView().findViewById(R.id.listView_menu);
    }

    void tap(int position) throws InterruptedException {
        // Calls the row listener directly, with no row view; idle then runs the fragment
        // transaction that the listener commits.
        list().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Home, then the category's row, then the image's row, as a user goes; category 1 lists post 2, then post 1
    void openPost(int category, int image) throws InterruptedException {
        // Positions are 0-based: openPost(0, 1) takes the first category's second row, post 1,
        // while openPost(0, 0) gives post 2 and openPost(1, 0) gives post 3.
        start();
        tap(category);
        tap(image);
        // A non-empty title means the post's reply has been shown.
        waitFor(() -> shown() instanceof Fragmint_viewimg && text(R.id.text_tittle).length() > 0);
    }

    void waitForImage() throws InterruptedException {
        // Picasso decodes off the main thread, so the drawable appears only after some polling.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.img_view)).getDrawable() != null);
    }

    @Test
    public void startShowsToolbarAndHome() {
        start();
        assertTrue(shown() instanceof Fragmint_home);
        for (int id : new int[] {R.id.img_setting_bar, R.id.img_downlode, R.id.img_share, R.id.ly_cat, R.id.hashtag}) {
            assertNotNull(activity.findViewById(id));
        }
        // MainActivity stores the application context statically before it shows home.
        assertSame(activity.getApplicationContext(), Fragmint_viewimg.getContextOfApplication());
    }

    @Test
    public void homeListsCategoriesAndOpensOne() throws Exception {
        start();
        ListView list = list();
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is category id 2, as the tap below confirms.
        assertEquals("مدن", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.row_menu_text)).getText().toString());
        tap(1);
        assertTrue(shown() instanceof Fragmint_imgcat);
        assertEquals("2", shown().getArguments().getString("id"));
        assertEquals("مدن", shown().getArguments().getString("namecat"));
    }

    @Test
    public void categoryListsItsImagesNewestFirstAndOpensOne() throws Exception {
        start();
        tap(0);
        ListView list = list();
        // The first category's posts come newest first, so row 0 is post 2.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("جبال الأطلس", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.row_menu_text)).getText().toString());
        tap(0);
        Bundle arguments = shown().getArguments();
        assertTrue(shown() instanceof Fragmint_viewimg);
        assertEquals("2", arguments.getString("id"));
        assertEquals("1", arguments.getString("idcat"));
        assertEquals("طبيعة", arguments.getString("namecat"));
    }

    @Test
    public void postShowsItsDetailsCommentsAndHashtagsAndRefreshes() throws Exception {
        openPost(0, 1);
        assertEquals("غروب الشمس في البحر", text(R.id.text_tittle));
        assertEquals("صورة من شاطئ أكادير", text(R.id.textdescrib));
        assertEquals("أحمد", text(R.id.membre_name));
        assertEquals("1", text(R.id.text_comment_count));
        assertEquals("التعليقات (1)", text(R.id.comment_text_count_tittle));
        ListView comments = activity.findViewById(R.id.listView_comment);
        assertEquals("صورة رائعة", ((Comment) comments.getAdapter().getItem(0)).getComment());
        // "في" is shorter than three letters
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.hashtag)).getAdapter().getItemCount());
        waitForImage();
        waitFor(() -> ((ImageView) activity.findViewById(R.id.membre_img)).getDrawable() != null);

        // The visit count depends on earlier fetches of post 1, so it is read from the screen
        // rather than fixed.
        int visits = Integer.parseInt(text(R.id.text_visit_count));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        // The refresh listener has no public getter, so the private mListener field is read by
        // reflection and onRefresh is called as a swipe would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The refresh fetches the post again, and the server counts that as one more visit.
        waitFor(() -> text(R.id.text_visit_count).equals(visits + 1 + ""));
        // The spinner must be off once the reply is shown.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void postWithoutCommentsSaysSo() throws Exception {
        openPost(1, 0);
        // trim drops the padding around the text.
        assertEquals("التعليقات ( لا يوجد )", text(R.id.comment_text_count_tittle).trim());
    }

    /**
     * Puts a fragment with the given id argument straight into context_fr, skipping the lists.
     * executePendingTransactions attaches it at once, so its onCreateView runs and its request
     * starts before show returns.
     */
    void show(Fragment fragment, String id) {
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        fragment.setArguments(arguments);
        activity.getFragmentManager().beginTransaction().replace(R.id.context_fr, fragment).commit();
        activity.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void unknownPostOrAScreenLeftBeforeItsReplyDoesNotCrash() throws Exception {
        start();
        // No post has id 99; the test expects a toast and an empty title.
        show(new Fragmint_viewimg(), "99");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("", text(R.id.text_tittle));
        // the post is left before the main thread takes its reply
        show(new Fragmint_viewimg(), "1");
        show(new Fragmint_home(), null);
        // Reaching the home list afterwards shows that the late reply for post 1 did not crash the
        // app.
        list();
    }

    @Test
    public void likeAddsOneOnScreenAndOnServer() throws Exception {
        // This is post 3; its like count is read first because earlier tests may have raised it.
        openPost(1, 0);
        int likes = Integer.parseInt(text(R.id.text_like_count));
        ImageView heart = activity.findViewById(R.id.img_like_view);
        heart.performClick();
        // The count rises on screen at once, before any reply comes.
        assertEquals(likes + 1 + "", text(R.id.text_like_count));
        assertEquals(R.drawable.hearton, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertFalse(heart.isEnabled());
        // Polls the stored post through read until the server reports likes + 1.
        waitFor(() -> Fragmint_home.read("http://www.imgshare.example/ads/appsimgbyid.php?id=3").contains("\"countlike\":\"" + (likes + 1) + "\""));
    }

    @Test
    public void commentNeedsTextThenIsStoredAndListed() throws Exception {
        openPost(0, 0);
        int count = Integer.parseInt(text(R.id.text_comment_count));
        EditText edit = activity.findViewById(R.id.editText_addcomment);
        View send = activity.findViewById(R.id.btn_addcomment);
        // Sending with empty text only shows a toast.
        send.performClick();
        assertEquals("قم بكتابة تعليق !", ShadowToast.getTextOfLatestToast());
        edit.performClick();
        // Tapping the field hides ly_cat, and sending shows it again.
        assertEquals(View.GONE, activity.findViewById(R.id.ly_cat).getVisibility());
        edit.setText("منظر جميل");
        send.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_cat).getVisibility());
        waitFor(() -> text(R.id.text_comment_count).equals(count + 1 + ""));
        assertEquals("التعليقات (" + (count + 1) + ")", text(R.id.comment_text_count_tittle));
        ListView comments = activity.findViewById(R.id.listView_comment);
        // The new comment is listed last, at index count.
        View row = comments.getAdapter().getView(count, null, comments);
        assertEquals("منظر جميل", ((TextView) row.findViewById(R.id.row_comment_text)).getText().toString());
        assertEquals("زائر", ((TextView) row.findViewById(R.id.row_comment_user)).getText().toString());
    }

    @Test
    public void downloadSavesJpegTellsGalleryAndNotifies() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder may not exist in Robolectric's storage, so it is made before saving.
        pictures.mkdirs();
        openPost(0, 1);
        waitForImage();
        activity.findViewById(R.id.img_downlode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(pictures, "Ajaml").listFiles();
        // Exactly one file is expected in the Ajaml folder inside Pictures, so this test assumes
        // no earlier save there.
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertTrue(saved[0].getName().endsWith(".jpg") && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        // The gallery learns of the file through a media scanner broadcast that carries its file
        // URI.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The download also posts a notification.
        assertEquals("تحميل صورة", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void shareWritesImageAndSendsItWithTitle() throws Exception {
        openPost(0, 1);
        waitForImage();
        activity.findViewById(R.id.img_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("غروب الشمس في البحر", share.getStringExtra(Intent.EXTRA_TEXT));
        // The image is first written to image.jpg in the app's private files folder.
        assertTrue(activity.getFileStreamPath("image.jpg").length() > 0);
        // the app's own file, lent to the receiver through the app's provider
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is a content URI with read permission granted; reading its first byte,
        // 0xFF, shows that it serves the JPEG.
        assertEquals("content", stream.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(0xFF, activity.getContentResolver().openInputStream(stream).read());
    }

    @Test
    public void authorOpensTheMembersProfile() throws Exception {
        openPost(1, 0);
        activity.findViewById(R.id.ly_addby).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof Fragmint_profile);
        // Post 3's author is member 1.
        assertEquals("1", shown().getArguments().getString("membre_id"));
        waitFor(() -> text(R.id.text_nameuser).length() > 0);
        // Visits and likes are read live from the server, since other tests change them; the name,
        // country and post count stay as seeded.
        JSONObject member = new JSONObject(Fragmint_home.read("http://www.imgshare.example/ads/appsuserbyid.php?id=1")).getJSONArray("user").getJSONObject(0);
        assertEquals("أحمد", text(R.id.text_nameuser));
        assertEquals("المغرب", text(R.id.text_countryuser));
        // Member 1 has two posts.
        assertEquals("الصور: 2", text(R.id.text_senduser));
        assertEquals("الزيارات: " + member.getString("visituser"), text(R.id.text_visituser));
        assertEquals("الإعجابات: " + member.getString("receiveuser"), text(R.id.text_receiveuser));
    }

    @Test
    public void backReturnsToTheCategoryOrHome() throws Exception {
        openPost(0, 1);
        // img_setting_bar acts as back: from a post reached through a category, it returns to that
        // category's list with its id and name.
        activity.findViewById(R.id.img_setting_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof Fragmint_imgcat);
        assertEquals("1", shown().getArguments().getString("id"));
        assertEquals("طبيعة", shown().getArguments().getString("namecat"));
        assertEquals(2, list().getAdapter().getCount());

        // A post shown directly, not through a category's list, goes back to home instead.
        show(new Fragmint_viewimg(), "3");
        waitFor(() -> text(R.id.text_tittle).length() > 0);
        activity.findViewById(R.id.img_setting_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof Fragmint_home);
    }
}
