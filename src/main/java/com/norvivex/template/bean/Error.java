/*
 * Plain holder for one fault entry: a numeric id plus code, meaning, method and time as text, with
 * no checks on any value.
 */
package com.norvivex.template.bean;

/**
 * Inside this package the simple name Error refers to this class, not java.lang.Error, because
 * package members take precedence over java.lang.
 */
public class Error {
    private int id;
    private String fault_code;
    private String fault_meaning;
    private String fault_method;
    private String fault_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFault_code() {
        return fault_code;
    }

    public void setFault_code(String fault_code) {
        this.fault_code = fault_code;
    }

    public String getFault_meaning() {
        return fault_meaning;
    }

    public void setFault_meaning(String fault_meaning) {
        this.fault_meaning = fault_meaning;
    }

    public String getFault_method() {
        return fault_method;
    }

    public void setFault_method(String fault_method) {
        this.fault_method = fault_method;
    }

    public String getFault_time() {
        return fault_time;
    }

    public void setFault_time(String fault_time) {
        this.fault_time = fault_time;
    }

    public Error(int id, String fault_code, String fault_meaning, String fault_method, String fault_time) {
        this.id = id;
        this.fault_code = fault_code;
        this.fault_meaning = fault_meaning;
        this.fault_method = fault_method;
        this.fault_time = fault_time;
    }

    /**
     * Leaves id at 0 and every text field null until setters fill them.
     */
    public Error() {
    }
}
