/*
 * Mutable holder for one menu entry's label, image and selection flag.
 */
package com.pt.newsbee.object;

public class MenuInfo {
	/**
	 * Label and image default to an empty string, not null, when the no-argument constructor is
	 * used.
	 */
	private String lblMenu = "";

	/**
	 * Boxed, so it is null until set; unboxing it then throws NullPointerException.
	 */
	private Boolean SelectMenu;

	public String getImgMenu() {
		return imgMenu;
	}

	public void setImgMenu(String imgMenu) {
		this.imgMenu = imgMenu;
	}

	private String imgMenu = "";

	public String getLblMenu() {
		return lblMenu;
	}

	public void setLblMenu(String lblMenu) {
		this.lblMenu = lblMenu;
	}

	public MenuInfo() {
	}

	public MenuInfo(String lblMenu, Boolean SelectMenu, String imgMenu) {
		this.lblMenu = lblMenu;
		this.SelectMenu = SelectMenu;
		this.imgMenu = imgMenu;

	}

	public Boolean getSelectMenu() {
		return SelectMenu;
	}

	public void setSelectMenu(Boolean selectMenu) {
		SelectMenu = selectMenu;
	}

}
