package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.event.ArticleLoadedEvent;
import com.obraren.droid.model.Article;
import com.obraren.droid.network.ArticleShowApi;
import com.obraren.droid.support.Logger;
import com.obraren.droid.support.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one article. The header fields come from intent extras. The body arrives later through
 * ArticleLoadedEvent, after ArticleShowApi is started with the url slug.
 */
public class ArticleActivity extends BaseActivity {

    public static final String TAG = "ArticleActivity";

    @Bind(R.id.article_body)
    WebView bodyWebView;
    @Bind(R.id.article_body_placeholder)
    ProgressBar progressBar;
    @Bind(R.id.article_v)
    ViewGroup rootV;

    /**
     * These are the extras keys. build() writes them and onCreate() and the share action read them
     * back, so both sides must use these constants.
     */
    private static final String KEY_TITLE = "article_title";
    private static final String KEY_SOURCE = "article_source";
    private static final String KEY_TIMESTAMP = "article_timestamp";
    private static final String KEY_URL_SLUG = "article_url_slug";
    private static final String KEY_URL = "KEY_URL";

    private String articleUrlSlug;

    int zoomSize=50;
    PopupWindow mPopupWindow;
    /**
     * Holds the zoom picked in the popup. It is copied to the WebView only when ok_v is pressed.
     */
    int tempTextSize;


    /**
     * Packs the article into extras. The title and KEY_URL are also what the share action sends.
     */
    public static Intent build(Context context, Article article) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra(KEY_TITLE, article.getTitle());
        intent.putExtra(KEY_SOURCE, article.getSource());
        intent.putExtra(KEY_TIMESTAMP, article.getTimestamp());
        intent.putExtra(KEY_URL_SLUG, article.getUrlSlug());
        intent.putExtra(KEY_URL, article.buildUrlRes());

        Logger.d(TAG, " article "+article.toString());
        return intent;
    }

    public static void start(Context context, Article article) {
        context.startActivity(build(context,article));
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.article_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_show);
        ButterKnife.bind(this);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_share:
                        // The title and URL are read straight from the launching intent, as put
                        // there by build().
                        Utils.share(ArticleActivity.this,getIntent().getExtras().getString(KEY_TITLE),getIntent().getExtras().getString(KEY_URL));

                        return true;
                    case R.id.action_textsize:
                        showImagePop();
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Every extra is optional. A missing one leaves that view's layout text unchanged.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String title = extras.getString(KEY_TITLE);
            if (title != null) {
                TextView titleTextView = (TextView)findViewById(R.id.article_title);
                titleTextView.setText(title);
                // The activity's title, as onPostCreate writes it over the action bar's.
                setTitle(title);
            }
            String source = extras.getString(KEY_SOURCE);
            if (source != null) {
                TextView sourceTextView = (TextView)findViewById(R.id.article_source);
                sourceTextView.setText(source);
            }

            String timestamp = extras.getString(KEY_TIMESTAMP);
            if (timestamp != null) {
                TextView timestampTextView = (TextView)findViewById(R.id.article_timestamp);
                timestampTextView.setText(Utils.formatTimestamp(timestamp));
            }

            String urlSlug = extras.getString(KEY_URL_SLUG);
            if (urlSlug != null) {
                this.articleUrlSlug = urlSlug;
                Logger.d(getClass().getSimpleName(), "article url slug set to" + urlSlug);
            }
        }

        // Registered from before the request starts until destroy, so a body that arrives before
        // onResume or while the screen is paused is not lost.
        EventBus.getDefault().register(this);
        // Without a slug no request is made, so the progress bar stays and the body never loads.
        if (articleUrlSlug != null) {
            ArticleShowApi api =  new ArticleShowApi();
            api.urlSlug = articleUrlSlug;
            api.start();
        }
        // Starts at the middle popup choice, so validateTextSize can highlight it.
        setTextSize(TEXT_SIZE2);
    }

    private void cancelTextSize() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * The popup is built lazily and rebuilt after every dismiss, because onDismiss clears
     * mPopupWindow. Its selection is resynced from the WebView before each show.
     */
    public void showImagePop() {

        if(mPopupWindow==null){
            final View textSizeVg = LayoutInflater.from(this).inflate(R.layout.text_size_v, rootV, false);
            textSizeVg.findViewById(R.id.text_size_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectText1(textSizeVg);
                    // The size buttons only stage a value. Dismissing without OK discards it.
                    tempTextSize = TEXT_SIZE1;
                }
            });
            textSizeVg.findViewById(R.id.text_size_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectText2(textSizeVg);
                    tempTextSize = TEXT_SIZE2;
                }
            });
            textSizeVg.findViewById(R.id.text_size_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectText3(textSizeVg);
                    tempTextSize = TEXT_SIZE3;
                }
            });
            textSizeVg.findViewById(R.id.ok_v).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTextSize(tempTextSize);
                    cancelTextSize();
                }
            });



            mPopupWindow = new PopupWindow(textSizeVg, ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setAnimationStyle(R.style.image_menu_style);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dropping the reference makes the next showImagePop build a fresh popup.
                    mPopupWindow = null;
                }
            });
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.customGray));
        }
        // Must run after the popup exists. It loads the current zoom into tempTextSize, so
        // pressing OK without choosing keeps the zoom unchanged.
        validateTextSize();
        mPopupWindow.showAtLocation(rootV, Gravity.BOTTOM, 0, 0);


    }


    /**
     * These are text zoom percentages, with 100 meaning normal size. They are the only values the
     * popup can highlight. Any other zoom leaves all three buttons unselected.
     */
    public static final int TEXT_SIZE1 = 50;
    public static final int TEXT_SIZE2 = 75;
    public static final int TEXT_SIZE3 = 100;

    private void selectText1(View textSizeVg){
        textSizeVg.findViewById(R.id.text_size_1).setSelected(true);
        textSizeVg.findViewById(R.id.text_size_2).setSelected(false);
        textSizeVg.findViewById(R.id.text_size_3).setSelected(false);
    }

    private void selectText2(View textSizeVg){
        textSizeVg.findViewById(R.id.text_size_1).setSelected(false);
        textSizeVg.findViewById(R.id.text_size_2).setSelected(true);
        textSizeVg.findViewById(R.id.text_size_3).setSelected(false);
    }

    private void selectText3(View textSizeVg){
        textSizeVg.findViewById(R.id.text_size_1).setSelected(false);
        textSizeVg.findViewById(R.id.text_size_2).setSelected(false);
        textSizeVg.findViewById(R.id.text_size_3).setSelected(true);
    }

    /**
     * Marks the button that matches the WebView's current zoom and resets the staged value to it.
     */
    private void validateTextSize(){
        if(mPopupWindow!=null) {
            View textSizeVg = mPopupWindow.getContentView();
            tempTextSize = bodyWebView.getSettings().getTextZoom();
            switch (bodyWebView.getSettings().getTextZoom()) {
                case TEXT_SIZE1:
                    selectText1(textSizeVg);
                    break;
                case TEXT_SIZE2:
                    selectText2(textSizeVg);
                    break;
                case TEXT_SIZE3:
                    selectText3(textSizeVg);
                    break;
            }
        }
    }

    /**
     * The size is a percentage of the default text size. For example, 50 halves it.
     */
    private void setTextSize(int size){
        bodyWebView.getSettings().setTextZoom(size);
    }

    private int getZoomSize() {
        return zoomSize;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. It hides the progress bar and shows the
     * wrapped body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArticleLoadedEvent event) {
        // Every open article screen hears every ArticleLoadedEvent; only its own article is shown.
        if (!event.article.getUrlSlug().equals(articleUrlSlug)) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        bodyWebView.setVisibility(View.VISIBLE);
        bodyWebView.loadDataWithBaseURL(null, Utils.wrapHTML(event.article.getBody()), "text/html", "UTF-8", null);
    }


    public void doBack(View view){
        onBackPressed();
    }

}
