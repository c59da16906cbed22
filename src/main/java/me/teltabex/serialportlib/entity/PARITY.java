/*
 * Single parity constant NONE holding 0; getParity returns that int value.
 */
package me.teltabex.serialportlib.entity;

public enum PARITY {
    NONE(0);

    private final int parity;

    PARITY(int parity) {
        this.parity = parity;
    }

    public static int getParity(PARITY value) {
        return value.parity;
    }
}
