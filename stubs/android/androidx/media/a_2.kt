// Stand-in for a media-session service's connection record (androidx.media is not a dependency):
// the remote callbacks registry (d.b) and the record's messenger (b.b).
package androidx.media

import android.os.IBinder

class a_2(@JvmField val b: Record, @JvmField val d: Service) {
    class Record(@JvmField val b: Any)
    class Service(@JvmField val b: MutableMap<IBinder, Any> = HashMap())
}
