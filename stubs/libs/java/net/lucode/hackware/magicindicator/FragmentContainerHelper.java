// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's calls.
package net.lucode.hackware.magicindicator;

/**
 * Page switches made without a ViewPager. This app attaches no indicator to it, so it only keeps the page shown.
 */
public class FragmentContainerHelper {
    private int mSelectedIndex = -1;

    public void handlePageSelected(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }
}
