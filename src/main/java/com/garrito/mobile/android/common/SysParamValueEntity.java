/*
 * Maps one row of the EP_SYS_PARAM_VALUE table through ORMLite annotations: a parameter's type
 * code, code, value, visibility flag, user code, up to five nested codes, comment and two ordering
 * columns. ORMLite reads and writes the package-private fields directly, and the getters and
 * setters only expose them. Nothing in the class checks or links the values.
 */
package com.garrito.mobile.android.common;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 存放系统参数
 */
@DatabaseTable(tableName = "EP_SYS_PARAM_VALUE")
public class SysParamValueEntity {
	
    /**
     * With generatedId the database assigns this key on insert and ORMLite writes the generated
     * value back into the field.
     */
    @DatabaseField(generatedId = true, columnName = "ID")  
    int id;  
    
    /**
     * Stored as an integer column. orderNo is a text column, so sorting by it gives a different
     * order: as text "10" sorts before "9".
     */
    @DatabaseField(width=255,dataType=DataType.INTEGER,columnName="DISPLAY_SN")
    int displaySn;
    
    
    @DatabaseField(width=255,columnName="PARAM_TYPE_CODE")
    String paramTypeCode;
    
    @DatabaseField(width=255,columnName="PARAM_CODE")
    String paramCode;
    
    /**
     * Kept as a string rather than a boolean. The class defines no allowed values.
     */
    @DatabaseField(width=255,columnName="VISIBLE")
    String visible;
    
    @DatabaseField(width=255,columnName="USER_CODE")
    String userCode;
    
    @DatabaseField(width=255,columnName="PARAM_VALUE")
    String paramValue;
    
    /**
     * The five nested codes are separate columns. Nothing requires them to be filled in order or
     * at all.
     */
    @DatabaseField(width=255,columnName="NESTED_PARAM_CODE1")
    String nestedParamCode1;
    
    @DatabaseField(width=255,columnName="NESTED_PARAM_CODE2")
    String nestedParamCode2;
    
    @DatabaseField(width=255,columnName="NESTED_PARAM_CODE3")
    String nestedParamCode3;
    
    @DatabaseField(width=255,columnName="NESTED_PARAM_CODE4")
    String nestedParamCode4;
    
    @DatabaseField(width=255,columnName="NESTED_PARAM_CODE5")
    String nestedParamCode5;
    
    @DatabaseField(width=255,columnName="PARAM_COMMENT")
    String paramComment;
    
    
    /**
     * Text column, so numeric order is not kept when sorting by it; see displaySn.
     */
    @DatabaseField(width=255,columnName="ORDER_NO")
    String orderNo;
    
    

	public int getDisplaySn() {
		return displaySn;
	}

	public void setDisplaySn(int displaySn) {
		this.displaySn = displaySn;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getParamTypeCode() {
		return paramTypeCode;
	}

	public void setParamTypeCode(String paramTypeCode) {
		this.paramTypeCode = paramTypeCode;
	}

	public String getParamCode() {
		return paramCode;
	}

	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getNestedParamCode1() {
		return nestedParamCode1;
	}

	public void setNestedParamCode1(String nestedParamCode1) {
		this.nestedParamCode1 = nestedParamCode1;
	}

	public String getNestedParamCode2() {
		return nestedParamCode2;
	}

	public void setNestedParamCode2(String nestedParamCode2) {
		this.nestedParamCode2 = nestedParamCode2;
	}

	public String getNestedParamCode3() {
		return nestedParamCode3;
	}

	public void setNestedParamCode3(String nestedParamCode3) {
		this.nestedParamCode3 = nestedParamCode3;
	}

	public String getNestedParamCode4() {
		return nestedParamCode4;
	}

	public void setNestedParamCode4(String nestedParamCode4) {
		this.nestedParamCode4 = nestedParamCode4;
	}

	public String getNestedParamCode5() {
		return nestedParamCode5;
	}

	public void setNestedParamCode5(String nestedParamCode5) {
		this.nestedParamCode5 = nestedParamCode5;
	}

	public String getParamComment() {
		return paramComment;
	}

	public void setParamComment(String paramComment) {
		this.paramComment = paramComment;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
    
    
}
