/*
 * Three text-size choices that cycle in declaration order, map onto WebSettings.TextSize constants
 * and display as Chinese labels. Each constant stores an int value at construction.
 */
package cn.brilelix.luan.util;

import com.tencent.smtt.sdk.WebSettings;

/**
 * 字体大小类型
 */
public enum FontSize {

    //注意值与类型对应
    SMALLER(75),
    NORMAL(100),
    LARGER(125);
    int value;

    FontSize(int i) {
        value = i;
    }

    public FontSize next() {
        // Wraps around: SMALLER→NORMAL→LARGER→SMALLER.
        return ordinal() < values().length - 1 ? values()[ordinal() + 1] : values()[0];
    }

    public WebSettings.TextSize toTextSize() {
        WebSettings.TextSize type = WebSettings.TextSize.NORMAL;
        // Matching on name() ties the mapping to the constant names; NORMAL is also the fallback.
        switch (name()) {
            case "SMALLER":
                type = WebSettings.TextSize.SMALLER;
                break;
            case "NORMAL":
                type = WebSettings.TextSize.NORMAL;
                break;
            case "LARGER":
                type = WebSettings.TextSize.LARGER;
                break;
        }
        return type;
    }


    @Override
    public String toString() {
        String str = "标准";
        // super.toString() yields the constant name, because this method itself is overridden.
        switch (super.toString()) {
            case "SMALLER":
                str = "小";
                break;
            case "NORMAL":
                str = "标准";
                break;
            case "LARGER":
                str = "大";
                break;
        }
        return str;
    }
}
