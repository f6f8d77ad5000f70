package com.android.jyzw;

/**
 * The signed-in user, restored from preferences when the app starts.
 */
public class UserInfo {
    private static final UserInfo mInstance = new UserInfo();
    public String token;
    public String userId;

    public static UserInfo getInstance() {
        return mInstance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
