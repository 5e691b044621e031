/*
 * Holds a single issue id, given to the constructor; there is no setter.
 */
package com.prisazo.sandeshepaper.Model;

public class AllPagesOfeditionPost {

    String issueId;


    public AllPagesOfeditionPost(String issueId) {
        this.issueId = issueId;
    }

    public String getIssueId() {
        return issueId;
    }
}
