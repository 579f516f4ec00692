/*
 * Creates ViewModels scoped to an activity or fragment through ViewModelProvider, which returns
 * the instance that owner's store already holds for the class, or creates and keeps a new one. The
 * overloads that take an Application use AndroidViewModelFactory, so AndroidViewModel subclasses
 * get that application.
 */
package com.hh.hhlib.kotlinev

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ViewModelFactory {

    fun <T : ViewModel> createViewModel(activity: FragmentActivity, cls: Class<T>?): T {
        // A null cls throws NullPointerException at the !! before any lookup.
        return ViewModelProvider(activity)[cls!!]
    }

    fun <T : ViewModel> createViewModel(fragment: Fragment, cls: Class<T>?): T {
        return ViewModelProvider(fragment)[cls!!]
    }

    fun <T : ViewModel> createViewModel(
        activity: FragmentActivity,
        application: Application,
        cls: Class<T>?
    ): T {
        return ViewModelProvider(activity, AndroidViewModelFactory.getInstance(application))[cls!!]
    }

    fun <T : ViewModel> createViewModel(
        fragment: Fragment,
        application: Application,
        cls: Class<T>?
    ): T {
        return ViewModelProvider(fragment, AndroidViewModelFactory.getInstance(application))[cls!!]
    }

}
