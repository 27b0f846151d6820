package com.garrito.mobile.android.common;

/**
 * 登录结果响应类
 * 
 */
public class LoginResponse
{
    /**
     * Set only through setUserView; neither constructor fills it.
     */
    private UserView userView;
    /**
     * Kept apart from resultCodeOfServer, so the local code and the server's code can differ.
     */
    private String resultCode;
    private String errorMessage;
    private String resultCodeOfServer;
    /**
     * The type is not fixed, so readers must cast to whatever the producer stored.
     */
    private Object appendData;

    /**
     * Neither constructor sets the account name.
     */
    private String accountName;

    /**
     * Leaves every field null.
     */
    public LoginResponse()
    {
    }

    /**
     * userView and accountName stay null and must be set separately.
     */
    public LoginResponse(String resultCode, String errorMessage, String resultCodeOfServer, Object appendData)
    {
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
        this.resultCodeOfServer = resultCodeOfServer;
        this.appendData = appendData;
    }

    /**
     * Returns the userView
     * 
     * @return the userView
     */
    public UserView getUserView()
    {
        return userView;
    }

    /**
     * @param userView
     *            the userView to set
     *            <p>
     *            <strong>登录信息</strong>
     */
    public void setUserView(UserView userView)
    {
        this.userView = userView;
    }

    /**
     * Returns the resultCode
     * 
     * @return the resultCode
     */
    public String getResultCode()
    {
        return resultCode;
    }

    /**
     * @param resultCode
     *            the resultCode to set
     *            <p>
     *            <strong>响应的Code</strong>
     * 
     */
    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }

    /**
     * Returns the errorMessage
     * 
     * @return the errorMessage
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * @param errorMessage
     *            the errorMessage to set
     *            <p>
     *            <strong>响应的错误信息</strong>
     * 
     */
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the resultCodeOfServer
     * 
     * @return the resultCodeOfServer
     */
    public String getResultCodeOfServer()
    {
        return resultCodeOfServer;
    }

    /**
     * @param resultCodeOfServer
     *            the resultCodeOfServer to set
     *            <p>
     *            <strong>服务端的响应Code</strong>
     * 
     */
    public void setResultCodeOfServer(String resultCodeOfServer)
    {
        this.resultCodeOfServer = resultCodeOfServer;
    }

    /**
     * Returns the appendData
     * 
     * @return the appendData
     */
    public Object getAppendData()
    {
        return appendData;
    }

    /**
     * @param appendData
     *            the appendData to set
     *            <p>
     *            <strong>扩展返回的数据</strong>
     * 
     */
    public void setAppendData(Object appendData)
    {
        this.appendData = appendData;
    }

    /**
     * Returns the accountName
     * 
     * @return the accountName
     */
    public String getAccountName()
    {
        return accountName;
    }

    /**
     * @param accountName
     *            the accountName to set
     * 
     */
    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

}
