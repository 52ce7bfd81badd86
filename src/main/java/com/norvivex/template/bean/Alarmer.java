package com.norvivex.template.bean;

/**
 * Alarm contact of a lift (j_alarm_charger entry). The server calls the phone number "mobile";
 * the screens copy it into and out of tel by hand.
 */
public class Alarmer {
    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public Alarmer(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }
}
