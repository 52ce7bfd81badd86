/*
 * Short lift summary with id, name and address, all held as strings. lift_id is text here, unlike
 * the int lift_id in Lift, so comparing the two needs a conversion.
 */
package com.norvivex.template.bean;

public class NewLift {

    //"lift_id": "9",
    private String lift_id;
    //    "lift_name": "4号电梯",
    private String lift_name;
    //    "lift_address": "1栋防灾"
    private String lift_address;

    public String getLift_id() {
        return lift_id;
    }

    public void setLift_id(String lift_id) {
        this.lift_id = lift_id;
    }

    public String getLift_name() {
        return lift_name;
    }

    public void setLift_name(String lift_name) {
        this.lift_name = lift_name;
    }

    public String getLift_address() {
        return lift_address;
    }

    public void setLift_address(String lift_address) {
        this.lift_address = lift_address;
    }

    public NewLift(String lift_id, String lift_name, String lift_address) {
        this.lift_id = lift_id;
        this.lift_name = lift_name;
        this.lift_address = lift_address;
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public NewLift() {
    }

    /**
     * Output looks like NewLift{lift_id='9', lift_name='A', lift_address='B'}, with each value in
     * single quotes.
     */
    @Override
    public String toString() {
        return "NewLift{" +
                "lift_id='" + lift_id + '\'' +
                ", lift_name='" + lift_name + '\'' +
                ", lift_address='" + lift_address + '\'' +
                '}';
    }
}
