/*
 * Model of one settings row drawn by SetItemAdapter. title2 and img_goto can change after
 * construction, so a row's right-hand text and arrow can be updated and then shown again through
 * the adapter's updata.
 */
package cn.syremex.hhdb.app.activity.user.bean;

/**
 * A settings row: icon, title, the text on its right (title2), whether it shows an arrow
 * (img_goto "1") and, for the server's rows, the page it opens.
 */
public class SetItemBean {

    private int img;
    private String title;
    private String title2;
    private String img_goto;
    private String url;

    /**
     * url is not set here and stays null for rows built with this constructor.
     */
    public SetItemBean(int img, String title, String title2, String img_goto) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
        this.img_goto = img_goto;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getImg_goto() {
        return img_goto;
    }

    public void setImg_goto(String img_goto) {
        this.img_goto = img_goto;
    }

    public String getUrl() {
        return url;
    }
}
