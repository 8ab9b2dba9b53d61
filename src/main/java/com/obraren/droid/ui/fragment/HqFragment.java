/*
 * Runs the market screen: a horizontal bar of exchanges, the boards of the exchange at the front
 * of that bar, and a saved-products list behind a second header tab. All data is requested through
 * mFetcher and comes back as EventBus events. HqBoardListLoadEvent fills the expandable board
 * list, HqHeaderFetchedEvent replaces the exchange bar, and HqSavedProductsLoadedEvent rebuilds
 * the saved list. Exchange clicks, header changes and pull-to-refresh all end in loadBoards, which
 * asks for the boards of the adapter's first exchange. A ProductLikedEvent refetches the saved
 * list.
 */
package com.obraren.droid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obraren.droid.R;
import com.obraren.droid.event.HqExchangeHeaderClickEvent;
import com.obraren.droid.event.HqHeaderFetchedEvent;
import com.obraren.droid.event.ProductClickEvent;
import com.obraren.droid.event.ProductLikedEvent;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.main.tab.HqAllProductFetcher;
import com.obraren.droid.ui.activity.main.tab.HqBoardListLoadEvent;
import com.obraren.droid.ui.activity.main.tab.HqSavedProductsLoadedEvent;
import com.obraren.droid.ui.activity.main.tab.products.HqExchangeAdapter;
import com.obraren.droid.ui.activity.main.tab.products.data.HqBoard;
import com.obraren.droid.ui.activity.main.tab.products.dragsort.DragSortGrid;
import com.obraren.droid.ui.adapter.HqGridAdapter;
import com.obraren.droid.ui.adapter.HqSavedProductListAdapter;
import com.obraren.droid.ui.widget.TabEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情：交易所栏（可编辑）、所选交易所的各个榜单；头部标签切换到自选列表
 */
public class HqFragment extends Fragment {

    CommonTabLayout mHeaderTl;
    View hqHeader;
    RecyclerView mHeaderRcv;
    ViewGroup mMarketContentV;
    View mMarketEditV;
    SwipeRefreshLayout mContentSrl;
    ExpandableListView hqExpandableList;
    ListView hqSavedList;

    /**
     * One fetcher serves both the board requests and the saved-products requests.
     */
    HqAllProductFetcher mFetcher = new HqAllProductFetcher();
    HqExchangeAdapter mExchangeAdapter;
    BoardsAdapter mBoardsAdapter = new BoardsAdapter();
    /**
     * Created by editMarkets and stays null until the first edit.
     */
    DragSortGrid mDragSortGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hq, container, false);
        ButterKnife.bind(this, view);
        // Registered before any request below starts, so no result event is missed.
        EventBus.getDefault().register(this);

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(getString(R.string.tab_market), 0, 0));
        tabs.add(new TabEntity(getString(R.string.saved_products_tab), 0, 0));
        mHeaderTl.setTabData(tabs);
        mHeaderTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 0 行情，1 自选
                hqHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Tab 0 shows the exchange bar and boards and tab 1 only the saved list, so
                // exactly one of the two panels is visible at a time.
                mContentSrl.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                hqSavedList.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Horizontal and not reversed, so the exchanges line up from left to right.
        mHeaderRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mHeaderRcv.setAdapter(mExchangeAdapter = new HqExchangeAdapter());

        hqExpandableList.setAdapter(mBoardsAdapter);
        Utils.formatSrl(mContentSrl);
        mContentSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the boards of the current first exchange; the spinner stops in
                // onBoardsLoaded.
                loadBoards();
            }
        });

        hqSavedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityJumper.jumpProductDetail(getContext(), (ProductDetail) parent.getItemAtPosition(position));
            }
        });

        // Both requests start here, and each fills its own view when its event arrives.
        loadBoards();
        mFetcher.getSavedProducts();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * 加载选中交易所的榜单，结果是 HqBoardListLoadEvent
     */
    void loadBoards() {
        // The spinner is turned on here so that loads started by a click or a header change also
        // show progress, not only a pull.
        mContentSrl.setRefreshing(true);
        mFetcher.getData(mExchangeAdapter.getFirst());
    }

    public void editMarkets() {
        // A new editor is added only when none exists or the last one is no longer shown, so
        // repeated taps do not stack editors.
        if (mDragSortGrid == null || !mDragSortGrid.isShown()) {
            mDragSortGrid = new DragSortGrid(mMarketContentV, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDragSortGrid.animationAdd(mMarketContentV);
        }
    }

    public void jumpSearch() {
        ActivityJumper.jumpSearch(getContext());
    }

    public void jumpSelf() {
        ActivityJumper.jumpProfile(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoardsLoaded(HqBoardListLoadEvent event) {
        mContentSrl.setRefreshing(false);
        // The event's list replaces the old boards as a whole rather than being merged into them.
        mBoardsAdapter.boards = event.getHqBoardList();
        mBoardsAdapter.notifyDataSetChanged();
        // Expands every group so each board's product grid shows without a tap.
        for (int i = 0; i < mBoardsAdapter.getGroupCount(); i++) {
            hqExpandableList.expandGroup(i);
        }
    }

    /**
     * 首次初始化或编辑后的交易所栏：选中第一个，它变了才加载它的榜单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeaderFetched(HqHeaderFetchedEvent event) {
        // Saved before setData replaces the bar, so the new first exchange can be compared with
        // it.
        HqExchange checked = mExchangeAdapter.getFirst();
        mExchangeAdapter.setData(event.getExchanges());
        // Example: replacing bar [A,B] with [A,C] keeps A first and skips the reload, while [B,A]
        // puts B first and loads B's boards.
        if (!mExchangeAdapter.getFirst().equals(checked)) {
            loadBoards();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeClick(HqExchangeHeaderClickEvent event) {
        // check runs before loadBoards because loadBoards reads getFirst(), so the request follows
        // the state after the click.
        mExchangeAdapter.check(event.getExchange());
        loadBoards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductClick(ProductClickEvent event) {
        ActivityJumper.jumpProductDetail(getContext(), event.getProductDetail());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedProductsLoaded(HqSavedProductsLoadedEvent event) {
        // Builds a fresh adapter each time, holding this event's list.
        hqSavedList.setAdapter(new HqSavedProductListAdapter(getContext(), event.getSavedProducts()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductLiked(ProductLikedEvent event) {
        // The refetched list arrives through onSavedProductsLoaded.
        mFetcher.getSavedProducts();
    }

    /**
     * 每个榜单一组，组内是它的商品网格
     */
    class BoardsAdapter extends BaseExpandableListAdapter {

        /**
         * Replaced by onBoardsLoaded; it starts empty so the list can be bound before any data
         * arrives.
         */
        List<HqBoard> boards = new ArrayList<>();

        @Override
        public int getGroupCount() {
            return boards.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each board has exactly one child row, which holds all of its products as a grid.
            return 1;
        }

        @Override
        public HqBoard getGroup(int groupPosition) {
            return boards.get(groupPosition);
        }

        @Override
        public List<ProductDetail> getChild(int groupPosition, int childPosition) {
            // The child is the whole product list rather than a single product, because the one
            // child row shows all of them.
            return boards.get(groupPosition).getProducts();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The ids are positions, which is why hasStableIds reports false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A new GridView is built on every call, and convertView is not reused. Its height is
            // measured AT_MOST a very large size so that it takes the height of all its rows
            // inside the scrolling list. The value is shifted right by two because a MeasureSpec
            // keeps its mode in the top two bits.
            GridView gridView = new GridView(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // 在列表里展开全部行
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                }
            };
            // Shows three products per row.
            gridView.setNumColumns(3);
            gridView.setAdapter(new HqGridAdapter(LayoutInflater.from(parent.getContext()), getChild(groupPosition, childPosition)));
            return gridView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows take no list selection of their own.
            return false;
        }
    }
}
