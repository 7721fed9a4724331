/*
 * Holds one article item with plain fields and setters. It also has a merged mode, in which one
 * Article stands for two others. In that mode its display fields come from the first article, and
 * the pair itself is read back through getMergeArticles.
 */
package cn.brilelix.luan.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章
 */
public class Article {

    private int columnId;
    private String url;
    private String date;
    private int id;
    private String img;
    private String name;
    private String title;
    private String showType;
    private String type;

    /**
     * 合并显示的两条文章(showType为"both")
     */
    private transient List<Article> mergeArticles;

    public Article() {
    }

    /**
     * Sets only showType; every other field keeps its default, 0 for the ints and null for the
     * strings.
     */
    public Article(String showType) {
        this.showType = showType;
    }

    /**
     * Replaces any earlier pair with a new two-element list and copies name, url, img, date and
     * columnId from a only; title, id, type and showType stay as they were, so b's fields are
     * reachable only through the list. a must be non-null because its getters are called, while b
     * is only stored.
     */
    public void mergeArticle(Article a, Article b) {
        mergeArticles = new ArrayList<>();
        mergeArticles.add(a);
        mergeArticles.add(b);
        setName(a.getName());
        setUrl(a.getUrl());
        setImg(a.getImg());
        setDate(a.getDate());
        setColumnId(a.getColumnId());
    }

    /**
     * Null until mergeArticle has run on this instance.
     */
    public List<Article> getMergeArticles() {
        return mergeArticles;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
