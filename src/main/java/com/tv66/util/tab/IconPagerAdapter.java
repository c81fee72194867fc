package com.tv66.util.tab;

/**
 * 可支持图标的pagerdapater
 * 
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
