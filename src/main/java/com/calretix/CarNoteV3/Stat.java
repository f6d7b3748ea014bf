/*
 * Sums the distance, oil, repair and etc columns of CarNoteMemo over an inclusive date range and
 * shows the totals, and exports the rows in that range as a shareable CSV file. The range is held
 * in six int fields with 1-based months and starts as one month ago through today. Each date
 * picker writes its own three fields and then calls setState, which re-runs the sum query and
 * refreshes the four read-only boxes and the unit label. The share button runs a second query over
 * the same range, writes the CSV into the cache directory and passes it to a chooser. Each
 * database use opens and closes its own handle from MyDBHelper.
 */
package com.calretix.CarNoteV3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Stat extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Request codes that createDialog uses to choose which picker to build: start date or end
     * date.
     */
    static final int DATE_DIALOG_ID_1 = 0;
    static final int DATE_DIALOG_ID_2 = 1;

    /**
     * Static reference to the running instance, set in onCreate; the share code passes it to
     * FileProvider as the Context.
     */
    static Stat mThis;

    private AdView adView;
    private String banner_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Range start, with the month 1-based (1 to 12), so each use with Calendar or DatePicker
     * subtracts 1.
     */
    private int mYear1;
    private int mMonth1;
    private int mDay1;

    /**
     * Range end, 1-based month like the start; both ends are inclusive in the queries.
     */
    private int mYear2;
    private int mMonth2;
    private int mDay2;

    TextView textViewDis1;
    Button tv11;
    Button tv22;
    ImageButton btn1;
    ImageButton buttonShare;
    LinearLayout linearLayout01;
    LinearLayout linearLayout02;
    LinearLayout linearLayout03;
    LinearLayout linearLayout04;

    EditText distance;
    EditText oil;
    EditText repair;
    EditText etc;

    DateFormat dateFormat;
    DateFormat timeFormat;
    /**
     * Shared Calendar that both date listeners reuse only to format the chosen day for the
     * buttons.
     */
    Calendar c;

    String dt;
    int pID;
    String unit;
    MyDBHelper mDBHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stat);
        mThis = this;

        adView = AdAdmob.loadBanner(this, banner_id);

        c = Calendar.getInstance();
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        mDBHelper = new MyDBHelper(this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);

        tv11 = (Button) findViewById(R.id.textView11);
        tv22 = (Button) findViewById(R.id.textView22);

        tv11.setOnClickListener(view -> act_textView11());
        tv22.setOnClickListener(view -> act_textView22());

        btn1 = (ImageButton) findViewById(R.id.button1);
        btn1.setOnClickListener(view -> act_button1());

        buttonShare = (ImageButton) findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(view -> act_buttonShare());

        textViewDis1 = (TextView) findViewById(R.id.textViewDis1);
        // The four total boxes are display-only; they are disabled below and filled by setState.
        distance =  (EditText) findViewById(R.id.distance); // 주행 거리
        oil =  (EditText) findViewById(R.id.oil); // 주유비
        repair =  (EditText) findViewById(R.id.repair); // 수리비
        etc =  (EditText) findViewById(R.id.etc);   // 기타 비용

        linearLayout01 = (LinearLayout) findViewById(R.id.linearLayout01);
        linearLayout02 = (LinearLayout) findViewById(R.id.linearLayout02);
        linearLayout03 = (LinearLayout) findViewById(R.id.linearLayout03);
        linearLayout04 = (LinearLayout) findViewById(R.id.linearLayout04);


        Calendar calendar = Calendar.getInstance();
        mYear2 = calendar.get(Calendar.YEAR) ;
        mMonth2 = (calendar.get(Calendar.MONTH) + 1) ;
        mDay2 = calendar.get(Calendar.DATE) ;

        // Steps back one month for the default start; Calendar clamps the day, so March 31 becomes
        // the last day of February.
        calendar.add(Calendar.MONTH, -1 );
        mYear1 = calendar.get(Calendar.YEAR) ;
        mMonth1 = (calendar.get(Calendar.MONTH) + 1) ;
        mDay1 = calendar.get(Calendar.DATE) ;

        distance.setEnabled(false);
        oil.setEnabled(false);
        repair.setEnabled(false);
        etc.setEnabled(false);

        // Calendar.set takes a 0-based month, hence mMonth1 - 1.
        calendar.set( mYear1,  mMonth1 - 1, mDay1);
        tv11.setText(dateFormat.format(calendar.getTime()));

        calendar.set( mYear2,  mMonth2- 1, mDay2);
        tv22.setText(dateFormat.format(calendar.getTime()));

        // Fills the totals for the default range before the first user action.
        setState();
    }

    private void act_buttonShare() {
        // DB 커서 얻기
        SQLiteDatabase writableDatabase = mDBHelper.getWritableDatabase();
        // Each date is encoded as yy*10000 + mm*100 + dd, so 2024-03-05 becomes 20240305 and
        // numeric order matches date order; newest rows come first, with _id as the final
        // tie-break.
        Cursor cursor = writableDatabase.rawQuery(
                "SELECT * FROM CarNoteMemo WHERE pid = " + Common.pid +
                        " AND (yy * 10000 + mm * 100 + dd) >= (" + mYear1 + " * 10000 + " + mMonth1 + " * 100 + " + mDay1 + ") " +
                        " AND (yy * 10000 + mm * 100 + dd) <= (" + mYear2 + " * 10000 + " + mMonth2 + " * 100 + " + mDay2 + ") " +
                        " ORDER BY yy DESC, mm DESC, dd DESC, hh DESC, mi DESC, _id DESC",
                null
        );

        // 파일명 설정
        String fileName = "CarDiary" + mYear1 + mMonth1 + mDay1 + "-" + mYear2 + mMonth2 + mDay2 + ".csv";

        // 캐시 디렉터리에 파일 생성
        File csvFile = new File(getCacheDir(), fileName);
        // An IOException while writing is reported in a toast, and the finally block closes the
        // database on both paths.
        try {
            // The leading byte order mark lets spreadsheet programs detect the file as UTF-8.
            FileWriter csvWriter = new FileWriter(csvFile);
            // UTF-8 BOM 추가
            csvWriter.append("\ufeff");

            // CSV 헤더 작성
            csvWriter.append(getResources().getString(R.string.header)).append("\n");

            // 날짜 파싱 및 포맷 변환을 위한 SimpleDateFormat 정의
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Both formats share one pattern, so parsing and formatting only normalises the date,
            // for example "2024-3-5 9:7" becomes "2024-03-05". Parsing stops after the day and
            // ignores the appended time text.
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            // Columns are looked up by name on every row; a range with no rows produces a file
            // holding only the header.
            while (cursor.moveToNext()) {
                String yy = cursor.getString(cursor.getColumnIndex("yy"));
                String mm = cursor.getString(cursor.getColumnIndex("mm"));
                String dd = cursor.getString(cursor.getColumnIndex("dd"));
                String hh = cursor.getString(cursor.getColumnIndex("hh"));
                String mi = cursor.getString(cursor.getColumnIndex("mi"));
                // Doubling embedded quotes follows CSV quoting, so a value such as 5"x stays
                // inside one quoted cell.
                String distance = cursor.getString(cursor.getColumnIndex("distance")).replace("\"", "\"\"");
                String oil = cursor.getString(cursor.getColumnIndex("oil")).replace("\"", "\"\"");
                String repair = cursor.getString(cursor.getColumnIndex("repair")).replace("\"", "\"\"");
                String etc = cursor.getString(cursor.getColumnIndex("etc")).replace("\"", "\"\"");
                String f1 = cursor.getString(cursor.getColumnIndex("f1")).replace("\"", "\"\"");
                String f2 = cursor.getString(cursor.getColumnIndex("f2")).replace("\"", "\"\"");
                // Memos store line breaks as <br>. They are turned back into newlines here, and
                // the quoted field keeps them inside one CSV cell. Quotes are doubled in every
                // typed field.
                String memo = cursor.getString(cursor.getColumnIndex("memo")).replace("<br>", "\n").replace("\"", "\"\"");

                // 날짜를 yyyy-MM-dd 형식으로 재구성
                String formattedDate = null;
                try {
                    Date date = inputFormat.parse(yy + "-" + mm + "-" + dd + " " + hh + ":" + mi);
                    formattedDate = outputFormat.format(date);
                } catch (ParseException e) {
                    // A parse failure is wrapped unchecked, so the IOException handler does not
                    // catch it and the export stops.
                    throw new RuntimeException(e);
                }

                // CSV 행 작성
                csvWriter   .append("\"").append(formattedDate).append("\",")
                            .append("\"").append(hh).append(":").append(mi).append("\",")
                            .append("\"").append(distance).append("\",")
                            .append("\"").append(f1).append("\",")
                            .append("\"").append(f2).append("\",")
                            .append("\"").append(oil).append("\",")
                            .append("\"").append(repair).append("\",")
                            .append("\"").append(etc).append("\",")
                            .append("\"").append(memo).append("\"\n");
            }

            // CSV 파일 닫기 및 읽기 권한 설정
            csvWriter.flush();
            // The writer is closed before the file is shared, so the receiving app reads complete
            // content.
            csvWriter.close();
            cursor.close();
            // Makes the cache file readable by every app, which the plain file URI branch depends
            // on.
            csvFile.setReadable(true, false);

            // 공유 인텐트 설정
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/csv");
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);

            // FileProvider를 사용해 URI 생성 및 권한 부여
            Uri csvUri;
            // From Android N on, file URIs cannot be passed between apps, so a content URI is
            // built from the package's ".provider" authority, and read and write access is granted
            // to each activity that can handle the send intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                csvUri = FileProvider.getUriForFile(mThis, getPackageName() + ".provider", csvFile);
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, csvUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                csvUri = Uri.fromFile(csvFile);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, csvUri);

            startActivity(Intent.createChooser(shareIntent, "Share CSV file"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Export failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            // Runs on success and on IOException, so the handle opened at the start is always
            // released.
            writableDatabase.close();
        }
    }

    private void act_button1() {
        end();
    }

    private void act_textView22() {
        createDialog(DATE_DIALOG_ID_2).show();
    }

    private void act_textView11() {
        createDialog(DATE_DIALOG_ID_1).show();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // 사용자가 DatePicker 다이얼로그 UI를 통하여 입력한
            // 연, 월, 일 정보를 변수에 대입함.
            mYear1 = year;
            mMonth1 = (monthOfYear + 1);
            mDay1 = dayOfMonth;

            // Calendar months are 0-based, so the stored 1-based month is converted back before
            // the button label is formatted.
            c.set(mYear1, mMonth1 - 1, mDay1);
            tv11.setText(dateFormat.format(c.getTime()));

            // Recomputes the totals straight away, so the boxes always match the two dates shown.
            setState() ;
        }
    };

    private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // 사용자가 DatePicker 다이얼로그 UI를 통하여 입력한
            // 연, 월, 일 정보를 변수에 대입함.
            mYear2 = year;
            mMonth2 = (monthOfYear + 1);
            mDay2 = dayOfMonth;

            c.set(mYear2, mMonth2 - 1, mDay2);
            tv22.setText(dateFormat.format(c.getTime()));

            setState();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void end() {
        finish();
    }
    public void end2() {
        finish();
    }

    /**
     * Aggregate sums always return exactly one row. ifnull turns an empty range into 0 instead of
     * NULL, so the boxes show 0.
     */
    public void setState() {
        SQLiteDatabase writableDatabase = mDBHelper.getWritableDatabase();
        double a1 = 0;
        double a2 = 0;
        double a3 = 0;
        double a4 = 0;

        // Locale-aware grouping, for example 12345.5 is shown as "12,345.5" in an English locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        Cursor cursor = writableDatabase.rawQuery(
                "SELECT   ifnull(sum(distance),0) , ifnull(sum(oil),0) , ifnull(sum(repair),0) , ifnull(sum(etc),0)  " +
                        "FROM CarNoteMemo " +
                        "WHERE pid = " + Common.pid + " " +
                        "and (yy * 10000 + mm * 100 + dd ) >=" + (mYear1 * 10000 + mMonth1 * 100 + mDay1) + "  " +
                        "and (yy * 10000 + mm * 100 + dd ) <=" + (mYear2 * 10000 + mMonth2 * 100 + mDay2) + "  ",
                null
        );

        // 커서를 이용해서 데이터 열기
        if (cursor.moveToNext()) {
            a1 = cursor.getDouble(0);
            a2 = cursor.getDouble(1);
            a3 = cursor.getDouble(2);
            a4 = cursor.getDouble(3);

            distance.setText("" + numberFormat.format(a1));
            oil.setText("" + numberFormat.format(a2));
            repair.setText("" + numberFormat.format(a3));
            etc.setText("" + numberFormat.format(a4));
        }
        cursor.close();

        // The label falls back to "km" when no unit was saved or it is empty, the same default
        // Unit uses.
        String unit = mDBHelper.getKeyData(writableDatabase, "unit");

        if (unit == null || unit.equals("")) {
            unit = "km" ;
        }

        textViewDis1.setText(unit);

        writableDatabase.close();
    }

    /**
     * Each picker opens on its current bound, converted to a 0-based month. Any other id gets an
     * empty AlertDialog.
     */
    protected Dialog createDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (id == DATE_DIALOG_ID_1) {
            return new DatePickerDialog(this, mDateSetListener1, mYear1, mMonth1 - 1, mDay1);
        } else if (id == DATE_DIALOG_ID_2) {
            return new DatePickerDialog(this, mDateSetListener2, mYear2, mMonth2 - 1, mDay2);
        }
        return builder.create();
    }

    // 광고 관련 메서드
    @Override
    public void onPause() {
        // Ads are paused before the activity pauses and resumed after it resumes, so the banner
        // only runs while the screen is active.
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
        // The banner is released before the activity is torn down.
        AdAdmob.adDestroy(adView);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so no options are shown.
        return true;
    }
}
