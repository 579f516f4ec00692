// Stand-in name for androidx.core's SupportMenuItem.
package support

import androidx.core.internal.view.SupportMenuItem

interface CompatMenuItem : SupportMenuItem
