package com.ralvanix.xingyubizhiapp

import androidx.appcompat.app.AppCompatActivity

/** 所有页面的基类 */
open class BaseActivity : AppCompatActivity()
