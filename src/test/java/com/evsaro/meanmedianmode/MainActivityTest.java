/*
 * Drives MainActivity under Robolectric the way a user would: type presses its on-screen keys for
 * a string, and done presses the done key and returns the intent it started, or null if none. The
 * tests then check the toolbar titles, the editing keys, the statistics passed to ResultsActivity
 * and shown there, and that empty or malformed input starts nothing, with malformed input also
 * showing an "Illegal input" toast.
 */
package com.evsaro.meanmedianmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Used both to start MainActivity and, in the first test, to ask the package manager which
     * activity answers the launcher.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.evsaro.meanmedianmode");

    /** Starts MainActivity as the launcher does and presses the key of each character of text. */
    private static MainActivity type(String text) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, LAUNCH).setup().get();
        press(activity, text);
        return activity;
    }

    private static void press(MainActivity activity, String text) {
        for (char c : text.toCharArray()) {
            // Every key whose label equals the character is clicked; a character with no matching
            // key is skipped without failing.
            for (Button key : activity.buttons) {
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
    }

    private static Intent done(MainActivity activity) {
        activity.findViewById(R.id.done).performClick();
        // Robolectric records started intents, so null here means the press started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsWithToolbarAsActionBar() {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(LAUNCH, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        MainActivity activity = type("");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Calculator", toolbar.getSubtitle());
        assertEquals("Mean Median Mode", toolbar.getTitle());
        assertEquals("Calculator", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void keysAppendTheirLabelsDelAndAcEdit() {
        MainActivity activity = type("");
        for (Button key : activity.buttons) {
            key.performClick();
        }
        // Clicking every key in list order appends each label once, so this string also fixes the
        // order of buttons.
        assertEquals("0123456789.,-", activity.input.getText().toString());
        activity.findViewById(R.id.del).performClick();
        assertEquals("0123456789.,", activity.input.getText().toString());
        activity.findViewById(R.id.ac).performClick();
        assertEquals("", activity.input.getText().toString());
        // DEL on empty input leaves it empty instead of failing.
        activity.findViewById(R.id.del).performClick();
        assertEquals("", activity.input.getText().toString());
    }

    @Test
    public void doneShowsStatisticsOnResultsScreen() {
        MainActivity activity = type("4,1,2,2");
        Intent intent = done(activity);
        assertEquals(ResultsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.anim.pull_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        // For 4,1,2,2, the sorted values are 1,2,2,4, so the mean is 9/4 = 2.25, the median is
        // (2+2)/2 = 2, the mode is 2 and the range is 4 - 1 = 3, listed in txtIdArray order.
        String[] expected = {"2.25", "2", "2", "3", "1, 2, 2, 4"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) results.findViewById(results.txtIdArray[i])).getText().toString());
        }
    }

    @Test
    public void doneRules() {
        // No value repeats, so there is no mode; on a tie every most frequent value is listed, and
        // empty entries between commas are dropped.
        assertEquals("N/A", done(type("3,1,2")).getStringExtra("txt_mode"));
        assertEquals("1, 2", done(type("1,1,2,2")).getStringExtra("txt_mode"));
        assertEquals("1, 2", done(type("1,,,2")).getStringExtra("txt_dataset"));
        // Set last so the earlier checks run at the default API level; the mode must still come
        // out as 2 when the activity sees API 18.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        assertEquals("2", done(type("2,2,3")).getStringExtra("txt_mode"));
    }

    @Test
    public void doneRefusesIllegalInput() {
        MainActivity activity = type("");
        assertNull(done(activity));
        assertNull(ShadowToast.getLatestToast());

        for (String illegal : new String[] {",1", "1..2,3", "."}) {
            ShadowToast.reset();
            // One activity is reused, so its input is cleared and the toast record reset before
            // each attempt.
            activity.findViewById(R.id.ac).performClick();
            press(activity, illegal);
            assertNull(illegal, done(activity));
            assertEquals(illegal, "Illegal input", ShadowToast.getTextOfLatestToast());
        }
    }
}
