/*
 * Checks the start screen. It checks which cars are listed and how the hidden check box changes
 * that. It checks adding, renaming and hiding a car through EditTitle, and how starts are counted
 * in shared preferences to time the review request.
 */
package com.calretix.CarNoteV3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class CarListTest extends AppTest {

    @Test
    public void startListsTheShownCarsAndCountsTheStart() {
        addCar("Sedan");
        addCar("Truck");
        // Hidden straight in the database, so only the list's filter is under test.
        db.execSQL("update eonCarList set hiddenYN = 'Y' where name = ?", new Object[]{"Truck"});
        addCar("Van");

        CarList list = start();

        assertEquals(Arrays.asList("Sedan", "Van"), names(list));
        // One start has been counted.
        assertEquals(1, starts().getInt("activityCount", 0));
    }

    @Test
    public void addCarThroughEditTitle() {
        addCar("Sedan");
        // The controller is kept so the same screen can be paused and resumed later, which runs
        // its refresh.
        ActivityController<CarList> screen = Robolectric.buildActivity(CarList.class).setup();
        CarList list = screen.get();

        click(list, R.id.buttonAdd);
        EditTitle edit = next(list, EditTitle.class);
        assertEquals(0, Common.pid);
        assertEquals("My car", text(edit, R.id.editText1));
        // A new car has nothing to hide, so the hide button is invisible.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.buttonHide).getVisibility());
        type(edit, R.id.editText1, "Jeep's");
        click(edit, R.id.buttonSave);
        assertTrue(edit.isFinishing());

        screen.pause().resume();
        // The apostrophe comes back as a backtick, and the new car follows Sedan in _id order.
        assertEquals(Arrays.asList("Sedan", "Jeep`s"), names(list));
    }

    @Test
    public void renameCarFromLongPress() {
        addCar("Sedan");
        int truck = addCar("Truck");
        CarList list = start();

        // Calls the long-press listener directly. Position 1 is the Truck because the list is
        // ordered by _id.
        cars(list).getOnItemLongClickListener().onItemLongClick(cars(list), null, 1, 0);
        EditTitle edit = next(list, EditTitle.class);
        // The long press put the Truck's id in Common before EditTitle started.
        assertEquals(truck, Common.pid);
        assertEquals("Truck", text(edit, R.id.editText1));
        type(edit, R.id.editText1, "Lorry");
        click(edit, R.id.buttonSave);

        assertEquals("Lorry", query("select name from eonCarList where _id = ?", "" + truck));
        assertEquals("Sedan", query("select name from eonCarList where _id <> ?", "" + truck));
    }

    @Test
    public void hideCarAndShowItAgain() {
        addCar("Sedan");
        addCar("Truck");
        CarList list = start();

        cars(list).getOnItemLongClickListener().onItemLongClick(cars(list), null, 0, 0);
        EditTitle edit = next(list, EditTitle.class);
        click(edit, R.id.buttonHide);
        assertTrue(edit.isFinishing());
        // The first list was never resumed, so a new start shows the change.
        list = start();
        assertEquals(Arrays.asList("Truck"), names(list));

        // Ticking the box lists only the hidden cars.
        click(list, R.id.checkHidden);
        assertEquals(Arrays.asList("Sedan"), names(list));
        cars(list).getOnItemLongClickListener().onItemLongClick(cars(list), null, 0, 0);
        edit = next(list, EditTitle.class);
        assertEquals("Y", Common.hiddenYN);
        // For a hidden car, the hide button shows the undo icon, and pressing it shows the car
        // again.
        assertEquals(R.drawable.baseline_undo_24,
                shadowOf(((ImageButton) edit.findViewById(R.id.buttonHide)).getDrawable()).getCreatedFromResId());
        click(edit, R.id.buttonHide);

        // Once shown again, Sedan is back ahead of Truck by _id.
        assertEquals(Arrays.asList("Sedan", "Truck"), names(start()));
    }

    @Test
    public void thirdStartAsksForAReview() {
        // Each start adds one to the count, and only the third one asks.
        start();
        start();
        assertFalse(reviewAsked());
        start();
        assertTrue(reviewAsked());
    }

    @Test
    public void reviewComesEveryTwentiethStartOnly() {
        // Starting from 3, the next start makes 4 and does not ask; starting from 19, the next
        // makes 20 and asks.
        starts().edit().putInt("activityCount", 3).commit();
        start();
        assertFalse(reviewAsked());

        starts().edit().putInt("activityCount", 19).commit();
        start();
        assertTrue(reviewAsked());
    }

    /** Where CRate counts the starts. */
    static SharedPreferences starts() {
        // The preferences file, by package name, that holds "activityCount".
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.calretix.CarNoteV3", Context.MODE_PRIVATE);
    }

    static boolean reviewAsked() {
        // Counts as asked when any logged message contains "requestInAppReview".
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("requestInAppReview")) return true;
        }
        return false;
    }
}
