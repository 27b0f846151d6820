package com.garrito.mobile.android.common;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 
 * <扩展属性实体类>
 * 
 */
@DatabaseTable(tableName = "EP_SYS_EXTEND_PROPERTY")
public class ExtendPropertyEntity
{

    /**
     * 扩展属性编码
     */
    @DatabaseField(columnName = "EXT_CODE", id = true)
    String extCode;

    /**
     * 扩展属性名称
     */
    @DatabaseField(columnName = "EXT_NAME", width = 255)
    String extName;

    /**
     * 扩展属性SQL
     */
    @DatabaseField(columnName = "EXT_SQL", width = 3999)
    String extSql;

    /**
     * 扩展属性分类
     */
    @DatabaseField(columnName = "EXT_TYPE", width = 255)
    String extType;

    /**
     * 扩展属性关联的表名
     */
    @DatabaseField(columnName = "REF_TABLE", width = 255)
    String refTable;

    /**
     * 扩展属性的额外关联表信息
     */
    @DatabaseField(columnName = "REF_EXTRA_INFO", width = 255)
    String refExtraInfo;

    /**
     * 扩展属性所属模块
     */
    @DatabaseField(columnName = "MODULE_ID", width = 255)
    String moduleId;

    /**
     * 扩展属性所属模块的上级模块ID
     */
    @DatabaseField(columnName = "UPPER_MODULE_ID", width = 255)
    String upperModuleId;

    /**
     * 备注
     */
    @DatabaseField(columnName = "REMARK", width = 255)
    String remark;

    /**
     * Returns the extCode
     * 
     * @return the extCode
     */
    public String getExtCode()
    {
        // EXT_CODE is the id column, so this value is the row's primary key in
        // EP_SYS_EXTEND_PROPERTY.
        return extCode;
    }

    /**
     * @param extCode
     *            the extCode to set
     * 
     */
    public void setExtCode(String extCode)
    {
        // After changing the code of a loaded entity, ORMLite updates or deletes by the new key,
        // not the row it was read from.
        this.extCode = extCode;
    }

    /**
     * Returns the extName
     * 
     * @return the extName
     */
    public String getExtName()
    {
        return extName;
    }

    /**
     * @param extName
     *            the extName to set
     * 
     */
    public void setExtName(String extName)
    {
        this.extName = extName;
    }

    /**
     * Returns the extSql
     * 
     * @return the extSql
     */
    public String getExtSql()
    {
        // EXT_SQL is declared 3999 wide, while the other text columns are declared 255 wide.
        return extSql;
    }

    /**
     * @param extSql
     *            the extSql to set
     * 
     */
    public void setExtSql(String extSql)
    {
        // No length check is made here; the width exists only as a column declaration.
        this.extSql = extSql;
    }

    /**
     * Returns the extType
     * 
     * @return the extType
     */
    public String getExtType()
    {
        return extType;
    }

    /**
     * @param extType
     *            the extType to set
     * 
     */
    public void setExtType(String extType)
    {
        this.extType = extType;
    }

    /**
     * Returns the refTable
     * 
     * @return the refTable
     */
    public String getRefTable()
    {
        return refTable;
    }

    /**
     * @param refTable
     *            the refTable to set
     * 
     */
    public void setRefTable(String refTable)
    {
        this.refTable = refTable;
    }

    /**
     * Returns the refExtraInfo
     * 
     * @return the refExtraInfo
     */
    public String getRefExtraInfo()
    {
        return refExtraInfo;
    }

    /**
     * @param refExtraInfo
     *            the refExtraInfo to set
     * 
     */
    public void setRefExtraInfo(String refExtraInfo)
    {
        this.refExtraInfo = refExtraInfo;
    }

    /**
     * Returns the moduleId
     * 
     * @return the moduleId
     */
    public String getModuleId()
    {
        return moduleId;
    }

    /**
     * @param moduleId
     *            the moduleId to set
     * 
     */
    public void setModuleId(String moduleId)
    {
        this.moduleId = moduleId;
    }

    /**
     * Returns the upperModuleId
     * 
     * @return the upperModuleId
     */
    public String getUpperModuleId()
    {
        return upperModuleId;
    }

    /**
     * @param upperModuleId
     *            the upperModuleId to set
     * 
     */
    public void setUpperModuleId(String upperModuleId)
    {
        this.upperModuleId = upperModuleId;
    }

    /**
     * Returns the remark
     * 
     * @return the remark
     */
    public String getRemark()
    {
        return remark;
    }

    /**
     * @param remark
     *            the remark to set
     * 
     */
    public void setRemark(String remark)
    {
        this.remark = remark;
    }

}
