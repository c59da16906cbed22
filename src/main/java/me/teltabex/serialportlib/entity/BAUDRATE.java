/*
 * Single baud-rate constant holding 1152000; the static getBaudrate returns that int.
 */
package me.teltabex.serialportlib.entity;

public enum BAUDRATE {
    B1152000(1152000);

    private final int baudrate;

    BAUDRATE(int baudrate) {
        this.baudrate = baudrate;
    }

    public static int getBaudrate(BAUDRATE value) {
        return value.baudrate;
    }
}
