package com.calretix.CarNoteV3;

/**
 * State shared by the screens: the chosen car and the day chosen on its calendar.
 */
public class Common {
    // _id of the chosen car in eonCarList; 0 means a new car in EditTitle.
    public static int pid = 0;
    /**
     * The chosen car's name, or the name offered for a new car.
     */
    public static String sTitle = "";
    // "Y" when the chosen car is hidden.
    public static String hiddenYN = "N";
    // The day chosen on the calendar; -1 until one is chosen.
    public static int sY = -1, sM = -1, sD = -1;
}
