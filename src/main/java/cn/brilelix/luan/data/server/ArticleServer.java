/*
 * Stores and reads articles through BaseServer by converting between the Article model and
 * ArticleRealmObject, the type that BaseServer's generic query, insert and delete calls work on.
 * Queries and inserts map each element with the two private copy methods. Deletion passes a
 * caller-built params map straight to BaseServer.
 */
package cn.brilelix.luan.data.server;

import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.data.proxy.ArticleRealmObject;
import cn.brilelix.luan.data.server.base.BaseServer;
import cn.brilelix.luan.util.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文章数据的本地数据库操作
 */
public class ArticleServer extends BaseServer {
    @Override
    public void closeRealm() {
        super.closeRealm();
        Loger.d("close ArticleServer");
    }

    public ArticleServer() {
        super();
        Loger.d("create ArticleServer");
    }

    /**
     * The params map goes to BaseServer unchanged, and the result is a new list holding one
     * freshly built Article per record returned, in the order BaseServer returned them.
     */
    public List<Article> queryArticlesFromRealm(Map<String, Object> params){
        List<ArticleRealmObject> articleRealmObjects = super.queryRealmObjectFromRealm(ArticleRealmObject.class, params);
        List<Article> articles = new ArrayList<>();
        for (ArticleRealmObject articleRealmObject : articleRealmObjects){
            articles.add(realmObjectToArticle(articleRealmObject));
        }
        return articles;
    }
    /**
     * Converts the whole list first and then makes one insertRealmObjects call, so an empty input
     * still reaches BaseServer as an empty list.
     */
    public void addArticlesToRealms(List<Article> articles){
        List<ArticleRealmObject> realmObjects = new ArrayList<>();
        for (Article article : articles){
            realmObjects.add(articleToRealmObject(article));
        }
        super.insertRealmObjects(realmObjects);
    }
    public void deleArticlesFromRealm(Map<String, Object> params){
        super.deleRealmObjectFromRealm(ArticleRealmObject.class, params);
    }

    /**
     * Copies eight fields. A field added to Article must also be copied here and in
     * realmObjectToArticle, or it is dropped on the way into or out of storage.
     */
    private ArticleRealmObject articleToRealmObject(Article article){
        ArticleRealmObject o = new ArticleRealmObject();
        o.setColumnId(article.getColumnId());
        o.setUrl(article.getUrl());
        o.setDate(article.getDate());
        o.setId(article.getId());
        o.setImg(article.getImg());
        o.setName(article.getName());
        o.setTitle(article.getTitle());
        o.setShowType(article.getShowType());
        return o;
    }
    private Article realmObjectToArticle(ArticleRealmObject realmObject){
        Article a = new Article();
        a.setColumnId(realmObject.getColumnId());
        a.setUrl(realmObject.getUrl());
        a.setDate(realmObject.getDate());
        a.setId(realmObject.getId());
        a.setImg(realmObject.getImg());
        a.setName(realmObject.getName());
        a.setTitle(realmObject.getTitle());
        a.setShowType(realmObject.getShowType());
        return a;
    }


}
