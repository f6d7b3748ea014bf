/*
 * Base class for the screen tests. Before each test it puts back Common's static values, clears
 * the recorded WebView URLs and opens the database through the same helper class the screens use.
 * It closes the database after each test. Its helpers seed cars and entries, and start screens the
 * way the app links them, by building the activity from the intent the previous screen last
 * started. They also click, type and confirm dialogs, then run the main looper so posted work is
 * done before the test checks anything.
 */
package com.calretix.CarNoteV3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Starts the screens as the app joins them, and seeds and reads the database. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.RecordingWebView.class)
public abstract class AppTest {
    /** Every URL sent to a WebView, in order (Robolectric's own shadow keeps only the last). */
    static final List<String> js = new ArrayList<>();

    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        @Implementation
        protected void loadUrl(String url) {
            // js is static because the shadow has no link to the test object; reset clears it for
            // each test.
            js.add(url);
            super.loadUrl(url);
        }
    }

    MyDBHelper helper;
    SQLiteDatabase db;

    @Before
    public void reset() {
        // Common's fields are static and outlive a single test. Without this, the car chosen in
        // one test would leak into the next.
        Common.pid = 0;
        Common.sTitle = "";
        Common.hiddenYN = "N";
        Common.sY = Common.sM = Common.sD = -1;
        js.clear();
        // Same name and version as the screens use, so rows seeded here are the rows they read.
        helper = new MyDBHelper(RuntimeEnvironment.getApplication(), MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        db = helper.getWritableDatabase();
    }

    @After
    public void closeDb() {
        db.close();
    }

    int addCar(String name) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        // insert returns the new row id as a long; it is cast to int to match Common.pid and the
        // bridge's id.
        return (int) db.insert("eonCarList", null, v);
    }

    /** An entry with every section off and every amount empty, but for the given columns. */
    long entry(int pid, Calendar day, Object... columnsAndValues) {
        ContentValues v = new ContentValues();
        v.put("pid", pid);
        v.put("yy", day.get(Calendar.YEAR));
        // Calendar months count from 0, while the mm column holds 1 to 12.
        v.put("mm", day.get(Calendar.MONTH) + 1);
        v.put("dd", day.get(Calendar.DAY_OF_MONTH));
        // The default time is 9:00, which StatTest's CSV expects as "9:0".
        v.put("hh", 9);
        v.put("mi", 0);
        for (String f : new String[]{"dYN", "oYN", "rYN", "eYN"}) v.put(f, "N");
        for (String f : new String[]{"distance", "oil", "repair", "etc", "oilShop", "repairShop", "memo", "f1", "f2"}) v.put(f, "");
        // Arguments come in name/value pairs. Each value goes in as text, and a later put replaces
        // the default under the same name, so passing "hh", 17 overrides the 9. An odd count
        // leaves the last name without a value and throws.
        for (int i = 0; i < columnsAndValues.length; i += 2) v.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        return db.insert("CarNoteMemo", null, v);
    }

    static Calendar day(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        // m counts from 1, so day(2026, 3, 10) is March 10. The time of day is kept from now.
        c.set(y, m - 1, d);
        return c;
    }

    static Calendar daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        // A negative count goes back in time, so -1 is yesterday.
        c.add(Calendar.DATE, days);
        return c;
    }

    /**
     * Returns the first column of the first row as text, or null when there are no rows.
     */
    String query(String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        String value = c.moveToNext() ? c.getString(0) : null;
        c.close();
        return value;
    }

    static void idle() {
        // Runs the tasks posted to the main thread, so listeners and posted script calls have
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the next started intent off the queue, so a later call gets the one started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the intent so its extras reach the screen; setup runs create, start and
        // resume.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static CarList start() {
        CarList list = Robolectric.buildActivity(CarList.class).setup().get();
        idle();
        return list;
    }

    static ListView cars(CarList list) {
        return list.findViewById(R.id.listCars);
    }

    static List<String> names(CarList list) {
        List<String> names = new ArrayList<>();
        // Column 1 is the name in CarList's query.
        for (int i = 0; i < cars(list).getCount(); i++) names.add(((Cursor) cars(list).getItemAtPosition(i)).getString(1));
        return names;
    }

    /** Taps the car at position in the list and returns the calendar it opens. */
    static Content calendar(int position) {
        CarList list = start();
        // Goes through the list's own click listener, as a tap would.
        shadowOf(cars(list)).performItemClick(position);
        return next(list, Content.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the view's text watchers; idle then runs anything they posted.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void ok(AlertDialog dialog) {
        // The positive button is the one that accepts the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Calls the page's bridge "android" as the page's script does, then runs what it posts. */
    static Object bridge(Content content, String method, Object... args) throws Exception {
        // The object the screen registered under the name "android" for the page's script.
        Object android = shadowOf((WebView) content.findViewById(R.id.webView1)).getJavascriptInterface("android");
        // Methods are matched by name only, and the first declared match is called. The arguments
        // must fit its parameter types after boxing.
        for (Method m : android.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                Object result = m.invoke(android, args);
                idle();
                return result;
            }
        }
        // Fails with the method name when the bridge has no such method.
        throw new AssertionError(method);
    }

    /**
     * Keeps the recorded URLs that start with prefix, in the order they were sent.
     */
    static List<String> sent(String prefix) {
        List<String> calls = new ArrayList<>();
        for (String url : js) if (url.startsWith(prefix)) calls.add(url);
        return calls;
    }
}
