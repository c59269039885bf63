package com.galdero.cooleranalytics.ui.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.model.LoginResponse
import com.galdero.cooleranalytics.data.repository.LoginRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginRepository: LoginRepository
) : ViewModel() {

    /**
     * Starts as Loading, so observers see Loading before any login call; each call resets it to
     * Loading, so a new collector does not see the result of an earlier login.
     */
    private val _loginState = MutableStateFlow<UiState<LoginResponse>>(UiState.Loading)
    val loginState: StateFlow<UiState<LoginResponse>> = _loginState

    fun login( username: String, password: String, gatewayMac: String, appInfo: String) {
        _loginState.value = UiState.Loading
        viewModelScope.launch {
            // Each call starts a separate collection, and overlapping calls all write this state,
            // so whichever emits last wins.
            loginRepository.login(
                username, password, gatewayMac, appInfo, "1", "false"
            ).catch { e ->
                _loginState.value = UiState.Error(e.toString())
            }
            .collect { response ->
                _loginState.value = UiState.Success(response)
            }
        }
    }
    companion object {
        private const val TAG = "LoginViewModel"
    }
}
