/*
 * Serializable pair of int values, qr and face, which LiftKey carries as its is_device field.
 */
package com.norvivex.template.bean;

import java.io.Serializable;

public class IsDevice implements Serializable {
    private int qr;
    private int face;

    public int getFace() {
        return face;
    }

    public void setFace(int face) {
        this.face = face;
    }

    public int getQr() {
        return qr;
    }

    public void setQr(int qr) {
        this.qr = qr;
    }

    public IsDevice(int qr, int face) {
        this.qr = qr;
        this.face = face;
    }

    /**
     * Both values start at 0.
     */
    public IsDevice() {
    }

}
