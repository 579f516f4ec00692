package com.hh.hhlib.event

import com.kunminx.architecture.ui.callback.UnPeekLiveData as c_2


/**
 * Declares no members of its own; all behaviour comes from c_2.
 */
class EventLiveData<T>()  :
    c_2<T>() {
}
