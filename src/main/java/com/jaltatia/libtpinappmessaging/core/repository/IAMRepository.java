/*
 * Holds a current keyword string and two logs of keywords, each backed by a synchronized list.
 * setKeyword passes every keyword to both logs before making it current, and reset restores the
 * empty keyword and clears both logs.
 */
package com.jaltatia.libtpinappmessaging.core.repository;

import app.cache.store.ListLog;
import app.cache.store.LogBuffer;
import app.cache.store.LogStore;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.nbu.AbstractNbuCloudRepository;

import java.util.ArrayList;
import java.util.Collections;

public class IAMRepository extends AbstractNbuCloudRepository {
    private String keyword;
    private LogBuffer recentKeywords;
    private LogStore suggestedKeywords;

    public IAMRepository(CloudContext context) {
        super(context);
        // Starts empty rather than null; getKeyword returns null only after setKeyword is given
        // null, which it does not check.
        this.keyword = "";
        this.recentKeywords = new ListLog(Collections.synchronizedList(new ArrayList<>()));
        this.suggestedKeywords = new ListLog(Collections.synchronizedList(new ArrayList<>()));
    }

    public void reset() {
        this.keyword = "";
        this.suggestedKeywords.clear();
        this.recentKeywords.clear();
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.suggestedKeywords.append(keyword);
        this.recentKeywords.append(keyword);
        this.keyword = keyword;
    }
}
