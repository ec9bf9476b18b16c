/*
 * Null-tolerant emptiness test: null and empty collections both count as empty.
 */
package com.raltedex.fwlibrary.utils;

import java.util.Collection;

public final class ArraysUtils
{
    public static boolean isEmpty(Collection<?> c)
    {
        return c == null || c.isEmpty();
    }
}
