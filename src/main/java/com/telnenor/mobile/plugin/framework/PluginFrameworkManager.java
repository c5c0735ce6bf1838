/*
 * Sets up a plugin runtime for the host app. init checks a stored on/off switch and installs
 * plugin APKs from assets and from downloads through LocalPluginManager. loadPlugins then gives
 * each installed plugin a DexClassLoader and its own Resources, and records it by name in
 * loadPlugins. A plugin can name a dependency whose class loader becomes its parent, so that
 * dependency must already be loaded earlier in the same pass. When any plugin carries a native
 * library, the library is extracted from its APK and the app's package class loader is swapped for
 * GlobalPluginClassLoader; init then always starts a background PluginUpdater run.
 */
package com.telnenor.mobile.plugin.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.telnenor.mobile.plugin.framework.update.PluginUpdater;
import com.telnenor.mobile.plugin.framework.utile.L;
import com.telnenor.mobile.plugin.framework.utile.PluginFileFactory;
import com.telnenor.mobile.plugin.framework.utile.ReflectUtil;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 动态加载框架管理类
 */
public class PluginFrameworkManager {

    public static final String WEBVIEW_GOOGLE_PATH = "/system/app/WebViewGoogle/WebViewGoogle.apk";
    public static final String CONFIG_INIT_SWITCH_KEY = "init_switch_key";
    /**
     * Overwritten by init with its sdkVersion argument.
     */
    public static String SDK_VERSION = "";
    /**
     * Rebuilt by init as comma-separated name:version pairs of the loaded plugins.
     */
    public static String PLUGIN_VERSION = "";

    /**
     * Created lazily by getInstance and shared by every later caller.
     */
    private static PluginFrameworkManager frameworkManager = null;
    private GlobalPluginClassLoader globalPluginClassLoader;

    private ClassLoader appClassLoader;
    /**
     * Loaded plugins keyed by plugin name; filled by loadPlugins and read by getPluginInfo and by
     * GlobalPluginClassLoader, which is given this map in init.
     */
    private Map<String, PluginInfo> loadPlugins;
    private LocalPluginManager localPluginManager;

    // 上下文信息
    Context appContext;
    String appDataDir;

    /**
     * The map is created here rather than in init, so getPluginInfo returns null instead of
     * failing when it is called before init.
     */
    private PluginFrameworkManager() {
        loadPlugins = new HashMap<String, PluginInfo>();
    }

    /**
     * 获取框架管理类实例
     */
    public static PluginFrameworkManager getInstance() {
        if (frameworkManager == null) {
            frameworkManager = new PluginFrameworkManager();
        }
        return frameworkManager;
    }

    /**
     * 获取插件
     *
     * @param name 插件名
     * @return 插件信息
     */
    public PluginInfo getPluginInfo(String name) {
        return this.loadPlugins.get(name);
    }

    /**
     * 初始化插件框架
     *
     * @param context    上下文信息
     * @param sdkVersion sdk版本
     * @return 返回初始化结果
     */
    public boolean init(Context context, String sdkVersion, String localPluginDir) {
        boolean initSucess = true;
        this.appContext = context;
        this.appDataDir = context.getFilesDir().getAbsolutePath();
        SDK_VERSION = sdkVersion;

        try {
            // Throwing here skips installation and loading but still reaches the finally block, so
            // the updater thread starts even when the switch is off.
            if (!getInitSwitchEnable(context)) {
                throw new Exception("插件初始化开关状态为：关闭");

            }
            localPluginManager = new LocalPluginManager(context, appDataDir);
            appClassLoader = context.getClassLoader();
            // Built before any plugin is loaded and handed the loadPlugins map that loadPlugins()
            // fills next.
            globalPluginClassLoader = new GlobalPluginClassLoader(appClassLoader, loadPlugins);

            // 安装插件
            localPluginManager.installAssetsPlugin(appContext.getAssets(), localPluginDir);
            // Asset plugins are installed before downloaded ones, and loading starts only after
            // both.
            localPluginManager.installDownloadPlugin();
            // 加载安装好的插件
            initSucess = loadPlugins();

            // Reset so that a repeated init does not append to the previous list.
            PLUGIN_VERSION = "";
            Set<Entry<String, PluginInfo>> entrySet = loadPlugins.entrySet();
            for (Entry<String, PluginInfo> entry : entrySet) {
                PluginInfo pluginInfo = entry.getValue();
                // For plugins a 1.0 and b 2.0 this yields "a:1.0,b:2.0," with a trailing comma;
                // the order follows HashMap iteration, not install order.
                String version = pluginInfo.getName() + ":" + pluginInfo.getVersion();
                PLUGIN_VERSION += version + ",";
            }
            L.i("load Plugins Massage is " + PLUGIN_VERSION);

        } catch (Exception e) {
            // Any exception, including the closed switch, ends in a false result.
            L.e("init Plugin fail errorMsg: " + e.getMessage());
            initSucess = false;
        } finally {
            // 发送更新请求
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PluginUpdater updater = new PluginUpdater(appContext);
                    updater.updatePlugin(appDataDir);
                }
            }).start();
        }

        return initSucess;
    }

    /**
     * 原样抛出异常，无需声明受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 加载插件apk
     */
    @SuppressWarnings("deprecation")
    private boolean loadPlugins() {
        // Stays false when no plugins are installed, so an empty install counts as a failed load.
        boolean loadsucess = false;

        // Cleared when any plugin ships a native library, which makes a successful load end with
        // replaceClassLoader.
        boolean willCallOnCreate = true;

        // init sets all three before this call; if any is missing, nothing is loaded.
        if (localPluginManager != null && !TextUtils.isEmpty(appDataDir)
                && appClassLoader != null) {
            List<PluginInfo> localPlugins = localPluginManager.getLocalPlugins();
            if (localPlugins != null && localPlugins.size() > 0) {
                loadsucess = true;
                String optimizedDirectory = PluginFileFactory.getOptimizedDirectory(appDataDir)
                        .getAbsolutePath();

                for (PluginInfo pluginInfo : localPlugins) {
                    if (pluginInfo == null) {
                        // 跳过此插件
                        continue;
                    } else {

                        // The parent defaults to the app's loader; a plugin with a dependency gets
                        // the dependency's loader instead, so it can see the dependency's classes.
                        ClassLoader pClassLoader = appClassLoader;
                        if (!TextUtils.isEmpty(pluginInfo.getDependentPlugin())) {
                            PluginInfo depend = new PluginInfo();
                            depend.setFileName(pluginInfo.getDependentPlugin());
                            // The dependency's name and version come from a PluginInfo built only
                            // from the dependency's file name; if either is empty, the pass stops.
                            if (!TextUtils.isEmpty(depend.getName())
                                    && !TextUtils.isEmpty(depend.getVersion())) {
                                PluginInfo loadinfo = getPluginInfo(depend.getName());
                                // The dependency must already be in loadPlugins with exactly this
                                // version, so it has to come earlier in the list. A missing
                                // dependency or a different version stops the whole pass and
                                // leaves later plugins unloaded, while plugins loaded before it
                                // stay in the map.
                                if (loadinfo != null
                                        && loadinfo.getVersion().equals(depend.getVersion())) {
                                    pClassLoader = loadinfo.getpClassLoader();
                                } else {
                                    // 依赖插件未加载，中止加载插件
                                    loadsucess = false;
                                    break;
                                }
                            } else {
                                loadsucess = false;
                                break;
                            }
                        }

                        // All plugins share one native library directory, which is also the
                        // library search path of every DexClassLoader.
                        String librarySearchPathss = PluginFileFactory
                                .getPluginNativeLibDir(appDataDir).getAbsolutePath();
                        // 判断是否有native库
                        if (!TextUtils.isEmpty(pluginInfo.getNativeLibrary())) {
                            copyNativeLibraryDir(pluginInfo.getmApkFilePath(),
                                    librarySearchPathss,
                                    pluginInfo.getNativeLibrary());
                            willCallOnCreate = false;
                        }
                        // Uses the parent chosen above and writes optimized dex output to the
                        // shared optimized directory.
                        pluginInfo.setpClassLoader(new DexClassLoader(pluginInfo.getmApkFilePath(),
                                optimizedDirectory, librarySearchPathss, pClassLoader));

                        try {
                            // 加载resources
                            AssetManager assetManager = AssetManager.class.newInstance();
                            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath",
                                    String.class);
                            addAssetPath.invoke(assetManager, pluginInfo.getmApkFilePath());
                            if (Build.VERSION.SDK_INT >= 21) {
                                // On API 21 and later, the APK at WEBVIEW_GOOGLE_PATH is added to
                                // the same AssetManager.
                                addAssetPath.invoke(assetManager, WEBVIEW_GOOGLE_PATH);
                            }
                            Resources superRes = appContext.getResources();
                            Resources mResources;
                            // A plain Resources is built unless the host resources are exactly
                            // MiuiResources and the API level is 20 or lower; in that case the
                            // MiuiResources constructor is found and called by reflection with the
                            // same arguments.
                            if (superRes == null
                                    || !superRes.getClass().getName()
                                    .equals("android.content.res.MiuiResources")
                                    || Build.VERSION.SDK_INT > 20) {
                                mResources = new Resources(assetManager,
                                        superRes.getDisplayMetrics(),
                                        superRes.getConfiguration());
                            } else {
                                Class<?> miuiRes = Class
                                        .forName("android.content.res.MiuiResources");
                                Constructor<?> merge =
                                        miuiRes.getDeclaredConstructor(AssetManager.class,
                                                DisplayMetrics.class, Configuration.class);
                                merge.setAccessible(true);
                                mResources = (Resources) merge.newInstance(assetManager,
                                        superRes.getDisplayMetrics(), superRes.getConfiguration());
                            }
                            pluginInfo.setpResources(mResources);
                        } catch (Exception e) {
                            // Any reflection or resource failure stops the whole pass; this plugin
                            // keeps the class loader already set on it but is not put into the
                            // map.
                            e.printStackTrace();
                            L.e(e.getMessage());
                            // 资源加载失败，中止加载插件
                            loadsucess = false;
                            break;
                        }
                        // Keyed by name, so a later plugin with the same name replaces the earlier
                        // entry.
                        loadPlugins.put(pluginInfo.getName(), pluginInfo);
                    }
                }
            }
        } else {
            loadsucess = false;
            L.e("load Plugin fail localPluginManager is " + localPluginManager
                    + " and appDataDir is " + appDataDir + "appClassLoader is " + appClassLoader);
            return loadsucess;
        }
        // replaceClassLoader runs only when every plugin loaded and at least one had a native
        // library.
        if (loadsucess && !willCallOnCreate) {
            // 有插件带native库时，替换ClassLoader
            replaceClassLoader();
        }
        return loadsucess;
    }

    /**
     * 复制native库
     */
    private void copyNativeLibraryDir(String apkFile, String nativeLibraryDir,
                                      String nativeLibraryName) {
        try {
            File plugin = new File(apkFile);
            // A missing APK, or an existing file named nativeLibraryName, ends the method without
            // extracting anything.
            if (!plugin.exists()) {
                return;
            }
            File nativeDir = new File(nativeLibraryDir);
            if (!nativeDir.exists()) {
                // mkdir creates only the last directory level.
                nativeDir.mkdir();
            }
            File libFile = new File(nativeLibraryDir, nativeLibraryName);
            if (libFile.exists()) {
                L.i("NativeLibraryDir libFile exists filePath is " + nativeLibraryName);
                return;
            }
            // Uses the first ABI the device reports; an empty list, which getAbis returns on
            // failure, falls back to armeabi.
            String abi = "armeabi";
            String[] cpuAbis = getAbis();
            if (cpuAbis.length > 0) {
                abi = cpuAbis[0];
            }
            ZipInputStream zis = new ZipInputStream(new FileInputStream(plugin));
            try {
                ZipEntry entry = null;
                while ((entry = zis.getNextEntry()) != null) {
                    String filePath = entry.getName();
                    // Matches entries whose path between the first and last slash equals the ABI:
                    // for lib/arm64-v8a/libfoo.so, indexOf gives 3 and lastIndexOf gives 13, so
                    // substring(4, 13) is arm64-v8a.
                    if (filePath.startsWith("lib/")
                            && abi.equals(filePath.substring(filePath.indexOf("/") + 1,
                            filePath.lastIndexOf("/")))) {
                        L.i("NativeLibraryDir filePath is " + filePath);
                        // The output file is named after the entry's last path segment.
                        libFile = new File(nativeLibraryDir, filePath.substring(filePath.lastIndexOf("/")));
                        if (libFile.exists()) {
                            L.i("NativeLibraryDir libFile exists filePath is " + filePath);
                            break;
                        }
                        // The whole entry is buffered in memory before it is written out.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int count = -1;
                        while ((count = zis.read(buffer)) != -1) {
                            baos.write(buffer, 0, count);
                        }
                        FileOutputStream fos = new FileOutputStream(libFile.getAbsoluteFile());
                        try {
                            fos.write(baos.toByteArray());
                        } finally {
                            fos.close();
                        }
                        baos.close();
                        // Only the first matching entry is extracted; other libraries for the same
                        // ABI stay in the APK.
                        break;
                    }
                }
                zis.closeEntry();
            } finally {
                zis.close();
            }
        } catch (IOException e) {
            // I/O failures are printed and swallowed, so plugin loading continues with whatever
            // was copied.
            e.printStackTrace();
        }
    }

    /**
     * 获取cpu支持的库
     *
     * @return abis
     */
    private String[] getAbis() {
        String[] abis = new String[]{};
        try {
            // Reads the Build fields by reflection: SUPPORTED_ABIS on API 21 and later, otherwise
            // CPU_ABI and CPU_ABI2 as a two-element array.
            Class<?> cls = getClass().getClassLoader().loadClass("android.os.Build");
            if (Build.VERSION.SDK_INT >= 21) {
                Field field = cls.getDeclaredField("SUPPORTED_ABIS");
                field.setAccessible(true);
                abis = (String[]) field.get(null);
            } else {
                Field field1 = cls.getDeclaredField("CPU_ABI");
                Field field2 = cls.getDeclaredField("CPU_ABI2");
                field1.setAccessible(true);
                field2.setAccessible(true);
                abis = new String[]{(String) field1.get(null),
                        (String) field2.get(null)};
            }
            StringBuilder sb = new StringBuilder();
            for (String abi : abis) {
                sb.append(abi);
                sb.append(',');
            }

        } catch (Exception e) {
            // On failure, the empty array from the start is returned, which copyNativeLibraryDir
            // treats as armeabi.
            e.printStackTrace();
        }
        return abis;
    }

    /**
     * 替换类加载器
     */
    private void replaceClassLoader() {
        try {
            // Takes the mBase context wrapped by appContext and sets mPackageInfo.mBaseClassLoader
            // and mPackageInfo.mClassLoader under it to globalPluginClassLoader, so later class
            // lookups through the app's package go through the plugin-aware loader; failures are
            // only printed.
            Context mBase = (Context) ReflectUtil.getFieldValue(appContext, "mBase", true);
            ReflectUtil.setFieldValue(mBase, "mPackageInfo.mBaseClassLoader",
                    globalPluginClassLoader, true);
            ReflectUtil.setFieldValue(mBase, "mPackageInfo.mClassLoader",
                    globalPluginClassLoader, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取容器使用的类加载器
     */
    public GlobalPluginClassLoader getGlobalPluginClassLoader() {
        return globalPluginClassLoader;
    }

    /**
     * 获取初始化开关
     */
    private boolean getInitSwitchEnable(Context context) {
        // Defaults to enabled: missing preferences, a missing key or any exception all yield true.
        boolean enabled = true;
        try {
            SharedPreferences preferences = PluginFileFactory.getPluginConfigSharePreferences(context);
            if (preferences != null) {
                enabled = preferences.getBoolean(CONFIG_INIT_SWITCH_KEY,
                        true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

}
