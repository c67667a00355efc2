/*
 * Builds a horizontal row of equal-width tabs from a BottomMenuAdapter, and draws separators and
 * top and bottom lines over the row. setTitles creates one RelativeLayout per menu entry, with a
 * centred TextView inside, and gives each wrapper its index as its view id. A click reads that id
 * back and runs switchTab, which notifies the listener and then updates the current and last
 * positions. onMeasure caches the size that onDraw uses for the lines. The public text and colour
 * helpers all reach a tab's TextView through getChildAtCurPos, so they work only on children built
 * by generateTextView.
 */
package com.vellarex.tzy_dk.customviews.bottommenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABTextUtil;

public class BottomFixedTabIndicator extends LinearLayout {

    private int mTabVisibleCount = 4;
    //分割线画笔
    private Paint mDividerPaint;
    // 分割线颜色
    private int mDividerColor = 0xffdddddd;
    // child之间的分割线范距离顶部和底部的间距
    private int mDividerPadding = 1;
    //线的画笔
    private Paint mLinePaint;
    /**
     * Drawn as-is in pixels, not converted from dp, so both horizontal lines are 1 px thick.
     */
    private float mLineHeight = 1;
    private int mLineColor = 0xffeeeeee;
    // 设置字体大小
    private int mTabTextSize = 14;
    // 未选中是默认的颜色
    private int mTabDefaultColor = 0xff666666;
    // 选中是默认的颜色
    private int mTabSelectedColor = 0xff008DF2;


    private Context context;
    /**
     * Filled by onMeasure and read by onDraw; both are 0 until the first measure pass.
     */
    private int measureHeight, measuredWidth;
    private int mTabCount;
    /**
     * Both start at 0, so the first click on any tab resets tab 0's colour as the "last" tab.
     */
    private int mCurrentIndicatorPosition;
    private int mLastIndicatorPosition;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean resetAdapter);
    }

    /**
     * Gap between the left indicator icon and the title; given in dp and turned into pixels by
     * init.
     */
    private int drawableRight = 10;

    public BottomFixedTabIndicator(Context context) {
        // Delegates to the two-argument constructor so init runs exactly once.
        this(context, null);
    }

    /**
     * 必须重写该方法，在布局文件中使用
     *
     * @param context
     * @param attrs
     */
    public BottomFixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomFixedTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        // ViewGroups skip onDraw by default; without this the separators and lines would never be
        // painted.
        this.setWillNotDraw(false);
        // 分割线画笔初始化
        mDividerPaint = new Paint();
        mDividerPaint.setAntiAlias(true);
        mDividerPaint.setColor(mDividerColor);
        // 线的画笔初始化
        mLinePaint = new Paint();
        mLinePaint.setColor(mLineColor);
        // Converted in place from dp to pixels, so init must run only once per instance or the
        // values would be scaled twice.
        mDividerPadding = ABTextUtil.dip2px(context, mDividerPadding);
        drawableRight = ABTextUtil.dip2px(context, drawableRight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    /**
     * 绘制分割线
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs mTabCount - 1 times, one separator at the right edge of each tab but the last; for
        // 4 tabs, lines fall after tabs 0, 1 and 2, and for 0 or 1 tab none are drawn.
        for (int i = 0; i < mTabCount - 1; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                // 绘制child之间的分割线
                canvas.drawLine(child.getRight(), mDividerPadding, child.getRight(), measureHeight - mDividerPadding, mDividerPaint);
            }
        }
        //绘制上下两条线
        canvas.drawRect(0, 0, measuredWidth, mLineHeight, mLinePaint);
        // The bottom line covers the last mLineHeight pixels of the measured height.
        canvas.drawRect(0, measureHeight - mLineHeight, measuredWidth, measureHeight, mLinePaint);
    }

    public void setTitles(BottomMenuAdapter menuAdapter) {
        // A null adapter leaves the existing tabs untouched.
        if (menuAdapter == null) {
            return;
        }
        removeAllViews();
        // mTabCount also bounds setPositionText and the separator loop, so it must match the
        // number of children added below.
        mTabCount = menuAdapter.getMenuCount();
        for (int i = 0; i < mTabCount; i++) {
            int position = i;
            addView(generateTextView(menuAdapter.getMenuTitle(position), menuAdapter.getMenuIndicator(position), i));
        }
        // Requests a redraw so the separators follow the new children.
        postInvalidate();
    }

    private void switchTab(int position) {
        TextView tv = getChildAtCurPos(position);
        // The listener runs before the positions are updated, so inside the callback
        // getCurrentIndicatorPosition and getLastIndicatorPosition still return the previous tab.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(getChild(position), position, false);
        }
        mCurrentIndicatorPosition = position;
        // Example: with tab 1 last selected and tab 3 clicked, tab 1 is reset and then last
        // becomes 3.
        resetPos(mLastIndicatorPosition);
        tv.setTextColor(mTabDefaultColor);
        mLastIndicatorPosition = mCurrentIndicatorPosition;
    }

    /**
     * 设置指定位置的选项为默认值，去掉高亮
     *
     * @param lastPos
     */
    public void resetPos(int lastPos) {
        // No bounds check: for an index with no child, getChildAt returns null and
        // getChildAtCurPos then throws NullPointerException.
        TextView tv = getChildAtCurPos(lastPos);
        tv.setTextColor(mTabDefaultColor);
    }

    /**
     * 设置当前选项为默认值
     */
    public void resetCurrentPos() {
        resetPos(mCurrentIndicatorPosition);
    }

    /**
     * 资源显示内容的TextView
     *
     * @param lastPos
     * @return
     */
    public TextView getChildAtCurPos(int lastPos) {
        // The casts assume the layout built by generateTextView: a ViewGroup wrapper whose first
        // child is the title TextView.
        ViewGroup rl = (ViewGroup) getChildAt(lastPos);
        TextView tv = (TextView) rl.getChildAt(0);
        return tv;
    }

    private View getChild(int position) {
        return getChildAt(position);
    }

    /**
     * get TextView according to title,创建tab,设置点击事件等逻辑
     *
     * @param text
     * @return
     */
    private View generateTextView(String text, Drawable indicator, final int position) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTextSize);
        tv.setTextColor(mTabDefaultColor);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // With a single line and end ellipsis, titles wider than about six ems are cut off with an
        // ellipsis.
        tv.setMaxEms(6);
        // The indicator sits to the left of the text; highLightPos and setPositionText change its
        // level through index 0 of getCompoundDrawables.
        tv.setCompoundDrawablesWithIntrinsicBounds(indicator, null, null, null);
        tv.setCompoundDrawablePadding(drawableRight);
        //////////////////////////////
        //需要包一层rl,因为这个canvas
        //////////////////////////////
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv, lp);
        // The id is the tab index, read back in the click handler below to pick the tab.
        rl.setId(position);
        rl.setBackgroundResource(R.drawable.selector_bg_gray);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // These margins are raw pixels.
        lp_rl.setMargins(1, 1, 1, 0);
        // Equal weight on every tab gives each the same share of the row's width.
        lp_rl.weight = 1.0f;
        lp_rl.gravity = Gravity.CENTER;
        rl.setLayoutParams(lp_rl);
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(v.getId());
            }
        });
        return rl;
    }

    /**
     * 设置指定位置的菜单项高亮
     *
     * @param indicatorPosition
     */
    public void highLightPos(int indicatorPosition) {
        TextView tv = getChildAtCurPos(indicatorPosition);
        // Changes the colour only; it does not change mCurrentIndicatorPosition or reset other
        // tabs.
        tv.setTextColor(mTabSelectedColor);

        /**
         * 设置间距的图片更换
         */
        Drawable indicator = tv.getCompoundDrawables()[0];
        if (indicator != null) {
            // Level 1 marks the highlighted state and setPositionText sets it back to 0, so a
            // level-aware drawable can show two images.
            indicator.setLevel(1);
        }
    }

    public int getCurrentIndicatorPosition() {
        return mCurrentIndicatorPosition;
    }

    /**
     * 把当前位置的文字换成msg
     *
     * @param msg
     */
    public void setCurrentText(String msg) {
        setPositionText(mCurrentIndicatorPosition, msg);
    }

    /**
     * 把指定位置的文字换成msg(setCurrentText与该方法逻辑重复)
     *
     * @param msg
     */
    public void setPositionText(int indicatorPosition, String msg) {
        // The valid range is 0 to mTabCount - 1; with 4 tabs, 4 or -1 throws, and with no tabs
        // every position throws.
        if (indicatorPosition < 0 || indicatorPosition > mTabCount - 1) {
            throw new IllegalArgumentException("position 越界");
        }
        TextView tv = getChildAtCurPos(indicatorPosition);
        // Replacing the text also drops any highlight colour set by highLightPos.
        tv.setTextColor(mTabDefaultColor);
        tv.setText(msg);
        /**
         * 设置间距的图片更换
         */
        Drawable indicator = tv.getCompoundDrawables()[0];
        if (indicator != null) {
            indicator.setLevel(0);
        }
    }

    public int getLastIndicatorPosition() {
        return mLastIndicatorPosition;
    }
}
