/*
 * Declares a store for the current User, with get, set, an emptiness check, clear and save.
 */
package networking.repository;

import data.cache.pojo.User;

/**
 * 用户信息仓库
 * 主要用于保存用户信息
 * 提供用户信息获取
 *
 */

public interface UserRepository extends Repository {

    User getUser();

    void setUser(User user);

    boolean emptyUser();

    void clear();

    void save();
}
