/*
 * Robolectric checks of the helpers beneath the screens: how PreferenceManager stores added models
 * as a JSON array and how Utils.getShotOn merges them, which row WatermarkSizeAdapter marks for
 * each setting type, and the behaviour of NDSpinner, SquareLayout, ZoomOutPageTransformer,
 * CheckPermission and the small Utils functions.
 */
package com.quarodor.shoton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.quarodor.shoton.adapter.WatermarkSizeAdapter;
import com.quarodor.shoton.utils.CheckPermission;
import com.quarodor.shoton.utils.NDSpinner;
import com.quarodor.shoton.utils.PreferenceManager;
import com.quarodor.shoton.utils.SquareLayout;
import com.quarodor.shoton.utils.Utils;
import com.quarodor.shoton.utils.ZoomOutPageTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The rules the jobs rest on: stored models, check marks, the small views and the helpers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The application whose preferences PreferenceManager reads, so the test can overwrite a
     * stored value directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void modelsStartEmptyAppendAndGiveEmptyTextWhenNotJson() {
        // With no model added yet, the stored value reads back as an empty JSON array.
        assertEquals("[]", PreferenceManager.getModels());
        PreferenceManager.setModels("A");
        PreferenceManager.setModels("B");
        assertEquals("[\"A\",\"B\"]", PreferenceManager.getModels());
        // getShotOn lists added models first, newest first, ahead of the built-in names.
        assertEquals(Arrays.asList("B", "A", "MI note 5 pro"), Utils.getShotOn().subList(0, 3));

        // Overwrites the stored array with text that is not JSON: getModels then yields an empty
        // string, setModels leaves it so, and getShotOn drops back to the built-in list alone.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("add_model_name", "not json").commit();
        assertEquals("", PreferenceManager.getModels());
        PreferenceManager.setModels("C");
        assertEquals("", PreferenceManager.getModels());
        assertEquals("MI note 5 pro", Utils.getShotOn().get(0));
    }

    /**
     * Binds every position into a new holder, parented on a bare FrameLayout, and returns the
     * positions whose ivCheck is visible.
     */
    private List<Integer> checkedRows(int type) {
        WatermarkSizeAdapter adapter = new WatermarkSizeAdapter(type);
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            WatermarkSizeAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
            adapter.onBindViewHolder(holder, i);
            if (holder.itemView.findViewById(R.id.ivCheck).getVisibility() == View.VISIBLE) rows.add(i);
        }
        return rows;
    }

    @Test
    public void adapterChecksTheSavedValueOfEachType() {
        PreferenceManager.setTextSize(30);
        PreferenceManager.setPosition(2);
        PreferenceManager.setFontPath("Caliby.ttf");
        PreferenceManager.setTextLine1("Oppo F9");
        // With these four values saved, type 1 checks row 2, type 2 row 1, type 3 row 4 and type 4
        // the saved model's index in getShotOn; type 5 has no rows at all.
        assertEquals(Arrays.asList(2), checkedRows(1));
        assertEquals(Arrays.asList(1), checkedRows(2));
        assertEquals(Arrays.asList(4), checkedRows(3));
        assertEquals(Arrays.asList(Utils.getShotOn().indexOf("Oppo F9")), checkedRows(4));
        assertEquals(0, new WatermarkSizeAdapter(5).getItemCount());

        // Size 25 and position 0 match no row of types 1 and 2, so neither list shows a check.
        PreferenceManager.setTextSize(25);
        PreferenceManager.setPosition(0);
        assertEquals(Arrays.asList(), checkedRows(1));
        assertEquals(Arrays.asList(), checkedRows(2));
    }

    @Test
    public void spinnerCallsBackOnRepeatedSelection() {
        // NDSpinner reports a selection even when the same position is chosen again, which a plain
        // Spinner skips.
        NDSpinner spinner = new NDSpinner(app);
        spinner.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        final List<Integer> calls = new ArrayList<>();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calls.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The first selection's callback may be posted; idling flushes it so before counts only
        // settled calls.
        spinner.setSelection(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        int before = calls.size();
        // Reselecting position 0 without animation fires exactly one synchronous callback with
        // position 0; the one-argument form must fire at least one more.
        spinner.setSelection(0, false);
        assertEquals(before + 1, calls.size());
        assertEquals(0, (int) calls.get(before));
        spinner.setSelection(0);
        assertTrue(calls.size() > before + 1);
    }

    @Test
    public void squareLayoutTakesTheSmallerSide() {
        SquareLayout square = new SquareLayout(app);
        // Exactly 1080 by 800 measures as an 800 square, and 500 by 900 as 500: the smaller side
        // wins.
        square.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        assertEquals(800, square.getMeasuredWidth());
        assertEquals(800, square.getMeasuredHeight());
        square.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY));
        assertEquals(500, square.getMeasuredHeight());
    }

    @Test
    public void pagesShrinkAndFadeInsideAndHideOutside() {
        View page = new View(app);
        ZoomOutPageTransformer transformer = new ZoomOutPageTransformer();
        // Each row is position, expected scale, expected alpha: 0.05 gives 0.95 and 0.75, while
        // -0.5 and 1 both give the floor of 0.9 and 0.5.
        float[][] cases = {{0, 1, 1}, {0.05f, 0.95f, 0.75f}, {-0.5f, 0.9f, 0.5f}, {1, 0.9f, 0.5f}};
        for (float[] c : cases) {
            transformer.transformPage(page, c[0]);
            assertEquals(c[1], page.getScaleX(), 1e-4);
            assertEquals(c[2], page.getAlpha(), 1e-4);
        }
        // Beyond one page on either side the page is hidden; resetting at 0 first proves position
        // 2 sets alpha to 0 rather than leaving an old value.
        transformer.transformPage(page, -1.5f);
        assertEquals(0, page.getAlpha(), 0);
        transformer.transformPage(page, 0);
        transformer.transformPage(page, 2);
        assertEquals(0, page.getAlpha(), 0);
    }

    @Test
    public void permissionChecksAnswerTrueWhileMissing() {
        // Both checks answer true while the permission is missing, which is when MainActivity asks
        // for it; granting write storage and camera turns them false.
        assertTrue(CheckPermission.isStorage(app));
        assertTrue(CheckPermission.isCamera(app));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertFalse(CheckPermission.isStorage(app));
        assertFalse(CheckPermission.isCamera(app));
    }

    @Test
    public void plainHelpers() {
        assertTrue(Utils.isValidEmailAddress("ann.lee@mail.example.com"));
        assertFalse(Utils.isValidEmailAddress("ann@mail"));
        // Parses month/day/year: Date's month is zero-based and its year counts from 1900; another
        // pattern gives null.
        Date date = Utils.StringToDate("03/15/2020");
        assertEquals(Arrays.asList(2020 - 1900, 2, 15), Arrays.asList(date.getYear(), date.getMonth(), date.getDate()));
        assertNull(Utils.StringToDate("15-01-2020"));
        // Only the first ten digits are formatted, as groups of 3, 3 and 4; the rest are dropped.
        assertEquals("555-123-4567", Utils.formatNumbersAsCode("5551234567890"));
        // Text that can't be read as a date, and null, both give "Just Now"; an unknown drawable
        // name gives 0.
        assertEquals("Just Now", Utils.getDate("yesterday"));
        assertEquals("Just Now", Utils.getDate(null));
        assertEquals(0, Utils.getImage("no_such_image", app));
    }
}
