/*
 * Plain bean for a catalog entry with a name, a price and a quantity, each with a getter and a
 * setter.
 */
package com.example.tutorial;

/** A product of the catalog. */
public class Product {
    private String name;
    private double price;
    private int quantity;

    /**
     * Leaves the name null and both numbers zero until the setters fill them.
     */
    public Product() {
    }

    public Product(String name, double price, int quantity) {
        this.name = name;
        this.price = price;
        this.quantity = quantity;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
}
