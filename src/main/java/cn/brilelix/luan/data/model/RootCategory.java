/*
 * Holds a top-level column entry with a checked flag, whose instance fields match
 * RootCategoryRealmObject one to one. It also has two static lists, shared across the whole
 * process, that sort columns into chosen and not chosen.
 */
package cn.brilelix.luan.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶级分类栏目
 */
public class RootCategory {

    private String name;
    private int id;
    private boolean checked;
    private String url;
    private String type;

    public RootCategory() {
    }

    /**
     * 已选择的栏目(首页显示)和未选择的栏目
     */
    public static List<RootCategory> selectedCategoryList = new ArrayList<>();
    /**
     * Both lists are static, start empty and live as long as the process. Keeping each entry in
     * only one list, and in step with its checked flag, is left to callers.
     */
    public static List<RootCategory> unselectedCategoryList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
