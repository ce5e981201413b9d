/*
 * Holds one option row: its database id, name and price. Price stays 0 unless the three-argument
 * constructor is used, as it is for rows from the meals table.
 */
package com.caltelix.weddingplanner.options;

public class ItemBean {
	
	private String name;
	private float price=0;
	private int id;
	
	public ItemBean(int id, String item){
		name = item;
		this.id = id;
	}
	
	public ItemBean(int id, String item, float price){
		name = item;
		this.price = price;
		this.id = id;
	}
	
	public String getName() {
		return name;
	}

	
	public float getPrice() {
		return price;
	}
	
	public int getId(){
		return id;
	}
	
	@Override
	public String toString() {
		return "ItemBean [item=" + name + ", price=" + price + "]";
	}
	
	

}
