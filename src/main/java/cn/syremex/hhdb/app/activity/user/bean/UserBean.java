/*
 * Read-only holder for the personal centre's user data, kept entirely as strings, including money,
 * score and the sign-in count, so any arithmetic needs parsing first.
 */
package cn.syremex.hhdb.app.activity.user.bean;

/**
 * The logged-in user's data from home/myhome.
 */
public class UserBean {

    private String username;
    private String money;
    private String score;
    private String img;
    private String is_perfect;
    private String sign_in_time_all;

    public String getUsername() {
        return username;
    }

    public String getMoney() {
        return money;
    }

    public String getScore() {
        return score;
    }

    public String getImg() {
        return img;
    }

    public String getIs_perfect() {
        return is_perfect;
    }

    public String getSign_in_time_all() {
        return sign_in_time_all;
    }
}
