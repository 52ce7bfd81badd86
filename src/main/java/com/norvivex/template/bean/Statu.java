/*
 * Holds two int values, fix and fault, and is the type of Lift's status field; the no-argument
 * constructor leaves both at 0.
 */
package com.norvivex.template.bean;

public class Statu {
    private int fix;
    private int fault;

    public Statu() {
    }

    public Statu(int fix, int fault) {
        this.fix = fix;
        this.fault = fault;
    }

    public int getFix() {
        return fix;
    }

    public void setFix(int fix) {
        this.fix = fix;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }
}
