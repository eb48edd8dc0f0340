/*
 * Carries a unit-change request as boxed fields, each with a plain getter and setter. The caller
 * sets the unit and whichever converted measures apply, and every value stays null until its
 * setter runs.
 */
package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body of a unit change: the unit and the values converted into it; a field left null is
 * not sent.
 */
public class ConvertUnitBean {
    /**
     * This is a boxed Integer rather than an int, so an unset unit reads back as null instead of
     * 0.
     */
    private Integer unit;
    private Double height;
    private Double weight;
    private Double weightTarget;
    /**
     * distanceTarget is a Float while the other measures are Double, so callers must pass a float
     * value here.
     */
    private Float distanceTarget;
    private Double totalDistance;

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getWeightTarget() {
        return weightTarget;
    }

    public void setWeightTarget(Double weightTarget) {
        this.weightTarget = weightTarget;
    }

    public Float getDistanceTarget() {
        return distanceTarget;
    }

    public void setDistanceTarget(Float distanceTarget) {
        this.distanceTarget = distanceTarget;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }
}
