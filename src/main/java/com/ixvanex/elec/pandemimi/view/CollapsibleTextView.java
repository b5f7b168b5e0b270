/*
 * Wraps a TextView with a toggle button that collapses long text to three lines or expands it
 * fully. Each setDesc call or button click clears flag and requests layout. The next onLayout then
 * checks the line count once: short text hides the button, and longer text posts InnerRunnable.
 * That runnable picks the max lines and button label from isClicke, lookCount and the nowType
 * stored on coTextView. The state lives on the coTextView instance passed to setDesc, which may be
 * this view or another one.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;

/**
 * 可以收起与展开的TextView
 */
public class CollapsibleTextView extends LinearLayout implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Values written to and read from nowType on coTextView.
     */
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    private static final int DEFAULT_MAX_LINE_COUNT = 3;
    private static final int DEFAULT_SHOW_LINE_COUNT = 3;

    private TextView tv_context;
    private TextView bt_spread;//展开
    /*** 展开/收起状态*/
    private int nowType;

    /**
     * False means the next onLayout must re-check the line count. onLayout sets it true so later
     * layout passes do not post the runnable again.
     */
    private boolean flag;

    /**
     * Set by a button click and cleared by InnerRunnable, which then toggles by the current button
     * label.
     */
    private boolean isClicke = false;

    /**
     * Counts setDesc calls. InnerRunnable treats a count of exactly 1 as the first bind and any
     * other count as a later bind.
     */
    private int lookCount = 0;

    private String shrinkup = "收起全文";
    private String spread = "查看全文";

    /**
     * Holder of the collapse state. With null, InnerRunnable changes nothing, and onLayout only
     * handles the short-text case.
     */
    private CollapsibleTextView coTextView;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.collapsible_textview, this);
        view.setPadding(0, -1, 0, 0);
        tv_context = (TextView) view.findViewById(R.id.tv_context);
        bt_spread = (TextView) view.findViewById(R.id.bt_spread);
        // Clicks on the toggle are handled by onClick(View) below.
        bt_spread.setOnClickListener(this);
    }

    /**
     * 设置文字内容
     */
    public final void setDesc(CharSequence text, CollapsibleTextView coTextView,
                              TextView.BufferType type) {
        this.coTextView = coTextView;
        tv_context.setAutoLinkMask(Linkify.WEB_URLS);
        tv_context.setMovementMethod(LinkMovementMethod.getInstance());
        tv_context.setText(text, type);
        // Only on the first call is the state set to SPREAD. After the increment lookCount is 1,
        // so for text over three lines the runnable sees SPREAD, collapses to 3 lines, labels the
        // button 查看全文 and stores SHRINKUP.
        if (lookCount == 0) {
            if (this.coTextView != null) {
                this.coTextView.setNowType(COLLAPSIBLE_STATE_SPREAD);

            }
        }
        lookCount++;

        // Clearing flag before requestLayout makes the coming onLayout re-measure the new text.
        flag = false;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Same re-layout trigger as setDesc, but isClicke routes the runnable to the toggle
        // branch.
        flag = false;
        isClicke = true;
        requestLayout();
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!flag) {
            flag = true;
            // 当内容小于或等于3行
            if (tv_context.getLineCount() <= 3) {
                bt_spread.setVisibility(View.GONE);
                tv_context.setMaxLines(4);
                // NONE marks short text, so a later re-bind takes the NONE case in InnerRunnable.
                if (coTextView != null) {
                    coTextView.setNowType(COLLAPSIBLE_STATE_NONE);
                }
            } else {
                // Posting defers the max-lines and button changes until after this layout pass
                // instead of changing them inside onLayout.
                post(new InnerRunnable());
            }
        }
    }

    class InnerRunnable implements Runnable {
        @Override
        public void run() {
            System.out.println("lookCount:" + lookCount);
            // First bind: SPREAD collapses and SHRINKUP expands, each flipping the stored state.
            // Any other state is reset to NONE.
            if (!isClicke && lookCount == 1) {
                if (coTextView != null) {
                    if (coTextView.getNowType() == COLLAPSIBLE_STATE_SPREAD) {
                        tv_context.setMaxLines(3);
                        bt_spread.setVisibility(View.VISIBLE);
                        bt_spread.setText(spread);
                        coTextView.setNowType(COLLAPSIBLE_STATE_SHRINKUP);
                    } else if (coTextView.getNowType() == COLLAPSIBLE_STATE_SHRINKUP) {
                        tv_context.setMaxLines(Integer.MAX_VALUE);
                        bt_spread.setVisibility(View.VISIBLE);
                        bt_spread.setText(shrinkup);
                        coTextView.setNowType(COLLAPSIBLE_STATE_SPREAD);
                    } else {
                        coTextView.setNowType(COLLAPSIBLE_STATE_NONE);
                    }
                }
            } else if (isClicke) {
                isClicke = false;
                if (coTextView != null) {
                    if (coTextView.getNowType() == COLLAPSIBLE_STATE_SPREAD) {
                        if (bt_spread.getText().equals(shrinkup)) {
                            // 收起全文
                            tv_context.setMaxLines(3);
                            bt_spread.setVisibility(View.VISIBLE);
                            bt_spread.setText(spread);
                            if (coTextView != null) {
                                coTextView.setNowType(COLLAPSIBLE_STATE_SHRINKUP);
                            }
                        } else if (bt_spread.getText().equals(spread)) {
                            // 展开全文
                            tv_context.setMaxLines(Integer.MAX_VALUE);
                            bt_spread.setVisibility(View.VISIBLE);
                            bt_spread.setText(shrinkup);
                            if (coTextView != null) {
                                coTextView.setNowType(COLLAPSIBLE_STATE_SPREAD);
                            }
                        }
                    } else if (coTextView.getNowType() == COLLAPSIBLE_STATE_SHRINKUP) {
                        if (bt_spread.getText().equals(shrinkup)) {
                            // 收起全文
                            tv_context.setMaxLines(3);
                            bt_spread.setVisibility(View.VISIBLE);
                            bt_spread.setText(spread);
                            if (coTextView != null) {
                                coTextView.setNowType(COLLAPSIBLE_STATE_SHRINKUP);
                            }
                        } else if (bt_spread.getText().equals(spread)) {
                            // 展开全文
                            tv_context.setMaxLines(Integer.MAX_VALUE);
                            bt_spread.setVisibility(View.VISIBLE);
                            bt_spread.setText(shrinkup);
                            if (coTextView != null) {
                                coTextView.setNowType(COLLAPSIBLE_STATE_SPREAD);
                            }
                        }
                    }
                }
            } else if (!isClicke && lookCount != 1) {
                L.e("TAG", "滑动列表");
                if (coTextView != null) {
                    if (coTextView.getNowType() == COLLAPSIBLE_STATE_SHRINKUP) {
                        // 收起全文
                        tv_context.setMaxLines(3);
                        bt_spread.setVisibility(View.VISIBLE);
                        bt_spread.setText(spread);
                        coTextView.setNowType(COLLAPSIBLE_STATE_SHRINKUP);

                    } else if (coTextView.getNowType() == COLLAPSIBLE_STATE_SPREAD) {
                        // 收起全文
                        tv_context.setMaxLines(3);
                        bt_spread.setVisibility(View.VISIBLE);
                        bt_spread.setText(spread);
                        coTextView.setNowType(COLLAPSIBLE_STATE_SHRINKUP);
                    } else if (coTextView.getNowType() == COLLAPSIBLE_STATE_NONE) {
                        // 收起全文
                        tv_context.setMaxLines(3);
                        bt_spread.setVisibility(View.VISIBLE);
                        bt_spread.setText(spread);
                        coTextView.setNowType(COLLAPSIBLE_STATE_SPREAD);
                    } else {
                        coTextView.setNowType(COLLAPSIBLE_STATE_NONE);
                    }
                }
            }
        }

    }

    /**
     * Read by InnerRunnable through coTextView, which may be a different instance than the one
     * being laid out.
     */
    public int getNowType() {
        return nowType;
    }

    public void setNowType(int nowType) {
        this.nowType = nowType;
    }
}
