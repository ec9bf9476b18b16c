package com.raltedex.fwlibrary.api.base;

public class Result<T>
{
    public int code;
    public String msg;
    public T data;
    /** Text of the envelope's data member (a JSON string unquoted), null when absent. */
    public String rawData;
}
