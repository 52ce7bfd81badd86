package com.norvivex.template.bean;

/**
 * Region of a lift. Lift only carries it as a typed field; nothing reads anything from it.
 */
public class Region {

    public Region() {
    }
}
