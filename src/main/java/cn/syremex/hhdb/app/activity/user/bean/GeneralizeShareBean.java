/*
 * Read-only holder for the share reply's title, text, link and image address; it declares no
 * setters and no constructor.
 */
package cn.syremex.hhdb.app.activity.user.bean;

/**
 * The share content from home/share.
 */
public class GeneralizeShareBean {

    private String title;
    private String content;
    private String url;
    private String imgurl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImgurl() {
        return imgurl;
    }
}
