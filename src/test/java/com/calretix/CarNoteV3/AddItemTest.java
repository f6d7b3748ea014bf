/*
 * Drives the add-entry screen through its views. One case adds an entry reached from a car's
 * calendar, using the time and date pickers, the suggested start distance and the save button.
 * Another checks that the trip and end distances are worked out from each other. The last checks
 * the order in which saving names a missing value. Results are read back from CarNoteMemo or from
 * the toasts.
 */
package com.calretix.CarNoteV3;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddItemTest extends AppTest {

    @Test
    public void addAnEntryOnTheChosenDay() throws Exception {
        // Only the Sedan's Jan 5 row can supply 12000: the later Jan 9 row has an empty f2, and
        // the Truck row belongs to another car.
        int car = addCar("Sedan");
        entry(car, day(2026, 1, 5), "dYN", "Y", "distance", 300, "f1", 11700, "f2", 12000);
        entry(car, day(2026, 1, 9), "oYN", "Y", "oil", 40);
        entry(addCar("Truck"), day(2026, 1, 9), "dYN", "Y", "distance", 1, "f1", 1, "f2", 2);
        Content content = calendar(0);
        // An empty day other than today opens the add screen, as ContentTest also expects.
        bridge(content, "getCarNoteMemo", 2026, 3, 15);
        AddItem add = next(content, AddItem.class);
        assertEquals("Mar 15, 2026", text(add, R.id.textView11));
        // button2 deletes an entry, so it is gone for a new one.
        assertEquals(View.GONE, add.findViewById(R.id.button2).getVisibility());

        click(add, R.id.textView22);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        ok(time);
        click(add, R.id.textView11);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 2 is March and the day moves from the 15th to
        // the 16th.
        date.updateDate(2026, 2, 16);
        ok(date);
        assertEquals("Mar 16, 2026", text(add, R.id.textView11));

        click(add, R.id.checkBox1);
        assertEquals(View.VISIBLE, add.findViewById(R.id.linearLayout011).getVisibility());
        assertEquals("12000", text(add, R.id.distance1));
        // End 12350 minus start 12000 gives the trip of 350.
        type(add, R.id.distance2, "12350");
        assertEquals("350", text(add, R.id.distance));
        click(add, R.id.checkBox2);
        // A decimal comma is stored as a point, so the sums and the edit screen read all of it.
        type(add, R.id.oil, "55,5");
        click(add, R.id.button1);

        // Date parts are stored unpadded, rYN stays N because the repair section was not ticked,
        // and "55,5" is stored as 55.5.
        assertEquals("2026-3-16 8:30 Y N 350 55.5 12000 12350",
                query("select yy||'-'||mm||'-'||dd||' '||hh||':'||mi||' '||dYN||' '||rYN||' '||distance||' '||oil||' '||f1||' '||f2"
                        + " from CarNoteMemo where pid = ? and dd = 16", "" + car));
        // After saving, the calendar is told to select the saved day, and that is the last URL
        // sent.
        assertEquals("javascript:setSelectDay( parseInt( 2026) , parseInt(3) ,  parseInt(16)  );", js.get(js.size() - 1));
        assertTrue(add.isFinishing());
    }

    @Test
    public void tripAndEndDistanceWorkEachOtherOut() {
        // Built directly rather than from a calendar, so Common still holds reset's values and no
        // start distance is suggested.
        AddItem add = Robolectric.buildActivity(AddItem.class).setup().get();
        click(add, R.id.checkBox1);

        // No start distance: neither is worked out.
        type(add, R.id.distance, "350");
        assertEquals("", text(add, R.id.distance2));

        // Decimal comma in start and trip.
        type(add, R.id.distance1, "100");
        type(add, R.id.distance, "5,5");
        // 100 + 5.5 = 105.5, and then 110.25 − 100 = 10.25 for the trip.
        assertEquals("105.5", text(add, R.id.distance2));
        type(add, R.id.distance2, "110,25");
        assertEquals("10.25", text(add, R.id.distance));

        // Half-typed numbers count as 0 and change nothing.
        type(add, R.id.distance2, "-");
        // With "-" as the end, the trip is left at 10.25. With "." as the trip, the end keeps the
        // "-" typed into it.
        assertEquals("10.25", text(add, R.id.distance));
        type(add, R.id.distance, ".");
        assertEquals("-", text(add, R.id.distance2));
    }

    @Test
    public void saveNamesWhatIsMissing() {
        AddItem add = Robolectric.buildActivity(AddItem.class).setup().get();

        // Each save names only the first problem, in this order: no section ticked, then distance,
        // fuel, repair and other cost.
        click(add, R.id.button1);
        assertEquals("Tick at least one section.", ShadowToast.getTextOfLatestToast());
        click(add, R.id.checkBox1);
        click(add, R.id.button1);
        assertEquals("Enter the distance.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.distance, "10");
        click(add, R.id.checkBox2);
        // A cost of "0" counts as missing, just as an empty field does.
        type(add, R.id.oil, "0");
        click(add, R.id.button1);
        assertEquals("Enter the fuel cost.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.oil, "30");
        click(add, R.id.checkBox3);
        click(add, R.id.button1);
        assertEquals("Enter the repair cost.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.repair, "80");
        click(add, R.id.checkBox4);
        type(add, R.id.etc, "0");
        click(add, R.id.button1);
        assertEquals("Enter the other cost.", ShadowToast.getTextOfLatestToast());

        // After every refusal nothing is written and the screen stays open.
        assertEquals("0", query("select count(*) from CarNoteMemo"));
        assertFalse(add.isFinishing());
    }
}
