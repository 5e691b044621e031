/*
 * Gson wrapper whose only field unwraps the JSON key "Article" into an Article_ object; Viewpage
 * holds a list of these wrappers.
 */
package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Article {

    @SerializedName("Article")
    @Expose
    private Article_ article;

    public Article_ getArticle() {
        return article;
    }

    public void setArticle(Article_ article) {
        this.article = article;
    }

}
