/*
 * Gson-mapped logged-in user: id and access token, plus the profile fields nickname, avatar, bio,
 * gender and region. Only the profile fields have setters, so id and token keep their parsed
 * values while the profile can be changed locally.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录用户；gender 为 true 是男
 */
public class User {

    @SerializedName("id")
    private long id;

    @SerializedName("access_token")
    private String accessToken;

    /**
     * The JSON key is "nickname", but the field and its accessors use nick.
     */
    @SerializedName("nickname")
    private String nick;

    @SerializedName("avatar_url")
    private String avaUrl;

    @SerializedName("bio")
    private String bio;

    /**
     * true means male and false means female; a missing key also reads as false, so it shows as
     * female.
     */
    @SerializedName("gender")
    private boolean gender;

    @SerializedName("region")
    private String region;

    public long getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvaUrl() {
        return avaUrl;
    }

    public void setAvaUrl(String avaUrl) {
        this.avaUrl = avaUrl;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public boolean getGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
