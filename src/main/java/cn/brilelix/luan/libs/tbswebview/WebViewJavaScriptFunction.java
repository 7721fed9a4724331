package cn.brilelix.luan.libs.tbswebview;

/**
 * Receives a JavaScript function call and its arguments as one string.
 */
public interface WebViewJavaScriptFunction {
    /**
     * 处理JavaScript Function调用
     * @param functionAndArgs JavaScript Function
     */
    void onJsFunctionCalled(String functionAndArgs);
}
