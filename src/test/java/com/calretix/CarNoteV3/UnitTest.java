/*
 * Checks the distance unit: choosing it from the list stores it in KeyData under "unit", and the
 * calendar page, the add screen and the stats screen show it. It also checks which of the three
 * choices is restored from the stored value.
 */
package com.calretix.CarNoteV3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UnitTest extends AppTest {

    @Test
    public void unitChosenFromTheListShowsOnEveryScreen() {
        addCar("Sedan");
        CarList list = start();
        click(list, R.id.buttonUnit);
        Unit unit = next(list, Unit.class);
        // With no unit stored, km is chosen.
        assertTrue(((RadioButton) unit.findViewById(R.id.radiokm)).isChecked());
        click(unit, R.id.radiomiles);
        click(unit, R.id.buttonSave);
        assertTrue(unit.isFinishing());
        // Read through the same helper the screens use.
        assertEquals("miles", helper.getKeyData(db, "unit"));

        Content content = calendar(0);
        WebView page = content.findViewById(R.id.webView1);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/a.html");
        // The unit is written into the calendar page's injected markup.
        assertTrue(sent("javascript:document.write(").get(0).contains("</font>miles'"));
        click(content, R.id.button0);
        assertEquals("miles", text(next(content, AddItem.class), R.id.textViewDis1));
        click(content, R.id.buttonSt);
        assertEquals("miles", text(next(content, Stat.class), R.id.textViewDis1));
    }

    @Test
    public void threeChoicesAndKmWhereNoneIsSaved() {
        // An empty stored value is treated as km.
        helper.putKeyData(db, "unit", "");
        Unit unit = Robolectric.buildActivity(Unit.class).setup().get();
        assertTrue(((RadioButton) unit.findViewById(R.id.radiokm)).isChecked());
        assertEquals("km", text(unit, R.id.EditTextUnit));

        helper.putKeyData(db, "unit", "miles");
        unit = Robolectric.buildActivity(Unit.class).setup().get();
        assertTrue(((RadioButton) unit.findViewById(R.id.radiomiles)).isChecked());

        helper.putKeyData(db, "unit", "nmi");
        unit = Robolectric.buildActivity(Unit.class).setup().get();
        // Any value other than km or miles picks the third choice and shows the value in the text
        // field.
        assertTrue(((RadioButton) unit.findViewById(R.id.radioEtc)).isChecked());
        assertEquals("nmi", text(unit, R.id.EditTextUnit));

        click(unit, R.id.radiokm);
        click(unit, R.id.radioEtc);
        // Leaving the third choice and picking it again clears the text field.
        assertEquals("", text(unit, R.id.EditTextUnit));
        type(unit, R.id.EditTextUnit, "li'");
        click(unit, R.id.buttonSave);
        // The apostrophe is stored as a backtick, just as car names are.
        assertEquals("li`", helper.getKeyData(db, "unit"));
    }
}
