/*
 * Debug and error logging that prefixes each message with the caller's source file and line. Each
 * method first finds the first stack frame outside this class and logs "(File.java:line)" as a
 * separate entry, then logs the message text. If no such frame is found, nothing is logged. The
 * debug flag silences only the d methods; the e methods always log.
 */
package cn.brilelix.luan.util;

import android.os.Bundle;
import android.util.Log;

import java.util.Collection;

/**
 * 基础日志类
 * 显示文件名：行数
 */
public class Loger {
    private static final String TAG = Loger.class.getName();
    /**
     * Checked by every d overload; the e overloads ignore it.
     */
    private static boolean debug = true;
    /**
     * Placed between joined varargs parts; its length is also used to strip the trailing copy.
     */
    private static String spacing = ",";

    /**
     * 打印传参信息
     * 建议以这样的格式传参：TAG,log
     *
     * @param ss
     */
    public static void d(Object... ss) {
        if (!debug)//如果关闭就直接返回
            return;
        //得到由虚拟机提供的一个描述方法调用堆栈的数据结构
        StackTraceElement target = getTargetStackTraceElement();
        if (target == null)
            return;
        Log.d(TAG, "(" + target.getFileName() + ":" + target.getLineNumber() + ")");
        StringBuilder sb = new StringBuilder();
        // With ss = {"a", 1}, the builder ends as "a,1," and the trailing separator is cut,
        // leaving "a,1". No arguments leaves it empty, so only the location line is written.
        for (Object s : ss) {
            sb.append(s.toString()).append(spacing);
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - spacing.length(), sb.length());
            Log.d(TAG, sb.toString());
        }


    }

    /**
     * 打印单个信息Log.d
     * 默认TAG是本类;
     *
     * @param s
     */
    public static void d(String s) {
        // Resolves to the (String, Object) overload rather than varargs, so the class-name tag is
        // used.
        d(TAG, s);
    }

    /**
     * 打印单个信息Log.d
     *
     * @param tag
     * @param s
     */
    public static void d(String tag, Object s) {
        if (!debug)//如果关闭就直接返回
            return;
        StackTraceElement target = getTargetStackTraceElement();
        if (target == null) {
            return;
        }
        Log.d(tag, "(" + target.getFileName() + ":" + target.getLineNumber() + ")");
        Log.d(tag, s.toString());
    }

    /**
     * 打印Collection
     */
    public static void d(Collection collection) {
        if (!debug || collection == null)//如果关闭就直接返回
            return;
        StackTraceElement target = getTargetStackTraceElement();
        if (target == null) {
            return;
        }
        Log.d(TAG, "(" + target.getFileName() + ":" + target.getLineNumber() + ")");
        // One log entry per element; an empty collection gets a single notice instead.
        for (Object o : collection) {
            Log.d(TAG, o.toString());
        }

        if (collection.isEmpty()) {
            Log.d(TAG, "collection is empty");
        }
    }

    /**
     * 打印bundle
     * 格式：key=value0+spacing
     * 每个变量对应一行，没有变量输出null,没有数据输出空
     */
    public static void d(Bundle bundle) {
        if (!debug || bundle == null)//如果关闭就直接返回
            return;
        StackTraceElement target = getTargetStackTraceElement();
        if (target == null) {
            return;
        }
        Log.d(TAG, "(" + target.getFileName() + ":" + target.getLineNumber() + ")");
        StringBuilder sb = new StringBuilder();
        sb.append("bundle---->>>");
        sb.append("{");
        // Builds one entry such as "bundle---->>>{a=1,b= null}", where a null value is written as
        // "= null".
        for (String key : bundle.keySet()) {
            if (bundle.get(key) != null) {
                sb.append(key + "=" + bundle.get(key).toString());
            } else {
                sb.append(key + "= null");
            }
            sb.append(spacing);
        }
        // The trailing separator is removed and the brace closed only when keys exist; an empty
        // bundle gets a notice instead.
        if (!bundle.isEmpty()) {
            sb.delete(sb.length() - spacing.length(), sb.length());
            sb.append("}");
            Log.d(TAG, sb.toString());
        }
        if (bundle.isEmpty()) {
            Log.d(TAG, "bundle is empty");
        }

    }

    public static void e(Object... ss) {
        StackTraceElement target = getTargetStackTraceElement();
        if (target == null)
            return;
        Log.e(TAG, "(" + target.getFileName() + ":" + target.getLineNumber() + ")");
        StringBuilder sb = new StringBuilder();
        for (Object s : ss) {
            sb.append(s.toString()).append(spacing);
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - spacing.length(), sb.length());
            Log.e(TAG, sb.toString());
        }
    }

    public static void e(String s) {
        // As with d(String), this resolves to e(String, Object) with the class-name tag.
        e(TAG, s);
    }

    public static void e(String tag, Object s) {
        StackTraceElement target = getTargetStackTraceElement();
        if (target == null) {
            return;
        }
        Log.e(tag, "(" + target.getFileName() + ":" + target.getLineNumber() + ")");
        Log.e(tag, s.toString());
    }

    private static StackTraceElement getTargetStackTraceElement() {
        // Walks the stack from the top, and shouldTrace becomes true on a Loger frame. The first
        // non-Loger frame directly after one or more Loger frames is taken as the caller. For
        // [Thread frames, getTargetStackTraceElement, d(String, Object), d(String), Caller.foo],
        // the result is Caller.foo, so nested Loger forwarding is skipped.
        StackTraceElement target = null;
        //得到由虚拟机提供的一个描述方法调用堆栈的数据结构
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        boolean shouldTrace = false;
        for (StackTraceElement stackTraceElement : stack) {
            boolean isLogMethod = stackTraceElement.getClassName().equals(Loger.class.getName());
            if (shouldTrace && !isLogMethod) {
                target = stackTraceElement;
                break;
            }
            shouldTrace = isLogMethod;
        }
        return target;
    }

}
