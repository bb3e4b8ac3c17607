/*
 * Holds two int constants, and WheelArrayDefault is set in the static block.
 */
package com.jaltatia.libtpcontrols;

public final class ArrayResources
{

    public static final int WheelArrayDefault;
    public static final int WheelArrayWeek = 2130903041;

    static
    {
        WheelArrayDefault = 2130903040;
    }

    public ArrayResources()
    {
    }
}
