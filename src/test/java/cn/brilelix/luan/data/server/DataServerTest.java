/*
 * Robolectric tests of the Realm-backed servers for root categories, favourites, the user and
 * articles. Each test calls the server methods directly and checks what the store gives back. The
 * update methods are called with a setter name, the value, its parameter type and a map of fields
 * that picks the record.
 */
package cn.brilelix.luan.data.server;

import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.data.model.Favourite;
import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.data.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local store (Realm) through the app's servers, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class DataServerTest {

    /**
     * Builds an unsaved category whose URL carries its id, so the categories differ only by id and
     * name.
     */
    private static RootCategory category(int id, String name) {
        RootCategory c = new RootCategory();
        c.setId(id);
        c.setName(name);
        c.setUrl("http://www.portal.example/mobile/column?id=" + id);
        return c;
    }

    /**
     * A map with one entry, used as the match condition for the servers' query, delete and update
     * methods.
     */
    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    @Test
    public void rootCategoriesMergeWithTheServerListAndKeepTheirCheckedFlag() {
        RootCategoryServer server = new RootCategoryServer();
        server.updateRealmData(Arrays.asList(category(1, "要闻"), category(2, "通知"), category(3, "专题")));
        // Category 2 is marked checked before the server list changes.
        server.updateRootCategory("setChecked", true, boolean.class, params("id", 2));

        // The new server list drops category 1 and adds category 4; the expected result (1 gone, 4
        // present and unchecked, 2 still checked) means the merge keeps each local checked flag by
        // id.
        server.updateRealmData(Arrays.asList(category(2, "通知"), category(3, "专题"), category(4, "视频")));

        List<String> names = new ArrayList<>();
        for (RootCategory c : server.queryRootCategorysFromRealm()) {
            names.add(c.getName() + (c.isChecked() ? "+" : ""));
        }
        // Sorting makes the check independent of the order Realm returns; the expected list is in
        // String's natural order.
        Collections.sort(names);
        assertEquals(Arrays.asList("专题", "视频", "通知+"), names);
    }

    @Test
    public void favouritesAreAddedFoundAndDeletedByUrl() {
        FavouriteServer server = new FavouriteServer();
        server.addFavouriteToRealm(new Favourite("甲", "2026-12-01 09:00:00", "", "http://www.portal.example/a", 1L));
        server.addFavouriteToRealm(new Favourite("乙", "2026-12-02 09:00:00", "", "http://www.portal.example/b", 2L));

        assertTrue(server.existFavouriteInRealm("http://www.portal.example/a"));
        // Deleting by URL removes only that favourite, so the other one is the only row left.
        server.deleFavouriteFromRealm("http://www.portal.example/a");

        assertFalse(server.existFavouriteInRealm("http://www.portal.example/a"));
        assertEquals(1, server.queryFavouritesFromRealm().size());
        assertEquals("乙", server.queryFavouritesFromRealm().get(0).getTitle());
    }

    @Test
    public void userServerKeepsASingleUser() {
        UserServer server = new UserServer();
        User first = new User();
        first.setUid("zhang");
        server.addUserToRealm(first);
        User second = new User();
        second.setUid("li");
        server.addUserToRealm(second);

        // The update gets no match fields and still reaches the single stored user, whose sex
        // becomes 2.
        server.updateUser("setSex", 2, int.class, new HashMap<String, Object>());

        User stored = server.queryUserFromRealm();
        // The second add replaced the first user, so only the uid added last is stored.
        assertEquals("li", stored.getUid());
        assertEquals(2, stored.getSex());
        server.deleUserFromRealm();
        assertFalse(server.existUserInRealm());
        // After deletion, queryUserFromRealm returns null rather than throwing.
        assertNull(server.queryUserFromRealm());
    }

    @Test
    public void articlesAreQueriedAndDeletedByColumn() {
        ArticleServer server = new ArticleServer();
        List<Article> articles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Article a = new Article();
            // Rows 0 and 1 go to column 10 and row 2 goes to column 20, so column 10 holds two
            // articles.
            a.setColumnId(i == 2 ? 20 : 10);
            a.setName("新闻" + i);
            articles.add(a);
        }
        server.addArticlesToRealms(articles);

        assertEquals(2, server.queryArticlesFromRealm(params("columnId", 10)).size());
        // Deleting by column 10 leaves the single article of column 20 untouched.
        server.deleArticlesFromRealm(params("columnId", 10));

        assertEquals(0, server.queryArticlesFromRealm(params("columnId", 10)).size());
        assertEquals("新闻2", server.queryArticlesFromRealm(params("columnId", 20)).get(0).getName());
    }
}
