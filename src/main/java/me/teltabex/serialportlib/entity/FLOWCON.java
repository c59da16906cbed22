/*
 * Single flow-control constant NONE holding 0; getFlowCon returns that int.
 */
package me.teltabex.serialportlib.entity;

public enum FLOWCON {
    NONE(0);

    private final int flowCon;

    FLOWCON(int flowCon) {
        this.flowCon = flowCon;
    }

    public static int getFlowCon(FLOWCON value) {
        return value.flowCon;
    }
}
