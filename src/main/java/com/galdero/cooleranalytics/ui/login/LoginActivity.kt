/*
 * Runs the login screen. It checks the username, the password and the network, then asks the
 * injected LoginViewModel to log in and collects its loginState. On success it saves the token,
 * user name and user id in SharedPrefManager and opens OutletActivity; on error it logs the
 * message and shows an alert. Both the keyboard Done action and the login button go through
 * validateAndLogin.
 */
package com.galdero.cooleranalytics.ui.login

import android.content.Intent
import android.util.Log
import android.view.inputmethod.EditorInfo
import com.bugfender.sdk.MyBugfender
import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseActivity
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.databinding.ActivityLoginBinding
import com.galdero.cooleranalytics.di.component.DaggerActivityComponent
import com.galdero.cooleranalytics.di.module.ActivityModule
import com.galdero.cooleranalytics.dialogs.AppAlertDialog
import com.galdero.cooleranalytics.extensions.hideKeyboard
import com.galdero.cooleranalytics.extensions.isNetworkAvailable
import com.galdero.cooleranalytics.extensions.setOnSingleClickListener
import com.galdero.cooleranalytics.extensions.showAlertDialog
import com.galdero.cooleranalytics.extensions.showToast
import com.galdero.cooleranalytics.extensions.startActivity
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager
import com.galdero.cooleranalytics.ui.login.viewmodel.LoginViewModel
import com.galdero.cooleranalytics.ui.outlet.OutletActivity
import com.galdero.cooleranalytics.utils.AppInfoUtils
import com.galdero.cooleranalytics.utils.Constants
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class LoginActivity : BaseActivity<ActivityLoginBinding>(true) {

    companion object {
        private const val TAG = "LoginActivity"
    }

    @Inject
    lateinit var loginViewModel: LoginViewModel

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * The collector of the latest login; a new login replaces it, so one result opens one
     * screen.
     */
    private var loginJob: Job? = null

    override fun getLayout(): Int = R.layout.activity_login

    /**
     * Builds the component from the application's component, so the application must be an
     * ApplicationClass. The inject call fills both lateinit fields, and reading either of them
     * earlier throws.
     */
    override fun getDependencies() {
        DaggerActivityComponent.builder()
            .applicationComponent((application as ApplicationClass).applicationComponent)
            .activityModule(ActivityModule(this))
            .build().inject(this)
    }

    override fun init() {
        Constants.isDozeWhiteListing(this)
        setUpLabels()

        //login action on keyboard done action
        binding.etPassword.setOnEditorActionListener { v, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                // Only Done is consumed by returning true; any other action returns false, so the
                // default editor handling still runs.
                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard(v)
                    validateAndLogin()
                    true
                }
                else -> false
            }
        }

        binding.btnLogin.setOnSingleClickListener {
            hideKeyboard(it)
            validateAndLogin()
        }

    }

    private fun validateAndLogin() {
        val username = binding.etUsername.text.toString()
        val password = binding.etPassword.text.toString()
        // The checks run in order and stop at the first failure with a toast. A field holding only
        // spaces passes, because only isEmpty is tested.
        if (username.isEmpty()) {
            showToast(getString(R.string.please_enter_username))
            return
        }
        if (password.isEmpty()) {
            showToast(getString(R.string.please_enter_password))
            return
        }
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.please_connect_to_working_internet))
            return
        }
        // The loading state is turned on before the request and turned off only by a Success or
        // Error result; Loading leaves it as it is.
        setLoading(true)
        loginViewModel.login(
            username,
            password,
            AppInfoUtils.getWifiMacAddress(this),
            AppInfoUtils.getJsonString(this,"","")
        )
        // Cancelling the previous collector stops an earlier login attempt from also reacting to a
        // later state, which would open OutletActivity a second time.
        loginJob?.cancel()
        loginJob = lifecycleScope.launch {
            loginViewModel.loginState.collect {
                when (it) {
                    is UiState.Success -> {
                        setLoading(false)
                        // The three values are written before moveToNextScreen, so they are
                        // already stored when the next screen starts.
                        sharedPrefManager.setBdToken(it.data.bdToken)
                        sharedPrefManager.setUsername(it.data.userName)
                        sharedPrefManager.setUserId(it.data.userId.toInt())
                        moveToNextScreen()
                    }
                    is UiState.Loading -> {}
                    is UiState.Error -> {
                        setLoading(false)
                        MyBugfender.Log.e(TAG, it.message)
                        // The alert's only button just dismisses it, which leaves the user on this
                        // screen to try again.
                        showAlertDialog(
                            AppAlertDialog.AlertTypeError, it.message, false, "Okay",
                            { dialog, _ -> dialog.dismiss() }
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens OutletActivity with the right-open transition. This activity is not finished here, so
     * it stays on the back stack.
     */
    internal fun moveToNextScreen() {
        val intent = Intent(this, OutletActivity::class.java)
        startActivity(intent, Constants.ActivityTransition.RIGHT_OPEN)
    }

    override fun setListener() {
    }

    private fun setUpLabels() {
        binding.btnLogin.text = getString(R.string.btn_login)
        binding.txtInputUserName.hint = getString(R.string.username)
        binding.txtInputPassword.hint = getString(R.string.password)
        // The version is prefixed with "v", so version 1.2 shows as "v1.2".
        binding.txtAppVersion.text = "v${AppInfoUtils.getAppVersion(this)}"
    }

    override fun process() {
    }

    /**
     * Every change is logged, then stored in the binding's isLoading variable, and the layout
     * decides what that variable shows.
     */
    override fun setLoading(isLoading: Boolean) {
        Log.d(TAG, "setLoading: => $isLoading")
        binding.isLoading = isLoading
    }
}
