/*
 * Reports, by reflection on the runtime subclass, its simple class name and field names.
 */
package com.pt.newsbee.object;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class AbstractEntity {
	public String getObjectName(){
		
		return getClass().getSimpleName();
	}
	public ArrayList<String> getAttributeName(){
		ArrayList<String>listAttributeName= new ArrayList<String>();
		// Lists the class's own fields only, private ones included and inherited ones excluded;
		// their order is not guaranteed.
		for(Field field: getClass().getDeclaredFields()){
			listAttributeName.add(field.getName());
		}
		return listAttributeName;
	}
	
	

	


}
