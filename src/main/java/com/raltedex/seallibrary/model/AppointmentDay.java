package com.raltedex.seallibrary.model;

import java.util.List;

/**
 * One selectable day in an appointment picker, holding its hour slots and a selection flag.
 */
public class AppointmentDay {
    public boolean IsSelect = false;

    public String week;
    public String year;
    public String day;
    public List<AppointmentHour> hours;
}
