/*
 * Holds one edition id; the constructor's argument, named issueId, is stored as editionId.
 */
package com.prisazo.sandeshepaper.Model;

public class AllRecentPagePost {
    String editionId;

    public AllRecentPagePost(String issueId) {
        this.editionId = issueId;
    }

    public String getEditionId() {
        return editionId;
    }
}
