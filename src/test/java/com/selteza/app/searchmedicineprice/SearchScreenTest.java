package com.selteza.app.searchmedicineprice;

import static com.selteza.app.searchmedicineprice.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selteza.app.searchmedicineprice.ui.SearchMedicine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    @Before
    public void setUp() throws Exception {
        startService();
    }

    SearchMedicine start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selteza.app.searchmedicineprice");
        return launch(launcher);
    }

    @Test
    public void launcherOpensTheSearchScreen() throws Exception {
        SearchMedicine activity = start();
        assertTrue(activity.findViewById(R.id.UserText) instanceof EditText);
        assertNotNull(activity.findViewById(R.id.button1));
        assertTrue(activity.findViewById(R.id.grid1) instanceof GridView);
        assertNotNull(withText(activity.getWindow().getDecorView(), "Search"));
    }

    @Test
    public void searchFillsTheGrid() throws Exception {
        SearchMedicine activity = start();
        type(activity, R.id.UserText, "paracetamol");
        withText(activity.getWindow().getDecorView(), "Search").performClick();
        GridView grid = activity.findViewById(R.id.grid1);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());
    }
}
