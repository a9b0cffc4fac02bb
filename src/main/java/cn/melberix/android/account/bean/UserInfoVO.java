package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * The signed-in user's basic profile.
 */
public class UserInfoVO implements Serializable {
    private String avatar_url;
    private long birthday;
    private String description;
    private String fullname;
    private Long id;
    private String nickname;
    private int sex;

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
