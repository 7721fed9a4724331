/*
 * Maps four fixed Chinese letter-category labels to short English codes such as "consult"; the map
 * is filled once, when the class is first loaded.
 */
package cn.brilelix.appconfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * 互动交流本地写信分类的信件类型编码
 */
public class InteractConfiure {

    private static final Map<String, String> CLASS_CODES = new HashMap<>();

    static {
        CLASS_CODES.put("我要咨询", "consult");
        CLASS_CODES.put("我要投诉", "complaint");
        CLASS_CODES.put("我要建议", "suggest");
        CLASS_CODES.put("我要求助", "help");
    }

    /**
     * Matches the exact label only, so an unknown, misspelled or null label returns an empty
     * string, never null.
     */
    public static String getClassCode(String name) {
        String code = CLASS_CODES.get(name);
        return code == null ? "" : code;
    }
}
