/*
 * Mutable holder for an RSS category's name, id, description, image and selection state, read and
 * written only through plain getters and setters.
 */
package com.pt.newsbee.object;

public class RssCategory {
	private String caterogyName;

	private String caterogyId;

	private String categoryDecs;
	private String categoryImage;

	/**
	 * Primitive flag, so a new category starts unselected; the other fields start null.
	 */
	private boolean SelectInfo = false;

	public String getCategoryDecs() {
		return categoryDecs;
	}

	public void setCategoryDecs(String categoryDecs) {
		this.categoryDecs = categoryDecs;
	}

	public String getCategoryImage() {
		return categoryImage;
	}

	public void setCategoryImage(String categoryImage) {
		this.categoryImage = categoryImage;
	}

	/**
	 * The is-prefix getter together with setSelectInfo forms the bean property selectInfo.
	 */
	public boolean isSelectInfo() {
		return SelectInfo;
	}

	public void setSelectInfo(boolean selectInfo) {
		SelectInfo = selectInfo;
	}

	/**
	 * @return the caterogyId
	 */
	public String getCaterogyId() {
		return caterogyId;
	}

	/**
	 * @param caterogyId
	 *            the caterogyId to set
	 */
	public void setCaterogyId(String caterogyId) {
		this.caterogyId = caterogyId;
	}

	/**
	 * @return the caterogyName
	 */
	public String getCaterogyName() {
		return caterogyName;
	}

	/**
	 * @param caterogyName
	 *            the caterogyName to set
	 */
	public void setCaterogyName(String caterogyName) {
		this.caterogyName = caterogyName;
	}
}
