/*
 * Screen for naming a car: it inserts a new row into eonCarList when Common.pid is 0 and otherwise
 * renames the row with that _id. It can also toggle that row's hiddenYN flag. The title, id and
 * hidden state come in through the static Common fields, and each action closes the screen.
 */
package com.calretix.CarNoteV3;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

public class EditTitle extends Activity {
    /**
     * Holds the most recently created instance; act_buttonHide finishes through it.
     */
    public static EditTitle mThis;
    MyDBHelper mDBHelper;
    EditText titleInput;      // Car에 대한 명칭
    ImageButton btn1, btn2, btnHide;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_title);

        mThis = this;

        mDBHelper = new MyDBHelper(this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);

        btn1 = (ImageButton)findViewById(R.id.buttonSave);
        btn1.setOnClickListener( view -> act_buttonSave() );

        btn2 = (ImageButton)findViewById(R.id.buttonCancel);
        btn2.setOnClickListener( view -> act_buttonCancel() );

        btnHide = (ImageButton) findViewById(R.id.buttonHide);
        btnHide.setOnClickListener( view -> act_buttonHide() );

        // A hidden car shows an undo icon. A new car has no row to hide, so the button is not
        // shown.
        if(Common.hiddenYN.equals("Y")) btnHide.setImageResource(R.drawable.baseline_undo_24);
        if(Common.pid == 0) btnHide.setVisibility(View.INVISIBLE);

        titleInput = findViewById(R.id.editText1);
        titleInput.setText(Common.sTitle);
        // Posted so the focus and keyboard requests run once the view is attached. A new entry has
        // its whole text selected so typing replaces it, while an existing name puts the cursor at
        // the end.
        titleInput.post( () -> {
            titleInput.setFocusableInTouchMode(true);
            titleInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(titleInput, 0);
            if(Common.pid == 0) {
                titleInput.setSelection(0, titleInput.getText().length());
            }else{
                titleInput.setSelection(titleInput.getText().length());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void act_buttonHide()
    {
        String strSQL="";
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Writes the opposite of the current flag for the row with id Common.pid.
        if(Common.hiddenYN.equals("Y"))
        {
            strSQL = "update  eonCarList set hiddenYN = 'N' ";
        }else{
            strSQL = "update  eonCarList set hiddenYN = 'Y' ";
        }
        strSQL += " where _id ='"+ Common.pid +"' ";
        db.execSQL( strSQL);
        db.close();
        mThis.finish();
    }

    private void act_buttonCancel()
    {
        finish();
    }

    private void act_buttonSave()
    {
        String input =  titleInput.getText().toString();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow( titleInput.getWindowToken(), 0);

        String strSQL="";
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if(Common.pid == 0)
        {
            // Single quotes are changed to backticks so the name cannot end the SQL string literal
            // early.
            strSQL = "insert into eonCarList (name) values ('"+ input.replaceAll("'", "`") +"') ";
        }else{
            strSQL = "update  eonCarList  set name = '"+ input.replaceAll("'", "`") +"'";
            strSQL += " where _id ='"+ Common.pid +"' ";
        }
        db.execSQL( strSQL);
        // finish does not return from this method, so the database is still closed after it.
        finish();
       db.close();
    }
  
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
