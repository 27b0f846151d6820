/*
 * Streams an HTTP response body into a file and can post progress to an Android Handler.
 * onHttpServicePrepare reads the body and records any failure in the exception field.
 * onHttpServiceFinished then reads that field and calls onHttpServiceError or
 * onFileDonwloadFinish. Both are empty hooks for subclasses to override, so prepare must run
 * before finished. When a Handler is given, it receives START with the content length, PROGRESS
 * with a percentage, and then DONE with the file or FAILURE with the exception.
 */
package com.branenex.mapp.police.http;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

/**
 * 
 * <按http响应下载文件的服务处理器>
 * 
 */
public class FileDownloadServiceHandler implements HttpServiceHandler
{

    /** 下载开始 */
    public static final int START = 100;
    /** 下载中 */
    public static final int PROGRESS = 150;
    /** 下载结束 */
    public static final int DONE = 200;
    /** 下载异常 */
    public static final int FAILURE = 250;

    /** 下载文件 */
    private File file;
    /** 下载过程中异常 */
    private Exception exception;
    /** 下载进度通知 */
    private Handler handler;

    /**
     * 初始化文件下载处理器
     * 
     * @param file
     *            下载后存放的文件
     */
    public FileDownloadServiceHandler(File file)
    {
        // A null Handler means no START, PROGRESS, DONE or FAILURE messages are ever sent.
        this(file, null);
    }

    /**
     * 初始化文件下载处理器
     * 
     * @param file
     *            下载后存放的文件
     * @param handler
     *            通知下载进度的Handler
     */
    public FileDownloadServiceHandler(File file, Handler handler)
    {
        // Parent directories are created here, before any download, so that opening the
        // FileOutputStream later does not fail on a missing folder.
        makeDirs(file);
        this.file = file;
        this.handler = handler;
    }

    public File getFile()
    {
        return file;
    }

    public void setFile(File file)
    {
        this.file = file;
    }

    private void makeDirs(File file)
    {
        if ((null != file) && !file.getParentFile().exists())
        {
            file.getParentFile().mkdirs();
        }
    }

    @Override
    public void onHttpServicePrepare(HttpResponse response)
    {
        if (null != response)
        {
            // 进度通知Handler不为空时才需要文件总长度
            Long total = null;
            if (null != handler)
            {
                // The length is read only when a Handler exists, so total is non-null exactly when
                // handler is non-null; a negative value means the entity length is unknown.
                total = Long.valueOf(response.getEntity().getContentLength());
                Message message = handler.obtainMessage(START, total);
                message.sendToTarget();
            }
            InputStream in = null;
            FileOutputStream out = null;
            try
            {
                // Reads and writes in 4096-byte chunks.
                byte[] buffer = new byte[4096];

                out = new FileOutputStream(file);
                in = response.getEntity().getContent();

                // The first read happens before the loop and each later read at its end; a return
                // of -1 at end of stream stops the loop.
                int numRead = in.read(buffer);
                long updateTime = System.currentTimeMillis();
                long previousUpdateTime = updateTime;
                int numWritten = 0;

                while (numRead >= 0)
                {
                    out.write(buffer, 0, numRead);
                    numWritten += numRead;

                    updateTime = System.currentTimeMillis();
                    // 每秒最多通知一次进度
                    if ((updateTime - previousUpdateTime) > 1000)
                    {
                        // Progress is throttled to one message per more than 1000 ms of elapsed
                        // time, so a fast download may send none.
                        previousUpdateTime = updateTime;
                        // total cannot be null here, since it is set whenever handler is set;
                        // requiring it to be above zero skips progress for an unknown length and
                        // avoids dividing by zero.
                        if (null != handler && total.longValue() > 0)
                        {
                            // Multiplying by 100L keeps the arithmetic in long; for example 512000
                            // bytes written of 2048000 gives 51200000 / 2048000 = 25.
                            Message message = handler.obtainMessage(PROGRESS, Long.valueOf(numWritten * 100L
                                    / total.longValue()));
                            message.sendToTarget();
                        }
                    }

                    numRead = in.read(buffer);
                }

            }
            catch (IOException e)
            {
                // Failures are stored rather than thrown, so the caller learns of them only
                // through onHttpServiceFinished or the FAILURE message.
                exception = e;
            }
            catch (Exception e)
            {
                exception = e;
            }
            finally
            {
                // Both streams are closed in finally so the file and connection are released on
                // failure too; errors on close are ignored.
                if (null != in)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException ex)
                    {
                    }
                }
                if (null != out)
                {
                    try
                    {
                        out.close();
                    }
                    catch (IOException ex)
                    {
                    }
                }
            }
            // 通知结束
            if (null != handler)
            {
                // The end message is sent only after both streams are closed, so a DONE receiver
                // sees a complete file.
                if (null == exception)
                {
                    Message message = handler.obtainMessage(DONE, file);
                    message.sendToTarget();
                }
                else
                {
                    Message message = handler.obtainMessage(FAILURE, exception);
                    message.sendToTarget();
                }
            }
        }
    }

    @Override
    public void onHttpServiceFinished(HttpResponse response)
    {
        // The result depends on the exception field that onHttpServicePrepare set earlier.
        if (null != exception)
        {
            onHttpServiceError(exception);
        }
        else
        {
            onFileDonwloadFinish(getFile());
        }
    }

    @Override
    public void onHttpServiceError(Exception e)
    {
        // 空实现
    }

    /**
     * 文件下载完成回调方法
     * 
     * @param file
     *            下载文件
     */
    protected void onFileDonwloadFinish(File file)
    {
        // 空实现
    }

    protected Exception getException()
    {
        return exception;
    }

    /**
     * Lets subclasses set or clear the recorded failure that onHttpServiceFinished inspects.
     */
    protected void setException(Exception exception)
    {
        this.exception = exception;
    }

}
