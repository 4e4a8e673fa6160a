/*
 * Robolectric tests of the home screen: it shows the saved first and second stamp lines and the
 * logo, refreshes them on resume, saves the auto-stamp switch, validates the name dialog and
 * reaches the logo picker. Each test starts from Robolectric's fresh application, so preferences
 * begin unset.
 */
package com.quarodor.shoton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.quarodor.shoton.activity.IconActivity;
import com.quarodor.shoton.activity.MainActivity;
import com.quarodor.shoton.utils.PreferenceManager;
import com.quarodor.shoton.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Compares pixels rather than drawable identity: decodes the resource anew and checks sameAs
     * against the view's bitmap, so the cast fails if the view holds any other kind of drawable.
     */
    static boolean shows(ImageView view, int resId) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(view.getResources(), resId));
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSavedLinesAndLogoAndRefreshesOnResume() {
        PreferenceManager.setTextLine1("Vivo NEX");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("Vivo NEX", text(main, R.id.tvShotOn));
        // With no second line saved, the name row falls back to this placeholder and the logo to
        // the one_plus mipmap.
        assertEquals("Your Name", text(main, R.id.tvName));
        assertTrue(shows(main.findViewById(R.id.ivLogo), R.mipmap.one_plus));

        // Saved after the screen is up, so only the pause and resume below can make them appear.
        PreferenceManager.setTextLine1("Poco F1");
        PreferenceManager.setTextLine2("Ann");
        PreferenceManager.setIcon(R.mipmap.lg_logo);
        controller.pause().resume();
        assertEquals("Poco F1", text(main, R.id.tvShotOn));
        assertEquals("Ann", text(main, R.id.tvName));
        assertTrue(shows(main.findViewById(R.id.ivLogo), R.mipmap.lg_logo));
    }

    @Test
    public void switchShowsAndSavesAutoStamp() {
        PreferenceManager.setWaterMark(false);
        Switch toggle = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.switchWaterMark);
        assertFalse(toggle.isChecked());
        // Each click flips the switch and writes the new state straight to PreferenceManager.
        toggle.performClick();
        assertTrue(PreferenceManager.isWaterMark());
        toggle.performClick();
        assertFalse(PreferenceManager.isWaterMark());
    }

    @Test
    public void nameDialogSavesNonEmptyNameOnly() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.llName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Shot on By Name", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        EditText name = dialog.findViewById(R.id.etName);
        assertEquals("", name.getText().toString());

        // An empty name is refused with a toast and the dialog stays open; only a non-empty name
        // closes it and updates both the preference and the home label.
        dialog.findViewById(R.id.tvSave).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        name.setText("Ann");
        dialog.findViewById(R.id.tvSave).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Ann", PreferenceManager.getTextLine2());
        assertEquals("Ann", text(main, R.id.tvName));
    }

    @Test
    public void logoRowPicksLogoShownThereAndAtHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.llLogo).performClick();
        // MainActivity only records the intent it starts; building IconActivity from that intent
        // mirrors the real launch.
        IconActivity icons = Robolectric.buildActivity(IconActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        RecyclerView grid = icons.findViewById(R.id.rcIcons);
        assertEquals(21, grid.getAdapter().getItemCount());
        // A nonzero first-cell height proves the grid really laid its cells out.
        assertTrue(grid.getChildAt(0).getHeight() > 0);

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Position 2 in Utils.getIcon is the logo of the tapped cell; it must be stored, previewed
        // in the picker and shown at home after resume.
        int logo = Utils.getIcon().get(2);
        assertEquals(logo, PreferenceManager.getIcon());
        assertTrue(shows(icons.findViewById(R.id.ivSelected), logo));
        controller.pause().resume();
        assertTrue(shows(controller.get().findViewById(R.id.ivLogo), logo));
    }
}
