// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's calls.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives MagicIndicators from page switches made without a ViewPager: handlePageSelected tells
 * every attached indicator which page is now shown.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mIndicators = new ArrayList<>();
    private int mSelectedIndex = -1;

    public FragmentContainerHelper() {
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mIndicators.add(magicIndicator);
        if (mSelectedIndex >= 0) {
            magicIndicator.onPageSelected(mSelectedIndex);
        }
    }

    public void handlePageSelected(int selectedIndex) {
        if (selectedIndex == mSelectedIndex) {
            return;
        }
        mSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : mIndicators) {
            indicator.onPageSelected(selectedIndex);
        }
    }
}
