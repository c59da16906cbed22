/*
 * Single stop-bit constant B1 holding 1; getStopBit returns that int value.
 */
package me.teltabex.serialportlib.entity;

public enum STOPB {
    B1(1);

    private final int stopBit;

    STOPB(int stopBit) {
        this.stopBit = stopBit;
    }

    public static int getStopBit(STOPB value) {
        return value.stopBit;
    }
}
