/*
 * Robolectric tests of the stamp-setting screens: WaterMarkSizeActivity opened with each "title"
 * extra, from the home and advanced rows or directly. They check the rows each list shows, which
 * row carries the check mark, what a tap saves, the add-model menu and dialog, the colour panel
 * and picker, and the fab that shows an interstitial ad before going home when online, or goes
 * home at once when offline.
 */
package com.quarodor.shoton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.quarodor.shoton.activity.AdvancedActivity;
import com.quarodor.shoton.activity.MainActivity;
import com.quarodor.shoton.activity.WaterMarkSizeActivity;
import com.quarodor.shoton.utils.Constant;
import com.quarodor.shoton.utils.PreferenceManager;
import com.quarodor.shoton.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A tall screen so every row of the longest list is laid out; row() reads view holders and would
 * get null for rows off screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SettingsScreensTest {

    private WaterMarkSizeActivity open(Intent intent) {
        return Robolectric.buildActivity(WaterMarkSizeActivity.class, intent).setup().get();
    }

    private WaterMarkSizeActivity open(String title) {
        return open(new Intent().putExtra("title", title));
    }

    /**
     * Clicks a row and returns the intent it started; the shadow only records it, so the caller
     * launches it.
     */
    private Intent started(Activity from, int rowId) {
        from.findViewById(rowId).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    private RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rcSizes);
    }

    private View row(Activity screen, int i) {
        return list(screen).findViewHolderForAdapterPosition(i).itemView;
    }

    private TextView label(Activity screen, int i) {
        return row(screen, i).findViewById(R.id.tvName);
    }

    /**
     * Indices of rows whose ivCheck is visible, in order.
     */
    private List<Integer> checked(Activity screen) {
        List<Integer> rows = new ArrayList<>();
        for (int r = 0; r < list(screen).getAdapter().getItemCount(); r++) {
            if (row(screen, r).findViewById(R.id.ivCheck).getVisibility() == View.VISIBLE) rows.add(r);
        }
        return rows;
    }

    /**
     * Idles the main looper after the click so updates posted by the tap run before the marks are
     * read.
     */
    private List<Integer> tap(Activity screen, int i) {
        row(screen, i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return checked(screen);
    }

    private String title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void shotOnRowListsModelsAndTapSavesLine1() {
        PreferenceManager.setTextLine1("Poco F1");
        // Reached from the home Shot On row; the saved first line is the checked row, and tapping
        // row 0 saves that row's built-in model name as the first line.
        WaterMarkSizeActivity screen = open(started(Robolectric.setupActivity(MainActivity.class), R.id.llShotOn));
        assertEquals("Shot On", title(screen));
        assertEquals(Utils.getShotOn().size(), list(screen).getAdapter().getItemCount());
        assertEquals(Arrays.asList(Utils.getShotOn().indexOf("Poco F1")), checked(screen));
        assertEquals(Arrays.asList(0), tap(screen, 0));
        assertEquals("MI note 5 pro", PreferenceManager.getTextLine1());
    }

    @Test
    public void addMenuOnShotOnScreenAppendsModelAndSelectsIt() {
        // The add action appears only on the model screen, not on the size screen.
        assertNull(((Toolbar) open(Constant.STAMP_SIZE).findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings));
        PreferenceManager.setModels("Old Cam");
        WaterMarkSizeActivity screen = open(Constant.SHOAT_ON_NAME);
        assertNotNull(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings));
        // An empty name is refused with a toast and leaves the dialog open.
        shadowOf(screen).clickMenuItem(R.id.action_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSave).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.etName)).setText("My Cam");
        // Saving a name appends it to the stored JSON array, makes it the first line and puts it
        // at the top of the list, pushing the older model to row 1, with the check on row 0.
        dialog.findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[\"Old Cam\",\"My Cam\"]", PreferenceManager.getModels());
        assertEquals("My Cam", PreferenceManager.getTextLine1());
        assertEquals("My Cam", label(screen, 0).getText().toString());
        assertEquals("Old Cam", label(screen, 1).getText().toString());
        assertEquals(Arrays.asList(0), checked(screen));
    }

    @Test
    public void advancedRowsOpenTheirSettingScreensAndUpCloses() {
        AdvancedActivity advanced = Robolectric.buildActivity(AdvancedActivity.class,
                started(Robolectric.setupActivity(MainActivity.class), R.id.llAdvance)).setup().get();
        // Each advanced row must open its setting with the matching toolbar title.
        int[] rows = {R.id.tvSize, R.id.tvPosition, R.id.tvFont, R.id.tvColor};
        String[] titles = {"Stamp Size", "Stamp Position", "Font Style", "Font Colors"};
        for (int i = 0; i < 4; i++) {
            WaterMarkSizeActivity screen = open(started(advanced, rows[i]));
            assertEquals(titles[i], title(screen));
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            // The toolbar's ImageButton child is taken as its up control; clicking it must finish
            // the screen.
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                if (toolbar.getChildAt(c) instanceof android.widget.ImageButton) toolbar.getChildAt(c).performClick();
            }
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void stampSizeRowsSaveTextSize() {
        WaterMarkSizeActivity screen = open(Constant.STAMP_SIZE);
        // Nine size rows with row 1 checked by default; tapping row 4 stores text size 50.
        assertEquals(9, list(screen).getAdapter().getItemCount());
        assertEquals("Small", label(screen, 0).getText().toString());
        assertEquals("XXXXXX Large", label(screen, 8).getText().toString());
        assertEquals(Arrays.asList(1), checked(screen));
        assertEquals(Arrays.asList(4), tap(screen, 4));
        assertEquals(50, PreferenceManager.getTextSize());
    }

    @Test
    public void stampPositionRowsSaveCorner() {
        WaterMarkSizeActivity screen = open(Constant.STAMP_POSITION);
        // Four corners with row 3 checked by default; row 0 stores position 1.
        assertEquals(4, list(screen).getAdapter().getItemCount());
        assertEquals(Arrays.asList(3), checked(screen));
        assertEquals(Arrays.asList(0), tap(screen, 0));
        assertEquals(1, PreferenceManager.getPosition());
    }

    @Test
    public void fontRowsShowOwnTypefaceAndSaveFontFile() {
        WaterMarkSizeActivity screen = open(Constant.STAMP_FONT);
        // Thirteen fonts; each label is drawn in its own typeface, so the first differs from both
        // the default and the second, and tapping row 8 stores its label with an otf extension.
        assertEquals(13, list(screen).getAdapter().getItemCount());
        assertEquals("Helvetica Neue", label(screen, 8).getText().toString());
        Typeface first = label(screen, 0).getTypeface();
        assertTrue(first != Typeface.DEFAULT && first != label(screen, 1).getTypeface());
        assertEquals(Arrays.asList(8), tap(screen, 8));
        assertEquals("Helvetica Neue.otf", PreferenceManager.getFontPath());
    }

    private int swatch(Activity screen) {
        // Reads the colour of the swatch's background, which must be a plain ColorDrawable.
        return ((ColorDrawable) screen.findViewById(R.id.ivSelectedColor).getBackground()).getColor();
    }

    @Test
    public void fontColorsPanelSavesPaletteAndPickerColors() {
        PreferenceManager.setColor(Color.BLUE);
        WaterMarkSizeActivity screen = open(Constant.FONT_COLOR);
        // The colour screen hides the list and shows the palette panel, with the swatch starting
        // from the saved colour.
        assertEquals(View.GONE, list(screen).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llFontColor).getVisibility());
        assertEquals(Color.BLUE, swatch(screen));

        // The second cell of the first palette row is black; picking it saves and shows black.
        ViewGroup palette = screen.findViewById(R.id.palette);
        ((ViewGroup) palette.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, PreferenceManager.getColor());
        assertEquals(Color.BLACK, swatch(screen));

        screen.findViewById(R.id.ivPickMore).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Root of the picker dialog's content: child 2 is a SeekBar and child 4 confirms; with the
        // bar at 128, confirming saves and shows rgb(255, 128, 0) and closes the dialog.
        ViewGroup panel = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) panel.getChildAt(2)).setProgress(128);
        panel.getChildAt(4).performClick();
        assertEquals(Color.rgb(255, 128, 0), PreferenceManager.getColor());
        assertEquals(Color.rgb(255, 128, 0), swatch(screen));
        assertFalse(picker.isShowing());
    }

    @Test
    public void fabShowsAdThenOpensHomeOnlineAndAtOnceOffline() {
        WaterMarkSizeActivity screen = open(Constant.STAMP_SIZE);
        // An AdView is placed in the banner container when the screen opens; idling lets the
        // interstitial finish loading before the fab is tapped.
        assertTrue(((ViewGroup) screen.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        shadowOf(Looper.getMainLooper()).idle();
        // Online, the fab shows a waiting dialog and starts nothing until the looper runs; then
        // the dialog closes and MainActivity starts exactly once.
        screen.findViewById(R.id.fab).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With no mobile or wifi network, the fab starts MainActivity straight away with no idle
        // needed.
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        screen.findViewById(R.id.fab).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fabTappedBeforeThePreloadOrWithNoAdStillOpensHome() {
        // Runs twice: once with the ad filled but the fab tapped before the preload has run, once
        // with noFill making the ad request fail.
        for (boolean noFill : new boolean[]{false, true}) {
            InterstitialAd.noFill = noFill;
            WaterMarkSizeActivity screen = open(Constant.STAMP_SIZE);
            screen.findViewById(R.id.fab).performClick();
            Dialog waiting = ShadowDialog.getLatestDialog();
            // Runs at most 20 queued tasks one by one, stopping once the looper is idle.
            for (int i = 0; i < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
            // Reset before asserting, so a failure cannot leave the static flag set for later
            // tests.
            InterstitialAd.noFill = false;
            assertFalse(waiting.isShowing());
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
