package com.garrito.mobile.android.common;

/**
 * A plain holder of push parameters; the setters store values without any checks.
 */
public class PushParam
{

    private String osType;
    private String tagType;
    /**
     * Stays 0 unless setPartyId is called.
     */
    private long partyId = 0;

    /**
     * 应用包名，java的全称路径，比如com.garrito.mobile.android.common
     */
    private String packageName;

    /**
     * Returns the osType
     * 
     * @return the osType
     */
    public String getOsType()
    {
        return osType;
    }

    /**
     * @param osType
     *            the osType to set
     */
    public void setOsType(String osType)
    {
        this.osType = osType;
    }

    /**
     * Returns the tagType
     * 
     * @return the tagType
     */
    public String getTagType()
    {
        return tagType;
    }

    /**
     * @param tagType
     *            the tagType to set
     */
    public void setTagType(String tagType)
    {
        this.tagType = tagType;
    }

    /**
     * Returns the partyId
     * 
     * @return the partyId
     */
    public long getPartyId()
    {
        return partyId;
    }

    /**
     * @param partyId
     *            the partyId to set
     * 
     */
    public void setPartyId(long partyId)
    {
        this.partyId = partyId;
    }

    /**
     * Returns the packageName
     * 
     * @return the packageName
     */
    public String getPackageName()
    {
        return packageName;
    }

    /**
     * @param packageName
     *            the packageName to set
     * 
     */
    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

}
