/*
 * Covers the camera screen's side drawer, the privacy page it opens, and the share button beside
 * the thumbnail. Each check reads the intents the app starts from Robolectric's record of started
 * activities. Share intents arrive wrapped in an outer intent under EXTRA_INTENT. The thumbnail
 * test registers Media under the "media" authority, so the app's image queries go to an in-memory
 * SQLite table filled by the test.
 */
package com.telvotia.gpscameralocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.telvotia.gpscameralocation.activities.MainActivity;
import com.telvotia.gpscameralocation.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The camera screen's side drawer, its rows and the thumbnail's share. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void menuOpensTheDrawerWhoseRowsRateShareAndShowTheVersion() throws Exception {
        MainActivity activity = StartAndCameraScreenTest.cameraScreen();
        // The drawer is taken to be the parent of the rate-us row, so it can be found without
        // knowing its id.
        View drawer = (View) activity.findViewById(R.id.btnRateUs).getParent();
        // The drawer stays hidden until the menu button is clicked.
        assertFalse(drawer.isShown());
        activity.findViewById(R.id.btnMenu).performClick();
        assertTrue(drawer.isShown());
        assertEquals("Version 1.0", StartAndCameraScreenTest.textOf(activity, R.id.dwVersion));

        activity.findViewById(R.id.btnRateUs).performClick();
        // Choosing a row closes the drawer before leaving the screen.
        assertFalse(drawer.isShown());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.telvotia.gpscameralocation", market.getDataString());

        activity.findViewById(R.id.btnShareApp).performClick();
        // The intent that was started wraps the actual share in EXTRA_INTENT, the way a chooser
        // intent does, so the checks look at the inner intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Download GPS Map Camera App from here: http://play.google.com/store/apps/details?id=com.telvotia.gpscameralocation",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyRowOpensThePolicyPageWithItsProgressBar() throws Exception {
        MainActivity activity = StartAndCameraScreenTest.cameraScreen();
        activity.findViewById(R.id.btnPrivacy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        // Built from the very intent the camera screen started, so the page gets whatever extras
        // that intent carries.
        WebViewActivity privacy = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView page = privacy.findViewById(R.id.webView);
        View progress = privacy.findViewById(R.id.progressBar);
        assertEquals("https://privacy-policy.example/2021/02/privacy-policy.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(progress.isShown());
        // Once the chrome client reports 100% progress, the bar is hidden.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertFalse(progress.isShown());
    }

    @Test
    public void thumbnailShareSendsTheNewestPhoto() throws Exception {
        // MediaStore's authority is "media", so EXTERNAL_CONTENT_URI now resolves to this
        // provider.
        Robolectric.buildContentProvider(Media.class).create("media");
        for (String name : new String[] {"/sdcard/DCIM/1.jpg", "/sdcard/DCIM/2.jpg"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, name);
            // The rows get ids 1 and 2 in insertion order, because _id is an INTEGER PRIMARY KEY
            // that SQLite fills in.
            Host.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        MainActivity activity = StartAndCameraScreenTest.cameraScreen();
        activity.findViewById(R.id.btnShare).performClick();

        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The newest photo is the last one inserted, id 2, so the shared stream is the collection
        // URI with 2 appended.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** MediaStore's images, a table of id and file path, as the phone's media provider keeps them. */
    public static class Media extends ContentProvider {
        /**
         * Opened in onCreate, which runs before any query or insert.
         */
        private SQLiteDatabase images;

        @Override
        public boolean onCreate() {
            // A null path makes an in-memory database, which is empty for each provider instance.
            images = SQLiteDatabase.create(null);
            // The column names match MediaStore's _id and _data.
            images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any other URI is treated as a single-item URI whose last segment is the id, and it
            // replaces the caller's selection and arguments. For example .../media/2 selects _id =
            // 2.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                selection = "_id = ?";
                args = new String[] {uri.getLastPathSegment()};
            }
            return images.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLite's insert returns the new row id, or -1 on failure, which would then be
            // appended to the URI.
            return ContentUris.withAppendedId(uri, images.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Changes no rows, so it reports 0.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
