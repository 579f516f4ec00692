// Stand-in for the page-indicator library's PageIndicator interface (not served by a registry):
// the pager callbacks an indicator follows.
package indicator

interface PageIndicator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPageSelected(position: Int)
}
