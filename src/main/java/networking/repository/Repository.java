/*
 * Lifecycle contract that the data repositories extend: one create hook and one destroy hook.
 */
package networking.repository;

/**
 * 数据仓库基类
 *
 */

public interface Repository {
    void onCreate();
    void onDestroy();
}
