/*
 * Reads and writes the option lists kept in SQLite, one table per option type, through the shared
 * database held by AppUtils. Each method maps the OptionType to a table and column with its own
 * switch. loadItems feeds the lists, hasItem and saveItem serve the item dialog, and checkDelete
 * looks in other tables for rows that still use an item's name so a caller can decide whether to
 * call deleteItem.
 */
package com.caltelix.weddingplanner.options;

import android.content.ContentValues;
import android.database.Cursor;

import com.caltelix.weddingplanner.common.AppUtils;

import java.util.ArrayList;

public class OptionsRepository extends OptionsBase {
	
	public OptionsRepository(){
		
	}
	
	/**
	 * Types with no case here, such as Etiquette and Registration, fall through to the default and
	 * load the meals table.
	 */
	public ArrayList loadItems(OptionType type){
		ArrayList list = new ArrayList();
		String tbname = "meals";
		String[] columns = {"name", "price"};
		switch(type){
		case MEAL: tbname="meals"; columns = new String[]{"name", "price"}; break;
		case PAID_BY: tbname="paid_by"; columns = new String[]{"name"}; break;
		case ROLES: tbname="roles"; columns = new String[]{"name"}; break;
		case TITLES: tbname="title_names"; columns = new String[]{"title"}; break;
		case SUFFIXES: tbname="contact_suffix"; columns = new String[]{"suffix"}; break;
		case VENDORS: tbname="vendors_list"; columns = new String[]{"name"}; break;
		default : tbname="meals"; columns = new String[]{"name", "price"}; break;
		}
		// The projection is id followed by the type's columns, so MEAL gives {id, name, price} and
		// TITLES gives {id, title}.
		String[] projections = new String[columns.length+1];		
		projections[0] = "id";
		for (int i=0;i<columns.length;i++){
			projections[i+1]=columns[i];
		}
		
		// Rows whose main column is empty are skipped, and the remaining rows are sorted by that
		// column.
		String selection = columns[0]+"!=''";
		Cursor cursor = AppUtils.database.getDatabase().query(tbname, projections, selection, null, null, null, columns[0]);
		while (cursor.moveToNext()){
			int id = cursor.getInt(0);
			ItemBean bean=null;
			// Only the meals projection has a third column, so only those rows get a price.
			if (cursor.getColumnCount() == 3)
				bean = new ItemBean(id, cursor.getString(1), cursor.getFloat(2));
			else
				bean = new ItemBean(id, cursor.getString(1));
			list.add(bean);
		}
		
		cursor.close();
		return list;
	}
	
	/**
	 * Returns true when at least one row's main column equals item exactly; the item dialog uses
	 * this to refuse duplicate new entries.
	 */
	public boolean hasItem(String item, OptionType type) {
		String tbname="";
		String column="";
		String[] projection = null;
		switch(type){
		case MEAL: tbname="meals"; column="name"; projection=new String[]{"id"}; break;
		case PAID_BY: tbname="paid_by"; column="name"; projection=new String[]{"id"}; break;
		case ROLES: tbname="roles"; column="name"; projection=new String[]{"id"}; break;
		case TITLES: tbname="title_names"; column="title"; projection=new String[]{"id"}; break;
		case SUFFIXES: tbname="contact_suffix"; column="suffix"; projection=new String[]{"id"}; break;
		case VENDORS: tbname="vendors_list"; column="name"; projection=new String[]{"id"}; break;
		}
		
		String selection = column + "= ?";		
		String[] args = {item};
		Cursor cursor = AppUtils.database.getDatabase().query(tbname, projection, selection, args, null, null, null);
		boolean hasItem = cursor.getCount() > 0; 
		cursor.close();
		return hasItem;
	}

	/**
	 * Id -1 inserts and returns the new row id, or -1 if SQLite reports a failure. Any other id
	 * updates that row and returns 1, even if no row matched.
	 */
	public int saveItem(int id, ItemBean itemBean, OptionType type) {
		String theColumn = "";
		String thePriceColumn=null;
		String tableName="";
		
		switch(type){
		case MEAL: tableName="meals"; theColumn="name"; thePriceColumn="price"; break;
		case PAID_BY: tableName="paid_by"; theColumn="name"; break;
		case ROLES: tableName="roles"; theColumn="name"; break;
		case TITLES: tableName="title_names"; theColumn="title"; break;
		case SUFFIXES: tableName="contact_suffix"; theColumn="suffix"; break;
		case VENDORS: tableName="vendors_list"; theColumn="name"; break;
		}
		
		ContentValues cv = new ContentValues();
		cv.put(theColumn , itemBean.getName());
		// Only meals get a price column, because thePriceColumn stays null for every other type.
		if (thePriceColumn != null)
			cv.put(thePriceColumn, itemBean.getPrice());
		
		int resp=0;
		if (id == -1){
			resp = (int)AppUtils.database.getDatabase().insert(tableName, null, cv);
		}else{
			String whereClause="id="+id;
			AppUtils.database.getDatabase().update(tableName, cv, whereClause, null);
			resp = 1;
		}
		
		return resp;
	}	
		
	/**
	 * Returns true when at least one row with this id was removed.
	 */
	public boolean deleteItem(int id, OptionType type){
		String tbname="";
		switch(type){
		case MEAL: tbname="meals"; break;
		case PAID_BY: tbname="paid_by";  break;
		case ROLES: tbname="roles"; break;
		case TITLES: tbname="title_names"; break;
		case SUFFIXES: tbname="contact_suffix"; break;
		case VENDORS: tbname="vendors_list"; break;
		}
		
		String whereClause="id="+id;
		int count = AppUtils.database.getDatabase().delete(tbname, whereClause, null);
		return count > 0;
	}
	
	/**
	 * Looks up the item's name, not its id, in the table that references this type, and any
	 * matching row makes the item undeletable. For example, a role named R is blocked if any
	 * addcontact row has roles equal to R. Paid By has no table to check, so it is always
	 * deletable.
	 */
	public DeleteResult checkDelete(ItemBean itemBean, OptionType type){
		String theColumn = "name";
		String tableName = null;
		String condition = null;
		boolean deletable = true;
		String message = "";
		String[] projection = {"id"};
		switch(type){
		case MEAL: tableName="rsvp_meals"; theColumn="meal"; condition=theColumn+"=?";
		message="Unable to delete. The meal "+itemBean.getName()+" associated with some contacts.";
		break;
		case PAID_BY: break;
		case ROLES: tableName="addcontact"; theColumn="roles"; condition=theColumn+"=?"; 
		message="Unable to delete. The role '"+itemBean.getName()+"' associated with some contacts.";
		break;
		case TITLES: tableName="addcontact"; theColumn="title"; condition=theColumn+"=?"; 
		message="Unable to delete. The title '"+itemBean.getName()+"' associated with some contacts.";
		break;
		case SUFFIXES: tableName="addcontact"; theColumn="suffix"; condition=theColumn+"=?"; 
		message="Unable to delete. The suffix '"+itemBean.getName()+"' associated with some contacts.";
		break;
		case VENDORS: tableName="vendors"; theColumn="category"; condition=theColumn+"=?"; 
		message="Unable to delete. The vendor '"+itemBean.getName()+"' included with some records.";
		break;
		}
		
		// Only types that are referenced from another table need a usage check.
		if (tableName != null){
			String args[]= {itemBean.getName()};
			Cursor cursor = AppUtils.database.getDatabase().query(tableName, projection, condition, args, null, null, null);
			deletable =  !(cursor.getCount() > 0); 
			cursor.close();
		}
			
		DeleteResult result = new DeleteResult(this, deletable, message);
		// A deletable result carries an empty message, so callers can show getMessage only when
		// deletion is refused.
		if (deletable) result.setMessage("");
		return result;
	}
	
	
}
