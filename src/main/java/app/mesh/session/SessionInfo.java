/*
 * Serializable record of a login session: user name, token, creation time, a ClientCategory state,
 * and remembered, expired and active flags. Only the implicit constructor exists, so each value
 * starts null or false until its setter runs.
 */
package app.mesh.session;

import app.common.database.settings.ClientCategory;
import app.database.common.client.ClientModule;

import java.io.Serializable;
import java.util.Date;

public class SessionInfo implements Serializable {
    private Date createdAt;
    /**
     * Active, expired and remembered are package-private. Code in app.mesh.session can therefore
     * read and write them directly without going through the setters.
     */
    boolean active = false;
    boolean expired;
    boolean remembered;
    private ClientCategory state;
    private String token;
    private String userName;

    public ClientCategory getState() {
        return state;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isRemembered() {
        return this.remembered;
    }

    public boolean isExpired() {
        return this.expired;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setNickname( String nickname ) {
    }

    public void setState( ClientCategory clientCategory ) {
        this.state = clientCategory;
    }

    public void setCreatedAt( Date date ) {
        this.createdAt = date;
    }

    public void setRemembered( boolean remembered ) {
        this.remembered = remembered;
    }

    public void setEmail( String email ) {
    }

    public void setVerified( boolean verified ) {
    }

    public void setToken( String token ) {
        this.token = token;
    }

    public void setRegion( ClientModule clientModule ) {
    }

    public void setUserName( String userName ) {
        this.userName = userName;
    }

    public void setExpired( boolean expired ) {
        this.expired = expired;
    }

    public void setActive( boolean active ) {
        this.active = active;
    }
}
