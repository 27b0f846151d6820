/*
 * Builds a dynamic proxy that implements both the service interface and Switcher, and routes each
 * service call to the implementation that the current SwitcherState selects.
 * DefaultServiceSwitcher holds the online, offline and optional both implementations, and fills
 * the shared http service and entity helper into them. MyInvocationHandler dispatches the calls.
 * When autoNetState is set, it is also registered with ConnectionChangeReceiver, so connectivity
 * messages change the state. The target is looked up on each invocation, so a switch takes effect
 * on the next call.
 */
package com.garrito.mobile.android.onoffline;

import com.garrito.mobile.android.db.EntityHelper;
import com.garrito.mobile.android.http.JsonHttpService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class DefaultServiceFactory {

	public static <S> S newInstance(Class<S> clazz, S onlineService,
			S offlineService, JsonHttpService httpService,
			EntityHelper entityHelper, boolean autoNetState, boolean online) {
		// No both-service here; the starting state is Online or Offline from the flag.
		final DefaultServiceSwitcher<S> serviceProxy = new DefaultServiceSwitcher<S>(
				onlineService, offlineService, null, httpService, entityHelper,
				online ? SwitcherState.Online : SwitcherState.Offline);

		return newInstance(clazz, serviceProxy, autoNetState);
	}

	public static <S> S newInstance(Class<S> clazz, S onlineService,
			S offlineService, S bothService, JsonHttpService httpService,
			EntityHelper entityHelper, boolean autoNetState, boolean online) {
		final DefaultServiceSwitcher<S> serviceProxy = new DefaultServiceSwitcher<S>(
				onlineService, offlineService, bothService, httpService,
				entityHelper, online ? SwitcherState.Online
						: SwitcherState.Offline);

		return newInstance(clazz, serviceProxy, autoNetState);
	}

	@SuppressWarnings("unchecked")
	public static <S> S newInstance(Class<S> clazz, Switcher<S> serviceProxy,
			boolean autoNetState) {

		final MyInvocationHandler<S> handler = new MyInvocationHandler<S>(
				serviceProxy);

		// Stays in the static listener list until removed; without it the state changes only
		// through Switcher.setState on the proxy.
		if (autoNetState) {
			ConnectionChangeReceiver.addChangeList(handler);
		}

		// Because the proxy also implements Switcher, callers can cast it to read or force the
		// state.
		Object proxy = Proxy.newProxyInstance(
				DefaultServiceFactory.class.getClassLoader(), new Class<?>[] {
						clazz, Switcher.class }, handler);

		return (S) proxy;
	}

	/**
	 * Extends Handler, so it must be created on a thread with a Looper; netChange then runs on
	 * that thread.
	 */
	private static class MyInvocationHandler<S> extends OnOffLineChange
			implements InvocationHandler {

		private Switcher<S> switcher;
		private Method[] methods;

		MyInvocationHandler(Switcher<S> serviceProxy) {
			this.switcher = serviceProxy;
			// Cached to tell calls meant for the switcher apart from calls on the service
			// interface.
			this.methods = Switcher.class.getMethods();
		}

		@Override
		public boolean netChange(SwitcherState state) {
			switcher.setState(state);
			// The result is ignored by OnOffLineChange.handleMessage.
			return false;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			Object result;
			boolean switcherMethod = false;
			for (Method m : methods) {
				// Method.equals also compares the declaring class, so only methods declared by
				// Switcher match.
				if (m.equals(method)) {
					switcherMethod = true;
					break;
				}
			}
			try {
				if (switcherMethod) {
					result = method.invoke(switcher, args);
				} else {
					result = method.invoke(switcher.getService(), args);
				}
			} catch (InvocationTargetException e) {
				// the service's own exception, as the interface declares it
				throw e.getTargetException();
			}

			return result;
		}

	}

	public static class DefaultServiceSwitcher<S> implements Switcher<S> {
		private S onlineService;
		private S offlineService;
		private S bothService;
		private SwitcherState state;
		private JsonHttpService httpService;
		private EntityHelper dbHelper;

		/**
		 * Starts Offline with no services or helpers; subclasses can set services through the
		 * protected setters.
		 */
		protected DefaultServiceSwitcher() {
			this(null, null, null, null, null, SwitcherState.Offline);
		}

		protected DefaultServiceSwitcher(S onlineSvc, S offlineSvc,
				JsonHttpService httpService, EntityHelper dbHelper) {
			// Starts Online with no both-service.
			this(onlineSvc, offlineSvc, null, httpService, dbHelper,
					SwitcherState.Online);
		}

		protected DefaultServiceSwitcher(S onlineSvc, S offlineSvc,
				S bothService, JsonHttpService svc, EntityHelper dbHelper,
				SwitcherState state) {

			this.state = state;
			this.onlineService = onlineSvc;
			this.offlineService = offlineSvc;
			this.bothService = bothService;
			this.httpService = svc;
			this.dbHelper = dbHelper;

			// A service gets the shared http service or entity helper only if it extends the
			// matching base class and has none yet, so a value set earlier is kept.
			if (this.onlineService != null
					&& OnlineServiceBase.class.isAssignableFrom(this.onlineService
							.getClass())) {
				OnlineServiceBase onlineSvcBase = (OnlineServiceBase) this.onlineService;
				if (onlineSvcBase.getHttpService() == null) {
					onlineSvcBase.setHttpService(this.httpService);
				}
			}

			if (this.offlineService != null
					&& OfflineServiceBase.class
							.isAssignableFrom(this.offlineService.getClass())) {
				OfflineServiceBase offlineSvcBase = (OfflineServiceBase) this.offlineService;
				if (offlineSvcBase.getEntityHelper() == null)
					offlineSvcBase.setEntityHelper(this.dbHelper);
			}

			if (this.bothService != null
					&& OnOffLineServiceBase.class.isAssignableFrom(this.bothService
							.getClass())) {

				OnOffLineServiceBase onoffSvcBase = (OnOffLineServiceBase) this.bothService;

				if (onoffSvcBase.getHttpService() == null)
					onoffSvcBase.setHttpService(this.httpService);

				if (onoffSvcBase.getEntityHelper() == null)
					onoffSvcBase.setEntityHelper(this.dbHelper);
			}
		}

		@Override
		public SwitcherState getState() {
			return state;
		}

		@Override
		public void setState(SwitcherState state) {
			this.state = state;
		}

		@Override
		public S getService() {
			S s = null;
			switch (getState()) {
			case Online:
				s = onlineService;
				break;
			case Offline:
				s = offlineService;
				break;
			case Both:
				s = bothService;
				break;
			}
			return s;
		}

		protected S getOnlineService() {
			return onlineService;
		}

		protected void setOnlineService(S onlineService) {
			this.onlineService = onlineService;
		}

		protected S getOfflineService() {
			return offlineService;
		}

		protected void setOfflineService(S offlineService) {
			this.offlineService = offlineService;
		}

		protected S getBothService() {
			return bothService;
		}

		protected void setBothService(S bothService) {
			this.bothService = bothService;
		}
	}
}
