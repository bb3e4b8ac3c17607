/*
 * Holds one QosRule for each of five traffic categories: game, media, chat, surf and download. The
 * fields have no @SerializedName, so their names are the JSON keys. Any category may be null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.qos;

import app.database.model.enums.QosRule;

import java.io.Serializable;

public class CustomDetailBean implements Serializable, Cloneable {
    private QosRule game;

    private QosRule media;

    private QosRule chat;

    private QosRule surf;

    private QosRule download;

    /**
     * Makes a shallow copy through Object.clone, so the QosRule references are shared. The catch
     * cannot run because the class implements Cloneable, but the method would return null if it
     * did.
     */
    @Override
    public CustomDetailBean clone() {
        CustomDetailBean bean = null;
        try {
            bean = (CustomDetailBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public QosRule getChat() {
        return chat;
    }

    public QosRule getDownload() {
        return download;
    }

    public QosRule getGame() {
        return game;
    }

    public QosRule getMedia() {
        return media;
    }

    public QosRule getSurf() {
        return surf;
    }

    public void setChat(QosRule chat) {
        this.chat = chat;
    }

    public void setDownload(QosRule download) {
        this.download = download;
    }

    public void setGame(QosRule game) {
        this.game = game;
    }

    public void setMedia(QosRule media) {
        this.media = media;
    }

    public void setSurf(QosRule surf) {
        this.surf = surf;
    }
}
