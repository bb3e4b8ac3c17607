/*
 * Holds two addresses, an image and a web page, through plain accessors. The web page accessors
 * are spelled getWebPageUrl and setWebPageUrl, while the field is webpageUrl.
 */
package com.jaltatia.nbu.bean.iam;

public class Material {

    private String imageUrl;

    private String webpageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebPageUrl() {
        return webpageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setWebPageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

}
