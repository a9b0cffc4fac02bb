/*
 * Holds a login response with cmid, token, expiration_time and a nested UserInfoBean read from
 * user_info. Unlike LoginResultVO it does not extend ResonseData, and its user data uses its own
 * nested bean in place of UserInfoVO. Gson fills the outer fields by name and builds the nested
 * bean from the user_info object. Callers reach the profile through getUserInfoVO. That call
 * returns null if the response had no user_info.
 */
package cn.melberix.android.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoaheduLoginResultVO implements Serializable {
    
    private String cmid;
    private long expiration_time;
    private String token;
    /**
     * Gson reads the user_info key into this m-prefixed field, and getUserInfoVO and setUserInfoVO
     * are its accessors.
     */
    @SerializedName("user_info")
    private UserInfoBean mUserInfoVO;
    
    /**
     * Static nested Serializable bean, so it can be built on its own and still serializes along
     * with the outer object.
     */
    public static class UserInfoBean implements Serializable {
        private String avatar_url;
        /**
         * A primitive long, so a missing birthday becomes 0 rather than null.
         */
        private long birthday;
        
        // 个人简介
        private String description;
        
        // 用户真实姓名
        private String fullname;
        /**
         * A boxed Long, so unlike birthday and sex it stays null when the response has no id.
         * Unboxing it without a check would throw.
         */
        private Long   id;
        private String nickname;
        /**
         * A primitive int with no value mapping defined in this class; it defaults to 0 when
         * absent.
         */
        private int    sex;
    
        public String getAvatar_url() {
            return avatar_url;
        }
    
        public long getBirthday() {
            return birthday;
        }
    
        public String getDescription() {
            return description;
        }
    
        public String getFullname() {
            return fullname;
        }
    
        public Long getId() {
            return id;
        }
    
        public String getNickname() {
            return nickname;
        }
    
        public int getSex() {
            return sex;
        }
    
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
    
    public String getCmid() {
        return cmid;
    }
    
    public long getExpiration_time() {
        return expiration_time;
    }
    
    public String getToken() {
        return token;
    }
    
    public UserInfoBean getUserInfoVO() {
        return mUserInfoVO;
    }
    
    public void setCmid(String cmid) {
        this.cmid = cmid;
    }
    
    public void setExpiration_time(long expiration_time) {
        this.expiration_time = expiration_time;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public void setUserInfoVO(UserInfoBean userInfoVO) {
        this.mUserInfoVO = userInfoVO;
    }
    
    @Override
    public String toString() {
        return "LoginUserInfoVO{" +
                "token='" + token + '\'' +
                ", expiration_time=" + expiration_time +
                ", cmid='" + cmid + '\'' +
                ", mUserInfoVO=" + mUserInfoVO +
                '}';
    }
}
