/*
 * Robolectric tests of reading text from pictures. The home screen's take-picture and crop-picture
 * buttons and the translator's camera and gallery icons each obtain a picture, pass it through the
 * crop screen or a picker, recognise its words and put them into the translator input. A
 * registered camera activity and the Gallery provider play the device: both serve the file held in
 * the static picture field, which draw rewrites, so draw must run before a capture or pick. A
 * blank picture and an oversized one each give their own toast.
 */
package uet.translate.all.language.voice.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {
    /**
     * Static so the Gallery provider, which Robolectric builds without a reference to this test,
     * can reach it; each draw replaces it.
     */
    private static File picture;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can recreate the home activity, as on rotation, and point home at the new
     * instance.
     */
    private ActivityController<MainActivity> homeScreen;
    private MainActivity home;

    /** The device's gallery: its one picture is the current test picture. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Any URI and selection get the same single row whose _data column holds the picture
            // path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Any URI opens the current picture read-only; the mode argument is ignored.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The remaining operations do nothing: type and insert give null, delete and update report
         * zero rows.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void device() throws Exception {
        // Registers a camera activity for IMAGE_CAPTURE with the default category, which implicit
        // intents require, so the app's capture intent resolves in Robolectric's package manager.
        ComponentName camera = new ComponentName("device.camera", "device.camera.Camera");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(camera, filter);
        Robolectric.buildContentProvider(Gallery.class).create("gallery");
        AppRun.providers();
        homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        home = homeScreen.get();
        // Each test starts from a 600 by 150 white picture bearing "Good morning" in 60-pixel
        // text.
        draw("Good morning", 600);
    }

    /** Makes the test picture: black words on white. */
    private void draw(String words, int width) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(60);
        // The baseline at y=100 with 60-pixel text keeps the words inside the 150-pixel height.
        canvas.drawText(words, 30, 100, paint);
        // A fixed name in the cache dir, so each draw overwrites the previous picture.
        picture = new File(context.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The camera that the activity opened writes the test picture into its output. */
    private void takePhoto(Activity activity) throws IOException {
        // The capture intent names its target URI in the output extra; the picture bytes are
        // copied there and RESULT_OK comes back with no data, as from a camera that saved to the
        // given URI.
        Intent capture = shadowOf(activity).getNextStartedActivity();
        try (OutputStream out = context.getContentResolver().openOutputStream(capture.getParcelableExtra("output"))) {
            out.write(java.nio.file.Files.readAllBytes(picture.toPath()));
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** The gallery that the activity opened hands back its picture. */
    private static void pickFromGallery(Activity activity) {
        // The next started intent is taken as the picker request and answered with the Gallery's
        // URI.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
    }

    /** Runs the activity that the given one started for a result, and hands the result back. */
    private static void runForResult(Activity activity) throws Exception {
        // The started intent runs as an activity of its own, and its result code and intent are
        // handed to the starter as the system would on return.
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity child = AppRun.launch(started);
        shadowOf(activity).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The crop screen runs, the text is recognised, and the translator opens with it. */
    private String cropAndTranslate() throws Exception {
        // Home shows a progress dialog during recognition, so its closing marks the end; the
        // activity home starts next is the translator holding the words.
        runForResult(home);
        AppRun.waitFor(() -> !home.progressDialog.isShowing());
        return ((TextTranslatorActivity) AppRun.follow(home)).inputText.getText().toString();
    }

    @Test
    public void takePictureAsksForTheCameraThenTranslatesThePhoto() throws Exception {
        // Two rounds: the first answers denied, the second granted; the toast check after the loop
        // still finds the denial message, so granting shows none.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            home.findViewById(R.id.main_btn_take_picture).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
            // Granting and then denying on a refusal keeps the shadow application's permission
            // state in line with the answer passed to onRequestPermissionsResult.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            if (answer == PackageManager.PERMISSION_DENIED) {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
            }
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        }
        assertEquals(context.getString(R.string.camera_permission_denied), ShadowToast.getTextOfLatestToast());
        // Robolectric keeps started intents per application, so the recreated activity's shadow
        // still yields the capture intent, and the photo result reaches the new instance.
        home = homeScreen.recreate().get(); // turned while the camera is open
        takePhoto(home);
        assertEquals("Good morning", cropAndTranslate());
    }

    @Test
    public void cropPictureTranslatesAGalleryPicture() throws Exception {
        home.findViewById(R.id.main_btn_crop_picture).performClick();
        pickFromGallery(home);
        // Cancelling the crop screen that the pick started must leave no progress dialog showing.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(home.progressDialog.isShowing());

        // The second pick lets the crop screen run and must return the words.
        home.findViewById(R.id.main_btn_crop_picture).performClick();
        pickFromGallery(home);
        assertEquals("Good morning", cropAndTranslate());
    }

    @Test
    public void translatorIconsPutThePictureTextIntoTheInput() throws Exception {
        TextTranslatorActivity translator = AppRun.translator();
        // For both icons the translator starts a picker activity for a result; it is launched,
        // given a photo or a gallery pick, and its own result is handed back.
        for (int icon : new int[]{R.id.ivImagePicker, R.id.ivImageGallery}) {
            // Clearing the input lets the wait below see the new text.
            translator.inputText.setText("");
            translator.findViewById(icon).performClick();
            ShadowActivity.IntentForResult started = shadowOf(translator).getNextStartedActivityForResult();
            Activity picker = AppRun.launch(started.intent);
            if (icon == R.id.ivImagePicker) {
                takePhoto(picker);
            } else {
                pickFromGallery(picker);
            }
            shadowOf(translator).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // Recognition finishes asynchronously, so the test waits for text to appear.
            AppRun.waitFor(() -> translator.inputText.length() > 0);
            assertEquals("Good morning", translator.inputText.getText().toString());
        }
    }

    @Test
    public void pictureWithoutTextOrUnreadableGivesAMessage() throws Exception {
        // A blank picture must end with the no-text toast once the progress dialog closes.
        draw("", 600);
        home.findViewById(R.id.main_btn_crop_picture).performClick();
        pickFromGallery(home);
        runForResult(home);
        AppRun.waitFor(() -> !home.progressDialog.isShowing());
        assertEquals(context.getString(R.string.no_text_found), ShadowToast.getTextOfLatestToast());

        // A 40000 by 150 picture makes recognition fail, giving a fixed failure toast instead of
        // the no-text one.
        draw("", 40000); // too large for tesseract
        home.findViewById(R.id.main_btn_crop_picture).performClick();
        pickFromGallery(home);
        runForResult(home);
        AppRun.waitFor(() -> !home.progressDialog.isShowing());
        assertEquals("Text recognition failed", ShadowToast.getTextOfLatestToast());
    }
}
