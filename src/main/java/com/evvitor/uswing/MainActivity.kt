package com.evvitor.uswing

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.evvitor.fragment.MainThirdFragment

/**
 * The launcher: shows MainThirdFragment, handing on the intent's "mType" ("1": the users followed).
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, MainThirdFragment.newInstance(intent.getStringExtra("mType") ?: "0"))
                    .commit()
    }
}
