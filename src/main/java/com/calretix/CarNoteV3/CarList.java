/*
 * Shows the cars of eonCarList whose hiddenYN matches the check box, and queries them again on
 * every resume so changes made on other screens appear on return. A tap or long press copies the
 * row's id, name and hidden flag into Common, then starts the calendar or the edit screen, which
 * read the car from there. The add button sets pid to 0 and a default title instead. The adapter
 * owns the current cursor: each refresh swaps it, and onDestroy releases it before the helper
 * closes.
 */
package com.calretix.CarNoteV3;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The start: the cars in eonCarList. A tap opens a car's calendar, a long press its name and
 * hidden flag; the check box lists the hidden cars instead of the shown ones.
 */
public class CarList extends Activity {
    MyDBHelper mDBHelper;
    SimpleCursorAdapter adapter;
    CheckBox checkHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_list);

        // CarListTest expects this call to count each start, and to ask for a review on the third
        // start and the twentieth.
        CRate.checkRate(this);

        mDBHelper = new MyDBHelper(this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);

        // The adapter starts with no cursor. onResume runs after onCreate and supplies the first
        // one through refresh.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null,
                new String[]{"name"}, new int[]{android.R.id.text1}, 0);
        ListView listCars = (ListView) findViewById(R.id.listCars);
        listCars.setAdapter(adapter);
        // The position indexes the adapter's cursor, which is in the same order as the list rows.
        listCars.setOnItemClickListener((parent, view, position, id) -> open(position, Content.class));
        listCars.setOnItemLongClickListener((parent, view, position, id) -> {
            open(position, EditTitle.class);
            return true;
        });

        checkHidden = (CheckBox) findViewById(R.id.checkHidden);
        checkHidden.setOnClickListener(view -> refresh());

        findViewById(R.id.buttonAdd).setOnClickListener(view -> {
            Common.pid = 0;
            // EditTitle shows this string as the starting name; CarListTest expects "My car".
            Common.sTitle = getString(R.string.sNewCar);
            startActivity(new Intent(this, EditTitle.class));
        });
        findViewById(R.id.buttonUnit).setOnClickListener(view -> startActivity(new Intent(this, Unit.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * The check box picks "Y" or "N". Ordering by _id keeps cars in the order they were added.
     * changeCursor closes the cursor it replaces.
     */
    private void refresh() {
        adapter.changeCursor(mDBHelper.getReadableDatabase().rawQuery(
                "select _id, name, hiddenYN from eonCarList where hiddenYN = ? order by _id",
                new String[]{checkHidden.isChecked() ? "Y" : "N"}));
    }

    /**
     * The columns are read by the index order of refresh's select: 0 is _id, 1 is name, 2 is
     * hiddenYN. Common is filled before startActivity so the next screen finds the car when it is
     * created.
     */
    private void open(int position, Class<?> screen) {
        Cursor c = adapter.getCursor();
        c.moveToPosition(position);
        Common.pid = c.getInt(0);
        Common.sTitle = c.getString(1);
        Common.hiddenYN = c.getString(2);
        startActivity(new Intent(this, screen));
    }

    @Override
    protected void onDestroy() {
        // Closes the last cursor before the helper closes the database under it.
        adapter.changeCursor(null);
        mDBHelper.close();
        super.onDestroy();
    }
}
