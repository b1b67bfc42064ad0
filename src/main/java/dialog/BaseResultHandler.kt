/*
 * Shows a lottery draw result in a dialog that is built on the first showResult call and reused
 * for later draws. Each call binds the new result and application to the same binding, sets the
 * points line and shows the dialog. The close icon and tip text dismiss it and then call onEnd.
 * The back key cancels it and calls onCancel instead, since dismiss alone does not fire the cancel
 * listener.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.LotteryResultBinding
import com.talvero.store.R
import com.talvero.store.base.MyApplication
import com.talvero.store.model.MPointsLotteryResultBean

/**
 * Shows the result of one lottery draw (points, a coupon or nothing) in a dialog. The close icon
 * and the button call onEnd; the back key cancels the dialog and calls onCancel.
 */
abstract class BaseResultHandler(private val activity: Activity) {
    private var dialog: Dialog? = null
    private var binding: LotteryResultBinding? = null

    abstract fun onEnd()

    abstract fun onCancel()

    fun showResult(result: MPointsLotteryResultBean, application: MyApplication) {
        // For a finishing activity, nothing is shown and neither callback runs.
        if (activity.isFinishing) {
            return
        }
        if (dialog == null) {
            val resultBinding = DataBindingUtil.inflate<LotteryResultBinding>(activity.layoutInflater,
                R.layout.layout_dialog_lottery_prize, null, false)
            val resultDialog = Dialog(activity, R.style.translucentDialog)
            resultDialog.setContentView(resultBinding.root)
            // An outside touch must not close the dialog, so every close goes through onEnd or
            // onCancel.
            resultDialog.setCanceledOnTouchOutside(false)
            resultDialog.setOnCancelListener { onCancel() }
            resultBinding.lotteryIcon.setOnClickListener { close() }
            resultBinding.tipText.setOnClickListener { close() }
            binding = resultBinding
            dialog = resultDialog
        }
        binding?.let {
            it.setApplication(application)
            it.setLotteryResult(result)
            // Only a points award shows the number of points won
            if (result.awardType == MPointsLotteryResultBean.LotteryPrizeType.POINT.type) {
                it.pointsText.visibility = View.VISIBLE
                it.pointsText.text = activity.getString(R.string.lottery_points, result.point)
            } else {
                it.pointsText.visibility = View.GONE
            }
            // Applies the bound values now, so the dialog opens showing the new result and not the
            // last one.
            it.executePendingBindings()
        }
        dialog?.show()
    }

    private fun close() {
        dialog?.dismiss()
        onEnd()
    }
}
