/*
 * Lets the user choose the distance unit label as "km", "miles" or free text, and saves it under
 * the "unit" key that Stat reads for its label. On open, the stored value selects the matching
 * radio button and fills the text box. A missing or empty value counts as "km", and any value
 * other than "km" or "miles" selects the custom option. Each radio button only rewrites the text
 * box; the save button stores whatever the box holds and closes the screen.
 */
package com.calretix.CarNoteV3;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

public class Unit extends Activity {
    EditText EditTextUnit;
    ImageButton buttonSave;
    ImageButton buttonCancel;
    MyDBHelper mDBHelper;

    RadioButton radiokm;

    RadioButton radiomiles;

    RadioButton radioEtc;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit);

        mDBHelper = new MyDBHelper(this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);

        buttonSave = (ImageButton)findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(view -> act_buttonSave());
        buttonCancel = (ImageButton)findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(view -> act_buttonCancel());

        radiokm = (RadioButton)findViewById(R.id.radiokm);
        radiokm.setOnClickListener(view -> act_radiokm());
        radiomiles = (RadioButton)findViewById(R.id.radiomiles);
        radiomiles.setOnClickListener(view -> act_radiomiles());
        radioEtc = (RadioButton)findViewById(R.id.radioEtc);
        radioEtc.setOnClickListener(view -> act_radioEtc());

        EditTextUnit = (EditText)findViewById(R.id.EditTextUnit);


        String unitData;

        // The handle is closed right after the read; saving opens a new one.
        SQLiteDatabase writableDatabase = mDBHelper.getWritableDatabase();

        unitData = mDBHelper.getKeyData(writableDatabase, "unit");

        writableDatabase.close();

        if (unitData == null || unitData.equals("") || unitData.equals("km")) {
            radiokm.setChecked(true);
            EditTextUnit.setText("km") ;
        } else if (unitData.equals("miles")) {
            radiomiles.setChecked(true);
            EditTextUnit.setText("miles") ;
        }
        else{
            radioEtc.setChecked(true);
            EditTextUnit.setText(unitData) ;
        }

    }

    private void act_radioEtc(){
        // Clears the box so the user can type a custom unit; saving an empty box makes Stat fall
        // back to "km".
        EditTextUnit.setText("") ;
    }

    private void act_radiomiles(){
        EditTextUnit.setText("miles") ;
    }

    private void act_radiokm(){
        EditTextUnit.setText("km") ;
    }

    private void act_buttonCancel(){
        finish();
    }
    private void act_buttonSave(){

        String unit;
        unit = EditTextUnit.getText().toString();
        // Every apostrophe becomes a backtick, so the stored value never contains a single quote,
        // for example "mi's" is saved as "mi`s".
        unit = unit.replaceAll("'", "`");

        SQLiteDatabase writableDatabase = mDBHelper.getWritableDatabase();
        mDBHelper.putKeyData(writableDatabase, "unit", unit);

        writableDatabase.close();

        // Closes the screen only after the write, so a Stat screen opened later reads the new
        // unit.
        finish();
    }
}
