/*
 * Robolectric tests of stamping itself: three grey JPEGs are written to a temporary folder and
 * served by a test ContentProvider registered under the media authority. Photos reach the stamper
 * through the gallery picker, directly through HomeFragment.onActivityResult, through a
 * NEW_PICTURE broadcast to the manifest receiver, or through JobSchedulerService. Each finished
 * stamp shows a toast that await counts, and corners reads back which quarters changed.
 */
package com.quarodor.shoton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarodor.shoton.Receiver.CameraReceiver;
import com.quarodor.shoton.Receiver.JobSchedulerService;
import com.quarodor.shoton.activity.MainActivity;
import com.quarodor.shoton.fragment.HomeFragment;
import com.quarodor.shoton.utils.PreferenceManager;
import com.vlk.multimager.activities.GalleryActivity;
import com.vlk.multimager.utils.Image;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Stamps real JPEG files that the tests write and make known through a media store of their own. */
@RunWith(RobolectricTestRunner.class)
public class StampingTest {
    /**
     * 600 by 400 photos filled with mid grey, 128 in every channel, so any stamp stands out
     * against it.
     */
    private static final int W = 600, H = 400, GREY = 0x808080;
    /**
     * Static because Robolectric, not the test, creates the Media provider, which reads the paths
     * from here.
     */
    static final List<String> paths = new ArrayList<>();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Answers the _data column: all images, or the one whose index ends the URI. */
    public static class Media extends ContentProvider {
        /**
         * A last URI segment of "media" lists every photo; a number lists only the photo at that
         * index, so .../media/1 gives the path of 1.jpg.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = 0; i < paths.size(); i++) {
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals("" + i)) cursor.addRow(new Object[]{paths.get(i)});
            }
            return cursor;
        }

        /**
         * Gives the type that camera() puts on the broadcast, so the manifest filter's data type
         * can match.
         */
        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Cleared because the static list outlives each test; the new files come from a fresh
        // temporary folder.
        paths.clear();
        for (int i = 0; i < 3; i++) paths.add(folder.newFile(i + ".jpg").getPath());
        writePhotos();
    }

    /**
     * Rewrites every path with the plain grey photo, erasing earlier stamps.
     */
    private static void writePhotos() throws Exception {
        BufferedImage photo = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < W; x++) for (int y = 0; y < H; y++) photo.setRGB(x, y, GREY);
        for (String path : paths) ImageIO.write(photo, "jpg", new File(path));
    }

    /** One digit per quarter (top left, top right, bottom left, bottom right): 1 where the stamp shows. */
    static String corners(int image) throws Exception {
        BufferedImage read = ImageIO.read(new File(paths.get(image)));
        StringBuilder result = new StringBuilder();
        for (int quarter = 0; quarter < 4; quarter++) {
            boolean changed = false;
            // quarter % 2 picks the left or right half and quarter / 2 the top or bottom; quarter
            // 3 spans x 300 to 599 and y 200 to 399.
            for (int x = quarter % 2 * W / 2; x < (quarter % 2 + 1) * W / 2; x++) {
                for (int y = quarter / 2 * H / 2; y < (quarter / 2 + 1) * H / 2; y++) {
                    int rgb = read.getRGB(x, y);
                    // A pixel counts as stamped when any channel is more than 60 from 128, a
                    // margin wide enough for JPEG noise around the grey.
                    for (int shift = 0; shift < 24; shift += 8) changed |= Math.abs((rgb >> shift & 255) - 128) > 60;
                }
            }
            result.append(changed ? '1' : '0');
        }
        return result.toString();
    }

    /**
     * Polls up to 400 times at 25 ms, idling the main looper so toasts posted from background
     * stamping appear, then requires exactly this total and the success text last.
     */
    static void await(int toasts) throws InterruptedException {
        for (int i = 0; i < 400 && ShadowToast.shownToastCount() < toasts; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("Watermark Added Successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Delivers a NEW_PICTURE broadcast to the receiver that the manifest's filter matches, registered
     * with that filter (Robolectric's delivery to manifest receivers ignores a filter's data types).
     */
    private static BroadcastReceiver camera(Uri uri) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The data type comes from Media.getType, matching the filter the manifest declares.
        Intent intent = new Intent("android.hardware.action.NEW_PICTURE").setDataAndType(uri, app.getContentResolver().getType(uri));
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one manifest receiver must match; it is created by class name and registered
        // with its own manifest filter.
        assertEquals(1, found.size());
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance();
        ComponentName name = new ComponentName(app, receiver.getClass());
        app.registerReceiver(receiver, shadowOf(app.getPackageManager()).getIntentFiltersForReceiver(name).get(0));
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered so later calls start clean; the instance is returned so callers can inspect
        // goAsync.
        app.unregisterReceiver(receiver);
        return receiver;
    }

    private static Uri media(int image) {
        return Uri.parse("content://media/external/images/media/" + image);
    }

    @Test
    public void pickedPhotosAreStampedInPlaceAndJobIsScheduled() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The capture row opens the gallery for a result; its list shows the three photos from
        // Media.
        home.findViewById(R.id.llCapture).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) layout.getChildAt(1);
        assertEquals(3, list.getCount());
        // Selects photos 0 and 2; the layout's first child confirms, finishing with RESULT_OK.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        layout.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        await(2);
        // With default settings only the bottom right quarter of each picked photo changes, photo
        // 1 is untouched, and job 999 is left pending.
        assertEquals(Arrays.asList("0001", "0000", "0001"), Arrays.asList(corners(0), corners(1), corners(2)));
        assertNotNull(home.getSystemService(JobScheduler.class).getPendingJob(999));
    }

    @Test
    public void pickedPhotosAreStillStampedAfterTheScreenIsLeft() throws Exception {
        // TestScheduler holds the computation work until triggerActions, which runs after the
        // screen is destroyed, so stamping must not depend on the activity staying alive.
        TestScheduler stamping = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> stamping);
        try {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            ArrayList<Image> picked = new ArrayList<>(Arrays.asList(new Image(paths.get(2))));
            // Request code 3 and the BUNDLE_LIST extra are what HomeFragment takes as a gallery
            // result.
            home.get().getSupportFragmentManager().getFragments().get(0)
                    .onActivityResult(3, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("BUNDLE_LIST", picked));
            home.pause().stop().destroy();
            stamping.triggerActions();
        } finally {
            // Restores the real schedulers even if a step fails.
            RxJavaHooks.reset();
        }
        await(1);
        assertEquals("0001", corners(2));
    }

    @Test
    public void cancelledPickChangesNothing() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.llCapture).performClick();
        // A cancelled result stamps nothing and schedules no job.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0000", corners(0));
        assertNull(home.getSystemService(JobScheduler.class).getPendingJob(999));
    }

    @Test
    public void newCameraPhotoIsStampedWhenAutoStampIsOn() throws Exception {
        PreferenceManager.setColor(Color.RED);
        BroadcastReceiver receiver = camera(media(1));
        // The receiver keeps its broadcast open with goAsync and finishes it only once stamping is
        // done.
        assertTrue(shadowOf(receiver).wentAsync());
        await(1);
        assertTrue(shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().isDone());
        assertEquals(Arrays.asList("0000", "0001"), Arrays.asList(corners(0), corners(1)));
        BufferedImage read = ImageIO.read(new File(paths.get(1)));
        boolean redText = false;
        // Looks in the bottom right quarter for a bright red pixel: red byte above 0xE0 with the
        // top two bits of green and blue both clear.
        for (int x = W / 2; x < W; x++) for (int y = H / 2; y < H; y++) redText |= (read.getRGB(x, y) & 0xFFFFFF) > 0xE00000 && (read.getRGB(x, y) & 0xC0C0) == 0;
        assertTrue(redText);
    }

    @Test
    public void newCameraPhotoIsLeftAsItWasWhenAutoStampIsOff() throws Exception {
        PreferenceManager.setWaterMark(false);
        camera(media(1));
        // With auto-stamp off, the broadcast leaves the photo unchanged and shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("0000", corners(1));
    }

    @Test
    public void broadcastWithoutMediaUriIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // No data, a file URI and a content URI of another authority are all ignored without a
        // toast.
        String[] uris = {null, Uri.fromFile(new File(paths.get(0))).toString(), "content://other/images/0"};
        for (String uri : uris) {
            new CameraReceiver().onReceive(app, new Intent("com.android.camera.NEW_PICTURE", uri == null ? null : Uri.parse(uri)));
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void positionSettingChoosesTheCorner() throws Exception {
        // Position values 1, 2, 3 and 0 put the stamp top left, top right, bottom left and bottom
        // right; photos are rewritten each round while toasts keep adding up, hence await(i + 1).
        int[] positions = {1, 2, 3, 0};
        String[] expected = {"1000", "0100", "0010", "0001"};
        for (int i = 0; i < 4; i++) {
            writePhotos();
            PreferenceManager.setPosition(positions[i]);
            camera(media(0));
            await(i + 1);
            assertEquals(expected[i], corners(0));
        }
    }

    @Test
    public void jobServiceStampsThePickedListHandedOnToIt() throws Exception {
        HomeFragment fragment = (HomeFragment) Robolectric.setupActivity(MainActivity.class)
                .getSupportFragmentManager().getFragments().get(0);
        ArrayList<Image> picked = new ArrayList<>(Arrays.asList(new Image(paths.get(0)), new Image(paths.get(1))));
        // Stamps photos 0 and 1 once, then rewrites them grey so only the job's run can stamp them
        // again.
        fragment.onActivityResult(3, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("BUNDLE_LIST", picked));
        await(2);
        writePhotos();

        JobSchedulerService job = Robolectric.setupService(JobSchedulerService.class);
        // Called with no parameters; the job returns still running and is marked finished only
        // after two more stamps, which land on the same two photos that were picked.
        job.onStartJob(null);
        assertFalse(shadowOf(job).getIsJobFinished());
        await(4);
        assertTrue(shadowOf(job).getIsJobFinished());
        assertEquals(Arrays.asList("0001", "0001", "0000"), Arrays.asList(corners(0), corners(1), corners(2)));
    }
}
