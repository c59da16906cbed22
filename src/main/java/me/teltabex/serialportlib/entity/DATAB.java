/*
 * Single data-bit constant CS8 holding 8; the static getDataBit returns that int.
 */
package me.teltabex.serialportlib.entity;

public enum DATAB {
    CS8(8);

    private final int dataBit;

    DATAB(int dataBit) {
        this.dataBit = dataBit;
    }

    public static int getDataBit(DATAB value) {
        return value.dataBit;
    }
}
