package com.hh.hhlib.event

import com.kunminx.architecture.ui.callback.UnPeekLiveData


/**
 * Declares no members of its own; all behaviour comes from UnPeekLiveData.
 */
class EventLiveData<T>()  :
    UnPeekLiveData<T>() {
}
