/*
 * Adds, edits or deletes one CarNoteMemo row. Each row is a dated entry that can hold a trip
 * distance, an oil value, a repair value and an etc value, and each of these is switched on by its
 * own checkbox. onCreate reads the row id from the intent: -1 starts a new entry, and any other id
 * loads that row into the form. Edits to the start, end and trip distance fields go through
 * main-thread handlers that keep trip equal to end minus start, guarded by the shared flag. Save
 * validates and then inserts or updates; delete asks for confirmation first; both finish after
 * calling Content.setDClick or Content.setDDClick.
 */
package com.calretix.CarNoteV3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;

public class AddItem extends Activity   implements
		AdapterView.OnItemClickListener{
	MyDBHelper mDBHelper ;
	/**
	 * beforeDist is the latest entry's end distance (f2) when adding and stays empty when editing;
	 * act_checkBox1 copies it into the start field.
	 */
	String tm, dt, beforeDist="" ;
	Calendar c;
	DateFormat dateFormat;
	DateFormat timeFormat;
	Button tv11, tv22;
	ImageButton btn1, btn2, btn3;
	Button btn4;
	CheckBox checkBox1,checkBox2,checkBox3,checkBox4;
	EditText  distance, distance1, distance2, oil, repair, etc, memo ;
	TextView textViewDis1, textViewDis2;
	LinearLayout linearLayout01, linearLayout02, linearLayout03, linearLayout04, linearLayout011;
	/**
	 * Row _id being edited, or -1 when adding; it picks insert or update in act_button1 and is the
	 * row removed by the delete dialog.
	 */
	int cID;
	 static AddItem mThis;
	private AdView adView;
	private String banner_id = "ca-app-pub-0000000000000000/0000000000";

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.additem);
		mThis = this;

		// Calendar the picker listeners write into and format for the two buttons; it starts at
		// the current moment, not at a loaded entry's time.
		c= Calendar.getInstance() ;
		dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		mDBHelper = new MyDBHelper(this, MyDBHelper.dbNm, null,
				MyDBHelper.dbVer);



		tv11 = (Button) findViewById(R.id.textView11);
		tv11.setOnClickListener((v) -> act_textView11());
		tv22 = (Button) findViewById(R.id.textView22);
		tv22.setOnClickListener((v) -> act_textView22());
		btn1  = (ImageButton) findViewById(R.id.button1) ;
		btn1.setOnClickListener((v) -> act_button1());
		btn2  = (ImageButton) findViewById(R.id.button2) ;
		btn2.setOnClickListener((v) -> act_button2());
		btn3  = (ImageButton) findViewById(R.id.button3) ;
		btn3.setOnClickListener((v) -> act_button3());

		distance  = (EditText) findViewById(R.id.distance) ;
		distance1  = (EditText) findViewById(R.id.distance1) ;
		distance2  = (EditText) findViewById(R.id.distance2) ;
		textViewDis1 = (TextView) findViewById(R.id.textViewDis1);
		textViewDis2  = (TextView) findViewById(R.id.textViewDis2) ;

		distance.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {


				// A recalculation is already queued or running, so this change is dropped; that
				// keeps the handler's own setText calls from starting another round that would
				// bounce between cal1 and cal2.
				if(flag == 1) {
					return;
				}
				flag = 1;

				// Posting instead of calling cal2 here lets the watcher return before the fields
				// are rewritten; handler0 clears flag once cal2 has run.
				Message message = handler0.obtainMessage();
				handler0.sendMessage(message);

			}
		});

		distance1.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {


				if(flag == 1) {
					return;
				}
				flag = 1;

				// A start distance edit recomputes trip from end minus start in cal1.
				Message message = handler1.obtainMessage();
				handler1.sendMessage(message);

			}
		});

		distance2.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {


				if(flag == 1) {
					return;
				}
				flag = 1;

				// An end distance edit recomputes trip the same way.
				Message message = handler2.obtainMessage();
				handler2.sendMessage(message);

			}
		});


		oil  = (EditText) findViewById(R.id.oil) ;

		repair  = (EditText) findViewById(R.id.repair) ;
		etc  = (EditText) findViewById(R.id.etc) ;
		memo  = (EditText) findViewById(R.id.memo) ;

		linearLayout011   = (LinearLayout) findViewById(R.id.linearLayout011);
		// All sections start hidden; only a checked box, or a Y flag on a loaded row, makes one
		// visible.
		linearLayout011.setVisibility(View.GONE);
		linearLayout01   = (LinearLayout) findViewById(R.id.linearLayout01);
		linearLayout01.setVisibility(View.GONE);
		linearLayout02   = (LinearLayout) findViewById(R.id.linearLayout02);
		linearLayout02.setVisibility(View.GONE);
		linearLayout03   = (LinearLayout) findViewById(R.id.linearLayout03);
		linearLayout03.setVisibility(View.GONE);
		linearLayout04   = (LinearLayout) findViewById(R.id.linearLayout04);
		linearLayout04.setVisibility(View.GONE);
		checkBox1  = (CheckBox) findViewById(R.id.checkBox1) ;
		checkBox1.setOnClickListener((v) -> act_checkBox1());
		checkBox2  = (CheckBox) findViewById(R.id.checkBox2) ;
		checkBox2.setOnClickListener((v) -> act_checkBox2());
		checkBox3  = (CheckBox) findViewById(R.id.checkBox3) ;
		checkBox3.setOnClickListener((v) -> act_checkBox3());
		checkBox4  = (CheckBox) findViewById(R.id.checkBox4) ;
		checkBox4.setOnClickListener((v) -> act_checkBox4());

		// This local hides the field c for the rest of onCreate, so the final set and format use
		// this instance while the picker listeners keep updating the field.
		final Calendar c = Calendar.getInstance();
		mYear1 = c.get(Calendar.YEAR);
		mMonth1 = c.get(Calendar.MONTH) + 1; // Note: zero based!!
		mDay1 = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);



		cID = getIntent().getIntExtra("pID", -1) ;

		String sQry , unit = "";

		// Common.sY, sM and sD replace today's date when they are not -1; a loaded row's own date
		// below overrides them again.
		if(Common.sY > -1) {
			mYear1 = Common.sY;
		}
		if(Common.sM > -1) {
			mMonth1 = Common.sM;
		}
		if(Common.sD > -1) {
			mDay1 = Common.sD;
		}



		SQLiteDatabase db = mDBHelper.getWritableDatabase() ;

		// The stored unit falls back to km when missing or empty and is shown next to both
		// odometer fields.
		unit = mDBHelper.getKeyData(db, "unit");
		if(unit == null || unit.equals("")) unit = "km";
		textViewDis1.setText(unit);
		textViewDis2.setText(unit);

		if(cID == -1 ) {
			//DB 추가
			btn2.setVisibility(View.GONE);
			linearLayout011.setVisibility(View.GONE);
			linearLayout01.setVisibility(View.GONE);
			linearLayout02.setVisibility(View.GONE);
			linearLayout03.setVisibility(View.GONE);
			linearLayout04.setVisibility(View.GONE);
			// last recorded end distance, used as the start distance of a new entry
			sQry = "SELECT  f2 FROM CarNoteMemo where _id = (select max(_id) from CarNoteMemo where pid="	+ Common.pid + " and f2 <> '' )";


			Cursor cursor = db.rawQuery(sQry, null);

			// Only the first row is read; if no earlier entry of this pid has an end distance,
			// beforeDist stays empty.
			while (cursor.getCount() > 0 && cursor.moveToNext()) {

				beforeDist = cursor.getString(0);
				break;
			}
			cursor.close();
			db.close();

		} else {
			// The +0 makes SQLite convert the stored text to a number, so the text 12.5 reads back
			// as 12.5 and empty text as 0.
			String sql = "SELECT yy ,mm,dd,hh,mi,  dYN , oYN,rYN,eYN,  distance +0 , oil+0 , repair+0 ,etc+0  ,oilShop ,repairShop , memo , f1, f2 FROM CarNoteMemo WHERE _id='"
					+ cID + "'";
			Cursor c01 = db.rawQuery(sql, null);
			while(c01.moveToNext()) {
				// This pattern prints up to ten decimals with no trailing zeros and no grouping,
				// so 350.0 shows as 350 and 12.5 as 12.5.
				DecimalFormat df = new DecimalFormat("#.##########");
				mYear1 = c01.getInt(0);
				mMonth1 = c01.getInt(1);
				mDay1 = c01.getInt(2);
				mHour = c01.getInt(3);
				mMinute = c01.getInt(4);
				// Each setText here fires a watcher. The first one sets flag, so the later ones
				// are ignored. After onCreate returns, handler0 runs cal2, which rewrites the end
				// distance as start plus trip when both are above 0.
				distance.setText("" +df.format(c01.getDouble(9)));
				oil.setText("" +df.format( c01.getDouble(10)));
				repair.setText("" + df.format(c01.getDouble(11)));
				etc.setText(df.format(c01.getDouble(12)));


				memo.setText(c01.getString(15)) ;
				distance1.setText("" +df.format( c01.getDouble(16)));
				distance2.setText("" +df.format( c01.getDouble(17)));



 				// A Y flag checks the box and reveals its section; the distance flag reveals both
 				// distance rows.
 				if(c01.getString(5).equals("Y")) {
					checkBox1.setChecked(true);
					linearLayout01.setVisibility(View.VISIBLE);
					linearLayout011.setVisibility(View.VISIBLE);
				}
				if(c01.getString(6).equals("Y")) {
					checkBox2.setChecked(true);
					linearLayout02.setVisibility(View.VISIBLE);
				}
				if(c01.getString(7).equals("Y")) {
					checkBox3.setChecked(true);
					linearLayout03.setVisibility(View.VISIBLE);
				}
				if(c01.getString(8).equals("Y")) {
					checkBox4.setChecked(true);
					linearLayout04.setVisibility(View.VISIBLE);
				}

				// Only one row can match the _id, so reading stops after it.
				break;
			}

			c01.close();
			db.close();
		}




		// The 1-based month is shifted back to Calendar's 0-based form before the date and time
		// buttons are labelled.
		c.set(mYear1, mMonth1-1, mDay1, mHour, mMinute);
		tv11.setText(dateFormat.format(c.getTime()));
		tv22.setText(timeFormat.format(c.getTime()));

	}

	/**
	 * Toggling either way empties the field, so unchecking discards a typed value and re-checking
	 * a loaded entry starts blank.
	 */
	private void act_checkBox4() {
		etc.setText("");
		linearLayout04.setVisibility(View.GONE);
		if(checkBox4.isChecked()) linearLayout04.setVisibility(View.VISIBLE);
	}



	private void act_checkBox3() {
		repair.setText("");
		linearLayout03.setVisibility(View.GONE);
		if(checkBox3.isChecked()) linearLayout03.setVisibility(View.VISIBLE);
	}

	private void act_checkBox2() {
		oil.setText("");
		linearLayout02.setVisibility(View.GONE);
		if(checkBox2.isChecked()) linearLayout02.setVisibility(View.VISIBLE);
	}



	/**
	 * Start is prefilled with beforeDist: if the last entry ended at 12350, start shows 12350 and
	 * the user only types the end or the trip.
	 */
	private void  act_checkBox1() {
		distance.setText("");
		distance1.setText(beforeDist);
		distance2.setText("");
		linearLayout01.setVisibility(View.GONE);
		linearLayout011.setVisibility(View.GONE);
		if(checkBox1.isChecked()) linearLayout01.setVisibility(View.VISIBLE);
		if(checkBox1.isChecked()) linearLayout011.setVisibility(View.VISIBLE);
	}

	private void act_button3() {
		finish();
	}

	private void act_button2() {
		createDialog(2).show();
	}

	/**
	 * Validation stops at the first failure with a toast. At least one box must be checked,
	 * distance must not be empty when its box is set, and oil, repair and etc must be neither
	 * empty nor exactly the text 0.
	 */
	private void act_button1() {

		SQLiteDatabase mDB = mDBHelper.getWritableDatabase();


		if (!(checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked()
				|| checkBox4.isChecked())) {
			Toast.makeText(AddItem.this, getResources().getString(R.string.s6),
					Toast.LENGTH_LONG).show();
			return;
		}

		// The Y or N flags are saved with the row and read back by onCreate to restore the
		// checkboxes and sections.
		String dYN = "N", oYN = "N", rYN="N", eYN="N";
		if (checkBox1.isChecked()) {
			if (distance.getText().toString().equals("")) {
				Toast.makeText(AddItem.this, getResources().getString(R.string.s51),
						Toast.LENGTH_LONG).show();
				return;
			}
			dYN = "Y";
		}
		if (checkBox2.isChecked()) {
			if (oil.getText().toString().equals("") || oil.getText().toString().equals("0")) {
				Toast.makeText(AddItem.this, getResources().getString(R.string.s52),
						Toast.LENGTH_LONG).show();
				return;
			}
			oYN = "Y";
		}
		if (checkBox3.isChecked()) {
			if (repair.getText().toString().equals("") || repair.getText().toString().equals("0")) {
				Toast.makeText(AddItem.this, getResources().getString(R.string.s53),
						Toast.LENGTH_LONG).show();
				return;
			}
			rYN = "Y";
		}
		if (checkBox4.isChecked()) {
			if (etc.getText().toString().equals("") || etc.getText().toString().equals("0")) {
				Toast.makeText(AddItem.this, getResources().getString(R.string.s54),
						Toast.LENGTH_LONG).show();
				return;
			}
			eYN = "Y";
		}






		if(cID == -1) {
			// Apostrophes in the typed text become backticks so they do not end the quoted SQL
			// literals; a decimal comma in a distance or amount is stored as a point, which
			// SQLite's numeric conversion reads whole.
			mDB.execSQL(
					"insert into  CarNoteMemo  (pid, yy ,mm,dd,hh,mi, dYN , oYN, rYN, eYN , distance, oil , repair ,etc  ,oilShop ,repairShop ,  memo , f1, f2 ) " +
					" values " +
					" ( " + Common.pid + ", '" + mYear1 + "', '" + mMonth1 + "', '" + mDay1 + "', '" + mHour + "', '" + mMinute + "', '" + dYN + "', '" + oYN + "', '" + rYN + "', '" + eYN + "', '" + distance.getText().toString().replace(",", ".").replaceAll("'", "`") + "', '" + oil.getText().toString().replace(",", ".").replaceAll("'", "`") + "', '" + repair.getText().toString().replace(",", ".").replaceAll("'", "`") + "', '" + etc.getText().toString().replace(",", ".").replaceAll("'", "`") + "', '',  ''  , '" + memo.getText().toString().replaceAll("'", "`") + "' ,  '" + distance1.getText().toString().replace(",", ".").replaceAll("'", "`") + "' , '" + distance2.getText().toString().replace(",", ".").replaceAll("'", "`") + "')  ;");

		} else {

			// Update rewrites the date, the flags and every form field, but leaves pid, oilShop
			// and repairShop as they were stored.
			mDB.execSQL("update  CarNoteMemo  set " +
					" yy = '" + mYear1 + "', " +
					" mm = '" + mMonth1 + "', " +
					" dd = '" + mDay1 + "', " +
					" hh = '" + mHour + "', " +
					" mi = '" + mMinute + "', " +
					" dYN = '" + dYN + "', " +
					" oYN = '" + oYN + "', " +
					" rYN = '" + rYN + "', " +
					" eYN = '" + eYN + "', " +
					" distance= '" + distance.getText().toString().replace(",", ".").replaceAll("'", "`") + "', " +
					" f1= '" + distance1.getText().toString().replace(",", ".").replaceAll("'", "`") + "', " +
					" f2= '" + distance2.getText().toString().replace(",", ".").replaceAll("'", "`") + "', " +
					" oil = '" + oil.getText().toString().replace(",", ".").replaceAll("'", "`") + "', " +
					" repair = '" + repair.getText().toString().replace(",", ".").replaceAll("'", "`") + "', " +
					" etc = '" + etc.getText().toString().replace(",", ".").replaceAll("'", "`") + "', " +
					" memo = '" + memo.getText().toString().replaceAll("'", "`") + "' where _id =" + cID + ";");
		}
		mDB.close() ;
		// end passes the saved entry's date on before closing the screen.
		end();
	}


	private void act_textView22() {
		createDialog(TIME_DIALOG_ID).show();

	}

	private void act_textView11() {
		createDialog(DATE_DIALOG_ID_1).show();
	}

	// 날짜
	private int mYear1;
	/**
	 * mMonth1 is 1-based (March is 3), matching the stored mm column, so each hand-off to Calendar
	 * or DatePickerDialog subtracts one.
	 */
	private int mMonth1;
	private int mDay1;
	private int mHour;
	private int mMinute;

	/**
	 * Ids for createDialog; id 2 is the delete confirmation opened by btn2, which is hidden when
	 * adding.
	 */
	static final int DATE_DIALOG_ID_1 = 0;
	static final int TIME_DIALOG_ID = 1;

	/**
	 * The picked month arrives 0-based and is stored plus one. c.set with three arguments changes
	 * only year, month and day, so the time in c is kept.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			mYear1 = year;
			mMonth1 = monthOfYear + 1;
			mDay1 = dayOfMonth;
			c.set(mYear1, mMonth1-1, mDay1);
			tv11.setText(dateFormat.format(c.getTime()));
		}
	};

	// 시간
	private TimePickerDialog.OnTimeSetListener mTimeSetListener =
		    new TimePickerDialog.OnTimeSetListener() {
		        // The picker displays 12-hour time, but hourOfDay still arrives in 0–23, so 3 PM
		        // is stored as 15.
		        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					mHour = hourOfDay;
		        	mMinute = minute;
		        	c.set(mYear1, mMonth1-1, mDay1, mHour, mMinute);
		        	tv22.setText((timeFormat.format(c.getTime())));
		        }
		    };
		    
		    
	/**
	 * end reports the entry's date through Content.setDClick after a save; end2 calls
	 * Content.setDDClick after a delete. Both then finish.
	 */
	public void end() {

		Content.setDClick(mYear1, mMonth1, mDay1);
		finish(); // activity 를 죽입니다.
	}
	
	public void end2() {
		
		Content.setDDClick();
		finish(); // activity 를 죽입니다.
	}	    


	
	// set to 1 while a handler recalculates, so the text changes it causes are ignored
	int flag = 0 ;

	/**
	 * The handlers run on the main looper, so a recalculation happens after the triggering watcher
	 * returns and on the thread that owns the views. Resetting flag afterwards lets the next edit
	 * trigger again.
	 */
	final Handler handler0 = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {

			cal2() ;
			flag = 0 ;
		}
	};

	final Handler handler1 = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {

			cal1() ;
			flag = 0 ;
		}
	};

	final Handler handler2 = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {

			cal1() ;
			flag = 0 ;
		}
	};
	
	/**
	 * Builds a new dialog on each call. Ids 0 and 1 return pickers seeded from the current fields,
	 * id 2 returns the delete confirmation, and any other id returns a dialog from the empty
	 * builder.
	 */
	protected Dialog createDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {

		case DATE_DIALOG_ID_1:
			return new DatePickerDialog(this,  mDateSetListener1, mYear1, mMonth1-1,
					mDay1);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, false);
		case 2:
			// Create out AlterDialog
			

			builder.setTitle("Notice");
			builder.setMessage(getResources().getString(R.string.s1));
			builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					
					SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
					// Removes the row being edited and then closes through end2.
					mDB.execSQL("delete from CarNoteMemo   where _id =" + cID + ";");
					mDB.close();
					end2() ;
					
				}
			});
			
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			  
			break;
		}
		return builder.create();
	}

	/**
	 * Sets trip to end minus start. Example: start 12000,5 becomes 12000.5 and end 12350, giving
	 * trip 349.5. Empty, "-" and "." count as 0, so these partial inputs do not throw. The trip is
	 * written only when both values are above 0. BigDecimal keeps the decimal digits exact; the
	 * Double copies are used only for the sign test.
	 */
	public void cal1() {
		
		String d1 =distance1.getText().toString().replace(",", ".");
		String d2 =distance2.getText().toString().replace(",", ".");
		String d = distance.getText().toString().replace(",", ".");
		if (d1 == null || d1.equals("") || d1.equals("-") || d1.equals(".")) {
			d1 = "0";
		}
		if (d2 == null || d2.equals("") || d2.equals("-")  || d2.equals(".")) {
			d2 = "0";
		}
		
		if (d== null || d.equals("") || d.equals("-")  || d.equals(".")) {
		}
		
		BigDecimal b1 = new BigDecimal(d1);
		BigDecimal b2 = new BigDecimal(d2);

		
		Double a1 = Double.parseDouble(d1);
		Double a2 = Double.parseDouble(d2);
		
		
		
		if(a2 > 0 && a1 > 0 ) {
			distance.setText("" + b2.subtract(b1));
		}
		
		
    }

    /**
     * Sets the end distance to start plus trip; for example, start 12000 and trip 350 give 12350.
     * Empty, "-" or "." in start or trip counts as 0, and the result is written only when both are
     * above 0.
     */
    public void cal2() {
		
    	String d =distance.getText().toString().replace(",", ".");
		String d2 =distance2.getText().toString().replace(",", ".");
		String d1 = distance1.getText().toString().replace(",", ".");
    	
		if (d1 == null || d1.equals("") || d1.equals("-") || d1.equals(".")) {
			d1 = "0";
		}
		if (d2 == null || d2.equals("") || d2.equals("-")|| d2.equals(".")) {
		}
		if (d == null || d.equals("") || d.equals("-")|| d.equals(".")) {
			d = "0";
		}

    	BigDecimal b = new BigDecimal(d1);
    	Double a1 =Double.parseDouble(d1);
		BigDecimal b1 = new BigDecimal(d);
		Double a = Double.parseDouble(d);
		
		

		BigDecimal b2 = b1.add(b);
		
		
		if(a1 > 0 && a > 0 ) {
			distance2.setText("" + b2);

		}
		
    }

    @Override
    public void onPause() {
    	// The ad is paused before super.onPause and resumed after super.onResume, so its lifecycle
    	// wraps the activity's own.
    	AdAdmob.adPause(adView);
    	super.onPause();
    }
        
    @Override
    public void onResume() {
        super.onResume();
    	AdAdmob.adResume(adView);
    }

	@Override
	public void onDestroy() {
		AdAdmob.adDestroy(adView);
		super.onDestroy();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Returning true lets the options menu be shown, even though nothing is added to it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


}
