package com.application.tutorial.activity

import androidx.appcompat.app.AppCompatActivity

/** Common base of the tutorial screens. */
open class BaseActivityTutorial : AppCompatActivity()
