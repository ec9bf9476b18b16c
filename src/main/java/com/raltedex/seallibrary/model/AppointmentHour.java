package com.raltedex.seallibrary.model;

/**
 * One hour slot within an AppointmentDay, with its booking status and a selection flag.
 */
public class AppointmentHour {
    public boolean IsSelect = false;

    public String hour;
    public int status; //0 预约，1已约
}
