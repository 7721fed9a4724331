/*
 * Deletes app-owned storage and measures and formats directory sizes for display. The storage
 * covered is the cache, files, databases, shared preferences, external cache, WebView directories,
 * selected Realm records and caller-given paths. Every filesystem removal goes through the
 * recursive deleteDir, so each clean method removes the target directory itself as well as its
 * contents, and the boolean result is dropped. cleanApplicationData chains the individual
 * cleaners, while getSize sums getFolderSize over several roots and hands the byte total to
 * getFormatSize.
 */
package cn.brilelix.luan.util;

import android.content.Context;
import android.os.Environment;

import cn.brilelix.luan.data.proxy.ArticleRealmObject;
import cn.brilelix.luan.data.proxy.LeaderRealmObject;
import cn.brilelix.luan.data.proxy.ServCatRealmObject;
import cn.brilelix.luan.data.server.base.BaseServer;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)、realm缓存和webview缓存
     *
     * @param context
     */
    public static void cleanInternalCache(Context context) {
        // The cache directory itself is removed, not just emptied.
        deleteDir(context.getCacheDir());
        cleanRealmCache();
        deleteWebViewCache(context);
    }

    //清除webview缓存
    public static void deleteWebViewCache(Context activity){
        try{
            // getDir creates the named app directory if it is missing, and deleteDir then removes
            // it; an exception stops the remaining deletions and is only logged.
            deleteDir(activity.getDir("appcache", Context.MODE_PRIVATE));
            deleteDir(activity.getDir("databases", Context.MODE_PRIVATE));
            deleteDir(activity.getDir("geolocation", Context.MODE_PRIVATE));

        }catch(Exception e){
            Loger.e("deleteWebViewCache--->"+e.getMessage());
        }

    }

    //清除realm缓存
    public static void cleanRealmCache(){
        // The three record classes are passed to BaseServer.deleteRealms, and closeRealm is then
        // called on the same short-lived instance.
        BaseServer baseServer = new BaseServer();
        baseServer.deleteRealms(
                ArticleRealmObject.class,
                ServCatRealmObject.class,
                LeaderRealmObject.class);
        baseServer.closeRealm();
    }

    /**
     * 清除本应用所有数据库(/data/data/com.xxx.xxx/databases)
     *
     * @param context
     */
    public static void cleanDatabases(Context context) {
        // The path is built from the fixed /data/data prefix and the package name rather than
        // taken from the context.
        deleteDir(new File("/data/data/" + context.getPackageName() + "/databases"));
    }

    /**
     * 清除本应用SharedPreference(/data/data/com.xxx.xxx/shared_prefs)
     *
     * @param context
     */
    public static void cleanSharedPreference(Context context) {
        deleteDir(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
    }

    /**
     * 按名字清除本应用数据库
     *
     * @param context
     * @param dbName
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        // Unlike the other cleaners, this goes through Context.deleteDatabase, so only the named
        // database is removed.
        context.deleteDatabase(dbName);
    }

    /**
     * 清除/data/data/com.xxx.xxx/files下的内容
     *
     * @param context
     */
    public static void cleanFiles(Context context) {
        deleteDir(context.getFilesDir());
    }

    /**
     * 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
     *
     * @param context
     */
    public static void cleanExternalCache(Context context) {
        // Skipped unless external storage is mounted read-write; if getExternalCacheDir returns
        // null, deleteDir answers false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 清除自定义路径（文件或目录），使用需小心，请不要误删
     *
     * @param filePath
     */
    public static void cleanCustomCache(String filePath) {
        // Works on a single file too: deleteDir skips the recursion when the path is not a
        // directory and just calls delete.
        deleteDir(new File(filePath));
    }

    /**
     * 清除本应用所有的数据
     *
     * @param context
     * @param filePaths
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        // The internal cache, including the Realm and WebView data, is cleared first, then the
        // external cache, databases, preferences and files, and finally any extra paths.
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanSharedPreference(context);
        cleanFiles(context);
        // Guards against an explicit null array; a call with no paths gives an empty array and the
        // loop does nothing.
        if (filePaths == null) {
            return;
        }
        for (String filePath : filePaths) {
            cleanCustomCache(filePath);
        }
    }


    /**
     * 递归删除文件或目录（包括目录本身）
     *
     * @param dir
     * @return 是否全部删除成功
     */
    private static boolean deleteDir(File dir) {
        // Depth-first: children are removed before the directory, since File.delete fails on a
        // non-empty directory. The first child that cannot be deleted aborts the walk with false,
        // leaving later siblings and the directory in place. A null file returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir == null ? false : dir.delete();
    }

    /**
     * 递归求取目录大小（字节）
     *
     * @param f
     * @return
     */
    public static long getFolderSize(File f) throws Exception {
        // Sums the lengths of plain files at every depth. A null argument, or a plain file for
        // which listFiles returns null, throws inside the try; the exception is caught and logged,
        // so such input yields 0.
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {

                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            Loger.e("获取文件大小出现异常-->>" + e.getMessage());
        }
        return size;
    }

    /**
     * @param size 字节
     * @return
     */
    public static String getFormatSize(double size) {
        // Picks the largest unit whose value is at least 1, dividing by 1024 each step, and rounds
        // half up to two decimals using a BigDecimal built from the double's decimal string. For
        // example, 500 gives "500.0Byte" (the raw double, unrounded), 1536 gives "1.50KB" and
        // 5242880 gives "5.00MB". Anything of 1024 GB or more is shown in TB.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(Double.toString(teraBytes));
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    //获取缓存目录大小
    public static String getSize(File...dir){
        // Each root is measured on its own; a failing root is logged and adds nothing, and a null
        // root counts as 0. Roots holding 1024 and 512 bytes give "1.50KB".
        double size=0;
        for (File d : dir) {
            try {
                size+=getFolderSize(d);
            } catch (Exception e) {
                Loger.e("获取文件大小出现异常-->>" + e.getMessage());
            }
        }
        return getFormatSize(size);
    }
}
