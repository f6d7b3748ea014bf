/*
 * Builds and returns one stylesheet as a single Java string. It joins fixed CSS rules for a
 * two-tab header strip, a bordered list table, and two gradient button styles that each have hover
 * and pressed states. Nothing is stored between calls, and no call order is needed: each call
 * rebuilds the same text from scratch. None of the appended pieces holds a newline, so the result
 * is one line of text, which matters to any caller that splices it into a quoted script literal.
 */
package com.calretix.CarNoteV3;

/**
 * Holds only a static builder, so callers never need an instance.
 */
public class CSS {
    /**
     * Each += copies the text built so far into a new String, and the pieces join in source order.
     * Where two rules match the same element, the later rule wins in the browser's cascade.
     */
    public static String getH(){
        //Build your content here and return
        String stBuffer = "";

        // The tab bar is 30px tall with a dark bottom rule. Each li floats left at 45% width, so
        // two tabs sit side by side with 10% of the width left over.
        stBuffer += "#tabs {margin:0;  height:30px; border-bottom:1px solid #05154B;}";
        stBuffer += "#tabs li {margin:0; padding:0; display:block; float:left; list-style-type:none; width:45%; height:15px; text-align:center;}";
        // The anchors also float left at 45% of their li. Their 26px height fits inside the 30px
        // bar, leaving room for the 4px .active underline.
        stBuffer += "#tabs a {float:left; line-height:16px; font-weight:bold; width:45%; height:26px; text-decoration:none; font-family:\ufffd\ufffd\ufffd\ufffd, \ufffd\ufffd\ufffd\ufffd\u00fc;font-size:14px; color:#4168F1;}";
        // The .active rule has no element qualifier, so any element given that class gets the 4px
        // underline and the darker text colour.
        stBuffer += ".active  {border-bottom:4px solid #05154B; color:#071E6B;}";

        // These empty appends leave the result unchanged.
        stBuffer += "";
        stBuffer += "";

        // The selector and braces are appended as separate pieces with no separators. The result
        // therefore reads "table.ListStyle{    border-collapse: collapse;..." as one run of text.
        stBuffer += "table.ListStyle";
        stBuffer += "{";
        stBuffer += "    border-collapse: collapse;";
        stBuffer += "    border: solid 0px;";
        stBuffer += "    border-color: #E3E3E3; ";
        // The \t escapes put real tab characters into the text, and CSS treats them as ordinary
        // whitespace.
        stBuffer += "\tfont-size:12px;";
        // The table draws only its top and left edges (1px 0 0 1px), while each cell draws its
        // right and bottom edges (0 1px 1px 0). With collapsed borders these form a full grid with
        // no doubled lines.
        stBuffer += "    border-width: 1px 0px 0px 1px;";
        stBuffer += "    width: 100%;";
        stBuffer += "}";
        stBuffer += "table.ListStyle td, table.ListStyle th";
        stBuffer += "{";
        stBuffer += "    min-height: 18px;";
        stBuffer += "    padding-left: 3px;";
        stBuffer += "    border-width: 0px 1px 1px 0px;";
        stBuffer += "    border-style: solid;";
        stBuffer += "    border-color: #E3E3E3;";
        stBuffer += "}";
        stBuffer += "table.ListStyle th";
        stBuffer += "{";
        stBuffer += "    background-color: #FAFAFA;";
        stBuffer += "    font-weight: normal;";
        stBuffer += "}";
        stBuffer += "table.ListStyle td";
        stBuffer += "{";
        // Body cells are centred at 10px, overriding the table's 12px. Header cells keep 12px
        // because only td sets a size.
        stBuffer += "\ttext-align:center;";
        stBuffer += "\tfont-size:10px;";
        stBuffer += "}";


        stBuffer += "";
        stBuffer += "";

        stBuffer += ".myButton {";
        stBuffer += "\t-moz-box-shadow:inset 0px 1px 0px 0px #bbdaf7;";
        stBuffer += "\t-webkit-box-shadow:inset 0px 1px 0px 0px #bbdaf7;";
        stBuffer += "\tbox-shadow:inset 0px 1px 0px 0px #bbdaf7;";
        // The background is declared several times with different vendor prefixes. A browser keeps
        // the last declaration it can parse, so where the unprefixed linear-gradient works, it
        // wins.
        stBuffer += "\tbackground:-webkit-gradient(linear, left top, left bottom, color-stop(0.05, #79bbff), color-stop(1, #378de5));";
        stBuffer += "\tbackground:-moz-linear-gradient(top, #79bbff 5%, #378de5 100%);";
        stBuffer += "\tbackground:-webkit-linear-gradient(top, #79bbff 5%, #378de5 100%);";
        stBuffer += "\tbackground:-o-linear-gradient(top, #79bbff 5%, #378de5 100%);";
        stBuffer += "\tbackground:-ms-linear-gradient(top, #79bbff 5%, #378de5 100%);";
        stBuffer += "\tbackground:linear-gradient(to bottom, #79bbff 5%, #378de5 100%);";
        stBuffer += "\tfilter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#79bbff', endColorstr='#378de5',GradientType=0);";
        // This background-color comes after the gradients, so it sets only the colour underneath
        // the gradient image. That colour shows where no gradient syntax is understood.
        stBuffer += "\tbackground-color:#79bbff;";
        stBuffer += "\t-moz-border-radius:6px;";
        stBuffer += "\t-webkit-border-radius:6px;";
        stBuffer += "\tborder-radius:6px;";
        stBuffer += "\tborder:1px solid #84bbf3;";
        stBuffer += "\tdisplay:inline-block;";
        stBuffer += "\tcursor:pointer;";
        stBuffer += "\tcolor:#ffffff;";
        stBuffer += "\tfont-family:arial;";
        stBuffer += "\tfont-size:10px;";
        stBuffer += "\tfont-weight:bold;";
        stBuffer += "\tpadding:6px 12px;";
        stBuffer += "\ttext-decoration:none;";
        stBuffer += "\ttext-shadow:0px 1px 0px #528ecc;";
        stBuffer += "}";
        stBuffer += ".myButton:hover {";
        // Hover swaps the two gradient stops, so the button's shading flips from light-on-top to
        // dark-on-top.
        stBuffer += "\tbackground:-webkit-gradient(linear, left top, left bottom, color-stop(0.05, #378de5), color-stop(1, #79bbff));";
        stBuffer += "\tbackground:-moz-linear-gradient(top, #378de5 5%, #79bbff 100%);";
        stBuffer += "\tbackground:-webkit-linear-gradient(top, #378de5 5%, #79bbff 100%);";
        stBuffer += "\tbackground:-o-linear-gradient(top, #378de5 5%, #79bbff 100%);";
        stBuffer += "\tbackground:-ms-linear-gradient(top, #378de5 5%, #79bbff 100%);";
        stBuffer += "\tbackground:linear-gradient(to bottom, #378de5 5%, #79bbff 100%);";
        stBuffer += "\tfilter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#378de5', endColorstr='#79bbff',GradientType=0);";
        stBuffer += "\tbackground-color:#378de5;";
        stBuffer += "}";
        stBuffer += ".myButton:active {";
        // Relative positioning keeps the button's original layout space, so the 1px drop while
        // pressed does not move its neighbours.
        stBuffer += "\tposition:relative;";
        stBuffer += "\ttop:1px;";
        stBuffer += "}";

        // This rule has the same structure as .myButton, but with grey colours, #777777 text and
        // 15px instead of 12px side padding.
        stBuffer += ".myButton2 {";
        stBuffer += "\t-moz-box-shadow:inset 0px 1px 0px 0px #ffffff;";
        stBuffer += "\t-webkit-box-shadow:inset 0px 1px 0px 0px #ffffff;";
        stBuffer += "\tbox-shadow:inset 0px 1px 0px 0px #ffffff;";
        stBuffer += "\tbackground:-webkit-gradient(linear, left top, left bottom, color-stop(0.05, #ededed), color-stop(1, #dfdfdf));";
        stBuffer += "\tbackground:-moz-linear-gradient(top, #ededed 5%, #dfdfdf 100%);";
        stBuffer += "\tbackground:-webkit-linear-gradient(top, #ededed 5%, #dfdfdf 100%);";
        stBuffer += "\tbackground:-o-linear-gradient(top, #ededed 5%, #dfdfdf 100%);";
        stBuffer += "\tbackground:-ms-linear-gradient(top, #ededed 5%, #dfdfdf 100%);";
        stBuffer += "\tbackground:linear-gradient(to bottom, #ededed 5%, #dfdfdf 100%);";
        stBuffer += "\tfilter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#ededed', endColorstr='#dfdfdf',GradientType=0);";
        stBuffer += "\tbackground-color:#ededed;";
        stBuffer += "\t-moz-border-radius:6px;";
        stBuffer += "\t-webkit-border-radius:6px;";
        stBuffer += "\tborder-radius:6px;";
        stBuffer += "\tborder:1px solid #dcdcdc;";
        stBuffer += "\tdisplay:inline-block;";
        stBuffer += "\tcursor:pointer;";
        stBuffer += "\tcolor:#777777;";
        stBuffer += "\tfont-family:arial;";
        stBuffer += "\tfont-size:10px;";
        stBuffer += "\tfont-weight:bold;";
        stBuffer += "\tpadding:6px 15px;";
        stBuffer += "\ttext-decoration:none;";
        stBuffer += "\ttext-shadow:0px 1px 0px #ffffff;";
        stBuffer += "}";
        stBuffer += ".myButton2:hover {";
        stBuffer += "\tbackground:-webkit-gradient(linear, left top, left bottom, color-stop(0.05, #dfdfdf), color-stop(1, #ededed));";
        stBuffer += "\tbackground:-moz-linear-gradient(top, #dfdfdf 5%, #ededed 100%);";
        stBuffer += "\tbackground:-webkit-linear-gradient(top, #dfdfdf 5%, #ededed 100%);";
        stBuffer += "\tbackground:-o-linear-gradient(top, #dfdfdf 5%, #ededed 100%);";
        stBuffer += "\tbackground:-ms-linear-gradient(top, #dfdfdf 5%, #ededed 100%);";
        stBuffer += "\tbackground:linear-gradient(to bottom, #dfdfdf 5%, #ededed 100%);";
        stBuffer += "\tfilter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#dfdfdf', endColorstr='#ededed',GradientType=0);";
        stBuffer += "\tbackground-color:#dfdfdf;";
        stBuffer += "}";
        stBuffer += ".myButton2:active {";
        stBuffer += "\tposition:relative;";
        stBuffer += "\ttop:1px;";
        stBuffer += "}";

        // The string is returned as built, with no trailing separator or newline.
        return stBuffer;
    }
}
