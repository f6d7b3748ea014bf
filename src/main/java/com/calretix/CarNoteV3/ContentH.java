/*
 * Builds a whole HTML page with embedded JavaScript, returned as one string, that shows a month
 * calendar of car-log records. The Java side reads the distance unit from the database and fills
 * in localized labels and month names as it builds the script text. In the page, showCalendar
 * draws the grid and then asks the host through window.android for that month's records.
 * setDivDays marks days that have records, setSelectDay highlights a day and asks for its records,
 * and setDetail appends one card per record. The shown month lives in setY/setM and the selected
 * day in selectY/selectM/selectD, shared by these functions.
 */
package com.calretix.CarNoteV3;

import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ContentH {
    public static String getH() {
        String str = "";

        Calendar cal = Calendar.getInstance();
        // Gives the abbreviated month name in the default locale, used for the month selector
        // options built further down.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM");

        // The database is opened only to read the "unit" key, and it is closed again before the
        // page text is built.
        MyDBHelper mDBHelper = new MyDBHelper(Content.mThis, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        String unit = mDBHelper.getKeyData( db, "unit");
        // A missing or empty setting falls back to "km", which is appended after the driving
        // distance in setDetail.
        if(unit == null || unit.equals("")) unit = "km";
        db.close();

        for(int i=0;i<1000;i++) str += "                                                                                        ";
        str += "<html>";
        str += "		<head>";
        str += "		<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>";
        str += "		<meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1, minimum-scale=1, width=device-width'>";
        str += "		<meta name='apple-mobile-web-app-capable' content='yes'>";
        str += "		<meta name='apple-mobile-web-app-status-bar-style' content='black'>";
        str += "		<title>Calendar</title>";
        str += "		<style>" + CSS.getH() + "</style>";
        str += "    	";
        str += "    	</head>";
        str += "		";
        str += "		<script language='JavaScript'> ";
        // Page-level globals: setY/setM start at today's year and month (getMonth is zero-based,
        // hence +1) and always hold the month on screen.
        str += "today = new Date() ;";
        str += "var year = today.getFullYear() ;";
        str += "var month = today.getMonth() +1 ;";
        str += "var date = today.getDate() ;";
        str += "var setY = year;";
        str += "var setM = month;";

        // Adds thousands separators to the integer part only and returns any decimal part
        // unchanged, e.g. 1234567.5 gives "1,234,567.5".
        str += "function number_format(v){ ";
        str += "		v = v+'';";
        str += "		var arr = v.split('.');";
        str += "		if(arr.length > 1)";
        str += "		{";
        str += "			var str = arr[0];";
        str += "		}else{";
        str += "			var str =v;";
        str += "		}";

        str += "        str = ''+str+''; ";
        str += "        var retValue = ''; ";
        // Walks the digits from the right and puts a comma before every third one, so "1234567"
        // becomes "1,234,567".
        str += "        for(i=0; i<str.length; i++){ ";
        str += "		if(i > 0 && (i%3)==0) { ";
        str += "		retValue = str.charAt(str.length - i -1) + ',' + retValue; ";
        str += "					} else { ";
        str += "						retValue = str.charAt(str.length - i -1) + retValue; ";
        str += "					} ";
        str += "				} ";
        str += "		if(arr.length > 1)";
        str += "		{";
        str += "			  return retValue +'.' +arr[1];";
        str += "		}else{";
        str += "			  return retValue; ";
        str += "		}";
        str += "      ";
        str += "}";

        str += "function setDDClick() { ";
        str += "	showCalendar(setY, setM);";
        str += "}";

        // Redraws the grid for year y and month m (1-12), stores them as the current month, resets
        // the day detail and then asks the host for that month's records.
        str += "function showCalendar(y, m) { ";
        str += "	setY = y;";
        str += "	setM =m;";
        str += "	colcnt =0; ";
        str += "    var text = '<table border=1 cellpadding=0 cellspacing=0 width=100% height=65% bordercolor=#F5F5F5>';  ";
        str += "    text += ''; ";
        // d1 is the weekday of the 1st, with 0 for Sunday. For 2024-01 the sum is 2517, minus 3
        // (January, year divisible by 4) gives 2514, and 2514 % 7 = 1, a Monday.
        str += "    var d1 = (y+( y-y % 4)/4-(y-y % 100)/100+(y - y % 400)/ 400 + m * 2 + (m * 5 - m * 5 % 9)/ 9 -(m < 3 ? y % 4 || y % 100==0 && y % 400 ? 2:3:4))%7; ";
        // Six rows of seven cells at most; colcnt counts the closed rows.
        str += "    for (i = 0; i < 42; i++) { ";

        str += "        if (i!=0 && i%7==0) {text += '</tr>'; colcnt++;} ";
        // At the start of the fifth or sixth row, drawing stops if that cell is already past the
        // month's last day, so no row is left fully blank.
        str += "        if (i%7==0  && i >= 28 ){  ";
        str += "        if (i < d1 || i >= d1 + (m * 9 - m * 9 % 8)/8 % 2 +( m==2 ? y % 4 || y % 100==0 && y % 400 ? 28:29:30)) ";
        str +=  "           break; ";
        str +=  "       }  ";

        str += "        if (i%7==0 ) text += '<tr>'; ";
        // The month length is 30 or 31 from the (m*9)/8 parity term, or 28/29 in February. For
        // 2024-02 the parity term is 0 and the year is a leap year, giving 29, so cells d1 to
        // d1+28 hold dates.
        str += "        if (i < d1 || i >= d1 + ( m * 9 -m * 9 % 8 )/ 8 % 2 +( m==2 ? y % 4 || y % 100==0 && y % 400 ? 28:29:30)) ";
        str += "            text += '<td width=10%>&nbsp;</td>'; ";
        str += "        else ";
        str += "		{";
        str += "			var col ='';";
        str += "			if(i%7==0) col='red';";  // 일요일
        str += "			if(i%7==6) col='blue';"; // 토요일
        // Day number is i+1-d1. Ids td_y_m_d and divFeel_y_m_d are the keys that setSelectDay and
        // setDivDays look up. Column 0 (Sunday) is red and column 6 (Saturday) is blue.
        str += "            text += '<td valign=top style=height:16.6%;vertical-align:top;  width=10% id=td_'+y+'_'+m+'_'+(i+1-d1)+' onclick=setSelectDay('+y+','+m+','+(i+1-d1)+')  ><font color='+col+'>' + (i+1-d1) + '</font>' ;";
        str += "       	    text += '<br><div width=100% ALIGN=RIGHT ><small id=divFeel_'+y+'_'+m+'_'+(i+1-d1)+' ></small></div></td>'; ";
        str += "		}";

        str += "    } ";
        str += "    document.getElementById('calendarDiv').innerHTML = text + '</tr></table>'; ";
        str += "   if(colcnt <5) text = replaceAll(text, '16.6%','20%'); ";
        str += "	sY.value = setY;";
        str += "	sM.value = setM;";
        str += "    detail.innerHTML ='' ; ";
        // The host is expected to answer with records for the month; only that request is made
        // here.
        str += "    window.android.getCarNoteMemoList(setY, setM); ";
        str += "} ";

        // 일자별 기록 종류를 표시
        str += "function setDivDays(ssY,ssM,ssD,dYN,oYN,rYN,eYN)";
        str += "{	";
        // Does nothing when the day is not in the drawn month. Each call adds one row of letters
        // (D, O, R, E for the 'Y' flags, or M when none is set), and later calls for the same day
        // stack under a <br>.
        str += "	if( document.all['divFeel_'+ssY+'_'+ssM+'_'+ssD] !=null){";
        str += " var sfeel ='<span style=letter-spacing:-1px>'; ";
        str += " if(dYN =='Y'){sfeel+='<font color=blue>D</font>' ;}  ";
        str += " if(oYN =='Y'){sfeel+='<font color=#38e414>O</font>' ;} ";
        str += " if(rYN =='Y') {sfeel+='<font color=#E17E06>R</font>' ;} ";
        str += " if(eYN =='Y'){sfeel+='<font color=red>E</font>' ;} ";
        str += " if(dYN !='Y' && oYN !='Y' && rYN !='Y' && eYN !='Y'){sfeel+='<font color=black>M</font>' ;} ";
        str += " sfeel +='</span>'; ";

        str += "  var obj = document.all['divFeel_'+ssY+'_'+ssM+'_'+ssD];";
        str += "  if(obj.innerHTML !='') obj.innerHTML +='<br>' ;  ";
        str += " obj.innerHTML += sfeel ;   ";
        str += " }";
        str += "}";

        str += "var strY ='';";
        str += "var strM ='';";
        str += "function initJs()";
        str += "{";
        str += "	strY = '<table><tr><td><select id=sY onchange=chYM() >';";
        // Year choices run from setY-100 to setY+99.
        str += "	for( i = -100 ; i <100 ;i++)";
        str += "	{";
        str += "		var yyy = setY + i ; ";
        str += "		strY += '<option value='+ yyy +'>'+ yyy +'</option>';";
        str += "	}";
        str += "	strY += '</select></td>';";

        str += "	strM = '<td><select id=sM onchange=chYM() >';";
        for(int i=1;i<13;i++)
        {
            // Any fixed year works here because only the month part of the date is formatted.
            cal.set(2001, i-1, 1, 1, 1);
            str += "		strM += '<option value=" + i + " >" + formatter.format(cal.getTime()) + "</option>';";
        }
        str += "	strM += '</select></td></tr></table>';";
        // divYM only receives the selectors once initJs runs. It ends by showing the current month
        // and selecting today.
        str += "	divYM.innerHTML  =  strY + strM;";
        str += "	sY.value = setY;";
        str += "	sM.value = setM;";
        str += "	setThisDay();	";
        str += "}";
		
        str += "function chYM()";
        str += "{	";
        // Select values are strings, so they are parsed back to numbers before the date arithmetic
        // in showCalendar.
        str += "	showCalendar(parseInt(sY.value), parseInt(sM.value)) ;";
        str += "}";

        str += "var selectY;";
        str += "var selectM;";
        str += "var selectD;";
        str += "function setSelectDay(ssY,ssM,ssD)";
        str += "{	";
        // Clears the highlight of the previous selection, if that cell is still drawn, before
        // marking the new one.
        str += "	if( document.all['td_'+selectY+'_'+selectM+'_'+selectD] !=null)";
        str += "	document.all['td_'+selectY+'_'+selectM+'_'+selectD].style.background='';";
        str += "	document.all['td_'+ssY+'_'+ssM+'_'+ssD].style.background='#C4F0CD';";
        str += "	selectY = ssY;";
        str += "	selectM = ssM;";
        str += "	selectD = ssD;";
        str += "    detail.innerHTML ='' ; ";
        // The detail area is emptied first, so the cards that setDetail adds for this request are
        // the only ones shown.
        str += "    window.android.getCarNoteMemo(ssY, ssM, ssD); ";
        str += "}";		

        str += "function setThisDay()";
        str += "{";
        str += "	showCalendar(year, month);";
        str += "	setSelectDay(year,month,date);";
	   	str += "}";
		
        // Only single steps wrap, e.g. December +1 month gives January of the next year and
        // January -1 gives December of the year before; the year buttons are hidden.
        str += "function setAddYM(yy, mm)";
        str += "{";
        str += "	var y = parseInt(setY) + yy;";
        str += "	var m = parseInt(setM)  + mm;";
        str += "	if(m == 0) ";
        str += "	{";
        str += "		y--;";
        str += "		m =12;";
        str += "	}";
        str += "	if(m ==13)";
        str += "	{";
        str += "		y++;";
        str += "		m=1;";
        str += "	}";
        str += "	showCalendar(y,m) ;";
        str += "}";

        str += "function setDetail( pid , dt , tm , dYN , oYN , rYN, eYn, distance ,oil , repair,etc ,oilShop, repairShop , memo )";
        str += "{";
        str += " var sfeel='' ; ";
        // Each figure line appears only when its flag is 'Y' and its value is non-empty. Label
        // texts and units are resolved in Java when the page is built and embedded as literals.
        str += " if(dYN =='Y' &&  distance !='') sfeel+='"+ Content.mThis.getResources().getString(R.string.sDriving)+": <font color=blue>'+number_format(distance)+'</font>"+unit+"' ; ";
        str += " if(oYN =='Y' &&  oil !='') sfeel+='<br>"+ Content.mThis.getResources().getString(R.string.sOiling)+": <font color=#38e414>'+number_format(oil)+'</font>"+Content.mThis.getResources().getString(R.string.sAmountUnit)+"' ; ";
        str += " if(rYN =='Y' &&  repair !='') sfeel+='<br>"+ Content.mThis.getResources().getString(R.string.sRepair)+": <font color=#E17E06>'+number_format(repair)+'</font>"+Content.mThis.getResources().getString(R.string.sAmountUnit)+"' ; ";
        str += " if(eYn =='Y' &&  etc !='') sfeel+='<br>"+ Content.mThis.getResources().getString(R.string.sEtc)+": <font color=red>'+number_format(etc)+'</font>" + Content.mThis.getResources().getString(R.string.sAmountUnit)+"' ; ";
        str += "	var str ='';";
        str += "	str +='<div style=width:100%;height:1px; ></div>';";
        str += "	str +='<table width=100% bgcolor=#F5F5F5 >'; ";
        str += "	str +='<tr><td width=90% colspan=2><font color=gray><small>'+dt+' '+tm+'</small></font></td>'; ";
        // The edit button passes the record id back to the host through window.android.modify.
        str += "	str +='<td rowspan=3><input class=myButton type=button value=✎ onclick=window.android.modify('+pid+')></td>'; ";
        str += "	str +='</tr>'; ";
        str += "	str +='<tr><td width=90% colspan=2><font color=gray><small>'+sfeel+'</small></font></td></tr>'; ";
        str += "	str +='<tr bgcolor=#F5F5F5><td colspan=2 ><small>'+memo+'</small></td>'; ";
        str += "	str +='</tr>'; ";
        str += "  str +='</table>';";
        // Appends rather than replaces, so several records for one day stack as separate cards.
        str += "	detail.innerHTML +=str;";
        str += "}";
		
        str += "</script> ";
        str += "</head> ";

        str += "<body> ";
        str += "<table border=0 width=100%>";
        str += "<tr>";
        str += "<td width=100% align=center>";
        str += "</td>";
        str += "</tr>";
        str += "</table>";

        str += "<table border=0 width=100%  cellpadding=0 cellspacing=0 >";
        str += "<tr><td width=100% style='text-align:center' bgcolor=''  bgcolor='#C0C0C0' height=32 align=center bordercolorlight='#000000' bordercolordark='#000000'>";
        str += "<table   align=center cellspacing=1 cellpadding=1 ><tr>";
        // The year-step buttons are hidden by display:none; only month stepping and the today
        // button show.
        str += "<td><input type=button onclick='setAddYM(-1 , 0)'  class=myButton  value='<<' style='display:none'></td>";
        str += "<td><input type=button onclick='setAddYM(0, -1)'    class=myButton  value='◀'></td>";
        str += "<td><span id='divYM'></span></td>";
        str += "<td><input type=button onclick='setAddYM(0 , 1)'    class=myButton value='▶'></td>";
        str += "<td><input type=button onclick='setAddYM(1,0)'    class=myButton value='>>' style='display:none'></td>";
        str += "<td><input type=button onclick='setThisDay()' value='✔'  class=myButton></td>";

        str += "</tr></table>";
        str += "</td></tr>";
        str += "</table>";

        str += "<table border=0 width=100%>";
        str += "<tr>";
        str += "<td width=100% align=right>";
        // Legend for the letters that setDivDays writes into day cells.
        str += "<font color=blue>D</font>:"+ Content.mThis.getResources().getString(R.string.sDriving)+" ";
        str += "<font color=#38e414>O</font>:"+ Content.mThis.getResources().getString(R.string.sOiling)+" ";
        str += "<font color=#E17E06>R</font>:"+ Content.mThis.getResources().getString(R.string.sRepair)+" ";
        str += "<font color=red>E</font>:"+ Content.mThis.getResources().getString(R.string.sEtc)+" ";
        str += "</td>";
        str += "<td width=1% align=right >";
        str += "</td>";
        str += "</tr>";
        str += "</table>";
        // calendarDiv receives the grid from showCalendar and detail receives the cards from
        // setDetail.
        str += "<div id='calendarDiv' style='font-family:Gulim;font-size:9pt;'></div>";
        str += "<div id='detail'></div>";
        str += "</body> ";
        str += "</html> ";

        return str;
    }
}
