/*
 * Hosts a data-bound screen whose setup runs in a fixed order: subclasses supply dependencies in
 * onCreate, then inflate a binding in onCreateView, then get init, setListener and process once
 * the view exists. Loading, alert, permission and activity-access helpers only take effect when
 * the host activity is a BaseActivity; otherwise they do nothing or return null. The binding is
 * set only once onCreateView has run.
 */
package com.galdero.cooleranalytics.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.galdero.cooleranalytics.dialogs.AppAlertDialog
import com.galdero.cooleranalytics.extensions.isNetworkAvailable
import com.galdero.cooleranalytics.extensions.popChildFragment
import com.galdero.cooleranalytics.extensions.showAlertDialog

abstract class BaseFragment<K : ViewDataBinding>(private val isCheckVersion: Boolean = false) : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before that point throws because it is still
     * uninitialized.
     */
    lateinit var binding: K

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so work in getDependencies cannot rely on anything the
        // framework's onCreate sets up.
        getDependencies()
        super.onCreate(savedInstanceState)
    }

    @CallSuper
    abstract fun getDependencies()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = setView(inflater, container)
        // Ties the binding's observers to the view lifecycle, so they stop updating once the view
        // is destroyed, even while the fragment itself is still alive.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    abstract fun setView(inflater: LayoutInflater, container: ViewGroup?): K

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With version checking on and a network available, the UI is not loaded here
        if (isCheckVersion) {
            // When context is null the block is skipped and execution falls through to loadUI.
            context?.run {
                if (isNetworkAvailable()) {
                    return
                }
            }
        }
        loadUI()
    }

    /**
     * Runs init, then setListener, then process, so listeners and processing can use whatever init
     * has prepared.
     */
    private fun loadUI() {
        init()
        setListener()
        process()
    }

    abstract fun init()
    abstract fun setListener()
    abstract fun initViewModel()
    abstract fun process()

    /**
     * Has no effect when the host activity is not a BaseActivity, and also when the fragment is
     * detached.
     */
    fun setLoading(isLoading: Boolean) {
        if (activity is BaseActivity<*>) {
            (activity as BaseActivity<*>).setLoading(isLoading)
        }
    }

    fun showAlertDialog(
        alertType: Int, message: String, isCancelable: Boolean = false,
        positiveBtnTitle: String = "Okay", positiveClickListener: DialogInterface.OnClickListener? = null,
        negativeBtnTitle: String = "", negativeClickListener: DialogInterface.OnClickListener? = null,
        isAutoDismiss: Boolean = false
    ): AppAlertDialog? {
        // Returns null without showing anything when the host activity is not a BaseActivity.
        return if (activity is BaseActivity<*>) {
            (activity as AppCompatActivity).showAlertDialog(
                alertType, message, isCancelable,
                positiveBtnTitle, positiveClickListener,
                negativeClickListener, negativeBtnTitle,
                isAutoDismiss
            )
        } else null
    }



    private fun callVersionCheck() {
    }

    private fun versionCheckObserver() {
    }


    fun showPermissionDenyDialog(
        message: String,
        requestCode: Int,
        onActivityResult: ((Int) -> Unit)? = null
    ): AppAlertDialog? {
        return if (activity is BaseActivity<*>) {
            (activity as BaseActivity<*>).showPermissionDenyDialog(message, requestCode, onActivityResult)
        } else null
    }

    fun removePermissionSettingsCallback() {
        if (activity is BaseActivity<*>) {
            (activity as BaseActivity<*>).removePermissionSettingsCallback()
        }
    }


    open fun onBackPressed(): Boolean {
        setLoading(false)
        // Returns the negation of popChildFragment(), so true means that call returned false; the
        // loading state is cleared in both cases.
        return !popChildFragment()
    }

    /**
     * The cast throws when the fragment has no activity or the host activity is not a
     * BaseActivity.
     */
    val baseActivity: BaseActivity<*>
        get() = activity as BaseActivity<*>

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Clears the loading state before the fragment goes away, so an indicator it turned on
        // does not stay visible.
        setLoading(false)
        super.onDestroy()
    }
}
