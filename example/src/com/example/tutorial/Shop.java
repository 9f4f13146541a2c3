/*
 * Bean exposing a read-only title fixed at "Tutorial Shop".
 */
package com.example.tutorial;

/** Shop data that the container provides (a referenced bean). */
public class Shop {
    private String title = "Tutorial Shop";

    public String getTitle() { return title; }
}
