/*
 * One-method listener: onLoadNext takes no arguments and returns nothing.
 */
package com.raltedex.fwidget.view;

public interface OnLoadNextListener
{
    void onLoadNext();
}
