/*
 * Screen that shows the permission names passed in the "permissionList" extra, one per row. Its
 * toolbar's back arrow closes it.
 */
package com.q4u.software.mtools.appupdate

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.q4u.software.R

/**
 * Lists the permissions handed over in the "permissionList" extra (from DownLoadAppDetails).
 */
class PermissionPromptActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_prompt)
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        // A missing extra gives an empty list instead of a crash.
        val permissions = intent.getStringArrayListExtra("permissionList") ?: arrayListOf()
        // Each string fills the permission_text TextView inside the permission_text row layout.
        findViewById<ListView>(R.id.listviewmain).adapter =
            ArrayAdapter(this, R.layout.permission_text, R.id.permission_text, permissions)
    }
}
