/*
 * Holds app-wide settings: preference key names, external storage paths, and a lazily created
 * single instance. That instance reads and writes a Properties file named config inside the app's
 * private config directory. Each set or remove call loads the whole file, changes it in memory and
 * writes it all back, so every call is a full read-modify-write round trip. getSharedPreferences
 * is a separate path to the default SharedPreferences and never touches that file.
 */
package com.norreno.zyt.contants;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**   
 * 功能    描述:应用程序配置类
 */
public final class AppConfig {

    private final static String APP_CONFIG = "config";
   

    public final static String CONF_APP_UNIQUEID = "APP_UNIQUEID";
    public final static String CONF_FRIST_START = "isFristStart";

    /**
     * Resolved once at class load from the external storage root; it ends with a separator so a
     * file name can be appended directly.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "norreno" + File.separator + "guangzly" + File.separator;
 // 图片
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "norreno" + File.separator + "guangzly" + File.separator+"download"+ File.separator ;
  // 文件

    public final static String CONF_VOICE = "perf_voice";
    public final static String CONF_HTTPS_LOGIN = "perf_httpslogin";
    public final static String CONF_RECEIVENOTICE = "perf_receivenotice";

    public static final String CONF_CHECKUP = "perf_checkup";

    // 广州旅游 异常上报相关参数
    public static final String APP_ERROR_LOG_SEND_EMAIL_TITLE = "广州旅游Android客户端 --错误报告";
    public static final String APP_ERROR_LOG_SEND_EMAIL = "crash-report@mail.example";

    public final static int CONF_CMP_FULL = 1;

    private static AppConfig appConfig;
    
    private Context mContext;

    /**
     * The context from the first call is kept for the rest of the process; later calls return the
     * same instance and ignore their argument.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }
    public static SharedPreferences getSharedPreferences(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    /**
     * 获取配置文件中的配置项
     */
    public String getProperties(String key) {
        Properties props = getProperties();
        // getProperties never returns null here, so the guard always passes; a key absent from the
        // file yields null.
        return (props != null) ? props.getProperty(key) : null;
    }

    public Properties getProperties() {
        FileInputStream fis = null;
        Properties props = new Properties();
        // Any failure, including no file existing yet on first run, is swallowed. The empty or
        // partly loaded Properties is still returned, so callers see missing keys rather than an
        // exception.
        try {
            // 读取config目录下得config文件
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator
                    + APP_CONFIG);
            props.load(fis);
        } catch (Exception e) {
        } finally {
            // This inner catch also absorbs the close attempt when the stream was never opened
            // because the open itself failed.
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    private void setProperties(Properties p) {
        FileOutputStream fos = null;
        try {
            // 把config建在（自定义）app_config的目录下
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            // FileOutputStream truncates the existing file, so the stored content is exactly the
            // Properties passed in; keys absent from p are lost.
            fos = new FileOutputStream(conf);
            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Merges ps into the stored settings, overwriting keys that already exist and keeping the
     * rest, then rewrites the file.
     */
    public void set(Properties ps) {
        Properties props = getProperties();
        props.putAll(ps);
        setProperties(props);
    }

    public void set(String key, String value) {
        Properties props = getProperties();
        props.setProperty(key, value);
        setProperties(props);
    }

    /**
     * Keys not present are simply ignored, and the file is rewritten even when nothing was
     * removed.
     */
    public void remove(String... key) {
        Properties props = getProperties();
        for (String k : key)
            props.remove(k);
        setProperties(props);
    }
}
