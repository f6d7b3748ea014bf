/*
 * Shows car maintenance records from SQLite on a bundled HTML page in a WebView, and connects page
 * scripts to that database. onCreate sets up the database helper and ads, wires three image
 * buttons, configures the WebView, registers a bridge object under the name "android", and then
 * loads the asset page. The date and month lookups from page script copy their arguments into
 * shared fields (Common.sY/sM/sD, sYY/sMM, spid) and post an empty message to a main-looper
 * handler. That handler queries CarNoteMemo and pushes each row back by loading javascript: URLs
 * that call page functions. The static webView and mThis fields let other code drive the page
 * without an instance.
 */
package com.calretix.CarNoteV3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;

@SuppressLint("SetJavaScriptEnabled")
public class Content extends Activity {

    /**
     * This is the only id createDialog fills in; any other id yields a dialog with no title,
     * message or buttons.
     */
    static final int DATE_DIALOG_ID_APPS = 99;
    /**
     * Not assigned in this class, so act_button0 sends its default value of 0.
     */
    int mId;
    TextView textTitle;
    public static TextView tv1;
    /**
     * Static so that goUrl, setDClick and setDDClick can reach the page without an instance. Each
     * onCreate replaces it with that activity's view.
     */
    public static WebView webView ;
    ImageView buttonBack, buttonSt;

    Cursor cursor , cursor2;
    ImageView btn0;  // + 버튼

    /**
     * One shared Calendar, reset by handler for each row before that row's date and time are
     * formatted.
     */
    Calendar cl;
    DateFormat dateFormat;
    DateFormat timeFormat;

    /**
     * Replaced on every onCreate. The bridge methods and handlers read through whichever helper
     * was stored last.
     */
    static MyDBHelper mDBHelper;

    /**
     * Used as the Context for the Intents built inside the handlers.
     */
    public static Content mThis;

    public static String mKey , mValue;

    int nPos = 0;

    /**
     * Written by bridge calls and read later by handler1 and handler2 on the main thread. Each
     * stays -1 until the first matching call.
     */
    int sYY= -1, sMM = -1 ,sDD = -1, spid = -1;


    private AdView adView;
    private String banner_id = "ca-app-pub-0000000000000000/0000000000";

    // Escapes a value for use inside a single-quoted JavaScript string.
    static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslash later added before each quote is not
        // doubled again. For example, it's becomes it\'s, and a\b becomes a\\b. A null input is
        // returned as null, and string concatenation then writes the text "null".
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content );
        mThis = this;

        // The writable database is opened here only to read the agreePermissions key, then closed
        // at once.
        mDBHelper = new MyDBHelper(mThis, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        String dataName = "agreePermissions";
        String strVal = mDBHelper.getKeyData(db, dataName);
        db.close();

        // The ad SDK is initialised before the banner is requested.
        AdAdmob.initAdmob(this);

        adView = AdAdmob.loadBanner(this,  banner_id);

        cl = Calendar.getInstance();
        // MEDIUM date and SHORT time styles follow the device locale, and handler reuses both
        // formats for every record.
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);


        btn0 = (ImageView) findViewById(R.id.button0);
        btn0.setOnClickListener(view -> act_button0());

        buttonBack = (ImageView) findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(view -> act_buttonBack());

        buttonSt = (ImageView) findViewById(R.id.buttonSt);
        buttonSt.setOnClickListener(view -> act_buttonSt());

        // 제목
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText( Common.sTitle );

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebViewClient(new HelloWebViewClient());

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWillNotCacheDrawing(true);

        WebSettings set = webView.getSettings();
        // JavaScript must be enabled, because the bridge and every javascript: URL sent by this
        // class depend on it.
        set.setJavaScriptEnabled(true);
        set.setUseWideViewPort(false);
        set.setBuiltInZoomControls(false);
        set.setLoadsImagesAutomatically(true);

        set.setDomStorageEnabled(true);
        set.setAllowFileAccess(true);


        // Declared inside onCreate so its methods can use the activity's fields. Each
        // @JavascriptInterface method is callable from page script, and WebView runs those calls
        // on its own background thread. The handlers are fields bound to the main looper, so their
        // database reads and loadUrl calls run on the UI thread, where WebView must be used.
        final class JavaScriptExtention {

            @JavascriptInterface
            public String getValue(String key) {
                // Opens a fresh helper and database on each call and closes it afterwards. A
                // missing key becomes an empty string, so the page never receives null.
                SQLiteDatabase outdb = new MyDBHelper(Content.this, MyDBHelper.dbNm, null, MyDBHelper.dbVer).getWritableDatabase();
                String data = mDBHelper.getKeyData(outdb, key);
                outdb.close();

                if (data == null) data = "";
                return data;

            }

            @JavascriptInterface
            public void setValue(String key, String value) {
                SQLiteDatabase outdb = new MyDBHelper(Content.this, MyDBHelper.dbNm, null, MyDBHelper.dbVer).getWritableDatabase();
                mDBHelper.putKeyData(outdb, key, value);
                outdb.close();

            }

            @JavascriptInterface
            public void  getCarNoteMemo(int yy, int mm, int dd) {
                // The date is stored in Common before posting. handler reads whatever values
                // Common holds when it actually runs.
                Common.sY = yy; Common.sM = mm; Common.sD = dd;
                Message msg = handler.obtainMessage();
                handler.sendMessage(msg);
                return ;
            }

            /**
             * Selects every record for Common.pid on the chosen day and calls setDetail once per
             * row. Columns are read by position, so the SELECT order, from _id at index 0 to memo
             * at index 16, must match the getInt, getDouble and getString indexes below.
             */
            final Handler handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    SQLiteDatabase db = mDBHelper.getWritableDatabase();
                    String sql = "";

                    sql =" SELECT";
                    sql +="  _id ,";
                    sql +="  yy ,";
                    sql +="  mm,";
                    sql +="  dd,";
                    sql +="  hh,";
                    sql +="  mi,";
                    sql +="";
                    sql +="  dYN ,";
                    sql +="  oYN,";
                    sql +="  rYN,";
                    sql +="  eYN,";
                    sql +="";
                    sql +="  distance,";
                    sql +="  oil ,";
                    sql +="  repair ,";
                    sql +="  etc  ,";
                    sql +="  oilShop ,";
                    sql +="  repairShop ,";
                    sql +=""  ;
                    sql +="  memo";

                    sql +="   FROM CarNoteMemo";
                    sql += " WHERE pid= " + Common.pid;
                    sql += " and yy='" + Common.sY + "'";
                    sql += "  and mm = '"  + Common.sM + "'";
                    sql += " and dd ='"  + Common.sD + "'";
                    sql += "  ";

                    Cursor c = db.rawQuery(sql, null);
                    int nRow = 0;

                    while (c.moveToNext()) {
                        int _id= c.getInt(0);

                        int yy= c.getInt(1);
                        int mm= c.getInt(2);
                        int dd= c.getInt(3);
                        int hh= c.getInt(4);
                        int mi= c.getInt(5);

                        String dYN= c.getString(6);
                        String oYN= c.getString(7);
                        String rYN= c.getString(8);
                        String eYN= c.getString(9);

                        double d1 = 0, d2 = 0, d3 = 0, d4= 0;
                        String s1 = "", s2 = "", s3 = "", s4="", s5 = "", s6 = "";

                        // Prints up to ten decimals and drops trailing zeros, with no grouping.
                        // For example, 1200.0 becomes 1200 and 3.50 becomes 3.5.
                        DecimalFormat formatter = new DecimalFormat("#.##########");

                        d1= c.getDouble(10);  s1 = "" + formatter.format(d1);
                        d2= c.getDouble(11);  s2 = "" + formatter.format(d2);
                        d3= c.getDouble(12);  s3 = "" + formatter.format(d3);
                        d4= c.getDouble(13);  s4 = "" + formatter.format(d4);
                        s5= c.getString(14);
                        s6= c.getString(15);

                        // Newlines become <br>, so the memo fits inside a one-line JavaScript
                        // string and still shows line breaks in the HTML.
                        String memo = c.getString(16).replaceAll("\n", "<br>");

                        // Calendar months are 0-based, so the stored 1–12 month is shifted down by
                        // one. For example, mm=3 sets month index 2, which is March.
                        cl.set( yy, mm-1,  dd, hh , mi);

                        String _Date    = dateFormat.format(cl.getTime());
                        String _Time    = timeFormat.format(cl.getTime());

                        // Only the two shop strings and the memo go through escapeJs. The other
                        // values are ids, numbers, formatted date/time text and flag strings,
                        // placed between single quotes unchanged.
                        webView.loadUrl("javascript:setDetail(" +
                                "'" + _id+ "'" +
                                " , '" +  _Date + "'" +
                                " , '" +  _Time + "'" +
                                " , '" +  dYN + "'" +
                                " , '" +  oYN + "'" +
                                " , '" +  rYN + "'" +
                                " , '" +  eYN + "'" +
                                " , '" +  s1 + "'" +
                                " , '" +  s2 + "'" +
                                " , '" +  s3 + "'" +
                                " , '" +  s4 + "'" +
                                " , '" +  escapeJs(s5) + "'" +
                                " , '" +  escapeJs(s6) + "'" +
                                " , '" + escapeJs(memo)  + "'" +
                                "    );");
                        nRow++;
                    }

                    c.close();
                    db.close();

                    // When the chosen day has no record, nothing happens if that day is today; for
                    // any other day the AddItem screen opens. The month is compared 1-based,
                    // matching Common.sM.
                    if( nRow == 0)
                    {
                        Calendar today = Calendar.getInstance();
                        int year = today.get(Calendar.YEAR);
                        int month = today.get(Calendar.MONTH)+1;
                        int day = today.get(Calendar.DAY_OF_MONTH);

                        if(  Common.sY == year && Common.sM == month && Common.sD ==day   )
                        {

                        }
                        else {
                            Intent intent = new Intent(Content.mThis, AddItem.class);
                            startActivity(intent);
                        }

                    }

                }
            };

            @JavascriptInterface
            public  void getCarNoteMemoList(int yy, int mm) {
                // The requested year and month are kept in sYY and sMM for handler1 to filter on.
                sYY= yy; sMM= mm;
                Message msg = handler1.obtainMessage();
                handler1.sendMessage(msg);
            }
            /**
             * Reads every record for Common.pid in date and time order. The year and month filter
             * is applied in Java, not in SQL, and setDivDays is called once per matching record,
             * so a day with two records is reported twice.
             */
            final Handler handler1 = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    SQLiteDatabase db = mDBHelper.getWritableDatabase();
                    String sql = "";

                    sql =" SELECT ";
                    sql +="  _id , ";

                    sql +="  yy ,";
                    sql +="  mm,";
                    sql +="  dd,";
                    sql +="  hh,";
                    sql +="  mi,";
                    sql +="";
                    sql +="  dYN ,";
                    sql +="  oYN,";
                    sql +="  rYN,";
                    sql +="  eYN,";
                    sql +="";
                    sql +="  distance,";
                    sql +="  oil ,";
                    sql +="  repair ,";
                    sql +="  etc  ,";
                    sql +="  oilShop ,";
                    sql +="  repairShop ,";
                    sql +=""  ;
                    sql +="  memo";

                    sql +="    FROM CarNoteMemo";
                    sql +=" where pid = "+ Common.pid +" ";
                    sql +=" order by yy, mm ";
                    sql += " , dd, hh ,mi ";
                    sql += " ";
                    Cursor c = db.rawQuery(sql, null);
                    while (c.moveToNext()) {

                        int yy= c.getInt(1);
                        int mm= c.getInt(2);
                        int dd= c.getInt(3);
                        int hh= c.getInt(4);
                        int mi= c.getInt(5);

                        String dYN= c.getString(6);
                        String oYN= c.getString(7);
                        String rYN= c.getString(8);
                        String eYN= c.getString(9);

                        double d1 = 0, d2 = 0, d3 = 0, d4= 0;
                        String s1 = "", s2 = "", s3 = "", s4="", s5 = "", s6 = "";

                        DecimalFormat formatter = new DecimalFormat("#.##########");

                        d1= c.getDouble(10);  s1 = "" + formatter.format(d1);
                        d2= c.getDouble(11);  s2 = "" + formatter.format(d2);
                        d3= c.getDouble(12);  s3 = "" + formatter.format(d3);
                        d4= c.getDouble(13);  s4 = "" + formatter.format(d4);
                        s5= c.getString(14);
                        s6= c.getString(15);

                        String memo = c.getString(16).replaceAll("\n", "<br>");

                        if( yy == sYY &&  mm ==sMM ) {

                            webView.loadUrl("javascript:setDivDays("
                                    + "'" + yy + "'  "
                                    + ", '"  + mm+ "'  "
                                    + ", '" + dd + "'  "
                                    + ",  '" + dYN + "'  "
                                    + ", '" + oYN  + "'  "
                                    + ",  '" + rYN + "'  "
                                    + ", '" + eYN + "'  "
                                    + ");");

                        }
                    }

                    c.close();
                    db.close();
                }
            };

            @JavascriptInterface
            public  void modify(int pid) {
                // handler2 sends this value to AddItem as the "pID" extra.
                spid = pid;
                Message msg = handler2.obtainMessage();
                handler2.sendMessage(msg);

                return ;
            }
            final Handler handler2 = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    Intent intent = new Intent(Content.mThis, AddItem.class);
                    intent.putExtra("pID", spid);
                    startActivity(intent);
                }
            };

            @JavascriptInterface
            public void goParams( String stKey) {
            }


        }

        // Exposes the bridge to page script as android. It is registered before goUrl so that it
        // is present when that page loads.
        webView.addJavascriptInterface(new JavaScriptExtention(), "android");

        goUrl();

        adView = AdAdmob.loadBanner(this,  banner_id);

    }

    /**
     * CLEAR_TOP reuses a Stat already on the back stack and removes the activities above it.
     * SINGLE_TOP hands the intent to an existing top instance instead of creating a new one.
     */
    private void act_buttonSt() {
        Intent intent = new Intent(this, Stat.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
    }

    /**
     * Needs webView to be set, so it can only run after onCreate has assigned it.
     */
    public static void   goUrl() {
        String url = "file:///android_asset/a.html";
        webView.loadUrl(url);
    }

        @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    public void goStat() {
        startActivity(new Intent(Content.this, Stat.class));
    }

    class HelloWebViewClient extends WebViewClient {

        /**
         * A new client is created per onCreate, so the injection in onPageFinished runs only for
         * the first page that finishes loading. Later navigations in the same WebView skip it.
         */
        private boolean isPageFinished=false;
        /**
         * Links to the app's own pages load inside this WebView; any other link is not loaded, so
         * no outside page reaches the android bridge.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true in both cases means the WebView never follows a link by itself; an
            // asset link is loaded again explicitly.
            if (url.startsWith("file:///android_asset/")) view.loadUrl(url);
            return true;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A toast appears only when the failing URL equals this exact literal; every other
            // load error is ignored.
            if (failingUrl.equals("에러 url")) {
                Toast.makeText(getApplicationContext(), "Oh no! " + failingUrl, Toast.LENGTH_SHORT).show();
            }
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if( isPageFinished == false) {
                // The getH text is placed inside a double-quoted JavaScript string, so it must
                // contain no unescaped double quotes or newlines. initJs is loaded second, after
                // the document.write has been queued.
                webView.loadUrl("javascript:document.write(\"" + ContentH.getH() + "\")");
                webView.loadUrl("javascript:initJs();");

                isPageFinished = true;
            }
        }
    }



    private void act_buttonBack() {
        finish();
    }

    public static void setDClick(int a, int b, int c ){
        // Returns early when no page exists yet. Both URLs wrap their values in parseInt.
        if (webView == null) return;

        // The calendar for the first two values is shown first, then setSelectDay is sent all
        // three, so the selected day lands on the month view just drawn.
        String url = "javascript:showCalendar( parseInt(" + a + " ), parseInt(" + b + " ));";
        webView.loadUrl(url);
         url = "javascript:setSelectDay( parseInt( " + a + ") , parseInt(" + b + ") ,  parseInt(" + c + ")" + " " +
                " );";
        webView.loadUrl(url);

    }


    public static void setDDClick( ){
        // Asks the page to run its own setDDClick function, with no arguments.
        webView.loadUrl("javascript:setDDClick();");
    }


    public void visibleMenu() {
                buttonBack.setVisibility( View.VISIBLE );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void act_button0() {
        // Opens AddItem with the "ParamID" extra, unlike handler2, which uses "pID".
        Intent intent = new Intent(this, AddItem.class);
        intent.putExtra("ParamID", mId);
        startActivity(intent);


    }

    /**
     * Builds a new dialog for each call from one shared builder. Only DATE_DIALOG_ID_APPS adds a
     * title, message and buttons.
     */
    protected Dialog createDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        switch (id) {

            case DATE_DIALOG_ID_APPS:
                // 앱 개발자 정보 다이얼로그
                builder.setTitle("Notice");
                builder.setMessage("Google Play : Developer's Apps");
                // The button labelled Cancel is the positive button and cancels the dialog. The
                // one labelled OK does nothing beyond the default dismiss.
                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();

                    }
                });

                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

                break;

        }
        return builder.create();
    }


    public void end() {
        finish();
    }


    @Override
    public void onPause() {

        // The banner is paused before the activity pauses, and resumed only after super.onResume.
        // This keeps ad work inside the active period.
        AdAdmob.adPause( adView );

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        AdAdmob.adResume( adView );
    }

    @Override
    public void onDestroy() {

        // Destroy the AdView.
        AdAdmob.adDestroy( adView );

        super.onDestroy();
    }


}
