/*
 * Rounds item quantities to multiples of a step size for a direct value, for a minus tap and for a
 * plus tap. A step below 1 turns off rounding and leaves plain count or count ±1 behavior. The
 * three methods share no state; the singleton only gives access.
 */
package com.ixvanex.elec.pandemimi.utils;

/**
 * 商品按起批量的整数倍购买：把数量换算成合法的购买数
 */
public class GetRightCountUtil {
    private static GetRightCountUtil instance;

    public static synchronized GetRightCountUtil getInstance() {
        if (instance == null) {
            instance = new GetRightCountUtil();
        }
        return instance;
    }

    /**
     * 不超过 count 的最大 step 整数倍（step 小于 1 时原样返回）
     */
    public int getGoodsRightCount(int count, int minCount, int step) {
        if (step < 1) {
            return count;
        }
        // Integer division truncates, for example count 17 with step 5 gives 15; minCount is not
        // used in this method.
        return count / step * step;
    }

    /**
     * 减少：小于 count 的最大 step 整数倍，不低于 minCount
     */
    public int getDecreaseGoodsRightCount(int count, int minCount, int step) {
        if (step < 1) {
            // Without a step, a minus tap subtracts 1 but never goes below minCount.
            return Math.max(count - 1, minCount);
        }
        // Using count - 1 makes a value already on a multiple step down, for example 15 with step
        // 5 gives 10 and 17 gives 15; the result is then raised to minCount if it is lower.
        int right = (count - 1) / step * step;
        return Math.max(right, minCount);
    }

    /**
     * 增加：大于 count 的最小 step 整数倍
     */
    public int getIncreaseGoodsRightCount(int count, int minCount, int step) {
        if (step < 1) {
            return count + 1;
        }
        // Always moves past count to the next multiple, for example 15 with step 5 gives 20 and 0
        // gives 5; with minCount 10, that 5 becomes 10.
        return Math.max((count / step + 1) * step, minCount);
    }
}
