/*
 * Checks the statistics screen reached from a car's calendar. The totals cover a range that by
 * default runs from one month ago to today, both ends included, and the end date picker changes
 * it. Sharing exports that range as CSV through the app's content provider. Rows of other cars and
 * rows outside the range never count.
 */
package com.calretix.CarNoteV3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class StatTest extends AppTest {

    /**
     * Always the first car, reached the way a user would.
     */
    Stat stat() {
        Content content = calendar(0);
        click(content, R.id.buttonSt);
        return next(content, Stat.class);
    }

    @Test
    public void totalsOfTheRangeFollowTheDatePickers() {
        int car = addCar("Sedan");
        entry(car, daysFromToday(0), "dYN", "Y", "distance", "120.5", "oYN", "Y", "oil", 60);
        entry(car, daysFromToday(-10), "dYN", "Y", "distance", 1000, "rYN", "Y", "repair", 250, "eYN", "Y", "etc", 9);
        entry(addCar("Truck"), daysFromToday(-5), "dYN", "Y", "distance", 7, "oil", 3);

        Stat stat = stat();
        // 120.5 + 1000 = 1,120.5 with a grouping comma. The Truck's row is another car's, and km
        // is the unit when none is saved.
        assertEquals("1,120.5 60 250 9 km", totals(stat));

        click(stat, R.id.textView22);
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = daysFromToday(-1);
        end.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        ok(end);
        // Ending the range at yesterday drops today's row: 1,000 distance and no fuel.
        assertEquals("1,000 0 250 9 km", totals(stat));
    }

    @Test
    public void rangeTakesBothEndsAndNothingOutside() {
        int car = addCar("Sedan");
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // Only oil is set and oYN stays N, yet the total below counts it, so these sums do not
        // depend on the section flags.
        entry(car, monthAgo, "oil", 1);
        entry(car, daysFromToday(0), "oil", 2);
        // One day further back than a month ago falls just outside the range.
        monthAgo.add(Calendar.DATE, -1);
        entry(car, monthAgo, "oil", 40);
        entry(car, daysFromToday(1), "oil", 80);

        // Only the month-ago row and today's row count: 1 + 2 = 3.
        assertEquals("0 3 0 0 km", totals(stat()));
    }

    @Test
    public void csvOfTheRangeNewestFirstThroughTheProvider() throws Exception {
        int car = addCar("Sedan");
        // Far outside the default range, so it is missing from the CSV.
        entry(car, day(2025, 1, 1), "oil", 99);
        entry(car, daysFromToday(-3), "dYN", "Y", "distance", 40, "f1", 100, "f2", 140, "etc", "5\"", "memo", "A, \"B\"\nC");
        // Same day as the row above but at 17:05, so it comes first when the newest is listed
        // first.
        entry(car, daysFromToday(-3), "hh", 17, "mi", 5, "oYN", "Y", "oil", "33.5");

        Stat stat = stat();
        click(stat, R.id.buttonShare);
        Intent chooser = shadowOf(stat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        Uri csv = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", csv.getScheme());
        assertEquals("com.calretix.CarNoteV3.provider", csv.getAuthority());

        // %tF formats the day as year-month-day with padding.
        String day = String.format("%tF", daysFromToday(-3));
        try (InputStream in = stat.getContentResolver().openInputStream(csv)) {
            // The file starts with a byte order mark. Every field is quoted, inner quotes are
            // doubled, and the line break in the memo stays inside its quotes.
            assertEquals("\ufeffDate,Time,Distance,Start,End,Fuel,Repair,Other,Memo\n"
                    + "\"" + day + "\",\"17:5\",\"\",\"\",\"\",\"33.5\",\"\",\"\",\"\"\n"
                    + "\"" + day + "\",\"9:0\",\"40\",\"100\",\"140\",\"\",\"\",\"5\"\"\",\"A, \"\"B\"\"\nC\"\n",
                    new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static String totals(Stat stat) {
        // Distance, fuel, repair and other totals, then the unit label, joined by spaces.
        return text(stat, R.id.distance) + " " + text(stat, R.id.oil) + " " + text(stat, R.id.repair) + " "
                + text(stat, R.id.etc) + " " + text(stat, R.id.textViewDis1);
    }
}
