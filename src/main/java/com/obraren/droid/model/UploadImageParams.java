/*
 * Gson model of four strings read from keys prefixed upyun_: the form URL, the policy, the
 * signature and the bucket host. The JSON key upyun_form_url maps to a field spelled fromUrl, and
 * the getter and setter keep that spelling. The getters and setters return and store values as
 * received, with no checks.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

public class UploadImageParams {

    @SerializedName("upyun_form_url")
    private String   fromUrl;

    @SerializedName("upyun_policy")
    private String   upyunPolicy;

    @SerializedName("upyun_signature")
    private String   upyunSignature;

    @SerializedName("upyun_bucket_host")
    private String   upyunBucketHost;

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public String getUpyunPolicy() {
        return upyunPolicy;
    }

    public void setUpyunPolicy(String upyunPolicy) {
        this.upyunPolicy = upyunPolicy;
    }

    public String getUpyunSignature() {
        return upyunSignature;
    }

    public void setUpyunSignature(String upyunSignature) {
        this.upyunSignature = upyunSignature;
    }

    public String getUpyunBucketHost() {
        return upyunBucketHost;
    }

    public void setUpyunBucketHost(String upyunBucketHost) {
        this.upyunBucketHost = upyunBucketHost;
    }

    @Override
    public String toString() {
        // Puts the policy and signature values into the returned text exactly as stored.
        return "UploadImageParams{" +
                "fromUrl='" + fromUrl + '\'' +
                ", upyunPolicy='" + upyunPolicy + '\'' +
                ", upyunSignature='" + upyunSignature + '\'' +
                ", upyunBucketHost='" + upyunBucketHost + '\'' +
                '}';
    }
}
