package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of an issue. ThumbnailActivity treats Viewpage entries and null cells alike as
 * clickable pages, and moves the pager to the page's index in the page list.
 */
public class Viewpage {

    @SerializedName("pageid")
    @Expose
    private String pageid;
    /**
     * pageno is kept as a string, so comparing two values orders them as text, not as numbers.
     */
    @SerializedName("pageno")
    @Expose
    private String pageno;
    @SerializedName("Articles")
    @Expose
    private List<Article> articles = null;
    @SerializedName("imagename")
    @Expose
    private String imagename;
    @SerializedName("pagename")
    @Expose
    private String pagename;

    public String getPageid() {
        return pageid;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public String getPageno() {
        return pageno;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public String getPagename() {
        return pagename;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

}
