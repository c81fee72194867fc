package com.tv66.tv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seldetix.nssql.db.DbManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tv66.tv.dao.baseDao;
import com.tv66.tv.entity.SearchEntity;
import com.tv66.tv.entity.TipEntity;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class ImabarApp extends Application {

	private static ImabarApp app;
	public static WXEntryActivity wxEntryActivity;

	private final List<Activity> activities = new ArrayList<Activity>();
	private baseDao<UserEntity> userDao;
	private baseDao<TipEntity> tipDao;
	private baseDao<SearchEntity> searchDao;
	// 第一次打开客户端检测网络
	private boolean checkNetWork = true;

	public static ImabarApp getApp() {
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		DbManager db = new DbManager(this, "tv66.db");
		userDao = new baseDao<UserEntity>(db, UserEntity.class, null);
		tipDao = new baseDao<TipEntity>(db, TipEntity.class, null);
		searchDao = new baseDao<SearchEntity>(db, SearchEntity.class, "search_time");
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// WXEntryActivity收到微信的回调时使用
		AppConstants.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/** 当前登录的用户，未登录为null */
	public UserEntity getUser_2() {
		return userDao.findLastSaved();
	}

	public boolean deleteUser() {
		boolean hadUser = getUser_2() != null;
		userDao.clear(UserEntity.class);
		return hadUser;
	}

	/** 关闭所有界面 */
	public void exitApp() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	public baseDao<UserEntity> getUserDao() {
		return userDao;
	}

	public baseDao<TipEntity> getTipDao() {
		return tipDao;
	}

	public baseDao<SearchEntity> getSearchDao() {
		return searchDao;
	}

	public boolean isCheckNetWork() {
		return checkNetWork;
	}

	public void setCheckNetWork(boolean checkNetWork) {
		this.checkNetWork = checkNetWork;
	}
}
