/*
 * Holds paging state: a zero-based page index given at construction, a page count that callers
 * set, and a fixed page size of 10.
 */
package cn.brilelix.luan.net;

/**
 * 分页：页码从0开始
 */
public class PageManager {

    private static final int PAGE_SIZE = 10;

    private int pageIndex;
    /**
     * Stays 0 until setPageCount is called.
     */
    private int pageCount;

    public PageManager(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
