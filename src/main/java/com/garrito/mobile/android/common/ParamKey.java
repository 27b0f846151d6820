/*
 * Serves as a value-based cache key made of a type code and three string lists holding filter
 * names, values and operators. equals and hashCode compare all four parts, so two keys built
 * separately with the same contents find the same map entry. List comparison keeps element order,
 * so the same filters added in a different order give a different key.
 */
package com.garrito.mobile.android.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <数据缓存键>
 * 
 */
public class ParamKey
{

    /** 数据类型编码 */
    private String typeCode = null;

    /** 过滤器键 */
    private List<String> filterName = new ArrayList<String>();

    /** 过滤器值 */
    private List<String> filterValue = new ArrayList<String>();

    /** 过滤器操作符 */
    private List<String> filterOperator = new ArrayList<String>();

    @Override
    public int hashCode()
    {
        // Adds 37 times each non-null component's hash to 17; for example, a null type code with
        // three empty lists (each list hash 1) gives 17 + 37 × 3 = 128.
        int result = 17;

        if (typeCode != null)
        {
            result += typeCode.hashCode() * 37;
        }

        if (filterName != null)
        {
            result += filterName.hashCode() * 37;
        }

        if (filterOperator != null)
        {
            result += filterOperator.hashCode() * 37;
        }

        if (filterValue != null)
        {
            result += filterValue.hashCode() * 37;
        }

        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        // Comparing exact classes means an instance of a subclass never equals a ParamKey.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        ParamKey paramItems = (ParamKey) obj;

        boolean result = true;

        // Type codes match when both are null or both are equal strings; if only one is null, the
        // keys differ.
        if ((typeCode != null) && (paramItems.typeCode != null))
        {
            result = typeCode.equals(paramItems.typeCode);
        }
        else if (!((typeCode == null) && (paramItems.typeCode == null)))
        {
            result = false;
        }

        // All three lists must match element by element in the same order.
        if (!result || !filterName.equals(paramItems.filterName) || !filterValue.equals(paramItems.filterValue)
                || !filterOperator.equals(paramItems.filterOperator))
        {
            result = false;
        }

        return result;
    }

    /**
     * @return the typeCode
     */
    public String getTypeCode()
    {
        return typeCode;
    }

    /**
     * @param typeCode
     *            the typeCode to set
     */
    public void setTypeCode(String typeCode)
    {
        this.typeCode = typeCode;
    }

    /**
     * @return the filterName
     */
    public List<String> getFilterName()
    {
        // Returns the live list, so changing it while this key is stored in a hash map changes its
        // hash and leaves the entry unreachable.
        return filterName;
    }

    /**
     * @param filterName
     *            the filterName to set
     */
    public void setFilterName(List<String> filterName)
    {
        this.filterName = filterName;
    }

    /**
     * @return the filterValue
     */
    public List<String> getFilterValue()
    {
        return filterValue;
    }

    /**
     * @param filterValue
     *            the filterValue to set
     */
    public void setFilterValue(List<String> filterValue)
    {
        this.filterValue = filterValue;
    }

    /**
     * @return the filterOperator
     */
    public List<String> getFilterOperator()
    {
        return filterOperator;
    }

    /**
     * @param filterOperator
     *            the filterOperator to set
     */
    public void setFilterOperator(List<String> filterOperator)
    {
        this.filterOperator = filterOperator;
    }

}
