package com.obraren.droid.ui.activity.main.tab;

import android.support.annotation.Nullable;

import com.obraren.droid.data.DataBus;
import com.obraren.droid.data.DataServer;
import com.obraren.droid.event.HqHeaderFetchedEvent;
import com.obraren.droid.model.HqCompositeBoardList;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.HqExchangeBoardList;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.sync.AsyncHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads market data off the main thread and reports each result as an event on the default
 * EventBus.
 */
public class HqAllProductFetcher {

    public void getSavedProducts() {

        AsyncHelper.start(new AsyncHelper.Asyncable() {

            // Carries the result from work() to onCallback(); it stays null until work() has
            // run.
            List<ProductDetail> savedProducts;

            @Override
            public void work() {
                DataServer dataServer = DataBus.genDataServer();
                savedProducts = dataServer.getFavProducts();
            }

            @Override
            public void onCallback() {
                EventBus.getDefault().post(new HqSavedProductsLoadedEvent(savedProducts));
            }

        });
    }

    /**
     * 获取行情首页列表 header 数据
     */
    public void getData(@Nullable final HqExchange exchange) {

        AsyncHelper.start(new AsyncHelper.Asyncable() {

            HqBoardListLoadEvent boards;

            @Override
            public void work() {
                DataServer server = DataBus.genDataServer();
                // 综合（没有 urlSlug）取综合列表，它同时带着全部交易所
                HqExchangeBoardList boardList = server.getHqExchangeBoardList(exchange == null ? null : exchange.getUrlSlug());
                boards = new HqBoardListLoadEvent(boardList);
                if (boardList instanceof HqCompositeBoardList) {
                    // On first use this posts a header event with the default tab list from inside
                    // work(); the strip shows the tabled list, so the full list is not posted.
                    initDragSortGridData(boards.getExchanges());
                }
            }

            @Override
            public void onCallback() {
                notifyHqBoardDataLoaded(boards);
            }

        });
    }

    final void notifyHqBoardDataLoaded(HqBoardListLoadEvent hqBoardListLoadEvent) {
        EventBus.getDefault().post(hqBoardListLoadEvent);
    }

    private void notifyHqHeaderDataLoaded(List<HqExchange> data) {
        EventBus.getDefault().post(new HqHeaderFetchedEvent(data));
    }

    /**
     * 保存全部交易所；首次使用时初始化默认显示的交易所
     */
    final void initDragSortGridData(List<HqExchange> exchanges) {
        DataServer dataServer = DataBus.genDataServer();
        List<HqExchange> tabledExchanges = new ArrayList<>();
        // The full list is saved on every call, before the first-use check; a copy, because
        // saveAllExchanges appends the default to it and the tabs below already start with it.
        dataServer.saveAllExchanges(new ArrayList<>(exchanges));
        // Runs only until the tabled list is initialised; after that, user edits to it are left
        // alone.
        if (!dataServer.isTabledExchangeInited()) {
            tabledExchanges.add(HqExchange.getDefault());
            // Default first, then at most 16 exchanges: 20 exchanges give 17 tabs, 5 give 6.
            for (int i = 0; i < Math.min(exchanges.size(), Constant.DEFAULT_TABLE_MARKET_NUM); i++) {
                HqExchange hqExchange = exchanges.get(i);
                tabledExchanges.add(hqExchange);
            }
            dataServer.saveTabledExchanges(tabledExchanges);
            notifyHqHeaderDataLoaded(tabledExchanges);
        }
    }

}
