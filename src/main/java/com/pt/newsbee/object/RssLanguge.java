/*
 * Mutable holder for one RSS language's name, id, image, description, type and three boolean
 * flags; every field is reached only through its own getter and setter.
 */
package com.pt.newsbee.object;

public class RssLanguge {
	private String langugeName;

	private String langugeId;
	/**
	 * Kept separate from setDefault below: setSetDefault never touches is_default, and
	 * setIs_default never touches setDefault.
	 */
	private boolean is_default;
	private String langugeImg;

	private String languageDesc;
	private String langugeType;
	/**
	 * All three flags are primitives, so each one starts false in a new instance.
	 */
	private boolean SelectInfolanguage;
	private boolean setDefault;

	/**
	 * Named with a get prefix rather than an is prefix, unlike the other boolean getters.
	 */
	public boolean getIs_default() {
		return is_default;
	}

	public void setIs_default(boolean is_default) {
		this.is_default = is_default;
	}

	public boolean isSetDefault() {
		return setDefault;
	}

	public void setSetDefault(boolean setDefault) {
		this.setDefault = setDefault;
	}

	public String getLanguageDesc() {
		return languageDesc;
	}

	public void setLanguageDesc(String languageDesc) {
		this.languageDesc = languageDesc;
	}

	public boolean isSelectInfolanguage() {
		return SelectInfolanguage;
	}

	public void setSelectInfolanguage(boolean selectInfolanguage) {
		SelectInfolanguage = selectInfolanguage;
	}

	public String getLangugeId() {
		return langugeId;
	}

	public void setLangugeId(String langugeId) {
		this.langugeId = langugeId;
	}

	public String getLangugeName() {
		return langugeName;
	}

	public void setLangugeName(String langugeName) {
		this.langugeName = langugeName;
	}

	public String getLangugeType() {
		return langugeType;
	}

	public void setLangugeType(String langugeType) {
		this.langugeType = langugeType;
	}

	public String getLangugeImg() {
		return langugeImg;
	}

	public void setLangugeImg(String langugeImg) {
		this.langugeImg = langugeImg;
	}

}
