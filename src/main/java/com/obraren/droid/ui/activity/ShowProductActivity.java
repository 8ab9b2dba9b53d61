/*
 * Product detail screen: at once shows the price, change, percent and chart for the ProductDetail
 * passed in the intent. It then fetches a fresh copy and the favourite state in the background and
 * renders again. The product field is the shared state: refresh replaces it on success, while
 * render, the like toggle and the "more" link all read it. Toggling the favourite updates the
 * label and posts ProductLikedEvent with the new state.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.ProductLikedEvent;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情：先显示传进来的商品，再按 urlSlug 和 code 从服务器刷新
 */
public class ShowProductActivity extends BaseActivity {

    private static final String KEY_PRODUCT = "product";

    ProductDetail product;
    TextView priceTv;
    TextView changeTv;
    TextView percentTv;
    TextView likeTv;
    WebView chartWv;

    public static void start(Context context, ProductDetail product) {
        Intent intent = new Intent(context, ShowProductActivity.class);
        intent.putExtra(KEY_PRODUCT, product);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_product);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        priceTv = (TextView) findViewById(R.id.product_price_tv);
        changeTv = (TextView) findViewById(R.id.product_change_tv);
        percentTv = (TextView) findViewById(R.id.product_percent_tv);
        likeTv = (TextView) findViewById(R.id.product_like_tv);
        chartWv = (WebView) findViewById(R.id.product_chart_wv);
        // A plain WebViewClient keeps chart page navigation inside this WebView instead of handing
        // it to a browser.
        chartWv.setWebViewClient(new WebViewClient());
        // 图表的高按屏幕宽度的比例
        chartWv.getLayoutParams().height = (int) (getResources().getDisplayMetrics().widthPixels
                * Constant.DEFAULT_PRODUCT_DETAIL_WEBVIEW_HIGHT_DIV_WIDTH);

        likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revertLike();
            }
        });
        findViewById(R.id.product_more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // product is read at click time, so after a refresh the newer data is passed on.
                ActivityJumper.jumpProductDetailDesc(ShowProductActivity.this, product);
            }
        });

        // This is set only after the listeners are attached; clicks are handled on the main thread
        // after onCreate returns, so they always see a product.
        product = (ProductDetail) getIntent().getSerializableExtra(KEY_PRODUCT);
        render();
        refresh();
    }

    void render() {
        setTitle(product.getNameWithExchangeTitle());
        priceTv.setText(Utils.formatDouble(product.getPrice()));
        changeTv.setText(Utils.formatDouble(product.getIncreaseNum(), true));
        percentTv.setText(Utils.formatDoublePercent(product.getPrecent(), true));
        // 涨红跌绿，不变为灰
        int color = Utils.changeColor(product.getPrecent());
        priceTv.setTextColor(color);
        changeTv.setTextColor(color);
        percentTv.setTextColor(color);
        // Without links, the chart keeps whatever it last loaded, or stays blank on the first
        // render.
        if (product.getLinks() != null) {
            chartWv.loadUrl(product.getLinks().getKline());
        }
    }

    void showLike(boolean liked) {
        likeTv.setText(liked ? R.string.product_unlike : R.string.product_like);
    }

    void refresh() {
        AsyncHelper.start(new AsyncHelper.Asyncable() {
            ProductDetail result;
            boolean liked;

            @Override
            public void work() {
                result = DataBus.genDataServer().getProduct(product.getUrlSlug(), product.getCode());
                // Favourite state is checked against the product as it was before this refresh.
                liked = DataBus.genDataServer().isProductSaved(product);
            }

            @Override
            public void onCallback() {
                // null: the request failed and has been toasted, keep what is shown
                if (result != null) {
                    product = result;
                    render();
                }
                // The like label is set even when the refresh failed.
                showLike(liked);
            }
        });
    }

    void revertLike() {
        AsyncHelper.start(new AsyncHelper.Asyncable() {
            boolean liked;

            @Override
            public void work() {
                // Returns the state after the toggle, so the label shows the new state rather than
                // the old one.
                liked = DataBus.genDataServer().revertFavProduct(product);
            }

            @Override
            public void onCallback() {
                showLike(liked);
                // Posted after every toggle, carrying the product as it is now.
                EventBus.getDefault().post(new ProductLikedEvent(product, liked));
            }
        });
    }
}
