/*
 * Manages plugin APKs stored in the local plugin directory under names of the form
 * name-version.apk. Plugins arrive from an assets folder or from the download-complete directory,
 * and both paths pass through isMatchInstallPlugin, which deletes older local versions of the same
 * name and refuses the install when an equal or newer one exists. getLocalPlugins reads each
 * stored APK's package info and meta-data into PluginInfo records. It keeps only those that pass
 * isCorrect and sorts them so that dependent plugins come after the plugins they name.
 */
package com.telnenor.mobile.plugin.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.telnenor.mobile.plugin.framework.utile.L;
import com.telnenor.mobile.plugin.framework.utile.PluginFileFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本地插件管理类
 */
public class LocalPluginManager {
	/**
	 * Keys read from each APK's application meta-data; during sorting, the depend value is matched
	 * by substring against other plugin names.
	 */
	private static final String META_DATA_DEPEND = "Alimm_Plugin_Depend";
	private static final String META_DATA_NATIVE_LIBRARY = "Alimm_Plugin_Native_Library";

	private Context appContext;
	private File pluginLocalDir;
	private String appDataDir;

	public LocalPluginManager(Context context, String appDataDir) {
		appContext = context;
		this.appDataDir = appDataDir;
		this.pluginLocalDir = PluginFileFactory.getPluginLocalDir(appDataDir);
	}

	/**
	 * 根据插件名字对插件切割 规定插件名字为 name-version.apk的格式
	 */
	private String[] getSimpleNameAndVersionByFileName(String fileName) {
		String[] result = null;
		if (!TextUtils.isEmpty(fileName)) {
			// Exactly two parts are required: "ads-1.2.apk" gives {"ads", "1.2"}, while
			// "my-ads-1.2.apk" splits into three and an empty name gives null.
			String[] nameArray = fileName.split("-");
			if (null != nameArray && nameArray.length == 2) {
				result = new String[] { nameArray[0], nameArray[1].replace(".apk", "") };
			}
		}
		return result;
	}

	/**
	 * 判断该插件是否需要安装
	 */
	private boolean isMatchInstallPlugin(String fileName) {
		// Defaults to true, so a name absent from the local directory is installed.
		boolean result = true;
		try {
			String[] pluginNameAndVersion = getSimpleNameAndVersionByFileName(fileName);
			if (pluginNameAndVersion == null) {
				result = false;
				return result;
			}
			if (pluginLocalDir == null) {
				result = false;
				return result;
			}

			String pluginName = pluginNameAndVersion[0];
			String pluginVersion = pluginNameAndVersion[1];
			for (File pluginFile : pluginLocalDir.listFiles()) {
				if (pluginFile == null) {
					continue;
				}
				String[] nameAndVersion = getSimpleNameAndVersionByFileName(pluginFile.getName());
				if (null == nameAndVersion) {
					continue;
				}
				String name = nameAndVersion[0];
				String version = nameAndVersion[1];

				if (name.equals(pluginName)) {
					// Example: installing "ads-2.0.apk" over a local "ads-1.5.apk" compares as 1,
					// so the old file is deleted and scanning continues; an equal or newer local
					// version stops the scan with false, and deletions already made stay.
					if (compareVersion(pluginVersion, version) > 0) {
						pluginFile.delete();
					} else {
						result = false;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a null listFiles result for a missing directory, makes the
			// install refused.
			result = false;
		}

		return result;

	}

	/**
	 * 按数字逐段比较版本号，如 10 新于 9；非数字的版本号按字符串比较
	 */
	private static int compareVersion(String version1, String version2) {
		String[] parts1 = version1.split("\\."), parts2 = version2.split("\\.");
		try {
			for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
				// A missing segment counts as 0: "1.10" vs "1.9" returns 1 at the second segment,
				// and "1.0" vs "1" returns 0.
				long part1 = i < parts1.length ? Long.parseLong(parts1[i]) : 0;
				long part2 = i < parts2.length ? Long.parseLong(parts2[i]) : 0;
				if (part1 != part2) {
					return part1 > part2 ? 1 : -1;
				}
			}
			return 0;
		} catch (NumberFormatException e) {
			// Any non-numeric segment, as in "1.0a", switches the whole comparison to
			// String.compareTo, whose result may be any sign and size; callers only test for
			// greater than zero.
			return version1.compareTo(version2);
		}
	}

	public List<PluginInfo> getLocalPlugins() {
		// Stays null when there is no local plugin directory; otherwise the list may be empty.
		List<PluginInfo> result = null;

		if (pluginLocalDir != null) {
			result = new ArrayList<PluginInfo>();

			File[] pluginFiles = pluginLocalDir.listFiles();
			for (File pluginFile : pluginFiles) {
				if (pluginFile == null) {
					continue;
				}

				if (!pluginFile.isFile()) {
					continue;
				}
				PluginInfo pluginInfo = new PluginInfo();

				pluginInfo.setFileName(pluginFile.getName());
				pluginInfo.setmApkFilePath(pluginFile.getAbsolutePath());

				// Parses the APK file directly, without installing it, to read its meta-data and
				// signatures.
				PackageInfo packageInfo = appContext.getPackageManager().getPackageArchiveInfo(
						pluginInfo.getmApkFilePath(), PackageManager.GET_META_DATA | PackageManager.GET_SIGNATURES);
				if (packageInfo != null && packageInfo.applicationInfo != null) {
					Bundle metaData = packageInfo.applicationInfo.metaData;
					if (metaData != null) {
						if (metaData.containsKey(META_DATA_DEPEND)) {
							pluginInfo.setDependentPlugin(metaData.getString(META_DATA_DEPEND));
						}
						if (metaData.containsKey(META_DATA_NATIVE_LIBRARY)) {
							pluginInfo.setNativeLibrary(metaData.getString(META_DATA_NATIVE_LIBRARY));
						}
					}

					pluginInfo.setPackageInfo(packageInfo);
				}
				if (pluginInfo.isCorrect()) {
					result.add(pluginInfo);
				}
			}
			// If A has no dependency and B's depend value contains A's name, compare(B, A) returns
			// 1 and B sorts after A; unrelated pairs put plugins that have any dependency after
			// those that have none.
			Collections.sort(result, new Comparator<PluginInfo>() {

				@Override
				public int compare(PluginInfo info1, PluginInfo info2) {
					if (!TextUtils.isEmpty(info1.getDependentPlugin())
							&& info1.getDependentPlugin().contains(info2.getName())) {
						return 1;
					} else if (!TextUtils.isEmpty(info2.getDependentPlugin())
							&& info2.getDependentPlugin().contains(info1.getName())) {
						return -1;
					} else {
						return (TextUtils.isEmpty(info1.getDependentPlugin()) ? 0 : 1)
								- (TextUtils.isEmpty(info2.getDependentPlugin()) ? 0 : 1);
					}
				}

			});

		}
		return result;
	}

	/**
	 * 在assets目录里面安装插件
	 */
	public void installAssetsPlugin(AssetManager assets, String pluginAssetsDirName) {
		try {
			if (assets != null && !TextUtils.isEmpty(pluginAssetsDirName)) {
				// One exception stops all remaining assets, because the loop runs inside the
				// single try.
				String[] plugins = assets.list(pluginAssetsDirName);
				for (String assetsFile : plugins) {
					InputStream is = assets.open(pluginAssetsDirName + "/" + assetsFile);
					// Each asset is read whole before the install check, with the buffer sized
					// from available() and filled by a single read.
					byte[] buffer = new byte[is.available()];
					is.read(buffer);
					is.close();
					if (isMatchInstallPlugin(assetsFile)) {
						File pluginFile = new File(pluginLocalDir, assetsFile);

						FileOutputStream os = new FileOutputStream(pluginFile);
						os.write(buffer);
						os.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 安装从联盟下载的插件
	 */
	public void installDownloadPlugin() {
		File downloadCompleteDir = PluginFileFactory.getPluginDownloadCompleteDir(appDataDir);
		File[] pluginFiles = downloadCompleteDir.listFiles();
		if (pluginFiles == null || pluginFiles.length == 0) {
			L.i("installDownloadPlugin downloadCompleteDir is empty");
			return;
		}
		for (File pluginFile : pluginFiles) {
			if (pluginFile != null && pluginFile.isFile()) {
				if (isMatchInstallPlugin(pluginFile.getName())) {
					// renameTo moves the file, so an installed plugin leaves the download
					// directory, while a refused one stays there.
					if (pluginFile.renameTo(new File(pluginLocalDir,pluginFile.getName()))) {
						L.i("installDownloadPlugin install success , name is " + pluginFile.getName());
					} else {
						L.e("installDownloadPlugin install fail errorMsg: copy to LocalPluginDir fail , name is " + pluginFile.getName());
					}
				} else {
					L.i("installDownloadPlugin install file is exists , name is " + pluginFile.getName());
				}
			} else {
				L.e("installDownloadPlugin install fail errorMsg: pluginFile is null or is empty");
			}
		}
	}

}
