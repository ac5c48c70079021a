package com.selteza.app.searchmedicineprice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import nppa.NppaService;

/**
 * Drives the app as a user does, against the NPPA service stand-in in stubs/.
 */
public class AppDriver {

    static HttpServer service;
    static int port;

    /**
     * Starts the service stand-in once and points WebServiceHelper.SERVICEURL at it.
     */
    public static void startService() throws Exception {
        if (System.getProperty("nppa.service.url") == null) {
            service = NppaService.start(0, Paths.get("stubs/nppa-service/medicines.tsv"));
            port = service.getAddress().getPort();
            System.setProperty("nppa.service.url", "http://127.0.0.1:" + port + "/mobile/nppawebservice.asmx");
        }
    }

    public static void stopService() {
        service.stop(0);
    }

    /**
     * Serves again at the address WebServiceHelper.SERVICEURL already holds.
     */
    public static void restartService() throws Exception {
        service = NppaService.start(port, Paths.get("stubs/nppa-service/medicines.tsv"));
    }

    /**
     * Serves, at the same address, replies whose response element holds no result.
     */
    public static void serveResponsesWithoutResult() throws Exception {
        service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        service.createContext("/", exchange -> {
            String operation = exchange.getRequestHeaders().getFirst("SOAPAction").replaceAll(".*/|\"", "");
            byte[] reply = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + operation
                    + "Response xmlns=\"http://nppaimis.nic.in/mobile/\" /></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        service.start();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /**
     * Lets background work and the main looper run until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static <T extends Activity> T launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens the screen that the activity started last.
     */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return launch(intent);
    }

    /**
     * Taps the grid row at the position, once the grid shows that many rows, and opens the screen
     * it leads to.
     */
    public static <T extends Activity> T tapRow(Activity activity, int gridId, int position) throws Exception {
        GridView grid = activity.findViewById(gridId);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > position);
        shadowOf(grid).performItemClick(position);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    /**
     * Focuses the field, as a user's tap does, and types the text into it.
     */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /**
     * Taps a button of the dialog and lets its listener run.
     */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The view whose text is the given one, for views the code looks up by no id.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
