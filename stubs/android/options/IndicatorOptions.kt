// Stand-in for the page-indicator library's IndicatorOptions (not served by a registry): the
// sizes, colours, page count and current position that the drawer reads.
package options

class IndicatorOptions {
    var pageSize = 0
    var currentPosition = 0
    var slideProgress = 0f
    var normalSliderWidth = 8f
    var checkedSliderWidth = 8f
    var sliderHeight = 8f
    var sliderGap = 8f
    var normalSliderColor = 0x66FFFFFF
    var checkedSliderColor = -0x1
}
