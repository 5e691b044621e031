/*
 * Gson model of an issue's pages: the "domain" string and the "viewpage" array, each element a
 * Viewpage with its page id, number, image name, page name and articles.
 */
package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllEditionPages {

    @SerializedName("domain")
    @Expose
    private String domain;
    /**
     * Stays null when the response has no "viewpage" key.
     */
    @SerializedName("viewpage")
    @Expose
    private List<Viewpage> viewpage = null;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<Viewpage> getViewpage() {
        return viewpage;
    }

    public void setViewpage(List<Viewpage> viewpage) {
        this.viewpage = viewpage;
    }

}
