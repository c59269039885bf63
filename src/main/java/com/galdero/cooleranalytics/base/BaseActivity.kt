/*
 * The base for data-bound activities. Besides running the setup hooks, it offers a toolbar helper
 * and a permission flow. showPermissionDenyDialog records a request code and a callback, and its
 * button opens the app's settings screen under that code. When the user returns, onActivityResult
 * passes the result code to the callback only if the codes match.
 */
package com.galdero.cooleranalytics.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.appbar.MaterialToolbar
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.dialogs.AppAlertDialog
import com.galdero.cooleranalytics.extensions.showAlertDialog

/**
 * Subclass hooks run in a fixed order from onCreate: getDependencies, then init, setListener and
 * process, once the layout of getLayout is bound.
 */
abstract class BaseActivity<K : ViewDataBinding>(private val isCheckVersion: Boolean = false) :
    AppCompatActivity() {

    lateinit var binding: K

    private var permissionRequestCode = 0
    private var onPermissionSettingsResult: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so a subclass must not touch it before this line runs, for example
        // from a field initialiser.
        binding = DataBindingUtil.setContentView(this, getLayout())
        binding.lifecycleOwner = this
        getDependencies()
        init()
        setListener()
        process()
    }

    abstract fun getLayout(): Int
    abstract fun getDependencies()
    abstract fun init()
    abstract fun setListener()
    abstract fun process()
    abstract fun setLoading(isLoading: Boolean)

    fun setLogoInToolbarTitle(toolbar: MaterialToolbar, title: String, subTitle: String) {
        setSupportActionBar(toolbar)
        toolbar.setLogo(R.drawable.ic_inner_logo)
        toolbar.title = title
        toolbar.subtitle = subTitle
    }

    /** The Bluetooth and location permissions the BLE scan needs. */
    fun hasALLPermissionGranted(): Boolean {
        // From API 31 (S), scanning and connecting need their own runtime permissions; older
        // versions ask only for fine location.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        return permissions.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Tells why a denied permission is needed and offers the app's settings; onActivityResult gets
     * the result code when the user comes back from there.
     */
    fun showPermissionDenyDialog(
        message: String, requestCode: Int, onActivityResult: ((Int) -> Unit)? = null
    ): AppAlertDialog? {
        // Only one pending request is tracked, so a second dialog overwrites the first one's code
        // and callback.
        permissionRequestCode = requestCode
        onPermissionSettingsResult = onActivityResult
        // An empty message falls back to the msgRequiredDenyPermission text. The single button
        // dismisses the dialog before it opens settings.
        return showAlertDialog(
            AppAlertDialog.AlertTypeError, message.ifEmpty { getString(R.string.msgRequiredDenyPermission) }, false, "Okay",
            { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                // The result returns through onActivityResult with this same requestCode, which
                // lets the match there succeed.
                startActivityForResult(intent, requestCode)
            }
        )
    }

    fun removePermissionSettingsCallback() {
        onPermissionSettingsResult = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored. A null callback, for example after
        // removePermissionSettingsCallback, means nothing runs.
        if (requestCode == permissionRequestCode) onPermissionSettingsResult?.invoke(resultCode)
    }
}
