/*
 * A vertical wheel picker built on RecyclerView. The view is always exactly five rows tall, with
 * two rows of padding above and below so that any row can stop in the middle slot, and
 * LinearSnapHelper settles every scroll on a whole row. As the list scrolls, updateSelected finds
 * the row under the centre of the middle slot, stores its adapter position in selected and dims
 * every other row. onBindViewHolder reads the same field, so newly bound rows get the right alpha.
 */
package com.vellarex.framework.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellarex.framework.entity.LevelTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：每项显示图标和名称，同时显示5项，停在中间的一项为选中项
 */
public class WheelRecycleView extends RecyclerView {
    /**
     * The middle slot is row VISIBLE_ITEMS / 2 = 2, counting from zero, which is why two rows of
     * padding go on each side.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final int itemHeight;
    private final LinearLayoutManager layoutManager;
    private final WheelAdapter adapter;
    private final Paint linePaint;
    private int selected = 0;

    public WheelRecycleView(Context context) {
        this(context, null);
    }

    public WheelRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Row height in px for 44dp, e.g. 132 at density 3. It sets the padding, the fixed view
        // height, the divider positions and each row's layout height.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        // The line width scales with density: 132 / 44 = 3px at density 3, and it is never thinner
        // than 1px.
        linePaint.setStrokeWidth(Math.max(1, itemHeight / 44f));

        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        // 上下留出两项的空白，使第一项和最后一项也能滚到中间
        int padding = itemHeight * (VISIBLE_ITEMS / 2);
        // At density 3 the padding is 132 * 2 = 264px above and below.
        setPadding(0, padding, 0, padding);
        // Without this, rows scrolled into the padding would be clipped, and the top and bottom
        // slots would stay empty.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // 要画选中区域的分隔线
        setWillNotDraw(false);
        adapter = new WheelAdapter();
        setAdapter(adapter);
        // Snapping makes every scroll end with a row aligned, so the row updateSelected finds is
        // the one filling the middle slot.
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateSelected();
            }
        });
    }

    /**
     * 设置数据，默认选中第一项
     */
    public void setData(List<LevelTypeBean> data) {
        // The adapter keeps its own copy of the rows, so later changes to the caller's list do not
        // show. A null list leaves the wheel empty.
        adapter.list.clear();
        if (data != null) {
            adapter.list.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // On empty data, setSelect(0) returns at once and selected keeps its earlier value.
        setSelect(0);
    }

    /**
     * @return 选中项的位置
     */
    public int getSelected() {
        return selected;
    }

    /**
     * 滚动到指定位置并选中
     */
    public void setSelect(int position) {
        // Out-of-range positions are ignored, and on an empty list every position is out of range.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        selected = position;
        // Offset 0 is measured from the top padding, so the row lands in the middle slot.
        layoutManager.scrollToPositionWithOffset(position, 0);
        // Rebinding every row reapplies the alpha, because updateSelected only restyles rows when
        // the centred row changes.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is ignored: the view is always five rows tall, e.g. 660px at
        // density 3.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // 中间选中区域的上下两条线
        float top = getPaddingTop();
        float bottom = top + itemHeight;
        c.drawLine(0, top, getWidth(), top, linePaint);
        c.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    /**
     * 中线所在的项为选中项
     */
    private void updateSelected() {
        float center = getPaddingTop() + itemHeight / 2f;
        // Probes the horizontal centre half a row below the top padding. If this hits no row, the
        // selection stays as it was.
        View child = findChildViewUnder(getWidth() / 2f, center);
        if (child == null) {
            return;
        }
        int position = getChildAdapterPosition(child);
        // Alpha is only changed when a different adapter position is centred, so scrolling within
        // one row skips the loop.
        if (position != NO_POSITION && position != selected) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                view.setAlpha(getChildAdapterPosition(view) == selected ? 1f : 0.4f);
            }
        }
    }

    private class WheelAdapter extends Adapter<WheelHolder> {
        private final List<LevelTypeBean> list = new ArrayList<>();

        @NonNull
        @Override
        public WheelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            ImageView iconIv = new ImageView(context);
            // The icon is a square half a row high, followed by a quarter-row gap, e.g. a 66px
            // icon and a 33px gap with 132px rows.
            int iconSize = itemHeight / 2;
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParams.rightMargin = iconSize / 2;
            layout.addView(iconIv, iconParams);
            TextView nameTv = new TextView(context);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            nameTv.setTextColor(Color.parseColor("#333333"));
            layout.addView(nameTv);
            return new WheelHolder(layout, iconIv, nameTv);
        }

        @Override
        public void onBindViewHolder(@NonNull WheelHolder holder, int position) {
            LevelTypeBean bean = list.get(position);
            // A drawRes of 0 means no icon, and GONE lets the name centre on its own. The else
            // branch is needed because holders are reused.
            if (bean.drawRes != 0) {
                holder.iconIv.setVisibility(VISIBLE);
                holder.iconIv.setImageResource(bean.drawRes);
            } else {
                holder.iconIv.setVisibility(GONE);
            }
            holder.nameTv.setText(bean.name);
            holder.itemView.setAlpha(position == selected ? 1f : 0.4f);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private static class WheelHolder extends ViewHolder {
        final ImageView iconIv;
        final TextView nameTv;

        WheelHolder(View itemView, ImageView iconIv, TextView nameTv) {
            super(itemView);
            this.iconIv = iconIv;
            this.nameTv = nameTv;
        }
    }
}
