// Stand-in for the Umeng social SDK's UMImage: an image (by URL) attached to a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;
    private String title;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
