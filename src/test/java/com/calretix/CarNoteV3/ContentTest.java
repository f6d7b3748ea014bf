/*
 * Checks the calendar screen opened for a car. It loads a page from the assets and adds its markup
 * only once. It answers the page's bridge calls with the days and entries of the chosen car only.
 * An empty day other than today opens AddItem, and entries can be edited or deleted from the page,
 * which is told which day to show afterwards. The last case follows the ad banners through the
 * life of each screen, including one whose banner is null.
 */
package com.calretix.CarNoteV3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

public class ContentTest extends AppTest {

    @Test
    public void calendarLoadsThePageAndAnswersTheBridge() throws Exception {
        addCar("Sedan");
        int truck = addCar("Truck");
        entry(truck, day(2026, 3, 10), "dYN", "Y", "distance", 120);
        entry(truck, day(2026, 3, 10), "oYN", "Y", "oil", "45.50", "memo", "It's\nfull");
        entry(truck, day(2026, 3, 21), "rYN", "Y", "repair", 300);
        entry(truck, day(2026, 4, 10), "eYN", "Y", "etc", 5);
        // A row for car 1, the Sedan, that must stay out of the Truck's answers.
        entry(1, day(2026, 3, 11), "dYN", "Y", "distance", 7);

        // Position 1 is the Truck, the second car by _id.
        Content content = calendar(1);
        assertEquals("Truck", text(content, R.id.textTitle));
        WebView page = content.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/a.html", shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/a.html");
        // A second page-finished event must not write the markup again: one document.write and one
        // initJs in all.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/a.html");
        assertEquals(1, sent("javascript:document.write(\"").size());
        assertTrue(sent("javascript:document.write(\"").get(0).contains(CSS.getH()));
        assertTrue(sent("javascript:document.write(\"").get(0).contains("function setDetail("));
        assertEquals(1, sent("javascript:initJs();").size());

        bridge(content, "getCarNoteMemoList", 2026, 3);
        // One call for each March entry of the Truck: two on the 10th and one on the 21st, which
        // comes third. The April row and the Sedan's row on the 11th are left out.
        assertEquals(3, sent("javascript:setDivDays(").size());
        assertTrue(sent("javascript:setDivDays(").get(2).contains("'21'"));

        bridge(content, "getCarNoteMemo", 2026, 3, 10);
        // Two entries on the 10th give two setDetail calls. "45.50" arrives as '45.5', and the
        // apostrophe and line break are made safe for the script string.
        assertEquals(2, sent("javascript:setDetail(").size());
        assertTrue(sent("javascript:setDetail(").get(1).contains("'45.5'"));
        assertTrue(sent("javascript:setDetail(").get(1).contains("'It\\'s<br>full'"));
        // A day with entries shows them and opens no screen.
        assertNull(shadowOf(content).getNextStartedActivity());

        bridge(content, "setValue", "view", "month");
        assertEquals("month", bridge(content, "getValue", "view"));
        // An unknown key gives an empty string, not null.
        assertEquals("", bridge(content, "getValue", "never"));

        // The bridge leaves the database that the screen's handlers read open.
        SQLiteDatabase shared = Content.mDBHelper.getWritableDatabase();
        bridge(content, "setValue", "view", "week");
        // The helper hands back its open database, so this shows that the bridge call did not
        // close it.
        assertTrue(shared.isOpen());
        // A link to an outside site is not loaded into the page that holds the bridge.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/"));
        // The outside link was handled away from the page, so no https URL was sent to it.
        assertTrue(sent("https:").isEmpty());
    }

    @Test
    public void emptyDayOpensTheAddScreenExceptToday() throws Exception {
        addCar("Sedan");
        Content content = calendar(0);
        Calendar today = Calendar.getInstance();

        bridge(content, "getCarNoteMemo", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // Today's empty day opens nothing, while another empty day opens AddItem.
        assertNull(shadowOf(content).getNextStartedActivity());

        bridge(content, "getCarNoteMemo", 2026, 2, 3);
        assertEquals(AddItem.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editAnEntryFromThePage() throws Exception {
        int car = addCar("Sedan");
        long id = entry(car, day(2026, 3, 10), "oYN", "Y", "oil", 50, "memo", "tank");
        Content content = calendar(0);

        // The page passes the entry's _id as an int.
        bridge(content, "modify", (int) id);
        AddItem edit = next(content, AddItem.class);
        // The ticked sections follow the entry's flags: oYN is Y and dYN is N.
        assertTrue(((CheckBox) edit.findViewById(R.id.checkBox2)).isChecked());
        assertFalse(((CheckBox) edit.findViewById(R.id.checkBox1)).isChecked());
        assertEquals("50", text(edit, R.id.oil));
        assertEquals("tank", text(edit, R.id.memo));
        type(edit, R.id.oil, "62.5");
        click(edit, R.id.button1);

        assertEquals("62.5", query("select oil from CarNoteMemo where _id = ?", "" + id));
        // Still one row, so saving an edited entry updates it rather than adding a new one.
        assertEquals("1", query("select count(*) from CarNoteMemo"));
        assertEquals("javascript:setSelectDay( parseInt( 2026) , parseInt(3) ,  parseInt(10)  );", js.get(js.size() - 1));
    }

    @Test
    public void deleteAnEntryAfterTheQuestion() throws Exception {
        int car = addCar("Sedan");
        long id = entry(car, day(2026, 3, 10), "oYN", "Y", "oil", 50);
        entry(car, day(2026, 3, 11), "oYN", "Y", "oil", 20);
        Content content = calendar(0);
        bridge(content, "modify", (int) id);
        AddItem edit = next(content, AddItem.class);

        // button2 deletes, and it asks first.
        click(edit, R.id.button2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this entry?", shadowOf(ask).getMessage().toString());
        ok(ask);

        assertEquals("1", query("select count(*) from CarNoteMemo"));
        assertNull(query("select _id from CarNoteMemo where _id = ?", "" + id));
        // After a delete, the page is told to refresh its day.
        assertEquals("javascript:setDDClick();", js.get(js.size() - 1));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void bannersFollowTheScreens() throws Exception {
        addCar("Sedan");
        CarList list = start();
        shadowOf(cars(list)).performItemClick(0);
        Intent toContent = shadowOf(list).getNextStartedActivity();
        // The controller is kept so the screen can be taken through its life up to destroy.
        ActivityController<Content> content = Robolectric.buildActivity(Content.class, toContent).setup();
        assertNotNull(banner(content.get()));
        click(content.get(), R.id.buttonSt);
        Stat stat = next(content.get(), Stat.class);
        assertNotNull(banner(stat));
        // Takes the banner through pause, resume and destroy via the screen's own lifecycle.
        content.pause().resume().pause().stop().destroy();

        ActivityController<AddItem> add = Robolectric.buildActivity(AddItem.class).setup();
        // AddItem has no banner, and its lifecycle must run with a null one; AdAdmob's methods
        // skip null.
        assertNull(banner(add.get()));
        add.pause().resume().pause().stop().destroy();
    }

    static AdView banner(Object screen) throws Exception {
        // Reads the screen's private adView field; getDeclaredField throws if the class lacks one.
        Field f = screen.getClass().getDeclaredField("adView");
        f.setAccessible(true);
        return (AdView) f.get(screen);
    }
}
