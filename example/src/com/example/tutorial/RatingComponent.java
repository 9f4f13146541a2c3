/*
 * Output component with one extra int property, maxStars, which starts at 5.
 */
package com.example.tutorial;

import javax.faces.component.UIOutput;

/** A component that shows a rating as stars. */
public class RatingComponent extends UIOutput {
    private int maxStars = 5;

    public int getMaxStars() { return maxStars; }
    public void setMaxStars(int maxStars) { this.maxStars = maxStars; }
}
