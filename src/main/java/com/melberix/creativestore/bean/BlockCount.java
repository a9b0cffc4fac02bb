/*
 * Pair of block counts, all and visible, printed through BaseJsonBean's toString.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class BlockCount extends BaseJsonBean implements Serializable {
    /**
     * 所有积木数量
     */
    private int all_block_count;
    /**
     * 可见积木数量
     */
    private int visible_block_count;

    /**
     * Both counts are ints that default to 0 and are stored unchecked, so nothing here keeps
     * visible_block_count at or below all_block_count.
     */
    public int getAll_block_count() {
        return all_block_count;
    }

    public int getVisible_block_count() {
        return visible_block_count;
    }

    public void setAll_block_count(int all_block_count) {
        this.all_block_count = all_block_count;
    }

    public void setVisible_block_count(int visible_block_count) {
        this.visible_block_count = visible_block_count;
    }
}
