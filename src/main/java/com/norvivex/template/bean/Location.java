/*
 * Serializable selection of a place at four levels, community, building, unit and doors, each held
 * by reference as a Community, Building, Units or Doors object. The three-argument constructor
 * leaves doors null, so code using getDoors must allow for that.
 */
package com.norvivex.template.bean;

import java.io.Serializable;

public class Location implements Serializable {
    private Community community;
    private Building building;
    private Units unit;
    private Doors doors;

    public Doors getDoors() {
        return doors;
    }

    public void setDoors(Doors doors) {
        this.doors = doors;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public Building getBuilding() {
        return building;
    }

    public void setBuilding(Building building) {
        this.building = building;
    }

    public Units getUnit() {
        return unit;
    }

    public void setUnit(Units unit) {
        this.unit = unit;
    }

    public Location(Community community, Building building, Units unit) {
        this.community = community;
        this.building = building;
        this.unit = unit;
    }

    public Location(Community community, Building building, Units unit, Doors doors) {
        this.community = community;
        this.building = building;
        this.unit = unit;
        this.doors = doors;
    }

    /**
     * Every level starts null, and the setters fill them one at a time.
     */
    public Location() {
    }
}
