/*
 * A plain serializable holder for a title, body text and attack type. It has no Gson annotations,
 * so if Gson parses it, each JSON key must match the field name.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import java.io.Serializable;

public class HomeCareCloudContent implements Serializable {
    private String attackType;
    private String content;
    private String title;

    public HomeCareCloudContent() {
    }

    /**
     * The arguments come in the order title, content, attackType, which differs from the order the
     * fields are declared in.
     */
    public HomeCareCloudContent(String title, String content, String attackType) {
        this.title = title;
        this.content = content;
        this.attackType = attackType;
    }

    public String getAttackType() {
        return this.attackType;
    }

    public String getContent() {
        return this.content;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAttackType(String attackType) {
        this.attackType = attackType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
