/*
 * Answers questions about installed packages through the Android PackageManager: whether a package
 * exists, can be launched or is a system app, which apps are launchable, a sharp icon, and intents
 * to start a package, activity or action. Some methods reach the PackageManager through
 * RmadContext.getApplication(), others through the Context the caller passes in. The only state is
 * the shared instance that getInstance creates on first use. A package that is not found is
 * reported as false or null instead of an exception.
 */
package lib.rmad.content;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import lib.rmad.app.RmadContext;

/*
 * This file will manager application info like package info and bitmap
 */
public class AppManager {
	private static AppManager sInstance;

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static AppManager getInstance() {
		if (sInstance == null) {
			sInstance = new AppManager();
		}
		return sInstance;
	}

	/**
	 * Existence is decided only by whether getPackageInfo throws NameNotFoundException; flags 0
	 * asks for no extra package details.
	 */
	public boolean isInstalled(String packageName) {
		boolean installed = false;
		try {
			RmadContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * A package counts as launchable when the PackageManager gives a launch intent for it; a null
	 * intent or any exception leaves the result false.
	 */
	public boolean isLauncherApp(String packageName) {
		boolean isLauncher = false;
		try {
			Intent intent = RmadContext.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent != null) {
				isLauncher = true;
			}
		} catch (Exception e) {

		}
		return isLauncher;
	}

	/**
	 * Tests the FLAG_SYSTEM bit of the application flags; a package that is not installed gives
	 * false rather than an exception.
	 */
	public boolean isSystemApp(String packageName) {
		boolean isSystem = false;
		try {
			ApplicationInfo info = RmadContext.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
			if((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				isSystem = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			isSystem = false;
		}
		return isSystem;
	}

	/**
	 * Fetches every installed application, then keeps those that have a launch intent; an
	 * exception for one entry is printed and that entry skipped so the rest are still checked.
	 * Returns a new list, which is empty when nothing qualifies.
	 */
	public List<ApplicationInfo> getLauncherApps() {
		// get all apps
		List<ApplicationInfo> appInfos = RmadContext.getApplication().getPackageManager()
				.getInstalledApplications(PackageManager.GET_META_DATA);

		// filter the launchable apps
		List<ApplicationInfo> launcherAppInfos = new ArrayList<ApplicationInfo>();
		for (int i = 0; i < appInfos.size(); i++) {
			try {
				ApplicationInfo info = appInfos.get(i);
				Intent launchIntent = RmadContext.getApplication().getPackageManager()
						.getLaunchIntentForPackage(info.packageName);
				if (launchIntent != null) {
					launcherAppInfos.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return launcherAppInfos;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	public ApplicationInfo getApp(String packageName) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = RmadContext.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			appInfo = null;
		}
		return appInfo;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	public PackageInfo getPackage(String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = RmadContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		return packageInfo;
	}

	/**
	 * On API 15 and above, where Resources.getDrawableForDensity exists, tries the app's icon at
	 * XHIGH, then HIGH, then TV density and returns the first drawable found. An icon id of 0,
	 * missing resources or no match at any density falls back to loadIcon, which uses the device's
	 * own density.
	 */
	public Drawable getHiResIcon(Context context, ApplicationInfo appInfo) {
		PackageManager pm = context.getPackageManager();

		if (Build.VERSION.SDK_INT >= 15) {
			try {
				Resources res = pm.getResourcesForApplication(appInfo);
				int iconId = appInfo.icon;
				if (iconId != 0) {
					int densities[] = {
							DisplayMetrics.DENSITY_XHIGH,
							DisplayMetrics.DENSITY_HIGH,
							DisplayMetrics.DENSITY_TV
					};
					for (int density : densities) {
						try {
							Drawable icon = res.getDrawableForDensity(iconId, density);
							if (icon != null) {
								return icon;
							}
						} catch (Resources.NotFoundException e) {
							// Do nothing
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// Do nothing
			}
		}

		return appInfo.loadIcon(pm);
	}

	public Intent createPackageIntent(Context context, String packageName) {
		// Gives null when the package has no launchable activity.
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * activityName must be a fully qualified class name that Class.forName can load in this
	 * process; otherwise the result is null.
	 */
	public Intent createActivityIntent(Context context, String activityName) {
		Intent intent = null;
		try {
			intent = new Intent(context, Class.forName(activityName));
		} catch (ClassNotFoundException e) {
			intent = null;
		}
		return intent;
	}

	/**
	 * The intent carries only the action, with no component, data or category set.
	 */
	public Intent createActionIntent(Context context, String actionName) {
		Intent intent = new Intent();
		intent.setAction(actionName);
		return intent;
	}

	public boolean canHandle(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		// True when at least one activity resolves the intent, with flags 0.
		return pm.queryIntentActivities(intent, 0).size() > 0 ? true : false;
	}

	/**
	 * Unlike getLauncherApps, this asks for activities matching ACTION_MAIN with
	 * CATEGORY_LAUNCHER. A package with several launcher activities therefore appears once per
	 * activity. The results are copied into a new list.
	 */
	public List<ResolveInfo> getLauncherAppsAlternative(Context context) {
		List<ResolveInfo> sInstalledApps = new ArrayList<ResolveInfo>();
		// Load installed apps.
		PackageManager manager = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> packages = manager.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);
		for (int i = 0; i < packages.size(); i++) {
			ResolveInfo resolveInfo = packages.get(i);
			sInstalledApps.add(resolveInfo);
		}
		return sInstalledApps;
	}
}
