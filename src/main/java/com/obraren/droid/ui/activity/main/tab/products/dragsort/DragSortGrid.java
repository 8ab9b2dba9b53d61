/*
 * Editor overlay for choosing and ordering the exchanges shown as tabs. The top grid holds the
 * tabled exchanges, which can be dragged to reorder or deleted; the bottom grid holds every other
 * exchange, and tapping one moves it to the top. The two click listeners move an exchange between
 * the adapters and notify both. animationAdd inserts the view into a parent and animates it in;
 * animationCancel animates it out, removes it, and unless cancelled saves the top list when it
 * differs from the snapshot taken in initUseView, then posts HqHeaderFetchedEvent.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.HqHeaderFetchedEvent;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.widget.OnStartDragListener;
import com.obraren.droid.ui.widget.PhotoLayoutManage;
import com.obraren.droid.ui.widget.SimpleItemTouchHelperCallback;
import com.obraren.droid.ui.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DragSortGrid implements OnStartDragListener {

    /**
     * Column count of the bottom grid; the top grid's decoration also uses it.
     */
    public static final int GRID_SIZE = 4;
    /**
     * Milliseconds for the horizontal slide of the top area, used both in and out.
     */
    public static final long SCROOL_DURATION = 200;
    /**
     * Milliseconds for the vertical move of the bottom area, used both in and out.
     */
    public static final long DOWN_DURATION = 300;
    @Bind(R.id.markets_top_v)
    View mTopV;
    @Bind(R.id.markets_bottom_v)
    View mBottomV;
    @Bind(R.id.markets_use_rcv)
    RecyclerView mUseRcv;
    @Bind(R.id.markets_unused_rcv)
    RecyclerView mUnuseRcv;

    /**
     * Created in initUseView; onStartDrag relies on it to begin a drag.
     */
    ItemTouchHelper mItemTouchHelper;
    View mView;
    ViewGroup mParent;
    /**
     * Both grids use the same adapter class: the top one is given a delete listener, the bottom
     * one a name-click listener.
     */
    MarketUseAdapter mUseAdapter;
    MarketUseAdapter mUnuseAdapter;
    PhotoLayoutManage layoutManager;
    /**
     * 添加后的 view 的高度
     */
    public int height;

    /**
     * mParent stays null until animationAdd or setParent.
     */
    public DragSortGrid(Context context) {
        // With a null root, the layout params of the layout's root are not applied.
        mView = LayoutInflater.from(context).inflate(R.layout.markets_name_view, null);
        ButterKnife.bind(this, mView);
        // Must follow ButterKnife.bind, because it uses the bound grids.
        initUseView(context);
    }

    public DragSortGrid(ViewGroup parent, int height) {
        this.height = height;
        // Not attached here; the view is added to the parent only by animationAdd.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.markets_name_view, parent, false);
        ButterKnife.bind(this, mView);
        // Sets the top area's height before the grids are set up.
        mTopV.getLayoutParams().height = height;
        initUseView(parent.getContext());
        mParent = parent;
    }

    /**
     * 移出 view 的 动画
     */
    @OnClick(R.id.markets_close_v)
    public void aniamtionRemove() {
        // false means the edits are saved if they changed anything.
        animationCancel(false);
    }


    /**
     * 移出 view，未撤销编辑时保存修改
     *
     * @param isEditCanceld 是否撤销编辑
     */
    public void animationCancel(final boolean isEditCanceld) {
        // mParent must be set when this runs, because its width and height give the slide and drop
        // distances.
        AnimatorSet animatorSet = new AnimatorSet();
        // Slides the top area right by the parent's width.
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(mTopV, "translationX", 0, mParent.getWidth());
        slideAnim.setDuration(SCROOL_DURATION);
        // Resets the bottom area so the upward move always starts from its resting place.
        mBottomV.setTranslationY(0);
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(mBottomV, "translationY", 0, -mParent.getHeight());
        transAnim.setDuration(DOWN_DURATION);

        // Runs in the reverse order to animationAdd: the bottom rises by the parent's height over
        // 300 ms, then the top slides out over 200 ms, 500 ms in all.
        animatorSet.playSequentially(transAnim, slideAnim);
        animatorSet.start();
        // Added after start(), yet still called, because the set runs for 500 ms after start()
        // returns.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A close tapped again during the animation ends after the first one has removed
                // the view; it has nothing left to do.
                if (mParent == null) {
                    return;
                }
                mParent.postInvalidate();
                mParent.removeView(mView);
                // Cleared after removal, which makes any later end callback return early.
                mParent = null;

                // 编辑保存
                if (!isEditCanceld && mUseAdapter.isTabledMarketEdited(originTableMarket)) {
                    DataBus.genDataServer().saveTabledExchanges(mUseAdapter.mDatas);
                    EventBus.getDefault().post(new HqHeaderFetchedEvent(mUseAdapter.mDatas));
                }
            }

        });
    }

    /**
     * 判断控件是否处于展示状态
     */
    public boolean isShown() {
        // View.isShown is false once the view has been removed from its parent.
        return mView.isShown();
    }

    /**
     * 添加到 view 的动画
     *
     * @param parent view 的父控件
     */
    public void animationAdd(ViewGroup parent) {
        // Stored first, so that the end listener and a later animationCancel can reach the parent.
        mParent = parent;
        parent.addView(mView);
        AnimatorSet animatorSet = new AnimatorSet();
        // The top area enters from the parent's right edge (x equals the parent's width) and
        // slides to 0.
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(mTopV, "translationX", parent.getWidth(), 0);
        slideAnim.setDuration(SCROOL_DURATION);
        // Keeps the bottom area above the screen during the first 200 ms slide; without this it
        // would show in place until its drop begins.
        mBottomV.setTranslationY(-parent.getHeight());
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(mBottomV, "translationY", -parent.getHeight(), 0);
        transAnim.setDuration(DOWN_DURATION);

        // The slide comes first, then the bottom drops from minus the parent's height to 0.
        animatorSet.playSequentially(slideAnim, transAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mParent.postInvalidate();
            }
        });
        animatorSet.start();
    }

    /**
     * 获取当前 view 的父控件
     */
    public ViewGroup getParent() {
        return mParent;
    }

    public void setParent(ViewGroup parent) {
        this.mParent = parent;
    }

    /**
     * 初始化 view
     */
    public void initUseView(Context context) {
        List<HqExchange> tabledHqExchanges = DataBus.genDataServer().getTabledExchanges();
        List<HqExchange> allHqExchanges = DataBus.genDataServer().getAllExchanges();
        // Snapshot of the tabled list, kept for the change check in animationCancel. The field is
        // declared below, but its initialiser runs before any constructor body, so it already
        // exists here.
        originTableMarket.addAll(tabledHqExchanges);
        // The 5 dp spacing and GRID_SIZE columns; the same decoration is given to both the layout
        // manager and the grid.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(Application.dp2pixel(5), GRID_SIZE);
        layoutManager = new PhotoLayoutManage(context, spaceItemDecoration);
        mUseRcv.setLayoutManager(layoutManager);
        mUseRcv.addItemDecoration(spaceItemDecoration);
        mUseRcv.setAdapter(mUseAdapter = new MarketUseAdapter(this));
        mUseAdapter.setOnDeleteClickListener(deleteClickListener);
        // The callback wraps the top adapter, so only the top grid can be reordered by dragging.
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mUseAdapter));
        mItemTouchHelper.attachToRecyclerView(mUseRcv);
        mUseRcv.setItemAnimator(new DefaultItemAnimator());
        mUseAdapter.setDatas(tabledHqExchanges);

        GridLayoutManager unUsedLayoutManagr = new GridLayoutManager(context, GRID_SIZE);
        mUnuseRcv.setLayoutManager(unUsedLayoutManagr);
        mUnuseRcv.addItemDecoration(new SpaceItemDecoration(Application.dp2pixel(5), GRID_SIZE));
        mUnuseRcv.setAdapter(mUnuseAdapter = new MarketUseAdapter(this));
        mUnuseAdapter.setOnNameClickListener(unUsedClickListener);
        mUnuseRcv.setItemAnimator(new DefaultItemAnimator());
        // Relies on HqExchange equality. Example: all [A,B,C,D] and tabled [A,C] leave the bottom
        // grid with [B,D].
        allHqExchanges.removeAll(tabledHqExchanges);
        mUnuseAdapter.setDatas(allHqExchanges);
    }

    /**
     * Filled once by initUseView and not changed afterwards.
     */
    List<HqExchange> originTableMarket = new ArrayList<>();

    public View getView() {
        return mView;
    }

    /**
     * The tag is the exchange set by MarketNameViewHolder.render. The exchange is appended to the
     * top grid and then removed from the bottom one, and each change is notified separately.
     */
    public View.OnClickListener unUsedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof HqExchange) {
                HqExchange hqExchange = (HqExchange) v.getTag();
                int index = mUseAdapter.append(hqExchange);
                mUseAdapter.notifyItemInserted(index);
                int unuseIndex = mUnuseAdapter.remove(hqExchange);
                // Removal is notified only when the exchange was found, that is, when the index is
                // 0 or more.
                if (unuseIndex >= 0) {
                    mUnuseAdapter.notifyItemRemoved(unuseIndex);
                }
            }
        }
    };

    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof HqExchange) {
                // At least one tab must remain; deleting the last one only shows a hint.
                if (!mUseAdapter.hasLessThanOrEqualOne()) {
                    HqExchange market = (HqExchange) v.getTag();
                    mUnuseAdapter.append(market);
                    // The bottom grid is redrawn in full, while the top grid below gets an
                    // item-removed notice.
                    mUnuseAdapter.notifyDataSetChanged();
                    int index = mUseAdapter.remove(market);
                    if (index >= 0) {
                        mUseAdapter.notifyItemRemoved(index);
                    }
                } else {
                    Utils.startToast(R.string.tabled_market_at_least_one_hint);
                }
            }
        }
    };

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
        // Raised above its siblings so that the dragged cell draws over the other cells.
        viewHolder.itemView.bringToFront();
    }

}
