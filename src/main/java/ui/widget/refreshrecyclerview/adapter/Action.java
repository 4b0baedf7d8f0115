/*
 * A no-argument callback, run for a refresh or a page load.
 */
package ui.widget.refreshrecyclerview.adapter;

/**
 * 下拉刷新、加载更多时执行的动作
 */
public interface Action {
    void onAction();
}
