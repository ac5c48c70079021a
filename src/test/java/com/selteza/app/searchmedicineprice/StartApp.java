/*
 * Launches the app's launcher activity under Robolectric against the local NPPA service and prints
 * the visible screen as text, one line per text view or described view. When the search system
 * property is set it types that text, taps Search, waits for the grid and prints each result row
 * before printing the screen again.
 */
package com.selteza.app.searchmedicineprice;

import static com.selteza.app.searchmedicineprice.AppDriver.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here: Robolectric launches the manifest's launcher activity against the NPPA
 * service stand-in and prints the screen; with -Dsearch=TEXT it then searches for TEXT.
 * Run: mvn -q test -Dtest=StartApp [-Dsearch=TEXT]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        startService();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(launcher);
        print(activity);
        String search = System.getProperty("search");
        if (search != null) {
            type(activity, R.id.UserText, search);
            withText(activity.getWindow().getDecorView(), "Search").performClick();
            GridView grid = activity.findViewById(R.id.grid1);
            waitFor(() -> grid.getAdapter() != null);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Each row is built from the adapter and printed flat; the prefix repeats on every
                // text line of the row.
                print(grid.getAdapter().getView(i, null, grid), "  row " + i + ": ");
            }
            print(activity);
        }
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getTitle() + " (" + activity.getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    static void print(View view, String indent) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint in brackets instead, as a blank search field
            // does.
            System.out.println(indent + view.getClass().getSimpleName() + " "
                    + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            // Children print at the same indent, so the output is a flat list, not a tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + view.getContentDescription());
        }
    }
}
