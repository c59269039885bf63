/*
 * Builds a reusable alert dialog whose look and buttons are configured through setters before it
 * is shown. onCreateDialog inflates the common layout into a plain Dialog with no title, a
 * transparent background and full width, then setDialogCommonBinding pushes the stored message and
 * type into the binding. A button appears only when its click listener is non-null; when only one
 * button is present, its constraints, width and margins are rewritten so that it stands on its
 * own. The fields are read only while the dialog is being created, so setter calls made after that
 * point do not change a dialog already on screen.
 */
package com.galdero.cooleranalytics.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.Window
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.DialogFragment

import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.databinding.DialogCommonBinding
import com.galdero.cooleranalytics.extensions.setOnSingleClickListener

class AppAlertDialog : DialogFragment() {

    private var alertIcon: Int = R.drawable.ic_error_dialog
    /**
     * One of the companion constants; it chooses the status icon and whether that icon is shown at
     * all.
     */
    var alertType: Int = AlertTypeNormal
    private var message: String? = null
    private var positiveText: String = ""
    private var negativeText: String = "0"
    /**
     * When true, either button dismisses the dialog before calling its listener; when false, the
     * listener must close the dialog itself.
     */
    private var isAutoDismiss = false

    /**
     * The listeners, not the texts, decide whether each button is visible.
     */
    private var onPositiveClickListener: DialogInterface.OnClickListener? = null
    private var onNegativeClickListener: DialogInterface.OnClickListener? = null

    /**
     * The text is shown only if the listener is non-null, because a null listener leaves the
     * positive button hidden.
     */
    fun setOnPositiveClickListener(
        positiveText: String,
        onPositiveClickListener: DialogInterface.OnClickListener?
    ) {
        this.positiveText = positiveText
        this.onPositiveClickListener = onPositiveClickListener
    }

    fun setOnNegativeClickListener(
        negativeText: String,
        onNegativeClickListener: DialogInterface.OnClickListener?
    ) {
        this.negativeText = negativeText
        this.onNegativeClickListener = onNegativeClickListener
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setAlertIcon(alertIcon: Int) {
        this.alertIcon = alertIcon
    }

    fun setAutoDismissed(isAutoDismiss: Boolean) {
        this.isAutoDismiss = isAutoDismiss
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())

        val binding: DialogCommonBinding =
            DialogCommonBinding.inflate(layoutInflater, null, false)
        // requestFeature has to run before setContentView; the framework throws if a window
        // feature is requested after content has been set.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(binding.getRoot())
        // isCancelable is DialogFragment's flag, so the same value governs both back-press and
        // outside-touch cancellation.
        dialog.setCanceledOnTouchOutside(isCancelable)
        dialog.setCancelable(isCancelable)
        // After setContentView the window exists, and MATCH_PARENT makes the dialog span the
        // screen width.
        val layoutParams = dialog.window!!.attributes
        layoutParams.width = ((LinearLayout.LayoutParams.MATCH_PARENT))
        dialog.window?.attributes = layoutParams
        setDialogCommonBinding(binding, dialog)
        return dialog
    }

    private fun setDialogCommonBinding(binding: DialogCommonBinding, dialog: Dialog) {
        binding.message = message
        binding.alertType = alertType
        // A normal alert has no icon, so the label's start margin is cleared to keep the text from
        // being indented.
        if (alertType == AlertTypeNormal) {
            (binding.txtLabel.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
            binding.imgStatus.visibility = View.GONE
        }
        // The icon is set even for normal alerts, which hide it; any unlisted type falls through
        // to the error icon, so AlertTypeNormal (0) or an unknown value such as 7 both map to
        // ic_error_alert.
        binding.imgStatus.setImageResource(
            when (alertType) {
                AlertTypeSuccess -> R.drawable.ic_success_alert
                AlertTypeError -> R.drawable.ic_error_alert
                AlertTypeAccountSuccess -> R.drawable.ic_account_success
                else -> R.drawable.ic_error_alert
            }
        )

        // Anchoring the label above the positive button keeps the message from overlapping it.
        if (onPositiveClickListener != null) {
            (binding.txtLabel.layoutParams as ConstraintLayout.LayoutParams).bottomToTop =
                R.id.btnPositive
            binding.btnPositive.visibility = View.VISIBLE
            binding.btnPositive.text = positiveText
            binding.btnPositive.setOnSingleClickListener {
                if (isAutoDismiss) {
                    dialog.dismiss()
                }
                onPositiveClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
            // If only the positive button exists, its start is tied to the parent, its width is
            // fixed at size_160 instead of being constrained, and both side margins are cleared.
            if (onNegativeClickListener == null) {
                (binding.btnPositive.layoutParams as ConstraintLayout.LayoutParams).startToStart =
                    ConstraintLayout.LayoutParams.PARENT_ID
                (binding.btnPositive.layoutParams as ConstraintLayout.LayoutParams).constrainedWidth =
                    false
                binding.btnPositive.layoutParams.width =
                    resources.getDimensionPixelOffset(R.dimen.size_160)
                (binding.btnPositive.layoutParams as MarginLayoutParams).marginStart = 0
                (binding.btnPositive.layoutParams as MarginLayoutParams).marginEnd = 0
            }
        }

        // Mirrors the positive branch and reports BUTTON_NEGATIVE to its listener.
        if (onNegativeClickListener != null) {
            binding.btnNegative.visibility = View.VISIBLE
            binding.btnNegative.text = negativeText
            binding.btnNegative.setOnSingleClickListener {
                if (isAutoDismiss) {
                    dialog.dismiss()
                }
                onNegativeClickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            }

            // If only the negative button exists, the same single-button layout is applied, this
            // time with its end tied to the parent.
            if (onPositiveClickListener == null) {
                (binding.btnNegative.layoutParams as ConstraintLayout.LayoutParams).endToEnd =
                    ConstraintLayout.LayoutParams.PARENT_ID
                (binding.btnNegative.layoutParams as ConstraintLayout.LayoutParams).constrainedWidth =
                    false
                binding.btnNegative.layoutParams.width =
                    resources.getDimensionPixelOffset(R.dimen.size_160)
                (binding.btnNegative.layoutParams as MarginLayoutParams).marginEnd = 0
                (binding.btnNegative.layoutParams as MarginLayoutParams).marginStart = 0
            }
        }
    }

    /**
     * The allowed values for alertType; setDialogCommonBinding compares against them directly.
     */
    companion object {
        const val AlertTypeNormal = 0
        const val AlertTypeSuccess = 1
        const val AlertTypeError = 2
        const val AlertTypeAccountSuccess = 3

    }
}
