/*
 * Drives the government-information tab end to end under Robolectric against PortalServer. Each
 * test opens a menu entry, follows the started activity and waits for its list to settle. It then
 * checks the flattened screen text, reader addresses, toasts, or the server's own pages fetched
 * over HTTP. The helpers wrap the recurring moves: opening an entry, tapping tree rows as
 * AdapterView item clicks, setting dates through the picker dialog and filling the search form.
 * Row numbers in the flat text, such as "\n3\n", stand for a count of hits. The last test stops
 * the server and restarts it in a finally block, so later tests find it running.
 */
package cn.brilelix.luan.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.MainActivity_;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import portal.PortalServer;

import static cn.brilelix.luan.AppDriver.findView;
import static cn.brilelix.luan.AppDriver.clickText;
import static cn.brilelix.luan.AppDriver.findText;
import static cn.brilelix.luan.AppDriver.next;
import static cn.brilelix.luan.AppDriver.scrollToEnd;
import static cn.brilelix.luan.AppDriver.start;
import static cn.brilelix.luan.AppDriver.textOf;
import static cn.brilelix.luan.AppDriver.waitForText;
import static cn.brilelix.luan.AppDriver.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 9-15: the 政府信息 tab — search, guide, annual reports, rules, themes, catalogue, departments. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    /**
     * This is the prefix of the portal's mobile endpoints, against which the reader addresses are
     * compared.
     */
    private static final String GOV = "http://www.gov-portal.example/mobile/";

    /** The launcher, switched to the 政府信息 tab. */
    private static Activity infoTab() {
        MainActivity_ main = start(MainActivity_.class);
        clickText(main, "政府信息");
        return main;
    }

    /** Clicks a menu entry and follows the screen it opens, waiting for {@code shown}. */
    private static Activity open(Activity from, String entry, String shown) {
        // The wait for shown gives callers a screen that has already loaded its first content.
        clickText(from, entry);
        Activity a = next(from);
        waitForText(a, shown);
        return a;
    }

    private static String screen(Activity a) {
        return textOf(a.getWindow().getDecorView());
    }

    /** Waits until the list has stopped loading (its progress view is gone). */
    private static String settled(Activity a) {
        // The test waits for the buffer view to stop being VISIBLE, which means either GONE or
        // INVISIBLE.
        waitUntil(() -> a.findViewById(R.id.buffer).getVisibility() != View.VISIBLE);
        return screen(a);
    }

    /** The address the reader's current page loads. */
    private static String readerUrl(Activity reader) {
        // The reader here uses the X5 WebView class, and its address can still be null right after
        // the screen opens, hence the wait.
        WebView web = findView(reader.getWindow().getDecorView(), WebView.class);
        waitUntil(() -> web.getUrl() != null);
        return web.getUrl();
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole response and decodes it as UTF-8; readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A tree row: its +/- toggles the group; a tap on the row is an item click of the list. */
    private static void toggle(Activity a, String group) {
        ((View) findText(a.getWindow().getDecorView(), group).getParent()).findViewById(R.id.indicator).performClick();
    }

    private static Activity tapRow(Activity a, String text) {
        // Climbs to the direct child of the AdapterView and clicks it as an item at its own
        // position with id 0, which is the path a tap on a row takes. It then returns the screen
        // that the click starts.
        View row = findText(a.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        return next(a);
    }

    private static void pickDate(Activity search, int id, int year, int month, int day) {
        // The month argument counts from 1, while DatePicker counts from 0, so June is passed as
        // 5. The method then waits for the dialog to close after OK.
        search.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        findView(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    private static String searchWith(Activity search, String keyword, String fileNum) {
        // The search menu item opens the form. A null argument leaves a field as it is, and ""
        // clears it.
        Shadows.shadowOf(search).clickMenuItem(R.id.search);
        if (keyword != null) ((EditText) search.findViewById(R.id.keyword)).setText(keyword);
        if (fileNum != null) ((EditText) search.findViewById(R.id.fileNum)).setText(fileNum);
        return screen(search);
    }

    private static String confirm(Activity search) {
        // The form is closed once the confirm view has left the hierarchy, and only then is the
        // list awaited.
        clickText(search, "确定");
        waitUntil(() -> search.findViewById(R.id.confirm) == null);
        return settled(search);
    }

    // ------------------------------------------------------------------ job 9

    @Test
    public void job9_searchByKeywordAndDocumentNumber_aHitOpensInTheReader() {
        Activity search = open(infoTab(), "信息检索", "发布日期");
        assertTrue(screen(search).contains("六安市物业管理办法"));

        // Both fields are set, so a hit must match the keyword and the document-number prefix
        // together.
        String form = searchWith(search, "通知", "六政");
        assertTrue(form, form.contains("六安市人民政府"));
        String hits = confirm(search);
        assertTrue(hits, hits.contains("六安市人民政府关于印发六安市城市供水节水管理办法的通知")
                && hits.contains("六政办〔2026〕30号") && hits.contains("六安市人民政府关于调整市级领导同志工作分工的通知"));
        assertFalse(hits, hits.contains("六安市物业管理办法") || hits.contains("统计公报"));

        clickText(search, "关于进一步规范涉企行政检查的通知");
        assertEquals("http://www.gov-portal.example/content/info/4504.html", readerUrl(next(search)));

        searchWith(search, "互联网+政务服务", "");                        // sent as typed, its + included
        assertTrue(confirm(search).contains("六安市推进“互联网+政务服务”实施方案"));
    }

    @Test
    public void job9_datesPickedInTheDialogBoundTheHits_aReversedRangeFindsNothing() {
        Activity search = open(infoTab(), "信息检索", "发布日期");
        searchWith(search, null, null);
        pickDate(search, R.id.startDate, 2026, 6, 1);
        pickDate(search, R.id.endDate, 2026, 9, 30);
        // The picked dates are shown without zero padding, in the form y-M-d.
        assertTrue(screen(search).contains("2026-6-1\n2026-9-30"));
        String hits = confirm(search);
        assertTrue(hits, hits.contains("2026-09-12") && hits.contains("2026-06-15"));
        assertFalse(hits, hits.contains("2026-11-10") || hits.contains("2026-05-16"));

        searchWith(search, null, null);
        pickDate(search, R.id.startDate, 2026, 10, 1);
        // A start date after the end date is still sent, and the server returns no rows.
        pickDate(search, R.id.endDate, 2026, 1, 1);
        assertTrue(confirm(search).contains("暂无数据"));
    }

    @Test
    public void job9_theNextPageLoadsAtTheEndOfTheList_thenNoMore() {
        Activity search = open(infoTab(), "信息检索", "发布日期");
        // The first page holds ten rows, so the eleventh document appears only after scrolling.
        assertFalse(screen(search).contains("六安市2025年市级财政决算公开说明"));
        scrollToEnd(search);
        String all = screen(search);
        // Rows are numbered in the flat text: the scroll brings rows 11 and 12, and a second empty
        // page then shows the footer with no row 13.
        assertTrue(all, all.contains("\n11\n六安市2025年市级财政决算公开说明") && all.contains("\n12\n"));
        scrollToEnd(search);
        scrollToEnd(search);
        all = screen(search);
        assertTrue(all, all.contains("没有更多了") && !all.contains("\n13\n"));
    }

    // ------------------------------------------------------------------ jobs 10-12

    @Test
    public void job10_theGuideLoadsTheCityGuidePage() throws Exception {
        Activity guide = open(infoTab(), "信息公开指南", "信息公开指南");
        String url = readerUrl(guide);
        // The city guide uses organId 2681503, and an organ's guide uses its own id instead.
        assertEquals(GOV + "getPublicGuide?siteId=6789941&organId=2681503", url);
        assertTrue(fetch(url).contains("六安市人民政府政府信息公开指南"));
    }

    @Test
    public void job11_annualReportsArePaged_aReportOpensInTheReader() {
        // Three scrolls page down to the oldest city report and the no-more footer, and no organ's
        // report is mixed into the city list.
        Activity reports = open(infoTab(), "信息公开年报", "2016年政府信息公开工作年度报告");
        assertFalse(screen(reports).contains("2014年"));
        scrollToEnd(reports);
        scrollToEnd(reports);
        scrollToEnd(reports);
        String all = screen(reports);
        assertTrue(all, all.contains("六安市人民政府2014年政府信息公开工作年度报告\n2015-01-23") && all.contains("没有更多了"));
        assertFalse(all, all.contains("教育局"));

        clickText(reports, "六安市人民政府2015年政府信息公开工作年度报告");
        assertEquals(GOV + "getPublicInstitutionInfo?id=4011", readerUrl(next(reports)));
    }

    @Test
    public void job12_disclosureRulesList_aRuleOpensInTheReader() throws Exception {
        // The trailing newline matches the screen's title line rather than a row whose text
        // contains the same words.
        Activity rules = open(infoTab(), "信息公开制度", "公开制度\n");
        String list = settled(rules);
        assertTrue(list, list.contains("六安市政府信息主动公开制度\n2025-06-10") && list.contains("六安市政府信息公开社会评议制度\n2023-09-01"));

        clickText(rules, "六安市政府信息依申请公开制度");
        String url = readerUrl(next(rules));
        assertEquals(GOV + "getPublicInstitutionInfo?id=4302", url);
        assertTrue(fetch(url).contains("六安市政府信息依申请公开制度"));
    }

    // ------------------------------------------------------------------ jobs 13-14

    @Test
    public void job13_themeTreeExpands_aThemeOpensTheSearchForItsClass() {
        Activity themes = open(infoTab(), "主题分类", "教育、卫生");
        assertFalse(screen(themes).contains("统计信息"));
        toggle(themes, "国民经济管理");
        waitForText(themes, "统计信息");
        // Once expanded, a group's children are listed right after it and before the next group.
        assertTrue(screen(themes).contains("国民经济管理\n发展规划\n统计信息\n城乡建设"));

        Activity search = tapRow(themes, "统计信息");
        String hits = settled(search);
        assertTrue(hits, hits.startsWith("统计信息\n") && hits.contains("2026年六安市国民经济和社会发展统计公报"));
        // The title line repeats the class, and because row 2 is absent the search returned a
        // single document.
        assertFalse(hits, hits.contains("\n2\n"));

        toggle(themes, "国民经济管理");
        waitUntil(() -> !screen(themes).contains("统计信息"));
        assertFalse(screen(themes).contains("发展规划"));
        // Tapping a collapsed group row searches that group's class, which brings the documents of
        // all its sub-classes.
        hits = settled(tapRow(themes, "国民经济管理"));                   // a group finds its sub-classes' documents
        assertTrue(hits, hits.contains("促进民营经济发展的若干措施") && hits.contains("国民经济和社会发展统计公报"));
    }

    @Test
    public void job14_catalogueUnderTheRootFromDesc_anEntryOpensTheSearchForIt() {
        Activity catalogue = open(infoTab(), "信息公开目录", "政策文件");
        String tree = settled(catalogue);
        assertTrue(tree, tree.contains("机构职能\n政策文件\n规划计划\n财政信息\n人事信息"));
        // The catalogue starts below the root node, so the city's own name does not head the tree.
        assertFalse(tree, tree.contains("六安市人民政府\n机构职能"));

        Activity search = tapRow(catalogue, "规划计划");
        String hits = settled(search);
        assertTrue(hits, hits.startsWith("规划计划\n") && hits.contains("第十五个五年规划纲要") && hits.contains("统计公报"));
        // Two hits are expected, since row 3 is absent.
        assertFalse(hits, hits.contains("\n3\n"));

        toggle(catalogue, "政策文件");
        waitForText(catalogue, "规范性文件");
        search = tapRow(catalogue, "规范性文件");
        hits = settled(search);
        assertTrue(hits, hits.contains("促进民营经济发展") && !hits.contains("供水节水管理办法"));
    }

    // ------------------------------------------------------------------ job 15

    @Test
    public void job15_categoryThenOrgan_theOrganMenuIsScopedToIt() {
        Activity categories = open(infoTab(), "直属部门", "市政府直属机构");
        Activity organs = open(categories, "市政府工作部门", "六安市交通运输局");
        assertFalse(screen(organs).contains("六安市统计局"));
        // The organ's own menu has no departments entry.
        Activity organ = open(organs, "六安市教育局", "六安市教育局信息公开");
        assertTrue(findText(organ.getWindow().getDecorView(), "直属部门") == null);

        String hits = settled(open(organ, "信息检索", "发布日期"));
        // Searching from an organ's menu is limited to that organ, giving exactly three hits.
        assertTrue(hits, hits.contains("六安市2026年中小学招生入学工作方案") && hits.contains("\n3\n") && !hits.contains("\n4\n"));
        String reports = settled(open(organ, "信息公开年报", "年度报告"));
        assertTrue(reports, reports.contains("六安市教育局2023年") && !reports.contains("六安市人民政府"));
    }

    @Test
    public void job15_organGuideCatalogueAndThemesCarryTheOrganId() {
        Activity organs = open(open(infoTab(), "直属部门", "市政府工作部门"), "市政府工作部门", "六安市教育局");
        Activity organ = open(organs, "六安市教育局", "六安市教育局信息公开");

        // The organ's guide carries organId 3001 in place of the city's id.
        assertEquals(GOV + "getPublicGuide?siteId=6789941&organId=3001", readerUrl(open(organ, "信息公开指南", "指南")));
        String tree = settled(open(organ, "信息公开目录", "教育统计"));
        assertTrue(tree, tree.contains("机构职能\n政策文件\n教育统计") && !tree.contains("规划计划"));

        Activity themes = open(organ, "主题分类", "教育、卫生");
        toggle(themes, "教育、卫生");
        waitForText(themes, "卫生健康");
        String hits = settled(tapRow(themes, "教育"));
        // An organ's theme tree is searched for its own documents only, and since row 3 is absent
        // there are two hits.
        assertTrue(hits, hits.contains("中小学招生入学工作方案") && hits.contains("教育事业统计公报") && !hits.contains("\n3\n"));
    }

    // ------------------------------------------------------------------ error paths

    @Test
    public void anOrganWithoutCatalogue_toastsTheServersDesc() {
        Activity organs = open(open(infoTab(), "直属部门", "市政府工作部门"), "市政府工作部门", "六安市公安局");
        Activity organ = open(organs, "六安市公安局", "六安市公安局信息公开");
        Activity catalogue = open(organ, "信息公开目录", "信息公开目录");
        // The toast carries the server's desc text, and the list then settles on its empty-data
        // label.
        waitUntil(() -> "该单位暂无公开目录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该单位暂无公开目录", ShadowToast.getTextOfLatestToast());
        assertTrue(settled(catalogue).contains("暂无数据"));
    }

    @Test
    public void withoutThePortal_theListsSayLoadingFailed() {
        Activity tab = infoTab();
        // start() hands back the running server so that it can be stopped, which leaves the portal
        // unreachable. The finally block starts it again so later tests are not affected.
        PortalServer.start().stop();
        try {
            for (String entry : new String[]{"信息检索", "信息公开年报", "信息公开制度", "直属部门"}) {
                clickText(tab, entry);
                Activity list = next(tab);
                assertTrue(entry, waitForText(list, "数据加载失败").contains("数据加载失败"));
            }
        } finally {
            PortalServer.start();
        }
    }
}
