/*
 * Application subclass that sets up process-wide services at startup and hands them out to the
 * rest of the app. onCreate runs in a fixed order: the push SDK is started, a Gson builder is
 * created, the static instance is published, storage directories are created, the image loader is
 * configured and the HTTP service is built. The HTTP service is rebuilt by a listener registered
 * with ConnectionChangeReceiver each time the network comes back online. The createService
 * overloads combine that HTTP service, the shared Gson builder and the database helper opened by
 * openDatabase into online or offline service implementations. exit and shutdown release the
 * database helper.
 */
package com.example.zdxy;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.zdxy.entity.User;
import com.example.zdxy.util.ActivitysManager;
import com.example.zdxy.util.Util;
import com.google.gson.GsonBuilder;
import com.garrito.mobile.ZDApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garrito.mobile.android.db.EntityHelper;
import com.garrito.mobile.android.http.DefaultHttpService;
import com.garrito.mobile.android.http.DefaultJsonHttpService;
import com.garrito.mobile.android.http.HttpService;
import com.garrito.mobile.android.http.JsonHttpService;
import com.garrito.mobile.android.onoffline.ConnectionChangeReceiver;
import com.garrito.mobile.android.onoffline.DefaultServiceFactory;
import com.garrito.mobile.android.onoffline.OnOffLineChange;
import com.garrito.mobile.android.onoffline.SwitcherState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ZDBApplication extends ZDApplication {
	
	/**
	 * Log tag used by loadMiType and by the HTTP service rebuild.
	 */
	public final static String TAG ="VolleyPatterns";
	/**
	 * Created in onCreate and passed to every DefaultJsonHttpService that createJsonHttpService
	 * builds; replacing it through the setter only affects JSON services created afterwards.
	 */
	private GsonBuilder gsonBuilder;
	
	private User user;
	/**
	 * Set by createFiles to the "zdxy/cache" directory under external storage.
	 */
	private File cacheFile;
	/**
	 * Cached metadata from the manifest; if the lookup returns null it stays null and is queried
	 * again on the next call.
	 */
	private Bundle bundle;
	private String ip;
	private int port;
	/**
	 * Filled lazily by loadMiType from the raw mime_type resource and handed to each new
	 * DefaultHttpService.
	 */
	private Properties fileMimeType;
	private Uri headUri;
	private String token;
    /**
     * Replaced by a new DefaultHttpService each time the network change listener reports Online.
     */
    private HttpService httpService;
    
    /**
     * Owned by this class: setEntityHelper closes the previous helper, and shutdown closes the
     * current one.
     */
    private EntityHelper entityHelper;
    
    

	public void onCreate() {
		super.onCreate();
		//极光初始化
		JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
		// 注册序列化工具
		gsonBuilder = new GsonBuilder();
		// Must be set before initHttp runs, because the listener reaches getFileMimeType, which
		// calls loadMiType through getInstance().
		sInstance = this;
		createFiles();
		// 图片加载缓存
		ImageCatchConfig(getApplicationContext());
		// Runs last so that the storage directories and the static instance already exist when the
		// first HTTP service is built.
		initHttp();
	}
	/**
	 * Compares the current pid with each running process and returns that process's name, or null
	 * when no entry matches.
	 */
	public static String getCurProcessName(Context context) {
	    int pid = android.os.Process.myPid();
	    ActivityManager activityManager = (ActivityManager) context
	            .getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
	            .getRunningAppProcesses()) {
	        if (appProcess.pid == pid) {
	            return appProcess.processName;
	        }
	    }
	    return null;
	}
	private static ZDBApplication sInstance;

	/**
	 * Returns null until onCreate has assigned sInstance.
	 */
	public static synchronized ZDBApplication getInstance() {
		return sInstance;
	}
	
    
    
    
	

/**
 * Lazily queries the package manager once; a null result is not cached, so a failed lookup is
 * retried on every call.
 */
public Bundle getMetaDataBundle(){
		
		if (this.bundle==null){
			this.bundle = getAppMetaDataBundle(getPackageManager(),getPackageName());
		}
		return this.bundle;
	}
	
	public String getMetaDataString(String name,String defaultValue){
		
		// Returns the default when there is no bundle or no such key; a key whose value is not a
		// String makes Bundle.getString return null instead of the default.
		return this.getMetaDataBundle()!=null&&this.getMetaDataBundle().containsKey(name)?this.getMetaDataBundle().getString(name):defaultValue;
	}
	
	public long getMetaDataLong(String name,long defaultValue){
		
		// Reads the entry with getInt and widens it to the long return type, so a key holding
		// another type yields 0 rather than the default.
		return this.getMetaDataBundle()!=null&&this.getMetaDataBundle().containsKey(name)?this.getMetaDataBundle().getInt(name):defaultValue;
	}
	
	/**
	 * The GET_META_DATA flag is what makes ai.metaData populated; the result is null when the
	 * manifest declares no meta-data or the package is not found, in which case the error is
	 * logged.
	 */
	public Bundle getAppMetaDataBundle(PackageManager packageManager,String packageName){
		
		
        Bundle result = null;
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(
            		packageName, PackageManager.GET_META_DATA);
            result = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle", e.getMessage(), e);
        }
        return result;
		
		
	}


	@Override
	public GsonBuilder getGsonBuilder() {
		return gsonBuilder;
	}

	public void setGsonBuilder(GsonBuilder gsonBuilder) {
		this.gsonBuilder = gsonBuilder;
	}
	public User getLoginUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	public File getCacheFile() {
		return cacheFile;
	}

	public void setCacheFile(File cacheFile) {
		this.cacheFile = cacheFile;
	}
	
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	
	public Properties getFileMimeType() {
		// If the raw resource is missing, loadMiType leaves the field null and the load is retried
		// on the next call; if reading fails partway, the partly filled Properties is kept and not
		// reloaded.
		if (fileMimeType == null) {
			getInstance().loadMiType();
		}
		return fileMimeType;
	}

	public void loadMiType() {
		try {
			// openRawResource throws NotFoundException before the Properties object is created,
			// which is why a missing resource leaves fileMimeType null.
			InputStream inputStream = getResources().openRawResource(R.raw.mime_type);
			fileMimeType = new Properties();
			if (inputStream != null) {
				try {
					fileMimeType.load(inputStream);
				} catch (IOException e) {
					Log.e(TAG, e.getMessage(), e);
				} finally {
					// Closing in finally releases the stream whether load succeeds or throws.
					try {
						inputStream.close();
					} catch (IOException e) {
						// Nothing to do
					}
				}
			}
		} catch (Resources.NotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	// config for image catch
		private void ImageCatchConfig(Context context) {
			File cacheDir = StorageUtils.getOwnCacheDirectory(
					getApplicationContext(), "imageloader/Cache");
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
					context);
			// Decoded images kept in memory are limited to 240x270 pixels, and each image is
			// cached at only one size.
			config.memoryCacheExtraOptions(240, 270);
			config.threadPoolSize(3);
			config.threadPriority(Thread.NORM_PRIORITY - 2);
			config.denyCacheImageMultipleSizesInMemory();
			// 2 * 1024 * 1024 = 2 MB memory cache that evicts the least frequently used bitmaps.
			config.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024));
			config.memoryCacheSize(2 * 1024 * 1024);
			// 50 * 1024 * 1024 = 50 MB disk cache limit and at most 100 files, with files named by
			// the MD5 of the image URI.
			config.diskCacheSize(50 * 1024 * 1024);
			config.diskCacheFileCount(100);
			config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
			// LIFO means the most recently requested image is loaded before older queued requests.
			config.tasksProcessingOrder(QueueProcessingType.LIFO);
			config.diskCache(new UnlimitedDiskCache(cacheDir));
			config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
			config.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)); // connectTimeout (5 s), readTimeout (30 s)超时时间
			config.writeDebugLogs();
			// The loader must be initialised once before any display call; doing it in onCreate
			// guarantees this for every screen.
			ImageLoader.getInstance().init(config.build());
		}

		/**
		 * Resolves a database path and opens an EntityHelper on it. Paths that start with the
		 * SDCARD_ROOT_PATH string are remapped. If external storage is not mounted, the same file
		 * name under the app's internal database directory is used; otherwise the prefix is
		 * replaced by the real external storage path. For example, with storage unmounted,
		 * "<root>/zdxy/app.db" becomes getDatabasePath("app.db"). A version-1 helper is opened
		 * only when targetFile exists.
		 */
		protected void openDatabase(File targetFile) {
			// try to open database now
			String dbPath = targetFile.getAbsolutePath();
			if (!TextUtils.isEmpty(dbPath)) {
				if (dbPath.startsWith(getString(R.string.SDCARD_ROOT_PATH))) {
					if (!Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						File file = new File(dbPath);
						String name = file.getName();
						file = this.getDatabasePath(name);
						dbPath = file.getAbsolutePath();
					} else {
						dbPath = dbPath.replace(getResources().getString(
								R.string.SDCARD_ROOT_PATH), Environment
								.getExternalStorageDirectory().getAbsolutePath());
					}
				}
				File file = new File(dbPath);
				if (targetFile.exists())
				{
					EntityHelper helper = new EntityHelper(this, file.getPath(), null, 1);
					// Installing the helper through the setter closes any helper that was opened
					// earlier.
					this.setEntityHelper(helper);
				}
				
			}
		}

		/**
		 * Closes the database before finishing all activities and ending the process; nothing
		 * after System.exit runs.
		 */
		public void exit() {
			shutdown();
			ActivitysManager.getInstance().finishAll();
			System.exit(0);
		}

		/**
		 * Closes the helper but keeps the reference, and returns true in every case.
		 */
		public boolean shutdown() {
			if (this.getEntityHelper() != null)
				this.getEntityHelper().close();
			return true;
		}
		
		
		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public Uri getHeadUri() {
			return headUri;
		}
		public void setHeadUri(Uri headUri) {
			this.headUri = headUri;
		}

		
		
	
		/**
		 * Registers the rebuild listener for future connectivity changes, then fires it once as
		 * Online so that a service exists at startup without waiting for a broadcast.
		 */
		public void initHttp() {
	        
			ResetHttpServiceObject rhso = new ResetHttpServiceObject(this);

	        ConnectionChangeReceiver.addChangeList(rhso);
	        
	        rhso.netChange(SwitcherState.Online);
		}
		
		
		/**
		 * Network change listener that builds a fresh DefaultHttpService for the configured base
		 * address each time the network comes online.
		 */
		private class ResetHttpServiceObject extends OnOffLineChange {

	        public ResetHttpServiceObject(ZDBApplication application) {
	            this.application = application;
	        }

	        private ZDBApplication application;

	        @Override
	        public boolean netChange(SwitcherState onoff) {
	            // When going offline the current service is kept; it receives the Offline change
	            // itself because it is also registered with the receiver.
	            if ((onoff == SwitcherState.Offline))
					return true;

				String packageName = application.getPackageName();
	            int pos = packageName.lastIndexOf('.');
	            if (pos >= 0)
	            {
	                packageName = packageName.substring(pos + 1);
	            }
	            // The base address comes from a string resource; if it is empty, only a warning is
	            // logged and the existing service is left as it was.
	            final String SETTING_TELL_SERVER_BASE_ADDRESS = getString(R.string.http_service_base);
	            try {
	                if (!TextUtils.isEmpty(SETTING_TELL_SERVER_BASE_ADDRESS)) {
	                    // The old service is unregistered before it is replaced, so that it stops
	                    // receiving connectivity changes.
	                    if (application.getHttpService() instanceof DefaultHttpService)
	        			{
	                    	ConnectionChangeReceiver.removeChangeList(((DefaultHttpService)application.getHttpService()));
	        			}
	                    DefaultHttpService httpService = new DefaultHttpService(SETTING_TELL_SERVER_BASE_ADDRESS);
	                    httpService.setEncoding("utf-8");
	                    httpService.setFileMimeType(application.getFileMimeType());
	                    // Timeout of 1000 * 60 = 60000 ms.
	                    httpService.setTimeout(1000*60);
	                    // The initial state comes from a live network check rather than from the
	                    // Online event that triggered the rebuild.
	                    httpService.netChange(Util.isNetworkActivity(application) ? SwitcherState.Online : SwitcherState.Offline);
	                    ConnectionChangeReceiver.addChangeList(httpService);
	                    application.setHttpService(httpService);
	                } else
	                    Log.w(TAG, application.getString(R.string.framework_init_wran_invalid_server_base_address, SETTING_TELL_SERVER_BASE_ADDRESS));
	            } catch (Exception e) {
	                // Exceptions are logged and swallowed, so a failed rebuild does not propagate
	                // out of onCreate or the receiver.
	                Log.e(TAG, e.getMessage(), e);
	            }
	            
	            
	            
	            return true;
	        }
	    }
		public HttpService getHttpService() {
			return httpService;
		}
		public void setHttpService(HttpService httpService) {
			this.httpService = httpService;
		}
		public EntityHelper getEntityHelper() {
			return entityHelper;
		}
		public void setEntityHelper(EntityHelper entityHelper) {
			// Passing the helper already held closes it before storing it again.
			if (this.entityHelper != null)
				this.entityHelper.close();
			this.entityHelper = entityHelper;
		}
		/**
		 * Creates "zdxy" and "zdxy/cache" under external storage. The mkdirs results are not
		 * checked, so cacheFile is assigned even when creation fails.
		 */
		public void createFiles()
		{
			String sd=Environment.getExternalStorageDirectory().getAbsolutePath();
	        File pictureFile=new File(sd+"/zdxy/");
	        if (!pictureFile.exists()) {
	            pictureFile.mkdirs();
	        }
	        cacheFile = new File(pictureFile.getAbsoluteFile() + "/cache/");
	        if (!cacheFile.exists()) {
	            cacheFile.mkdirs();
	        }
		}

		


		public <S>S createService(Class<S> serviceClazz, S onlineService, S offlineService, S elseService, boolean hasSearch, JsonHttpService jsonHttpService, EntityHelper entityHelper) {
	        // The network state is read once, when the service is created, and passed to the
	        // factory together with every other argument.
	        return DefaultServiceFactory.newInstance(serviceClazz, onlineService, offlineService, elseService, jsonHttpService, entityHelper, hasSearch, Util.isNetworkActivity(this));
	    }
	    /**
	     * 根据当前网络状态创建接口的实现。<br />
	     * <br />
	     * 当网络连接正常时，为在线模式；<br />
	     * 当网络连接断开时，为离线模式；<br />
	     * 
	     * @param <S>
	     * @param serviceClazz
	     * @param onlineService
	     * @param offlineService
	     * @param elseService
	     * @param hasSearch
	     * @return
	     */
	    public <S> S createService(Class<S> serviceClazz, S onlineService, S offlineService, S elseService, boolean hasSearch) {
	        // Builds a new JSON service around whatever HTTP service is current at the time of the
	        // call; if no base address was configured, that service is null.
	        return createService(serviceClazz, onlineService, offlineService, elseService, hasSearch, createJsonHttpService(), getEntityHelper());
	    }

	    /**
	     * 根据当前网络状态创建接口的实现。<br />
	     * <br />
	     * 当网络连接正常时，为在线模式；<br />
	     * 当网络连接断开时，为离线模式；<br />
	     * 
	     * @param <S>
	     * @param serviceClazz
	     * @param onlineService
	     * @param offlineService
	     * @param elseService
	     * @return
	     */
	    public <S> S createService(Class<S> serviceClazz, S onlineService, S offlineService, S elseService) {
	        // Defaults hasSearch to false.
	        return createService(serviceClazz, onlineService, offlineService, elseService, false);
	    }

	    /**
	     * 根据当前网络状态创建接口的实现。<br />
	     * <br />
	     * 当网络连接正常时，为在线模式；<br />
	     * 当网络连接断开时，为离线模式；<br />
	     * 
	     * @param <S>
	     * @param serviceClazz
	     * @param onlineService
	     * @param offlineService
	     * @param hasSearch
	     * @return
	     */
	    public <S> S createService(Class<S> serviceClazz, S onlineService, S offlineService, boolean hasSearch) {
	        // Passes null as the fallback service.
	        return createService(serviceClazz, onlineService, offlineService, null, hasSearch);
	    }

	    /**
	     * 根据当前网络状态创建接口的实现。<br />
	     * <br />
	     * 当网络连接正常时，为在线模式；<br />
	     * 当网络连接断开时，为离线模式；<br />
	     * 
	     * @param <S>
	     * @param serviceClazz
	     * @param onlineService
	     * @param offlineService
	     * @return
	     */
	    public <S> S createService(Class<S> serviceClazz, S onlineService, S offlineService) {
	        // Passes a null fallback service and hasSearch false.
	        return createService(serviceClazz, onlineService, offlineService, null, false);
	    }

	    /**
	     * 创建主机服务接口
	     * 
	     * @return
	     */
	    public JsonHttpService createJsonHttpService(HttpService httpService)
	    {
	        // Each JSON service shares the application's Gson builder, so serializers registered
	        // on it apply to all services created afterwards.
	        return new DefaultJsonHttpService(httpService, getGsonBuilder());
	    }

	    /**
	     * 创建主机服务接口
	     * 
	     * @return
	     */
	    public JsonHttpService createJsonHttpService()
	    {
	        return createJsonHttpService(getHttpService());
	    }

}
