/*
 * Keeps the shopping cart, the promotion cart and per-course audio progress in one local database
 * opened through DBHelper, behind a lazily created singleton. Cart rows are keyed by the triple
 * goods_id, attr_ids and attr_value: the single-row writers look up that triple first, then either
 * save a new row or update the matching one. The increase and decrease helpers are built from
 * those lookups and writes. The methods catch and log their exceptions and report failure through
 * a return value (null, -1, -2 or false). Several boolean writers share the instance field
 * isTransaction; each resets it to false on entry and returns it at the end.
 */
package com.ixvanex.elec.pandemimi.control;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.support.db.DBExcutor;
import com.base.support.db.DBHelper;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.ob.AudioOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyPromotionOB;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;

import java.util.LinkedList;
import java.util.List;

/**
 * 用户购物车增删改查用的
 */
public class CartBuyUpdateUtils {
    private final static String TAG = "CartBuyUpdateUtils.class";
    /**
     * Singleton holder, filled once by getInstance.
     */
    private static CartBuyUpdateUtils buyUpdateUtils = null;
    private DBHelper dbHelper;
    /**
     * Result flag shared by resetCartBuyData, clearCartBuyData, both deleteCartBuy overloads and
     * deletePromotionCartBuy; each one overwrites it.
     */
    private boolean isTransaction = false;

    /**
     * The field is still null when a new instance is built, so the helper is created here. It uses
     * the application context, so the singleton does not keep a reference to an Activity.
     */
    private CartBuyUpdateUtils(Context context) {
        if (dbHelper == null) {
            dbHelper = DBHelper.create(context.getApplicationContext(), "panDeMiMiCopy", 2);
        }
    }

    /**
     * Double-checked creation under the class lock. Only the context from the first call is used;
     * contexts passed later are ignored.
     */
    public static CartBuyUpdateUtils getInstance(Context context) {
        if (buyUpdateUtils == null) {
            synchronized (CartBuyUpdateUtils.class) {
                if (buyUpdateUtils == null) {
                    buyUpdateUtils = new CartBuyUpdateUtils(context.getApplicationContext());
                }
            }
        }
        return buyUpdateUtils;
    }

    /**
     * 存储单个商品
     */
    public int updateVartBuyData(CartBuyOB data) {
        // Return codes: -1 if there is no helper or the save fails, -2 if data is null or the
        // lookup or update throws, otherwise the value returned by save or updateByWhere.
        int count = -1;
        try {
            // A null argument is thrown here and caught by the outer catch, so the caller gets -2.
            if (data == null) {
                throw new NullPointerException("CartBuyOB 为空");
            }
            if (dbHelper != null) {
                if (data != null) {
                    // The attribute fields are normalised to empty strings on the caller's object
                    // before the lookup. This lets rows stored without attributes match the ""
                    // values that other methods in this class use as lookup keys.
                    if (TextUtils.isEmpty(data.attr_ids))
                        data.attr_ids = "";
                    if (TextUtils.isEmpty(data.attr_value))
                        data.attr_value = "";
                }
                List list = dbHelper.getDBExcutor().findByAllWhere(CartBuyOB.class, "goods_id=? and attr_ids=? and attr_value=?",
                        new String[]{data.goods_id, data.attr_ids, data.attr_value}, "");
                // If no row matches the triple, a new row is inserted; otherwise every row
                // matching the triple is overwritten with data.
                if (list == null || list.size() <= 0) {
                    // A failing save is caught here, so it returns -1 rather than the -2 used for
                    // other failures.
                    try {
                        count = dbHelper.getDBExcutor().save(data);
                    } catch (Exception e) {
                        count = -1;
                        L.d(TAG, e.getMessage());
                    }
                    if (count != -1) {
                        L.e(TAG, "保存成功");
                    }
                } else {
                    count = dbHelper.getDBExcutor().updateByWhere(data, "goods_id=? and attr_ids=? and attr_value=?",
                            new String[]{data.goods_id, data.attr_ids, data.attr_value});
                    if (count != -1) {
                        L.e(TAG, "更新成功");
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "updateVartBuyData Error:" + e.getMessage());
            count = -2;
        }
        return count;
    }

    /**
     * 获取所有数据
     */
    public List<CartBuyOB> getCartBuyAllData() {
        // Returns null if there is no helper or the query throws; otherwise returns whatever
        // findByAllWhere gives for an empty where clause.
        List list = null;
        try {
            if (dbHelper != null) {
                list = dbHelper.getDBExcutor().findByAllWhere(CartBuyOB.class, "", null, "");
            }
        } catch (Exception e) {
            L.e(TAG, "getCartBuyAllData Error:" + e.getMessage());
        }
        return list;
    }

    /**
     * Same as getCartBuyAllData, but for the promotion cart table.
     */
    public List<CartBuyPromotionOB> getCartBuyPromotionAllData() {
        List list = null;
        try {
            if (dbHelper != null) {
                list = dbHelper.getDBExcutor().findByAllWhere(CartBuyPromotionOB.class, "", null, "");
            }
        } catch (Exception e) {
            L.e(TAG, "getCartBuyAllData Error:" + e.getMessage());
        }
        return list;
    }

    /**
     * 获取所有商品的数量合计
     */
    public int getCartBuyAllDataCount() {
        // Sums the num strings of all cart rows. Rows "2" and "3" give 5. If a num is not numeric,
        // parseInt throws and the sum reached so far is returned: rows "2", "x", "3" give 2.
        int count = 0;
        try {
            if (dbHelper != null) {
                List<CartBuyOB> list = dbHelper.getDBExcutor().findByAllWhere(CartBuyOB.class, "", null, "");
                if (list != null && list.size() > 0) {
                    for (CartBuyOB buy : list) {
                        count += Integer.parseInt(buy.num);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "getCartBuyAllData Error:" + e.getMessage());
        }
        return count;
    }

    /**
     * 清空后重新存储数据
     */
    public boolean resetCartBuyData(final List<CartBuyOB> list) {
        // Clears the flag before the transaction, so it is returned as true only if after() sets
        // it.
        isTransaction = false;
        try {
            if (dbHelper != null) {
                dbHelper.excuteTransaction(new DBHelper.DBTransaction() {
                    @Override
                    public void before(DBHelper dbHelper, DBExcutor excutor) {

                    }

                    @Override
                    public void onTransaction(DBHelper dbHelper, DBExcutor excutor) {
                        int count = 0;
                        // An empty where clause with null args removes every cart row before the
                        // new list is written.
                        if (excutor.deleteByWhere(CartBuyOB.class, "", null) != -1) {
                            L.e(TAG, "删除成功");
                        }
                        if (list != null) {
                            for (CartBuyOB buy : list) {
                                if (buy != null) {
                                    // Each item gets the same attribute normalisation as
                                    // updateVartBuyData, so later lookups by triple still match.
                                    if (TextUtils.isEmpty(buy.attr_ids))
                                        buy.attr_ids = "";
                                    if (TextUtils.isEmpty(buy.attr_value))
                                        buy.attr_value = "";
                                    // A failing save is caught per item, so the remaining items
                                    // are still saved.
                                    try {
                                        count = excutor.save(buy);
                                    } catch (Exception e) {
                                        count = -1;
                                        L.d(TAG, e.getMessage());
                                    }
                                    if (count != -1) {
                                        L.e(TAG, "保存成功");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void after(DBHelper dbHelper, DBExcutor excutor) {
                        // The flag becomes true only when the executor reports success.
                        if (excutor.isSuccess) {
                            L.e(TAG, "事务提交成功");
                            isTransaction = true;
                        }
                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, "resetCartBuyData Error:" + e.getMessage());
        }
        return isTransaction;
    }

    /**
     * 清除数据
     */
    public boolean clearCartBuyData() {
        // Returns the result of deleteByTable directly. It stays false if there is no helper or
        // the call throws.
        isTransaction = false;
        try {
            if (dbHelper != null) {
                isTransaction = dbHelper.getDBExcutor().deleteByTable(CartBuyOB.class);
            }
        } catch (Exception e) {
            L.e(TAG, "resetCartBuyData Error:" + e.getMessage());
        }
        return isTransaction;
    }

    /**
     * 删除
     */
    public boolean deleteCartBuy(final List<CartBuyOB> list) {
        // A null list skips the transaction and returns false.
        isTransaction = false;
        try {
            if (list != null) {
                if (dbHelper != null) {
                    dbHelper.excuteTransaction(new DBHelper.DBTransaction() {
                        @Override
                        public void before(DBHelper dbHelper, DBExcutor excutor) {

                        }

                        @Override
                        public void onTransaction(DBHelper dbHelper, DBExcutor excutor) {
                            for (CartBuyOB buy : list) {
                                L.e(TAG, "buy:" + buy);
                                // Deletes through the outer helper's executor, not the excutor
                                // argument. Null key fields are replaced with "" so they match the
                                // normalised rows.
                                if (CartBuyUpdateUtils.this.dbHelper.getDBExcutor().deleteByWhere(CartBuyOB.class, "goods_id=? and attr_ids=? and attr_value=?",
                                        new String[]{buy.goods_id == null ? "" : buy.goods_id, buy.attr_ids == null ? "" : buy.attr_ids, buy.attr_value == null ? "" : buy.attr_value}) != -1) {
                                    L.e(TAG, "删除成功:" + buy.goods_id);
                                }
                            }
                        }

                        @Override
                        public void after(DBHelper dbHelper, DBExcutor excutor) {
                            if (excutor.isSuccess) {
                                L.e(TAG, "事务提交成功");
                                isTransaction = true;
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            L.e(TAG, "deleteCartBuy Error:" + e.getMessage());
        }
        return isTransaction;
    }


    /**
     * 删除
     */
    public boolean deleteCartByTable(Class<?> tag) {
        // Clears the table mapped to any entity class passed in. It does not touch isTransaction.
        try {
            if (dbHelper != null) {
                if (dbHelper.getDBExcutor().deleteByTable(tag)) {
                    L.e(TAG, "清除成功");
                    return true;
                } else {
                    L.e(TAG, "清除失败");
                    return false;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "deleteCartByTable Error:" + e.getMessage());
        }
        return false;
    }

    /**
     * 删除
     */
    public boolean deleteCartBuy(final CartBuyOB entity) {
        // Unlike the list overload, null key fields are not replaced here. Any result other than
        // -1 from deleteByWhere counts as success.
        isTransaction = false;
        try {
            if (entity != null) {
                if (dbHelper != null) {
                    // The where clause names attr_value before attr_ids, and the argument array
                    // follows that same order.
                    if (dbHelper.getDBExcutor().deleteByWhere(CartBuyOB.class, "goods_id=? and attr_value=? and attr_ids=?",
                            new String[]{entity.goods_id, entity.attr_value, entity.attr_ids}) != -1) {
                        L.e(TAG, "删除成功:" + entity.goods_id);
                        isTransaction = true;
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "deleteCartBuy Error:" + e.getMessage());
        }
        return isTransaction;
    }

    /**
     * 根据条件查询单条数据
     */
    public CartBuyOB getCartBuyByArgs(CartBuyOB buy) {
        // Returns a row only when exactly one row matches the triple. No match, several matches, a
        // null buy or a query error all give null.
        try {
            if (dbHelper != null) {
                List<CartBuyOB> entities = dbHelper.getDBExcutor().findByAllWhere(CartBuyOB.class, "goods_id=? and attr_ids=? and attr_value=? ",
                        new String[]{buy.goods_id, buy.attr_ids, buy.attr_value}, "");
                if (entities != null && entities.size() == 1) {
                    return entities.get(0);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "getCartBuyByArgs Error:" + e.getMessage());
        }
        return null;
    }

    /***
     * 根据商品ID查询购物车里该商品的数量合计
     */
    public CartBuyOB getCartBuyByArgsToGoodId(CartBuyOB buy) {
        // Sums num over every row with the given goods_id, whatever its attributes. Rows "1" and
        // "4" give a new CartBuyOB whose num is "5" and whose other fields are unset. If nothing
        // matches, or a num is not numeric, the result is null.
        try {
            if (dbHelper != null) {
                List<CartBuyOB> entities = dbHelper.getDBExcutor().findByAllWhere(CartBuyOB.class, "goods_id=?",
                        new String[]{buy.goods_id}, "");
                if (entities != null && entities.size() > 0) {
                    int num = 0;
                    for (CartBuyOB buyOBs : entities) {
                        L.e(TAG, "getCartBuyByArgsToGoodId = " + buyOBs.toString());
                        int temp = Integer.parseInt(buyOBs.num);
                        num += temp;
                    }
                    CartBuyOB buyOB = new CartBuyOB();
                    buyOB.num = num + "";
                    return buyOB;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "getCartBuyByArgs Error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Fixed return value; this method does not touch the database.
     */
    public List<String> getCalculateCartAllData() {
        return null;
    }

    /**
     * Fixed return value; this method does not touch the database.
     */
    public boolean resetCalculateCartData() {
        return false;
    }

    /**
     * Fixed return value; this method does not touch the database.
     */
    public int updateCalculateCartData() {
        return -1;
    }

    /**
     * 修改个别商品递减
     */
    public boolean changeDecrease(Context context, GoodsTaidelOB goodsOB) {
        // Precondition: stock (goodsOB.num) must be positive and at least small_num, otherwise a
        // toast is shown. The cart row is looked up with empty attributes, so only attribute-free
        // rows of this good are changed.
        try {
            if (goodsOB != null) {
                int goods_num = goodsOB.num;
                int min_num = goodsOB.small_num;
                if (goods_num > 0 && goods_num >= min_num) {
                    CartBuyOB buy = new CartBuyOB();
                    buy.goods_id = goodsOB.goods_id + "";
                    buy.attr_ids = "";
                    buy.attr_value = "";
                    buy.num = "";
                    CartBuyOB bu = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(buy);
                    String buy_num = "";
                    int count = 0;
                    if (bu != null) {//数据库有数据
                        buy_num = bu.num;
                        // An empty stored num is treated as small_num.
                        count = Integer.parseInt(TextUtils.isEmpty(buy_num) ? goodsOB.small_num + "" : buy_num);
                        // Decreasing stops at the minimum. With min 2, a stored "3" becomes "2",
                        // while a stored "2" shows the toast and returns false.
                        if (count <= min_num) {
                            Toast.makeText(context, "不能低于最小起购数量", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        count = count - 1;
                        CartBuyOB buy1 = new CartBuyOB();
                        buy1.goods_id = goodsOB.goods_id + "";
                        buy1.attr_ids = "";
                        buy1.attr_value = "";
                        buy1.num = count + "";
                        CartBuyUpdateUtils.getInstance(context).updateVartBuyData(buy1);
                        return true;
                    } else {//数据库没有数据
                        CartBuyOB buy1 = new CartBuyOB();
                        buy1.goods_id = goodsOB.goods_id + "";
                        buy1.attr_ids = "";
                        buy1.attr_value = "";
                        buy1.num = min_num + "";
                        CartBuyUpdateUtils.getInstance(context).updateVartBuyData(buy1);

                        CartBuyOB buy2 = new CartBuyOB();
                        buy2.goods_id = goodsOB.goods_id + "";
                        buy2.attr_ids = "";
                        buy2.attr_value = "";
                        buy2.num = "";
                        // Reads num straight from the lookup result; if the lookup returns null,
                        // the exception is caught below and false is returned.
                        buy_num = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(buy2).num;
                        count = Integer.parseInt(TextUtils.isEmpty(buy_num) ? goodsOB.small_num + "" : buy_num);
                        if (count <= min_num) {
                            Toast.makeText(context, "不能低于最小起购数量", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        count = count - 1;
                        CartBuyOB buy3 = new CartBuyOB();
                        buy3.goods_id = goodsOB.goods_id + "";
                        buy3.attr_ids = "";
                        buy3.attr_value = "";
                        buy3.num = count + "";
                        CartBuyUpdateUtils.getInstance(context).updateVartBuyData(buy3);
                        return true;
                    }
                } else {
                    Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(context, "详情异常", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            L.e(TAG, "changeDecrease Error:" + e.getMessage());
            return false;
        }
    }

    /**
     * 修改个别商品递加
     */
    public boolean changeIncrease(Context context, GoodsTaidelOB goodsOB) {
        // Uses the same stock precondition and attribute-free row key as changeDecrease.
        try {
            if (goodsOB != null) {
                int goods_num = goodsOB.num;
                int min_num = goodsOB.small_num;
                if (goods_num > 0 && goods_num >= min_num) {
                    CartBuyOB buy = new CartBuyOB();
                    buy.goods_id = goodsOB.goods_id + "";
                    buy.attr_ids = "";
                    buy.attr_value = "";
                    buy.num = "";
                    CartBuyOB bu = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(buy);
                    String buy_num = "";
                    int count = 0;
                    if (bu != null) {//数据库有数据
                        buy_num = bu.num;
                        count = Integer.parseInt(TextUtils.isEmpty(buy_num) ? goodsOB.small_num + "" : buy_num);
                        // The count may not go above the stock. With stock 5, a stored "4" becomes
                        // "5", while a stored "5" shows the toast and returns false.
                        if (count >= goods_num) {
                            Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        count = count + 1;
                        CartBuyOB buy1 = new CartBuyOB();
                        buy1.goods_id = goodsOB.goods_id + "";
                        buy1.attr_ids = "";
                        buy1.attr_value = "";
                        buy1.num = count + "";
                        CartBuyUpdateUtils.getInstance(context).updateVartBuyData(buy1);
                        return true;
                    } else {//数据库没有数据
                        CartBuyOB buy1 = new CartBuyOB();
                        buy1.goods_id = goodsOB.goods_id + "";
                        buy1.attr_ids = "";
                        buy1.attr_value = "";
                        buy1.num = min_num + "";
                        CartBuyUpdateUtils.getInstance(context).updateVartBuyData(buy1);

                        CartBuyOB buy2 = new CartBuyOB();
                        buy2.goods_id = goodsOB.goods_id + "";
                        buy2.attr_ids = "";
                        buy2.attr_value = "";
                        buy2.num = "";
                        buy_num = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(buy2).num;
                        count = Integer.parseInt(TextUtils.isEmpty(buy_num) ? goodsOB.small_num + "" : buy_num);
                        if (count >= goods_num) {
                            Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        count = count + 1;
                        CartBuyOB buy3 = new CartBuyOB();
                        buy3.goods_id = goodsOB.goods_id + "";
                        buy3.attr_ids = "";
                        buy3.attr_value = "";
                        buy3.num = count + "";
                        CartBuyUpdateUtils.getInstance(context).updateVartBuyData(buy3);
                        return true;
                    }
                } else {
                    Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(context, "详情异常", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            L.e(TAG, "changeIncrease Error:" + e.getMessage());
            return false;
        }
    }


    /**
     * 根据商品ID查询购物车里该商品的数量合计  活动的
     */
    public CartBuyPromotionOB getCartBuyPromotionByArgs(CartBuyPromotionOB buy) {
        // Sums num over promotion rows with this goods_id. Unlike getCartBuyByArgsToGoodId, an
        // empty result still returns an object, with num "0". It returns null only on a null list
        // or an exception.
        try {
            if (dbHelper != null) {
                List<CartBuyPromotionOB> entities = dbHelper.getDBExcutor().findByAllWhere(CartBuyPromotionOB.class, "goods_id=?",
                        new String[]{buy.goods_id}, "");
                if (entities != null) {
                    int num = 0;
                    for (CartBuyPromotionOB buyOBs : entities) {
                        L.e(TAG, "getCartBuyByArgsToGoodId = " + buyOBs.toString());
                        int temp = Integer.parseInt(buyOBs.num);
                        num += temp;
                    }
                    CartBuyPromotionOB buyOB = new CartBuyPromotionOB();
                    buyOB.num = num + "";
                    return buyOB;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "getCartBuyByArgs Error:" + e.getMessage());
        }
        return null;
    }


    /**
     * 删除
     */
    public boolean deletePromotionCartBuy(final CartBuyPromotionOB entity) {
        // Deletes by the full triple with no normalisation of null fields. Any result other than
        // -1 sets the flag.
        isTransaction = false;
        try {
            if (entity != null) {
                if (dbHelper != null) {
                    if (dbHelper.getDBExcutor().deleteByWhere(CartBuyPromotionOB.class, "goods_id=? and attr_value=? and attr_ids=?",
                            new String[]{entity.goods_id, entity.attr_value, entity.attr_ids}) != -1) {
                        L.e(TAG, "删除成功:" + entity.goods_id);
                        isTransaction = true;
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "deletePromotionCartBuy Error:" + e.getMessage());
        }
        return isTransaction;
    }

    /**
     * 存储单个活动商品
     */
    public int updatePromotionVartBuyData(CartBuyPromotionOB data) {
        // Unlike updateVartBuyData, the attributes are not normalised, and a failing save is not
        // caught locally. A save error therefore returns -2, and a null data argument also returns
        // -2.
        int count = -1;
        try {
            if (data == null) {
                throw new NullPointerException("CartBuyOB 为空");
            }
            if (dbHelper != null) {

                List<CartBuyPromotionOB> list = dbHelper.getDBExcutor().findByAllWhere(CartBuyPromotionOB.class, "goods_id=? and attr_ids=? and attr_value=?",
                        new String[]{data.goods_id, data.attr_ids, data.attr_value}, "");
                if (list == null || list.size() <= 0) {
                    count = dbHelper.getDBExcutor().save(data);
                    if (count != -1) {
                        L.e(TAG, "保存成功");
                    }
                } else {
                    count = dbHelper.getDBExcutor().updateByWhere(data, "goods_id=? and attr_ids=? and attr_value=?",
                            new String[]{data.goods_id, data.attr_ids, data.attr_value});
                    if (count != -1) {
                        L.e(TAG, "更新成功");
                    }
                }

            }
        } catch (Exception e) {
            L.e(TAG, "updateVartBuyData Error:" + e.getMessage());
            count = -2;
        }
        return count;
    }

    ////////////////////////////////////////////////////////////

    //音频操作

    /**
     * 根据课程ID获取播放进度实体
     */
    public AudioOB getAudioEntity(int courseID) {
        // Returns the record only when exactly one row has this course_id; otherwise it returns
        // null.
        try {
            if (dbHelper != null) {
                List<AudioOB> list = dbHelper.getDBExcutor().findByAllWhere(AudioOB.class, "course_id=?", new String[]{courseID + ""}, "");
                if (list != null && list.size() == 1) {
                    return list.get(0);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "getAudioProgress Error:" + e.getMessage());
        }
        return null;
    }

    /**
     * 初始化数据库音频进度数据，仅在该课程尚无记录时保存
     */
    public boolean initAudioProgressDB(AudioOB bean) {
        // Saves only when the course has no row yet. It returns false if a row already exists, if
        // bean is null, or if the save returns -1.
        boolean isSuccess = false;
        try {
            if (bean == null)
                throw new NullPointerException("初始化数据库音频播放进度时传入AudioOB为空");
            if (dbHelper != null) {
                List<AudioOB> list = dbHelper.getDBExcutor().findByAllWhere(AudioOB.class, "course_id=?", new String[]{bean.getCourse_id() + ""}, "");
                if (list == null || list.size() <= 0) {
                    int count = dbHelper.getDBExcutor().save(bean);
                    if (count != -1) {
                        isSuccess = true;
                    }
                }

            }
        } catch (Exception e) {
            L.e(TAG, "updateVartBuyData Error:" + e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 更新数据库音频进度数据
     */
    public int updateAudioProgress(AudioOB bean) {
        // Overwrites every row with the bean's course_id. A null bean or an exception leaves the
        // return value at -1; -2 is never returned here.
        int count = -1;
        try {
            if (bean == null) {
                throw new NullPointerException("bodyBean 为空");
            }
            if (dbHelper != null) {
                count = dbHelper.getDBExcutor().updateByWhere(bean, "course_id=?", new String[]{bean.getCourse_id() + ""});
            }
        } catch (Exception e) {
            L.e(TAG, "updateVartBuyData Error:" + e.getMessage());
        }
        return count;
    }

    /**
     * 根据课程id获取音频进度
     */
    public int getAudioProgress(int courseID) {
        // Returns -1 when there is no row, several rows, or an error, so callers cannot tell these
        // cases apart.
        try {
            if (dbHelper != null) {
                List<AudioOB> list = dbHelper.getDBExcutor().findByAllWhere(AudioOB.class, "course_id=?", new String[]{courseID + ""}, "");
                if (list != null && list.size() == 1) {
                    return list.get(0).getProgress();
                }
            }
        } catch (Exception e) {
            L.e(TAG, "getAudioProgress Error:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取所有的音频
     */
    public List<AudioOB> getAllAudio() {
        // Always returns a non-null list, which is empty if the query fails or returns null.
        List<AudioOB> list = new LinkedList<>();
        try {
            if (dbHelper != null) {
                List list2 = dbHelper.getDBExcutor().findByAllWhere(AudioOB.class, "", null, "");

                if (list2 != null) {
                    list.addAll(list2);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return list;
    }
}
