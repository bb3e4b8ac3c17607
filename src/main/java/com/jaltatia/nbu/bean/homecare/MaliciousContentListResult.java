/*
 * Wrapper whose single field is a list of MaliciousContent entries. The getter returns the stored
 * list itself, which is null until set.
 */
package com.jaltatia.nbu.bean.homecare;

import java.util.List;

public class MaliciousContentListResult {

    /**
     * The malicious content list.
     */
    private List<MaliciousContent> maliciousContentList;

    public List<MaliciousContent> getMaliciousContentList() {
        return maliciousContentList;
    }

    public void setMaliciousContentList(List<MaliciousContent> maliciousContentList) {
        this.maliciousContentList = maliciousContentList;
    }
}
