/*
 * Touch listener that lets the view it is attached to be dragged vertically along with the bottom
 * panel, and that acts as a back or exit control when tapped. It keeps the last touch Y, the
 * dragging flag and the moved flag on HtmlModeActivity, the same state HtmlDragListener uses. A
 * tap without a drag goes back in the WebView when it has history, and otherwise asks for
 * confirmation before exiting. Confirming goes through ExitDialogListener, which reaches the
 * activity through this listener's wrapper field.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.HtmlModeActivity;
import cn.zhui.client3335973.R;

final class HtmlTouchListener implements View.OnTouchListener
{
    /**
     * Package-visible so ExitDialogListener can reach holder.activity through this listener.
     */
    final HtmlModeSetupTask wrapper;

    HtmlTouchListener(final HtmlModeSetupTask htmlModeSetupTask)
    {
        this.wrapper = htmlModeSetupTask;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        final int y;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // 保存触点Y坐标和初始化拖动、移动标志位
                y = (int)event.getRawY();
                HtmlModeActivity.setTouchY(this.wrapper.holder.activity, y);
                HtmlModeActivity.setDragging(this.wrapper.holder.activity, true);
                HtmlModeActivity.setMoved(this.wrapper.holder.activity, false);
                break;
            case MotionEvent.ACTION_MOVE:
                // 监听滑动事件并移动视图
                y = (int)event.getRawY();
                // The delta is taken from the last accepted Y, not from the original press point.
                final int deltaY =
                        y - HtmlModeActivity.getTouchStartY(this.wrapper.holder.activity);
                // Left and right edges of both views are kept as they are, so the move is vertical
                // only.
                final int left = v.getLeft();
                final int panelLeft =
                        HtmlModeActivity.getBottomPanel(this.wrapper.holder.activity).getLeft();
                int top = v.getTop() + deltaY;
                final int right = v.getRight();
                final int panelRight =
                        HtmlModeActivity.getBottomPanel(this.wrapper.holder.activity).getRight();
                int bottom = v.getBottom() + deltaY;
                // Moves of 5 pixels or less are ignored. If the stored Y is 500, a finger at 497
                // (delta -3) changes nothing, while a finger at 492 (delta -8) moves both views up
                // 8 pixels.
                if (HtmlModeActivity.isDragging(this.wrapper.holder.activity) &&
                        (Math.abs(top - v.getTop()) > 5 || Math.abs(bottom -
                                v.getBottom()) > 5))
                {
                    // With a top of 4 and a delta of -8, the top would be -4, so it is pinned to 0
                    // and the bottom becomes the view's height.
                    if (top < 0)
                    {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    // Past the activity's max bottom, the bottom is pinned there and the top is
                    // moved up to keep the height.
                    if (bottom > HtmlModeActivity.getMaxBottom(this.wrapper.holder.activity))
                    {
                        bottom =
                                HtmlModeActivity.getMaxBottom(this.wrapper.holder.activity);
                        top = bottom - v.getHeight();
                    }
                    v.layout(left, top, right, bottom);
                    // The bottom panel takes the same vertical range as the dragged view.
                    HtmlModeActivity.getBottomPanel(this.wrapper.holder.activity).layout(
                            panelLeft, top, panelRight, bottom);
                    // The stored Y advances only after an applied move, so small moves add up
                    // until together they pass 5 pixels.
                    HtmlModeActivity.setTouchY(this.wrapper.holder.activity, y);
                    HtmlModeActivity.setMoved(this.wrapper.holder.activity, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release with no applied move is a tap, and going back in the WebView takes
                // priority over the exit dialog.
                if (!HtmlModeActivity.isMoved(this.wrapper.holder.activity))
                {
                    // WebView可以后退时返回上一页
                    if (this.wrapper.holder.activity.webView.canGoBack())
                    {
                        this.wrapper.holder.activity.webView.goBack();
                        // Returning true consumes the release; the dragging flag is not cleared on
                        // this path, and the next press sets it again anyway.
                        return true;
                    }

                    // 确认退出对话框
                    new AlertDialog.Builder(this.wrapper.holder.activity).setIcon(
                            R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title).
                            setMessage(R.string.exit_confirm).
                            setPositiveButton(R.string.dialog_confirm,
                                              new ExitDialogListener(this)).
                            setNegativeButton(R.string.dialog_cancel,
                                              new CancelDialogListener(this)).
                            show();

                }
                else
                {
                    // 释放拖动标志位
                    HtmlModeActivity.setDragging(this.wrapper.holder.activity,
                                                 false);
                }
                break;
        }

        // Returning false lets the view's own handling see the event.
        return false;
    }
}
